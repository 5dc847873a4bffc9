/*
 * Holds an action string with a long data value, a chapter int and a history flag.
 */
package com.cylerix.android.novelcore.common.entity;

public class H5DeepLinkInfo {
    public String action;
    public long data;
    public int chapter;
    public boolean history;
}
