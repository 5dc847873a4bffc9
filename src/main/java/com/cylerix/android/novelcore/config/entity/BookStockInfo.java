/*
 * Holds four int values, two unlock counts and two discount counts, with no logic; any value that
 * is not set stays 0.
 */
package com.cylerix.android.novelcore.config.entity;

public class BookStockInfo {
    /**
     * 双倍赠送次数
     */
    public int common_member_free_unlock;
    /**
     * 双倍赠送次数
     */
    public int super_member_book_free_unlock;
    /**
     * 普通会员书籍折扣 折扣END位置，如果为3，是让用户免费解锁3章
     */
    public int common_member_book_discount;
    /**
     * 超级会员书籍折扣 折扣END位置，如果为3，是让用户免费解锁3章
     */
    public int super_member_book_discount;
}
