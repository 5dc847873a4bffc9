/*
 * Holds the book list and end time of a limited free or discount card; books starts empty, so a
 * reply without books reads as having none.
 */
package com.cylerix.android.novelcore.home.entity;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The limited-time part of a free (cardType 4) or discount (cardType 5) home card: its books and
 * the time the offer ends (epoch milliseconds).
 */
public class HomeCardDiscountInfo {
    public long finishTime;
    public List<BookInfo> books = new ArrayList<>();
}
