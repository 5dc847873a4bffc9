package app.novel.misc

import com.google.gson.reflect.TypeToken
import com.syvitia.paysdk.core.model.GoogleAckModel

internal class GoogleAckTypeToken : TypeToken<GoogleAckModel>()
