/*
 * Hot search entry that pairs a keyword with a book id, built on BaseEntity.
 */
package com.cylerix.android.novelcore.book.booksearch.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/**
 * 搜索
 */
public class HotSearchResultInfo extends BaseEntity {
    public long book_id;
    public String keyword;
}
