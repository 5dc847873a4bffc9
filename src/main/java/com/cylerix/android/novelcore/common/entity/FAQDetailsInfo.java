package com.cylerix.android.novelcore.common.entity;

/**
 *  "id": 1,
 *  "package_id": 1,
 *  "question": "什麼是多功能自動測量？"
 *  "answer": "多功能其實代表了使用數個感測器周1"
 *  "picture": ""
 *  "classify_id": 1,  "sort": 1,
 *  "like_count": 0,
 *  "unlike_count": 0,
 *  "like_flag": 1,  1为点赞，2不点赞，0默认
 *  "create_time": 1620291877
 */
public class FAQDetailsInfo {
    /**
     * Fields mirror the keys of the sample above one to one.
     */
    public long id;
    public long package_id;
    public String question;
    public String answer;
    public String picture;
    public long classify_id;
    public int sort;
    public int like_count;
    public int unlike_count;
    public long like_flag;
    /**
     * Seconds, not milliseconds, as the ten-digit sample value shows.
     */
    public long create_time;
}
