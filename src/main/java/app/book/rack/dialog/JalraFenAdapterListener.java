/*
 * Carries out the BookEditDialog menu actions, choosing by each entry's type string and acting on
 * the dialog's current bookInfo. After every tap the menu is dismissed, whether or not a type
 * matched. The gift action is built here as a bottom sheet: a GiftDialog view hosted in a plain
 * Dialog styled BottomDialogStyle, laid out full width at the bottom of the screen.
 */
package app.book.rack.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.comment.view.CommentNewActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.JalraFenEditInfo;

import java.util.HashMap;

import app.book.rack.adapter.BookTicketAdapter;
import app.novel.book.dialog.GiftDialog;

public class JalraFenAdapterListener implements BookTicketAdapter.ItemClickListener {
    public JalraFenAdapterListener(BookEditDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public final BookEditDialog dialog;
    public final Context context;

    /**
     * Runs the tapped action for the dialog's book, then closes the menu: REWARD opens the gift
     * sheet, BOOK_REVIEW the book's comments, REMOVE_BOOKSHELF goes to the menu's listener (the shelf
     * asks to confirm), VIEW_DETAILS opens the details screen.
     */
    @Override
    public void onItemClick(JalraFenEditInfo info) {
        BookInfo book = dialog.bookInfo;
        // The constant is compared against the type, so a null or unknown type matches no branch
        // and the tap only dismisses the menu.
        if ("REWARD".equals(info.type)) {
            showGiftDialog(book);
        } else if ("BOOK_REVIEW".equals(info.type)) {
            // Passes the whole book plus the author's user id separately as extras to the comments
            // screen.
            context.startActivity(new Intent(context, CommentNewActivity.class)
                    .putExtra("EXTRA_BOOKINFO", book)
                    .putExtra("author_user_id", book.author_user_id));
        } else if ("REMOVE_BOOKSHELF".equals(info.type)) {
            // When no listener has been set on the dialog, a remove tap just closes the menu.
            if (dialog.getOnItemClickListener() != null) {
                dialog.getOnItemClickListener().onBookClick(book);
            }
        } else if ("VIEW_DETAILS".equals(info.type)) {
            NovelDetailsActivity.openDetailsByInfo(context, book);
        }
        dialog.dismiss();
    }

    private void showGiftDialog(BookInfo book) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("book_id", book.book_id);
        // No selection listener: nothing on the shelf depends on the gift rank.
        GiftDialog giftDialog = new GiftDialog(context, extras, book, null);
        Dialog sheet = new Dialog(context, R.style.BottomDialogStyle);
        sheet.setContentView(giftDialog);
        giftDialog.setDialog(sheet);
        Window window = sheet.getWindow();
        if (window != null) {
            // Clears the decor view's padding so the MATCH_PARENT width below reaches the screen
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        // Shows the sheet unless the context is an Activity that is already finishing, since
        // showing a window on a finishing Activity can fail.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            sheet.show();
        }
    }
}
