/*
 * Shows a non-cancelable retention dialog that recommends books from a list. It starts at the
 * first entry. bindBook fills the cover, title, first tag and description, and reports an exposure
 * each time it runs. Four click handlers built with this dialog drive reading, bonus, closing and
 * switching; they share the public index, book and bookList fields. showIfAlive builds, shows and
 * widens the dialog only while the activity is alive.
 */
package app.novel.read.page;

import g.e.a.d.prompt.UserStatusHelper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.novel.analytics.AgentHelper;
import app.report.event.BookExposureEvent;
import app.core.CoreModule;
import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.util3.AppUtils;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public class ReadBackRecommendDialog extends Dialog {
    public Activity activity;

    public ImageView coverView;
    public TextView  titleView;
    public TextView  tagView;
    public TextView  contentView;
    public TextView  changeView;
    public Button    readButton;
    public Button    bonusButton;
    public ImageView closeButton;

    /**
     * Position of the shown book in bookList. The switch listener is handed this dialog and can
     * use this field.
     */
    public int          index;
    public BookInfo     book;
    public List<BookInfo> bookList;

    /**
     * Rebinds every view from the current book, so it must be called again after book changes.
     */
    public void bindBook()
    {
        // 设置封面图
        if (UserStatusHelper.INSTANCE.getUserInfo() != null
                && !TextUtils.isEmpty(NovelHelper.Companion.getStaticsBaseUrl())
                && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ImageLoader.loadRounded(CoreModule.appContext,
                    NovelHelper.Companion.resolveUrl(book.book_cover_thumb)
                    , getContext().getResources().getDimensionPixelSize(R.dimen.dp_4))
                    .into(coverView);
        }
        titleView.setText(book.book_name);
        // Shows only the first tag. A missing, empty or nameless tag list leaves the tag text
        // unchanged.
        if (book.book_tag_items != null
                && book.book_tag_items.size() > 0
                && book.book_tag_items.get(0).tag_name != null) {
            tagView.setText(book.book_tag_items.get(0).tag_name);
        }
        contentView.setText(book.book_desc);
        // Reports an exposure each time a book is bound, so switching books reports again.
        BookExposureEvent.reportShow(book.book_id, "read_retention", 0L, book.recommend_type);
    }

    /**
     * bookList must be non-empty, because get(0) runs before anything is shown.
     */
    public ReadBackRecommendDialog(Activity activity, List<BookInfo> bookList) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.bookList = bookList;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_read_back_recommend, null);
        setContentView(view);
        coverView = findViewById(R.id.iv_cover);
        titleView = findViewById(R.id.tv_title);
        tagView = findViewById(R.id.tv_tag);
        contentView = findViewById(R.id.tv_content);
        changeView = findViewById(R.id.tv_change);
        readButton = findViewById(R.id.bt_read);
        bonusButton = findViewById(R.id.bt_bonus);
        closeButton = findViewById(R.id.iv_close);
        index = 0;
        book = bookList.get(index);
        bindBook();
        readButton.setOnClickListener(new RetainReadClickListener(this));
        bonusButton.setOnClickListener(new BriraRenClickListener(this));
        closeButton.setOnClickListener(new RetainDialogCloseListener(this));
        changeView.setOnClickListener(new RetainSwitchClickListener(this));
    }

    /**
     * Returns null without building the dialog when the activity is finishing or destroyed.
     * Callers must handle that null.
     */
    public static ReadBackRecommendDialog showIfAlive(Activity activity, List<BookInfo> bookList) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        ReadBackRecommendDialog dialog = new ReadBackRecommendDialog(activity, bookList);
        dialog.show();

        // 设置该dialog的宽度
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        AgentHelper.getInstance().logBehaviorEvent("read_retain_show");
        return dialog;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the status and navigation bar colors to transparent on the host activity before the
        // dialog's own creation.
        AppUtils.setStatusAndNavigationBarColor(activity, getContext().getResources().getColor(android.R.color.transparent));
        super.onCreate(savedInstanceState);
        // Disables cancel, so the back key and outside touches do not close the dialog. It closes
        // through its own buttons.
        setCancelable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
