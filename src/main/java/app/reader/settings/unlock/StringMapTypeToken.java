/*
 * Gson TypeToken subclass that keeps the generic type HashMap<String, String> at runtime, so JSON
 * can be read into a string map.
 */
package app.reader.settings.unlock;

import com.cylerix.android.novel.read.view.adapter.BookInfoHolder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    public StringMapTypeToken(BookInfoHolder bookInfoHolder){}

}
