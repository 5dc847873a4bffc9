/*
 * Handles a vote-rank-change result for its owning presenter. When the result is non-null and
 * is_change equals 1, it stamps the time, logs an event and shows the change. Otherwise, and on
 * error, nothing happens.
 */
package app.jalrafen.presenter

import com.cylerix.android.novelcore.yearact.entity.VoteBookRankChangeInfo
import app.main.AppSession
import app.settings.UserSettings
import app.util3.common.callback.ResultCallback
import app.util3.tools.SharedPrefs
import app.novel.analytics.AgentHelper

class RankChangeCallback(val owner: JalraFenPresenter<*>) : ResultCallback<Any?> {

    override fun onSuccess(data: Any?) {
        val info = data as VoteBookRankChangeInfo?
        if (info != null && info.is_change == 1) {
            // The time is stored here first, so the preference write below reads back the same
            // timestamp.
            UserSettings.getInstance().pendingTime = System.currentTimeMillis()
            SharedPrefs.getInstance(AppSession.instance
                .application).preferences.edit()
                .putLong("SAVE_RACK_YEAR_ACT_DIALOG_SHOW_TIME", UserSettings.getInstance().pendingTime).apply()
            AgentHelper.getInstance().logBehaviorEvent("library_decline_vote_show")
            owner.view?.get()?.showVoteRankChange(info)
        }
    }

    override fun onError(code: Int, message: String) = Unit
}
