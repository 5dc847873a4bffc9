package app.subscribe.view;

import com.cylerix.android.novel.vip.view.VipYearIntroActivity;
import com.cylerix.android.novel.wallet.view.data.entity.VipProductData;

import kotlin.jvm.internal.Intrinsics;

/**
 * 年度会员商品数据的观察者实现
 * Observer implementation of the annual membership product data
 */
public final class VipDataObserver implements androidx.lifecycle.Observer<VipProductData> {
    public final VipYearIntroActivity activity;

    public VipDataObserver(VipYearIntroActivity activity) {
        this.activity = activity;
    }

    /**
     * A null payload or a null list is ignored, so the year product picked earlier is kept.
     */
    @Override
    public final void onChanged(VipProductData obj) {
        VipYearIntroActivity activity = this.activity;
        VipProductData productData = obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 判断产品数据是否为 null
        // Determine whether the product data is null
        if (null != productData) {
            // 判断数据的 DataList 是否为 null
            // Determine whether the DataList of the data is null
            if (null != productData.getDataList()) {
                // 从列表中选出年度会员商品
                // Pick the annual membership product from the list
                activity.pickYearProduct(productData.getDataList());
            }
        }
    }

}
