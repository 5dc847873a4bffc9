/*
 * Holds a year-activity type and rank pair, parcelled as two ints in that order. BookInfo keeps a
 * list of these in year_act_rank_info and parcels it through this CREATOR.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BookTopInfo implements Parcelable {
    public static final Creator<BookTopInfo> CREATOR = new Creator<BookTopInfo>() {
        @Override
        public BookTopInfo createFromParcel(Parcel in) {
            return new BookTopInfo(in);
        }

        @Override
        public BookTopInfo[] newArray(int size) {
            return new BookTopInfo[size];
        }
    };
    public int year_act_type;
    public int year_act_rank;

    public BookTopInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.year_act_type);
        dest.writeInt(this.year_act_rank);
    }

    /**
     * Reads type before rank to mirror writeToParcel; swapping either side swaps the two values.
     */
    public BookTopInfo(Parcel in) {
        this.year_act_type = in.readInt();
        this.year_act_rank = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
