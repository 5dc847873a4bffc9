package com.novel.app.data.yearact.api;

import com.cylerix.android.novelcore.yearact.entity.VoteBookRankChangeInfo;

import app.novel.vote.VoteRepository;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Reply of /yearEndAct/bookRankChange: whether a shelf book's year-end vote rank changed, passed
 * on to the callback.
 */
public class YearRankChangeRequest extends AppCallback<VoteBookRankChangeInfo> {
    public final VoteRepository repository;
    public final ResultCallback callback;

    public YearRankChangeRequest(VoteRepository repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(VoteBookRankChangeInfo data, int code, String msg) {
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
}
