/*
 * Holds one reply under a comment: author fields, a target user id, string ids of the comment and
 * replies, the content, like state and counts, and year fields. It has no behavior.
 */
package com.cylerix.android.novelcore.comment.entity;

public class CommentLevelTwoInfo {
    public long user_id;
    public String nickname;
    public String avatar;

    public long reply_user_id;

    public String comment_id;

    public String reply_id;

    public String reply_reply_id;

    public String content;

    public int is_like;

    public long create_time;

    public int like_count;
    public int year_act_type;
    public int year_act_rank;
}
