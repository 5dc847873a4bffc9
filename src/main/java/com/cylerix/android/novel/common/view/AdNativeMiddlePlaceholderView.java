/*
 * Builds a vertical container with two full-width children, a placeholder and an ad holder, each
 * with a resource id so that it can be found later. The ad holder starts hidden, so only the
 * placeholder takes space until its visibility is changed.
 */
package com.cylerix.android.novel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.R;

import ad.manager.AdScene;

/**
 * Slot for a native ad inside a page: ll_palace is the placeholder shown until an ad arrives,
 * ll_native_ad receives the ad view. enumPath is the ad scene the slot belongs to.
 */
public class AdNativeMiddlePlaceholderView extends LinearLayout {
    /** Ad scene of this slot (for example AdScene.READ_AD). */
    public AdScene enumPath;
    /**
     * Child lookups keyed by view id, filled by _$_findCachedViewById.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();

    public AdNativeMiddlePlaceholderView(Context context) {
        this(context, null);
    }

    public AdNativeMiddlePlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout placeholder = new LinearLayout(context);
        placeholder.setId(R.id.ll_palace);
        placeholder.setOrientation(VERTICAL);
        // Added first, so it sits above the ad holder. Both children match the width and wrap
        // their content.
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout nativeAd = new LinearLayout(context);
        nativeAd.setId(R.id.ll_native_ad);
        nativeAd.setOrientation(VERTICAL);
        // GONE rather than INVISIBLE, so the empty holder takes no height.
        nativeAd.setVisibility(GONE);
        addView(nativeAd, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Child view by id, looked up once. */
    public View _$_findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            // A miss or a stored null searches the tree again; a view once found is returned from
            // the cache afterwards.
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
