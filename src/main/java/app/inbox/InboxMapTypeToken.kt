/*
 * Carries the HashMap<String, String> generic type so Gson can deserialize string maps.
 */
package app.inbox

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class InboxMapTypeToken : TypeToken<HashMap<String, String>>()
