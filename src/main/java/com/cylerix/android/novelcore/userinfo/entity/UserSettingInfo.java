package com.cylerix.android.novelcore.userinfo.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/**
 * Settings part of a user account, kept and copied as a whole.
 */
public class UserSettingInfo extends BaseEntity {
}
