/*
 * Fills the remove-ads label of the read settings view once a product has loaded. The text is a
 * string resource followed by the product's price as formatted by PayManager, and only the price
 * part is tinted with a fixed colour.
 */
package app.novel.read.page;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadSettingOneView;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import app.novel.misc.PayManager;
import app.novel.misc.ProductListener;
import app.util.StringUtils;

public class ProductPriceListener implements ProductListener {
    public final ReadSettingOneView view;

    public ProductPriceListener(ReadSettingOneView readSettingOneView) {
        view = readSettingOneView;
    }

    @Override
    public void onProductLoaded(ProductItem productItem) {
        if (productItem == null) {
            // A null product leaves the label as it was.
            return;
        }
        String priceTips = this.view.getResources().getString(R.string.word_remove_ad0);
        String fullTips = StringUtils.newBuilderFromString(priceTips).append(PayManager.INSTANCE.formatPrice(productItem)).toString();
        SpannableString spannableString = new SpannableString(fullTips);
        // The span runs from the end of the prefix to the end of the full text: a 6-character
        // prefix plus a 5-character price covers indices 6 to 11, so only the price is coloured.
        // Exclusive flags keep text inserted at either edge uncoloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FAD296")), priceTips.length(), fullTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.view.removeAdText.setText(spannableString);
    }

}
