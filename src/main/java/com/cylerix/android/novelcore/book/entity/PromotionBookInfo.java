/*
 * Pairs a list of books with a current time and a finish time.
 */
package com.cylerix.android.novelcore.book.entity;

import java.util.List;

public class PromotionBookInfo {
    public long current_time;
    public long finish_time;
    public List<BookInfo> books;
}
