/*
 * Collects bundle-discount prices, limits, expiry and books in boxed fields that stay null unless
 * set. Only expire_time_milis_local starts non-null, at -1.
 */
package com.cylerix.android.novelcore.book.entity;

import java.util.ArrayList;
import java.util.List;

public class CheapBagInfo {
    public Long discount_id;            // 大额优惠ID
    public Long discount_price;         // 大额优惠总金额
    public Integer limit_count;         // 大额优惠每人限制次数
    public Long expire_time;            // 大额优惠到期时间
    public Long expire_time_milis_local = -1L; //本地专用
    public Long bag_price;              // 优惠买1送1价格
    public Long discount;               // 优惠买1送1剩余折扣
    public List<BookInfo> books;
    public ArrayList<BookInfo> showBooks;
}
