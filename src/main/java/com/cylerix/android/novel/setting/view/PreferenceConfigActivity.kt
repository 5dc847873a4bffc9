/*
 * Shows up to three preference options loaded from the server and lets the user pick one or skip.
 * onCreate records the start time, shows a progress dialog and sends a request to
 * "/preference/configList" through the CommentRequest presenter. The view callback
 * showPreferenceList then filters the list and fills three fixed slots in order, and
 * bindPreferenceItem matches each item's title to an image, an analytics event and a click
 * listener. returnSelectedPage and onSubmitSuccess both end in finish, which logs how long the
 * page stayed open.
 */
package com.cylerix.android.novel.setting.view

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.util3.mvp.BasePresenter
import app.util3.event.EventBus
import app.novel.webview.BaseActivity
import app.novel.webview.BasePresenterActivity
import app.novel.analytics.AgentHelper
import app.settings.ApiConfig as AppConfig
import app.settings.ShowMode
import app.settings.UserSettings
import app.report.event.ModuleTimeEvent
import app.core.http.HttpClient
import app.user.account.ArrayCallback
import app.feedback.CommentCallback
import app.feedback.CommentRequest
import app.novel.person.ui.CeoOptionClickListener
import app.novel.person.ui.PreferenceConfigView
import app.novel.person.ui.PreferenceSkipClickListener
import app.novel.person.ui.RomanceOptionClickListener
import app.novel.person.ui.SkipClickListener
import app.novel.person.ui.WerewolfOptionClickListener
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.userinfo.entity.PreferenceConfigInfo
import com.makeramen.roundedimageview.RoundedImageView
import kotlinx.android.synthetic.main.activity_preference_config_list.*
import java.util.HashMap
import java.util.Locale

class PreferenceConfigActivity: BasePresenterActivity<BasePresenter<*>>(), PreferenceConfigView {
    companion object {
        const val DEFAULT_VALUE: Int = 0

    }

    /**
     * Set in onCreate and read in finish to compute how long the page was open.
     */
    private var startTime: Long = 0
    // the source hides these keywords
    private val hotKeyword = ""
    private val ceoKeyword = ""
    /**
     * Each keyword is compared with an item title lowercased in the default locale, both when
     * filtering in showPreferenceList and when choosing a slot's look in bindPreferenceItem.
     */
    private val romanceKeyword = ""

    override fun getContentView(): Int {
        return R.layout.activity_preference_config_list
    }

    /**
     * The progress dialog is closed first, so a null or empty list still ends the wait but leaves
     * every slot as the layout left it.
     */
    override fun showPreferenceList(list: java.util.ArrayList<PreferenceConfigInfo>?) {
        AgentHelper.getInstance().logBehaviorEvent("preference_show")
        val filterList = java.util.ArrayList<PreferenceConfigInfo>()
        closeProgressDialog()
        if (!list.isNullOrEmpty()) {
            // Filtering only applies to lists of more than three items. For example, with five
            // items of which two have keyword titles, filterList holds those two and the third
            // slot is never bound. A list of three or fewer is taken whole.
            if (list.size > 3) {
                list.forEach {
                    if (it.title.toLowerCase(Locale.getDefault()) == hotKeyword
                        || it.title.toLowerCase(Locale.getDefault()) == ceoKeyword
                        || it.title.toLowerCase(Locale.getDefault()) == romanceKeyword) {
                        filterList.add(it)
                    }
                }
            } else {
                filterList.addAll(list)
            }

            // Items fill the slots in list order. An item with a non-keyword title, possible when
            // the list was not filtered, reaches bindPreferenceItem but leaves its slot unchanged.
            if (filterList.size > 0) {
                bindPreferenceItem(filterList[0], lyPreference1, ivPreference1)
            }
            if (filterList.size > 1) {
                bindPreferenceItem(filterList[1], lyPreference2, ivPreference2)
            }
            if (filterList.size > 2) {
                bindPreferenceItem(filterList[2], lyPreference3, ivPreference3)
            }

            // The image shrinks to 0.9 while pressed and returns to full size on up or cancel.
            // Returning false leaves the event unconsumed, so the click listener set in
            // bindPreferenceItem still fires.
            lyPreference1.setOnTouchListener { view, motionEvent ->
                when(motionEvent?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        ivPreference1.scaleX = 0.9f
                        ivPreference1.scaleY = 0.9f
                    }
                    MotionEvent.ACTION_UP -> {
                        ivPreference1.scaleX = 1f
                        ivPreference1.scaleY = 1f
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        ivPreference1.scaleX = 1f
                        ivPreference1.scaleY = 1f
                    }
                }
                false
            }

            lyPreference2.setOnTouchListener { view, motionEvent ->
                when(motionEvent?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        ivPreference2.scaleX = 0.9f
                        ivPreference2.scaleY = 0.9f
                    }
                    MotionEvent.ACTION_UP -> {
                        ivPreference2.scaleX = 1f
                        ivPreference2.scaleY = 1f
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        ivPreference2.scaleX = 1f
                        ivPreference2.scaleY = 1f
                    }
                }
                false
            }

