/*
 * Reading-settings screen. onCreate binds the views, reads the stored reader settings and the
 * lock-mode configuration into boolean fields, checks each switch to match, and highlights one of
 * two type options. It then attaches a separate listener object, built with this activity, to each
 * control. finish passes the autoRead field back to the caller under "extra_auto_read" with result
 * code 10010.
 */
package com.cylerix.android.novel.read.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.config.entity.LockMode;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.novel.webview.BaseActivity;
import app.read.tts.ReadSettings;
import app.util2.AppUtils;
import app.settings.UserSettings;
import app.novel.read.page.ReadSettingShareClickListener;
import app.novel.read.page.ViewDetailsClickListener;
import app.novel.read.page.KeepScreenOnClickListener;
import app.novel.read.page.LeftToNextClickListener;
import app.novel.read.page.VolumeTurnClickListener;
import app.novel.read.page.EyeModeToggleListener;
import app.novel.read.page.AutoTurnClickListener;
import app.novel.read.page.LockModeClickListener;
import app.novel.read.page.FontTypeClickListener;
import app.novel.read.page.ReadTypeBClickListener;
import app.novel.read.page.PortraitSwitchClickListener;

import g.e.a.d.prompt.UserStatusHelper;

public class ReadSettingActivity extends BaseActivity {

    @BindView(R.id.ll_share)
    public LinearLayout ll_share;
    @BindView(R.id.ll_details)
    public LinearLayout ll_details;
    @BindView(R.id.sc_light)
    public SwitchCompat sc_light;
    @BindView(R.id.sc_tapleft)
    public SwitchCompat sc_tapleft;
    @BindView(R.id.sc_voice_turn)
    public SwitchCompat sc_voice_turn;
    @BindView(R.id.sc_eyes)
    public SwitchCompat sc_eyes;
    @BindView(R.id.sc_auto_turn)
    public SwitchCompat sc_auto_turn;
    @BindView(R.id.sc_auto_buy)
    public SwitchCompat sc_auto_buy;
    @BindView(R.id.sc_hor)
    public SwitchCompat sc_hor;
    @BindView(R.id.tv_type_c)
    public TextView tv_type_c;
    @BindView(R.id.tv_type_b)
    public TextView tv_type_b;

    public BookInfoBean bookInfo;

    /**
     * These values are loaded in onCreate and copied into the matching switches.
     */
    public boolean lightOn;
    public boolean tapLeftEnabled;
    public boolean voiceTurnEnabled;
    public boolean eyeProtectEnabled;
    public boolean autoBuyEnabled;
    public boolean horizontalEnabled;
    /**
     * Returned to the caller in finish; onCreate does not assign it.
     */
    public boolean autoRead;
    public int pageTurnType;

    @Override
    public int getContentView() {
        return R.layout.activity_read_setting;
    }

    /**
     * The result must be set before super.finish(), or the caller would not receive it.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("extra_auto_read", autoRead);
        setResult(10010, intent);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come first, because every view field used below is filled by this call
        // from the decor view.
        ButterKnife.bind(this, getWindow().getDecorView());
        setToolbarBackShow(false);
        setToolbarTitleShow(false);
        int color = getResources().getColor(R.color.color_bg_c1);
        getWindow().setStatusBarColor(color);
        setToolbarBackgroundColor(getResources().getColor(R.color.color_bg_c1));
        AppUtils.applyStatusBarStyle(this, true);


        // With no extras, bookInfo stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bookInfo = bundle.getParcelable("extra_book_info");
        }
        // lightOn is assigned and applied to the window in one step, so keep-screen-on takes
        // effect as soon as the screen opens, not only when the switch is toggled.
        app.util3.AppUtils.setKeepScreenOn(this, lightOn = ReadSettings.getInstance().isLongBrightness());
        tapLeftEnabled = ReadSettings.getInstance().isClickLeftToNext();
        voiceTurnEnabled = ReadSettings.getInstance().isVolumeTurn();
        eyeProtectEnabled = ReadSettings.getInstance().isEyeMode();
        // The sc_hor switch is checked when the stored setting is not portrait.
        horizontalEnabled = !ReadSettings.getInstance().isPortrait();
        // For a tourist, auto-buy follows the locally stored lock mode and is on only for Auto.
        // For a signed-in user it is on when the server read_config.unlock differs from Manual's
        // value. A missing config or read_config turns it off.
        if (UserStatusHelper.INSTANCE.isTourist()) {
            if (UserSettings.getInstance().getLockMode() == LockMode.Auto) {
                autoBuyEnabled = true;
            } else {
                autoBuyEnabled = false;
            }
        } else {
            if (AppUtils.getInstance().getConfigManager().getUserConfigInfo() != null && AppUtils.getInstance().getConfigManager().getUserConfigInfo().read_config != null
                    && AppUtils.getInstance().getConfigManager().getUserConfigInfo().read_config.unlock != LockMode.Manual.getLockMode()) {
                autoBuyEnabled = true;
            } else {
                autoBuyEnabled = false;
            }
        }

        // A value of 1 highlights tv_type_b; any other value highlights tv_type_c. Only the
        // highlighted option is restyled, so the other keeps its layout style.
        pageTurnType = UserSettings.getInstance().getUnlockType();

        sc_light.setChecked(lightOn);
        sc_tapleft.setChecked(tapLeftEnabled);
        sc_voice_turn.setChecked(voiceTurnEnabled);
        sc_eyes.setChecked(eyeProtectEnabled);
        sc_auto_buy.setChecked(autoBuyEnabled);
        sc_hor.setChecked(horizontalEnabled);
        if (pageTurnType == 1){
            tv_type_b.setBackgroundResource(R.drawable.shape_bg_c5_3_y12);
            tv_type_b.setTextColor(getResources().getColor(R.color.color_bg_c5));
            tv_type_b.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }else{
            tv_type_c.setBackgroundResource(R.drawable.shape_bg_c5_3_y12);
            tv_type_c.setTextColor(getResources().getColor(R.color.color_bg_c5));
            tv_type_c.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }



        ll_share.setOnClickListener(new ReadSettingShareClickListener(this));
        ll_details.setOnClickListener(new ViewDetailsClickListener(this));
        sc_light.setOnClickListener(new KeepScreenOnClickListener(this));
        sc_tapleft.setOnClickListener(new LeftToNextClickListener(this));
        sc_voice_turn.setOnClickListener(new VolumeTurnClickListener(this));
        sc_eyes.setOnClickListener(new EyeModeToggleListener(this));
        sc_auto_turn.setOnClickListener(new AutoTurnClickListener(this));
        sc_auto_buy.setOnClickListener(new LockModeClickListener(this));
        tv_type_c.setOnClickListener(new FontTypeClickListener(this));
        tv_type_b.setOnClickListener(new ReadTypeBClickListener(this));
        sc_hor.setOnClickListener(new PortraitSwitchClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
