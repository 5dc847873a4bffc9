/*
 * Sets up the feedback screen: it hides the toolbar back arrow, paints the status bar and toolbar
 * the same background color and sets the title. It then matches the app language against an entry
 * in a parallel id array.
 */
package com.cylerix.android.novel.account.view

import android.os.Bundle
import app.novel.webview.BaseActivity
import app.util2.AppUtils
import com.cylerix.android.novel.R

/**
 * @Function: Feedback
 */
class TicketFeedbackActivity : BaseActivity() {

    /**
     * The back key keeps its default behaviour, since the toolbar back arrow is hidden
     * on this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun getContentView(): Int {
        return R.layout.activity_ticket_feedback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarBackShow(false)
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppUtils.applyStatusBarStyle(this, true)

        setTvTitle(resources.getString(R.string.me_txt_feedback))

        AppUtils.getAppLanguage()
        val language =
            AppUtils.getAppLanguage()

        // language_key and af_language_iggid are parallel arrays read at the same index; a
        // language not in the list falls back to index 0, which is the first id.
        val languages = resources.getStringArray(R.array.language_key)
        val languageIggIds = resources.getStringArray(R.array.af_language_iggid)
        var langIndex = 0
        for (i in languages.indices) {
            if (languages[i] == language) {
                langIndex = i
                break
            }
        }
        val iggLangId = languageIggIds[langIndex]

    }
}
