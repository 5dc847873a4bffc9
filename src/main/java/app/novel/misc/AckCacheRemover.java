/*
 * Runnable that drops an acknowledgement from the shared tag set by its Gson JSON, so it only
 * removes an entry whose serialised string matches the one added.
 */
package app.novel.misc;

import com.google.gson.Gson;
import app.pay.google.model.GoogleAckModel;

public final class AckCacheRemover implements Runnable {
    public final GoogleAckModel model;

    @Override
    public final void run() {
        GoogleAckModel ackModel = model;
        if (ackModel != null) {
            MainHandlerHolder.INSTANCE.getTagSet().remove(new Gson().toJson(ackModel));
        }
    }

    public AckCacheRemover(GoogleAckModel model) {
        this.model = model;
    }
}
