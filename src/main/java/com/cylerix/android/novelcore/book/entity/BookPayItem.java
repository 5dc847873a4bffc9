/*
 * Holds only the string id of a pay item.
 */
package com.cylerix.android.novelcore.book.entity;

public class BookPayItem {
    public String item_id;
}
