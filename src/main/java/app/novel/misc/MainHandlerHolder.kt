/*
 * Shares one main-looper Handler and a mutable set of string tags.
 */
package app.novel.misc

import android.os.Handler
import android.os.Looper

object MainHandlerHolder {
    val tagSet = HashSet<String>()
    val mainHandler = Handler(Looper.getMainLooper())
}
