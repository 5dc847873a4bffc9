/*
 * Shows a bottom sheet where the user picks a vote tier for a book and submits it. The constructor
 * binds the views, starts loading vote info through the vote repository and wires the vote and
 * detail buttons. Tier taps, handled by VoteItemClickListener, set selectedIndex and voteState,
 * which isRechargeNeeded and submitVote then read. A successful vote logs events by entry point,
 * refreshes the user's data, closes the sheet and opens a centred completion dialog.
 */
package app.novel.book.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils;
import app.novel.misc.NovelHelper;
import app.novel.analytics.AgentHelper;
import app.novel.image.ImageLoader;
import app.core.http.HttpClient;
import g.e.a.d.prompt.UserStatusHelper;
import app.novel.vote.VoteRepository;
import app.novel.vote.VoteResultCallback;

import app.util3.dialog.BaseDialog;
import app.util3.common.callback.ResultCallback;
import app.util3.widget.dialog.BaseBottomSheetDialog;
import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookVoteExtra;
import com.cylerix.android.novelcore.common.entity.VoteInfoItem;
import com.cylerix.android.novelcore.yearact.entity.VoteConfigInfo;
import com.cylerix.android.novelcore.yearact.entity.VoteInfo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoteDialog extends BaseBottomSheetDialog {

    public Activity activity;
    public BookInfo bookInfo;
    /**
     * Its from value names the entry point. Values 1 to 4 choose which analytics events are
     * logged, and value 1 also changes the window styling in onCreate.
     */
    public BookVoteExtra voteExtra;
    /**
     * This field is read here but never assigned in this class. isRechargeNeeded treats a null
     * value as no recharge needed.
     */
    public VoteInfo voteInfo;
    /**
     * The tier list starts empty, so selectedIndex must point at an existing entry before
     * isRechargeNeeded or submitVote reads it.
     */
    public List<VoteInfoItem> voteItems;
    public BottomSheetBehavior sheetBehavior;

    public TextView tipView;
    public TextView bookNameView;
    public TextView descView;
    public AppCompatImageView bookCoverView;
    public RoundedImageView topImageView;
    public Button voteButton;
    public Button detailButton;
    public RecyclerView voteList;

    // 选中的档位与首次投票状态
    public int selectedIndex;
    /**
     * Sent to the server as user_source. A value of 1 marks a first vote and makes
     * isRechargeNeeded return false; 0 is a plain vote.
     */
    public int voteState = 0;

    public VoteDialog(Activity activity, BookInfo bookInfo, BookVoteExtra voteExtra) {
        super(activity, R.style.ReadSettingDialog);

        this.activity = activity;
        this.bookInfo = bookInfo;
        this.voteExtra = voteExtra;

        voteItems = new ArrayList<>();

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_book_vote, null);
        setContentView(view);

        // The behavior is looked up on the content view's parent, so this only works after
        // setContentView has attached the view.
        sheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        tipView = findViewById(R.id.tv_tip);
        bookCoverView = findViewById(R.id.iv_book);
        bookNameView = findViewById(R.id.tv_name);
        voteList = findViewById(R.id.rv_vote);
        voteButton = findViewById(R.id.bt_vote);
        bookCoverView = findViewById(R.id.iv_book);
        descView = findViewById(R.id.tv_des);
        topImageView = findViewById(R.id.iv_top);
        detailButton = findViewById(R.id.bt_detail_act);

        // 初始化
        AppUtils.getInstance().getVoteRepository().loadVoteInfo(false,
                new VoteDialogInfoCallback(this));

        // Only the top two corners of the header image are rounded, each by the dp_23 dimension.
        topImageView.setCornerRadius(getContext().getResources().getDimension(R.dimen.dp_23),
                getContext().getResources().getDimension(R.dimen.dp_23),
                0,
                0);
        voteButton.setOnClickListener(new VoteClickListener(this));
        AgentHelper.getInstance().logBehaviorEvent("vote_window_show");
        detailButton.setOnClickListener(new VoteActivityClickListener(this));
        // Without an app config the cover URL is an empty string instead of a resolved thumbnail.
        String bookIcon = AppUtils.getInstance().getConfigRepository().getConfig() != null
                ? NovelHelper.Companion.resolveUrl(bookInfo.book_cover_thumb)
                : "";
        ImageLoader.loadRoundedImage(activity, bookIcon,
                (int) activity.getResources().getDimension(R.dimen.dp_6))
                .into(bookCoverView);
        bookNameView.setText(bookInfo.book_name);
    }

    /**
     * 当前投票状态下是否需要重新充值
     * @param dialog 弹窗对象
     * @return true 充值 false 投票
     */
    public static boolean isRechargeNeeded(VoteDialog dialog) {
        // Without vote config the answer is no recharge, so the button shows the vote label.
        if (dialog.voteInfo == null || dialog.voteInfo.vote_list == null) {
            return false;
        }
        VoteInfoItem item = dialog.voteItems.get(dialog.selectedIndex);
        UserStatusHelper userStatusHelper = UserStatusHelper.instance;
        int coin = userStatusHelper.getCoins();
        int commonBonus = userStatusHelper.getCommonBonus();
        // 奖励币只按 5 的整数倍计入
        int bonus = commonBonus - (commonBonus % 5);
        // The votes the balance can buy are coins times the coin rate plus rounded bonus times the
        // bonus rate. For example, 30 coins at rate 2 plus 17 bonus (counted as 15) at rate 1 give
        // 60 + 15 = 75, so a 100-vote tier needs a recharge unless voteState is 1.
        int maxCoin = coin * dialog.voteInfo.vote_list.coin;
        int maxBonus = bonus * dialog.voteInfo.vote_list.bonus;
        int votes = maxCoin + maxBonus;
        return dialog.voteState != 1 && item.num > votes;
    }

    public static VoteDialog showDialog(Activity activity, BookInfo bookInfo, BookVoteExtra voteExtra) {
        VoteDialog dialog = new VoteDialog(activity, bookInfo, voteExtra);
        dialog.show();
        return dialog;
    }

    @Override
    public void show() {
        // The sheet is expanded fully right after it is shown, instead of staying at its peek
        // height.
        super.show();
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void dismiss() {
        // 来源为书架时上报关闭事件
        if (voteExtra.from == 4) {
            AgentHelper.getInstance().logBehaviorEvent("library_vote_window_close");
        }
        super.dismiss();
    }

    /**
     * trackName is only compared with "recharge" and "vote" to pick an extra success event; any
     * other value logs neither of those events.
     */
    public void submitVote(final String trackName) {
        VoteRepository voteRepository = AppUtils.getInstance().getVoteRepository();
        long bookId = bookInfo.book_id;
        long itemId = voteItems.get(selectedIndex).id;
        // voteState is read at call time, so a tier change after this call does not change the
        // request.
        int userSource = voteState;
        ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // If the response arrives after the activity is gone, nothing is logged or
                        // shown.
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        if (voteButton == null) {
                            return;
                        }
                        if (voteExtra.from == 2) {
                            AgentHelper.getInstance().logBehaviorEvent("details_vote_succ");
                        }
                        if (voteExtra.from == 1) {
                            AgentHelper.getInstance().logBehaviorEvent("read_vote_succ");
                        }
                        if (voteExtra.from == 4) {
                            AgentHelper.getInstance().logBehaviorEvent("library_decline_vote_succ");
                        }
                        if (voteExtra.from == 3) {
                            AgentHelper.getInstance().logBehaviorEvent("clipboard_book_jump_vote ");
                        }
                        if (trackName.equals("recharge")) {
                            AgentHelper.getInstance().logBehaviorEvent("vote_window_buy_succ");
                        } else if (trackName.equals("vote")) {
                            AgentHelper.getInstance().logBehaviorEvent("vote_window_vote_succ");
                        }
                        // Only tiers 0 to 4 have their own event; a higher index logs none.
                        if (selectedIndex == 0) {
                            AgentHelper.getInstance().logBehaviorEvent("vote_1");
                        } else if (selectedIndex == 1) {
                            AgentHelper.getInstance().logBehaviorEvent("vote_2");
                        } else if (selectedIndex == 2) {
                            AgentHelper.getInstance().logBehaviorEvent("vote_3");
                        } else if (selectedIndex == 3) {
                            AgentHelper.getInstance().logBehaviorEvent("vote_4");
                        } else if (selectedIndex == 4) {
                            AgentHelper.getInstance().logBehaviorEvent("vote_5");
                        }
                        UserStatusHelper userStatusHelper = UserStatusHelper.instance;
                        userStatusHelper.refreshUserInfo();
                        userStatusHelper.requestBonus();
                        AgentHelper.getInstance().logBehaviorEvent("vote_window_succ");
                        dismiss();
                        // The completion dialog reads the activity URL from this dialog's
                        // voteInfo, so voteInfo and its url_list must be set by the time a vote
                        // succeeds.
                        BaseDialog completeDialog = new VoteCompleteDialog(activity, bookInfo, voteExtra, voteInfo.url_list.act_url);
                        int px1 = activity.getResources().getDimensionPixelSize(R.dimen.dp_20);
                        int px2 = activity.getResources().getDimensionPixelSize(R.dimen.dp_20);
                        // The completion view is hosted in a plain centred Dialog that spans the
                        // screen width, with dp_20 padding on each side, and wraps its height.
                        final Dialog dialog = new Dialog(activity, R.style.CenterDialogStyle);
                        dialog.setContentView(completeDialog);
                        completeDialog.setDialog(dialog);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            View decorView = window.getDecorView();
                            decorView.setPadding(px1, 0, px2, 0);
                            WindowManager.LayoutParams wl = window.getAttributes();
                            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            wl.gravity = Gravity.CENTER;
                            window.setAttributes(wl);
                        }
                        dialog.setCancelable(true);
                        // The dialog is not shown if the activity is finishing.
                        if (activity != null && !activity.isFinishing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        // Error 16002 resets the button to the plain vote label and clears the
                        // first-vote state, so the next tap sends a normal vote. Other errors
                        // change nothing here.
                        if (voteButton != null && errorCode == 16002) {
                            voteButton.setText(activity.getResources().getString(R.string.year_txt_vote2));
                            voteState = 0;
                        }
                    }
                };
        HashMap<String, Object> params = new HashMap<>();
        VoteInfo repositoryVoteInfo = voteRepository.voteInfo;
        // act_id is added only when the repository holds vote info with a config. The other four
        // parameters are always sent.
        if (repositoryVoteInfo != null) {
            VoteConfigInfo config = repositoryVoteInfo.config;
            if (config != null) {
                params.put("act_id", config.id);
            }
        }
        params.put("book_id", bookId);
        params.put("item_id", itemId);
        params.put("source", 1);
        params.put("user_source", userSource);
        // The callback above is not passed to the post directly; it is wrapped together with the
        // repository in a VoteResultCallback.
        HttpClient.getInstance().post("/yearEndAct/vote", params, new VoteResultCallback(voteRepository, callback));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Entry point 1 gets a transparent status and navigation bar and, from API 23, a themed
        // dialog background. Both are set before super.onCreate runs.
        if (voteExtra.from == 1) {
            app.util3.AppUtils.setStatusAndNavigationBarColor(activity, getContext().getResources().getColor(android.R.color.transparent));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                app.util3.AppUtils.setDialogBackground(this, getContext().getResources().getColor(R.color.color_bg_c1_1));
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
