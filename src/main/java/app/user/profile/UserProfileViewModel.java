/*
 * Each list is filled by its own callback class: BookCommentListCallback, HistoryListCallback and
 * RecommendCommentsCallback. Those classes turn null data and most errors into empty lists, so
 * once a load finishes observers get a list, not null. errorMessage is set only when the books
 * load fails with a network error.
 */
package app.user.profile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.comment.entity.PersonCommentInfo;

import java.util.List;

/**
 * Data of a user page (another user's or one's own): the books the user wrote (commentList), the
 * user's reading history, the user's book comments (recommendedList), and a message when the page
 * could not be loaded.
 */
public class UserProfileViewModel extends ViewModel {
    public final MutableLiveData<List<BookInfo>> commentList = new MutableLiveData<>();
    public final MutableLiveData<List<BookInfo>> historyList = new MutableLiveData<>();
    public final MutableLiveData<List<PersonCommentInfo>> recommendedList = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * The getters hand out the mutable fields themselves, not read-only LiveData views.
     */
    public MutableLiveData<List<BookInfo>> getCommentList() {
        return commentList;
    }

    public MutableLiveData<List<BookInfo>> getHistoryList() {
        return historyList;
    }

    public MutableLiveData<List<PersonCommentInfo>> getRecommendedList() {
        return recommendedList;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }
}
