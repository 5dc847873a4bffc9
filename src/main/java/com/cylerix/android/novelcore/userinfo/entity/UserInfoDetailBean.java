/*
 * Holds the profile part of an account: id, login type, name, avatar, email, personal data,
 * year-end event ranks and privacy switches. Everything is a plain public field, so fields the
 * reply leaves out stay 0 or null.
 */
package com.cylerix.android.novelcore.userinfo.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/**
 * Profile part of a user account.
 */
public class UserInfoDetailBean extends BaseEntity {
    public long user_id;
    /**
     * Login type: 1 email, 2 Facebook, 3 Google; 0 when unknown.
     */
    public int type;
    public String nickname;
    public String avatar;
    public String email;
    /**
     * An int flag rather than a boolean, like the switches below.
     */
    public int is_author;
    /**
     * Registration time in milliseconds.
     */
    public long register_time;
    public String reg_country;
    /** 0 unknown, 1 male, 2 female. */
    public int gender;
    /** yyyy-MM-dd, or null when not set. */
    public String birthday;
    public int user_group_id;
    /** Year-end event author type and rank (0 = none). */
    public int year_act_type;
    public int year_act_rank;
    /** 1 when others may see the user's reading history / comments. */
    public int show_read_history_switch;
    public int show_comment_switch;
}
