/*
 * Groups the books of one category with a category_id and an int current, and is parcelled in that
 * order. The book list is parcelled as a typed list of BookInfo.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CategoryBookInfo implements Parcelable {
    public static final Creator<CategoryBookInfo> CREATOR = new Creator<CategoryBookInfo>() {
        @Override
        public CategoryBookInfo createFromParcel(Parcel in) {
            return new CategoryBookInfo(in);
        }

        @Override
        public CategoryBookInfo[] newArray(int size) {
            return new CategoryBookInfo[size];
        }
    };
    public int category_id;
    public int current;
    public List<BookInfo> bookInfos;

    public CategoryBookInfo(Parcel in) {
        category_id = in.readInt();
        current = in.readInt();
        // Each element is rebuilt through BookInfo.CREATOR, so it comes back as a plain BookInfo.
        // A null list is restored as null.
        bookInfos = in.createTypedArrayList(BookInfo.CREATOR);
    }

    public CategoryBookInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.category_id);
        dest.writeInt(this.current);
        dest.writeTypedList(this.bookInfos);
    }
}
