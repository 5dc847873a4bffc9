// Stand-in for the syvitia ad SDK (Google AdMob native templates): not the real SDK; only the members this app calls.
package com.syvitia.android.ad.view.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/** Shows a native ad's headline in a small or medium template slot. */
public class TemplateView extends FrameLayout {
    private NativeAd nativeAd;
    private int iconRoundSize;
    private final TextView headlineView;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headlineView = new TextView(context);
        addView(headlineView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        headlineView.setText(nativeAd == null ? null : nativeAd.getHeadline());
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setIconRoundSize(int size) {
        this.iconRoundSize = size;
    }

    public int getIconRoundSize() {
        return iconRoundSize;
    }

    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
