/*
 * Records the locale picked in the language list on the settings activity's selectedLocale,
 * without applying it.
 */
package app.novel.person.ui

import com.cylerix.android.novel.setting.view.LanguageSettingActivity
import java.util.Locale

class LanguageSettingListener(private val activity: LanguageSettingActivity): LanguageListAdapter.LocaleChangeListener {

    override fun onLocaleChanged(locale: Locale) {
        activity.selectedLocale = locale
    }
}
