/*
 * Handles the image grid of the user report dialog. Removing an image updates the count label and
 * drops that path, and tapping add requests storage read and write permission. Both requests share
 * one CameraPermissionCallback, which opens the gallery after the second grant.
 */
package app.comment.details

import android.Manifest
import android.widget.TextView
import app.novel.person.ui.FeedbackImageAdapter
import app.util3.tools.PermissionUtils.PermissionCallback
import com.cylerix.android.novel.R
import app.util3.tools.PermissionUtils

class PhotoPickerListener(private val fragment: UserReportDialogFragment) :
    FeedbackImageAdapter.FeedbackImageListener {
    override fun onImageItemClick(number: Int, position: Int) {
        // The count is shown out of 3, for example 2 gives "2/3". position must be a valid index
        // into imagePaths.
        fragment.requireView().findViewById<TextView>(R.id.tv_num)!!.text = "$number/3"
        fragment.imagePaths.removeAt(position)
    }

    override fun onAddClick() {
        if (fragment.activity == null) {
            return
        }
        val permissionCallback: PermissionCallback = CameraPermissionCallback(fragment)
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // One request per permission, so the callback hears each grant on its own.
        for (permission in permissions) {
            PermissionUtils.request(fragment.requireActivity(), permissionCallback, permission)
        }
    }
}
