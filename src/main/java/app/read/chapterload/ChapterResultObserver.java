/*
 * Adapts an RxJava Single to ChapterResultCallback. It registers the subscription with the reader
 * and forwards either the pages or one fixed error.
 */
package app.read.chapterload;

import app.read.tts.PageItem;

import com.cylerix.android.novel.read.entity.ReadResultCode;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

// 接收章节加载结果并转发给回调
public class ChapterResultObserver implements SingleObserver<Object> {
    public final ChapterResultCallback callback;
    public final ChapterPayManager reader;

    public ChapterResultObserver(ChapterPayManager reader, ChapterResultCallback callback) {
    	this.reader = reader;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        if (this.callback != null) {
            // Every throwable maps to ERROR_NETWORK, so the callback never sees the original
            // cause.
            ReadResultCode error = ReadResultCode.ERROR_NETWORK;
            this.callback.onError2(error.code, error.msg);
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept in the reader's disposables so the manager can dispose the subscription.
        reader.disposables.add(d);
    }

    @Override
    public void onSuccess(Object result) {
        // Unchecked cast: a result that is not a List throws ClassCastException, and element types
        // are not checked here.
        List<PageItem> pages = (List) result;
        if (this.callback != null) {
        	this.callback.onSuccess2(pages);
        }

    }
}
