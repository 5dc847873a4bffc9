/*
 * Modal dialog that recommends one book, showing its cover, title, first tag and description with
 * read and close buttons. The constructor inflates the layout and fills the views from bookInfo.
 * create() then shows the dialog, widens it to the full screen width and logs a show event. The
 * dialog is not cancelable, and a back press is passed on to the host activity after the dialog's
 * own handling.
 */
package app.promo2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.core.CoreModule;
import app.novel.analytics.AgentHelper;
import app.util2.AppUtils;

import java.util.List;

public class RecommendDialog extends Dialog {

    public Activity activity;
    public ImageView  coverView ;
    public TextView titleView ;
    public TextView tagView   ;
    public TextView contentView;
    public Button     readButton;
    public ImageView  closeButton;
    public BookInfo bookInfo ;

    public RecommendDialog(Activity activity, BookInfo bookInfo) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.bookInfo = bookInfo;
        setContentView(activity.getLayoutInflater().inflate(R.layout.dialog_deeplink_recommend, null));
        coverView = findViewById(R.id.iv_cover);
        titleView = findViewById(R.id.tv_title);
        tagView = findViewById(R.id.tv_tag);
        contentView = findViewById(R.id.tv_content);
        readButton = findViewById(R.id.bt_read);
        closeButton = findViewById(R.id.iv_close);
        // The cover is loaded only when the config is present, an image base URL is set and the
        // activity is still alive. The load uses the application context.
        if (AppUtils.getInstance().getConfigManager().getConfig() != null) {
            if (!TextUtils.isEmpty(NovelHelper.Companion.getImageBaseUrl())) {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    String url = NovelHelper.Companion.resolveUrl(this.bookInfo.book_cover_thumb);
                    ImageLoader.loadRounded(CoreModule.appContext,
                            url,
                            CoreModule.appContext.getResources().getDimensionPixelSize(R.dimen.dp_4))
                            .into(coverView);
                }
            }
        }

        titleView.setText(this.bookInfo.book_name);
        List<BookTagInfo> book_tag_items = this.bookInfo.book_tag_items; // Book tag info list
        // Only the first tag's name is shown. With no tags, or a null first name, the tag view
        // keeps its layout text.
        if (book_tag_items != null && book_tag_items.size() > 0 && this.bookInfo.book_tag_items.get(0).tag_name != null) {
            tagView.setText(this.bookInfo.book_tag_items.get(0).tag_name);
        }
        contentView.setText(this.bookInfo.book_desc);

        // DeepLinkHelpClick and DeepLinkCloseClick each receive this dialog.
        readButton.setOnClickListener(new DeepLinkHelpClick(this));
        closeButton.setOnClickListener(new DeepLinkCloseClick(this));

    }

    public static RecommendDialog create(Activity currentActivity, BookInfo bookInfo) {
        RecommendDialog recommendDialog = new RecommendDialog(currentActivity, bookInfo);
        // The window attributes are set after show(), so the full-width change applies to the
        // displayed window.
        recommendDialog.show();
        // Set layout parameters of the dialog
        WindowManager.LayoutParams attributes = recommendDialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        recommendDialog.getWindow().setAttributes(attributes);
        AgentHelper.getInstance().logBehaviorEvent("read_retain_show");
        return recommendDialog;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pass the back press on to the host activity
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Sets the host activity's status bar to transparent, not the dialog's window, before the
        // dialog is created.
        activity.getWindow().setStatusBarColor(this.getContext().getResources().getColor(android.R.color.transparent));
        super.onCreate(savedInstanceState);
        // The dialog is not cancelable, so back presses and taps outside it do not cancel it.
        setCancelable(false);
    }
    @Override
    public void onWindowFocusChanged(boolean hasfocus) {
        super.onWindowFocusChanged(hasfocus);
    }

    @Override
    public void show() {
        super.show();
    }
}
