/*
 * Holds a view type and a book id as strings, plus a chapter int and a history flag.
 */
package com.cylerix.android.novelcore.common.entity;

/**
 * 分流跳转2
 */

public class ViewTypeInfo {
    public String viewType;
    public String bookId;
    public int chapter;
    public boolean history;
}
