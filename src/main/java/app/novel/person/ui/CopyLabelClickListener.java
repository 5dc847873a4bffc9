/*
 * Copies the ShareDialog's share subject to the system clipboard as plain text labelled "Label",
 * shows a success toast and closes the dialog. The Context comes from the dialog's activity and
 * the text from its shareData, both read at click time.
 */
package app.novel.person.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.R;

import app.util3.toast.ToastUtils;

public final class CopyLabelClickListener implements View.OnClickListener {
    public final ShareDialog dialog;

    @Override
    public final void onClick(View view) {
        Context context = dialog.activity;
        String subject = dialog.shareData.subject;
        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", subject));
        ToastUtils.show(R.string.copy_txt_succ);
        dialog.dismiss();
    }

    public CopyLabelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }
}
