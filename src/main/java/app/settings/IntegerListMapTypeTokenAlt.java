/*
 * Gson type token for deserialising JSON into a map of string keys to integer lists.
 */
package app.settings;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class IntegerListMapTypeTokenAlt extends TypeToken<Map<String, List<Integer>>> {
    public IntegerListMapTypeTokenAlt(UserSettings userSettings) {
    }
}
