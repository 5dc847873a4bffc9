/*
 * Author search result that can travel inside a Parcel. It adds that author's book list to the
 * author fields, and the Parcel constructor reads them back in the order writeToParcel writes
 * them. Books travel through SearchResultLocalInfo's own Parcelable code, so a change to that
 * class changes this layout too.
 */
package com.cylerix.android.novelcore.book.booksearch.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo;
import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import java.util.List;

/**
 * 作者搜索结果
 */
public class SearchAuthorResultInfo extends BaseEntity implements Parcelable {

    public long id;
    public int type;
    public String avatar;
    public int gender;
    public String pen_name;
    public List<SearchResultLocalInfo> book_list;

    /**
     * This is the only constructor, so callers build instances through the Parcel path or other
     * means the BaseEntity base allows.
     */
    public SearchAuthorResultInfo(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        avatar = in.readString();
        gender = in.readInt();
        pen_name = in.readString();
        // Each element is built through SearchResultLocalInfo.CREATOR. A null list written by
        // writeTypedList comes back as null, not as an empty list.
        book_list = in.createTypedArrayList(SearchResultLocalInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeString(pen_name);
        // This must stay last so it lines up with the read in the constructor.
        dest.writeTypedList(book_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchAuthorResultInfo> CREATOR = new Creator<SearchAuthorResultInfo>() {
        @Override
        public SearchAuthorResultInfo createFromParcel(Parcel in) {
            return new SearchAuthorResultInfo(in);
        }

        @Override
        public SearchAuthorResultInfo[] newArray(int size) {
            return new SearchAuthorResultInfo[size];
        }
    };
}
