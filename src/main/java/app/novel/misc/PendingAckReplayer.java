package app.novel.misc;

import com.google.gson.Gson;
import app.pay.google.model.GoogleAckModel;

import java.lang.reflect.Type;
import java.util.ArrayList;


/**
 * Singleton task that re-acknowledges every purchase whose JSON is held in
 * MainHandlerHolder.INSTANCE.getTagSet().
 */
public final class PendingAckReplayer implements Runnable {
    public static final PendingAckReplayer instance = new PendingAckReplayer();

    @Override
    public final void run() {
        // Re-acknowledge every purchase that is still cached as pending
        for (String json : new ArrayList<String>(MainHandlerHolder.INSTANCE.getTagSet())) {
            // A malformed entry only logs its exception, so the remaining entries are still
            // replayed.
            try {
                Type type = new GoogleAckTypeToken().getType();
                GoogleAckModel model = new Gson().fromJson(json, type);
                PayManager.INSTANCE.ackPurchase(model, null, "chenxi_kuaisu_budan_suc");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
