package g.j.h1.a

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import g.j.i0
import g.j.p0
import g.j.u
import g.j.u0
import java.io.File
import java.io.FileNotFoundException

/**
 * Utility class to facilitate image staging
 */
object a {

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun a(token: u?, imageUri: Uri, callback: p0.b?): p0 {
        // A file Uri with a null path skips the first branch and is rejected below, because its
        // scheme is not "content".
        val method = u0.POST
        val path = imageUri.path;
        val bundle: Bundle;
        if("file".equals(imageUri.scheme, ignoreCase = true) && path != null) {
            // The MIME type is always "image/png", whatever the image holds. Opening a missing
            // file throws FileNotFoundException before any request is built.
            val imagePart = p0.g_2(
                ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY), "image/png")
            bundle = Bundle(1)
            bundle.putParcelable("file", imagePart)
            return p0(token, "me/staging_resources", bundle, method, callback)
        }

        if(!"content".equals(imageUri.scheme, ignoreCase = true)) {
            throw i0("The image Uri must be either a file:// or content:// Uri");
        } else {
            val imagePart = p0.g_2(imageUri, "image/png")
            bundle = Bundle(1)
            bundle.putParcelable("file", imagePart)
            return p0(token, "me/staging_resources", bundle, method, callback)
        }
    }
}
