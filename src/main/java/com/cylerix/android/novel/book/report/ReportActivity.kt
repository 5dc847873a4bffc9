/*
 * Shows a report form with name, URL, owner, signature and email fields, a terms checkbox, three
 * mutually exclusive options and a grid of images picked from the gallery. Each text edit and each
 * tap on the terms box re-checks the form and enables Submit only when it is complete. Gallery
 * picks go through a TakePhoto proxy: its permission check runs in invoke(), and the system
 * callbacks for permissions and activity results are passed back to it. A finished pick adds its
 * file path to the adapter. Submit checks the network, shows a progress dialog for 600 ms, then
 * toasts and closes.
 */
package com.cylerix.android.novel.book.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import app.novel.webview.BaseActivity
import app.discover.items.UploadAdapter
import app.util2.AppUtils
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import kotlinx.android.synthetic.main.activity_report.*
import java.text.SimpleDateFormat
import java.util.Date
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

@Keep
class ReportActivity : BaseActivity(),
    TakePhoto.TakeResultListener,
    InvokeListener {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ReportActivity::class.java))
        }
    }

    private var takePhoto: TakePhoto? = null
    private var invokeParam: InvokeParam? = null
    /**
     * Created lazily and cached, so the permission and activity-result callbacks reach the same
     * instance that started the pick. Binding through TakePhotoInvocationHandler makes its calls
     * pass through invoke() on this activity.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto =
                TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result to TakePhoto, which reports the picked image through takeSuccess.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands back the InvokeParam kept by invoke(), so the library can carry on with the call
        // that was waiting for permission.
        PermissionManager.handlePermissionsResult(
            this,
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults),
            invokeParam,
            this
        )
    }

    override fun takeSuccess(result: TResult) {
        val path = result.image?.originalPath
        if (!TextUtils.isEmpty(path?.trim())) {
            // Inserts before the last entry, so that entry stays at the end. For example, with 3
            // images the new path goes to index 2 and the old last entry moves to index 3. Null or
            // blank paths are skipped.
            mAdapter.images.add(mAdapter.images.size - 1, path!!)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun takeFail(result: TResult?, msg: String?) {

    }

    override fun takeCancel() {
    }

    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        // WAIT means a permission request is still pending. The call is kept until
        // onRequestPermissionsResult arrives.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun getContentView(): Int {
        return R.layout.activity_report
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val c = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = c
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.detail_report_txt2))
        // The terms box toggles through isSelected and starts out selected.
        checkboxRead?.isSelected = true
        checkboxRead?.setOnClickListener {
            checkboxRead?.isSelected = !checkboxRead?.isSelected!!
            updateTvSubmitStatus()
        }
        // Each of the three radio buttons selects its own checkbox and clears the other two, so
        // exactly one stays selected. The first is selected at start.
        checkbox1?.isSelected = true
        radioBtn1.setOnClickListener {
            checkbox1?.isSelected = true
            checkbox2?.isSelected = false
            checkbox3?.isSelected = false
        }
        radioBtn2.setOnClickListener {
            checkbox1?.isSelected = false
            checkbox2?.isSelected = true
            checkbox3?.isSelected = false
        }
        radioBtn3.setOnClickListener {
            checkbox1?.isSelected = false
            checkbox2?.isSelected = false
            checkbox3?.isSelected = true
        }
        // All five fields share one watcher, so the Submit state is re-checked after every edit.
        etArtName?.addTextChangedListener(mTextWatcher)
        etUrl?.addTextChangedListener(mTextWatcher)
        etPersonName?.addTextChangedListener(mTextWatcher)
        etSign?.addTextChangedListener(mTextWatcher)
        etEmail?.addTextChangedListener(mTextWatcher)
        // The date includes the weekday name in the default locale.
        tvSignDate?.text = String.format(
            resources.getString(R.string.report_sign_date),
            SimpleDateFormat("yyyy-MM-dd EEEE").format(Date())
        )
        tvCancel?.setOnClickListener { finish() }
        tvSubmit?.setOnClickListener {
            if (!AppUtils.isNetworkConnected()) {
                ToastUtils.show(R.string.toast_network_error)
                return@setOnClickListener
            }
            showProgressDialog(true)
            // After 600 ms it shows the sent toast, closes the dialog and finishes the activity.
            Handler().postDelayed({
                ToastUtils.show(R.string.report_send)
                closeProgressDialog()
                finish()
            }, 600)

        }
        rv?.layoutManager = GridLayoutManager(this, 4)
        rv?.adapter = mAdapter
        // Opens the gallery picker, and the chosen image comes back through takeSuccess.
        mAdapter.onAddClick = {
            getTakePhoto()?.onPickFromGallery()
        }
    }

    private val mTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            updateTvSubmitStatus()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Property initializers run at construction, so the adapter exists before onCreate uses it.
     */
    private val mAdapter = UploadAdapter()

    private fun isEditTextEmpty(editText: EditText?): Boolean {
        // Null fields and whitespace-only text both count as empty.
        return (editText?.text?.toString()?.trim()?.length ?: 0) == 0
    }

    // Submit needs a work name or URL, the owner's details and the accepted terms.
    private fun updateTvSubmitStatus() {
        // Only one of the art name and URL is needed. For example, with just the URL filled in,
        // plus the three owner fields and the terms box selected, Submit is enabled.
        tvSubmit?.isEnabled = (!isEditTextEmpty(etArtName) || !isEditTextEmpty(etUrl))
                && !isEditTextEmpty(etPersonName)
                && !isEditTextEmpty(etSign)
                && !isEditTextEmpty(etEmail)
                && checkboxRead?.isSelected == true
    }

}
