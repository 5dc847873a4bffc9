/*
 * Holds a long timestamp field and a list of SocialMediaItem entries, with no behavior.
 */
package com.cylerix.android.novelcore.book.entity;

import java.util.List;

public class SocialMediaInfo {
    public long version_update_time;
    public List<SocialMediaItem> items;
}
