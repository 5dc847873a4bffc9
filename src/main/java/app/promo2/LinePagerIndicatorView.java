/*
 * Subclass of LinePagerIndicator built from a Context alone; it adds no behaviour of its own.
 */
package app.promo2;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/** The app's tab underline: a MagicIndicator LinePagerIndicator configured by its callers. */
public class LinePagerIndicatorView extends LinePagerIndicator {

    public LinePagerIndicatorView(Context context) {
        super(context);
    }
}
