/*
 * Handles a book-info response and retries through ChapterLoader.loadPayItem on error. With
 * checkMemberChange set, the fresh BookInfo is compared to the stored bean's member type and both
 * discounts. Only a difference writes the converted book to the library and shows it. Without the
 * flag, the converted book is shown as book state. Every path first needs the presenter's view
 * reference and its referent to be present.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.book.remote.BookRepository;
import app.novel.read.page.ReadContract;
import app.util2.AppUtils;
import g.e.a.d.prompt.UserStatusHelper;
import app.util3.common.callback.ResultCallback;

public class BookInfoRetryCallback implements ResultCallback<BookInfo> {
    public final ChapterLoader presenter;
    public final boolean checkMemberChange;
    public final BookInfoBean bookBean;
    /**
     * On error, this count is passed back into loadPayItem raised by one. Once it reaches 2,
     * errors stop retrying.
     */
    public final int retryCount;
    public final long bookId;

    public BookInfoRetryCallback(ChapterLoader presenter, boolean checkMemberChange, BookInfoBean bookBean, int retryCount, long bookId) {
        this.presenter = presenter;
        this.checkMemberChange = checkMemberChange;
        this.bookBean = bookBean;
        this.retryCount = retryCount;
        this.bookId = bookId;
    }

    @Override
    public void onSuccess(BookInfo bookInfo) {
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            if (this.checkMemberChange) {
                // Any one of the three fields differing triggers the update. When all three match,
                // the library and the view are left untouched.
                if (bookInfo.member_book_type != this.bookBean.getMemberBookType()
                        || bookInfo.common_member_book_discount != this.bookBean.getCommonMemberBookDiscount()
                        || bookInfo.super_member_book_discount != this.bookBean.getSuperMemberBookDiscount()) {
                    BookRepository repository = AppUtils.getInstance().getBookRepository();
                    UserStatusHelper statusHelper = UserStatusHelper.instance;
                    // The BookInfo is converted twice with the same user id: once for the library
                    // write, which gets a null chapter list, and once for the view.
                    repository.addToLibrary(AppUtils.toBookInfoBean(statusHelper.getUserId(), bookInfo), null);
                    ((ReadContract) this.presenter.view.get()).showBookInfo(AppUtils.toBookInfoBean(statusHelper.getUserId(), bookInfo));
                }
            } else {
                ((ReadContract) this.presenter.view.get()).showBookState(this.checkMemberChange, AppUtils.toBookInfoBean(UserStatusHelper.instance.getUserId(), bookInfo));
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            // Example: counts 0 and 1 retry with 1 and 2. At count 2 showLoading is called and no
            // further call is made.
            if (this.retryCount < 2) {
                ChapterLoader.loadPayItem(this.presenter,
                        this.retryCount + 1, this.bookId,
                        this.checkMemberChange, this.bookBean);
            } else {
                ((ReadContract) this.presenter.view.get()).showLoading();
            }
        }
    }
}
