/*
 * Click listener whose only action is dismissing the MonthExplainDialog it was built with.
 */
package app.novel.read.page;

import android.view.View;

/**
 * 关闭弹窗点击监听
 */
public class MonthExplainCloseClickListener implements View.OnClickListener {
    public final MonthExplainDialog dialog;

    public MonthExplainCloseClickListener(MonthExplainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the explanation dialog whichever view this listener is bound to.
        dialog.dismiss();
    }
}
