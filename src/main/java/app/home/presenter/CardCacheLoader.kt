/*
 * Turns the saved card JSON of one Discover page into a Single source. It succeeds with a
 * non-empty card list and otherwise ends in an error.
 */
package app.home.presenter

import android.text.TextUtils
import app.settings.AppPrefs
import app.util3.tools.JsonUtils
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.gson.reflect.TypeToken
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Reads the cards of a Discover page saved by DiscoverCardPresenter (first page of the last load,
 * key SAVE_DISCOVER_PAGE_ID_INFO_NEW + pageId). Fails when nothing usable is saved.
 */
class CardCacheLoader(private val pageId: Int) : SingleOnSubscribe<List<HomeCardItemInfo>> {

    override fun subscribe(emitter: SingleEmitter<List<HomeCardItemInfo>>) {
        try {
            // The page id is appended to the key, so page 7 is read from
            // SAVE_DISCOVER_PAGE_ID_INFO_NEW7.
            val json = AppPrefs.getString("SAVE_DISCOVER_PAGE_ID_INFO_NEW$pageId")
            if (TextUtils.isEmpty(json)) {
                emitter.onError(NoSuchElementException("no cached cards for page $pageId"))
                return
            }
            val cards: List<HomeCardItemInfo>? = JsonUtils.gson.fromJson(json, object : TypeToken<List<HomeCardItemInfo>>() {}.type)
            // JSON that parses to null or to an empty array counts as nothing cached.
            if (cards.isNullOrEmpty()) {
                emitter.onError(NoSuchElementException("no cached cards for page $pageId"))
            } else {
                emitter.onSuccess(cards)
            }
        } catch (e: Exception) {
            // A parse or read failure becomes the Single's error rather than escaping subscribe.
            emitter.onError(e)
        }
    }
}
