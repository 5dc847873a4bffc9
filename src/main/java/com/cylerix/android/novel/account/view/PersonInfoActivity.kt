/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, email, header
 * and two visibility switches. A row click either opens another activity or shows a bottom list or
 * date dialog, and the dialog's choice goes to the account's updateUserInfo. A LiveData observer
 * repaints the labels from the current user info. Avatar changes run through TakePhoto, whose
 * proxy sends each picker call to invoke for a permission check. The lifecycle callbacks forward
 * to TakePhoto, invokeParam carries a waiting call across the permission prompt, and takeSuccess
 * uploads the chosen image file.
 */
package com.cylerix.android.novel.account.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.Observer
import app.util3.AppUtils as CommonUtils
import app.util3.common.callback.ResultCallback
import app.util3.toast.ToastUtils
import app.network.http.upload.FileUploadRequest
import app.main.AppSession
import g.e.a.d.prompt.UserStatusHelper
import app.account.me.PersonInfoSubmitCallback
import app.account.token.AccessToken
import app.account.token.RefreshToken
import app.account.source.BottomListDialog
import app.account.source.DatePickerDialog
import app.core.CoreModule
import app.user.account.ForwardingTokenCallback
import app.user.account.TextFilterListener
import app.novel.analytics.AgentHelper
import app.settings.ApiConfig
import app.novel.webview.BaseActivity
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.setting.view.MenberHeaderActivity
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo
import kotlinx.android.synthetic.main.activity_person_info.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * Implements TakeResultListener to receive picker results, and InvokeListener so the TakePhoto
 * proxy can ask this activity for permissions before each picker call.
 */
