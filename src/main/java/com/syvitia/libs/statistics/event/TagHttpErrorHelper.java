/*
 * Keeps two in-memory stores for HTTP error reporting. A map from "api|type" to the last time that
 * pair was seen suppresses repeats within three minutes. A bounded cache of event bodies, keyed by
 * timestamp, can be appended to a later report and then removed. Each addApiException cancels the
 * previously scheduled cleanup and schedules a new one three minutes later on the background
 * executor, which drops map entries at least three minutes old. The event cache is guarded by
 * synchronizing on it, while the map relies on ConcurrentHashMap.
 */
package com.syvitia.libs.statistics.event;

import android.util.LongSparseArray;

import com.google.gson.JsonArray;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TagHttpErrorHelper {
   private final Map<String, Long> apiExceptionCacheMap = new ConcurrentHashMap<>();
   /**
    * Kept ordered by key, so removeAt(0) drops the smallest timestamp and fillCachedEvents walks
    * keys in ascending order.
    */
   private final LongSparseArray<JsonArray> eventCache = new LongSparseArray<>();
   /**
    * Holds only the source of the most recently scheduled cleanup; it is volatile so the next
    * caller sees the latest one.
    */
   private volatile CancellationTokenSource tokenSource;

   // API过滤时间，3 分钟
   private static final long REPORT_API_INTERVAL_TIME = 3L * 60L * 1000L;

   public Object pruneExpiredApiExceptions(Task task) {
      final long now = System.currentTimeMillis();
      for (Map.Entry<String, Long> entry : apiExceptionCacheMap.entrySet()) {
         Long aLong = entry.getValue();
         // 这个API出错时间间隔超过3分钟了，那么从map中移除它。
         if (aLong != null && Math.abs(now - aLong) >= REPORT_API_INTERVAL_TIME) {
            // ConcurrentHashMap's iterators tolerate removal during the loop, so no
            // ConcurrentModificationException is thrown here.
            apiExceptionCacheMap.remove(entry.getKey());
         }
      }
      return null;
   }

   public boolean isApiExceptionValid(final String api, final String type, final long exceptionTime) {
      String concatThreeStrings = api + "|" + type;
      Long aLong = apiExceptionCacheMap.get(concatThreeStrings);
      if (aLong != null) {
         // Example: a pair seen at 1,000,000 ms and checked at 1,100,000 ms gives 100,000 <
         // 180,000, so it returns true; a stale or non-positive entry is removed on the spot.
         if (aLong > 0 && (Math.abs(exceptionTime - aLong) < REPORT_API_INTERVAL_TIME)) {
            return true;
         } else {
            apiExceptionCacheMap.remove(concatThreeStrings);
         }
      }
      return false;
   }

   public void addApiException(final String api, final String type, final long exceptionTime) {
      // A later call for the same pair overwrites the earlier time, restarting its three-minute
      // window.
      apiExceptionCacheMap.put(api + "|" + type, exceptionTime);

      // 取消老的一个定时任务，当然，如果它已经执行了，那么只留着执行结果返回给我们就行
      CancellationTokenSource oldSource = tokenSource;
      if (oldSource != null) {
         // cancel() runs the registered cancel actions outside its lock.
         oldSource.cancel();
         tokenSource = null;
      }

      // 任务源，用于取消定时任务
      CancellationTokenSource newSource = new CancellationTokenSource();
      tokenSource = newSource;
      CancellationToken token = newSource.getToken();

      // 延迟执行的时间根据当前时间来算
      Task.delay(REPORT_API_INTERVAL_TIME, token)
            .continueWith(task -> pruneExpiredApiExceptions(task), Task.BACKGROUND_EXECUTOR, token);
   }

   public boolean isExistEvent(long key) {
      synchronized (eventCache) {
         int index = eventCache.indexOfKey(key);
         return index >= 0;
      }
   }

   public void cacheEvent(long key, JsonArray value) {
      synchronized (eventCache) {
         // Eviction happens only when more than 32 entries exist, so after the put the cache holds
         // at most 33.
         if (eventCache.size() > 32) {
            eventCache.removeAt(0);
         }
         eventCache.put(key, value);
      }
   }

   /**
    * Returns null when the array is null or the cache is empty. Otherwise it appends each cached
    * array's elements in key order and returns the keys it used; the entries stay cached until
    * removed.
    */
   public List<Long> fillCachedEvents(JsonArray jsonArray) {

      if (jsonArray != null) {
         synchronized (eventCache) {
            int size = eventCache.size();
            if (size > 0) {
               List<Long> list = new ArrayList<>();
               for (int i = 0; i < size; i++) {
                  JsonArray subArray = eventCache.valueAt(i);
                  jsonArray.addAll(subArray);
                  list.add(eventCache.keyAt(i));
               }
               return list;
            }
         }
      }
      return null;
   }

   /**
    * Removes only the listed keys, so events cached after fillCachedEvents ran stay for the next
    * report; a null or empty list does nothing.
    */
   public void removeEvent(List<Long> list) {

      synchronized (eventCache) {
         if (list != null && !list.isEmpty()) {
            for (Long key : list) {
               eventCache.remove(key);
            }
         }
      }
   }
}
