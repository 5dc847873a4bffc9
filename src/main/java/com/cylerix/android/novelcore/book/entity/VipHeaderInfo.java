/*
 * Holds a position, a name and an int that @DrawableRes marks as a drawable resource id.
 */
package com.cylerix.android.novelcore.book.entity;

import androidx.annotation.DrawableRes;

public class VipHeaderInfo {
    public int position;
    public String name;
    @DrawableRes
    public int headerResId;
}
