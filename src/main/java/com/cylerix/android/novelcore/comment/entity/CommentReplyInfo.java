/*
 * Holds one reply together with its book fields, the parent comment text and id, a nested
 * CommentLevelOneInfo and a boolean isRead flag. All fields are plain and unchecked, and isRead
 * starts false.
 */
package com.cylerix.android.novelcore.comment.entity;

public class CommentReplyInfo {
    public String reply_id;
    public long user_id;
    public String nickname;
    public String avatar;
    public String content;
    public long create_time;
    public long author_user_id;
    private int is_author;
    public long book_id;
    public String book_name;
    public String book_cover;
    public String comment_content;
    public String comment_id;

    public CommentLevelOneInfo book_comment;

    public boolean isRead;

}
