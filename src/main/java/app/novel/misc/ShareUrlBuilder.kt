/*
 * Builds a book's share link in one of three forms, chosen by server type and language, with a
 * test host when the debug flag is set. The finished link is logged before it is returned.
 */
package app.novel.misc

import app.config.BuildFlags as LogConfig
import app.util3.log.AppLog as Logger
import app.settings.AdErrorCodes

class ShareUrlBuilder {
    companion object {
        fun buildShareUrl(packageName: String, bookId: Long, bookEn: String?, language: String): String {
            val sb = StringBuilder()
            if (10002 == AdErrorCodes.serverType || "" == language) {
                if (LogConfig.debug) {
                    sb.append("http://203.0.113.10:88/novel-life/share.html?from=").append(packageName).append("").append(bookId)
                } else {
                    sb.append("https://www.talehost.example/share.html?from=").append(packageName).append("").append(bookId)
                }
            } else if ("" != language && 10003 != AdErrorCodes.serverType) {
                var bookEnName: String? = null
                // A null bookEn leaves bookEnName null, which StringBuilder appends as the text
                // "null" in the path.
                if (bookEn != null) {
                    bookEnName = bookEn.replace("".toRegex(), "-")
                }

                if (LogConfig.debug) {
                    sb.append("http://m.inter.bookhost.example/book/").append(bookId).append("/").append(bookEnName)
                } else {
                    sb.append("https://m.bookhost.example/book/").append(bookId).append("/").append(bookEnName)
                }
            } else {
                if (LogConfig.debug) {
                    sb.append("http://203.0.113.10:88/share.html?id=").append(bookId)
                } else {

                    sb.append("https://www.bookhost.example/share.html?id=").append(bookId)
                }
            }
            return sb.toString()
                .also { Logger.log("shareUrl:$it") }
        }
    }
}
