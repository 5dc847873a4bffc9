/*
 * Holds a flag together with coin cost, bonus cost, coin shortfall and wealth counts.
 */
package com.cylerix.android.novelcore.book.entity;

public class PayInfo {

    public int flag;
    public int coins_cost;
    public int bonus_cost;
    public int coins_lack;
    public int wealth;

}
