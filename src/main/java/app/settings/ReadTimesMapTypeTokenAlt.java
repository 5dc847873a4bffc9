package app.settings;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Same map type as ReadTimesMapTypeToken, for its other readers. */
public class ReadTimesMapTypeTokenAlt extends TypeToken<Map<String, String>> {
}
