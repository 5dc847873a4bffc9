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
    public int is_author;
    /**
     * Registration time in milliseconds.
     */
    public long register_time;
    public String reg_country;
}
