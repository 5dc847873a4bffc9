/*
 * Computes the MD5 digest of a byte array as a 32-character lowercase hex string. Null input is
 * hashed as an empty byte array; if MD5 is unavailable the result is an empty string.
 */
package app.novel.util2

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object Md5Util {
    @Throws(UnsupportedEncodingException::class)
    fun md5(param: ByteArray?): String {
        var sMd5 = ""

        try {
            var digest: ByteArray? = null
            val md = MessageDigest.getInstance("MD5")
            val input = param ?: "".toByteArray()
            md.update(input)
            if (md != null) {
                digest = md.digest()
            }

            digest?.let {
                val sb = StringBuffer()
                for (b in it) {
                    // Masking with 0xFF turns a signed byte into 0..255, e.g. -1 becomes ff, and
                    // single digits are zero-padded, e.g. 10 becomes 0a.
                    var shaHex = Integer.toHexString(b.toInt() and 0xFF)
                    if (shaHex.length == 1) {
                        sb.append(0)
                    }
                    sb.append(shaHex)
                }
                sMd5 = sb.toString()
                sMd5 = sMd5.lowercase(Locale.getDefault())
            }

        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return sMd5
    }
}
