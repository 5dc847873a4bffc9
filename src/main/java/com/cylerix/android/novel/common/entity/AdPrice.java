/*
 * Holds two float prices, named idn and en, without logic.
 */
package com.cylerix.android.novel.common.entity;

public class AdPrice {
    public float idn;
    public float en;
}
