/*
 * Bottom sheet for sending gifts for a book. The constructor inflates the layout, reads the coin
 * balance and creates a GiftPresenter bound to this view. It then wires a four-column grid adapter
 * and the confirm, decrease and increase click listeners, and finally asks the presenter to load
 * the rank. The presenter and the listeners write back through the VotePayView setters, and
 * refreshPrice resets the count and price when a gift is chosen.
 */
package app.novel.book.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.dialog.BaseDialog;
import app.gift.GiftPresenter;
import app.novel.analytics.AgentHelper;
import g.e.a.d.prompt.UserStatusHelper;
import app.util.StringUtils;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.GiftInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftDialog extends BaseDialog implements VotePayView {
    public RecyclerView recyclerView;
    public List<GiftInfo> giftList;
    /**
     * Number of the selected gift to send; refreshPrice sets it back to 1.
     */
    public int num = 1;
    /**
     * Coin balance read once in the constructor; refreshPrice compares prices against this
     * snapshot.
     */
    public int balance = 0;
    public ImageView numDownView;
    public ImageView numIncreaseView;
    public TextView numText;
    public TextView priceText;
    public Button confirmButton;
    public BookInfo bookInfo;
    public int selectedIndex = -1;
    public GiftSelectListener listener;
    public Context context;
    public GiftPresenter presenter;
    public GiftInfo selectedGift;
    public NoDataView noDataView;
    public GiftAdapter adapter;
    public Map<String, Object> extras;

    public GiftDialog(Context context, Map<String, Object> extras, BookInfo bookInfo, GiftSelectListener giftSelectListener) {
        super(context);
        this.context = context;
        this.extras = extras;
        this.bookInfo = bookInfo;
        this.listener = giftSelectListener;
        balance = UserStatusHelper.INSTANCE.getCoins();
        presenter = new GiftPresenter(this);
        giftList = new ArrayList<>();
        inflate(context, R.layout.dialog_bottom_gift, this);
        numText = findViewById(R.id.tv_num);
        numDownView = findViewById(R.id.iv_num_down);
        priceText = findViewById(R.id.tv_money);
        confirmButton = findViewById(R.id.bt_comfirm);
        noDataView = findViewById(R.id.no_dataview);
        // Tapping refresh on the empty view goes to GiftRefreshListener with this dialog.
        noDataView.setOnClickRefresh(new GiftRefreshListener(this));
        AgentHelper.getInstance().logBehaviorEvent("gift_rank_click");
        adapter = new GiftAdapter(context, giftList);
        recyclerView = findViewById(R.id.rv_details_page_bottem);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        adapter.listener = new GiftItemClickListener(this);
        confirmButton.setOnClickListener(new ConfirmGiftClickListener(this, context));
        numDownView.setOnClickListener(new DecreaseCountClickListener(this, context));
        numIncreaseView = findViewById(R.id.iv_num_increase);
        numIncreaseView.setOnClickListener(new IncreaseCountClickListener(this, context));
        // Called last, after the adapter and every view it may update have been set up.
        presenter.loadRank();
    }

    /**
     * Resets the count to one and shows the price of the selected gift; the button
     * switches to top-up when the balance is too low.
     */
    public final void refreshPrice() {
        // Without a selected gift nothing changes, including the count.
        if (selectedGift == null) {
            return;
        }
        num = 1;
        StringUtils.setTextFromBuilder(StringUtils.newBuilderFromString(""), num, numText);
        priceText.setText(getResources().getString(R.string.gift_txt_pay) + ": " + selectedGift.getPrice());
        // For a price of 50 with a balance of 30 the button reads top-up; a price equal to the
        // balance still reads confirm.
        if (selectedGift.getPrice() > balance) {
            confirmButton.setText(getResources().getString(R.string.me_txt_topup));
        } else {
            confirmButton.setText(getResources().getString(R.string.gift_txt_confirm));
        }
    }

    @Override
    public void setComfirm(String coins) {
        confirmButton.setText(coins);
    }

    @Override
    public void setMoney(String money) {
        priceText.setText(money);
    }

    @Override
    public void setNum(String num) {
        // String concatenation turns a null argument into the text "null" instead of throwing.
        numText.setText("" + num);
    }

    public interface GiftSelectListener {
        void onSelected();
    }

}
