/*
 * On each emitted value, which must be a Number or the cast throws, calls CountdownManager.tick
 * once for every task key with that key's current value; the other callbacks do nothing.
 */
package app.countdown

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ExposureSubscriber : Observer<Any> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: Any) {
        (t as Number).toLong()
        val manager = CountdownManager
        // Iterate over a copy of the keys
        val view = CountdownManager.tasks.keys.toList()
        view.forEach { manager.tick(it, CountdownManager.tasks[it]) }
    }

    override fun onError(e: Throwable) {
    }
}
