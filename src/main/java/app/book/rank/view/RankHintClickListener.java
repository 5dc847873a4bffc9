/*
 * Shows a popup with the must-read hint below the tip icon. The icon is marked selected while the
 * popup is open, and a TipDismissListener bound to the fragment is set to run when the popup
 * closes.
 */
package app.book.rank.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;

public final class RankHintClickListener implements View.OnClickListener {
    public final MustReadFragment fragment;

    public RankHintClickListener(MustReadFragment mustReadFragment) {
        this.fragment = mustReadFragment;
    }

    @Override
    public final void onClick(View view) {
        MustReadFragment fragment = this.fragment;
        ((AppCompatImageView) fragment._$_findCachedViewById(R.id.iv_tip)).setSelected(true);
        Context context = fragment.requireContext();
        AppCompatImageView anchor = (AppCompatImageView) fragment._$_findCachedViewById(R.id.iv_tip);
        // The text comes from the fragment's resources and is the same for every board.
        String hint = fragment.getResources().getString(R.string.rank_mustread);
        TipDismissListener dismissListener = new TipDismissListener(fragment);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_book_rank_hint, null, false);
        ((TextView) contentView.findViewById(R.id.infoDesc)).setText(hint);
        // Both sides wrap the content, unlike the fixed-width board info popup. Passing true makes
        // the popup focusable, so it takes focus and a back press or outside touch closes it.
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // getDimensionPixelSize rounds the dp_m_20 offset to whole pixels, where a plain int cast
        // would truncate it.
        popupWindow.showAsDropDown(anchor, context.getResources().getDimensionPixelSize(R.dimen.dp_m_20), 0);
        // The dismiss listener is set after the popup is shown.
        popupWindow.setOnDismissListener(dismissListener);
    }
}
