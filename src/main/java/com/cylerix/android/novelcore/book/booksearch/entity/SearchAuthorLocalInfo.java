/*
 * Author record that can travel inside a Parcel. writeToParcel and the Parcel constructor must
 * handle the same five fields in the same order.
 */
package com.cylerix.android.novelcore.book.booksearch.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchAuthorLocalInfo implements Parcelable {
	public long id;
	public int type;
	public String avatar;
	public int gender;
	public String pen_name;

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a mismatch misreads every later
	 * field.
	 */
	public SearchAuthorLocalInfo(Parcel in) {
		id = in.readLong();
		type = in.readInt();
		avatar = in.readString();
		gender = in.readInt();
		pen_name = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeInt(type);
		dest.writeString(avatar);
		dest.writeInt(gender);
		dest.writeString(pen_name);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this static field named CREATOR to rebuild instances and arrays when
	 * unparceling.
	 */
	public static final Creator<SearchAuthorLocalInfo> CREATOR = new Creator<SearchAuthorLocalInfo>() {
		@Override
		public SearchAuthorLocalInfo createFromParcel(Parcel in) {
			return new SearchAuthorLocalInfo(in);
		}

		@Override
		public SearchAuthorLocalInfo[] newArray(int size) {
			return new SearchAuthorLocalInfo[size];
		}
	};

    /**
     * Builds an instance directly, with numeric fields at 0 and strings at null.
     */
    public SearchAuthorLocalInfo() {
    }
}
