/*
 * Gives the app one Gson instance under three names; fromJson takes a Type, so generic lists parse
 * into their element class.
 */
package app.util3.tools;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** The app's shared Gson. */
public final class JsonUtils {

    public static final Gson gson = new Gson();
    /** Same object as gson. */
    public static final Gson GSON = gson;

    private JsonUtils() {
    }

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
