/*
 * Holds two long ids and nothing else; H5PayInfo nests it as channelData.
 */
package com.cylerix.android.novelcore.common.entity;

public class Channeldata {
    public long activityId;

    public long groupId;
}
