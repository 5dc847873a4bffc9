/*
 * Each config becomes a one-item Flowable whose callable runs the blocking downloadSync. The null
 * checks short-circuit, so downloadSync is never called with a null file or url. subscribeOn(io)
 * gives every inner Flowable its own worker, so flatMap can run several downloads at once and
 * emits results in completion order.
 */
package app.download.batch;

import android.content.Context;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * flatMap step of {@link BatchDownloader#downloadAll}: downloads one config's url into its file on
 * the io scheduler and emits whether it worked. A config without file or url emits false.
 */
public class DownloadFunction implements Function<BatchDownloader.DownloadConfig, Publisher<Boolean>> {
    public final Context context;

    public DownloadFunction(Context context) {
        this.context = context;
    }

    @Override
    public Publisher<Boolean> apply(BatchDownloader.DownloadConfig config) {
        return Flowable.<Boolean>fromCallable(() -> config.getFile() != null && config.getUrl() != null
                        && DownloadManager.getInstance().downloadSync(config.getFile(), config.getUrl()))
                .subscribeOn(Schedulers.io());
    }
}
