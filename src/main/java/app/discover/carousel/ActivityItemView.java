/*
 * Builds the activity card in code: a vertical column holding a title and a container that bind
 * refills with one rounded picture per carousel item. A tap on a picture reports the click with
 * the page name and opens the item's target through CarouselItemClickListener. trackExposure sends
 * one "show" event per card id, recorded in ExposureRecorder.exposedCardIds, and does nothing
 * before bind.
 */
package app.discover.carousel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo;

import app.novel.analytics.AgentHelper;
import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.report.event.ModuleActionEvent;

/**
 * Activity card (card type 7): the card name over its pictures (carouselItems), one under the
 * other; a picture opens its target like a carousel picture.
 */
public class ActivityItemView extends BaseCardView {

    /**
     * Public and replaced on every bind; trackExposure reports whichever card is held here when it
     * runs.
     */
    public HomeCardItemInfo cardInfo;
    private final TextView titleView;
    private final LinearLayout pictures;

    public ActivityItemView(Context context, boolean isLightTheme) {
        super(context, isLightTheme);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, dp(12), pad, dp(12));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#222222"));
        // Runs after the fixed colour is set, so whatever setVipTextColor1 sets takes precedence.
        NovelHelper.Companion.setVipTextColor1(titleView, context, isLightTheme);
        root.addView(titleView);
        pictures = new LinearLayout(context);
        pictures.setOrientation(LinearLayout.VERTICAL);
        root.addView(pictures, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates: dp(16) at density 2.625 is exactly 42, while dp(12)
        // is 31.5 and becomes 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void bind(HomeCardItemInfo info, int position) {
        cardInfo = info;
        titleView.setText(info.cardName);
        titleView.setVisibility(TextUtils.isEmpty(info.cardName) ? GONE : VISIBLE);
        // The view is reused across binds, so the old pictures are removed first; without this,
        // each bind would append another set.
        pictures.removeAllViews();
        if (info.carouselItems == null) {
            // With no carousel items the card shows only its title, or nothing at all if the name
            // is empty too.
            return;
        }
        for (HomeCarouselItemInfo item : info.carouselItems) {
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setContentDescription(item.carouselName);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every picture, the first one included, sits 8dp below whatever comes before it.
            params.topMargin = dp(8);
            pictures.addView(image, params);
            ImageLoader.loadRounded(getContext(), NovelHelper.Companion.resolveUrl(item.carouselUrl), dp(8)).into(image);
            // The lambda captures item, so each picture opens its own target even after the loop
            // moves on.
            image.setOnClickListener(v -> {
                CarouselItemClickListener.reportClick(item, getPageName());
                CarouselItemClickListener.open(getContext(), item);
            });
        }
    }

    @Override
    public void trackExposure() {
        if (cardInfo == null) {
            return;
        }
        long id = cardInfo.cardId;
        // The check and the add make the report happen once per card id for as long as
        // exposedCardIds keeps that id. Because the collection is reached statically, this holds
        // across all card views.
        if (!ExposureRecorder.exposedCardIds.contains(id)) {
            ExposureRecorder.exposedCardIds.add(id);
            ModuleActionEvent event = new ModuleActionEvent();
            event.moduleType = "home";
            event.moduleId = String.valueOf(cardInfo.cardId);
            event.title = cardInfo.cardName;
            event.category = "card";
            event.action = "show";
            event.tabName = getPageName();
            AgentHelper.getInstance().logIggEvent(event);
        }
    }
}
