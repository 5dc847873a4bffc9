/*
 * Null replies are ignored. Otherwise the reply replaces user_setting in the stored user info,
 * which is saved back so later reads of the account see it.
 */
package app.feedback;

import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;
import com.cylerix.android.novelcore.userinfo.entity.UserSettingInfo;

import app.user.account.UserAccountManager;
import app.util2.AppUtils;
import app.util3.common.callback.ResultCallback;

/** /user/update_setting result: the saved switches go into the stored account. */
public class UserSettingCallback implements ResultCallback<UserSettingInfo> {

    @Override
    public void onSuccess(UserSettingInfo data) {
        if (data == null) {
            return;
        }
        UserAccountManager account = AppUtils.getInstance().getUserAccountManager();
        // With no account manager or no stored user there is nothing to update, and the reply is
        // dropped.
        IggUserInfo info = account == null ? null : account.getUserInfo();
        if (info != null) {
            info.user_setting = data;
            account.saveUserInfo(info);
        }
    }

    /**
     * A failed save changes nothing that is stored.
     */
    @Override
    public void onError(int code, String msg) {
    }
}
