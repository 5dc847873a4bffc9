/*
 * Gson type token for LocalInbox, used to read saved inbox JSON.
 */
package app.inbox

import com.cylerix.android.novel.wallet.view.data.entity.LocalInbox
import com.google.gson.reflect.TypeToken

class LocalInboxTypeToken : TypeToken<LocalInbox>()
