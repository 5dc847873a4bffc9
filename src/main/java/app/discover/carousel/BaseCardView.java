/*
 * Base FrameLayout for the Discover list cards, holding one constructor flag, the page name
 * attached to events, and two hook chains that subclasses override. Binding runs bind then
 * bindData. Exposure runs reportExposure, then trackExposure, then reportCardShow, and every
 * default at the end of a chain does nothing.
 */
package app.discover.carousel;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

/**
 * Base of the Discover cards (rows of DiscoverCardAdapter). The adapter sets the page name (sent
 * with the card's events) and calls bind for each card; subclasses override bind, or bindData which
 * the default bind calls. DiscoverPageFragment calls reportExposure for the cards on screen.
 * The constructor flag is the page's theme flag (light or VIP colours, or "top card" for the
 * carousel); subclasses read it under the name that suits them.
 */
public abstract class BaseCardView extends FrameLayout {

    /**
     * All four flags receive the same constructor value; they differ only in name.
     */
    protected final boolean isTopCard;
    protected final boolean mIsLightTheme;
    protected final boolean isVip;
    protected final boolean isCompact;
    private String mPageName = "";

    public BaseCardView(Context context) {
        // The one-argument form passes false to every flag.
        this(context, false);
    }

    public BaseCardView(Context context, boolean flag) {
        super(context);
        isTopCard = flag;
        mIsLightTheme = flag;
        isVip = flag;
        isCompact = flag;
        // A card takes the list's whole width; the height is its content's.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String pageName) {
        // Null becomes empty, so getPageName and the event fields it fills never see null.
        mPageName = pageName == null ? "" : pageName;
    }

    /** Shows the card; position is the page id (or index) the adapter passes. */
    public void bind(HomeCardItemInfo info, int position) {
        // With neither bind nor bindData overridden, a card shows nothing.
        bindData(info, position);
    }

    public void bindData(HomeCardItemInfo info, int position) {
    }

    /** Reports the card (and its visible books) as shown; each card decides what it sends. */
    public void reportExposure() {
        trackExposure();
    }

    public void trackExposure() {
        // A subclass that overrides trackExposure skips reportCardShow unless it calls it itself.
        reportCardShow();
    }

    /** The card's own "shown" report, for cards that name it so. */
    public void reportCardShow() {
    }

    /** Carousels report their current picture here. */
    public void refreshCurrentItem() {
    }

    public void onRecycle() {
    }
}
