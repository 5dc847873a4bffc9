package app.subscribe.view;

import com.cylerix.android.novel.vip.view.SubscribeActivity;
import com.cylerix.android.novel.wallet.view.data.entity.VipProductData;

import kotlin.jvm.internal.Intrinsics;

/**
 * 会员商品数据的观察者实现
 * Observer implementation of the VIP product data
 */
public final class VipProductObserver implements androidx.lifecycle.Observer<VipProductData> {

    public final SubscribeActivity activity;

    public VipProductObserver(SubscribeActivity activity) {
        this.activity = activity;
    }

    /**
     * A null payload or a null list is ignored, so the cards already shown stay as they are.
     */
    @Override
    public final void onChanged(VipProductData obj) {
        SubscribeActivity activity = this.activity;
        VipProductData productData = obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 判断 VipProductData 是否为 null
        // Determine whether VipProductData is null
        if (null != productData) {
            // 判断 DataList 是否为 null
            // Determine whether DataList is null
            if (null != productData.getDataList()) {
                // 调用 bindProductCards 函数，绑定产品卡片数据
                // Call the bindProductCards function to bind product card data
                activity.bindProductCards(productData.getDataList());
            }
        }
    }

}
