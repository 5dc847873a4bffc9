/*
 * Reports an error to page script. It serializes a map of data set to resultCode and event set to
 * error to JSON with Gson. It then calls _IGH.callback in the holder's web view with the escaped
 * callback id and that JSON.
 */
package app.promo;

import app.util3.tools.JsonUtils;

import java.util.HashMap;

public class JsErrorCallback implements Runnable {

    public final LoginCallback holder;

    public final int resultCode;

    public JsErrorCallback(LoginCallback holder, int resultCode) {
        this.holder = holder;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("data", resultCode);
        map.put("event", "error");

        final String json = JsonUtils.gson.toJson(map);

        holder.owner.webView.loadUrl("javascript: _IGH.callback('" + JsBridge.escapeJsString(holder.callbackId) + "','" + json + "')");
    }
}
