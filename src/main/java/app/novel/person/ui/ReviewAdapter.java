/*
 * Comment adapter for one's own person-centre page; it reuses PersonCommentAdapter unchanged, with
 * a PersonCenterActivity as its host.
 */
package app.novel.person.ui;

import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.cylerix.android.novelcore.comment.entity.PersonCommentInfo;

import java.util.List;

/** One's own book comments on one's page, shown like the comments on another user's page. */
public class ReviewAdapter extends PersonCommentAdapter {

    public ReviewAdapter(PersonCenterActivity activity, List<PersonCommentInfo> comments) {
        super(activity, comments);
    }
}
