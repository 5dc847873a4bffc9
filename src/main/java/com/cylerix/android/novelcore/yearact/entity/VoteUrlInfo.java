/*
 * Holds the three links the yearly activity uses: the activity page, the ranking page and the
 * share target.
 */
package com.cylerix.android.novelcore.yearact.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class VoteUrlInfo extends BaseEntity {
    /**
     * 活动链接
     */
    public String act_url;
    /**
     * 排行榜链接
     */
    public String ranking_url;
    /**
     * 分享链接
     */
    public String share_url;
}
