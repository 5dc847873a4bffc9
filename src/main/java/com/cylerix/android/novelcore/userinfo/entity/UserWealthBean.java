/*
 * Holds the balance part of an account: coin and bonus amounts, payment and ad-free flags, and the
 * on flags and end times of free reading, month cards, unlimited reading, VIP and pro VIP. Boxed
 * fields are null when the server leaves them out, while primitive fields then stay 0.
 */
package com.cylerix.android.novelcore.userinfo.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/**
 * Balance part of a user account: coins, bonus and the paying / ad-free flags.
 */
public class UserWealthBean extends BaseEntity {
    /**
     * Id of the account these balances belong to.
     */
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
    /**
     * Time (ms) of the user's last payment; null when the server sent none.
     */
    public Long pay_time;
    /**
     * Greater than 0 when today's daily bonus of the general month card was received.
     */
    public Integer is_general_month_today_receive;
    /**
     * Greater than 0 when today's daily bonus of the super month card was received.
     */
    public Integer is_super_month_today_receive;
    /** Bonus that is not tied to one book. */
    public int common_bonus;
    /** Free reading: 1 when on, until free_read_expire_time (ms). */
    public int is_free_read;
    public long free_read_expire_time;
    /** Month cards: their end times (ms). */
    public long super_month_expire_time;
    public long general_month_expire_time;
    /** Unlimited reading: 1 when on, until infinite_expire_time (ms). */
    public int is_infinite_expire_time;
    public long infinite_expire_time;
    /** VIP: 1 when on, until expire_time (ms). */
    public int is_expire;
    /**
     * Each of these features pairs an int flag with a long end time in milliseconds; a long the
     * server does not send reads as 0.
     */
    public long expire_time;
    /** Pro VIP: 1 when on, until pro_expire_time (ms). */
    public int is_pro_expire;
    public long pro_expire_time;
    /** Books the user has unlocked as a whole. */
    public java.util.List<Long> unlock_book_list;
}
