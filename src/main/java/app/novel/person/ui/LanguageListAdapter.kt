/*
 * Lists the app's supported language codes, naming each row and labelling the one equal to the
 * current language. A tap runs LanguageItemClickListener, which updates currentLanguage and
 * redraws the list before the locale reaches the listener.
 */
package app.novel.person.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils
import com.cylerix.android.novel.R
import java.util.Locale

class LanguageListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var languages: List<String> = AppUtils.getSupportedLanguages()
    /**
     * Starts as the app's language, so the active one is labelled on first display.
     */
    var currentLanguage: String? = AppUtils.getAppLanguage()
    var listener: LocaleChangeListener? = null

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LanguageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_setting_language, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as LanguageViewHolder
        val language = languages[position]
        // Only "id" and "tl" have their own names; every other code is shown as English.
        h.nameView.text = when(language) {
            "id" -> "Bahasa Indonesia"
            "tl" -> "Filipino"
            else -> "English"
        }
        // Both branches assign the label because a recycled holder keeps the previous row's text.
        if (language == currentLanguage) {
            h.selectedView.text = h.selectedView.resources.getString(R.string.settings_current_language)
        } else {
            h.selectedView.text = ""
        }
        // Hides the divider under the last row; with three languages only position 2 has none.
        if (position == languages.size - 1) {
            h.divider.visibility = View.GONE
        } else {
            h.divider.visibility = View.VISIBLE
        }
        h.itemView.setOnClickListener(LanguageItemClickListener(this, language))
    }

    inner class LanguageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_language)!!
        val selectedView: TextView = itemView.findViewById(R.id.tv_select)!!
        val divider: View = itemView.findViewById(R.id.view_line)!!
    }

    interface LocaleChangeListener {
        fun onLocaleChanged(locale: Locale)
    }
}
