/*
 * Holds a name, a type string and an icon resource id.
 */
package com.cylerix.android.novelcore.book.entity;

public class JalraFenEditInfo {
    public String name;
    public String type;
    public int iconResID;
}
