/*
 * Drives a paged or scrolling reader as a RecyclerView adapter over a list of PageItem rows, where
 * the first and last rows are edge rows that the append, prepend and loading methods edit in
 * place. Each row's numeric type picks a view type, which picks a holder and layout, and every
 * holder is handed this adapter when it is created. Binding fills text, ads, book details and
 * unlock offers from the holder's readContext, the global config manager and the account manager.
 * The pay branch builds multi-chapter unlock tiers for paying users and a single-chapter offer
 * with top-up products for everyone else.
 */
package app.reader.settings.unlock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.common.view.AdNativeMiddlePlaceholderView;
import com.cylerix.android.novel.read.view.ReadAdView;
import com.cylerix.android.novel.read.view.adapter.BookInfoHolder;
import com.cylerix.android.novel.read.view.adapter.BookIntroHolder;
import com.cylerix.android.novel.read.view.adapter.ReadAdHolder;
import com.cylerix.android.novel.read.view.adapter.ReadContentHolder;
import com.cylerix.android.novel.read.view.adapter.ReadEndViewHolder;
import com.cylerix.android.novel.read.view.adapter.ReadInterViewHolder;
import com.cylerix.android.novel.read.view.adapter.ReadLoadHolder;
import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novelcore.common.entity.NewPayPageLockItemInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;
import com.cylerix.android.novelcore.userinfo.entity.UserWealthBean;
import com.google.android.gms.common.util.CollectionUtils;
import com.syvitia.android.ad.model.IGoogleAdmob;

import app.adsdk.core.api.AdSdkManager;
import app.adsdk.core.api.AdSdkStatus;
import app.util2.AppUtils;
import app.novel.analytics.AgentHelper;
import app.user.account.UserAccountManager;
import ad.manager.AdManager;
import ad.manager.AdScene;
import app.novel.misc.NovelHelper;
import app.novel.misc.PayManager;
import app.novel.image.ImageLoader;
import app.promo2.NativeAdListener;
import app.read.tts.PageItem;
import app.read.tts.PageMode;
import app.novel.read.page.ReadDataProvider;
import g.e.a.d.prompt.UserStatusHelper;
import app.util3.tools.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reader page adapter. getItemViewType maps PageItem.type to a view type, onCreateViewHolder
 * maps that to a holder, and all binding happens in the payload overload of onBindViewHolder.
 */
