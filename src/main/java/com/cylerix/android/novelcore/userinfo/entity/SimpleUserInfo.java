/*
 * Mirrors the four fields of IggUserInfo one for one, so each part of a reply lines up with the
 * matching part of the stored account.
 */
package com.cylerix.android.novelcore.userinfo.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/**
 * Reply data of the profile calls (/user/get_info, /user/update_info): the same parts as the
 * stored account (IggUserInfo), which they are merged into; each part is null when not sent.
 */
public class SimpleUserInfo extends BaseEntity {
    public UserInfoDetailBean user_info;
    public UserWealthBean user_wealth;
    public UserSettingInfo user_setting;
    public String token;
}
