/*
 * Extends BaseEntity with two string unit ids and adds no logic of its own.
 */
package com.cylerix.android.novelcore.config.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/**
 * AB测试信息
 */
public class ABConfigInfo extends BaseEntity {
    public String novelRewardUnitId;
    public String novelInterUnitId;
}
