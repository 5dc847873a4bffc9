/*
 * Extends BaseEntity with two float prices and adds no logic.
 */
package com.cylerix.android.novelcore.config.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class UnlockChargePriceInfo extends BaseEntity {
    public float en;//U.S.
    public float idn;//Indonesia
}
