/*
 * Passes the options to the attached view as a fresh ArrayList copy. Unlike the feedback list, a
 * null list reaches showPreferenceList as null, so the view must handle that case.
 */
package app.feedback;

import com.cylerix.android.novelcore.userinfo.entity.PreferenceConfigInfo;

import java.util.ArrayList;
import java.util.List;

import app.novel.person.ui.PreferenceConfigView;
import app.util3.mvp.BasePresenter;

/** Presenter of the first-run preference page (story types to start from). */
public class CommentRequest<V extends PreferenceConfigView> extends BasePresenter<V> {

    public void onPreferenceConfigs(List<PreferenceConfigInfo> list) {
        V v = getView();
        if (v != null) {
            v.showPreferenceList(list == null ? null : new ArrayList<>(list));
        }
    }
}