@Keep
class PersonInfoActivity : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener {

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PersonInfoActivity::class.java))
        }
    }

    /**
     * Built on first use through TakePhotoInvocationHandler, which wraps TakePhotoImpl so its
     * calls pass through invoke first; this activity is both the context and the result listener.
     */
    private val takePhoto: TakePhoto? by lazy {
        TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
    }
    /**
     * Holds the picker call that waits on a permission prompt; only invoke sets it, and
     * onRequestPermissionsResult hands it to PermissionManager.
     */
    private var invokeParam: InvokeParam? = null

    override fun getContentView(): Int {
        return R.layout.activity_person_info
    }

    /**
     * Checks the permissions the requested picker method needs. On WAIT the call is stored so it
     * can run again after the user answers, and the type goes back to the proxy to decide whether
     * to go on.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val permissions = TContextWrap.of(this)
        val methodRequest = PermissionManager.checkPermission(permissions, invokeParam.method)
        if (PermissionManager.TPermissionType.WAIT == methodRequest) {
            this.invokeParam = invokeParam
        }
        return methodRequest
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto restores its own saved state before the base class builds the screen.
        takePhoto?.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.edit_txt_edit))
        AgentHelper.getInstance().logBehaviorEvent("edit_show")
        tvUserIdValue?.text = UserStatusHelper.getUserId().toString()
        llAvartar?.setOnClickListener(View.OnClickListener {
            // Each option's second argument, read back as expiresIn, is an action id: 0 takes a
            // photo and 1 picks from the gallery. selectedPosition -1 leaves no option
            // preselected.
            val list = ArrayList<RefreshToken>()
            list.add(RefreshToken(resources.getString(R.string.edit_txt_avatar_picture), 0))
            list.add(RefreshToken(resources.getString(R.string.edit_txt_avatar_choose), 1))
            val optionsPickerView = BottomListDialog<RefreshToken>()
            optionsPickerView.items = list
            optionsPickerView.selectedPosition = -1
            optionsPickerView.onItemSelected = { token ->
                if (token?.expiresIn == 0) {
                    openCamera()
                } else if (token?.expiresIn == 1) {
                    openGallery()
                }
            }
            optionsPickerView.show(supportFragmentManager, "CameraDialog")
        })

        llNickname?.setOnClickListener(View.OnClickListener {
            startActivity(Intent().setClass(this, NicknameEditActivity::class.java))
        })

        llGender?.setOnClickListener(View.OnClickListener {
            // Gender codes 1 to 4 map to male, female, secrecy and Non; missing user info gives
            // -1.
            val simpleUserInfo =
                UserStatusHelper.getUserInfoLiveData()?.value as IggUserInfo?
            val gender = simpleUserInfo?.user_info?.gender ?: -1
            val list = ArrayList<AccessToken>()
            list.add(AccessToken(resources.getString(R.string.edit_txt_gender_male), 1))
            list.add(AccessToken(resources.getString(R.string.edit_txt_gender_female), 2))
            list.add(AccessToken(resources.getString(R.string.edit_txt_gender_secrecy), 3))
            list.add(AccessToken(resources.getString(R.string.edit_txt_gender_Non), 4))
            val optionsPickerView = BottomListDialog<AccessToken>()
            optionsPickerView.items = list
            // Codes start at 1 while positions start at 0, so gender 2 preselects position 1;
            // gender -1 gives -2, which matches no row.
            optionsPickerView.selectedPosition = gender - 1
            optionsPickerView.onItemSelected = { token ->
                if (gender != token?.expiresIn) {
                    val account = AppUtils.getInstance().account
                    account?.updateUserInfo(
                        null,
                        null,
                        token?.expiresIn ?: 0,
                        null,
                        -1,
                        -1,
                        PersonInfoSubmitCallback(this)
                    )
                }
            }
            optionsPickerView.show(supportFragmentManager, "GenderDialog")
        })

        llBirthday?.setOnClickListener(View.OnClickListener {
            val dateDialog = DatePickerDialog()
            val birthday = AppUtils.getInstance().account?.userInfo?.user_info?.birthday
            // A stored birthday is parsed as yyyy-MM-dd; a missing or unparsable one falls back to
            // today, so the dialog always opens on a valid date.
            val date: Date? = if (birthday != null) {
                try {
                    SimpleDateFormat("yyyy-MM-dd").parse(birthday)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Date()
                }
            } else {
                Date()
            }

            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            dateDialog.calendar = calendar
            // The month is raised by one and every part is zero-padded, so year 1999, month 0, day
            // 5 becomes "1999-01-05", the same pattern parsed above; the string fills the fourth
            // argument.
            dateDialog.onDateSelected = { year: Int, month: Int, dayOfMonth: Int ->
                val month_ = java.lang.String.format("%02d", month + 1)
                val dayOfMonth_ = java.lang.String.format("%02d", dayOfMonth)
                val year_ = java.lang.String.format("%04d", year)
                val birthday = "$year_-$month_-$dayOfMonth_"
                val account = AppUtils.getInstance().account
                account?.updateUserInfo(
                    null,
                    null,
                    -1,
                    birthday,
                    -1,
                    -1,
                    PersonInfoSubmitCallback(this)
                )
            }

            dateDialog.show(supportFragmentManager, "DateDialog")
        })

        llEmail?.setOnClickListener(View.OnClickListener {
            startActivity(Intent().setClass(this, EmailEditActivity::class.java))
        })

        llHeader?.setOnClickListener(View.OnClickListener {
            startActivity(Intent().setClass(this, MenberHeaderActivity::class.java))
        })

        // Elvis binds tighter than ==, so the switch is on when the stored value is 1 or absent,
        // and off for any other number.
        val hideReadHistory =
            AppUtils.getInstance().account?.userInfo?.user_info?.show_read_history_switch
                ?: 1 == 1
        st_hide.isChecked = hideReadHistory

        val hideComments =
            AppUtils.getInstance().account?.userInfo?.user_info?.show_comment_switch
                ?: 1 == 1
        st_hide_comment.isChecked = hideComments

        // Taps caught by isFastClick are dropped; otherwise the switch's state after the click is
        // sent as 1 or 0 in the fifth argument.
        st_hide.setOnClickListener {
            if (CommonUtils.isFastClick())
                return@setOnClickListener
            if (st_hide.isChecked) {
                AppUtils.getInstance().account.updateUserInfo(
                        null,
                        null,
                        -1,
                        null,
                        1,
                        -1,
                        object : ResultCallback<Any> {
                            override fun onSuccess(obj: Any?) {
                                val userInfoData = obj as SimpleUserInfo?
                            }

                            override fun onError(code: Int, message: String?) {
                            }
                        })
            } else {
                AppUtils.getInstance().account.updateUserInfo(
                        null,
                        null,
                        -1,
                        null,
                        0,
                        -1,
                        object : ResultCallback<Any> {
                            override fun onSuccess(obj: Any?) {
                                val userInfoData = obj as SimpleUserInfo?
                            }

                            override fun onError(code: Int, message: String?) {
                            }
                        })
            }
        }
        // Same pattern for the comment switch in the sixth argument. Only turning it off logs
        // edit_comment_close, and only after the call succeeds.
        st_hide_comment.setOnClickListener {
            if (CommonUtils.isFastClick())
                return@setOnClickListener
            if (st_hide_comment.isChecked) {
                AppUtils.getInstance().account.updateUserInfo(
                        null,
                        null,
                        -1,
                        null,
                        -1,
                        1,
                        object : ResultCallback<Any> {
                            override fun onSuccess(obj: Any?) {
                                val userInfoData = obj as SimpleUserInfo?
                            }

                            override fun onError(code: Int, message: String?) {
                            }
                        })
            } else {
                AppUtils.getInstance().account.updateUserInfo(
                        null,
                        null,
                        -1,
                        null,
                        -1,
                        0,
                        object : ResultCallback<Any> {
                            override fun onSuccess(obj: Any?) {
                                val userInfoData = obj as SimpleUserInfo?
                                AgentHelper.getInstance().logBehaviorEvent("edit_comment_close")
                            }

                            override fun onError(code: Int, message: String?) {
                            }
                        })
            }
        }

        // Bound to this activity's lifecycle, so each new IggUserInfo value repaints nickname,
        // avatar, gender, email and birthday. The nickname is read from the account, not from the
        // emitted value.
        UserStatusHelper.getUserInfoLiveData()?.observe(this, Observer<IggUserInfo> { userInfoData ->
            tvNickname?.run {
                text = AppUtils.getInstance().account?.userInfo?.user_info?.nickname
            }
            ivAvartar?.bind(UserStatusHelper.getAvatar(), UserStatusHelper.getNickname(), UserStatusHelper.isTourist(), UserStatusHelper.getUserId())
            userInfoData?.user_info?.run {
                tvGender?.run {
                    // Any code outside 1 to 4, including -1, leaves the gender label empty.
                    text = when (gender) {
                        1 -> resources.getString(R.string.edit_txt_gender_male)
                        2 -> resources.getString(R.string.edit_txt_gender_female)
                        3 -> resources.getString(R.string.edit_txt_gender_secrecy)
                        4 -> resources.getString(R.string.edit_txt_gender_Non)
                        else -> ""
                    }
                }
                tvEmail?.run { text = email }
                tvBirthday?.run { text = birthday }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every observer this activity registered on the shared user-info LiveData.
        UserStatusHelper.getUserInfoLiveData()?.removeObservers(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Forwarded so TakePhoto keeps its capture state when the activity is recreated.
        takePhoto?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TakePhoto consumes camera and gallery results here and reports them through takeSuccess,
        // takeFail or takeCancel.
        takePhoto?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Turns the raw grant arrays into a result, then lets PermissionManager resume or drop the
        // call waiting in invokeParam.
        val grants = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, grants, invokeParam, this)
    }

    override fun takeSuccess(result: TResult) {
        // Returns without doing anything if the result has no original path or no account is
        // signed in.
        val thumbFile = result.image?.originalPath ?: return
        val account = AppUtils.getInstance().account ?: return
        val config = AppSession.getInstance().buildUploadNotificationConfig()
        val resultCallback = object : ResultCallback<Any>{
            override fun onSuccess(obj: Any?) {
                val userInfoData = obj as SimpleUserInfo?
            }

            override fun onError(code: Int, message: String?) {
                // Codes -1002 and -1003 get the network toast inside toastError; any other code
                // gets it only when the device reports no connection.
                if(!toastError(code) && !CommonUtils.isNetworkConnected(this@PersonInfoActivity)){
                    ToastUtils.showToast(R.string.toast_network_error)
                }
            }
        }
        // The upload outcome passes through TextFilterListener and then ForwardingTokenCallback,
        // both built with the account, before it reaches resultCallback.
        val forwardingTokenCallback =
            ForwardingTokenCallback(
                account,
                resultCallback
            )

        val uploadRequest = FileUploadRequest(CoreModule.appContext, ApiConfig.secondaryApiUrl)
        // prepare runs before the notification config is set and before upload starts.
        uploadRequest.prepare()
        uploadRequest.notificationConfig = config
        uploadRequest.upload(
            "tSCg\$qDMWu9HltaD",
            thumbFile,
            TextFilterListener(account, forwardingTokenCallback)
        )
    }

    /**
     * Returns true only for -1002 and -1003, after showing the network toast; every other code
     * returns false without a toast.
     */
    fun toastError(code: Int):Boolean{
        when(code){
            -1002,
            -1003->{
                ToastUtils.showToast(R.string.toast_network_error)
                return true
            }
            else -> return false
        }
    }

    override fun takeFail(result: TResult?, msg: String) {
    }
    override fun takeCancel() {
    }

    private fun openCamera() {
        // Each capture gets a new file under the external cache's temp folder, named by the
        // current time in milliseconds.
        val dir = File(
            this.externalCacheDir?.absolutePath,
            "/temp/" + System.currentTimeMillis() + ".jpg"
        )
        // The temp folder is created on first use, because the capture needs an existing parent
        // folder to write into.
        if (!dir.parentFile.exists()) {
            dir.parentFile.mkdirs()
        }
        // TakePhoto asks the camera to save the photo at this file Uri.
        val uri = Uri.fromFile(dir)
        takePhoto?.onPickFromCapture(uri)
    }

    private fun openGallery() {
        takePhoto?.onPickFromGallery()
    }
}
