/*
 * subscribe runs on whatever scheduler the Single is subscribed on and emits exactly one Boolean
 * result, never an error.
 */
package app.novel.android.feature.read.presenter;

import java.io.File;

import app.read.tts.ChapterFileCache;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Background set-up when the reader opens: makes sure the chapter cache directory exists, and
 * emits whether it does.
 */
public class ReadSetupSource implements SingleOnSubscribe<Boolean> {
    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        File dir = new File(ChapterFileCache.getInstance().getCacheDir());
        // An existing directory skips mkdirs. A failed creation yields false rather than an error.
        boolean ready = dir.isDirectory() || dir.mkdirs();
        // A disposed subscriber gets nothing, which avoids emitting into a cancelled stream.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(ready);
        }
    }
}
