/*
 * Holds the current time plus separate finish times for free and discounted offers.
 */
package com.cylerix.android.novelcore.book.entity;

public class PromotionTimeInfo {

    public long current_time;
    public long free_finish_time;
    public long discount_finish_time;
}
