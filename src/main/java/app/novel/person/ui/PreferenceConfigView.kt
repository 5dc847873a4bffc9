/*
 * MVP view contract for the preference screen: it shows the loaded options and reacts to a
 * successful submit.
 */
package app.novel.person.ui

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.userinfo.entity.PreferenceConfigInfo

interface PreferenceConfigView : BaseView {

    /**
     * 展示偏好设置列表
     */
    fun showPreferenceList(list: java.util.ArrayList<PreferenceConfigInfo>?)

    /**
     * 提交成功
     */
    fun onSubmitSuccess()

}
