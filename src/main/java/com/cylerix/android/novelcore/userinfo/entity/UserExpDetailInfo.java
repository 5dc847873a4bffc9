/*
 * Holds one chapter purchase that earned experience: the book, the chapters bought, when it
 * happened and how many points it gave.
 */
package com.cylerix.android.novelcore.userinfo.entity;

/**
 * One record of /user/exp_detail: experience gained by buying chapters of a book (one chapter:
 * chapter_title; several: start_chapter_number and chapter_count).
 */
public class UserExpDetailInfo {
    public String book_name;
    public int chapter_count;
    public int start_chapter_number;
    public String chapter_title;
    public long create_time;
    public int exp;
}
