/*
 * Collects a written feedback message plus up to three gallery images and submits them. A picked
 * image reaches takeSuccess through TakePhoto. Its compressed path goes into pictureList, which
 * the adapter shows with a trailing type 2 "add" placeholder, and its original path goes into
 * urlList. On submit, text shorter than 10 characters is rejected. With no images the text is sent
 * at once; otherwise each path is uploaded with a listener sharing one CountDownLatch, and a
 * DelayedFeedbackTask holding the same submitter and latch runs on a background thread. TakePhoto
 * needs the onCreate, onActivityResult and onSaveInstanceState calls, which this activity
 * forwards.
 */
package com.cylerix.android.novel.setting.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextWatcher

import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager

import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.bookdetails.entity.FeedbackImg
import com.cylerix.android.novelcore.userinfo.entity.FeedBackInfo

import app.util2.AppUtils as DrawableUtils
import app.util3.common.callback.ResultCallback
import app.util3.mvp.view.BaseView
import app.util3.tools.PermissionUtils
import app.util3.toast.ToastUtils
import app.network.http.upload.FileUploadRequest
import app.novel.webview.BasePresenterActivity
import app.core.CoreModule
import app.settings.ApiConfig
import app.user.account.AttachmentUploadListener
import app.user.account.DelayedFeedbackTask
import app.user.account.FeedbackSubmitter
import app.main.AppSession
import app.feedback.PlainRequest
import app.novel.person.ui.FeedbackImageAdapter
import app.novel.person.ui.SpaceItemDecoration
import app.util2.AppUtils

import java.io.File
import java.util.concurrent.CountDownLatch

import kotlinx.android.synthetic.main.activity_feedback.*

import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.model.TakePhotoOptions
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

import org.devio.takephoto.app.TakePhoto

