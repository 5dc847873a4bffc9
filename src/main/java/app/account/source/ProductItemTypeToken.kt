/*
 * Subclasses Gson's TypeToken so that its type reports ProductItem for deserialization.
 */
package app.account.source

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.google.gson.reflect.TypeToken

class ProductItemTypeToken : TypeToken<ProductItem>()
