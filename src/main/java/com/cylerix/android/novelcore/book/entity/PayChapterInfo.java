/*
 * Describes one chapter by id, title, encrypt key, URL, score, update time and owning book.
 */
package com.cylerix.android.novelcore.book.entity;

public class PayChapterInfo {

    public String chapter_id;
    public String chapter_title;
    public String encrypt_key;
    public String chapter_url;
    public int score;
    public long update_time;
    public long book_id;

}
