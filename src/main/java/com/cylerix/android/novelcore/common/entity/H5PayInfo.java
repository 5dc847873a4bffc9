/*
 * Holds a product id, a channel string and a nested Channeldata.
 */
package com.cylerix.android.novelcore.common.entity;

public class H5PayInfo {
    public String productId;
   public String channel;
    public Channeldata channelData;
}
