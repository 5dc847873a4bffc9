/*
 * Holds three string parameters and makes them Parcelable, writing and reading param_1, param_2
 * and param_3 in that order. Null strings survive the round trip. SplashInfo nests this class
 * through writeParcelable, so changing the order here changes how that data is read back.
 */
package com.cylerix.android.novelcore.config.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamInfo implements Parcelable {
    public String param_1;
    public String param_2;
    public String param_3;

    /**
     * No-argument constructor, so instances can be built directly and not only from a Parcel.
     */
    public ParamInfo() {
    }

    public ParamInfo(Parcel in) {
        param_1 = in.readString();
        param_2 = in.readString();
        param_3 = in.readString();
    }

    public static final Creator<ParamInfo> CREATOR = new Creator<ParamInfo>() {
        @Override
        public ParamInfo createFromParcel(Parcel in) {
            return new ParamInfo(in);
        }

        @Override
        public ParamInfo[] newArray(int size) {
            return new ParamInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(param_1);
        dest.writeString(param_2);
        dest.writeString(param_3);

    }
}
