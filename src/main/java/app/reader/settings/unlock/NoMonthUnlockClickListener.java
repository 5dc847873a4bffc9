/*
 * Handles the single-chapter unlock button when the user has no monthly card. If a monthly product
 * exists, the first tap of a day shows a retention dialog that offers it, and stores the day in
 * preferences. Otherwise, or on later taps that day, it buys just this chapter through the
 * PageView purchase flow with a one-chapter lock item.
 */
package app.reader.settings.unlock;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novelcore.common.entity.NewPayPageLockItemInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import app.novel.analytics.AgentHelper;
import app.novel.read.page.RetentionDialog;
import app.read.tts.PageItem;
import app.settings.AbConfigHolder;
import app.settings.AppPrefs;
import app.util3.tools.DateUtils;

import java.util.ArrayList;

public class NoMonthUnlockClickListener implements View.OnClickListener {

    public final ReadPayHolder holder;

    /**
     * When null the retention check is skipped and each tap goes straight to the single-chapter
     * purchase.
     */
    public final ProductItem monthProductItem;

    public final BookChapterInfoBean chapter;

    public final PageItem readConfig;

    public final ProductItem productItem;

    public NoMonthUnlockClickListener(ReadPayHolder holder, ProductItem monthProductItem, BookChapterInfoBean chapter, PageItem readConfig, ProductItem productItem) {
        super();
        this.holder = holder;
        this.monthProductItem = monthProductItem;
        this.chapter = chapter;
        this.readConfig = readConfig;
        this.productItem = productItem;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logTrackedEvent("new_unlock_default_no_month_click");
        if (this.monthProductItem != null) {
            // the retention popup is shown at most once per day
            String now = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
            // The in-memory date is reloaded from preferences only when it is unset or differs
            // from today, so repeat taps on the same day skip the read.
            if (AbConfigHolder.lastPopupDate == null || !kotlin.text.StringsKt.equals(AbConfigHolder.lastPopupDate, now, false)) {
                AbConfigHolder.lastPopupDate = AppPrefs.getString("saveCurrentDatePayPageMonthCardHint", "");
            }
            // Example: preferences hold yesterday's date, so the reload gives yesterday, which
            // differs from today. The popup is shown and today is saved. A second tap the same day
            // finds today in memory and falls through to the purchase.
            if (!now.equals(AbConfigHolder.lastPopupDate)) {
                AgentHelper.getInstance().logTrackedEvent("unlock_retention_popup_display");
                AbConfigHolder.lastPopupDate = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
                // Only a non-null date is written to preferences.
                if (AbConfigHolder.lastPopupDate != null) {
                    AppPrefs.putString("saveCurrentDatePayPageMonthCardHint", AbConfigHolder.lastPopupDate);
                }
                // The dialog gets a RetentionCallback linked to this listener, and the return
                // stops the purchase below from running on the same tap.
                RetentionDialog.showRetentionDialog(this.holder.readContext.config.getActivity(), this.monthProductItem, this.productItem).listener = new RetentionCallback(this);
                return;
            }
        }
        NewPayPageLockItemInfo newPayPageLockItemInfo = new NewPayPageLockItemInfo();
        // Built the same way as the balance unlock: id and rate of -1, a count of 1 and only this
        // chapter in the list.
        newPayPageLockItemInfo.id = -1;
        newPayPageLockItemInfo.chapter_count = 1;
        newPayPageLockItemInfo.rate = -1;
        ArrayList<BookChapterInfoBean> chapterInfoBeanList = new ArrayList<>();
        chapterInfoBeanList.add(this.chapter);
        newPayPageLockItemInfo.chapterList = chapterInfoBeanList;
        newPayPageLockItemInfo.charge = this.chapter.getCharge();
        // The chapter's real charge is cast to int for the discount charge.
        newPayPageLockItemInfo.discountCharge = (int) this.chapter.getRealCharge();
        ((PageView) this.holder.readContext.config).purchaseItem(22, this.readConfig, this.productItem, newPayPageLockItemInfo);
    }

    /**
     * Listener of the retention dialog opened by this click; its buttons reach the pay page
     * (holder, products, chapter) through outer.
     */
    public static class RetentionCallback implements RetentionDialog.RetentionListener {
        public final NoMonthUnlockClickListener outer;

        /**
         * The link back to the listener is fixed at construction.
         */
        public RetentionCallback(NoMonthUnlockClickListener outer) {
            this.outer = outer;
        }
    }
}
