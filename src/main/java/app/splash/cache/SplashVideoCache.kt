/*
 * Resolves the directory where splash videos are cached and maps a video URL to a file path inside
 * it. The directory is computed on first use and kept for later calls.
 */
package app.splash.cache

import android.os.Environment
import android.text.TextUtils
import app.base.FileUtils
import app.core.CoreModule
import app.util2.AppUtils
import java.io.File

object SplashVideoCache {


    @JvmStatic
    fun buildFilePath(videoUrl: String): String {
        // Keeps everything after the first slash, so "a/b/c.mp4" becomes "b/c.mp4". A URL without
        // a slash is used whole, because indexOf returns -1.
        val name = videoUrl.substring(videoUrl.indexOf("/") + 1)
        return getCacheDirectory() + name
    }

    private var cacheDirectory = ""

    @JvmStatic
    fun getCacheDirectory(): String {

        // An empty value means the directory has not been computed yet.
        if (TextUtils.isEmpty(cacheDirectory)) {
            val builder = StringBuilder()

            var filePath: String
            // Uses app-specific external storage when it is mounted. If that lookup throws, for
            // example when a null directory hits the !!, it falls back to the internal files
            // directory.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                try {
                    AppUtils.getInstance()
                    filePath =
                        CoreModule.appContext.getExternalFilesDir("igg_splash_ad_video")!!.absolutePath
                } catch (e: Exception) {
                    AppUtils.getInstance()
                    filePath = FileUtils.getFilesDirPath(CoreModule.appContext) + File.separator + "igg_splash_ad_video"
                }

            } else {
                AppUtils.getInstance()
                filePath =
                    FileUtils.getFilesDirPath(CoreModule.appContext) + File.separator + "igg_splash_ad_video"
            }

            // The path always ends with a separator, so buildFilePath can append the name
            // directly.
            builder.append(filePath).append(File.separator);

            cacheDirectory = builder.toString()
        }

        return cacheDirectory
    }
}
