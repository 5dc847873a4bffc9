/*
 * On every user info change, null included, refreshes NovelHelper and reloads the task list
 * through TaskManager.
 */
package app.briraren.signin

import androidx.lifecycle.Observer
import app.novel.misc.NovelHelper
import app.novel.sign.callback.TaskManager
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo

internal class SignRewardUserInfoObserver : Observer<IggUserInfo> {
    override fun onChanged(iggUserInfo: IggUserInfo?) {
        NovelHelper.instance.refresh()
        TaskManager.loadTasks()
    }
}
