/*
 * "Switch" button of the retain dialog: it advances to the next recommended book, wrapping around,
 * rebinds the dialog's views and logs the click.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;

public class RetainSwitchClickListener implements View.OnClickListener {

    public final ReadBackRecommendDialog dialog;

    public RetainSwitchClickListener(ReadBackRecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.index++;
        // Wraps past the end. With 3 books, index 2 becomes 3, which is greater than 2, so it
        // resets to 0.
        if (dialog.index > dialog.bookList.size() - 1) {
            dialog.index = 0;
        }
        dialog.book = dialog.bookList.get(dialog.index);
        dialog.bindBook();
        AgentHelper.getInstance().logBehaviorEvent("read_retain_switch_click");
    }
}
