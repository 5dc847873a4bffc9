/*
 * Carries the Map<String, String> type so Gson can deserialize into it.
 */
package app.promo.json

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
