// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

import android.os.Handler;
import android.os.Looper;

import app.billing.restore.GooglePayManager;

/** A product-details query, run through the billing manager's connection (queued until connected). */
public class QueryTask {

    public final QueryRequest request;
    public final OnCompleteListener listener;

    QueryTask(Builder builder) {
        this.request = builder.request;
        this.listener = builder.listener;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Queries on the main thread, where the billing manager keeps its state. */
    public void execute() {
        if (request == null || request.skus.isEmpty()) {
            if (listener != null) {
                listener.onComplete(request, false, new java.util.ArrayList<>());
            }
            return;
        }
        GooglePayManager manager = (GooglePayManager) PayClientHolder.INSTANCE.getPayClient();
        Runnable run = () -> manager.connectionState.enqueueTask(this);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }

    public static class Builder {
        public QueryRequest request;
        public OnCompleteListener listener;

        public Builder setRequest(QueryRequest request) {
            this.request = request;
            return this;
        }

        public Builder setListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public QueryTask build() {
            return new QueryTask(this);
        }
    }
}
