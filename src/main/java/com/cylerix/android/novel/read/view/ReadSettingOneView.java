/*
 * Reading-menu overlay. The constructor inflates view_read_setting_one to fill this layout and
 * looks up its children. It shows either the comment entry or the download entry, depending on
 * NovelHelper, and attaches listener objects built with this view. hideWithAnimation slides the
 * top divider up and the bottom divider down over 300 ms, then hides the whole view when the
 * bottom slide ends. updateEyeIcon and updateDayNightIcon redraw their icons from the current
 * settings, so they need to be called again after those settings change.
 */
package com.cylerix.android.novel.read.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.read.tts.ReadSettings;
import app.novel.misc.NovelHelper;
import app.novel.analytics.AgentHelper;
import app.settings.UserSettings;
import app.settings.ShowMode;
import app.util3.AppUtils;
import app.novel.read.page.ReadSettingDayNightClickListener;
import app.novel.read.page.ReadMenuChapterListener;
import app.novel.read.page.ReadMenuSettingsListener;
import app.novel.read.page.CommentClickListener;
import app.novel.read.page.SettingRemoveAdListener;
import app.novel.read.page.SettingViewBatchBuyClickListener;
import app.novel.read.page.ReadSettingBackListener;
import app.novel.read.page.SettingBatchBuyListener;
import app.novel.read.page.ReadSettingClickListener;
import app.novel.read.page.TtsClickListener;
import app.novel.read.page.EyeModeClickListener;
import app.novel.read.page.ReadShareClickListener;
import app.novel.read.page.SettingViewAutoTurnClickListener;

public class ReadSettingOneView extends LinearLayout {

    public LinearLayout downLayout;
    public LinearLayout chapterLayout;
    public LinearLayout settingLayout;
    public LinearLayout snLayout;
    public AppCompatImageView snIcon;
    public TextView snText;
    public LinearLayout commentLayout;
    public TextView commentCount;
    public LinearLayout ttsLayout;
    public LinearLayout shareLayout;
    public LinearLayout eyeLayout;
    public AppCompatImageView eyeIcon;
    public LinearLayout autoTurnLayout;
    public AppCompatImageView closeImage;
    public TextView chapterNameText;
    public RelativeLayout downPayLayout;
    public RelativeLayout removeAdLayout;
    public TextView removeAdText;
    public View settingTopDivider;
    public View settingBottomDivider;
    public RelativeLayout adRewardLayout;
    public TextView rewardNumText;
    public TextView rewardHintText;

    public BookInfoBean bookInfo;
    public BookChapterInfoBean chapterInfo;

    /**
     * Declares no methods; setReadSettingListener stores it in the listener field.
     */
    public interface SettingListener {

    }

    /**
     * hideWithAnimation cancels and clears this at its start.
     */
    public ObjectAnimator hideAnimator;
    public SettingListener listener;
    public static final int DEFAULT_MODE = 0;

