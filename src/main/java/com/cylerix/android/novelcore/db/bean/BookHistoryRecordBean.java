/*
 * Holds one reading-history entry for a user and a book: where the reader stopped, a snippet of
 * recent chapter text, the chapter count and the book's display data. It can be passed between
 * Android components as a Parcelable. It is built through the thirteen-argument constructor,
 * through the no-argument constructor plus setters or public fields, or by CREATOR from a Parcel.
 * writeToParcel and the Parcel constructor handle all thirteen fields in declaration order, and
 * both must keep that order.
 */
package com.cylerix.android.novelcore.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户小说阅读记录
 */
public class BookHistoryRecordBean implements Parcelable {
    /**
     * 当前阅读的章节
     */
    public int chapterPos;
    /**
     * 页码
     */
    public int pagePos;
    /**
     * 最近小说内容
     */
    public String recentContent;
    /**
     * 最近小说章节名称
     */
    public String chapterTitle;
    /**
     * 更新时间
     */
    public long updateTime;
    /**
     * 章节总数
     */
    public int chapterCount;
    /**
     * 用户小说id
     */
    public String userBookId;
    /**
     * 用户id
     */
    public long userId;
    /**
     * 小说的id
     */
    public long bookId;
    /**
     * 名称
     */
    public String bookName;
    /**
     * 小说描述
     */
    public String bookDesc;
    /**
     * 小说的封面
     */
    public String bookCover;
    /**
     * 小说封面的缩略图
     */
    public String bookCoverThumb;


    /**
     * Assigns arguments one to one in field declaration order. No range check ties chapterPos to
     * chapterCount or pagePos to any page total, so the values are stored as given.
     */
    public BookHistoryRecordBean(int chapterPos, int pagePos, String recentContent, String chapterTitle, long updateTime,
                          int chapterCount, String userBookId, long userId, long bookId,
                          String bookName, String bookDesc, String bookCover, String bookCoverThumb) {
        this.chapterPos = chapterPos;
        this.pagePos = pagePos;
        this.recentContent = recentContent;
        this.chapterTitle = chapterTitle;
        this.updateTime = updateTime;
        this.chapterCount = chapterCount;
        this.userBookId = userBookId;
        this.userId = userId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookDesc = bookDesc;
        this.bookCover = bookCover;
        this.bookCoverThumb = bookCoverThumb;
    }

    public String getBookCover() {
        return this.bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getBookCoverThumb() {
        return this.bookCoverThumb;
    }

    public void setBookCoverThumb(String bookCoverThumb) {
        this.bookCoverThumb = bookCoverThumb;
    }

    public String getBookDesc() {
        return this.bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public long getBookId() {
        return this.bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getChapterCount() {
        return this.chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getChapterPos() {
        return this.chapterPos;
    }

    public void setChapterPos(int chapterPos) {
        this.chapterPos = chapterPos;
    }

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getPagePos() {
        return this.pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    public String getRecentContent() {
        return this.recentContent;
    }

    public void setRecentContent(String recentContent) {
        this.recentContent = recentContent;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserBookId() {
        return this.userBookId;
    }

    public void setUserBookId(String userBookId) {
        this.userBookId = userBookId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    /**
     * Leaves Strings null and numbers zero. Every field is public, so callers may fill it directly
     * or with the setters.
     */
    public BookHistoryRecordBean() {
    }

    /**
     * Reads in the same sequence writeToParcel writes. A Parcel stores only positions, so
     * reordering one side shifts every later value; swapping userId and bookId on one side, for
     * example, would silently exchange the two ids.
     */
    public BookHistoryRecordBean(Parcel in) {
        chapterPos = in.readInt();
        pagePos = in.readInt();
        recentContent = in.readString();
        chapterTitle = in.readString();
        updateTime = in.readLong();
        chapterCount = in.readInt();
        userBookId = in.readString();
        userId = in.readLong();
        bookId = in.readLong();
        bookName = in.readString();
        bookDesc = in.readString();
        bookCover = in.readString();
        bookCoverThumb = in.readString();
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence must match the Parcel constructor exactly; a String written as null reads
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(chapterPos);
        parcel.writeInt(pagePos);
        parcel.writeString(recentContent);
        parcel.writeString(chapterTitle);
        parcel.writeLong(updateTime);
        parcel.writeInt(chapterCount);
        parcel.writeString(userBookId);
        parcel.writeLong(userId);
        parcel.writeLong(bookId);
        parcel.writeString(bookName);
        parcel.writeString(bookDesc);
        parcel.writeString(bookCover);
        parcel.writeString(bookCoverThumb);
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. newArray returns an
     * array of nulls of length i.
     */
    public static final Creator<BookHistoryRecordBean> CREATOR = new Creator<BookHistoryRecordBean>() {
        @Override
        public BookHistoryRecordBean createFromParcel(Parcel parcel) {
            return new BookHistoryRecordBean(parcel);
        }

        @Override
        public BookHistoryRecordBean[] newArray(int i) {
            return new BookHistoryRecordBean[i];
        }
    };
}
