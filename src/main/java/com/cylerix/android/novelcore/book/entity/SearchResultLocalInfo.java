/*
 * Extends BookInfo with a temporary author search entry and three display flags for search
 * results. Its parcel format is BookInfo's format followed by these four extra values, so it has
 * to be read through this class's CREATOR; BookInfo.CREATOR would stop after the base fields.
 * Equality and hashing are inherited, so they still depend only on book_id.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo;

public class SearchResultLocalInfo extends BookInfo implements Parcelable {

    public static final Creator<SearchResultLocalInfo> CREATOR = new Creator<SearchResultLocalInfo>() {
        @Override
        public SearchResultLocalInfo createFromParcel(Parcel in) {
            return new SearchResultLocalInfo(in);
        }

        @Override
        public SearchResultLocalInfo[] newArray(int size) {
            return new SearchResultLocalInfo[size];
        }
    };
    public SearchAuthorLocalInfo authorLocalInfoTemp;
    public boolean isAuthorSearchType;
    public boolean isLineShow;
    public boolean isLiteShowAuthor;

    public SearchResultLocalInfo() {
    }

    /**
     * super(in) must run first because the BookInfo fields come first in the parcel; the extra
     * values are then read in the same order writeToParcel appends them.
     */
    public SearchResultLocalInfo(Parcel in) {
        super(in);
        // writeParcelable stores the class name before the content, so this read needs a class
        // loader that can find SearchAuthorLocalInfo; a null entry comes back as null.
        this.authorLocalInfoTemp = in.readParcelable(SearchAuthorLocalInfo.class.getClassLoader());
        this.isAuthorSearchType = in.readByte() != 0;
        this.isLineShow = in.readByte() != 0;
        this.isLiteShowAuthor = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, matching the constructor, and each boolean becomes one byte, 1
        // or 0.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.authorLocalInfoTemp, flags);
        dest.writeByte((byte) (this.isAuthorSearchType ? 1 : 0));
        dest.writeByte((byte) (this.isLineShow ? 1 : 0));
        dest.writeByte((byte) (this.isLiteShowAuthor ? 1 : 0));
    }
}
