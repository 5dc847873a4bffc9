/*
 * Holds only the string id of a reply, with no other state.
 */
package com.cylerix.android.novelcore.comment.entity;

public class CommentReplySuccessInfo {
    public String reply_id;
}
