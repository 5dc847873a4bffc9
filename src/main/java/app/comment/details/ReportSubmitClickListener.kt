/*
 * Handles a tap on the report button. It needs at least one selected reason, ignores repeated
 * taps, and needs a live activity before it shows a progress dialog. Without images it submits the
 * report at once through ReportRepository. With images it starts one upload per path; each
 * upload's AttachmentCollectorListener shares the repository and a CountDownLatch with an
 * AttachmentSubmitTask that runs on its own thread. ReportSubmitCallback takes the result on both
 * paths and closes the progress dialog while the fragment still has its activity and view.
 */
package app.comment.details

import android.view.View
import android.widget.EditText
import app.core.CoreModule
import app.main.AppSession
import app.novel.webview.BaseActivity
import app.settings.ApiConfig
import app.user.account.AttachmentCollectorListener
import app.user.account.AttachmentSubmitTask
import app.user.account.ReportRepository
import app.util2.AppUtils
import com.cylerix.android.novel.R
import app.util3.common.callback.ResultCallback
import app.util3.toast.ToastUtils
import kotlin.jvm.internal.Ref
import app.network.http.upload.FileUploadRequest as UploadRequest
import java.util.concurrent.CountDownLatch

class ReportSubmitClickListener(
    private val typeHolder: Ref.ObjectRef<ReportReasonAdapter>,
    private val fragment: UserReportDialogFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val adapter = typeHolder.element
        // With no reason selected the tap does nothing, and no progress dialog appears.
        if (adapter.selectedPositions.size <= 0) {
            return
        }
        // ignore repeated taps within one second
        val now = System.currentTimeMillis()
        // Example: a last submit at 10000 ms and a tap at 10600 ms give 600 < 1000, so the tap
        // returns without updating the stored time.
        if (now - fragment.lastSubmitTime < 1000) {
            return
        }
        // The time is stored before the activity checks, so a tap that those checks reject still
        // blocks the next second of taps.
        fragment.lastSubmitTime = System.currentTimeMillis()
        if (fragment.getActivity() == null || fragment.getActivity()!!.isFinishing()) {
            return
        }
        if (fragment.getActivity() == null || fragment.getActivity()!!.isDestroyed()) {
            return
        }
        val repository = ReportRepository()
        if (fragment.getActivity() is BaseActivity) {
            (fragment.getActivity() as BaseActivity).showProgressDialog(true)
        }
        val config = AppSession.getInstance().buildUploadNotificationConfig()
        val type = adapter.selectedPositions
        // Both fields are read at tap time and may be empty; only a selected reason type is
        // required.
        val reason = fragment.requireView().findViewById<EditText>(R.id.et_text)!!.getText().toString()
        val contactPhone = fragment.requireView().findViewById<EditText>(R.id.et_phone)!!.getText().toString()
        val targetId = fragment.targetId
        val callback = ReportSubmitCallback(fragment)
        if (AppUtils.isCollectionEmpty(fragment.imagePaths)) {
            // No images, so no uploads run and the current repository.source is sent unchanged.
            repository.submitReport(type, reason, contactPhone, targetId, repository.source, callback)
        } else {
            // The source is reset before any upload starts, since every upload's listener is given
            // this same repository.
            repository.source = ""
            // each upload counts the latch down; the task submits the report once all are done
            val latch = CountDownLatch(fragment.imagePaths.size)
            var i = 0
            while (i < fragment.imagePaths.size) {
                val path = fragment.imagePaths.get(i)
                AppUtils.getInstance()
                // A new request is built for each image, and all of them get the same notification
                // config.
                val uploadRequest = UploadRequest(
                    CoreModule.appContext,
                    ApiConfig.secondaryApiUrl
                )
                uploadRequest.prepare()
                uploadRequest.notificationConfig = config
                val primaryApiUrl = ApiConfig.primaryApiUrl
                uploadRequest.upload(
                    "tSCg\$qDMWu9HltaD", path, AttachmentCollectorListener(
                        repository,
                        latch
                    )
                )
                i++
            }
            val task = AttachmentSubmitTask(
                repository,
                latch,
                type,
                reason,
                contactPhone,
                targetId,
                callback
            )
            // The task runs on a plain thread, so waiting for the uploads happens off the main
            // thread.
            val thread = Thread(task)
            thread.start()
        }
    }

    /**
     * Receives the report result from both the direct path and the upload path. It acts only while
     * the activity is neither finishing nor destroyed and the fragment's view still exists.
     */
    class ReportSubmitCallback(private val fragment: UserReportDialogFragment) : ResultCallback<Void> {
        override fun onError(code: Int, msg: String?) {
            if (fragment.getActivity() == null || fragment.getActivity()!!.isFinishing()) {
                return
            }
            if (fragment.getActivity() == null || fragment.getActivity()!!.isDestroyed()) {
                return
            }
            fragment.view?.findViewById<EditText>(R.id.et_text) ?: return
            if (fragment.getActivity() is BaseActivity) {
                (fragment.getActivity() as BaseActivity).closeProgressDialog()
            }
        }

        override fun onSuccess(t: Void?) {
            if (fragment.getActivity() == null || fragment.getActivity()!!.isFinishing()) {
                return
            }
            if (fragment.getActivity() == null || fragment.getActivity()!!.isDestroyed()) {
                return
            }
            fragment.view?.findViewById<EditText>(R.id.et_text) ?: return
            ToastUtils.showToast(R.string.report_txt_feed)
            if (fragment.getActivity() is BaseActivity) {
                (fragment.getActivity() as BaseActivity).closeProgressDialog()
            }
            // Only success dismisses the dialog; after an error the sheet stays open with the
            // entered text.
            fragment.dismiss()
        }
    }
}
