package app.subscribe.view

import androidx.lifecycle.Observer
import app.pay.google.util.PayLogger

/** Follows PayManager.payStatus on the year-subscription page: each status change is logged. */
class IntValueObserver : Observer<Int> {
    override fun onChanged(t: Int?) {
        t?.let {
            PayLogger.log("pay status: $it")
        }
    }
}
