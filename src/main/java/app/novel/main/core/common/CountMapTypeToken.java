/*
 * A concrete subclass, so Gson keeps the generic Map<String, Integer> type when it parses.
 */
package app.novel.main.core.common;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Gson type of the JSON kept in prefs: A per-day counter map (date -> count). */
public class CountMapTypeToken extends TypeToken<Map<String, Integer>> {
    public CountMapTypeToken() {
    }
}
