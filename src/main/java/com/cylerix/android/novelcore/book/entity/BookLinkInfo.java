/*
 * Carries only the id of a book to link to.
 */
package com.cylerix.android.novelcore.book.entity;

public class BookLinkInfo {
    public long book_id;

}
