/*
 * Marks the dialog's book as shelved when a lookup returns any items: it sets inBookshelf and
 * shows the filled, tinted add icon. An empty list changes nothing, so inBookshelf is never
 * cleared here. A failure only shows an error toast.
 */
package app.home.handlers

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.novel.store.ResultCallback as DataCallback
import app.util3.AppUtils
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R

class ImageLoadCallback(val dialog: ChapterListDialog) : DataCallback<List<Any>> {

    override fun onSuccess(list: List<Any>?) {
        val local = arrayOfNulls<Drawable>(1)
        if (list!!.size > 0) {
            local[0] = AppUtils.getTintedDrawable(dialog.context, R.drawable.ic_svg_collection2, (dialog.context.resources.getColor(R.color.color_bg_c5)))
            dialog.inBookshelf = true
            dialog.findViewById<ImageView>(R.id.ivAdd)!!.setImageDrawable(local[0])
        }
    }

    override fun onFailure() {
        ToastUtils.show(dialog.context.resources.getString(R.string.img_sever_error), 1)
    }
}
