/*
 * Represents one book tag with an id, a group id, a name and an is_point int, and is parcelled in
 * that field order. Equality and hashing depend only on tag_id.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BookTagInfo implements Parcelable {
    public static final Creator<BookTagInfo> CREATOR = new Creator<BookTagInfo>() {
        @Override
        public BookTagInfo createFromParcel(Parcel in) {
            return new BookTagInfo(in);
        }

        @Override
        public BookTagInfo[] newArray(int size) {
            return new BookTagInfo[size];
        }
    };
    public long tag_id;              // integer类型 标签id
    public long group_id;            // integer类型 分组id
    public String tag_name;          // string类型 标签名称
    public int is_point;

    public BookTagInfo(Parcel in) {
        tag_id = in.readLong();
        group_id = in.readLong();
        tag_name = in.readString();
        is_point = in.readInt();
    }

    public BookTagInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the hash codes of other BookTagInfo instances, so group_id, tag_name and
        // is_point are ignored, and two tags match when their tag_id strings hash alike.
        return obj == this || (obj instanceof BookTagInfo && obj.hashCode() == hashCode());
    }

    @Override
    public int hashCode() {
        // Hashes the decimal text of tag_id. For tag_id 42 that is the hash of "42": 52 × 31 + 50
        // = 1662.
        String str = String.valueOf(tag_id);
        return str.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tag_id);
        dest.writeLong(group_id);
        dest.writeString(tag_name);
        dest.writeInt(is_point);
    }
}
