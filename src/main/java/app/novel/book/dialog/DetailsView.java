/*
 * View contract for a book details screen, fed book lists, chapters, score, follow and comment
 * counts, a gift ranking, and similar and recommended books. It is also told when loading ends and
 * when the result is empty, has no comments, failed, or hit a network error.
 */
package app.novel.book.dialog;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.GiftRankInfo;
import com.cylerix.android.novelcore.comment.entity.CommentCountInfo;

import java.util.List;

import app.util3.mvp.view.BaseView;
public interface DetailsView extends BaseView {
    void showBookList(List<BookInfo> list);

    void showChapters(List<BookChapterInfo> list);

    /**
     * Takes the score block's visibility flag together with the score value and its two tip
     * strings.
     */
    void showScore(boolean visible,
                   float score,
                   String tip,
                   String comment_tip);

    void showFollowCount(long count);

    void showCommentCount(CommentCountInfo info);

    void showCommentTotal(int total);

    void showGiftRank(List<GiftRankInfo> list);

    /** The gift ranking could not be loaded. */
    void showGiftRankError();

    /**
     * The similar and recommended lists carry a bookId, so the implementer can tell which book
     * each list was loaded for.
     */
    void showSimilarBooks(List<BookInfo> list,
                          long bookId);

    void showRecommendBooks(List<BookInfo> list,
                            long bookId);

    void showTabIndex(int index);

    void hideProgress();

    void showEmpty();

    void showNoComment();

    void showError();

    void showNetworkError();
}
