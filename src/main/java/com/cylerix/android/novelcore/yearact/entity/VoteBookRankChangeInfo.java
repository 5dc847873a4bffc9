/*
 * Holds one rank result for the yearly vote activity: the rank, an int change marker, the list of
 * books and an int activity flag.
 */
package com.cylerix.android.novelcore.yearact.entity;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import java.util.List;

public class VoteBookRankChangeInfo extends BaseEntity {
    /**
     * 排名
     */
    public long rank;
    /**
     * 是否小说排名改变
     */
    public int is_change;
    /**
     * 小说列表
     */
    public List<BookInfo> book_vos;
    /**
     * 活动标记
     */
    public int flag;
}
