/*
 * Gson type token for deserialising JSON into a map of string keys to string lists.
 */
package app.settings;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class NovelEventTypeToken extends TypeToken<Map<String, List<String>>> {
    public NovelEventTypeToken(UserSettings userSettings) {
    }
}
