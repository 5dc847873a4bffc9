/*
 * Caches the year-end vote configuration in memory so that repeat calls can skip the network.
 */
package app.novel.vote;

import com.cylerix.android.novelcore.yearact.entity.VoteInfo;

import java.util.HashMap;

import app.core.ModuleBase;
import app.core.http.HttpClient;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Year-end vote module: loads the vote configuration (/yearEndAct/voteInfo) and keeps the last
 * one in voteInfo, whose config id the vote requests send as act_id.
 */
public class VoteRepository extends ModuleBase {

    /**
     * Stays null until the first non-null reply, and is never cleared in this class.
     */
    public VoteInfo voteInfo;

    /**
     * Delivers the vote configuration: the kept one unless refresh is set or none was loaded yet,
     * else a fresh one from the server (kept for later calls).
     */
    public void loadVoteInfo(boolean refresh, final ResultCallback callback) {
        // The cached path answers synchronously, before loadVoteInfo returns. The network path
        // answers later, from the HTTP callback.
        if (!refresh && voteInfo != null) {
            if (callback != null) {
                callback.onSuccess(voteInfo);
            }
            return;
        }
        // Sends an empty parameter map. Overlapping calls each post their own request, and the
        // last successful reply to arrive becomes voteInfo.
        HttpClient.getInstance().post("/yearEndAct/voteInfo", new HashMap<>(), new AppCallback<VoteInfo>() {
            @Override
            public void onSuccess(VoteInfo data, int code, String msg) {
                // A null reply keeps the previous configuration but is still passed on as null.
                if (data != null) {
                    voteInfo = data;
                }
                // The callback sees the reply itself, not voteInfo, so it gets null even when an
                // older configuration is kept.
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }
}
