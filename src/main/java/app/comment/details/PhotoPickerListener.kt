package app.comment.details

import android.Manifest
import android.widget.TextView
import app.novel.person.ui.FeedbackImageAdapter
import app.util3.permission.PermissionSubscriber
import app.util3.permission.PermissionUtils.PermissionCallback
import com.cylerix.android.novel.R
import com.tbruyelle.rxpermissions2.RxPermissions
import g.p.a.c_2
import io.reactivex.Observable

class PhotoPickerListener(private val fragment: ReportDialogFragment2) :
    FeedbackImageAdapter.FeedbackImageListener {
    /**
     * Called after an image is removed: number is the remaining count against a limit of 3, and
     * the matching path is dropped to stay in step.
     */
    override fun onImageItemClick(number: Int, position: Int) {
        fragment.requireView().findViewById<TextView>(R.id.tv_num).text = "$number/3"
        fragment.imagePaths.removeAt(position)
    }

    override fun onAddClick() {
        if (fragment.activity == null) {
            return
        }
        // Requests both storage permissions; CameraPermissionCallback opens the gallery only after
        // both are granted.
        val permissionCallback: PermissionCallback = CameraPermissionCallback(fragment)
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        RxPermissions(fragment)
            .let {
                Observable.just(RxPermissions.TRIGGER)
                    .compose(c_2(it, permissions))
            }
            .subscribe(PermissionSubscriber(permissionCallback))
    }
}
