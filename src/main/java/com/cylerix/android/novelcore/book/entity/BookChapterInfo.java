/*
 * Holds one chapter of a book: id, title, part, text, sort position, pricing and discount data,
 * update time and an author note. It is Parcelable, so chapters can travel between Android
 * components: writeToParcel flattens the fields in a fixed order and CREATOR rebuilds them through
 * the Parcel constructor. The getters and setters simply read and assign the public fields and add
 * no checks.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BookChapterInfo implements Parcelable {
    /**
     * Android looks up this public static field by name when unparcelling; newArray returns an
     * array whose slots all start as null.
     */
    public static final Creator<BookChapterInfo> CREATOR = new Creator<BookChapterInfo>() {
        @Override
        public BookChapterInfo createFromParcel(Parcel in) {
            return new BookChapterInfo(in);
        }

        @Override
        public BookChapterInfo[] newArray(int size) {
            return new BookChapterInfo[size];
        }
    };
    public String chapter_id;
    public String chapter_title;
    public String chapter_part;
    public String chapter_content;
    public int sort;
    /**
     * Both charge and real_charge are floats and are parcelled with writeFloat, so they come back
     * with the same bits and no rounding.
     */
    public float charge;
    public int paid;
    public int recommend_type;
    public int discount_type;
    /**
     * The expiry time is stored and parcelled as a long, unchanged, next to discount_type.
     */
    public long discount_expire_time;
    public float real_charge;
    public long update_time;
    public String author_word;

    /**
     * Leaves strings null and numbers zero, so a chapter built this way and parcelled writes null
     * strings, which readString turns back into null.
     */
    public BookChapterInfo() {
    }

    /**
     * Reads the thirteen values in the same order writeToParcel writes them. Adding a field means
     * inserting it at the same position in both methods, or every value after it is read into the
     * wrong field.
     */
    public BookChapterInfo(Parcel in) {
        chapter_id = in.readString();
        chapter_title = in.readString();
        chapter_part = in.readString();
        chapter_content = in.readString();
        sort = in.readInt();
        charge = in.readFloat();
        paid = in.readInt();
        recommend_type = in.readInt();
        discount_type = in.readInt();
        discount_expire_time = in.readLong();
        real_charge = in.readFloat();
        update_time = in.readLong();
        author_word = in.readString();
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getChapter_part() {
        return chapter_part;
    }

    public void setChapter_part(String chapter_part) {
        this.chapter_part = chapter_part;
    }

    public String getChapter_content() {
        return chapter_content;
    }

    public void setChapter_content(String chapter_content) {
        this.chapter_content = chapter_content;
    }

    /**
     * BookInfo records reading progress as this sort value rather than as chapter_id.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public float getCharge() {
        return charge;
    }

    public void setCharge(float charge) {
        this.charge = charge;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(int recommend_type) {
        this.recommend_type = recommend_type;
    }

    public int getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(int discount_type) {
        this.discount_type = discount_type;
    }

    public long getDiscount_expire_time() {
        return discount_expire_time;
    }

    public void setDiscount_expire_time(long discount_expire_time) {
        this.discount_expire_time = discount_expire_time;
    }

    public float getReal_charge() {
        return real_charge;
    }

    public void setReal_charge(float real_charge) {
        this.real_charge = real_charge;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getAuthor_word() {
        return author_word;
    }

    public void setAuthor_word(String author_word) {
        this.author_word = author_word;
    }

    /**
     * Zero means that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chapter_id);
        dest.writeString(chapter_title);
        dest.writeString(chapter_part);
        dest.writeString(chapter_content);
        dest.writeInt(sort);
        dest.writeFloat(charge);
        dest.writeInt(paid);
        dest.writeInt(recommend_type);
        dest.writeInt(discount_type);
        dest.writeLong(discount_expire_time);
        dest.writeFloat(real_charge);
        dest.writeLong(update_time);
        dest.writeString(author_word);
    }
}
