/*
 * Turns the saved Discover page list JSON into a Single source that succeeds only with a non-empty
 * list. Because it is an object, one stateless instance serves every subscriber.
 */
package app.home.presenter

import android.text.TextUtils
import app.settings.AppPrefs
import app.util3.tools.JsonUtils
import com.cylerix.android.novelcore.home.entity.HomeCardInfo
import com.google.gson.reflect.TypeToken
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Reads the Discover page list saved by PageListPresenter (key SAVE_DISCOVER_PAGE_TAG). Fails when
 * nothing usable is saved.
 */
object PageListCacheLoader : SingleOnSubscribe<List<HomeCardInfo>> {

    override fun subscribe(emitter: SingleEmitter<List<HomeCardInfo>>) {
        try {
            val json = AppPrefs.getString("SAVE_DISCOVER_PAGE_TAG")
            if (TextUtils.isEmpty(json)) {
                emitter.onError(NoSuchElementException("no cached page list"))
                return
            }
            val pages: List<HomeCardInfo>? = JsonUtils.gson.fromJson(json, object : TypeToken<List<HomeCardInfo>>() {}.type)
            // A null parse result, such as from the JSON literal null, and an empty array both
            // count as nothing saved.
            if (pages.isNullOrEmpty()) {
                emitter.onError(NoSuchElementException("no cached page list"))
            } else {
                emitter.onSuccess(pages)
            }
        } catch (e: Exception) {
            // Parse or read failures end the Single with that exception.
            emitter.onError(e)
        }
    }
}
