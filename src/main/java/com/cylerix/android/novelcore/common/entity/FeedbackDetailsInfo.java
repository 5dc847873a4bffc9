package com.cylerix.android.novelcore.common.entity;

/**

 {
 "id": 350,
 "user_id": 17,
 "content": "画面轉不動",
 "os": "APP",
 "version": "v14.0",
 "version_id": 4136,
 "add_time": 1637032452,
 "event_time": 1537032452,
 "attach": "",
 "custom": "",
 "type": 3,
 "os_version": "10",
 "content_length": 30,
 "status": 0,
 "answer_time": 0,
 "answer_user_id": 123,
 "answer_content": "这里是回复内容"
 }

 */

public class FeedbackDetailsInfo {
    public long id;
    public long user_id;
    /**
     * contact and device have no key in the sample above and stay null until assigned.
     */
    public String contact;
    public String content;
    public String os;
    public String version;
    public long version_id;
    /**
     * add_time, event_time and answer_time are ten-digit second values in the sample.
     */
    public long add_time;
    public long event_time;
    public String attach;
    public String custom;
    public int type;
    public String device;
    public String os_version;
    public long content_length;
    public int status;
    public long answer_time;
    public long answer_user_id;
    public String answer_content;

}
