/*
 * Card built in code with a title, an optional subhead and a more link over a three-column tag
 * grid. One HomeCardAdapter, made in the constructor, is given the whole card on each bind and
 * also supplies the more link's click handler. Clicks and the card's first show log
 * ModuleActionEvents tagged with the page name. The show is deduplicated through the same card id
 * set the book cards use.
 */
package app.discover.carousel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import app.discover.adapter.HomeCardAdapter;
import app.novel.analytics.AgentHelper;
import app.novel.misc.NovelHelper;
import app.report.event.ModuleActionEvent;

/**
 * Tag card (card type 3): the card's tags in a grid; a tag opens its book list, "more" all tag
 * groups of the card (LabelActivity).
 */
public class CategoryItemView extends BaseCardView {

    /**
     * Null until bind; reportClick and trackExposure do nothing before then.
     */
    public HomeCardItemInfo cardInfo;
    private final TextView titleView;
    private final TextView subTitleView;
    /**
     * Made once and reused across binds, so rebinding only swaps its card through setCardItem.
     */
    private final HomeCardAdapter adapter;

    public CategoryItemView(Context context, boolean isLightTheme) {
        super(context, isLightTheme);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Side padding sits on the root here, so the tag grid is inset along with the header.
        root.setPadding(pad, dp(12), pad, dp(12));

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.VERTICAL);
        header.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#222222"));
        // Runs after the fixed colour, so any colour it sets wins; the subhead and the more link
        // keep their fixed grey.
        NovelHelper.Companion.setVipTextColor1(titleView, context, isLightTheme);
        titles.addView(titleView);
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleView.setTextColor(Color.parseColor("#888888"));
        subTitleView.setVisibility(View.GONE);
        titles.addView(subTitleView);
        TextView more = new TextView(context);
        more.setText(R.string.discover_more);
        more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        more.setTextColor(Color.parseColor("#888888"));
        header.addView(more);
        root.addView(header);

        adapter = new HomeCardAdapter(context);
        // The tap is logged with path more before it is handed to the adapter's more handler,
        // which is fetched at click time.
        more.setOnClickListener(v -> {
            reportClick("more");
            adapter.moreClickListener().onClick(v);
        });
        RecyclerView tags = new RecyclerView(context);
        tags.setNestedScrollingEnabled(false);
        // Three tags per row.
        tags.setLayoutManager(new GridLayoutManager(context, 3));
        tags.setAdapter(adapter);
        LinearLayout.LayoutParams tagsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tagsParams.topMargin = dp(8);
        root.addView(tags, tagsParams);
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void bind(HomeCardItemInfo info, int position) {
        cardInfo = info;
        titleView.setText(info.cardName);
        if (TextUtils.isEmpty(info.subheadName)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(info.subheadName);
        }
        // The adapter receives the whole card info.
        adapter.setCardItem(info);
    }

    /**
     * Same event shape as the book cards' clicks, but with the path always set; the only caller
     * passes more.
     */
    private void reportClick(String path) {
        if (cardInfo == null) {
            return;
        }
        ModuleActionEvent event = new ModuleActionEvent();
        event.moduleType = "home";
        event.moduleId = String.valueOf(cardInfo.cardId);
        event.title = cardInfo.cardName;
        event.category = "card";
        event.action = "click";
        event.path = path;
        event.tabName = getPageName();
        AgentHelper.getInstance().logIggEvent(event);
    }

    @Override
    public void trackExposure() {
        if (cardInfo == null) {
            return;
        }
        long id = cardInfo.cardId;
        // Shares ExposureRecorder's card id set with BooksCardView, so an id shown by either kind
        // of card is logged once.
        if (!ExposureRecorder.exposedCardIds.contains(id)) {
            ExposureRecorder.exposedCardIds.add(id);
            ModuleActionEvent event = new ModuleActionEvent();
            event.moduleType = "home";
            event.moduleId = String.valueOf(cardInfo.cardId);
            event.title = cardInfo.cardName;
            event.category = "card";
            event.action = "show";
            event.tabName = getPageName();
            // Unlike the book cards, no per-item exposure follows; only the card's show is logged.
            AgentHelper.getInstance().logIggEvent(event);
        }
    }
}
