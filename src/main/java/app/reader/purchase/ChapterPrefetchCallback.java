/*
 * Handles a first chapter-list result before a further chapter load. If the list has an entry at
 * index, the chapters are shown at once and ChapterLoader.loadChapters is still called with its
 * fourth flag true. Otherwise, and on failure, loadChapters runs with that flag false. The retry
 * count, bean, append flag and index are passed through unchanged.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.novel.read.page.ReadContract;
import app.novel.store.ResultCallback;

import java.util.List;

public class ChapterPrefetchCallback implements ResultCallback {
    public final ChapterLoader presenter;
    public final int index;
    public final boolean append;
    public final BookInfoBean bookBean;

    public ChapterPrefetchCallback(ChapterLoader presenter, int index, boolean append, BookInfoBean bookBean) {
        this.presenter = presenter;
        this.index = index;
        this.append = append;
        this.bookBean = bookBean;
    }

    @Override
    public void onFailure() {
        this.presenter.loadChapters(0, this.bookBean, true, false, this.append, this.index);
    }

    @Override
    public void onSuccess(Object obj) {
        List chapterInfos = (List) obj;
        // Example: with index 3 and 3 chapters the code falls back, since position 3 does not
        // exist. With 4 chapters the list is shown.
        if (chapterInfos.size() <= 0 || chapterInfos.size() <= this.index) {
            this.presenter.loadChapters(0, this.bookBean, true, false, this.append, this.index);
        } else {
            if (this.presenter.view != null && this.presenter.view.get() != null) {
                ((ReadContract) this.presenter.view.get()).showChapters(chapterInfos, false, this.append);
            }
            // Runs even after showing the chapters. It differs from the fallback call only in its
            // fourth argument, and it is not guarded by the view check.
            this.presenter.loadChapters(0, this.bookBean, true, true, this.append, this.index);
        }
    }
}