public class ReadPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ordered rows shown by the adapter; append and the loading setters treat index 0 and the last
     * index as the edge rows.
     */
    public List<PageItem> items;
    public Map<String, List<PageItem>> itemsByKey;
    public Callback callback;
    /**
     * Layout mode given at construction; when it equals 10001, book-info rows inflate the scroll
     * layout and info and intro rows are bound without the top bar.
     */
    public int pageStyle;
    /**
     * Background colour applied to book-info and intro rows when they bind.
     */
    public int backgroundColor;
    public ReadDataProvider config;

    /**
     * Only the row list, the keyed map and pageStyle are set here; the callback, colour and config
     * fields are left at their defaults.
     */
    public ReadPageAdapter(int pageStyle) {
        itemsByKey = new HashMap<>();
        this.pageStyle = pageStyle;
        items = new ArrayList<>();
    }

    /**
     * Expects at least one row already in the list; on an empty list both branches index -1 and
     * throw IndexOutOfBoundsException.
     */
    public void appendItems(List<PageItem> list, boolean isLoading) {

        // While loading, the trailing row is dropped and the new rows take its place at the end.
        if (isLoading) {
            items.remove(items.size() - 1);
            items.addAll(list);

        } else {

            // Otherwise the new rows go in just before the trailing row, which stays last; with
            // rows [A, L] and list [B, C] the result is [A, B, C, L].
            items.addAll(items.size() - 1, list);
        }
        // A full refresh is posted because rows can be both removed and inserted, so no single
        // range notification covers every case.
        notifyDataSetChanged();
    }

    /**
     * Mirrors appendItems at the head: it needs a non-empty list and works around index 0.
     */
    public void prependItems(List<PageItem> list, boolean append) {

        // When the flag is set, the leading row is replaced by the new rows.
        if (append) {

            items.remove(0);
            items.addAll(0, list);

        } else {

            // Otherwise the new rows go in after the leading row, so with [L, A] and [B, C] the
            // list becomes [L, B, C, A].
            items.addAll(1, list);
        }
    }

    /**
     * Marks the trailing row as showing the no-data view with the given image; the ReadLoadHolder
     * branch of binding reads these two fields, and only that one position is refreshed.
     */
    public void setBottomLoading(boolean loading, int resId) {
        PageItem pageItem = items.get(items.size() - 1);
        pageItem.showNoData = loading;
        pageItem.noDataImage = resId;
        notifyItemChanged(items.size() - 1);
    }

    /**
     * Same as setBottomLoading but for the leading row at index 0.
     */
    public void setTopLoading(boolean loading, int resId) {
        PageItem pageItem = items.get(0);
        pageItem.showNoData = loading;
        pageItem.noDataImage = resId;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {

        // A null list reports zero rows, so RecyclerView asks for no view types or bindings.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Maps row types to view types: 5 and 6 go to the load holder (1), 1 and 2 to the pay
        // holder (6), 4 to the ad holder (3), 7 to book info (4), 8 to book intro (5), 3 to the
        // end view (7) and 9 to the interstitial holder (8).
        PageItem page = items.get(position);
        if (page.type == 5 || page.type == 6) {
            return 1;
        } else if (page.type == 1 || page.type == 2) {
            return 6;
        } else if (page.type == 4) {
            return 3;
        } else if (page.type == 7) {
            return 4;
        } else if (page.type == 8) {
            return 5;
        } else if (page.type == 3) {
            return 7;
        } else if (page.type == 9) {
            return 8;
        }
        // Any other row type, including unknown ones, falls through to plain chapter content (2).
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type inflates its own layout without attaching it to the parent, and every
        // holder receives this adapter.
        if (viewType == 1) {

            return new ReadLoadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_load, parent, false), this);

        } else if (viewType == 3) {

            return new ReadAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_ad, parent, false), this);

        } else if (viewType == 4) {
            View view;
            // The book-info row has two layouts, chosen by pageStyle at creation; a holder keeps
            // its layout for its whole life.
            if (pageStyle == 10001) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_book_info_scroll, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_book_info_hor, parent, false);
            }
            BookInfoHolder bookInfoHolder = new BookInfoHolder(view, this);
            return bookInfoHolder;

        } else if (viewType == 5) {

            BookIntroHolder bookIntroHolder = new BookIntroHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_book_intro, parent, false), this);
            return bookIntroHolder;

        } else if (viewType == 6) {

            ReadPayHolder payHolder = new ReadPayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_pay, parent, false), this);
            return payHolder;

        } else if (viewType == 7) {

            return new ReadEndViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_end_view, parent, false), this);

        } else if (viewType == 8) {

            return new ReadInterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_inter_ad, parent, false), this);

        } else {

            return new ReadContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_content, parent, false), this);
        }
    }

    /**
     * Left empty because the three-argument overload below is overridden and does all of the
     * binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // The PageItem at this position feeds every branch; the holder's class, fixed by
        // onCreateViewHolder, decides which branch runs.
        PageItem pageItem = items.get(position);

        // Branches test the holder class, not the row type, so they must stay in step with the
        // viewType-to-holder mapping above.
        if (holder instanceof ReadLoadHolder) {

            ReadLoadHolder holder1 = (ReadLoadHolder) holder;
            holder1.bindPage(pageItem);
            // Both visibility states are set on every bind, so a recycled holder never keeps a
            // stale no-data view.
            if (pageItem.showNoData) {
                holder1.ll_top.setVisibility(View.VISIBLE);
                holder1.view_no_data.setImage(pageItem.noDataImage);
                holder1.view_no_data.setVisibility(View.VISIBLE);
                holder1.view_no_data.setOnClickRefresh(new ReadHorViewRunnable(holder1, pageItem));
            } else {
                holder1.ll_top.setVisibility(View.GONE);
                holder1.view_no_data.setVisibility(View.GONE);
            }

        } else if (holder instanceof ReadAdHolder) {

            ReadAdHolder holder1 = (ReadAdHolder) holder;
            holder1.bindPage(pageItem);

            // An empty payload list means a full bind; a non-empty one means only the
            // continue-reading timer changed.
            if (payloads.isEmpty()) {
                holder1.tv_content.bindPage(holder1.readContext.config, pageItem);
                ReadAdView readAdView = holder1.view_read_ad;
                if (readAdView.getContext() instanceof Activity) {
                    //加载原生广告
                    AdNativeMiddlePlaceholderView placeholderView = readAdView.adPlaceholderView;
                    Activity activity = (Activity) readAdView.getContext();
                    String unitId = AdManager.Companion.getNativeUnitId(R.string.ad_native);
                    placeholderView.enumPath = AdScene.READ_AD;
                    AgentHelper.getInstance().trackEvent("ad_coverbanner_show");
                    ((LinearLayout) placeholderView._$_findCachedViewById(R.id.ll_palace)).setVisibility(View.VISIBLE);
                    ((LinearLayout) placeholderView._$_findCachedViewById(R.id.ll_native_ad)).setVisibility(View.GONE);
                    AgentHelper.getInstance().logEventParam("Native_scene", "ad_placement", "Read");
                    AgentHelper.getInstance().logEventParam("Native_scene", "Style", "big");
                    AgentHelper.getInstance().logEvent("Native_Query");
                    // The readiness check only chooses which event is logged; the load below runs
                    // either way.
                    if (new AdManager().isUnitReady(unitId)) {
                        AgentHelper.getInstance().logEvent("Native_Ready");
                    } else {
                        AgentHelper.getInstance().logEvent("Native_Not_Ready");
                    }
                    IGoogleAdmob adListener = new NativeAdListener(activity, placeholderView);
                    // With no network, nothing is requested and the placeholder stays visible.
                    if (app.util3.AppUtils.isNetworkAvailable(activity)) {
                        // If the ad SDK has not been initialised, the listener is told the load
                        // failed instead of a request being made.
                        if (!AdSdkStatus.INSTANCE.initialized) {
                            adListener.initAdFail(3, unitId, -10001);
                        } else {
                            AdSdkManager.getInstance().loadNativeAd(activity, unitId, adListener);
                        }
                    }
                }
                // Runs on every full bind, whether or not the context was an Activity and the
                // native ad branch above ran.
                holder1.view_read_ad.updateAdState();
                Drawable drawable = AppCompatResources.getDrawable(holder1.tv_chapter_title.getContext(), R.drawable.ic_svg_ad_love);
                holder1.tv_chapter_title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                holder1.tv_chapter_title.setCompoundDrawablePadding(6);
                holder1.tv_chapter_title.setText(holder1.tv_chapter_title.getResources().getString(R.string.ad_txt_support));
                // A full bind resets the timer to zero; later partial binds supply the real value.
                holder1.view_read_ad.setContinueReadTime(0);
            } else {
                // The first payload must be an Integer; any other object type throws
                // ClassCastException on this cast.
                int times = (int) payloads.get(0);
                holder1.view_read_ad.setContinueReadTime(times);
            }

        } else if (holder instanceof BookInfoHolder) {

            BookInfoHolder holder1 = (BookInfoHolder) holder;

            // Book info in scroll mode sizes itself to its content and has no top bar or shadow.
            if (holder1.readContext.pageStyle == 10001) {
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
                holder1.itemView.getLayoutParams().height = -2;
                holder1.ll_top.setVisibility(View.GONE);
                holder1.itemView.setElevation(0);
            } else

            {
                //控制离开动画效果
                if (holder1.readContext.config.getPageConfig().pageMode == PageMode.COVER) {
                    // In cover page mode the row gets elevation 20 so it draws above the page
                    // beneath; other paged modes use 0.
                    holder1.itemView.setElevation(20);
                } else {
                    holder1.itemView.setElevation(0);
                }

                holder1.ll_top.setVisibility(View.VISIBLE);
                // Rows with no chapter id, or id "0", show the book name as the bar title;
                // otherwise the row's own title is used.
                if (TextUtils.isEmpty(pageItem.chapterId) || "0".equals(pageItem.chapterId)) {
                    holder1.tv_chapter_title.setText(holder1.readContext.config.getBookInfoBean().bookName);
                } else {
                    holder1.tv_chapter_title.setText(pageItem.title);
                }

                holder1.ll_back.setOnClickListener(new ReadBookInfoClickListener(holder1));
            }
            holder1.itemView.setBackgroundColor(holder1.readContext.backgroundColor);
            holder1.tv_content.bindPage(holder1.readContext.config, pageItem);
            // The cover is loaded only when the global config exists and a statics base URL is
            // set; otherwise iv_cover keeps whatever image it already held.
            if (AppUtils.getInstance().getConfigManager().getConfig() != null) {
                if (!TextUtils.isEmpty(NovelHelper.Companion.getStaticsBaseUrl())) {
                    ImageLoader.loadRoundedImage(holder1.iv_cover.getContext(), NovelHelper.Companion.resolveUrl(holder1.readContext.config.getBookInfoBean().bookCoverThumb), holder1.iv_cover.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6)).into(holder1.iv_cover);
                }
            }
            holder1.tv_name.setText(holder1.readContext.config.getBookInfoBean().bookName);
            holder1.tv_author.setText(holder1.readContext.config.getBookInfoBean().authorNickName);

            // The best-author badge needs both act type 3 and a rank of 10 or better; for example,
            // rank 11 hides it.
            if (holder1.readContext.config.getBookInfoBean().getAuthorYearActType() == 3 && holder1.readContext.config.getBookInfoBean().getAuthorYearActRank() <= 10) {
                holder1.ll_best.setVisibility(View.VISIBLE);
                holder1.tv_best.setText(holder1.tv_best.getContext().getResources().getString(R.string.year_txt_optimum_author));
            } else {
                holder1.ll_best.setVisibility(View.GONE);
            }

            holder1.tv_score.setText(String.valueOf(holder1.readContext.config.getBookInfoBean().score));
            float score = holder1.readContext.config.getBookInfoBean().score;
            //设置评分（几个星）
            AppUtils.setStarRatingColors(score, holder1.ll_grade, R.color.color_icon_i3, R.color.color_bg_c3, holder1.ll_grade.getContext().getResources().getDimensionPixelSize(R.dimen.dp_11));

            // Serial status 2 shows the complete label; every other value shows ongoing.
            if (holder1.readContext.config.getBookInfoBean().getSerialStatus() == 2) {
                holder1.tv_book_status.setText(holder1.tv_book_status.getContext().getResources().getString(R.string.book_txt_complete));
            } else {
                holder1.tv_book_status.setText(holder1.tv_book_status.getContext().getResources().getString(R.string.book_txt_ongoing));
            }

            // Builds text such as "120 Contents" from the chapter count and the localized word.
            holder1.tv_book_contents.setText(String.format("%d %s", holder1.readContext.config.getBookInfoBean().getChapterCount(), holder1.tv_book_contents.getContext().getResources().getString(R.string.details_txt_contents)));
            // The label container is cleared first because holders are reused; without this,
            // labels from earlier binds would pile up.
            holder1.fl_label.removeAllViews();
            if (!TextUtils.isEmpty(holder1.readContext.config.getBookInfoBean().categoryNames)) {


                // categoryNames is parsed as JSON into a string map keyed by language code.
                Type stringToken = new StringMapTypeToken(holder1).getType();
                HashMap<String, String> hashMap = JsonUtils.gson.fromJson(holder1.readContext.config.getBookInfoBean().categoryNames, stringToken);
                // The category label uses the entry for the current app language; if there is no
                // such key, the label text is null.
                String categoryName = hashMap.get(AppUtils.getAppLanguage());

                View labelView = LayoutInflater.from(holder1.fl_label.getContext()).inflate(R.layout.item_read_label, holder1.fl_label, false);
                TextView textView = labelView.findViewById(R.id.tv_label);
                textView.setText(categoryName);
                holder1.fl_label.addView(labelView);

                // Each label gets its own listener built with the holder and the category name it
                // shows.
                textView.setOnClickListener(new CategoryBookListClickListener(holder1, categoryName));
            }

            if (!CollectionUtils.isEmpty(holder1.readContext.config.getBookInfoBean().getBookTagInfoList())) {

                // The break at index 4 caps tags at five, so the container holds at most six
                // labels including the category.
                for (int i = 0; i < holder1.readContext.config.getBookInfoBean().getBookTagInfoList().size(); i++) {
                    View tagView = LayoutInflater.from(holder1.fl_label.getContext()).inflate(R.layout.item_read_label, holder1.fl_label, false);
                    TextView text = tagView.findViewById(R.id.tv_label);
                    text.setText(holder1.readContext.config.getBookInfoBean().getBookTagInfoList().get(i).tag_name);
                    text.setOnClickListener(new BookTagClickListener(holder1, i));
                    holder1.fl_label.addView(tagView);
                    if (i == 4) {
                        break;
                    }
                }
            }

        } else if (holder instanceof BookIntroHolder) {

            BookIntroHolder holder1 = (BookIntroHolder) holder;

            // The intro row repeats the book-info layout rules for scroll mode, elevation and
            // title.
            if (holder1.readContext.pageStyle == 10001) {
                holder1.itemView.getLayoutParams().height = -2;
                holder1.ll_top.setVisibility(View.GONE);
                holder1.itemView.setElevation(0);
            } else {
                //控制离开动画效果
                if (holder1.readContext.config.getPageConfig().pageMode == PageMode.COVER) {
                    holder1.itemView.setElevation(20);
                } else {
                    holder1.itemView.setElevation(0);
                }

                holder1.ll_top.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(pageItem.chapterId) || "0".equals(pageItem.chapterId)) {
                    holder1.tv_chapter_title.setText(holder1.readContext.config.getBookInfoBean().bookName);
                } else {
                    holder1.tv_chapter_title.setText(pageItem.title);
                }

                holder1.ll_back.setOnClickListener(new BookIntroPageClickListener(holder1));
            }
            holder1.itemView.setBackgroundColor(holder1.readContext.backgroundColor);
            holder1.tv_content.bindPage(holder1.readContext.config, pageItem);
            // The title size comes from the configured line height, while the intro uses the
            // configured text size, both in pixels.
            holder1.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder1.readContext.config.getPageConfig().textSize.lineHeight);
            holder1.tv_intro.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder1.readContext.config.getPageConfig().textSize.textSize);
            // Extra line spacing is the configured spacing minus 6 pixels, with the spacing
            // multiplier left at 1.
            holder1.tv_intro.setLineSpacing(holder1.readContext.config.getPageConfig().lineSpacing - 6, 1);
            int lineCount = (pageItem.contentHeight - holder1.tv_title.getLineHeight() - holder1.tv_title.getContext().getResources().getDimensionPixelSize(R.dimen.dp_12)) / holder1.tv_intro.getLineHeight() - 1;
            holder1.tv_intro.setMaxLines(lineCount);
            // Scroll mode adds bottom padding to the intro text.
            if (holder1.readContext.pageStyle == 10001) {
                holder1.tv_intro.setPadding(0, 0, 0, holder1.tv_intro.getContext().getResources().getDimensionPixelSize(R.dimen.dp_60));
            }
            holder1.tv_intro.setText(holder1.readContext.config.getBookInfoBean().bookDesc);
        } else if (holder instanceof ReadPayHolder) {
            ReadPayHolder holder2 = (ReadPayHolder) holder;
            holder2.bindPage(pageItem);
            holder2.tv_content.bindPage(holder2.readContext.config, pageItem);
            // Pay views are bound only when the shared chapter list has entries; with an empty
            // list the holder keeps its previous state.
            if (holder2.readContext.config.getChapterList() != null && holder2.readContext.config.getChapterList().size() > 0) {
                // The chapter on this page is looked up by pageItem.chapterPosition in the shared
                // chapter list.
                BookChapterInfoBean bookChapterInfoBean = holder2.readContext.config.getChapterList().get(pageItem.chapterPosition);

                // Row type 1 shows a coin unlock; the only other type routed here, 2, shows the ad
                // unlock in the else branch.
                holder2.ll_pay_view.setVisibility(View.VISIBLE);
                if (pageItem.type == 1) {
                    UserAccountManager accountManager = AppUtils.getInstance().getUserAccountManager();
                    IggUserInfo userInfo;
                    UserWealthBean userWealth;
                    int isPay = 0;
                    // Each link in the account, user and wealth chain is null-checked, so any
                    // missing link leaves isPay at 0 and selects the non-paying layout.
                    if (accountManager != null && (userInfo = accountManager.getUserInfo()) != null && (userWealth = userInfo.user_wealth) != null) {
                        isPay = userWealth.is_pay;
                    }
                    //付费用户显示多档解锁选项
                    if (isPay == 1) {
                        AgentHelper.getInstance().logIggBehavior("unlock_paid_chapter_display");
                        holder2.view_pay_money_1.setVisibility(View.GONE);
                        holder2.rl_pay_money.setVisibility(View.VISIBLE);
                        holder2.ll_pay_ad.setVisibility(View.GONE);
                        // mutate() gives this view its own copy of the background drawable, so
                        // changing the corner radius and colour does not affect other views that
                        // share the same drawable.
                        GradientDrawable drawable = (GradientDrawable) holder2.rl_pay_money.getBackground().mutate();
                        drawable.setCornerRadius(holder2.rl_pay_money.getResources().getDimensionPixelSize(R.dimen.dp_16));
                        drawable.setColor(holder2.rl_pay_money.getResources().getColor(holder2.readContext.config.getPageConfig().bgColor.buttonColor));

                        String coins = holder2.rl_pay_money.getResources().getString(R.string.me_txt_coins);
                        String bonus = holder2.rl_pay_money.getResources().getString(R.string.me_txt_bonus);
                        List<BookChapterInfoBean> bookChapterInfoBeanList = holder2.readContext.config.getChapterList();

                        //拷贝一份配置，方便修改
                        List<NewPayPageLockItemInfo> chapterConfig = null;
                        // Tiers come from the remote unlock config; a missing config or a thrown
                        // exception leaves chapterConfig null, and then only the single-chapter
                        // tier is offered.
                        if (AppUtils.getInstance().getConfigManager().getConfig() != null && AppUtils.getInstance().getConfigManager().getConfig().unlock_config != null) {
                            try {
                                chapterConfig = AppUtils.getInstance().getConfigManager().getConfig().unlock_config.chapter_config;
                            } catch (Exception e) {

                            }
                        }
                        // Tiers are copied field by field because chapterList, charge and
                        // discountCharge are rewritten below, and writing into the config objects
                        // would change them for later binds.
                        List<NewPayPageLockItemInfo> itemCopies = new ArrayList<>();
                        if (chapterConfig != null) {
                            for (int i = 0; i < chapterConfig.size(); i++) {

                                NewPayPageLockItemInfo itemCopy = chapterConfig.get(i);
                                NewPayPageLockItemInfo newItem = new NewPayPageLockItemInfo();
                                newItem.id = itemCopy.id;
                                newItem.chapter_count = itemCopy.chapter_count;
                                newItem.rate = itemCopy.rate;
                                newItem.chapterList = itemCopy.chapterList;
                                newItem.charge = itemCopy.charge;
                                newItem.discountCharge = itemCopy.discountCharge;
                                itemCopies.add(newItem);
                            }
                        }

                        //最后增加一层单章解锁，固定产品
                        NewPayPageLockItemInfo itemNew1 = new NewPayPageLockItemInfo();
                        // The fixed single-chapter tier, marked by id -1 and rate -1, is always
                        // added last, so the tier list below is never empty.
                        itemNew1.id = -1;
                        itemNew1.chapter_count = 1;
                        itemNew1.rate = -1;
                        itemCopies.add(itemNew1);

                        //计算每个item的价格和包含章节
                        boolean isResetUnlockProduct = false;
                        //计算每个item的信息，章节数不满足的item不加入
                        List<NewPayPageLockItemInfo> itemListNoFinal = new ArrayList<>();
                        // Builds the tier list in config order; a tier whose chapter_count cannot
                        // be filled is dropped.
                        for (int i = 0; i < itemCopies.size(); i++) {
                            NewPayPageLockItemInfo itemTmp = itemCopies.get(i);
                            //以单章解锁 单独处理
                            if (itemTmp.id == -1) {
                                // The single-chapter tier covers only the current chapter: its
                                // full price is getCharge and its shown price is getRealCharge.
                                List<BookChapterInfoBean> chapters = new ArrayList<>();
                                BookChapterInfoBean tmpcur = bookChapterInfoBean;

                                chapters.add(tmpcur);
                                itemTmp.chapterList = chapters;
                                itemTmp.charge = bookChapterInfoBean.getCharge();
                                itemTmp.discountCharge = (int) (bookChapterInfoBean.getRealCharge());
                                itemListNoFinal.add(itemTmp);
                                continue;
                            } else if (itemTmp.chapter_count != 0) {
                                // A tier of N chapters scans forward from the current chapter and
                                // collects only chapters that have a real charge and are not yet
                                // paid.
                                float totalCharge = 0;
                                List<BookChapterInfoBean> chapters = new ArrayList<>();
                                int count = 0;
                                // The scan starts at the current chapter, so the chapter on this
                                // page counts toward N if it is still locked.
                                for (int j = pageItem.chapterPosition; j < bookChapterInfoBeanList.size(); j++) {
                                    BookChapterInfoBean tmp2 = bookChapterInfoBeanList.get(j);
                                    //免费的章节就不弄进去了
                                    if (tmp2.getRealCharge() > 0 && tmp2.getPaid() != 1) {
                                        chapters.add(tmp2);
                                        count++;
                                        totalCharge += tmp2.getCharge();
                                    }
                                    // Stops as soon as N chapters are collected; if the list ends
                                    // first, count stays below N.
                                    if (count == itemTmp.chapter_count) {
                                        break;
                                    }
                                }
                                if (count == itemTmp.chapter_count) {
                                    int rate = itemTmp.rate;
                                    // The discount is a percentage of the summed full charges,
                                    // truncated; for example, rate 80 over 10 chapters at 30 coins
                                    // each gives (int)(80*300*0.01) = 240 coins.
                                    int discountCharge = (int) (rate * totalCharge * 0.01);

                                    itemTmp.chapterList = chapters;
                                    itemTmp.charge = totalCharge;
                                    itemTmp.discountCharge = discountCharge;
                                    itemListNoFinal.add(itemTmp);
                                } else {
                                    //第一个选项不满足时，要把全本解锁移到最前面
                                    if (i == 0) {
                                        // Only a failure of the first config tier triggers the
                                        // reorder that moves the whole-book tier to the front.
                                        isResetUnlockProduct = true;
                                    }
                                    continue;
                                }


                            } else {
                                //全本解锁 计算区间内有多少个必定解锁的，纳入
                                float totalCharge = 0;
                                // A tier with chapter_count 0 is the whole book: it scans from
                                // index 0, not from the current chapter, and gathers every locked,
                                // chargeable chapter.
                                List<BookChapterInfoBean> chapters = new ArrayList<>();
                                for (int j = 0; j < bookChapterInfoBeanList.size(); j++) {
                                    BookChapterInfoBean tmp = bookChapterInfoBeanList.get(j);
                                    //免费的章节就不弄进去了
                                    if (tmp.getRealCharge() > 0 && tmp.getPaid() != 1) {
                                        chapters.add(tmp);
                                        totalCharge += tmp.getCharge();
                                    }
                                }

                                int rate = itemTmp.rate;
                                //最后算折扣价格
                                int chargeOff = (int) (rate * totalCharge * 0.01);
                                itemTmp.chapterList = chapters;
                                itemTmp.charge = totalCharge;
                                itemTmp.discountCharge = chargeOff;
                                itemListNoFinal.add(itemTmp);
                            }
                        }

                        // Moves the first tier with chapter_count 0 to index 0; if there is none,
                        // the order is left unchanged.
                        if (isResetUnlockProduct) {
                            //把全本解锁移到第一个
                            NewPayPageLockItemInfo quanben = null;
                            for (int i = 0; i < itemListNoFinal.size(); i++) {
                                NewPayPageLockItemInfo tmpquanben = itemListNoFinal.get(i);
                                if (tmpquanben.chapter_count == 0) {
                                    quanben = tmpquanben;
                                    itemListNoFinal.remove(i);
                                    break;
                                }
                            }
                            if (quanben != null) {
                                itemListNoFinal.add(0, quanben);
                            }
                        }

                        //第一个必定有一个
                        NewPayPageLockItemInfo lockItem = itemListNoFinal.get(0);

                        // The first tier is shown in the large slot, labelled by kind: whole book,
                        // this chapter, or next N chapters.
                        if (lockItem.chapter_count == 0) {
                            //全本解锁
                            holder2.tv_item1_chapter_num.setText(String.format(holder2.tv_item1_chapter_num.getResources().getString(R.string.word_all_lest_chapter), String.valueOf(lockItem.chapterList.size())));
                            holder2.tv_item1_rate_num.setVisibility(View.VISIBLE);
                            // The whole-book tier shows its rate as is, for example "80%".
                            holder2.tv_item1_rate_num.setText(String.format("%s%%", String.valueOf(lockItem.rate)));
                        } else if (lockItem.id == -1) {
                            holder2.tv_item1_rate_num.setVisibility(View.GONE);
                            holder2.tv_item1_chapter_num.setText(holder2.tv_item1_chapter_num.getResources().getString(R.string.word_unlock_this_chapter));
                        } else {
                            // A next-N tier shows the saving rather than the rate; rate 80
                            // displays as "-20%".
                            holder2.tv_item1_chapter_num.setText(String.format(holder2.tv_item1_chapter_num.getResources().getString(R.string.word_next_chapter), String.valueOf(lockItem.chapter_count)));
                            holder2.tv_item1_rate_num.setVisibility(View.VISIBLE);
                            holder2.tv_item1_rate_num.setText(String.format(Locale.ENGLISH, "-%d%%", 100 - lockItem.rate));
                        }
                        // The event name ends with the tier's chapter_count, for example "_0" for
                        // the whole book and "_1" for the single chapter.
                        AgentHelper.getInstance().logIggBehavior("unlock_paid_chapter_display_" + lockItem.chapter_count);

                        // Both prices are cast to int before formatting, so fractional charges are
                        // dropped in the display.
                        holder2.tv_item1_really_coins.setText(String.format("%s %s", (int) lockItem.discountCharge, coins));
                        holder2.tv_item1_origin_coins.setText(String.format("%s %s", (int) lockItem.charge, coins));
                        holder2.tv_item1_origin_coins.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                        // The purchase listener gets the tier shown in the large slot along with
                        // this row.
                        holder2.ll_item1.setOnClickListener(new PaidChapterBuyClickListener(holder2, lockItem, pageItem));

                        // bonusNum ends up equal to config.getBonus() in every case.
                        int bonusNum = 0;
                        if (holder2.readContext.config.getBonus() != 0) {
                            bonusNum = holder2.readContext.config.getBonus();
                        }
                        holder2.tv_my_coins.setText(String.format("%s  %s", UserStatusHelper.INSTANCE.getCoins(), coins));
                        holder2.tv_my_bonus.setText(String.format("%s  %s", bonusNum, bonus));
                        // Tiers after the first go into a two-column grid inside the pay view; the
                        // grid shares the chapter list and the same large-slot tier and row
                        // through UnlockArgs.
                        if (itemListNoFinal.size() > 1) {
                            // subList is a view over the local tier list; it is built fresh on
                            // each bind and is not changed afterwards.
                            List<NewPayPageLockItemInfo> itemLockInfoList = itemListNoFinal.subList(1, itemListNoFinal.size());

                            Context context = holder2.rl_UnlockItem.getContext();
                            GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
                            holder2.rl_UnlockItem.setLayoutManager(layoutManager);
                            PayUnlockAdapter payUnlockAdapter = new PayUnlockAdapter();
                            payUnlockAdapter.newPayPageLockItemInfoList = itemLockInfoList;
                            payUnlockAdapter.bookChapterInfoBeanList = bookChapterInfoBeanList;
                            UnlockArgs adapterCallback = new UnlockArgs(holder2, lockItem, pageItem);
                            payUnlockAdapter.clickListener = adapterCallback;

                            holder2.rl_UnlockItem.setAdapter(payUnlockAdapter);
                        } else {
                            // With only one tier the grid's adapter is cleared, so a reused holder
                            // shows no tiers left over from an earlier bind.
                            holder2.rl_UnlockItem.setAdapter(null);
                        }

                        // The auto-unlock toggle shows the config's current auto-select state, and
                        // its listener is given the holder.
                        holder2.iv_auto_lock.setSelected(holder2.readContext.config.getAutoSelect());
                        holder2.ll_auto_lock.setOnClickListener(new AutoLockToggleListener(holder2));

                    } else {
                        AgentHelper.getInstance().logIggBehavior("new_unlock_default_display");
                        holder2.view_pay_money_1.setVisibility(View.VISIBLE);
                        holder2.rl_pay_money.setVisibility(View.GONE);
                        holder2.ll_pay_ad.setVisibility(View.GONE);


                        // Non-paying users see the current chapter's real price next to their coin
                        // and bonus balances.
                        int myBalance = UserStatusHelper.INSTANCE.getCoins(); //coins
                        int myBonus = holder2.readContext.config.getBonus(); //bonus
                        holder2.tv_chapter_coins_1.setText(String.valueOf(bookChapterInfoBean.getRealCharge()));
                        holder2.tv_my_coins_1.setText(String.valueOf(myBalance));
                        holder2.tv_my_bonus_1.setText(String.valueOf(myBonus));
                        //获取充值的产品列表，然后进行选择默认充值方案
                        List<ProductItem> productItems = holder2.readContext.config.getProductItemList();
                        ProductItem defaultSelectItem = null; //筛选之后的
                        String productIdFix = null;

                        // A default top-up product is chosen only when a product list exists.
                        if (!(productItems == null || productItems.isEmpty())) {
                            if (AppUtils.getInstance().getConfigManager().getConfig() != null && AppUtils.getInstance().getConfigManager().getConfig().unlock_config != null) {
                                try {
                                    productIdFix = AppUtils.getInstance().getConfigManager().getConfig().unlock_config.item_id;
                                } catch (Exception e) {

                                }
                            }


                            // selectTmp keeps the index of the first fallback candidate; -1 means
                            // none was found.
                            int selectTmp = -1;
                            // A product whose item_id equals the configured item_id wins at once,
                            // even if a fallback was seen earlier.
                            for (int i = 0; i < productItems.size(); i++) {
                                ProductItem productItem = productItems.get(i);
                                //强制指定了产品
                                if (!TextUtils.isEmpty(productIdFix) && Intrinsics.areEqual(productItem.getItem_id(), productIdFix)) {
                                    defaultSelectItem = productItem;
                                    break;
                                }

                                //否则排除活动产品，取第一个可在该位置展示的产品
                                boolean isPreAct = true;
                                // Products with is_act equal to 1 are excluded from the fallback;
                                // a null is_act counts as not excluded.
                                if (productItem.is_act() == null || productItem.is_act() != 1) {
                                    isPreAct = false;
                                }

                                boolean isPositionPage = true;
                                // A null position list is accepted; otherwise the list must
                                // contain 1.
                                if (productItem.get_position_type() != null && !productItem.get_position_type().contains(1)) {
                                    isPositionPage = false;
                                }
                                // For example, products [A with is_act 1, B with positions [2], C
                                // with positions null] give selectTmp 2, which is C.
                                if (!isPreAct && isPositionPage) {
                                    if (selectTmp == -1) {
                                        selectTmp = i;
                                    }

                                }
                            }

                            //未被赋值
                            if (defaultSelectItem == null && selectTmp != -1) {
                                // The fallback is used only when no configured product matched.
                                defaultSelectItem = productItems.get(selectTmp);
                            }
                        }


                        // If coins plus bonus cover the real price, a direct unlock button
                        // replaces the product cards; for example, 40 coins plus 20 bonus unlock a
                        // chapter priced 60.
                        if (myBalance + myBonus >= bookChapterInfoBean.getRealCharge()) {
                            AgentHelper.getInstance().logIggBehavior("unlock_with_balance_display");
                            holder2.ll_product_item_1.setVisibility(View.GONE);
                            holder2.tv_unlock_1.setVisibility(View.VISIBLE);

                            // The direct unlock listener also receives the default product, which
                            // may be null.
                            holder2.tv_unlock_1.setOnClickListener(new BalanceUnlockClickListener(holder2, bookChapterInfoBean, pageItem, defaultSelectItem));
                        } else {
                            //设置不够的情况
                            holder2.ll_product_item_1.setVisibility(View.VISIBLE);
                            // When the balance is short, the top-up cards are shown, and the
                            // top-up icon gets a recharge listener built with the holder.
                            holder2.tv_unlock_1.setVisibility(View.GONE);
                            holder2.iv_topup_1.setOnClickListener(new RechargeClickListener(holder2));

                            // The VIP products are copied into a local list before being searched.
                            List<ProductItem> vipProducts = new ArrayList<>();
                            vipProducts.addAll(PayManager.INSTANCE.getVipProducts());
                            ProductItem monthProduct = null;
                            //得到包月产品
                            if (!vipProducts.isEmpty()) {

                                String androidUnlockMonthType = null;
                                if (AppUtils.getInstance().getConfigManager().getConfig() != null) {
                                    // The monthly product id comes from android_unlock_month_type;
                                    // if it is null or empty, no monthly product is offered.
                                    String remove = AppUtils.getInstance().getConfigManager().getConfig().android_unlock_month_type;
                                    if (remove != null && !remove.isEmpty()) {
                                        androidUnlockMonthType = AppUtils.getInstance().getConfigManager().getConfig().android_unlock_month_type;
                                    }


                                }


                                if (!TextUtils.isEmpty(androidUnlockMonthType)) {
                                    for (int i = 0; i < vipProducts.size(); i++) {
                                        ProductItem tmp = vipProducts.get(i);
                                        if (Intrinsics.areEqual(tmp.getItem_id(), androidUnlockMonthType)) {
                                            monthProduct = tmp;
                                            break;
                                        }

                                    }
                                    // A matched product is kept only if its pay_type is 2 and its
                                    // power_type is 1 or 2; any null field discards it.
                                    if (monthProduct != null) {
                                        Integer payType = monthProduct.getPay_type();
                                        Integer powerType = monthProduct.getPower_type();
                                        if (payType == null || payType != 2 || powerType == null || (powerType != 1 && powerType != 2)) {
                                            monthProduct = null;
                                        }
                                    }

                                }
                            }


                            // Without a qualifying monthly product, its card and price line are
                            // hidden.
                            if (monthProduct == null) {
                                holder2.rl_month_product_1.setVisibility(View.GONE);
                                holder2.tv_month_card_price_1.setVisibility(View.GONE);
                            } else {
                                holder2.tv_month_card_price_1.setText(String.format(holder2.tv_month_card_price_1.getResources().getString(R.string.word_cannel_month), PayManager.INSTANCE.formatPrice(monthProduct)));

                                // When total_price is null, tv_month_all_1 is not updated on this
                                // bind.
                                if (monthProduct.getTotal_price() != null) {
                                    holder2.tv_month_all_1.setText(String.format(holder2.tv_month_all_1.getResources().getString(R.string.word_total), String.valueOf(monthProduct.getTotal_price())));
                                }

                                holder2.iv_ask_1.setOnClickListener(new MonthExplainClickListener(holder2, monthProduct));
                                holder2.tv_month_coins_1.setText(String.valueOf(monthProduct.getCoins()));
                                holder2.tv_month_bonus_1.setText(String.valueOf(monthProduct.getBonus()));

                                // A null total_price is treated as 0 in the daily figure below.
                                int total = monthProduct.getTotal_price() != null ? monthProduct.getTotal_price().intValue() : 0;

                                // The third figure is the total minus coins and bonus; for
                                // example, 3000 - (1000 + 500) shows 1500.
                                holder2.tv_month_day_bonus_1.setText(String.valueOf(total - (monthProduct.getCoins() + monthProduct.getBonus())));

                                // With no product title, the card shows the formatted price and
                                // hides the first-purchase hint; with a title, it shows the title
                                // and the hint.
                                if (PayManager.INSTANCE.getProductTitle(monthProduct) == null) {
                                    holder2.iv_first_hint_1.setVisibility(View.GONE);

                                    holder2.tv_month_price_1.setText(String.format("%s %s", PayManager.INSTANCE.formatPrice(monthProduct), holder2.tv_month_price_1.getResources().getString(R.string.submonth_monthly)));
                                } else {
                                    holder2.iv_first_hint_1.setVisibility(View.VISIBLE);

                                    holder2.tv_month_price_1.setText(String.format("%s %s", PayManager.INSTANCE.getProductTitle(monthProduct), holder2.tv_month_price_1.getResources().getString(R.string.submonth_monthly)));
                                }
                                holder2.rl_month_product_1.setOnClickListener(new DefaultMonthClickListener(holder2, monthProduct));
                            }


                            // Without a default product, the top-up card is hidden.
                            if (defaultSelectItem == null) {
                                holder2.rl_in_product_1.setVisibility(View.GONE);
                            } else {
                                // The total counts base and first-purchase extras for both coins
                                // and bonus; for example, 500 + 100 + 200 + 50 gives 850.
                                int allCoin = defaultSelectItem.getCoins() + defaultSelectItem.getBonus() + defaultSelectItem.getFirst_extra_coins() + defaultSelectItem.getFirst_extra_bonus();
                                holder2.tv_in_all_1.setText(String.format(holder2.tv_in_all_1.getResources().getString(R.string.word_total), String.valueOf(allCoin)));
                                holder2.tv_in_price_1.setText(PayManager.INSTANCE.formatPrice(defaultSelectItem));
                                holder2.tv_in_coins_1.setText(String.valueOf(defaultSelectItem.getCoins() + defaultSelectItem.getFirst_extra_coins()));
                                holder2.tv_in_bonus_1.setText(String.valueOf(defaultSelectItem.getBonus() + defaultSelectItem.getFirst_extra_bonus()));


                                holder2.rl_in_product_1.setOnClickListener(new NoMonthUnlockClickListener(holder2, monthProduct, bookChapterInfoBean, pageItem, defaultSelectItem));
                            }


                        }


                        // This toggle is bound in both balance cases, using the same auto-select
                        // state as the paying layout.
                        holder2.iv_auto_lock_1.setSelected(holder2.readContext.config.getAutoSelect());
                        holder2.ll_auto_lock_1.setOnClickListener(new AltAutoLockToggleListener(holder2));
                    }
                } else {
                    // The ad-unlock layout hides both coin layouts and uses the theme's button
                    // colour as a background resource.
                    holder2.view_pay_money_1.setVisibility(View.GONE);
                    holder2.rl_pay_money.setVisibility(View.GONE);
                    holder2.ll_pay_ad.setVisibility(View.VISIBLE);
                    holder2.ll_pay_ad.setBackgroundResource(holder2.readContext.config.getPageConfig().bgColor.buttonColor);
                    holder2.ll_pay_button.setOnClickListener(new AdUnlockClickListener(holder2));
                }
            }
        } else if (holder instanceof ReadEndViewHolder) {
            // End-view rows delegate all their content to the holder.
            ReadEndViewHolder holder1 = (ReadEndViewHolder) holder;
            holder1.bindPage(pageItem);
            holder1.bind(pageItem);
        } else if (holder instanceof ReadInterViewHolder) {
            // Interstitial rows pass the payloads through, so partial updates are handled by the
            // holder.
            ReadInterViewHolder holder1 = (ReadInterViewHolder) holder;
            holder1.bindPage(pageItem);
            holder1.bindWithPayloads(pageItem, payloads);

        } else {
            // Any holder not matched above is the content holder, which renders the page text with
            // the shared config.
            ReadContentHolder holder2 = (ReadContentHolder) holder;
            holder2.bindPage(pageItem);
            holder2.tv_content.bindPage(holder2.readContext.config, pageItem);
        }
    }

    /**
     * Declares no methods; it serves only as the type of the public callback field.
     */
    public interface Callback {

    }
}
