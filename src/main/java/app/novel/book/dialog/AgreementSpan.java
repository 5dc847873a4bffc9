/*
 * Makes a span of text clickable: a tap opens the agreement URL in a web view, titled with the
 * agreement string and using the tapped widget's context.
 */
package app.novel.book.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.cylerix.android.novel.R;

import app.settings.AgreementUrls;
import app.novel.misc.NovelHelper;

public class AgreementSpan extends ClickableSpan {
    public AgreementSpan(RatingInputDialog ratingInputDialog) {
    }

    @Override
    public void onClick(View widget) {
        NovelHelper.Companion.openWebView(widget.getContext(), AgreementUrls.getAgreementUrl(), widget.getContext().getString(R.string.about_txt_agreement));
    }
}
