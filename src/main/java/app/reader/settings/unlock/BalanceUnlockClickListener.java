/*
 * Buys a single locked chapter with the account balance. It builds a one-chapter lock item from
 * the chapter's charges and hands it, with the page item and product, to the PageView's purchase
 * flow.
 */
package app.reader.settings.unlock;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novelcore.common.entity.NewPayPageLockItemInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import app.novel.analytics.AgentHelper;
import app.read.tts.PageItem;

import java.util.ArrayList;

/**
 * Holds the chapter, page item and product fixed when the pay page binds this listener.
 */
public class BalanceUnlockClickListener implements View.OnClickListener {

    public final ReadPayHolder holder;

    public final BookChapterInfoBean chapter;

    public final PageItem readConfig;

    public final ProductItem productItem;

    public BalanceUnlockClickListener(ReadPayHolder holder, BookChapterInfoBean chapter, PageItem readConfig, ProductItem productItem) {
        super();
        this.holder = holder;
        this.chapter = chapter;
        this.readConfig = readConfig;
        this.productItem = productItem;
    }

    @Override
    public void onClick(View v) {
        // The click is logged before the purchase starts, so it is counted even if the purchase
        // does not finish.
        AgentHelper.getInstance().logTrackedEvent("unlock_with_balance_click");
        NewPayPageLockItemInfo newPayPageLockItemInfo = new NewPayPageLockItemInfo();
        // The lock item carries id and rate of -1 and a chapter count of 1, because it is made
        // here rather than taken from the server's lock list.
        newPayPageLockItemInfo.id = -1;
        newPayPageLockItemInfo.chapter_count = 1;
        newPayPageLockItemInfo.rate = -1;
        ArrayList<BookChapterInfoBean> chapterInfoBeanList = new ArrayList<>();
        chapterInfoBeanList.add(chapter);
        newPayPageLockItemInfo.chapterList = chapterInfoBeanList;
        // The normal charge is kept as is. The discount charge is the chapter's real charge cast
        // to int.
        newPayPageLockItemInfo.charge = chapter.getCharge();
        newPayPageLockItemInfo.discountCharge = (int) chapter.getRealCharge();
        ((PageView) this.holder.readContext.config).purchaseItem(22, this.readConfig, this.productItem, newPayPageLockItemInfo);
    }
}
