/*
 * Holds one chapter record tied to a user and a book, with its price, payment and discount data,
 * and lets it cross Android component boundaries as a Parcelable. An instance is built in one of
 * three ways: through the no-argument constructor and setters, through the fifteen-argument
 * constructor that the DAO's readEntity fills from cursor columns, or from a Parcel via CREATOR.
 * The Parcel constructor, writeToParcel, the full constructor's parameters and the table columns
 * all use one shared field sequence, and that sequence must stay aligned across all four.
 */
package com.cylerix.android.novelcore.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookChapterInfoBean implements Parcelable {

    /**
     * The public fields can be assigned directly as well as through their setters. The private
     * ones change only through setters, the full constructor or a Parcel.
     */
    public String userBookChapterId;
    public long bookId;
    public long userId;
    private String chapterId;
    private String chapterTitle;
    private String chapterPart;
    private int sort;
    private float charge;
    private int paid;
    public int recommendType;
    public int discountType;
    public long discountExpireTime;
    public String authorWord;
    public float realCharge;
    public long updateTime;

    /**
     * Reads values in exactly the sequence writeToParcel writes them. That sequence places
     * realCharge, updateTime and authorWord last, unlike the field declarations. A Parcel keeps
     * only positions, so adding or moving a field on one side alone makes every later value land
     * in the wrong field.
     */
    public BookChapterInfoBean(Parcel in) {
        userBookChapterId = in.readString();
        bookId = in.readLong();
        userId = in.readLong();
        chapterId = in.readString();
        chapterTitle = in.readString();
        chapterPart = in.readString();
        sort = in.readInt();
        charge = in.readFloat();
        paid = in.readInt();
        recommendType = in.readInt();
        discountType = in.readInt();
        discountExpireTime = in.readLong();
        realCharge = in.readFloat();
        updateTime = in.readLong();
        authorWord = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. newArray only allocates
     * a slot array, so a size of 3 gives three null entries.
     */
    public static final Creator<BookChapterInfoBean> CREATOR = new Creator<BookChapterInfoBean>() {
        @Override
        public BookChapterInfoBean createFromParcel(Parcel in) {
            return new BookChapterInfoBean(in);
        }

        @Override
        public BookChapterInfoBean[] newArray(int size) {
            return new BookChapterInfoBean[size];
        }
    };

    public void setUserBookChapterId(String userBookChapterId) {
        this.userBookChapterId = userBookChapterId;
    }

    public String getUserBookChapterId() {
        return this.userBookChapterId;
    }

    /**
     * Leaves every String null and every number zero. Callers then fill it through setters, or the
     * DAO's readEntity overload that takes an existing entity overwrites all fields.
     */
    public BookChapterInfoBean() {
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getBookId() {
        return this.bookId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getChapterPart() {
        return this.chapterPart;
    }

    public void setChapterPart(String chapterPart) {
        this.chapterPart = chapterPart;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public float getCharge() {
        return this.charge;
    }

    public void setCharge(float charge) {
        this.charge = charge;
    }

    public int getPaid() {
        return this.paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getRecommendType() {
        return this.recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getAuthorWord() {
        return this.authorWord;
    }

    public void setAuthorWord(String authorWord) {
        this.authorWord = authorWord;
    }

    public float getRealCharge() {
        return this.realCharge;
    }

    public void setRealCharge(float realCharge) {
        this.realCharge = realCharge;
    }

    public int getDiscountType() {
        return this.discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public long getDiscountExpireTime() {
        return this.discountExpireTime;
    }

    public void setDiscountExpireTime(long discountExpireTime) {
        this.discountExpireTime = discountExpireTime;
    }

    /**
     * Parameters follow table columns 0 to 14, so the DAO can pass cursor values straight through.
     * authorWord therefore comes last here, not in declaration position.
     */
    public BookChapterInfoBean(String userBookChapterId, long bookId, long userId, String chapterId, String chapterTitle, String chapterPart, int sort, float charge,
                               int paid, int recommendType, int discountType, long discountExpireTime, float realCharge, long updateTime, String authorWord) {
        this.userBookChapterId = userBookChapterId;
        this.bookId = bookId;
        this.userId = userId;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.chapterPart = chapterPart;
        this.sort = sort;
        this.charge = charge;
        this.paid = paid;
        this.recommendType = recommendType;
        this.discountType = discountType;
        this.discountExpireTime = discountExpireTime;
        this.realCharge = realCharge;
        this.updateTime = updateTime;
        this.authorWord = authorWord;
    }

    /**
     * Zero means the written parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence must mirror the Parcel constructor field for field, because the
        // reading side has no names to match against.
        dest.writeString(userBookChapterId);
        dest.writeLong(bookId);
        dest.writeLong(userId);
        dest.writeString(chapterId);
        dest.writeString(chapterTitle);
        dest.writeString(chapterPart);
        dest.writeInt(sort);
        dest.writeFloat(charge);
        dest.writeInt(paid);
        dest.writeInt(recommendType);
        dest.writeInt(discountType);
        dest.writeLong(discountExpireTime);
        dest.writeFloat(realCharge);
        dest.writeLong(updateTime);
        dest.writeString(authorWord);
    }
}
