/*
 * Groups two strings with a list of FaqInfo entries.
 */
package com.cylerix.android.novelcore.common.entity;

import java.util.List;

public class Feedbackdata {
    public String classify_str;

    public String classify_pic;

    public List<FaqInfo> auto_feedback_list_vos;

}
