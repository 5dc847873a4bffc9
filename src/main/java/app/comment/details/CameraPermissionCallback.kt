/*
 * Counts storage-permission grants for the user report dialog and, once two have arrived, opens
 * the system gallery through the fragment's photo tool with compression turned on. The counter
 * lives in the fragment's selectedIndex, so it is shared by every callback made for that fragment.
 * A denial changes nothing, so the count carries over to the next tap.
 */
package app.comment.details

import android.net.Uri
import android.os.Environment
import app.util3.tools.PermissionUtils.PermissionCallback
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.TakePhotoOptions
import java.io.File

class CameraPermissionCallback(private val fragment: UserReportDialogFragment) : PermissionCallback {
    override fun onGranted() {
        if (fragment.isDetached) {
            return
        }
        // called once per granted permission; the gallery opens after both were granted
        fragment.selectedIndex++
        if (fragment.selectedIndex == 2) {
            // Reset before opening, so a later add tap again needs two fresh grants.
            fragment.selectedIndex = 0
            val takePhoto = fragment.obtainTakePhoto()
            val file = File(
                Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg"
            )
            // The parent folder must exist before the camera or compressor writes the file there.
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            val imageUri = Uri.fromFile(file)
            // obtainTakePhoto must return non-null here, or the !! throws.
            takePhoto!!.apply {
                onEnableCompress(null, false)
                CompressConfig().let {
                    // Size cap is 200 * 1024 = 204,800 bytes.
                    it.maxSize = 200 * 1024
                    it.maxPixel = 800
                    it.enableReserveRaw = true
                    onEnableCompress(it, false)
                }
                TakePhotoOptions().let {
                    it.withOwnGallery = false
                    setTakePhotoOptions(it)
                }
                onPickFromGallery()
            }
        }
    }

    override fun onDenied() {
    }

    override fun onDeniedForever() {
    }
}
