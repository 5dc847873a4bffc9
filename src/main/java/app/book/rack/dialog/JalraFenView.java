package app.book.rack.dialog;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo;
import com.cylerix.android.novelcore.home.entity.HomeHotWord;
import com.cylerix.android.novelcore.yearact.entity.VoteBookRankChangeInfo;

import java.util.ArrayList;
import java.util.List;

import app.util3.mvp.view.BaseView;

/**
 * The Library (shelf) tab as JalraFenPresenter and its callbacks see it.
 */
public interface JalraFenView extends BaseView {

    /** A page of shelf books; refresh replaces the shown list, otherwise the page is appended. */
    void showBooks(List<BookInfo> books, boolean refresh);

    /** The shelf banner pictures (/book/banner). */
    void showBanner(ArrayList<HomeCarouselItemInfo> data);

    /** The search box hint. */
    void setHotWord(HomeHotWord homeHotWord);

    /** A shelf book's year-end vote rank changed. */
    void showVoteRankChange(VoteBookRankChangeInfo info);

    /** Leaves the manage (multi-select) state. */
    void updateManageState();

    /** Removes the selected books from the shelf and leaves the manage state. */
    void updateDeleteBook();

    /** The server took the selected books off the shelf. */
    void showRemoveSuccess();

    /** Taking the selected books off the shelf failed. */
    void showRemoveError();
}
