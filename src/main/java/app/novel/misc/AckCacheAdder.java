/*
 * Runnable that records a pending acknowledgement by adding the model's Gson JSON to the shared
 * tag set; a null model is skipped.
 */
package app.novel.misc;

import com.google.gson.Gson;
import app.pay.google.model.GoogleAckModel;

public final class AckCacheAdder implements Runnable {
    public final GoogleAckModel model;

    @Override
    public final void run() {
        GoogleAckModel model = this.model;
        if (model != null) {
            MainHandlerHolder.INSTANCE.getTagSet().add(new Gson().toJson(model));
        }
    }

    public AckCacheAdder(GoogleAckModel model) {
        this.model = model;
    }
}
