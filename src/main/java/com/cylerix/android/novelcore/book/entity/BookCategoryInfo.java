/*
 * Pairs a domain string with the list of book categories.
 */
package com.cylerix.android.novelcore.book.entity;

import java.util.List;

public class BookCategoryInfo {
    public String domain;

    public List<BookCategoryListInfo> book_category_list;
}
