/*
 * Holds one order whose purchase event still has to be reported; it is Serializable so it can be
 * written whole, and money stays a string until it is used.
 */
package com.cylerix.android.novelcore.thirdparty.facebook.entity;

import java.io.Serializable;

/**
 * A paid order whose purchase event still has to be reported (/orderReduce/findList): the order
 * id, the amount paid and its currency, and infos, the JSON of the event's extra fields.
 */
public class OrderInfo implements Serializable {
    public String order_id;
    /** The amount as a decimal string, e.g. "4.99". */
    public String money;
    public String currency;
    public String infos;
}
