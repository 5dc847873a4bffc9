/*
 * Subclassed so the Map<String, Integer> type argument survives at runtime for Gson's parsing and
 * serializing.
 */
package app.novel.core.data.settings;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Gson type of the JSON kept in prefs: Per-day count of reward ads watched to hide reader ads (date -> count). */
public class ReadAdTimesMapTypeToken extends TypeToken<Map<String, Integer>> {
    public ReadAdTimesMapTypeToken() {
    }
}
