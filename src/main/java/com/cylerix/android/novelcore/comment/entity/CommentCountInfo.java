/*
 * Pairs a long total with a list of CommentLevelOneInfo entries; nothing here ties the total to
 * the list size.
 */
package com.cylerix.android.novelcore.comment.entity;

import java.util.List;

public class CommentCountInfo {
    public long total;
    public List<CommentLevelOneInfo> comment_list;
}
