/*
 * Describes one voter's entry: user id, avatar, display name and the number of votes that user
 * cast.
 */
package com.cylerix.android.novelcore.yearact.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class VoteDetailInfo extends BaseEntity {
    /**
     * 用户ID
     */
    public long user_id;
    /**
     * 用户头像
     */
    public String avatar;
    /**
     * 用户名字
     */
    public String user_name;
    /**
     * 投票数
     */
    public int vote_count;
}
