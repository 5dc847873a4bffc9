/*
 * Completion callback that ignores the QueryRequest, flag and list it receives. Its only effect is
 * to tell the TopUpActivity's adapter to rebind every row.
 */
package app.wallet.topup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.wallet.view.TopUpActivity;

import java.util.List;

import app.pay.google.api.OnCompleteListener;
import app.pay.google.api.QueryRequest;

public final class RefreshAdapterListener implements OnCompleteListener {
        public final TopUpActivity activity;

        @Override
        public void onComplete(QueryRequest value, boolean isAdultOk, List jsonElementShelf) {

            adapter(activity);
        }

        private static final void adapter(TopUpActivity topUpActivity) {
            RecyclerView.Adapter adapter = topUpActivity.getAdapter();
            // The activity may have no adapter yet, in which case nothing is refreshed.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

        public RefreshAdapterListener(TopUpActivity activity) {
            this.activity = activity;
        }
    }
