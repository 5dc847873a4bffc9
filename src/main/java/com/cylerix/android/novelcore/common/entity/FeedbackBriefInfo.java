/*
 * Holds one feedback entry: a long id, the content, a long add time, an answer string and an int
 * status. It has no methods to interpret the status.
 */
package com.cylerix.android.novelcore.common.entity;

public class FeedbackBriefInfo {
    //"id": 802,
    //     "content": "你的在健康手要网需重好觉走到家使级太装。",
    //             "add_time": 1551856145,
    //             "answer_content": "",
    //             "status": 0
    public long id;
    public String content;
    public long add_time;
    public String answer_content;
    public int status;
}
