/*
 * Holds one splash entry with its ParamInfo and a list of BookSimpleInfo, and makes the whole tree
 * Parcelable. The Parcel constructor reads the ten fields in the order writeToParcel writes them.
 * It hands the nested param to ParamInfo's format and the books to BookSimpleInfo's CREATOR, so
 * all three classes must stay in step. The only constructor takes a Parcel.
 */
package com.cylerix.android.novelcore.config.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SplashInfo implements Parcelable {

    //    "splash_info":
    //            {"splash_id":1,
    //    "splash_name":"启动页1",
    //    "splash_image":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
    //    "splash_big_image":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
    //    "video":"customtest/test.mp4",
    //    "splash_target_type":2,
    //    "end_time":1546744353,
    //    "param":{"param_1":"参数1",
    //"param_2":"参数2"
    //}
    //},
    //    "books":[{
    //        "book_id":1,
    //                "img1":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
    //                "img2":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
    //                "video":"customtest/test.mp4"
    //    }]
    //	启动屏唯一id	int
    public int      splash_id;
    //	启动屏名字	String
    public String   splash_name;
    //	启动页左图	String
    public String   splash_image;
    //	启动页右边改成大图	String
    public String   splash_big_image;
    //	启动页视频	String
    public String   video;
    //	跳转目标类型	int
    /**1.H5 2.原生界面 3.app不响应直接关闭弹窗**/
    public int      splash_target_type;
    //	跳转地址	String
    public String   splash_target_url;

    //	过期时间	long
    public long     end_time;
    public  ParamInfo param;
    public List<BookSimpleInfo> books;


    /**
     * Scalars and strings come first, matching the write order; param and books are read last
     * because they were written last.
     */
    public SplashInfo(Parcel in) {
        splash_id = in.readInt();
        splash_name = in.readString();
        splash_image = in.readString();
        splash_big_image = in.readString();
        video = in.readString();
        splash_target_type = in.readInt();
        splash_target_url = in.readString();
        end_time = in.readLong();
        // readParcelable needs a class loader to locate ParamInfo, and a null written by
        // writeParcelable reads back as null.
        param = in.readParcelable(ParamInfo.class.getClassLoader());
        // Pairs with writeTypedList: each element is rebuilt through BookSimpleInfo.CREATOR, and a
        // null list reads back as null rather than as an empty list.
        books = in.createTypedArrayList(BookSimpleInfo.CREATOR);
    }

    public static final Creator<SplashInfo> CREATOR = new Creator<SplashInfo>() {
        @Override
        public SplashInfo createFromParcel(Parcel in) {
            return new SplashInfo(in);
        }

        @Override
        public SplashInfo[] newArray(int size) {
            return new SplashInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(splash_id);
        dest.writeString(splash_name);
        dest.writeString(splash_image);
        dest.writeString(splash_big_image);
        dest.writeString(video);
        dest.writeInt(splash_target_type);
        dest.writeString(splash_target_url);
        dest.writeLong(end_time);
        // Writes the ParamInfo class name followed by its fields, which is the layout
        // readParcelable expects when reading back.
        dest.writeParcelable(param, flags);
        // Writes the list size and then each BookSimpleInfo through its writeToParcel;
        // createTypedArrayList reverses this.
        dest.writeTypedList(books);
    }
}
