/*
 * Feeds historyList of UserProfileViewModel through setValue, so it must be called on the main
 * thread.
 */
package app.user.profile;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;
import java.util.List;

import app.util3.common.callback.ResultCallback;

/** The user's reading history for the user page; a failure shows none. */
public class HistoryListCallback implements ResultCallback<List<BookInfo>> {

    private final UserProfileViewModel model;

    public HistoryListCallback(UserProfileViewModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(List<BookInfo> data) {
        model.historyList.setValue(data == null ? new ArrayList<BookInfo>() : data);
    }

    @Override
    public void onError(int code, String msg) {
        // Every error, network errors included, gives an empty list and no errorMessage, unlike
        // BookCommentListCallback.
        model.historyList.setValue(new ArrayList<BookInfo>());
    }
}
