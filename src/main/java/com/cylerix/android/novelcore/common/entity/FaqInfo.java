/*
 * Holds a long id, a long package id, a question string and a picture string.
 */
package com.cylerix.android.novelcore.common.entity;

public class FaqInfo {
    public long id;
    public long package_id;
    public String question;
    public String picture;

}
