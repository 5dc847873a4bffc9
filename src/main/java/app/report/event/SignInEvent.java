package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 * Records a sign-in as a day count, a bonus and a type label, and getBody writes these into one
 * object named SignIn. The type starts as "normal", so callers only need to set it for other kinds
 * of sign-in.
 */
public class SignInEvent extends BaseEvent {
    public int dayCount;
    public int bonus;
    /**
     * The field initializer runs for every new instance, so a caller that never sets the type
     * still sends "normal" rather than null.
     */
    public String signInType = "normal";


    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public void success(Context context) {

    }

    @Override
    public void failed(Context context, String message) {

    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("event", "SignIn");

            // dayCount and bonus are ints and are sent as 0 when the caller leaves them unset.
            jsonObject.addProperty("day_count", dayCount);

            jsonObject.addProperty("bonus", bonus);

            jsonObject.addProperty("sign_in_type", signInType);

            // The timestamp is read when getBody runs.
            jsonObject.addProperty("timestamp", System.currentTimeMillis());
            jsonArray.add(jsonObject);
        } catch (Exception e) {

        }
        return jsonArray;
    }
}
