/*
 * Holds one top-level comment and makes it Parcelable so it can pass through an Android Parcel. A
 * Parcel stores values by position, not by name, so the Parcel constructor and writeToParcel must
 * handle the same fields in the same order. CREATOR is the entry point Android uses to rebuild
 * instances through that constructor.
 */
package com.cylerix.android.novelcore.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentLevelOneInfo implements Parcelable {


    /**
     * 进度：-1：全书评价，0：未读 大于1：第N章
     **/

    public int position;

    public String chapter_title;
    public int report_status;

    public String comment_id;

    public long user_id;
    public String nickname;
    public String avatar;
    public String content;

    public float score;

    public long create_time;

    private int is_top;

    public int reply_count;
    public int like_count;

    public int is_like;

    public int year_act_type;
    public int year_act_rank;

    /**
     * Not written to or read from the parcel, so a copy rebuilt through CREATOR holds 0 here.
     */
    public long blockUserId;

    /**
     * No-argument constructor for building instances directly; every field keeps its default until
     * it is assigned.
     */
    public CommentLevelOneInfo() {
    }


    /**
     * Reads values in exactly the order writeToParcel writes them, so is_top is read before
     * position. A new field must be added at the same spot in both methods.
     */
    public CommentLevelOneInfo(Parcel in) {
        report_status = in.readInt();
        comment_id = in.readString();
        user_id = in.readLong();
        nickname = in.readString();
        avatar = in.readString();
        content = in.readString();
        score = in.readFloat();
        create_time = in.readLong();
        is_top = in.readInt();
        position = in.readInt();
        reply_count = in.readInt();
        like_count = in.readInt();
        is_like = in.readInt();
        year_act_type = in.readInt();
        year_act_rank = in.readInt();
        chapter_title = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild single objects
     * and typed arrays.
     */
    public static final Creator<CommentLevelOneInfo> CREATOR = new Creator<CommentLevelOneInfo>() {
        @Override
        public CommentLevelOneInfo createFromParcel(Parcel in) {
            return new CommentLevelOneInfo(in);
        }

        @Override
        public CommentLevelOneInfo[] newArray(int size) {
            return new CommentLevelOneInfo[size];
        }
    };

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(report_status);
        dest.writeString(comment_id);
        dest.writeLong(user_id);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeFloat(score);
        dest.writeLong(create_time);
        dest.writeInt(is_top);
        dest.writeInt(position);
        dest.writeInt(reply_count);
        dest.writeInt(like_count);
        dest.writeInt(is_like);
        dest.writeInt(year_act_type);
        dest.writeInt(year_act_rank);
        dest.writeString(chapter_title);
    }

}
