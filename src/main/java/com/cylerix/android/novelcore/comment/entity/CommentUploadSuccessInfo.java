/*
 * Holds only the string id of a comment, with no other state.
 */
package com.cylerix.android.novelcore.comment.entity;

public class CommentUploadSuccessInfo {
    public String comment_id;
}
