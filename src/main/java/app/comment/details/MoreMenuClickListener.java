/*
 * Opens the more-actions popup anchored on the tapped icon and wires its two actions to the
 * adapter's action listener. The block action is forwarded as onDelete. The report action is
 * forwarded as onReport with the row position captured when the row was bound.
 */
package app.comment.details;

import android.view.View;

import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;

public class MoreMenuClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final CommentLevelOneInfo comment;
    public final int position;

    public MoreMenuClickListener(CommentAdapter adapter, int position, CommentLevelOneInfo comment) {
        this.adapter = adapter;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        MoreActionsPopup popup = MoreActionsPopup.show(v.getContext(), v);
        popup.listener = new MoreActionsPopup.ActionListener() {
            @Override
            public void onBlock() {
                if (adapter.listener != null) {
                    adapter.listener.onDelete(comment);
                }
            }

            @Override
            public void onReport() {
                if (adapter.listener != null) {
                    adapter.listener.onReport(position, comment);
                }
            }
        };
    }
}
