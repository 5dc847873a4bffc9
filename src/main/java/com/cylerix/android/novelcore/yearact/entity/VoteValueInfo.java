/*
 * Holds the user's two int bonus values in the activity: the coin bonus and the luck bonus.
 */
package com.cylerix.android.novelcore.yearact.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class VoteValueInfo extends BaseEntity {
    /**
     * 用户收集金币的加成
     */
    public int coin;
    /**
     * 获取用户幸运值的加成
     */
    public int bonus;
}
