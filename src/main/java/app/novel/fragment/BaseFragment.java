/*
 * Fragment base that inflates the subclass's layout without attaching it, calls initViews once the
 * view exists, and owns a CompositeDisposable that is cleared when the view is destroyed. Progress
 * dialog calls go to the host activity when it is an app.novel.webview.BaseActivity, and are
 * ignored otherwise.
 */
package app.novel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's fragments: inflates getLayoutId(), then hands the view to initViews. Views are
 * looked up with findCachedView / getCachedView (null before the view exists).
 */
public abstract class BaseFragment extends Fragment implements app.util3.mvp.view.BaseView {

    /**
     * Tied to the view's lifetime. onDestroyView clears it, and clear, unlike dispose, leaves it
     * usable for the next view.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment machinery adds the view to container, not the
        // inflater.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, with the view already in place, so getView() works inside initViews.
        initViews(view, savedInstanceState);
    }

    /** Sets up the views; called from onViewCreated. */
    public void initViews(View view, Bundle savedInstanceState) {
    }

    public View findCachedView(int id) {
        View root = getView();
        // A new findViewById on every call; nothing is stored between calls.
        return root == null ? null : root.findViewById(id);
    }

    public View getCachedView(int id) {
        return findCachedView(id);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Shows the host screen's progress dialog with content (hosts that are app BaseActivities). */
    public void showProgressAlert(String content) {
        // With any other host, or none, nothing is shown.
        if (getActivity() instanceof app.novel.webview.BaseActivity) {
            ((app.novel.webview.BaseActivity) getActivity()).showProgressDialog(content);
        }
    }

    /** Closes the progress dialog that showProgressAlert showed. */
    @Override
    public void closeProgressDialog() {
        if (getActivity() instanceof app.novel.webview.BaseActivity) {
            ((app.novel.webview.BaseActivity) getActivity()).closeProgressDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so running subscriptions stop before the view is torn down.
        disposables.clear();
        super.onDestroyView();
    }
}
