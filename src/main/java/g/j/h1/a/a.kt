package g.j.h1.a

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import java.io.File
import java.io.FileNotFoundException

/**
 * Utility class to facilitate image staging
 */
object a {

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun a(token: AccessToken?, imageUri: Uri, callback: GraphRequest.Callback?): GraphRequest {
        val method = HttpMethod.POST
        val path = imageUri.path;
        val bundle: Bundle;
        // A file Uri whose path is null skips this branch and then throws at the content check.
        if("file".equals(imageUri.scheme, ignoreCase = true) && path != null) {
            val imagePart = GraphRequest.ParcelableResourceWithMimeType(
                ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY), "image/png")
            bundle = Bundle(1)
            bundle.putParcelable("file", imagePart)
            return GraphRequest(token, "me/staging_resources", bundle, method, callback)
        }

        if(!"content".equals(imageUri.scheme, ignoreCase = true)) {
            throw FacebookException("The image Uri must be either a file:// or content:// Uri");
        } else {
            val imagePart = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            bundle = Bundle(1)
            bundle.putParcelable("file", imagePart)
            return GraphRequest(token, "me/staging_resources", bundle, method, callback)
        }
    }
}
