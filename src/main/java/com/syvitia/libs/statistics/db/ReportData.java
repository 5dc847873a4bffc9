/*
 * Record of one stored event: its JSON text, version and row id.
 */
package com.syvitia.libs.statistics.db;

/**
 * 描述：数据表实体类
 */

public class ReportData {
    public String event; // 事件，json格式的字符串
    public int version;
    public String id;
}
