/*
 * Shows or hides the reviews section of the person center screen whenever the observed review list
 * changes. A non-empty list makes the section header, both divider lines and the list visible, and
 * sets a new ReviewAdapter over it. A null or empty list hides those same four views. The observer
 * is raw-typed, so each value is cast to List.
 */
package app.novel.person.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

public final class PersonReviewObserver implements Observer {
    public final PersonCenterActivity activity;

    @Override
    public final void onChanged(Object o) {
        List list = (List) o;
        // CollectionUtils.isEmpty treats null as empty, so a null update hides the section.
        if (!CollectionUtils.isEmpty(list)) {
            ((TextView) activity._$_findCachedViewById(R.id.tv_line)).setVisibility(View.VISIBLE);
            ((TextView) activity._$_findCachedViewById(R.id.tv_line2)).setVisibility(View.VISIBLE);
            ((LinearLayout) activity._$_findCachedViewById(R.id.ll_comment_person)).setVisibility(View.VISIBLE);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review)).setVisibility(View.VISIBLE);
            // The adapter gets the list as delivered, and a new adapter and layout manager are
            // made on every non-empty change.
            ReviewAdapter adapter = new ReviewAdapter(activity, list);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review)).setLayoutManager(manager);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review)).setAdapter(adapter);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review)).setNestedScrollingEnabled(false);
        } else {
            ((LinearLayout) activity._$_findCachedViewById(R.id.ll_comment_person)).setVisibility(View.GONE);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review)).setVisibility(View.GONE);
            ((TextView) activity._$_findCachedViewById(R.id.tv_line)).setVisibility(View.GONE);
            ((TextView) activity._$_findCachedViewById(R.id.tv_line2)).setVisibility(View.GONE);
        }
    }

    public PersonReviewObserver(PersonCenterActivity activity) {
        this.activity = activity;
    }
}
