/*
 * Skip button on the preference screen: it logs two analytics events, then closes the activity
 * reporting RESULT_OK.
 */
package app.novel.person.ui

import android.app.Activity
import android.view.View
import app.novel.analytics.AgentHelper
import com.cylerix.android.novel.setting.view.PreferenceConfigActivity

class PreferenceSkipClickListener(private val activity: PreferenceConfigActivity): View.OnClickListener {
    override fun onClick(view: View) {
        // 跳过按钮统计
        AgentHelper.getInstance().logBehaviorEvent("open_like_click_look")
        AgentHelper.getInstance().logAllEvent("Preference_Skip")
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
