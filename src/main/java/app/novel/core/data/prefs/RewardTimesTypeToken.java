/*
 * The subclass lets Gson keep the Map<String, String> type argument at runtime for reading and
 * writing.
 */
package app.novel.core.data.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Gson type of the JSON kept in prefs: Per-day count of watched reward videos (date -> count as text). */
public class RewardTimesTypeToken extends TypeToken<Map<String, String>> {
    public RewardTimesTypeToken() {
    }
}
