/*
 * Pairs a list of BookInfo entries with an int position.
 */
package com.cylerix.android.novelcore.book.entity;

import java.util.List;

public class BookListInfo {
    public int position;
    public List<BookInfo> bookInfos;
}
