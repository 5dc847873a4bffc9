/*
 * Holds a jump_type code and a list of books to show.
 */
package com.cylerix.android.novelcore.book.entity;

import java.util.List;

public class BookNewUser {
    public int jump_type;
    public List<BookInfo> books;
}
