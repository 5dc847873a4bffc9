/*
 * Holds only the shelf flag and the loaded chapters for a chapter sheet. Both fields are set from
 * outside, and the constructors just pass through to Dialog.
 */
package app.home.handlers;

import android.app.Dialog;
import android.content.Context;

import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import java.util.List;

/**
 * Chapter list sheet of a book: BookshelfCallback and ImageLoadCallback keep inBookshelf (and the
 * ivAdd icon of its content) in step with the shelf, ChapterListCallback fills chapterList, sorted.
 */
public class ChapterListDialog extends Dialog {

    /** The book is on the user's shelf. */
    public boolean inBookshelf;
    /** The book's chapters in reading order; null until loaded. */
    public List<BookChapterInfoBean> chapterList;

    public ChapterListDialog(Context context) {
        super(context);
    }

    /**
     * themeResId picks the dialog theme; the one-argument form uses the context's default theme.
     */
    public ChapterListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
