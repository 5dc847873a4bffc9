/*
 * Handles a tap on a language row: it marks that code as the adapter's current language, logs the
 * event, redraws every row, then reports the converted locale to the adapter's listener.
 */
package app.novel.person.ui

import android.view.View
import app.novel.analytics.AgentHelper
import app.util2.AppUtils

class LanguageItemClickListener(private val adapter: LanguageListAdapter, private val selectedLanguage: String): View.OnClickListener {
    override fun onClick(view: View) {
        adapter.currentLanguage = selectedLanguage
        // 语言点击统计
        AgentHelper.getInstance().logBehaviorEvent("settings_language_switch")
        adapter.notifyDataSetChanged()
        adapter.listener?.onLocaleChanged(AppUtils.toLocale(adapter.currentLanguage))
    }
}
