/*
 * Writes each result into the view model's commentList LiveData. setValue must run on the main
 * thread, so results have to be delivered there.
 */
package app.user.profile;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;
import java.util.List;

import app.core.http.HttpClient;
import app.util3.common.callback.ResultCallback;

/** The user's own books (as author) for the user page; a failure shows none. */
public class BookCommentListCallback implements ResultCallback<List<BookInfo>> {

    private final UserProfileViewModel model;

    public BookCommentListCallback(UserProfileViewModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(List<BookInfo> data) {
        // A null result becomes an empty list, so observers never receive null.
        model.commentList.setValue(data == null ? new ArrayList<BookInfo>() : data);
    }

    @Override
    public void onError(int code, String msg) {
        // A network error sets errorMessage and leaves commentList as it was; any other code shows
        // an empty list.
        if (code == HttpClient.CODE_NETWORK) {
            model.errorMessage.setValue(msg);
        } else {
            model.commentList.setValue(new ArrayList<BookInfo>());
        }
    }
}
