package com.cylerix.android.novel.pelbenor

import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam
import com.google.gson.reflect.TypeToken

/**
 * Captures the PelbeNorParam type for Gson when parsing the activity result.
 */
internal open class PelbeNorParamResultTypeToken : TypeToken<PelbeNorParam>()
