/*
 * Holds one comment with its book and chapter fields, reply and like counts, and a nested
 * CommentLevelOneInfo. The id types differ: comment, chapter and reply ids are Strings, while user
 * and book ids are longs.
 */
package com.cylerix.android.novelcore.comment.entity;

public class PersonCommentInfo {
    public String comment_id;
    public int report_status;

    public long user_id;

    public long book_id;
    public String book_name;
    public String book_cover;

    public String chapter_id;
    public String chapter_title;
    public String content;

    public float score;

    public long create_time;
    public String nickname;
    public String avatar;
    public String reply_id;
    public int reply_count;
    public int like_count;
    public int is_top;

    public CommentLevelOneInfo book_comment;
}
