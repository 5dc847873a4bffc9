/*
 * Shows the remove-ads offer. onCreate restores the scene from the intent, logs a page view,
 * starts a product load through PayManager, and wires the back and pay buttons. The loaded product
 * is kept in product and given to RemoveAdPriceListener; the pay button reads product and does
 * nothing until it has arrived. All three static entry points go through launch.
 */
package com.cylerix.android.novel.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import java.util.HashMap;
import java.util.Map;

import ad.manager.AdScene;
import app.novel.analytics.AgentHelper;
import app.novel.misc.PayManager;
import app.novel.misc.ProductCallback;
import app.novel.misc.ProductListener;
import app.novel.webview.BaseActivity;
import app.promo2.RemoveAdPriceListener;

/**
 * Remove-ads offer: shows the price of the default top-up product and buys it (buying removes
 * ads for a while). scene (extra "scene") tells where the user came from.
 */
public class RemoveAdActivity extends BaseActivity {
    public AdScene scene;
    public ProductItem product;
    /**
     * View lookups keyed by id; only non-null results are stored.
     */
    private final Map<Integer, View> viewCache = new HashMap<>();

    public static void launch(Context context, AdScene scene) {
        Intent intent = new Intent(context, RemoveAdActivity.class);
        // The scene travels as its enum name, and a null scene is sent as READ_AD.
        intent.putExtra("scene", scene == null ? AdScene.READ_AD.name() : scene.name());
        if (!(context instanceof android.app.Activity)) {
            // A context that is not an Activity has no task to join, so the new screen gets a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, AdScene scene) {
        launch(context, scene);
    }

    public static void startActivity(Context context, AdScene scene) {
        launch(context, scene);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_remove_ad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sceneName = getIntent().getStringExtra("scene");
        try {
            // valueOf throws IllegalArgumentException for a name that is not an AdScene constant;
            // that case also falls back to READ_AD.
            scene = sceneName == null ? AdScene.READ_AD : AdScene.valueOf(sceneName);
        } catch (IllegalArgumentException e) {
            scene = AdScene.READ_AD;
        }
        AgentHelper.getInstance().logBehaviorEvent("removead_page_show");
        _$_findCachedViewById(R.id.iv_back).setOnClickListener(v -> finish());
        final RemoveAdPriceListener priceListener = new RemoveAdPriceListener(this);
        PayManager.INSTANCE.loadProducts(1, new ProductCallback(new ProductListener() {
            @Override
            public void onProductLoaded(ProductItem item) {
                product = item;
                // The field is set before the price listener runs, so a tap after the price
                // appears finds a product.
                priceListener.onProductLoaded(item);
            }
        }), false);
        _$_findCachedViewById(R.id.tv_pay).setOnClickListener(v -> {
            // Taps before the load finishes, or on a product with no item id, are ignored.
            if (product == null || product.getItem_id() == null) {
                return;
            }
            AgentHelper.getInstance().logBehaviorEvent("removead_page_pay");
            PayManager.INSTANCE.startPay(product.getItem_id(), 0L, 0L, null, false, 0, this, null, false, null);
        });
    }

    /** Views of the layout by id, looked up once. */
    public View _$_findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
