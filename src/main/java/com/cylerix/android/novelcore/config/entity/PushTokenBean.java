/*
 * Holds one result string and nothing else.
 */
package com.cylerix.android.novelcore.config.entity;

public class PushTokenBean {
    public String result;
//    {"result":"success"}
//    {"result":"联系管理员解决"}
}
