/*
 * Bottom sheet offering share targets for one ShareHelper payload. The constructor inflates
 * dialog_share, keeps the sheet's BottomSheetBehavior, and attaches one listener per option. Each
 * listener reads the public activity and shareData fields back from this dialog and dismisses it
 * after sharing. showShareDialog builds and shows the dialog in one call, and show forces the
 * sheet fully expanded instead of leaving it at peek height.
 */
package app.novel.person.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.setting.share.ShareHelper;
import app.util3.AppUtils;
import com.cylerix.android.novel.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShareDialog extends BottomSheetDialog {
    public Activity activity;
    public BottomSheetBehavior behavior;
    public ShareHelper shareData;

    public ShareDialog(Activity activity, ShareHelper shareData) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.shareData = shareData;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_share, null);
        setContentView(view);
        // The content view's parent is the bottom sheet container that setContentView creates, so
        // this call must come after setContentView.
        this.behavior = BottomSheetBehavior.from((View) view.getParent());
        findViewById(R.id.ll_facebook).setOnClickListener(new FacebookShareClickListener(this));
        findViewById(R.id.ll_whatsapp).setOnClickListener(new WhatsAppShareListener(this));
        findViewById(R.id.ll_copy).setOnClickListener(new CopyLabelClickListener(this));
        findViewById(R.id.ll_more).setOnClickListener(new MoreShareListener(this));
    }

    public static ShareDialog showShareDialog(Activity activity, ShareHelper shareData) {
        ShareDialog shareDialog = new ShareDialog(activity, shareData);
        shareDialog.show();
        return shareDialog;
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and makes the host activity's status and navigation bars
        // transparent.
        AppUtils.setStatusAndNavigationBarColor(this.activity, getContext().getResources().getColor(android.R.color.transparent));
        // The dialog background colour is applied only from API level 23 upward.
        if (Build.VERSION.SDK_INT >= 23) {
            AppUtils.setDialogBackground(this, getContext().getResources().getColor(R.color.color_bg_c1_1));
        }
        super.onCreate(savedInstanceState);
    }

    @Override // android.app.Dialog, android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override // android.app.Dialog
    public void show() {
        super.show();
        // The sheet is expanded after super.show, once the dialog window exists, so every option
        // is visible without dragging.
        this.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
