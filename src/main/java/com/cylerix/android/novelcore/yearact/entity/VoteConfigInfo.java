/*
 * Carries the yearly vote activity's configuration: an id, a channel code, a title, an OS code,
 * and paired long start and end values for the preview, voting and result phases. It also holds
 * values for the activity's overall start and end, all as plain public fields on a BaseEntity.
 */
package com.cylerix.android.novelcore.yearact.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class VoteConfigInfo extends BaseEntity {
    public long id;
    /**
     * 渠道号
     */
    public int package_type;
    /**
     * 活动标题
     */
    public String title;
    /**
     * 活动开始时间
     */
    public long act_start_time;
    /**
     * 活动预告开始时间
     */
    public long act_pre_start_time;
    /**
     * 活动预告结束时间
     */
    public long act_pre_end_time;
    /**
     * 投票开始时间
     */
    public long act_vote_start_time;
    /**
     * 投票结束时间
     */
    public long act_vote_end_time;
    /**
     * 结果公示开始时间
     */
    public long act_result_start_time;
    /**
     * 结果公示结束时间
     */
    public long act_result_end_time;
    /**
     * 活动结束时间
     */
    public long act_end_time;
    /**
     * 操作系统
     */
    public int os;
}
