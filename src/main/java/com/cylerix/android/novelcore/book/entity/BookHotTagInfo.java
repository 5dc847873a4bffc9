/*
 * Wraps a tag id, an int type and a display name, and is parcelled in that order: long, int,
 * string. Its only constructor takes a Parcel.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BookHotTagInfo implements Parcelable {
    public static final Creator<BookHotTagInfo> CREATOR = new Creator<BookHotTagInfo>() {
        @Override
        public BookHotTagInfo createFromParcel(Parcel in) {
            return new BookHotTagInfo(in);
        }

        @Override
        public BookHotTagInfo[] newArray(int size) {
            return new BookHotTagInfo[size];
        }
    };
    public long text_id;
    public int type;
    public String text_name;


    /**
     * The read order must match writeToParcel below, or text_id and type get mixed up.
     */
    public BookHotTagInfo(Parcel in) {
        text_id = in.readLong();
        type = in.readInt();
        text_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(text_id);
        dest.writeInt(type);
        dest.writeString(text_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
