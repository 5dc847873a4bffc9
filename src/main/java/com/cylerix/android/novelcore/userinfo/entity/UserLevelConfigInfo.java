/*
 * Holds one step of the level table.
 */
package com.cylerix.android.novelcore.userinfo.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/**
 * One level of /user/levelConfig: the experience it needs and the price (percent of full price,
 * 100 = no discount) at that level.
 */
public class UserLevelConfigInfo extends BaseEntity {
    public int level;
    public int level_exp;
    /**
     * Defaults to 100, so a level sent without a discount charges full price.
     */
    public int level_discount = 100;
}
