/*
 * Batches events that share one version code and turns their stored JSON strings into a JsonArray
 * for upload. Events are added one at a time and refused when their version differs, so each group
 * holds a single version.
 */
package com.syvitia.libs.statistics.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.syvitia.libs.statistics.db.ReportData;

import app.util3.tools.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportEventGroup {
    private final int mVersionCode;
    private final List<ReportData> mReportDatas; // 版本号相同的事件集合

    public static boolean isEmpty(ReportEventGroup group) {
        return group == null || group.size() == 0;
    }

    public ReportEventGroup(int versionCode) {
        this.mVersionCode = versionCode;
        this.mReportDatas = new ArrayList<ReportData>(5);
    }

    /**
     * Returns false for null or another version, letting the caller leave that event where it is.
     */
    public boolean addReportEvent(ReportData reportData) {
        if (reportData != null && reportData.version == mVersionCode) {
            mReportDatas.add(reportData);
            return true;
        }
        return false;
    }

    public List<ReportData> getReportDatas() {
        return mReportDatas;
    }

    public JsonArray getReportJsonArray() {
        JsonArray array = new JsonArray();
        Gson gson = JsonUtils.getGson();
        for (ReportData data : mReportDatas) {
            // Each string is parsed back into a JSON element, so the array holds JSON values
            // rather than quoted strings.
            array.add(gson.fromJson(data.event, JsonElement.class));
        }
        return array;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public int size() {
        return mReportDatas.size();
    }
}
