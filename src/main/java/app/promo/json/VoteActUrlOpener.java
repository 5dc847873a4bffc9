/*
 * Opens the vote activity page when the vote info loads. On success the result is cast to VoteInfo
 * and its act_url is opened in a web view, passing an empty third argument. Errors are ignored.
 */
package app.promo.json;

import android.content.Context;

import com.cylerix.android.novelcore.yearact.entity.VoteInfo;

import app.novel.misc.NovelHelper;

import app.util3.common.callback.ResultCallback;

public class VoteActUrlOpener implements ResultCallback {

    public final Context context;

    public VoteActUrlOpener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        final VoteInfo configInfo = (VoteInfo) result;
        // A missing context, info, url_list or act_url silently skips the open instead of
        // throwing.
        if (context == null || configInfo == null || configInfo.url_list == null || configInfo.url_list.act_url == null)
            return;

        NovelHelper.Companion.openWebView(context, configInfo.url_list.act_url, "");
    }

    @Override
    public void onError(int code, String message) {
    }
}
