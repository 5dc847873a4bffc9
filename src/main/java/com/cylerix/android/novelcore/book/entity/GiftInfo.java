/*
 * Holds one gift from the reply, with public fields for the parser and getters for readers; price
 * is counted in coins.
 */
package com.cylerix.android.novelcore.book.entity;

/**
 * One gift of the /gift/list reply: its id, name, icon and price in coins.
 */
public class GiftInfo {
    public long id;
    public String name;
    public String icon_url;
    public int price;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getPrice() {
        return price;
    }
}
