/*
 * Book ranking result holding a total count and a list of BookInfo entries.
 */
package com.cylerix.android.novelcore.book.bookrank.entity;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public class BookRankResultInfo {
    public int total_count;
    public List<BookInfo> list;
}