@Keep
class FeedbackActivity : BasePresenterActivity<PlainRequest<Any?>>(), BaseView, TakePhoto.TakeResultListener,
    InvokeListener {
    /**
     * Created lazily by getTakePhoto; addPicture reads the field directly and relies on onCreate
     * having created it.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Holds the request whose permission check returned WAIT.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Call counter used only by isSecondTime; it cycles between 0 and 1.
     */
    var count = 0
    /**
     * Items shown by the adapter: type 1 is a picked image with its compressed path, and type 2 is
     * the add placeholder, kept last while there are fewer than three entries.
     */
    var pictureList = mutableListOf<FeedbackImg>()
    var feedbackRecycleAdapter: FeedbackImageAdapter? = null
    /**
     * Original file paths to upload on submit, appended in pick order.
     */
    var urlList = mutableListOf<String>() //图片url
    /**
     * Time of the last accepted submit click, used for the 1000 ms debounce.
     */
    var lastClickTime = 0L
    override fun createPresenter(): PlainRequest<Any?> {
        return PlainRequest()
    }

    override fun getContentView(): Int {
        return R.layout.activity_feedback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Creates the TakePhoto instance and gives it the saved state before the base class builds
        // the screen.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        setTopBarState()
        // Seeds the list with one placeholder so the row first shows only the add button.
        pictureList.add(FeedbackImg(type = 2, url = ""))
        feedbackRecycleAdapter = FeedbackImageAdapter(pictureList, this)
        rvImage.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.dp_7), 3))
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvImage.layoutManager = layoutManager
        rvImage.adapter = feedbackRecycleAdapter
        feedbackRecycleAdapter?.let {
            it.setClickListener(object : FeedbackImageAdapter.FeedbackImageListener {
                // Shows the count the adapter reports and drops the path at pos so the removed
                // image is not uploaded.
                override fun onImageItemClick(imageNum: Int, pos: Int) {
                    tv_num.text = "" + imageNum
                    urlList.removeAt(pos)
                }

                override fun onAddClick() {
                    addPicture()
                }
            })
        }
        etContent.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Any edit enables submit, even one that clears the field; the length rule is
                // checked on click.
                tv_submit.isEnabled = true
                // Shows the current length, or "0" when the text is null or empty.
                s?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    tvQuestionNum.text = "${s.length}"
                } ?: let {
                    tvQuestionNum.text = "0"
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Submit stays disabled until the first text change.
        tv_submit.isEnabled = false
        tv_submit.setOnClickListener {
            // A click within 1000 ms of the last accepted one is ignored; clicks at 5000 and 5600
            // ms accept only the first.
            if (System.currentTimeMillis() - lastClickTime < 1000) return@setOnClickListener
            lastClickTime = System.currentTimeMillis()
            val feedbackSubmitter = FeedbackSubmitter() //网络数据封装


            //提交反馈文字内容
            val content = etContent.text.toString().trim()
            // Length is measured after trimming, so "  short  " counts 5 and only shows a toast,
            // with no progress dialog.
            if (content.length < 10) {
                ToastUtils.show(R.string.feedback_txt_describe_clearly)
                return@setOnClickListener

            }
            showProgressDialog(true)
            val config =
                AppSession.instance.buildUploadNotificationConfig() //自定义通知
            // Both paths close the progress dialog, but only success shows a toast and finishes.
            // The etContent null check skips UI work once the synthetic view lookup no longer
            // finds the layout.
            val callback = object : ResultCallback<FeedBackInfo> {
                override fun onError(code: Int, msg: String?) {
                    if (etContent == null) {
                        return
                    }
                    closeProgressDialog()
                }

                override fun onSuccess(data: FeedBackInfo?) {
                    if (etContent == null) {
                        return
                    }
                    ToastUtils.show(R.string.edit_toast_email_submit)

                    closeProgressDialog()
                    finish()
                }
            }

            // Without images the text is sent right away with the submitter's current attachments.
            if (AppUtils.isCollectionEmpty(urlList)) {
                feedbackSubmitter.submitFeedback(
                    content, feedbackSubmitter.attachments,
                    "", callback
                )
            } else {//上传图片的处理方式
                // Clears attachments before any upload starts, because this submitter is shared by
                // every upload listener and by the delayed task.
                feedbackSubmitter.attachments = ""
                // One count per path; three images give a latch of 3, and each
                // AttachmentUploadListener receives the same latch.
                val latch = CountDownLatch(urlList.size)
                for (i in urlList.indices) {
                    AppUtils.getInstance()
                    // Each file gets its own upload request, carrying the shared notification
                    // config.
                    val upload =
                        FileUploadRequest(CoreModule.appContext, ApiConfig.primaryApiUrl)
                    upload.prepare()
                    upload.notificationConfig = config
                    val apiUrl = ApiConfig.secondaryApiUrl
                    upload.startUpload(
                        "tSCg\$qDMWu9HltaD", urlList[i],
                        AttachmentUploadListener(feedbackSubmitter, latch)
                    )
                }
                // The final submit is handed to this task with the same submitter, latch, content
                // and callback.
                val delayedFeedbackTask =
                    DelayedFeedbackTask(
                        feedbackSubmitter,
                        latch,
                        content,
                        "",
                        callback
                    )
                // Runs the task on a plain new thread, not the UI thread.
                Thread(delayedFeedbackTask).start()
            }
        }

    }

    /**
     * Hides the default up arrow and applies the tinted return icon, the background colours for
     * status bar and toolbar, and the title.
     */
    fun setTopBarState() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(DrawableUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.feedback_txt_feedback))
    }

    /**
     * Requests storage read and write permission. On grant, the gallery opens only when
     * isSecondTime returns true, so only every second onGranted call picks an image.
     */
    fun addPicture() {

        PermissionUtils.request(this, object : PermissionUtils.PermissionCallback {
            override fun onGranted() {
                if (!isSecondTime()) {
                } else {
                    val photo = takePhoto
                    val tempUri = getTempUri()//新建一个临时文件夹
                    //设置压缩工具
                    //onEnableCompress:(压缩规则，是否显示压缩进度条)
                    photo!!.onEnableCompress(null, false)
                    val compressConfig = CompressConfig()
                    // Compressed output is capped at 204800 (200 × 1024) and 800 pixels.
                    // enableReserveRaw keeps the original file, whose path takeSuccess stores for
                    // upload.
                    compressConfig.maxSize = 204800
                    compressConfig.maxPixel = 800
                    compressConfig.enableReserveRaw = true
                    photo.onEnableCompress(compressConfig, false)
                    val takePhotoOptions = TakePhotoOptions()
                    // Uses the system picker instead of TakePhoto's own gallery.
                    takePhotoOptions.withOwnGallery = false
                    photo.setTakePhotoOptions(takePhotoOptions)
                    //onPickFromGallery :(调用相册)
                    photo.onPickFromGallery()
                }
            }

            override fun onDenied() {
            }

            override fun onRationale() {
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /**
     * Increments count and resets it on reaching 2, so successive calls return false, true, false,
     * true.
     */
    fun isSecondTime(): Boolean {
        count++
        if (count == 2) {
            count = 0
            return true
        }
        return false
    }

    private fun getTempUri(): Uri? {
        return Uri.fromFile(getTempFile())
    }

    /**
     * Builds a timestamp-named .jpg under a temp folder in external storage and creates the folder
     * if needed; the file itself is not created.
     */
    private fun getTempFile(): File? {
        val dir = Environment.getExternalStorageDirectory().toString() + "/temp/"
        val file = File(dir, System.currentTimeMillis().toString() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return file
    }

    /**
     * 获取TakePhoto实例
     */
    fun getTakePhoto(): TakePhoto {
        // Wraps TakePhotoImpl in a proxy from TakePhotoInvocationHandler, which routes permission
        // checks through this activity's invoke.
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    override fun takeSuccess(result: TResult?) {
        // Replaces the trailing placeholder with the new image and re-adds a placeholder while
        // under three items: [ph] becomes [img1, ph], and [img1, img2, ph] becomes [img1, img2,
        // img3]. A null result stores a null url and an empty path.
        val bean = FeedbackImg(type = 1, url = result?.image?.compressPath)
        urlList.add(result?.image?.originalPath ?: "")
        pictureList.removeAt(pictureList.size - 1)
        pictureList.add(bean)
        // Read before the placeholder is re-added, so it equals the number of picked images.
        tv_num.text = "" + pictureList.size
        if (pictureList.size < 3) {
            pictureList.add(FeedbackImg(type = 2, url = ""))
        }
        feedbackRecycleAdapter?.notifyDataSetChanged()
    }

    /**
     * Failures and cancellations leave the list unchanged.
     */
    override fun takeFail(result: TResult?, msg: String?) {

    }

    override fun takeCancel() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding lets the gallery result reach takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Checks permission for the requested method; on WAIT the request is kept in invokeParam.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val recompose =
            PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        if (PermissionManager.TPermissionType.WAIT.equals(recompose)) { //等待用户权限
            this.invokeParam = invokeParam
        }
        return recompose
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
