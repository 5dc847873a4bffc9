/*
 * Holds an int from, a tip string and four fixed per-instance type codes, 1 to 4.
 */
package com.cylerix.android.novelcore.book.entity;

public class BookVoteExtra {
    public final int typeRead = 1;
    public final int typeDetails = 2;
    public final int typeLandingDetils = 3;
    public final int typeRack = 4;

    public int from;
    public String tip;

}
