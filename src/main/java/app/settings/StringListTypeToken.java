/*
 * Gson type token for deserialising a JSON array into a list of strings.
 */
package app.settings;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken(UserSettings userSettings) {
    }
}
