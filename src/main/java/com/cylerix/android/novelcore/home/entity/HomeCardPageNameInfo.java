/*
 * Holds a Discover page's name in three languages, one field each.
 */
package com.cylerix.android.novelcore.home.entity;

/**
 * Names of a Discover page per app language (English, Indonesian, Tagalog); parsed from
 * HomeCardInfo.pageName.
 */
public class HomeCardPageNameInfo {
    public String en;
    public String id;
    public String tl;
}
