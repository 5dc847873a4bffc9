/*
 * Shows a bottom sheet for one book and turns back presses into a two-step exit. onCreate binds
 * the views and the book, then arms back handling after a short delay. dispatchKeyEvent counts
 * back releases against a reset timer and calls the confirm listener on the second one. onClick
 * either closes the sheet or logs the click and opens the book. bookInfo may be swapped later, and
 * bindBook then redraws it.
 */
package app.home.handlers;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.config.entity.PopUpInfo;

import app.novel.analytics.AgentHelper;
import app.report.event.ModuleActionEvent;
import app.util3.toast.ToastUtils;

/**
 * Bottom exit popup of type 1 (book details): the book's name and blurb, tapping them opens the
 * book's details. As in ReadExitDialog, back is armed 250 ms after showing; the first press
 * shows a toast and a second press within 3 seconds calls pressBackCallback.
 */
public class BookExitDialog extends Dialog implements View.OnClickListener {

    public final MainActivity activity;
    public BookInfo bookInfo;
    public PopUpInfo exitInfo;
    public ConfirmListener pressBackCallback;

    private boolean backArmed;
    private boolean backPressedAgain;

    public BookExitDialog(MainActivity activity) {
        super(activity, R.style.BottomDialogStyle);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pressback_novel_content);
        LinearLayout parent = findViewById(R.id.parentLayout);
        parent.setOnClickListener(this);
        FrameLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setOnClickListener(this);
        findViewById(R.id.content).setOnClickListener(this);
        bindBook();
        // Back releases in the first 250 ms do not count as a press, though they still reach
        // super.
        findViewById(R.id.title).postDelayed(new Runnable() {
            @Override
            public void run() {
                backArmed = true;
            }
        }, 250);
    }

    /** Shows bookInfo (again, once its full details arrived). */
    public void bindBook() {
        TextView title = findViewById(R.id.title);
        TextView content = findViewById(R.id.content);
        // If either view is missing, or there is no book, nothing is drawn; BookExitDataCallback
        // calls this again later.
        if (title == null || content == null || bookInfo == null) {
            return;
        }
        title.setText(bookInfo.book_name);
        // A missing blurb clears the text rather than keeping an older book's blurb.
        content.setText(TextUtils.isEmpty(bookInfo.book_desc) ? "" : bookInfo.book_desc);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of back counts, so one physical press is one step.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backArmed) {
            if (backPressedAgain) {
                if (pressBackCallback != null) {
                    pressBackCallback.onConfirm();
                }
            } else {
                ToastUtils.show(getContext().getString(R.string.back_msg_typeagain_d_common), 1);
            }
            // Each counted press posts its own 3-second reset, and the earliest pending reset
            // clears the flag, whichever press came last.
            backPressedAgain = true;
            findViewById(R.id.content).postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedAgain = false;
                }
            }, 3000);
        }
        // The event is passed on in every case, so the dialog's own back handling still runs as
        // well.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the outer layout only closes the sheet; taps on parentLayout and content fall
        // through to open the book.
        if (id == R.id.rootLayout) {
            dismiss();
            return;
        }
        if (bookInfo == null) {
            return;
        }
        ModuleActionEvent event = new ModuleActionEvent();
        event.moduleType = "returnKey";
        event.path = "default";
        // Without exitInfo the event carries an empty module id and no title.
        event.moduleId = exitInfo == null ? "" : String.valueOf(exitInfo.popup_id);
        event.title = exitInfo == null ? null : exitInfo.popup_name;
        event.category = "bookDetail";
        event.action = "click";
        event.bookId = bookInfo.book_id;
        AgentHelper.getInstance().logIggEvent(event);
        dismiss();
        NovelDetailsActivity.openDetails(activity, bookInfo.book_id);
    }
}
