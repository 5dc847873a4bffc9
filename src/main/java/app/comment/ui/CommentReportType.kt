/*
 * Lists the reasons a comment can be reported, each pairing a fixed numeric value from 1 to 5 with
 * a label read from string resources.
 */
package app.comment.ui

import app.main.AppSession
import com.cylerix.android.novel.R

/**
 * The labels are looked up once, when the enum class is first initialised, so AppSession must
 * already hold its application by then, and later locale changes do not update them.
 */
enum class CommentReportType(@JvmField var value: Int, @JvmField var label: String) {
    TYPE_VIOLENCE(
        1,
        AppSession.getInstance().application.getString(
            R.string.report_txt_violence
        )
    ),
    TYPE_HATE(
        2,
        AppSession.getInstance().application.getString(
            R.string.report_txt_hate
        )
    ),
    TYPE_ATTACK(
        3,
        AppSession.getInstance().application.getString(
            R.string.report_txt_attack
        )
    ),
    TYPE_HARM(
        4,
        AppSession.getInstance().application.getString(
            R.string.report_txt_harm
        )
    ),
    TYPE_HARM1(
        5,
        AppSession.getInstance().application.getString(
            R.string.report_txt_harm1
        )
    );

    companion object
}
