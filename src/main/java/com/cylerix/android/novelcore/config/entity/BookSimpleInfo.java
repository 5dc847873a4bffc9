/*
 * Holds a book id and three strings and makes them Parcelable. The Parcel constructor reads
 * book_id, img1, img2 and video in the same order that writeToParcel writes them, so both must
 * change together. The only constructor takes a Parcel, so a no-argument constructor cannot be
 * called. SplashInfo writes its books list through this format.
 */
package com.cylerix.android.novelcore.config.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BookSimpleInfo implements Parcelable {
    public long book_id;
    public String img1;
    public String img2;
    public String video;//开机启动页相关



    public BookSimpleInfo(Parcel in) {
        book_id = in.readLong();
        img1 = in.readString();
        img2 = in.readString();
        video = in.readString();
    }

    public static final Creator<BookSimpleInfo> CREATOR = new Creator<BookSimpleInfo>() {
        @Override
        public BookSimpleInfo createFromParcel(Parcel in) {
            return new BookSimpleInfo(in);
        }

        @Override
        public BookSimpleInfo[] newArray(int size) {
            return new BookSimpleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(book_id);
        dest.writeString(img1);
        dest.writeString(img2);
        dest.writeString(video);
    }
}
