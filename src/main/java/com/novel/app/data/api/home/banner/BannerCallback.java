package com.novel.app.data.api.home.banner;

import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo;

import java.util.ArrayList;

import app.core.CoreModule;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Reply of /book/banner: the shelf banner's pictures, passed on to the callback.
 */
public class BannerCallback extends AppCallback<ArrayList<HomeCarouselItemInfo>> {
    public final CoreModule module;
    public final ResultCallback callback;

    public BannerCallback(CoreModule module, ResultCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ArrayList<HomeCarouselItemInfo> data, int code, String msg) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
