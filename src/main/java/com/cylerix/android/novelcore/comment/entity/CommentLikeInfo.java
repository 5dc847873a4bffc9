/*
 * Holds the like count as a String, so callers must parse it before doing arithmetic.
 */
package com.cylerix.android.novelcore.comment.entity;

public class CommentLikeInfo {
    public String like_count;
}
