package app.subscribe.view

import androidx.lifecycle.Observer
import app.novel.misc.NovelHelper

/** Follows PayManager.payStatus on the year-subscription page: NovelHelper keeps each status. */
class IntValueObserver : Observer<Int> {
    override fun onChanged(t: Int?) {
        t?.let {
            NovelHelper.updateValue(it)
        }
    }
}
