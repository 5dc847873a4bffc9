package app.subscribe.view

import app.novel.misc.NovelHelper
import d.q.s

class IntValueObserver : s {
    override fun a(t: Any?) {
        (t as Int?)?.let {
            NovelHelper.updateValue(it)
        }
    }
}
