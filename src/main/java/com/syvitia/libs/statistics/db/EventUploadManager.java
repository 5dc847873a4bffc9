/*
 * Keeps pending statistics events in a memory queue backed by a content-provider database and
 * hands them out in same-version batches for upload. init must run first: it creates the DAO,
 * moves old SharedPreferences and file caches into the database, fills the queue from the newest
 * rows and registers a network callback that flushes on connectivity. addEvent stores each event
 * and puts it at the queue head. getReportEvents moves one batch into a sending slot that stays
 * until removingSendingEvent clears it, and delEvents removes uploaded rows by id.
 */
package com.syvitia.libs.statistics.db;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.syvitia.libs.base.common.SharedPref;
import com.syvitia.libs.base.http.OkHttpUtility;
import com.syvitia.libs.base.utils.IGGLibUtils;
import com.syvitia.libs.statistics.Config;
import com.syvitia.libs.statistics.EventController;
import com.syvitia.libs.statistics.bean.ReportEventGroup;

import app.util3.AppUtils;
import app.util3.tools.JsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EventUploadManager {
    // 缓存行为事件总数
    private static final int MEMORY_CACHE_MAX_COUNT = 200;
    public static final String CACHE_FILE_NAME_PREFIX = "behaviors_";
    public static final String CACHE_FILE_TEMP_POSTFIX = ".temp";
    private static final String TAG = "EventUploadManager";
    private static final String TAG_OLD_DATA = "oldDataTag";
    // 内存缓存事件队列
    private final LinkedList<ReportData> mMemoBufferEvents = new LinkedList<ReportData>();
    // 上次触发的时间
    private long mLastTriggerTime = 0;
    /**
     * App version stamped on each event added through addEvent; it is assigned at the end of init.
     */
    private int mVersion;
    private EventsDao mEventsDao;

    /**
     * Can be called again: the DAO and the network callback are created only once, but migration
     * and the memory fill run on every call.
     */
    public void init(Context context) {
        if (mEventsDao == null) {
            mEventsDao = new EventsDao(context);
        }
        loadCacheEvents(context);
        registerNetworkCallback(context);
        mVersion = IGGLibUtils.getCurAppVersion(context);
    }

    /**
     * 从数据库或本地文件中读取历史数据缓存到内存中
     *
     * @param context 上下文
     */
    private void loadCacheEvents(Context context) {
        // Old caches go into the database before the memory fill, so migrated events can be among
        // the rows loaded into the queue.
        File dir = IGGLibUtils.getAgentDir(context);
        readSpCacheEventsToDB(context);
        loadCacheV1ToDB(context, dir);
        loadCacheToMemory(); // 读取缓存到内存中
    }

    /**
     * 从数据库读取最近的事件，然后缓存到内存中
     */
    private boolean loadCacheToMemory() {
        // Asks only for the free room and puts the rows at the queue head; e.g. with 150 events
        // queued it loads at most the 50 newest rows.
        List<ReportData> reportDatas = loadLastEvents(MEMORY_CACHE_MAX_COUNT - mMemoBufferEvents.size());
        // addAll returns false when nothing was loaded, which getReportEvents treats as no data.
        return mMemoBufferEvents.addAll(0, reportDatas);
    }

    /**
     * 迁移 v1 版本缓存记录到DB中
     */
    private void loadCacheV1ToDB(Context context, File dir) {
        if (null == mEventsDao) {
            return;
        }
        // Matches both behaviors_<version> files and their .temp variants.
        File[] files = dir.listFiles(pathname -> pathname.getName().startsWith(CACHE_FILE_NAME_PREFIX));
        if (files == null) {
            return;
        }
        final List<Integer> srcVs = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            // get source version
            int i = name.lastIndexOf(CACHE_FILE_TEMP_POSTFIX);
            boolean isTempFile = (i != -1);
            if (!isTempFile) {
                i = name.length();
            }
            String strv = name.substring(CACHE_FILE_NAME_PREFIX.length(), i);
            int srcV;
            try {
                srcV = Integer.parseInt(strv);
            } catch (Exception e) {
                srcV = IGGLibUtils.getCurAppVersion(context);
                strv = String.valueOf(srcV);
                Log.e(TAG_OLD_DATA, "loadCache: " + e);
            }
            // A temp file is skipped only when its version's main file was already moved to the
            // database earlier in this loop.
            if (srcVs.contains(srcV) && isTempFile) {
                continue;
            }
            File cacheFile = getCacheFileV1(context, strv);
            // When only the temp file exists it is renamed to the main name, so the steps below
            // read one file per version.
            if (!cacheFile.exists()) {
                File tempCacheFile = getCacheTempFileV1(context, strv);
                if (tempCacheFile.exists()) {
                    boolean result = tempCacheFile.renameTo(cacheFile);
                    Log.d(TAG_OLD_DATA, "loadCacheV1: rename file result: " + result);
                }
            }
            // Empty files are deleted without being read.
            if (AppUtils.getFileSize(cacheFile) == 0) {
                cacheFile.delete();
                continue;
            }
            JsonArray array = readCacheFile(strv, cacheFile);
            if (!IGGLibUtils.arrayNoEmpty(array)) {
                boolean del = cacheFile.delete();
                Log.i(TAG_OLD_DATA, "loadCache: " + name + " is empty delete: " + del);
                continue;
            }
            // Ids are not needed here, so verify is false; if the batch insert throws, addEvents
            // returns an empty list and the file is kept for a later run.
            List<ReportData> reportDatas = mEventsDao.addEvents(array, srcV, false);
            if (reportDatas.size() != array.size()) {
                continue;
            }
            srcVs.add(srcV);
            Log.i(TAG_OLD_DATA, "loadCache: " + name + " data move to db done and delete: " + cacheFile.delete());
        }
    }

    /**
     * V1版本SP内的旧数据保存到DB中
     */
    private void readSpCacheEventsToDB(Context context) {
        if (null == mEventsDao) {
            return;
        }
        final Gson gson = JsonUtils.getGson();
        JsonArray jsonArray = readCacheEventsSP(context, gson);
        // The key is removed only after the whole array was inserted; a missing or unparsable
        // value gives null, addEvents returns an empty list and the key stays.
        List<ReportData> reportDatas = mEventsDao.addEvents(jsonArray, mVersion, false);
        if (jsonArray != null && reportDatas.size() == jsonArray.size()) {
            SharedPref.removeKey(context, "BEHAVIOR_CONTENT_NEW");
        }
    }

    /**
     * 获取V1版本的SP内缓存数据
     */
    private static JsonArray readCacheEventsSP(Context context, Gson gson) {
        String data = com.syvitia.libs.base.common.SharedPref.getString(context, "BEHAVIOR_CONTENT_NEW", "");
        if (!TextUtils.isEmpty(data)) {
            try {
                // Any parse failure is swallowed and treated as no cached data.
                return gson.fromJson(data, JsonArray.class);
            } catch (Throwable e) {
            }
        }
        return null;
    }

    /**
     * 获取V1版本的缓存文件
     */
    private static File getCacheFileV1(Context context, String version) {
        // A null version gives the bare prefix as the file name.
        String fn = version != null ? CACHE_FILE_NAME_PREFIX + version : CACHE_FILE_NAME_PREFIX;
        return new File(IGGLibUtils.getAgentDir(context), fn);
    }

    /**
     * 获取V1版本的临时缓存文件
     */
    private static File getCacheTempFileV1(Context context, String version) {
        // Appends .temp to the version, so version 42 maps to behaviors_42.temp.
        String version2 = TextUtils.isEmpty(version) ? "" : version;
        return getCacheFileV1(context, version2 + CACHE_FILE_TEMP_POSTFIX);
    }

    /**
     * 读取缓存文件
     */
    private JsonArray readCacheFile(String name, File file) {
        JsonArray array = new JsonArray();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file), 2048);
            String line;
            Gson gson = JsonUtils.getGson();
            // One JSON value per line; blank lines and lines that fail to parse are skipped, so
            // the array may hold fewer entries than the file has lines.
            while ((line = bufferedReader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                try {
                    array.add(gson.fromJson(line, JsonElement.class));
                } catch (Exception e) {
                }
            }
        } catch (Throwable e) {
            // On a read failure the events parsed so far are still returned.
            e.printStackTrace();
        } finally {
            AppUtils.closeQuietly(bufferedReader);
        }
        return array;
    }

    /**
     * 从数据库读取最近的事件
     *
     * @param size 缓存的数量
     */
    private List<ReportData> loadLastEvents(int size) {
        // No DAO, or zero or negative room, returns an empty list without querying.
        if (mEventsDao != null && size > 0) {
            return mEventsDao.loadLastEvents(size);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * 缓存事件到内存中
     */
    private void cacheEventToMemory(final String event, final int version, String id) {
        ReportData eData = new ReportData();
        eData.event = event;
        eData.version = version;
        eData.id = id;
        cacheEventToMemory(eData);
    }

    /**
     * 缓存事件到内存中
     */
    private void cacheEventToMemory(ReportData reportData) {
        // Newest events go to the head; once the queue passes 200 the tail event is dropped from
        // memory only, and its database row stays.
        mMemoBufferEvents.add(0, reportData);
        if (mMemoBufferEvents.size() > MEMORY_CACHE_MAX_COUNT) {
            mMemoBufferEvents.removeLast();
        }
    }

    //<editor-fold desc="network manager">
    public static class NetWorkChangedBroadcastReceiver extends BroadcastReceiver {

        private NetWorkChangedBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity-change action triggers a flush, and only when a network is
            // usable.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (!OkHttpUtility.isAvailableNetwork(context)) {
                    return;
                }
                EventController.getInstance().flushEvent(context);
            }
        }
    }

    private NetWorkChangedBroadcastReceiver mNetWorkChangedBroadcastReceiver;
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    @SuppressLint("MissingPermission")
    private void registerNetworkCallback(final Context context) {
        // Any failure, such as a missing permission, is swallowed and leaves the manager without a
        // callback.
        try {
            if (mNetworkCallback == null) {
                NetworkRequest networkRequest = new NetworkRequest.Builder().build();
                ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectManager != null) {
                    mNetworkCallback = new ConnectivityManager.NetworkCallback() {

                        @Override
                        public void onAvailable(Network network) {
                            if (OkHttpUtility.isAvailableNetwork(context)) {
                                EventController.getInstance().flushEvent(context);
                            }
                        }
                    };
                    connectManager.registerNetworkCallback(networkRequest, mNetworkCallback);
                }
            }
        } catch (Throwable e) {
        }
    }
    //</editor-fold>

    /**
     * 添加事件
     */
    public boolean addEvent(JsonElement data) {
        try {
            final String content = data.toString();
            ReportData reportData;
            // Without a DAO the event lives only in memory and has no id; a null data throws
            // inside the try and yields false.
            if (mEventsDao != null) {
                reportData = mEventsDao.addEvent(content, mVersion);
            } else {
                reportData = new ReportData();
                reportData.version = mVersion;
                reportData.event = content;
            }
            cacheEventToMemory(reportData);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除 events
     */
    public void delEvents(List<ReportData> reportDatas) {
        // Records without an id, such as those whose insert failed, are skipped because they have
        // no row to delete.
        if (mEventsDao != null && reportDatas != null && reportDatas.size() > 0) {
            List<String> ids = new ArrayList<>(reportDatas.size());
            for (ReportData reportData : reportDatas) {
                if (!TextUtils.isEmpty(reportData.id)) {
                    ids.add(reportData.id);
                }
            }
            mEventsDao.clearEvents(ids);
        }
    }

    /**
     * 获取内存缓存大小 缓存队列和此时要发送的缓存队列
     */
    public int getEventsInMemoSize() {
        final int size = mMemoBufferEvents.size();
        final int sendingSize = getSendingEventSize();
        return size + sendingSize;
    }

    /**
     * 判断数据是否越值
     *
     * @param minNum 越值
     */
    public boolean isReadySend(int minNum) {
        // Thresholds below 2 are raised to 2. A full enough queue still gives false until the
        // trigger interval has passed since the last true result; e.g. with an interval of 5000, a
        // call 3000 ms after the last true returns false.
        if (minNum < 2) {
            minNum = 2;
        }
        // Counts only the memory queue, not the batch already being sent.
        boolean ret = mMemoBufferEvents.size() >= minNum;
        if (ret) {
            long now = System.currentTimeMillis();
            if (now - mLastTriggerTime < Config.INSTANCE.getTriggerInternal()) {
                ret = false;
            } else {
                // The time is recorded only on a true result, so false calls do not push the next
                // trigger back.
                mLastTriggerTime = now;
            }
        }
        return ret;
    }

    /**
     * 从内存队列中取出同一版本号的一组事件
     */
    private ReportEventGroup getReportEventGroup() {
        try {
            // getFirst throws on an empty queue, which the outer catch turns into a null result.
            int version = mMemoBufferEvents.getFirst().version;
            final ReportEventGroup group = new ReportEventGroup(version);
            try {
                Iterator<ReportData> iterator = mMemoBufferEvents.iterator();
                // Scans the whole queue taking events of the head's version up to the per-upload
                // limit; e.g. queue [v5, v4, v5] with limit 10 gives a group of two v5 events and
                // leaves v4 queued.
                while (iterator.hasNext() && group.size() < Config.INSTANCE.getOnceReportMaxCount()) {
                    ReportData reportData = iterator.next();
                    if (group.addReportEvent(reportData)) {
                        iterator.remove();
                    }
                }
            } catch (Throwable ignored) {
            }
            return group;
        } catch (Throwable ignored) {
        }
        return null;
    }


    public int queryTotalCntInDB() {
        if (mEventsDao != null) {
            return mEventsDao.queryTotalCnt();
        }
        return 0;
    }

    /**
     * 获取正在发送的事件个数
     */
    public int getSendingEventSize() {
        ReportEventGroup sendingEvents = mSendingEvents;
        return sendingEvents == null ? 0 : sendingEvents.size();
    }

    /**
     * 判断是否有事件
     */
    public boolean hasEvents() {
        // A batch in flight counts as events even if the queue and database are empty; otherwise
        // memory size and database row count are both checked.
        int size = getSendingEventSize();
        if (size > 0) {
            return true;
        }
        size = mMemoBufferEvents.size() + size;
        int dbTotalCnt = queryTotalCntInDB();
        if (size <= 0 && dbTotalCnt <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Volatile so a batch set on one thread is seen by others reading the sending size.
     */
    private volatile ReportEventGroup mSendingEvents = null; // 本次要发送的事件

    /**
     * 获取要上报的数据
     */
    public ReportEventGroup getReportEvents() {
        // An unfinished batch is returned again unchanged, so a failed upload is retried with the
        // same events until removingSendingEvent runs.
        if (getSendingEventSize() > 0) {
            return mSendingEvents;
        }
        // An empty queue is refilled from the database first; null means nothing could be loaded.
        if (mMemoBufferEvents.size() == 0 && !loadCacheToMemory()) {
            return null;
        }
        ReportEventGroup group = getReportEventGroup();
        // An empty or null group is returned but not kept as the sending batch.
        if (!ReportEventGroup.isEmpty(group)) {
            mSendingEvents = group;
        }
        return group;
    }

    /**
     * 删除本次要发送的数据的引用
     */
    public void removingSendingEvent() {
        // Clearing the slot lets the next getReportEvents take a new batch; deleting the sent rows
        // is a separate delEvents call.
        mSendingEvents = null;
    }

}
