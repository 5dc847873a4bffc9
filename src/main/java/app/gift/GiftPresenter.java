/*
 * Drives the gift dialog. It computes the cost of the chosen gift count against the user's
 * balance, and it loads the gift list from the server into the dialog. The view field is shared by
 * both paths and by GiftConsumeCallback; setting it to null makes every callback skip its UI work.
 * The loading callbacks cast it to GiftDialog.
 */
package app.gift;

import android.content.Context;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.GiftInfo;

import app.util3.common.callback.ResultCallback;
import app.novel.analytics.AgentHelper;
import app.novel.main.data.book.remote.gift.GiftListCallback;
import app.novel.main.data.book.remote.gift.GiftListParser;
import app.core.http.HttpClient;
import app.settings.ApiConfig;
import app.novel.book.dialog.GiftDialog;
import app.novel.book.dialog.VotePayView;

import java.util.List;
import java.util.Map;

public class GiftPresenter {
    public VotePayView view;

    public GiftPresenter(VotePayView view) {
        this.view = view;
    }

    /**
     * Shows the count, the total price and the confirm label; selectedGift must be non-null.
     */
    public void updateGiftNum(Context context, int num, GiftInfo selectedGift, int balance) {
        if (view == null) {
            return;
        }
        view.setNum(num + "");
        // Example: price 50 and num 3 give money 150. With balance 100 the button reads top-up;
        // with balance 200 it reads confirm. An equal balance counts as enough.
        int money = selectedGift.getPrice() * num;
        view.setMoney(context.getResources().getString(R.string.gift_txt_pay) + "：" + money);
        if (money > balance) {
            view.setComfirm(context.getResources().getString(R.string.me_txt_topup));
        } else {
            view.setComfirm(context.getResources().getString(R.string.gift_txt_confirm));
        }
    }

    public void loadRank(){
        GiftListParser resultPaser = new GiftListParser();
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                List list = (List) obj;
                if (view != null){
                    GiftDialog dialog = (GiftDialog) view;
                    // A null or empty list takes the error branch below.
                    if (list != null && list.size() != 0) {
                        AgentHelper.getInstance().logBehaviorEvent("gift_rank_show");
                        if (list.size() > 0) {
                            // 0 and 8 are View.VISIBLE and View.GONE.
                            dialog.recyclerView.setVisibility(0);
                            dialog.giftList.addAll(list);
                            dialog.adapter.notifyDataSetChanged();
                            // The first gift is preselected before refreshPrice runs.
                            dialog.selectedGift = (GiftInfo) list.get(0);
                            dialog.confirmButton.setEnabled(true);
                            dialog.noDataView.setVisibility(8);
                            dialog.refreshPrice();
                        }
                    } else {
                        // The no-data state is shown with code 0, and confirm is disabled so no
                        // gift can be sent.
                        dialog.noDataView.showErrorState(0);
                        dialog.recyclerView.setVisibility(8);
                        dialog.confirmButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (view != null){
                    GiftDialog dialog = (GiftDialog) view;
                    // The server error code is passed to the no-data view, and confirm is disabled
                    // as in the empty case.
                    dialog.noDataView.showErrorState(errorCode);
                    dialog.recyclerView.setVisibility(8);
                    dialog.confirmButton.setEnabled(false);
                }
            }
        };
        // Posts the common parameters to /gift/list; the callback above receives the parsed list.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        HttpClient.getInstance().post("/gift/list", params, new GiftListCallback(resultPaser, resultCallback));
    }
}
