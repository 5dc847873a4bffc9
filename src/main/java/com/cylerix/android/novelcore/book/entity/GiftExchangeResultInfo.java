package com.cylerix.android.novelcore.book.entity;

// 兑换结果 数据结构
public class GiftExchangeResultInfo {
    public int coins;           // 金币
    public int price;           // 价格档次
    public int commonBonus;     // 绿币
    public int specialBonus;    // 红币
    public int coupon;          // 礼券

    /**
     * Named bookId here, unlike book_id in BookInfo. Both are longs.
     */
    public long bookId;         // 书籍ID
    public String bookName;   // 书籍名字
    public int type;
}
