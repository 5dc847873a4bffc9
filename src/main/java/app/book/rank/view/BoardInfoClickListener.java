/*
 * Shows a popup explaining the selected rank board when the info icon is tapped. The popup is
 * anchored under the info icon layout, and the icon is swapped for its alternate while the popup
 * is open. A new PopupHolder is handed to the fragment first and then filled with the context and
 * window, so the fragment sees the same object that this method later populates.
 * FilterDismissListener receives the fragment and is attached as the popup's dismiss listener.
 */
package app.book.rank.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;

public final class BoardInfoClickListener implements View.OnClickListener {
    public final RankFragment fragment;

    public BoardInfoClickListener(RankFragment rankFragment) {
        this.fragment = rankFragment;
    }

    @Override
    public final void onClick(View view) {
        RankFragment fragment = this.fragment;
        // A fresh holder is made on every tap and replaces whatever holder the fragment had
        // before.
        PopupHolder hintPopup = new PopupHolder();
        fragment.setPopupHolder(hintPopup);
        Context context = fragment.requireContext();
        FrameLayout anchor = (FrameLayout) fragment._$_findCachedViewById(R.id.infoIconLayout);
        Activity activity = fragment.getActivity();
        // Description of the selected board; null while detached, empty for unknown boards
        String hint;
        // Rank types 1 to 9 each pick their own description, for example 3 gives the hot board
        // text. Any other value, such as 0 or 10, gives an empty string and so an empty popup. If
        // the fragment has no activity the text is null instead.
        switch (fragment.getRankType()) {
            case 1:
                hint = activity != null ? activity.getString(R.string.board_txt_bestsallermore) : null;
                break;
            case 2:
                hint = activity != null ? activity.getString(R.string.board_txt_newbookmore) : null;
                break;
            case 3:
                hint = activity != null ? activity.getString(R.string.board_txt_hotmore) : null;
                break;
            case 4:
                hint = activity != null ? activity.getString(R.string.board_txt_soarmore) : null;
                break;
            case 5:
                hint = activity != null ? activity.getString(R.string.board_txt_originalmore) : null;
                break;
            case 6:
                hint = activity != null ? activity.getString(R.string.board_txt_scoremore) : null;
                break;
            case 7:
                hint = activity != null ? activity.getString(R.string.board_txt_rewardmore) : null;
                break;
            case 8:
                hint = activity != null ? activity.getString(R.string.board_txt_favoritemore) : null;
                break;
            case 9:
                hint = activity != null ? activity.getString(R.string.board_txt_finishedmore) : null;
                break;
            default:
                hint = "";
                break;
        }
        FilterDismissListener dismissListener = new FilterDismissListener(fragment);
        hintPopup.context = context;
        // The layout is inflated with a null root, so its root layout params are not used; the
        // PopupWindow constructor sets the size instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_book_rank_hint, null, false);
        ((TextView) contentView.findViewById(R.id.infoDesc)).setText(hint);
        // The width is the dp_270 dimension cast to int, which drops any fraction. The height
        // wraps the text. Passing true makes the popup focusable, so it takes focus and a back
        // press or outside touch closes it.
        hintPopup.popupWindow = new PopupWindow(contentView,
                (int) context.getResources().getDimension(R.dimen.dp_270), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background keeps the layout's own look while still giving the window a
        // background.
        hintPopup.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PopupWindow popupWindow = hintPopup.popupWindow;
        if (popupWindow != null) {
            // The dp_m_60 dimension is the horizontal offset from the anchor's left edge.
            popupWindow.showAsDropDown(anchor, (int) context.getResources().getDimension(R.dimen.dp_m_60), 0);
        }
        PopupWindow shownWindow = hintPopup.popupWindow;
        if (shownWindow != null) {
            // The dismiss listener is set after the popup is shown.
            shownWindow.setOnDismissListener(dismissListener);
        }
        ((AppCompatImageView) fragment._$_findCachedViewById(R.id.infoIcon)).setVisibility(View.GONE);
        ((AppCompatImageView) fragment._$_findCachedViewById(R.id.infoIcon2)).setVisibility(View.VISIBLE);
    }
}
