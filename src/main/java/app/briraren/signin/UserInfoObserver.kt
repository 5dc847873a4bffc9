package app.briraren.signin

import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo
import d.q.s
import app.novel.misc.NovelHelper

/**
 * 用户信息观察者 - 处理用户信息更新
 */
class UserInfoObserver : s<Any> {

    override fun a(userInfo: Any?) {
        userInfo as IggUserInfo?

        NovelHelper.instance.syncUserInfo()

        TaskManager.Loader.refresh()
    }
}
