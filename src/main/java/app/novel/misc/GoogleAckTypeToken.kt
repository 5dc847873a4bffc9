/*
 * Gson type token that captures GoogleAckModel for parsing it from JSON.
 */
package app.novel.misc

import com.google.gson.reflect.TypeToken
import app.pay.google.model.GoogleAckModel

internal class GoogleAckTypeToken : TypeToken<GoogleAckModel>()
