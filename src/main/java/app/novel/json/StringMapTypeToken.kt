/*
 * Gson TypeToken capturing HashMap<String, String> for generic deserialization.
 */
package app.novel.json

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class StringMapTypeToken : TypeToken<HashMap<String, String>>()
