package com.cylerix.android.novelcore.userinfo.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/**
 * Balance part of a user account: coins, bonus and the paying / ad-free flags.
 */
public class UserWealthBean extends BaseEntity {
    public long user_id;
    public int coins;
    public int bonus;
    /**
     * 1 when the user has paid before.
     */
    public int is_pay;
    /**
     * 1 when the user is on the ad-free list.
     */
    public int is_white;
    /**
     * Server clock in milliseconds at the time of the answer; null when the server sent none.
     */
    public Long server_current_time;
}
