/*
 * Opens the batch-purchase screen from the reading settings dialog. It dismisses the dialog,
 * reaches the reading activity through the dialog's listener, and launches the screen with the
 * book, its chapter list and a starting chapter position. Nothing is launched when no listener is
 * set or when the chapter list is null or empty.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;
import com.cylerix.android.novel.read.view.ReadActivity;

public class BatchBuyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ReadSettingDialog dialog = this.dialog;
        if ( dialog.listener != null ) {
            ReadSettingCallback callback = ( ReadSettingCallback ) dialog.listener;
            dialog.dismiss();
            if ( callback.activity.pageView.getChapterList() != null && callback.activity.pageView.getChapterList().size() > 0 ) {
                ReadActivity activity = callback.activity;
                activity.batchBuyReturned = true;
                // The current chapter position is used only when it is a valid index into the
                // list; for example, position 12 with 10 chapters falls back to 0.
                int position = activity.pageView.getCurChapterPos() < callback.activity.pageView.getChapterList().size()
                        ? callback.activity.pageView.getCurChapterPos() : 0;
                BatchBuyActivity.Companion launcher = BatchBuyActivity.Companion;
                launcher.launch(activity, activity.bookInfoBean, activity.pageView.getChapterList(), position);
            }
        }
    }

    public BatchBuyClickListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final ReadSettingDialog dialog;
}
