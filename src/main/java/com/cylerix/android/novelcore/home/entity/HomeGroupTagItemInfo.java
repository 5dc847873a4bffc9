/*
 * Holds one named group of tags; bookTagItems has no default, so it is null when the reply leaves
 * it out.
 */
package com.cylerix.android.novelcore.home.entity;

import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.List;

/**
 * A named group of book tags (one row of the tag list screen).
 */
public class HomeGroupTagItemInfo {
    public long groupId;
    public String groupName;
    public List<BookTagInfo> bookTagItems;
}
