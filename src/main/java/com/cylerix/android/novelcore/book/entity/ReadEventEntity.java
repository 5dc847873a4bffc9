/*
 * Extends BaseEntity with a book id, chapter id, length and start time.
 */
package com.cylerix.android.novelcore.book.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/*
 * 小说阅读日志
 */

public class ReadEventEntity extends BaseEntity {
    public long book_id;
    public String chapter_id;
    public long length;
    public long start_time;
}
