package app.discover.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/* Gson type for a map of language code to category name */
public class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    /**
     * The subclass lets getType() report HashMap<String, String> to Gson at runtime.
     */
    public StringMapTypeToken(CategoryAdapter categoryAdapter) {
    }

}
