/*
 * Observes a timer's ticks and advances the owner's banner pager by one page per tick with a
 * smooth scroll. It hands its subscription to the owner when subscribed. It reads the item count
 * from the owner on every tick, so a changed list is picked up without resubscribing.
 */
package app.discover.carousel;

import com.cylerix.android.novel.R;
import com.xnh.commonlibrary.widgets.SafeViewPager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Turns the banner card to its next picture on each tick (wrapping to the first), and keeps the
 * subscription in the card so it stops when the card leaves the window.
 */
public class AutoScrollTask implements Observer<Long> {

    public final NovelBannerView owner;

    public AutoScrollTask(NovelBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {
        owner.setTimerDisposable(d);
    }

    @Override
    public void onNext(Long tick) {
        int count = owner.getCarouselItems() == null ? 0 : owner.getCarouselItems().size();
        if (count <= 1) {
            return;
        }
        SafeViewPager pager = owner.findViewById(R.id.banner);
        if (pager == null) {
            return;
        }
        // Wraps by modulo: with 3 items, page 2 moves to page 0.
        pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
