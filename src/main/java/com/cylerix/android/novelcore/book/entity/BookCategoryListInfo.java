/*
 * Describes one book category with English and local names, image, sort order, timestamps and
 * status codes, and lets Android pass it between components through a Parcel. CREATOR rebuilds an
 * instance with the Parcel constructor, while writeToParcel produces the matching byte sequence;
 * the public no-arg constructor leaves every field at its default for code that fills the fields
 * directly.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BookCategoryListInfo implements Parcelable {
    public static final Creator<BookCategoryListInfo> CREATOR = new Creator<BookCategoryListInfo>() {
        @Override
        public BookCategoryListInfo createFromParcel(Parcel in) {
            return new BookCategoryListInfo(in);
        }

        @Override
        public BookCategoryListInfo[] newArray(int size) {
            return new BookCategoryListInfo[size];
        }
    };
    public int category_id;
    public String category_name_en;
    public String category_name;
    public String img;
    public int sort;
    public long add_time;
    public long update_time;
    public int status;
    public int is_point;
    public String category;

    /**
     * Reads values back in exactly the order writeToParcel wrote them; a Parcel carries no field
     * names, so changing one side alone shifts every later read.
     */
    public BookCategoryListInfo(Parcel in) {
        category_id = in.readInt();
        category_name_en = in.readString();
        category_name = in.readString();
        img = in.readString();
        sort = in.readInt();
        add_time = in.readLong();
        update_time = in.readLong();
        status = in.readInt();
        is_point = in.readInt();
    }

    public BookCategoryListInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the Parcel constructor: int, three strings, int, two
        // longs, two ints.
        dest.writeInt(category_id);
        dest.writeString(category_name_en);
        dest.writeString(category_name);
        dest.writeString(img);
        dest.writeInt(sort);
        dest.writeLong(add_time);
        dest.writeLong(update_time);
        dest.writeInt(status);
        dest.writeInt(is_point);
    }
}
