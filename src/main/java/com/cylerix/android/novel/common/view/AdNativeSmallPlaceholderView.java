/*
 * Builds the small ad slot as a vertical stack: a placeholder, a hidden ad holder, and a text link
 * aligned to the end edge. The placeholder and the link each get a click handler that receives
 * this whole slot. Children are found later through the id cache, as in the middle-sized slot.
 */
package com.cylerix.android.novel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.R;

import ad.manager.AdScene;
import app.promo2.AdSmallRemoveClick;
import app.promo2.AdSmallSubscribeClick;

/**
 * Small native-ad slot (a banner row): ll_palace is the placeholder shown until an ad arrives,
 * ll_native_ad receives the ad view, and a "Remove ads" link below opens the remove-ads offer. A
 * tap on the placeholder opens the subscription page. enumPath is the ad scene of the slot.
 */
public class AdNativeSmallPlaceholderView extends LinearLayout {
    /** Ad scene of this slot (for example AdScene.READ_AD). */
    public AdScene enumPath;
    private final SparseArray<View> viewCache = new SparseArray<>();

    public AdNativeSmallPlaceholderView(Context context) {
        this(context, null);
    }

    public AdNativeSmallPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout placeholder = new LinearLayout(context);
        placeholder.setId(R.id.ll_palace);
        placeholder.setOrientation(VERTICAL);
        // The handler is given this slot and the context, not just the clicked placeholder.
        placeholder.setOnClickListener(new AdSmallSubscribeClick(this, context));
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout nativeAd = new LinearLayout(context);
        nativeAd.setId(R.id.ll_native_ad);
        nativeAd.setOrientation(VERTICAL);
        // Starts GONE, so an empty slot shows only the placeholder and the link.
        nativeAd.setVisibility(GONE);
        addView(nativeAd, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView remove = new TextView(context);
        remove.setText(R.string.ad_txt_top);
        remove.setGravity(Gravity.END);
        // Added last, so the link sits below the ad holder. Its handler also receives this slot.
        remove.setOnClickListener(new AdSmallRemoveClick(this));
        addView(remove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Child view by id, looked up once. */
    public View _$_findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            // A view found once is returned from the cache afterwards, while a null result leads
            // to a fresh search on the next call.
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
