/*
 * Holds the stored feedback: its id, text, attachment, contact email and the time it was added.
 */
package com.cylerix.android.novelcore.userinfo.entity;

/** Reply data of /feedback/saveUserFeedback: the stored feedback. */
public class FeedBackInfo {
    public long id;
    public String content;
    public String attach;
    public String email;
    public long add_time;
}
