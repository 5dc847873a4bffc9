package com.cylerix.android.novelcore.common.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import java.util.List;

/**
 * Five fixed push slots, each with a shown flag and a min/max time window; there is no list or
 * count.
 */
public class LocalNotificationEntity extends BaseEntity {
    public long date;
    public int ongoingPos;
    public long ongoingUpdateTime;//最后一次更新上次阅读时间
    /**
     * null until assigned; check before iterating.
     */
    public List<Long> bookIds;

    //第一次推送 是否已显示
    public boolean push1IsSuccess;
    //第一次推送 最小更新时间
    public long push1MinTime;
    //第一次推送 最大更新时间
    public long push1MaxTime;

    //第二次推送 是否已显示
    public boolean push2IsSuccess;
    //第二次推送 最小更新时间
    public long push2MinTime;
    //第二次推送 最大更新时间
    public long push2MaxTime;

    //第三次推送 是否已显示
    public boolean push3IsSuccess;
    //第三次推送 最小更新时间
    public long push3MinTime;
    //第三次推送 最大更新时间
    public long push3MaxTime;

    //第四次推送 是否已显示
    public boolean push4IsSuccess;
    //第四次推送 最小更新时间
    public long push4MinTime;
    //第四次推送 最大更新时间
    public long push4MaxTime;

    //第五次推送 是否已显示
    public boolean push5IsSuccess;
    //第五次推送 最小更新时间
    public long push5MinTime;
    //第五次推送 最大更新时间
    public long push5MaxTime;
}
