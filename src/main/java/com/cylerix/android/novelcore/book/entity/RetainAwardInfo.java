/*
 * Holds a record id, a popup type, a bonus count and a coupon value.
 */
package com.cylerix.android.novelcore.book.entity;

public class RetainAwardInfo {
    public long retain_logs_id; // 记录id（消券的时候需要）
    public String popup_type; // 优惠券弹窗类型
    public int bonus; // 绿币数量
    public int coupon_price; // 优惠券面额
}
