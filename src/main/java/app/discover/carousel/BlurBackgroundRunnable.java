/*
 * Runnable that sets a blurred cover on an ImageView for one URL. It first checks the carousel's
 * SoftReference bitmap cache and cross-fades a live hit straight in. Otherwise it starts a Glide
 * bitmap load whose BookCoverBlurTarget is given the carousel, activity, view and URL.
 */
package app.discover.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.lang.ref.SoftReference;

import app.novel.webview.BaseActivity;
import app.util2.AppUtils;
import kotlin.jvm.internal.Ref;

/**
 * Puts the blurred cover of the carousel's current picture behind the Discover tab: from the
 * carousel's bitmap cache when it is there, else loaded small by Glide and blurred by
 * BookCoverBlurTarget (which caches it).
 */
public class BlurBackgroundRunnable implements Runnable {

    public final BlurCarouselView carousel;
    public final String url;
    public final ImageView imageView;

    public BlurBackgroundRunnable(BlurCarouselView carousel, String url, ImageView imageView) {
        this.carousel = carousel;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // A null or empty URL leaves the background unchanged.
        if (url == null || url.isEmpty()) {
            return;
        }
        SoftReference<Bitmap> cached = carousel.getBitmapCache().get(url);
        Bitmap bitmap = cached != null ? cached.get() : null;
        // A cleared soft reference or a recycled bitmap counts as a miss and falls through to
        // loading.
        if (bitmap != null && !bitmap.isRecycled()) {
            AppUtils.crossFadeImage(imageView, bitmap);
            return;
        }
        Context context = carousel.getContext();
        if (!(context instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) context;
        // Glide.with rejects a destroyed activity, so a finishing or destroyed one skips the load.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Ref.ObjectRef<BaseActivity> activityRef = new Ref.ObjectRef<>();
        activityRef.element = activity;
        Glide.with(activity).asBitmap().load(url)
                .into(new BookCoverBlurTarget(carousel, activityRef, imageView, url));
    }
}
