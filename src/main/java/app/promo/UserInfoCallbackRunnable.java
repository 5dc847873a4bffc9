/*
 * Reports a login result to the page. run builds a JSON object with event success and the user
 * info as data, or an empty string when there is none. It then loads a javascript: URL on the
 * owner's WebView that calls _IGH.callback with the LoginCallback's escaped callback id. WebView
 * methods belong on the UI thread, so this runnable is meant to run there.
 */
package app.promo;

import android.webkit.WebView;

import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;

import java.util.HashMap;
import java.util.Locale;

import app.util.StringUtils;
import app.util3.tools.JsonUtils;

public class UserInfoCallbackRunnable implements Runnable {
    public final IggUserInfo userInfo;
    public final LoginCallback callback;

    public UserInfoCallbackRunnable(LoginCallback callback, IggUserInfo userInfo) {
        this.callback = callback;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        IggUserInfo iggUserInfo = this.userInfo;
        if (iggUserInfo != null) {
            hashMap.put("data", iggUserInfo);
        } else {
            hashMap.put("data", "");
        }
        hashMap.put("event", "success");
        String json = JsonUtils.gson.toJson((Object) hashMap);
        WebView webView = this.callback.owner.webView;
        webView.loadUrl(StringUtils.appendFourStrings(StringUtils.newBuilderFromString("javascript: _IGH.callback('"), escapeJsString(this.callback.callbackId), "','", json, "')"));
    }

    /**
     * Applies the same escaping as JsBridge.escapeJsString. For example, the apostrophe in cb'1
     * becomes the six-character escape for 0027, so the id cannot close the quoted argument. Null
     * returns null.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&' || c == '%' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
