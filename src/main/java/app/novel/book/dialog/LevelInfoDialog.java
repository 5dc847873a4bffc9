/*
 * Dialog that shows the user's level, discount and progress toward the next level, and spins when
 * the level has changed. The constructor inflates the layout and finds its views, and the cancel
 * text closes the dialog through DismissClickListener. fetchUserExp remembers the current level
 * and posts to /user/get_exp. On a changed level it fills the texts and progress bar from the
 * account's level configs, applies setLevelShow's per-level style and starts a flip; an unchanged
 * level or an error is reported as a failure.
 */
package app.novel.book.dialog;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.base.callback.SimpleCallback;
import app.util3.common.callback.ResultCallback;
import app.util3.dialog.BaseDialog;
import app.util3.log.AppLog;
import app.core.http.HttpClient;
import g.e.a.d.prompt.UserStatusHelper;
import app.settings.ApiConfig;
import app.user.account.UserAccountManager;
import app.user.account.UserExpCallback;
import app.util.StringUtils;
import app.util2.AppUtils;
import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.userinfo.entity.UserExpInfo;
import com.cylerix.android.novelcore.userinfo.entity.UserLevelConfigInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class LevelInfoDialog extends BaseDialog {
    public View levelView;
    public AppCompatSeekBar expSeekBar;
    public TextView levelText;
    public TextView discountText;
    public TextView nextLevelText;
    public TextView currentLevelText;
    public TextView expText;
    public TextView cancelText;
    /**
     * May be null; DismissClickListener checks it before calling onCancel.
     */
    public LevelCancelListener listener;
    public RoundedImageView levelImage;

    public LevelInfoDialog(Context context) {
        super(context);
        // Kept as the view that the level-change animation rotates.
        levelView = inflate(context, R.layout.dialog_level_info, this);
        levelImage = findViewById(R.id.iv_bg);
        levelText = findViewById(R.id.tv_level);
        discountText = findViewById(R.id.tv_off);
        nextLevelText = findViewById(R.id.tv_next);
        expText = findViewById(R.id.tv_exp);
        currentLevelText = findViewById(R.id.tv_current_level);
        expSeekBar = findViewById(R.id.sb_exp);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Loads the user's experience; on a level change the dialog is filled in and flipped,
     * otherwise the callback is told that nothing changed.
     */
    public void fetchUserExp(SimpleCallback callback) {
        // Read before the request, so the comparison is with the level held before the server
        // answers.
        int oldLevel = UserStatusHelper.INSTANCE.getLevel();
        UserAccountManager account = AppUtils.getInstance().getAccount();
        ResultCallback postCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                UserExpInfo info = (UserExpInfo) result;
                // A null result or a null callback ends here with no callback call, and so does a
                // null levelText.
                if (info != null && callback != null) {
                    if (levelText != null) {
                        AppLog.info("Novel", StringUtils.newBuilderFromString("upGradeLevel: ").append(oldLevel).append("    ").append(info.level).append("   ").append(info.exp).toString());
                        // An equal level is reported through onFail, meaning nothing changed
                        // rather than an error.
                        if (oldLevel != info.level) {
                            List<UserLevelConfigInfo> levels = null;
                            UserAccountManager currentAccount = AppUtils.getInstance().getAccount();
                            // Without an account, levels stays null and the config block is
                            // skipped, so only the level text and style change.
                            if (currentAccount != null)
                                levels = currentAccount.levelConfigs;
                            StringBuilder builder = StringUtils.newBuilderFromString("Lv.");
                            builder.append(info.level);
                            levelText.setText(builder.toString());
                            int nextLevel = 0;
                            UserLevelConfigInfo configInfo = null;
                            if (!AppUtils.isCollectionEmpty(levels)) {
                                // Every entry is checked, so with duplicate levels the last match
                                // wins, and nextLevel is the index just after it. With configs for
                                // levels 0 to 3 in order and info.level 2, nextLevel becomes 3.
                                for (int i = 0; i < levels.size(); i++) {
                                    if (info.level == levels.get(i).level) {
                                        configInfo = levels.get(i);
                                        // The displayed discount is 100 minus level_discount with
                                        // a percent sign; a level_discount of 95 shows 5%.
                                        discountText.setText(getResources().getString(R.string.lv_discount_value, 100 - configInfo.level_discount + "%"));
                                        nextLevel = i + 1;
                                    }
                                }
                                // At the highest configured level there is no next entry, so the
                                // next-level text, exp text and bar keep their previous content.
                                if (configInfo != null && nextLevel < levels.size()) {
                                    UserLevelConfigInfo nextLevelInfo = levels.get(nextLevel);
                                    // For a next level_exp of 500 and an exp of 320, the remaining
                                    // amount is 180.
                                    int remain = nextLevelInfo.level_exp - info.exp;
                                    nextLevelText.setText(getResources().getString(R.string.lv_opt_page_also, String.valueOf(remain), String.valueOf(nextLevelInfo.level)));
                                    // MessageFormat formats the integers with the locale's
                                    // grouping, so 1200 of 2000 may print as 1,200/2,000, and the
                                    // coin string follows with no space.
                                    expText.setText(MessageFormat.format("{0} {1}/{2}{3}", getResources().getString(R.string.lv_spent), info.exp, nextLevelInfo.level_exp, getResources().getString(R.string.me_txt_coins)));
                                    // Float division keeps the fraction: 320 / 500 * 100 = 64.0,
                                    // which is cast to 64 for the bar.
                                    float progress = (float) info.exp / nextLevelInfo.level_exp * 100f;
                                    expSeekBar.setProgress((int) progress);
                                }
                            }
                            // Styles are applied after the texts are set.
                            setLevelShow(info.level);
                            if (levelView != null) {
                                // Moving the camera far back (a density of 3 gives 30000) keeps
                                // the Y-axis spin from being distorted.
                                float scale = getResources().getDisplayMetrics().density * 10000;
                                levelView.setCameraDistance(scale);
                                // One full turn over two seconds; the overshoot goes past 360
                                // before settling, so the view ends facing front again.
                                ObjectAnimator oa = ObjectAnimator.ofFloat(levelView, "rotationY", 0, 360);
                                oa.setDuration(2000);
                                oa.setInterpolator(new OvershootInterpolator());
                                oa.addListener(new LevelAnimatorListener(LevelInfoDialog.this, oa));
                                oa.start();
                            }
                            // Runs right after start, not when the animation ends.
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Errors are reported through onFail only when a callback was given.
                if (callback == null) return;
                callback.onFail();
            }
        };
        // With no account this throws before any request is sent, and callback is never called.
        Objects.requireNonNull(account);
        String baseUrl = ApiConfig.primaryApiUrl;
        HashMap<String, Object> params = new HashMap<>();
        // The request carries an empty parameter map; UserExpCallback wraps postCallback together
        // with the account.
        HttpClient.getInstance().post("/user/get_exp", params, new UserExpCallback(account, postCallback));
    }

    public LevelCancelListener getOnItemClickListener() {
        return listener;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setLevelShow(int level) {
        Resources resources = this.getResources();
        // Each branch sets the same five views, so switching levels leaves no style from the
        // previous one. Any level other than 0 to 5, including negatives, takes the last branch.
        if (level == 0) {
            levelImage.setImageResource(R.drawable.lv0_);
            levelText.setTextColor(Color.parseColor("#8025222D"));
            currentLevelText.setTextColor(Color.parseColor("#8025222D"));
            expText.setTextColor(Color.parseColor("#B225222D"));
            expSeekBar.setProgressDrawable(resources.getDrawable(R.drawable.layer_progress_level_0, null));
            discountText.setBackgroundResource(R.drawable.shape_bg_level_button_0);
        } else if (level == 1) {
            levelImage.setImageResource(R.drawable.lv1_);
            levelText.setTextColor(Color.parseColor("#63789A"));
            currentLevelText.setTextColor(Color.parseColor("#63789A"));
            expText.setTextColor(Color.parseColor("#63789A"));
            expSeekBar.setProgressDrawable(resources.getDrawable(R.drawable.layer_progress_level_1, null));
            discountText.setBackgroundResource(R.drawable.shape_bg_level_button_1);
        } else if (level == 2) {
            levelImage.setImageResource(R.drawable.lv2_);
            levelText.setTextColor(Color.parseColor("#EF7924"));
            currentLevelText.setTextColor(Color.parseColor("#B25C3E26"));
            expText.setTextColor(Color.parseColor("#5C3E26"));
            expSeekBar.setProgressDrawable(resources.getDrawable(R.drawable.layer_progress_level_2, null));
            discountText.setBackgroundResource(R.drawable.shape_bg_level_button_2);
        } else if (level == 3) {
            levelImage.setImageResource(R.drawable.lv3_);
            levelText.setTextColor(Color.parseColor("#FFE3E9"));
            currentLevelText.setTextColor(Color.parseColor("#FFD0D9"));
            expText.setTextColor(Color.parseColor("#FFE3E9"));
            expSeekBar.setProgressDrawable(resources.getDrawable(R.drawable.layer_progress_level_3, null));
            discountText.setBackgroundResource(R.drawable.shape_bg_level_button_3);
        } else if (level == 4) {
            levelImage.setImageResource(R.drawable.lv4_);
            levelText.setTextColor(Color.parseColor("#F4E2FF"));
            currentLevelText.setTextColor(Color.parseColor("#F4E2FF"));
            expText.setTextColor(Color.parseColor("#F4E2FF"));
            expSeekBar.setProgressDrawable(resources.getDrawable(R.drawable.layer_progress_level_4, null));
            discountText.setBackgroundResource(R.drawable.shape_bg_level_button_4);
        } else if (level == 5) {
            levelImage.setImageResource(R.drawable.lv5_);
            levelText.setTextColor(Color.parseColor("#C7CEFA"));
            currentLevelText.setTextColor(Color.parseColor("#C7CEFA"));
            expText.setTextColor(Color.parseColor("#C7CEFA"));
            expSeekBar.setProgressDrawable(resources.getDrawable(R.drawable.layer_progress_level_5, null));
            discountText.setBackgroundResource(R.drawable.shape_bg_level_button_5);
        } else {
            levelImage.setImageResource(R.drawable.lv6_);
            levelText.setTextColor(Color.parseColor("#FDD8C5"));
            currentLevelText.setTextColor(Color.parseColor("#FDD8C5"));
            expText.setTextColor(Color.parseColor("#FDD8C5"));
            expSeekBar.setProgressDrawable(resources.getDrawable(R.drawable.layer_progress_level_6, null));
            discountText.setBackgroundResource(R.drawable.shape_bg_level_button_6);
        }
    }

    public void setOnItemClickListener(LevelCancelListener listener) {
        this.listener = listener;
    }

    public interface LevelCancelListener {
        void onCancel();
    }
}
