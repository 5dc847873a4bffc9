/*
 * Pairs an int total with a list of CommentReplyInfo entries; the total is not checked against the
 * list size.
 */
package com.cylerix.android.novelcore.comment.entity;

import java.util.List;

public class CommentReplyCountInfo {
    public int total;
    public List<CommentReplyInfo> list;

}