    public ReadSettingOneView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with a null parent ignores the layout_ attributes of the XML root, so addView
        // supplies MATCH_PARENT for both width and height.
        View pagerView = LayoutInflater.from(getContext()).inflate(
                R.layout.view_read_setting_one, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(pagerView, params);

        // These lookups search this view's children, so they only work after the inflated tree has
        // been added above.
        downLayout = findViewById(R.id.ll_down);
        chapterLayout = findViewById(R.id.ll_chapter);
        settingLayout = findViewById(R.id.ll_setting);
        snLayout = findViewById(R.id.ll_sn);
        snIcon = findViewById(R.id.iv_sn);
        snText = findViewById(R.id.tv_sn);
        commentLayout = findViewById(R.id.ll_comment);
        commentCount = findViewById(R.id.tv_comment_count);
        ttsLayout = findViewById(R.id.ll_tts);
        shareLayout = findViewById(R.id.ll_share);
        eyeLayout = findViewById(R.id.ll_eye);
        eyeIcon = findViewById(R.id.iv_eye);
        autoTurnLayout = findViewById(R.id.ll_auto_turn);

        // The event is logged every time the view is built, whether or not the comment entry is
        // then shown.
        AgentHelper.getInstance().logBehaviorEvent("comment_chap_show");
        // Exactly one of the comment and download entries is visible.
        if (NovelHelper.Companion.isCommentShown()) {
            commentLayout.setVisibility(VISIBLE);
            downLayout.setVisibility(GONE);
        } else {
            commentLayout.setVisibility(GONE);
            downLayout.setVisibility(VISIBLE);
        }

        closeImage = findViewById(R.id.iv_close);
        chapterNameText = findViewById(R.id.tv_one_chapter_name);
        downPayLayout = findViewById(R.id.rl_down_pay);


        removeAdLayout = findViewById(R.id.ll_remove_ad);
        removeAdText = findViewById(R.id.tv_remove_ad);
        settingTopDivider = findViewById(R.id.view_setting_top);
        settingBottomDivider = findViewById(R.id.view_setting_bottom);
        adRewardLayout = findViewById(R.id.rl_ad_reward);
        rewardNumText = findViewById(R.id.tv_reward_num);
        rewardHintText = findViewById(R.id.tv_reward_hint);

        removeAdText.setOnClickListener(new SettingRemoveAdListener(this));
        downLayout.setOnClickListener(new SettingViewBatchBuyClickListener(this));
        closeImage.setOnClickListener(new ReadSettingBackListener(this));
        downPayLayout.setOnClickListener(new SettingBatchBuyListener(this));


        // A tap on the overlay itself, outside its child controls, goes to
        // ReadSettingClickListener.
        setOnClickListener(new ReadSettingClickListener(this));
        ttsLayout.setOnClickListener(new TtsClickListener(this));
        eyeLayout.setOnClickListener(new EyeModeClickListener(this));
        shareLayout.setOnClickListener(new ReadShareClickListener(this));
        autoTurnLayout.setOnClickListener(new SettingViewAutoTurnClickListener(this));
        snLayout.setOnClickListener(new ReadSettingDayNightClickListener(this));
        chapterLayout.setOnClickListener(new ReadMenuChapterListener(this));
        settingLayout.setOnClickListener(new ReadMenuSettingsListener(this));
        commentLayout.setOnClickListener(new CommentClickListener(this));
    }

    public void hideWithAnimation() {
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }

        AnimationSet animationset = null;
        View mask = settingTopDivider;

        // X stays at 0, and Y moves from 0 to minus the parent's full height, so the top part
        // slides up out of view.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f
        );
        animationset = new AnimationSet(true);
        // With fillAfter false, the divider returns to its laid-out place when the animation ends.
        animationset.setFillAfter(false);
        animationset.setDuration(300L);
        animationset.addAnimation(translateAnimation);
        animationset.setAnimationListener(null);
        mask.setAnimation(animationset);
        mask.startAnimation(animationset);


        // Only this slide has an end listener. Its end sets the whole overlay GONE, and because
        // both slides last 300 ms, the top slide has finished by then.
        AppUtils.slideOutDown(settingBottomDivider, 300L, false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Eye mode on shows ic_svg_visible, and off shows ic_svg_invisible, both tinted with
     * color_icon_i1.
     */
    public final void updateEyeIcon() {
        if (ReadSettings.getInstance().isEyeMode()) {
            eyeIcon.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_visible, getContext().getResources().getColor(R.color.color_icon_i1)));
        } else {
            eyeIcon.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_invisible, getContext().getResources().getColor(R.color.color_icon_i1)));
        }
    }

    public final void updateDayNightIcon() {
        // In night mode the button shows the sunlight icon with the daytime label; in any other
        // mode it shows the moon icon with the night label.
        if (UserSettings.getInstance().getShowMode(getContext()) == ShowMode.NIGHT) {
            snIcon.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_sunlight, getContext().getResources().getColor(R.color.color_icon_i1)));
            snText.setText(getContext().getResources().getString(R.string.read_txt_menu_daytime));
        } else {
            snIcon.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_moon, getContext().getResources().getColor(R.color.color_icon_i1)));
            snText.setText(getContext().getResources().getString(R.string.setting_txt_night));
        }
    }

    public void setReadSettingListener(SettingListener listener) {
        this.listener = listener;
    }
}
