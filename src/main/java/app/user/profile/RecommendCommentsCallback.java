/*
 * Feeds recommendedList of UserProfileViewModel through setValue, so results must arrive on the
 * main thread.
 */
package app.user.profile;

import com.cylerix.android.novelcore.comment.entity.PersonCommentInfo;

import java.util.ArrayList;
import java.util.List;

import app.util3.common.callback.ResultCallback;

/** The user's book comments for the user page; a failure shows none. */
public class RecommendCommentsCallback implements ResultCallback<List<PersonCommentInfo>> {

    private final UserProfileViewModel model;

    public RecommendCommentsCallback(UserProfileViewModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(List<PersonCommentInfo> data) {
        // null becomes an empty list, so observers can always read its size.
        model.recommendedList.setValue(data == null ? new ArrayList<PersonCommentInfo>() : data);
    }

    @Override
    public void onError(int code, String msg) {
        // code and msg are dropped; an error looks like an empty comment list.
        model.recommendedList.setValue(new ArrayList<PersonCommentInfo>());
    }
}
