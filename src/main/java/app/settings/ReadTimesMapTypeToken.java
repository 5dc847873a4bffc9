package app.settings;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Carries the generic map type for Gson: the per-day reward-video counts kept as JSON in AppPrefs. */
public class ReadTimesMapTypeToken extends TypeToken<Map<String, String>> {
}
