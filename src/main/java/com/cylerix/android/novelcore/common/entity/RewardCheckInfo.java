/*
 * Holds a single boolean result, which stays false when unset.
 */
package com.cylerix.android.novelcore.common.entity;

public class RewardCheckInfo {
    //    {"result":true}
    public boolean result;
}
