/*
 * Holds the clock-in campaign the reader offers: whether the user has joined, when it ends, its
 * banner, its award and its web page.
 */
package com.cylerix.android.novelcore.userinfo.entity;

/**
 * Reply of /clockActivity/clock_pop: the daily reading clock-in campaign offered in the reader.
 */
public class ReadClockInInfo {
    /** 0 while the user has not joined the campaign yet. */
    public int flage;
    /** End of the campaign, in ms. */
    public long clock_end_time;
    /** Banner image path (relative to the statics host). */
    public String original_banner;
    /** Bonus granted per clock-in. */
    public int award;
    /** Campaign web page and its title. */
    public String url;
    public String activity_name;
}
