/*
 * Each run asks PayManager for products with the arguments 1 and false, through a ProductCallback
 * wrapping a ProductPriceListener that holds the settings view.
 */
package app.novel.core.main.read.action;

import com.cylerix.android.novel.read.view.ReadSettingOneView;

import app.novel.misc.PayManager;
import app.novel.misc.ProductCallback;
import app.novel.read.page.ProductPriceListener;

/**
 * Fills the reader menu's remove-ads promotion with the price of the default product once the
 * products are loaded.
 */
public class PromoViewTask implements Runnable {
    public final ReadSettingOneView settingView;

    public PromoViewTask(ReadSettingOneView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void run() {
        // Nothing is cached here; every run starts a new load.
        PayManager.INSTANCE.loadProducts(1, new ProductCallback(new ProductPriceListener(settingView)), false);
    }
}