            lyPreference3.setOnTouchListener { view, motionEvent ->
                when(motionEvent?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        ivPreference3.scaleX = 0.9f
                        ivPreference3.scaleY = 0.9f
                    }
                    MotionEvent.ACTION_UP -> {
                        ivPreference3.scaleX = 1f
                        ivPreference3.scaleY = 1f
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        ivPreference3.scaleX = 1f
                        ivPreference3.scaleY = 1f
                    }
                }
                false
            }
        }
    }

    /**
     * Closing the dialog before finish avoids leaving it attached to a finishing activity. finish
     * also records the page time.
     */
    override fun onSubmitSuccess() {
        closeProgressDialog()
        finish()
    }

    override fun createPresenter(): BasePresenter<out Any> {
        return CommentRequest<PreferenceConfigView>()
    }

    /**
     * Every exit through finish, whether from submit or selection, logs the elapsed time under the
     * "preference_page_time" module.
     */
    override fun finish() {
        var event = ModuleTimeEvent()
        event.duration = System.currentTimeMillis() - startTime
        event.module = "preference_page_time"
        AgentHelper.getInstance().logIggEvent(event)
        super.finish()
    }

    /**
     * Returns the chosen page id to the caller under the "pageId" extra, with result code 2000.
     */
    fun returnSelectedPage(pageId: Int) {
        AgentHelper.getInstance().logEventWithSubId("Preference_Select")
        var intent = Intent()
        intent.putExtra("pageId", pageId)
        setResult(2000, intent)
        finish()
    }

    /**
     * Only the first branch whose keyword equals the lowercased title runs. A title matching no
     * keyword leaves the view's visibility, image and listener untouched.
     */
    fun bindPreferenceItem(item: PreferenceConfigInfo, itemView: ViewGroup, itemImageView: RoundedImageView) {
        when (item.title.toLowerCase(Locale.getDefault())) {
            hotKeyword -> {
                itemView.visibility = View.VISIBLE
                AgentHelper.getInstance().logBehaviorEvent("open_like_show_werewolf")
                itemImageView.setImageResource(R.drawable.preference_hot)
                itemView.setOnClickListener(WerewolfOptionClickListener(this, item))
            }
            ceoKeyword -> {
                itemView.visibility = View.VISIBLE
                AgentHelper.getInstance().logBehaviorEvent("open_like_show_CEO")
                itemImageView.setImageResource(R.drawable.preference_ceo)
                itemView.setOnClickListener(CeoOptionClickListener(this, item))
            }
            romanceKeyword -> {
                itemView.visibility = View.VISIBLE
                AgentHelper.getInstance().logBehaviorEvent("open_like_show_romance")
                itemImageView.setImageResource(R.drawable.preference_alpha)
                itemView.setOnClickListener(RomanceOptionClickListener(this, item))
            }
        }
    }

    /**
     * The EventBus registration here is paired with the unregister in onDestroy. The progress
     * dialog must be shown before the request, because showPreferenceList and onSubmitSuccess
     * close it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getInstance().register(this)
        startTime = System.currentTimeMillis()
        initState()
        showProgressDialog(true)
        // This cast holds because createPresenter returns a CommentRequest.
        val request = presenter as CommentRequest<PreferenceConfigView>
        val dataSource = AppUtils.getInstance().userDataSource
        val callback = CommentCallback(request)
        val baseUrl = AppConfig.primaryApiUrl
        val params = HashMap<String, Any>()
        // The request carries an empty parameter map.
        HttpClient.getInstance().request("/preference/configList", params, ArrayCallback(dataSource, callback))
        AgentHelper.getInstance().logEventWithSubId("Preference_Show")
        AgentHelper.getInstance().logBehaviorEvent("open_like_show_skip")
        AgentHelper.getInstance().logBehaviorEvent("open_like_show_look")
        // Two separate controls skip the page, each with its own listener.
        btnTopSkip.setOnClickListener(SkipClickListener(this))
        tv_skip.setOnClickListener(PreferenceSkipClickListener(this))
        // The first piece of the split title string goes to the first title line. The second
        // piece, when present, goes to the second line, and any further pieces are dropped.
        val message = getString(R.string.open_like_txt)
        val splitArray = message.split("")
        val firstLine = splitArray[0]
        var lastLine = ""
        if (splitArray.size > 1) {
            lastLine = splitArray[1]
        }
        tvTitleLine1.text = firstLine
        tvTitleLine2.text = lastLine
    }

    override fun onDestroy() {
        EventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    /**
     * -1 is the value of Activity.RESULT_OK. The key is still passed to super, so the default back
     * handling goes ahead after the result is set.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(-1)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Runs on every start, so the status bar text follows a show mode that changed while the page
     * was in the background.
     */
    override fun onStart() {
        super.onStart()
        var showMode = UserSettings.getInstance().getShowMode(this)
        BaseActivity.setStatusBarTextMode(this, showMode == ShowMode.SYSTEM, showMode == ShowMode.NIGHT)
    }
}
