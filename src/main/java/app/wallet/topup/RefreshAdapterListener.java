package app.wallet.topup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.wallet.view.TopUpActivity;

import java.util.List;

import app.billing.QueryCallback;
import app.billing.QueryResult;

public final class RefreshAdapterListener implements QueryCallback {
        public final TopUpActivity activity;

        @Override
        public void onResult(QueryResult value, boolean isAdultOk, List jsonElementShelf) {

            adapter(activity);
        }

        private static final void adapter(TopUpActivity topUpActivity) {
            RecyclerView.Adapter adapter = topUpActivity.adapter;
            // The adapter can still be null if the list has not been set up yet.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

        public RefreshAdapterListener(TopUpActivity activity) {
            this.activity = activity;
        }
    }
