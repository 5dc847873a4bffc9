/*
 * Extends BaseEntity with three int fields: a daily limit, a reward and a reward expiry hour
 * count.
 */
package com.cylerix.android.novelcore.config.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class ReadVideoAdsConfigInfo extends BaseEntity {
    public int daily_limit;
    public int reward;

    public int reward_expire_hour;
}
