/*
 * Dialog that lists the coupons a product's price qualifies for and lets the user pick one. The
 * constructor filters the coupons, preselects the first match and puts its bonus in the tip text.
 * It also wires a CouponAdapter whose rows, through CouponSelectListener, update selectedCoupon
 * and tipView. The cancel and receive views pass selectedCoupon to the OnCouponClickListener and
 * then dismiss. That listener has to be set with setOnItemClickListener before either button is
 * clicked.
 */
package app.wallet.topup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.Coupon;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import g.e.a.d.prompt.UserStatusHelper;
import app.util2.AppUtils;
import app.util3.dialog.BaseDialog;
import app.wallet.topup.ticket.BookTicketViewModel;

import java.util.ArrayList;
import java.util.Iterator;

public class TopUpCouponDialog extends BaseDialog {
    public Context context;
    public RecyclerView couponList;
    public TextView cancelView;
    public TextView receiveView;
    public TextView tipView;
    public CouponAdapter adapter;
    public OnCouponClickListener listener;
    /**
     * Shared state: set in the constructor and by CouponSelectListener, and read by the cancel and
     * receive handlers. It stays null when no product or no coupons were given.
     */
    public Coupon selectedCoupon;
    public ArrayList<Coupon> coupons;
    public ProductItem productItem;

    public TopUpCouponDialog(Context context, ArrayList<Coupon> coupons, ProductItem productItem) {
        super(context);
        UserStatusHelper helper = UserStatusHelper.INSTANCE;
        BookTicketViewModel viewModel = UserStatusHelper.INSTANCE.getViewModel();
        this.context = context;
        this.coupons = coupons;
        this.productItem = productItem;

        View view = inflate(this.context, R.layout.dialog_top_up_alert, this);
        couponList = view.findViewById(R.id.rv_coupon);
        cancelView = view.findViewById(R.id.tv_cancel);
        receiveView = view.findViewById(R.id.tv_receive);
        tipView = view.findViewById(R.id.tv_tip);

        ArrayList list;
        // With a null product or an empty coupon list, the adapter, tip and selection are left
        // unset, but both buttons are still wired below.
        if (this.productItem != null && !AppUtils.isCollectionEmpty(this.coupons)) {
            list = new ArrayList();
            Iterator iterator = this.coupons.iterator();

            // keep only the coupons whose minimum price the product reaches
            while(iterator.hasNext()) {
                Coupon obj = (Coupon)iterator.next();
                Coupon coupon = obj;
                double price = this.productItem.getPrice();
                // A coupon qualifies when the price meets or exceeds its limit. For example, price
                // 4.99 keeps a coupon with limit 4.99 and drops one with limit 5.00.
                if (price >= coupon.getLimit_price()) {
                    list.add(obj);
                }
            }
            // The first qualifying coupon, in input order, becomes the initial selection.
            this.selectedCoupon = (Coupon) list.get(0);
            String tip = String.format(this.getResources().getString(R.string.topup_coupon_copy), this.selectedCoupon.getBonus());
            this.tipView.setText(tip);

            CouponAdapter couponAdapter = this.adapter = new CouponAdapter();
            CouponItemClickListener itemClickListener = new CouponItemClickListener(this);
            couponAdapter.setListener(itemClickListener);

            LinearLayoutManager lm = new LinearLayoutManager(this.context);
            this.couponList.setLayoutManager((RecyclerView.LayoutManager)lm);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            this.couponList.setAdapter((RecyclerView.Adapter)this.adapter);
            CouponAdapter adapter = this.adapter;
            // Clearing before adding leaves the adapter holding exactly the filtered coupons.
            adapter.getCoupons().clear();
            adapter.getCoupons().addAll(list);
            adapter.notifyDataSetChanged();
        }
        this.cancelView.setOnClickListener(new CancelClickListener(this));
        this.receiveView.setOnClickListener(new ReceiveClickListener(this));
    }

    public OnCouponClickListener getOnItemClickListener() {
        return listener;
    }

    public void setOnItemClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons: cancel reports through onCouponSelected and receive through
     * onCouponReceived. Each gets the coupon selected at the moment of the click.
     */
    public interface OnCouponClickListener {
        void onCouponSelected(Coupon coupon);
        void onCouponReceived(Coupon coupon);
    }
}
