/*
 * Builds the signed JSON request body for an event upload. The constructor captures the app id and
 * key, a server timestamp, a 16-character random nonce and a device property snapshot. getBody
 * stamps the app version into the properties, signs, and serializes.
 */
package com.syvitia.libs.statistics;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.utils.IGGLibUtils;

public class EventHttpBuild {
    private final int app_id;
    private final String app_key;
    private final long timestamp;
    private final int source = 1;
    private final String nonce_str;
    private final HttpBodyProperty property;
    private final String sign_type = "md5";
    private String sign;

    public EventHttpBuild(Context context) {
        this.app_id = IGGAgent.getAppId(context);
        this.app_key = IGGAgent.getAppKey(context);
        this.timestamp = ServerTime.currentTimeMillis();
        this.nonce_str = IGGLibUtils.getRandomString(16);
        this.property = new HttpBodyProperty(context);
    }

    /**
     * The signed string joins key=value pairs without separators in the order app_id, nonce_str,
     * property, sign_type, source, timestamp. It wraps the property string in braces and appends
     * the app key, and the hash result is upper-cased.
     */
    private void setSign() {
        StringBuilder builder = new StringBuilder("app_id=");
        builder.append(app_id)
                .append("nonce_str=")
                .append(nonce_str)
                .append("property={")
                .append(property.toString())
                .append("}")
                .append("sign_type=")
                .append(sign_type)
                .append("source=")
                .append(source)
                .append("timestamp=")
                .append(timestamp)
                .append(app_key);
        String originString = builder.toString();
        sign = app.util3.AppUtils.md5(originString).toUpperCase();
    }

    public String getBody(JsonArray data, int appVersionCode) {
        // The version is set before setSign so that the signature covers it.
        property.setAppVersion(String.valueOf(appVersionCode));
        setSign();
        // A null data array is sent as an empty array.
        JsonArray dataArray = data == null ? new JsonArray() : data;
        JsonObject jobject = new JsonObject();
        // Numeric fields are sent as strings. app_key enters only the signature and is not added
        // to the body.
        jobject.addProperty("app_id", String.valueOf(app_id));
        jobject.addProperty("timestamp", String.valueOf(timestamp));
        jobject.addProperty("source", String.valueOf(source));
        jobject.addProperty("nonce_str", nonce_str);
        jobject.add("data", dataArray);
        jobject.add("property", property.toJson());
        jobject.addProperty("sign_type", sign_type);
        jobject.addProperty("sign", sign);
        return jobject.toString();
    }
}
