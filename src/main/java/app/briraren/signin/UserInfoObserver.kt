/*
 * Reacts to each user-info update by syncing user info and reloading tasks.
 */
package app.briraren.signin

import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo
import androidx.lifecycle.Observer
import app.novel.misc.NovelHelper
import app.novel.sign.callback.TaskManager

/**
 * 用户信息观察者 - 处理用户信息更新
 */
class UserInfoObserver : Observer<IggUserInfo> {

    /**
     * The value passed in is never read, so a null update still triggers both steps.
     */
    override fun onChanged(userInfo: IggUserInfo?) {

        NovelHelper.instance.syncUserInfo()

        TaskManager.loadTasks()
    }
}
