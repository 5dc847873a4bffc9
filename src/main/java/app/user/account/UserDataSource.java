package app.user.account;

import java.util.HashMap;

import app.core.ModuleBase;
import app.core.http.HttpClient;
import app.user.profile.UserInfoCallback;
import app.util3.common.callback.ResultCallback;

/**
 * User requests. The callbacks that take this module don't store it.
 */
public class UserDataSource extends ModuleBase {

    /**
     * The public info of the user with userId (/user/get_info), handed to callback as a
     * SimpleUserInfo.
     */
    public void getUserInfo(long userId, ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        HttpClient.getInstance().request("/user/get_info", params, new UserInfoCallback(callback));
    }
}
