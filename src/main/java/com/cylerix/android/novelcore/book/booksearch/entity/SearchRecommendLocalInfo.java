/*
 * Wraps a recommended book list so it can travel inside a Parcel, with each book written through
 * BookInfo's Parcelable code.
 */
package com.cylerix.android.novelcore.book.booksearch.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

/**
 * 搜索
 */
public class SearchRecommendLocalInfo implements Parcelable {
    public List<BookInfo> recommendList;


    /**
     * Rebuilds each entry with BookInfo.CREATOR. A null list written by writeTypedList is read
     * back as null.
     */
    public SearchRecommendLocalInfo(Parcel in) {
        recommendList = in.createTypedArrayList(BookInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(recommendList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field named CREATOR to rebuild instances and arrays when
     * unparceling.
     */
    public static final Creator<SearchRecommendLocalInfo> CREATOR = new Creator<SearchRecommendLocalInfo>() {
        @Override
        public SearchRecommendLocalInfo createFromParcel(Parcel in) {
            return new SearchRecommendLocalInfo(in);
        }

        @Override
        public SearchRecommendLocalInfo[] newArray(int size) {
            return new SearchRecommendLocalInfo[size];
        }
    };

    /**
     * Leaves recommendList null until a caller assigns it.
     */
    public SearchRecommendLocalInfo() {
    }
}
