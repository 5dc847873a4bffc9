/*
 * Groups everything the client gets about the yearly activity: its URLs, its configuration, the
 * vote items, the user's bonus values and an int voting-state flag.
 */
package com.cylerix.android.novelcore.yearact.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import java.util.List;

public class VoteInfo extends BaseEntity {
    /**
     * 年度活动各url
     */
    public VoteUrlInfo url_list;
    /**
     * 年度活动配置信息
     */
    public VoteConfigInfo config;
    /**
     * 年度活动投票道具信息
     */
    public List<VoteItemInfo> item_list;
    /**
     * 用户在活动当中的加成
     */
    public VoteValueInfo vote_list;
    /**
     * 用户当前是否可以投票
     */
    public int is_voted;
}
