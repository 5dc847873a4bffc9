/*
 * Carries a book id and chapter position for a read-history event.
 */
package com.cylerix.android.novel.common.entity;

public class RxReadHistoryEvent {
    public long bookId;
    public int chapterPos;
}
