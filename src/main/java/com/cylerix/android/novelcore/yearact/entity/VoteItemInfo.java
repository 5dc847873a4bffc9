/*
 * Holds one vote item, given as an int value and a long id.
 */
package com.cylerix.android.novelcore.yearact.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class VoteItemInfo extends BaseEntity {
    /**
     * 值
     */
    public int value;
    /**
     * id
     */
    public long id;
}
