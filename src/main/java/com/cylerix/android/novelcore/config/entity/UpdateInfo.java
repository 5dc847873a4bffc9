/*
 * Holds seven update fields and makes them Parcelable on top of BaseEntity. writeToParcel writes
 * only the fields declared in this class, in the order the Parcel constructor reads them back. A
 * field added to one method must be added at the same spot in the other.
 */
package com.cylerix.android.novelcore.config.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/**
 * 更新数据
 */
public class UpdateInfo extends BaseEntity implements Parcelable {
   // "code": 210,
    //"title": "更新",
    //"content": "阅读更新内容:<br/>1.修复崩溃问题 2.优化为可变更新提示 3后台启动页优化",
    //"force_update": 1,
    //"version_number": 210  版本号，时间戳数据
   // "version_under":   最低版本限制

    //"title":"", title	更新标题
    //content	更新内容
    //version_number	版本号
    //url	下载地址
    //force_update	强制更新 1是 0否
    public int    version_number;
    public String version_name;
    public String title;
    public String content;
    public String url;
    public int    force_update;
    public int    version_under;


    /**
     * This is the only constructor, so every instance comes from a Parcel. Here version_number and
     * version_under are ints, unlike the longs in VersionInfo.
     */
    public UpdateInfo(Parcel in) {
        version_number = in.readInt();
        version_name = in.readString();
        title = in.readString();
        content = in.readString();
        url = in.readString();
        force_update = in.readInt();
        version_under = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild UpdateInfo
     * objects and arrays of them.
     */
    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version_number);
        dest.writeString(version_name);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeInt(force_update);
        dest.writeInt(version_under);
    }
}
