/*
 * Sends JSON POST requests asynchronously through one lazily built OkHttpClient. getHttpClient
 * reads _BackupDns and _HttpExecutorService only when it first builds the client, so the first
 * addServerIP call, setHttpExecutorService and switchHttpPoolExecutor must run before the first
 * request for their settings to take effect. Both sendPostRequest overloads report early failures
 * through callback.onFailure with a null Call and an IOException whose message is DATA_NULL_ERROR,
 * NET_WORK_ERROR or the body builder's error; later results come from OkHttp's enqueue.
 */
package com.syvitia.libs.base.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.StringUtils;
import com.google.gson.JsonArray;
import com.syvitia.libs.base.constant.Constant;
import com.syvitia.libs.statistics.EventHttpBuild;
import com.syvitia.libs.statistics.ServerTime;
import com.sdk.net.http.BackupDns;
import com.sdk.net.http.MediaTypeCache;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 使用OkHttp库接口
 *
 */
public class OkHttpUtility {
    public static final String NET_WORK_ERROR = "NetWorkError";
    public static final String DATA_NULL_ERROR = "DataNull";
    public static final String RESPONSE_ERROR = "ResponeError";
    private static final String TAG = "OkHttpUtility";
    /**
     * Built once by getHttpClient and reused by every request afterwards.
     */
    private static OkHttpClient _OkHttpClient;


    private static ExecutorService _HttpExecutorService;
    private static final int POOL_SIZE = 2;
    /**
     * Created by the first addServerIP call; IPs added later still reach the client as long as
     * this object existed when the client was built.
     */
    private static BackupDns _BackupDns;

    public static void addServerIP(String url, String ip) {
        if (_BackupDns == null) {
            synchronized(OkHttpUtility.class) {
                // Checked again under the lock so two threads racing here create only one
                // instance.
                if (_BackupDns == null) {
                    _BackupDns = new BackupDns();
                }
            }
        }

        try {
            _BackupDns.hostIps.put(new URL(url).getHost(), ip);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public static OkHttpClient getHttpClient() {
        if(_OkHttpClient == null) {
            synchronized (OkHttpUtility.class) {
                if (_OkHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    //add intercetpor
                    builder.addInterceptor(ServerTime.getInstance().getTimeInterceptor());
                    //超时时间
                    builder.connectTimeout(10L, TimeUnit.SECONDS);
                    builder.readTimeout(30L, TimeUnit.SECONDS);
                    builder.writeTimeout(30L, TimeUnit.SECONDS);

                    // Without an earlier addServerIP, the client keeps OkHttp's default DNS for
                    // its whole life.
                    if (_BackupDns != null) {
                        builder.dns(_BackupDns);
                    }

                    //利用线程池管理线程
                    if (_HttpExecutorService != null) {
                        // A null executor leaves OkHttp's own default dispatcher in place.
                        builder.dispatcher(new Dispatcher(_HttpExecutorService));
                    }

                    _OkHttpClient = builder.build();
                }
            }
        }
        return _OkHttpClient;
    }

    public static MediaType getMediaType(){
        if (MediaTypeCache.json == null) {
            MediaTypeCache.json = MediaType.get("application/json; charset=utf-8");
        }
        return MediaTypeCache.json;

    }

    /**
     * A null context or missing service throws inside the try and ends up as false, as does an
     * inactive network.
     */
    public static boolean isAvailableNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isAvailable();
        }catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public static void sendPostRequest(Context context, JsonArray message, String serverUrl, int errCode, Callback callback) {
        // A null message fails fast through the callback, or returns silently when callback is
        // also null.
        if(message == null){
            if(callback != null) {
                callback.onFailure(null, new IOException(DATA_NULL_ERROR));
            }
            return;
        }

        String string = null;
        try {
            // EventHttpBuild turns the event array and errCode into the final body string; any
            // exception it throws ends the call as a failure carrying its message.
            string = new EventHttpBuild(context).getBody(message, errCode);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(null, new IOException(e.getMessage()));
            return;
        }

        if (Constant.DebugMode) StringUtils.logErrorTagged("send body: ", string, TAG);

        Request.Builder builder = new Request.Builder();
        builder.url(serverUrl);
        builder.method("POST", RequestBody.create(getMediaType(), string));
        builder.addHeader("Content-Encoding", "gzip");

        Request request = builder.build();
        Call call = getHttpClient().newCall(request);
        // enqueue returns at once; callback runs later on a dispatcher thread with the response or
        // the failure.
        call.enqueue(callback);
    }

    public static void setHttpExecutorService(ExecutorService executorService) {
        _HttpExecutorService = executorService;
    }

    public static void switchHttpPoolExecutor() {
        // Fixed at two threads with an unbounded queue, so extra requests wait instead of being
        // rejected; it replaces _HttpExecutorService but affects only a client not yet built.
        _HttpExecutorService = new ThreadPoolExecutor(POOL_SIZE,POOL_SIZE, 0, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue(), new ThreadFactoryWithName("Agent-OkHttp"));
    }

    public static class ThreadFactoryWithName implements ThreadFactory{
        private final String name;
        public ThreadFactoryWithName(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(final Runnable r) {
            // Every thread from this factory receives the same name.
            return new Thread(r, name);
        }
    }

    public static void sendPostRequest(Context context, JSONObject message, String uploadUrl, Callback callback) {

        // With a null context the connectivity check is skipped and the request is sent anyway;
        // message must be non-null because toString is called on it.
        if (context != null && !isAvailableNetwork(context)) {
            callback.onFailure(null, new IOException(NET_WORK_ERROR));
            return;//no net
        }

        String messageBody = message.toString();
        //Build Request
        Request.Builder builder = new Request.Builder();
        builder.url(uploadUrl);
        builder.method("POST", RequestBody.create(getMediaType(), messageBody));
        builder.addHeader("Content-Encoding", "gzip");

        Request request = builder.build();
        Call call = getHttpClient().newCall(request);
        call.enqueue(callback);
    }

}
