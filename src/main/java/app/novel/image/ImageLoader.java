/*
 * Builds Glide requests for URLs and drawable resources, and always returns the unfinished
 * RequestBuilder so the caller chooses the target. Every URL first passes through emptyToNull, so
 * null and "" are loaded the same way. The many rounded overloads all end in loadRounded(int), and
 * the float overloads cut the radius to an int before they get there. The eight-argument form is
 * the only one that builds a RequestOptions from flags; the others set a transform or an option
 * directly on the request.
 */
package app.novel.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's image loading: each method returns a Glide request for the url that the caller
 * finishes with into(view). Rounded variants crop to the view and round the corners by the given
 * radius in pixels (0 or less: square corners).
 */
public final class ImageLoader {

    /**
     * Private constructor; the class has only static members, so it is never instantiated.
     */
    private ImageLoader() {
    }

    /** Plain load, no transformation. */
    public static RequestBuilder<Drawable> load(Context context, String url) {
        return Glide.with(context).load(emptyToNull(url));
    }

    /** Cropped, with corners rounded by radius px. */
    public static RequestBuilder<Drawable> load(Context context, String url, int radius) {
        return loadRounded(context, url, radius);
    }

    public static RequestBuilder<Drawable> load(Context context, String url, float radius) {
        // The cast truncates toward zero, so 7.9f rounds the corners by 7 px, and any radius below
        // 1f gives square corners after the crop.
        return loadRounded(context, url, (int) radius);
    }

    /**
     * Full form: crop to the view, skip the memory cache, override the size (px, -1 none), skip the
     * disk cache, fit centre instead of crop, round the corners by radius px.
     */
    public static RequestBuilder<Drawable> load(Context context, String url, boolean centerCrop, boolean skipMemoryCache,
                                                int size, boolean skipDiskCache, boolean fitCenter, int radius) {
        RequestOptions options = new RequestOptions();
        // centerCrop wins when both flags are set; fitCenter is applied only when centerCrop is
        // false.
        if (centerCrop) {
            options = options.centerCrop();
        } else if (fitCenter) {
            options = options.fitCenter();
        }
        if (skipMemoryCache) {
            options = options.skipMemoryCache(true);
        }
        // A size of 0 or less, including -1, leaves Glide's own sizing in place; a positive size
        // asks for a size by size square.
        if (size > 0) {
            options = options.override(size);
        }
        if (skipDiskCache) {
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        // A later transform replaces the centerCrop or fitCenter set above, so the crop or fit is
        // repeated here in front of RoundedCorners to keep it; with neither flag, the corners are
        // rounded on the image as loaded.
        if (radius > 0) {
            options = centerCrop
                    ? options.transform(new CenterCrop(), new RoundedCorners(radius))
                    : fitCenter
                    ? options.transform(new FitCenter(), new RoundedCorners(radius))
                    : options.transform(new RoundedCorners(radius));
        }
        return Glide.with(context).load(emptyToNull(url)).apply(options);
    }

    /**
     * Always center-crops. A radius above 0 adds RoundedCorners after the crop, so the rounding
     * applies to the cropped image; for example, radius 12 gives 12 px corners on the view-sized
     * crop.
     */
    public static RequestBuilder<Drawable> loadRounded(Context context, String url, int radius) {
        RequestBuilder<Drawable> request = Glide.with(context).load(emptyToNull(url));
        if (radius > 0) {
            return request.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        return request.transform(new CenterCrop());
    }

    public static RequestBuilder<Drawable> loadRounded(Context context, String url, float radius) {
        return loadRounded(context, url, (int) radius);
    }

    /**
     * Passes straight to loadRounded with the same radius; loadRoundedCorners and loadRoundedImage
     * below do the same.
     */
    public static RequestBuilder<Drawable> loadRound(Context context, String url, int radius) {
        return loadRounded(context, url, radius);
    }

    public static RequestBuilder<Drawable> loadRoundedCorners(Context context, String url, int radius) {
        return loadRounded(context, url, radius);
    }

    public static RequestBuilder<Drawable> loadRoundedImage(Context context, String url, int radius) {
        return loadRounded(context, url, radius);
    }

    public static RequestBuilder<Drawable> loadRoundedImage(Context context, String url, float radius) {
        return loadRounded(context, url, (int) radius);
    }

    /** Cropped to a size x size square. */
    public static RequestBuilder<Drawable> loadSized(Context context, String url, int size) {
        // override comes before centerCrop, so the crop is made to the size by size target; size
        // is passed to override as given, with no check for 0 or less as in the full form.
        return Glide.with(context).load(emptyToNull(url)).apply(new RequestOptions().override(size).centerCrop());
    }

    /** A drawable resource. */
    public static RequestBuilder<Drawable> loadResource(Context context, int resId) {
        return Glide.with(context).load(resId);
    }

    /**
     * Turns both null and "" into null, so every load path treats a missing URL the same way.
     */
    private static String emptyToNull(String url) {
        return TextUtils.isEmpty(url) ? null : url;
    }
}
