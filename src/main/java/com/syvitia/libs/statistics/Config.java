/*
 * Process-wide singleton holding upload tuning: a fixed 500 ms delay between follow-up batch
 * uploads, a fixed 5 s trigger interval, and an adjustable batch size that defaults to 5.
 */
package com.syvitia.libs.statistics;

public class Config {
    public static final Config INSTANCE = new Config();

    private Config() {
    }

    /**
     * 默认5秒
     *
     * @return 毫秒间隔
     */
    public long getTriggerInternal() {
        return triggerInternal;
    }

    /**
     * 默认500毫秒延迟上报
     *
     * @return 毫秒
     */
    public int getReportEventDelayMS() {
        return reportEventDelayMS;
    }

    public static final int REPORT_MIN_COUNT = 2;
    private int onceReportMaxCount = 5;

    private void setOnceReportMaxCountInner(int onceReportMaxCount) {
        // Clamped to at least REPORT_MIN_COUNT: setting 0 or 1 stores 2, while setting 10 stores
        // 10.
        this.onceReportMaxCount = Math.max(REPORT_MIN_COUNT, onceReportMaxCount);
    }

    private static final int reportEventDelayMS = 500;
    private static final long triggerInternal = 5 * 1000;

    /**
     * 获取单次可以上报的最大数量 默认5条(五条为一组进行上报)
     *
     * @return maxCout
     */
    public int getOnceReportMaxCount() {
        return onceReportMaxCount;
    }

    /**
     * 设置单次可以上报的最大数量，表示上报时批量上报的个数，最小为2
     */
    public void setOnceReportMaxCount(int onceReportMaxCount) {
        setOnceReportMaxCountInner(onceReportMaxCount);
    }

    /**
     * 配置是否拉取成功，默认返回true
     */
    public boolean isConfigSyncCompleted() {
        return true;
    }

}
