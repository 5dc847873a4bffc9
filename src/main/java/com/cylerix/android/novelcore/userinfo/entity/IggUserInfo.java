/*
 * Holds the signed-in account in four parts; the profile calls send the same parts in
 * SimpleUserInfo, which are merged into this one.
 */
package com.cylerix.android.novelcore.userinfo.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/**
 * Logged-in account as returned by the login calls and stored as JSON: profile, wealth, settings
 * and the session token. Each part is null until set.
 */
public class IggUserInfo extends BaseEntity {
    public UserInfoDetailBean user_info;
    public UserWealthBean user_wealth;
    public UserSettingInfo user_setting;
    public String token;
}
