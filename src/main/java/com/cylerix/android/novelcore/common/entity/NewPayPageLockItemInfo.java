/*
 * Holds one pricing entry: float prices, an int chapter count and rate, and a list of
 * BookChapterInfoBean. chapter_count is stored apart from chapterList, and nothing here keeps the
 * two equal.
 */
package com.cylerix.android.novelcore.common.entity;

import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import java.util.List;

/**
 * 坐标的所有章节均为锁章
 */
public class NewPayPageLockItemInfo {
    public int id;
    public float charge;//单价
    public float discountCharge;//折扣价
    public int chapter_count;//章节个数
    public int rate;//折扣
    public List<BookChapterInfoBean> chapterList;
}
