/*
 * Writes every success result, null included, into UserStatusHelper.socialMediaInfo; errors are
 * ignored, and a result of another type fails the cast.
 */
package g.e.a.d.prompt

import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.book.entity.SocialMediaInfo

class SocialMediaCallback : ResultCallback<Any> {
    override fun onSuccess(result: Any?) {
        UserStatusHelper.socialMediaInfo.value = result as SocialMediaInfo?
    }

    override fun onError(errCode: Int, msg: String) {
    }
}
