/*
 * Dialog dismiss handler that takes no action. The ReadActivity passed in is not stored.
 */
package app.novel.read.page;

import android.content.DialogInterface;

import com.cylerix.android.novel.read.view.ReadActivity;

public class ReadDismissListener implements DialogInterface.OnDismissListener {

    public ReadDismissListener(ReadActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

}
