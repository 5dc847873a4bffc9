package com.cylerix.android.novelcore.userinfo.entity;

/**
 * The user's spending summary from /user/wealth: coins consumed, number of top-ups and the time
 * of the last top-up (ms).
 */
public class WealthConsumeInfo {
    public int consume_amount;
    public int recharge_times;
    public long last_recharge_time;
}
