/*
 * Link span that opens the terms agreement page in a web view when tapped, titled with the
 * agreement string.
 */
package com.cylerix.android.novel.comment.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.cylerix.android.novel.R

import app.novel.misc.NovelHelper
import app.settings.AgreementUrls

class AgreementSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        NovelHelper.openWebView(
            widget.context,
            AgreementUrls.getTerms(),
            widget.context.getString(R.string.about_txt_agreement)
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        // Does not call super, so neither the default link colour nor the underline is applied to
        // the text.
        ds.isUnderlineText = false
    }
}
