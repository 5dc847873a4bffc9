/*
 * DialogFragment that inflates dialog_read_month_card and wires the close icon. It then subscribes
 * a VipProductObserver to PayManager's VIP data cache for the view's lifecycle and asks PayManager
 * to load products. Views are fetched through a per-id cache that is emptied when the view is
 * destroyed. dismissListener hears every close, whatever its cause.
 */
package app.novel.read.page;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.PageView;

import app.novel.misc.PayManager;

/**
 * Month-card offer shown once a day when a non-member leaves the reader. It shows the retention
 * month card (config android_retain_month_type) from the VIP products, filled by
 * VipProductObserver; without such a product it closes itself.
 */
public class MonthCardDialog extends DialogFragment {
    public final PageView pageView;
    public DismissListener dismissListener;
    public Object listener;
    /**
     * Maps view id to view for the current view only; it is cleared in onDestroyView so a
     * recreated view never serves stale children.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();

    public MonthCardDialog(PageView pageView) {
        this.pageView = pageView;
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ReadSettingDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_read_month_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View close = findCachedView(R.id.iv_close);
        if (close != null) {
            close.setOnClickListener(v -> dismiss());
        }
        // The observer is registered before the load request, so loaded products reach it; the
        // view lifecycle owner stops delivery once the view is destroyed.
        PayManager.INSTANCE.getVipDataCache().observe(getViewLifecycleOwner(), new VipProductObserver(this));
        PayManager.INSTANCE.loadProducts(2, null, false);
    }

    /** The view with this id in the dialog's layout (looked up once). */
    public View findCachedView(@IdRes int id) {
        // A stored null and a missing entry both come back as null, so an id not found is looked
        // up again on the next call.
        View view = viewCache.get(id);
        // Before onCreateView or after onDestroyView, getView() is null, and null is returned
        // without caching.
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the fragment's own dismiss handling, so it also covers closes from the close
        // icon or a purchase.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /** Told when the dialog closes. */
    public interface DismissListener {
        default void onDismiss() {
        }
    }
}
