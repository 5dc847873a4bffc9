/*
 * Plain holder for one item: an int id and four string fields, with no behavior.
 */
package com.cylerix.android.novelcore.book.entity;

public class SocialMediaItem {
    public int id;
    public String name;
    public String icon;
    public String jump_url;
    public String content;
}
