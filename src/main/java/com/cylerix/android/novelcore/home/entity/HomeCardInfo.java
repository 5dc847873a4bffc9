/*
 * Carries a Discover page's id and its per-language name JSON, and can be written to and rebuilt
 * from a Parcel, so it can travel in a fragment's arguments.
 */
package com.cylerix.android.novelcore.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page (tab) of the Discover screen, as listed by /index/pageList. pageName is the JSON of the
 * page's names per language (see HomeCardPageNameInfo). Travels to DiscoverPageFragment as a
 * Parcelable argument.
 */
public class HomeCardInfo implements Parcelable {
    public static final Creator<HomeCardInfo> CREATOR = new Creator<HomeCardInfo>() {
        @Override
        public HomeCardInfo createFromParcel(Parcel in) {
            return new HomeCardInfo(in);
        }

        @Override
        public HomeCardInfo[] newArray(int size) {
            return new HomeCardInfo[size];
        }
    };

    public int pageId;
    public String pageName;

    public HomeCardInfo() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, pageId then pageName; changing one
     * order without the other mixes up the values.
     */
    protected HomeCardInfo(Parcel in) {
        pageId = in.readInt();
        pageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageId);
        dest.writeString(pageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
