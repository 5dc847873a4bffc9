/*
 * Click handler on the reading-habit settings screen that logs a preference_skip behavior event,
 * then finishes that activity.
 */
package app.novel.person.ui

import android.view.View
import app.novel.analytics.AgentHelper
import com.cylerix.android.novel.setting.view.ReadHabitSettingActivity

class SkipPreferenceClickListener(val activity: ReadHabitSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        AgentHelper.getInstance().logBehaviorEvent("preference_skip")
        activity.finish()
    }
}
