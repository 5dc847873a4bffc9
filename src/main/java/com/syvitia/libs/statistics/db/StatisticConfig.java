/*
 * Holds statistics settings parsed by Gson from the keys report_flush_interval and
 * trigger_interval. report_flush_interval is a list read by position, index 0 being the per-upload
 * maximum and index 1 the upload interval. A missing list or position reads as -1, which the
 * validity checks reject.
 */
package com.syvitia.libs.statistics.db;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：统计服务相关配置
 */

public class StatisticConfig {

    private static final int REPORT_MAX_COUNT_INDEX = 0;             // 每次上报最大数量的索引
    private static final int REPORT_INTERVAL_INDEX = 1;              // 上报间隔时间的索引
    private static final int STATISTIC_INVALID_VALUE = -1;           // 上报统计无效数值默认值
    private static final int TRIGGER_INTERVAL_INVALID_VALUE = -1;    // 触发时间间隔无效数值默认值

    @SerializedName("report_flush_interval")
    private List<Integer> reportFlushInterval;              // 上报统计间隔时间。0：上报统计每次上报最大数量，1：上报统计间隔时间

    /**
     * Stays -1 when the JSON lacks the key, since the field keeps its initial value.
     */
    @SerializedName("trigger_interval")
    private int triggerInterval = TRIGGER_INTERVAL_INVALID_VALUE;   // 触发上报时间间隔

    /**
     * 获取上报配置中指定索引的值
     *
     * @return 指定索引的值，不存在时为-1
     */
    private int getReportFlushInterval(int index) {
        // Needs size of at least index + 1; e.g. the list [50] gives a max count of 50 but an
        // interval of -1.
        return (reportFlushInterval != null && reportFlushInterval.size() >= (index + 1)) ?
                reportFlushInterval.get(index) : STATISTIC_INVALID_VALUE;
    }

    /**
     * 获取上报统计间隔时间
     *
     * @return 获取上报统计间隔时间
     */
    public int getReportInterval() {
        return getReportFlushInterval(REPORT_INTERVAL_INDEX);
    }

    /**
     * 获取一次上报总量
     *
     * @return 获取一次上报总量
     */
    public int getReportMaxCnt() {
        return getReportFlushInterval(REPORT_MAX_COUNT_INDEX);
    }

    /**
     * 上报统计间隔时间是否有效
     *
     * @return true:上报统计间隔时间有效，否则false
     */
    public boolean isReportIntervalValid() {
        // A configured value of -1 cannot be told apart from a missing one and also counts as
        // invalid.
        return getReportInterval() != STATISTIC_INVALID_VALUE;
    }

    /**
     * 一次上报总量上限是否有效
     *
     * @return true:一次上报总量上限有效，否则false
     */
    public boolean isReportMaxCntValid() {
        return getReportMaxCnt() != STATISTIC_INVALID_VALUE;
    }

    /**
     * 获取触发上报时间间隔
     *
     * @return 获取触发上报时间
     */
    public int getTriggerInterval() {
        return triggerInterval;
    }

    /**
     * 获取触发上报时间间隔上限是否有效
     *
     * @return true：触发上报时间间隔上限有效，否则false
     */
    public boolean isTriggerIntervalValid() {
        return getTriggerInterval() != TRIGGER_INTERVAL_INVALID_VALUE;
    }
}
