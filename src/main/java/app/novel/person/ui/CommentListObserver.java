/*
 * Shows or hides the comment section of another user's profile, depending on the emitted comment
 * list. A non-empty list makes the section's header row, its RecyclerView and its two divider
 * lines visible. It then binds a new PersonCommentAdapter in a vertical, non-nested-scrolling
 * layout. A null or empty list sets the same four views to GONE.
 */
package app.novel.person.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A raw Observer, so the value arrives as Object and is cast to List without any check on its
 * elements.
 */
public final class CommentListObserver implements Observer {
    public final OtherUserCenterActivity activity;

    public CommentListObserver(OtherUserCenterActivity otherUserCenterActivity) {
        this.activity = otherUserCenterActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        OtherUserCenterActivity otherUserCenterActivity = this.activity;
        List list = (List) o;
        Intrinsics.checkNotNullParameter(otherUserCenterActivity, "this$0");
        // CollectionUtils.isEmpty treats null as empty, so a null emission takes the hide branch
        // instead of failing.
        if (!CollectionUtils.isEmpty(list)) {
            ((LinearLayout) otherUserCenterActivity._$_findCachedViewById(R.id.ll_comment_person_other)).setVisibility(0);
            ((RecyclerView) otherUserCenterActivity._$_findCachedViewById(R.id.rv_review_other)).setVisibility(0);
            ((TextView) otherUserCenterActivity._$_findCachedViewById(R.id.tv_line_other2)).setVisibility(0);
            ((TextView) otherUserCenterActivity._$_findCachedViewById(R.id.tv_line_other)).setVisibility(0);
            // A new adapter and layout manager are made on each non-empty emission and replace
            // what the RecyclerView held, so the latest list is the one shown.
            PersonCommentAdapter personCommentAdapter = new PersonCommentAdapter(otherUserCenterActivity, list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(otherUserCenterActivity);
            ((RecyclerView) otherUserCenterActivity._$_findCachedViewById(R.id.rv_review_other)).setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(1);
            ((RecyclerView) otherUserCenterActivity._$_findCachedViewById(R.id.rv_review_other)).setAdapter(personCommentAdapter);
            ((RecyclerView) otherUserCenterActivity._$_findCachedViewById(R.id.rv_review_other)).setNestedScrollingEnabled(false);
            // Returning here keeps the hide code below from running for a non-empty list.
            return;
        }
        ((LinearLayout) otherUserCenterActivity._$_findCachedViewById(R.id.ll_comment_person_other)).setVisibility(8);
        ((RecyclerView) otherUserCenterActivity._$_findCachedViewById(R.id.rv_review_other)).setVisibility(8);
        ((TextView) otherUserCenterActivity._$_findCachedViewById(R.id.tv_line_other2)).setVisibility(8);
        ((TextView) otherUserCenterActivity._$_findCachedViewById(R.id.tv_line_other)).setVisibility(8);
    }
}
