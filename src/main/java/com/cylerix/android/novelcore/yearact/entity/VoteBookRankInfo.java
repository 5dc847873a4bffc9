/*
 * Holds one book's place in the vote ranking, with its rank and total vote count.
 */
package com.cylerix.android.novelcore.yearact.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class VoteBookRankInfo extends BaseEntity {
    /**
     * 排名
     */
    public int rank;
    /**
     * 投票数
     */
    public long vote_total;
}
