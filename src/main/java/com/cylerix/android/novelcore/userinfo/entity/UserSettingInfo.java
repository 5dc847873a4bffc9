/*
 * Holds the account's three notification switches: comments, rewards and chapter updates.
 */
package com.cylerix.android.novelcore.userinfo.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/**
 * Settings part of a user account, kept and copied as a whole.
 */
public class UserSettingInfo extends BaseEntity {
    /** Notification switches, 1 = on. */
    public int comment_switch_flag;
    public int reward_switch_flag;
    public int chapter_update_switch_flag;
}
