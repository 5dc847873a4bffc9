/*
 * Pairs a normal reward and a member reward with a position.
 */
package com.cylerix.android.novel.briraren.entity;

import com.cylerix.android.novel.wallet.view.data.entity.GoodReward;

public class SignRewardMergeLocalInfo {
    public GoodReward reward;
    public GoodReward memberReward;
    public int pos;
}
