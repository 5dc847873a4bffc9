/*
 * Records a search term as a single keyword. getBody writes it with a timestamp into one object
 * named searchTerm inside a one-element array.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public class SearchTermEvent extends BaseEvent {
    /**
     *搜索的关键词
     */
    public String keyword;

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

            jsonObject.addProperty("event", "searchTerm");

            // The keyword is written unchanged. An empty string stays an empty string, while null
            // becomes a JSON null value.
            jsonObject.addProperty("keyword", keyword);

            // The timestamp comes from the moment getBody runs, so it marks serialization rather
            // than when the search was typed.
            jsonObject.addProperty("timestamp", System.currentTimeMillis());
            jsonArray.add(jsonObject);
        } catch (Exception e) {

        }
        return jsonArray;
    }
}
