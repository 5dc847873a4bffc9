/*
 * Handles the next option of the retention dialog: it dismisses the dialog and, when a listener is
 * set, logs the click and buys only the callback's chapter through the page view, wrapped in a
 * one-chapter lock item.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novelcore.common.entity.NewPayPageLockItemInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import app.novel.analytics.AgentHelper;
import app.reader.settings.unlock.NoMonthUnlockClickListener;

import java.util.ArrayList;

public class RetentionNextClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        dialog.dismiss();

        if ( dialog.listener != null ) {
            NoMonthUnlockClickListener.RetentionCallback callback = ( NoMonthUnlockClickListener.RetentionCallback ) dialog.listener;
            AgentHelper.getInstance().logBehaviorEvent("unlock_retention_popup_next");

            NewPayPageLockItemInfo item = new NewPayPageLockItemInfo();
            // The item carries -1 for id and rate, a count of 1, and a list holding just that
            // chapter; it is priced with the chapter's charge and its real charge cast to int.
            item.id = -1;
            item.chapter_count = 1;
            item.rate = -1;
            ArrayList<BookChapterInfoBean> list = new ArrayList<>();
            list.add(callback.outer.chapter);
            item.chapterList = list;
            item.charge = callback.outer.chapter.getCharge();
            item.discountCharge = ( int ) callback.outer.chapter.getRealCharge();
            (( PageView ) callback.outer.holder.readContext.config).purchaseItem(222, callback.outer.readConfig, callback.outer.productItem, item);
        }
    }

    public RetentionNextClickListener(RetentionDialog dialog) {
        this.dialog = dialog;
    }

    public final RetentionDialog dialog;
}
