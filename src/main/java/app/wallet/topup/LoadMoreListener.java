/*
 * Loads the next page when the list asks for more, using a mutable page counter that the host
 * activity also holds.
 */
package app.wallet.topup;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import kotlin.jvm.internal.Ref;

public final class LoadMoreListener implements OnLoadMoreListener {
        public final Ref.IntRef start;
        public final BaseWalletListActivity host;

        public void onLoadMore() {
            // Pre-increment: a counter at 1 requests page 2 and keeps 2 for the next call.
            host.loadData(++start.element);
        }

        public LoadMoreListener(Ref.IntRef start, BaseWalletListActivity host) {
            this.start = start;
            this.host = host;
        }
    }
