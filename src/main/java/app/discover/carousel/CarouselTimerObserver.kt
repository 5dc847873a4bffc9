package app.discover.carousel

import android.os.SystemClock
import com.cylerix.android.novel.R
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Moves the BlurCarouselView gallery one page per tick and keeps the subscription in
 * owner.timerDisposable for attach and detach.
 */
class CarouselTimerObserver(private val owner: BlurCarouselView) : Observer<Any> {

    override fun onSubscribe(d: Disposable) {
        owner.timerDisposable = d
    }

    override fun onNext(o: Any) {
        (o as Number).toLong()
        // With one item or fewer there is nothing to scroll to.
        if (owner.carouselItems.size <= 1) return
        // skip auto scroll while the user touched the gallery within the last second
        if (SystemClock.elapsedRealtime() - GalleryViewPager.lastEventTime < 1000) return

        var picIndex = (owner.findViewCached<GalleryViewPager>(R.id.viewpager))!!.currentItem
        // jump back to the middle before running out of the virtual page range
        picIndex = if (picIndex >= Integer.MAX_VALUE - 1000) Integer.MAX_VALUE / 2 else picIndex
        (owner.findViewCached<GalleryViewPager>(R.id.viewpager))!!.currentItem = picIndex + 1
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }
}
