/*
 * Daily clock-in popup for the reader. showIfNeeded skips the popup when it was already shown
 * today (tracked in SharedPrefs), then requests clock-in data from the server. It opens the dialog
 * only when flage is 0 and the clock-in period has not ended, records the show time, and widens
 * the window to full width. The constructor inflates the layout, loads the banner and attaches
 * three click listeners. Those listeners read activity and clockInInfo from this dialog.
 */
package app.novel.read.page;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.common.widget.CoverImageView;
import com.cylerix.android.novelcore.userinfo.entity.ReadClockInInfo;

import java.util.HashMap;

import app.core.CoreModule;
import app.core.http.HttpClient;
import app.novel.analytics.AgentHelper;
import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.settings.ApiConfig;
import app.user.account.ReadClockInCallback;
import app.user.account.UserDataSource;
import app.util2.AppUtils;
import app.util3.common.callback.ResultCallback;
import app.util3.tools.DateUtils;
import app.util3.tools.SharedPrefs;

public class ClockInDialog extends Dialog {

    /**
     * Read by NativeRemindClickListener and CalendarReminderCallback for permission requests and
     * liveness checks.
     */
    public FragmentActivity activity;
    public ReadClockInInfo clockInInfo;
    public CoverImageView coverImage;
    public LinearLayout addLayout;
    public TextView closeButton;
    public TextView clockButton;


    public ClockInDialog(FragmentActivity context, ReadClockInInfo clockInInfo) {
        super(context, R.style.ReadSettingDialog);
        this.activity = context;
        this.clockInInfo = clockInInfo;
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_read_clock_in, null);
        setContentView(view);
        closeButton = view.findViewById(R.id.bt_close);
        clockButton = view.findViewById(R.id.bt_clock);
        addLayout = view.findViewById(R.id.ll_add);
        coverImage = view.findViewById(R.id.iv_image);
        // The banner loads only when config info exists, the statics base URL is non-empty and the
        // activity is still alive; otherwise the cover stays empty.
        if (AppUtils.getInstance().getConfigManager().getConfigInfo() != null) {
            NovelHelper.Companion novelHelper = NovelHelper.Companion;
            if (!TextUtils.isEmpty(novelHelper.getStaticsBaseUrl())) {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    ImageLoader.loadRounded(CoreModule.appContext, novelHelper.resolveUrl(this.clockInInfo.original_banner), getContext().getResources().getDimensionPixelSize(R.dimen.dp_4)).into(coverImage);
                }
            }
        }
        // Buttons: close, clock in, and add-calendar-reminder, each wired to a listener that holds
        // this dialog.
        closeButton.setOnClickListener(new LaterClickListener(this));
        clockButton.setOnClickListener(new SignClickListener(this));
        addLayout.setOnClickListener(new NativeRemindClickListener(this));
    }



    /**
     * checkCurrentDay limits the popup to once per calendar day; passing false always asks the
     * server.
     */
    public static void showIfNeeded(final FragmentActivity host, final boolean checkCurrentDay) {
        if (host == null || host.isFinishing() || host.isDestroyed()) {
            return;
        }
        if (checkCurrentDay) {
            String todayFormatString = DateUtils.formatTime(System.currentTimeMillis(), DateUtils.FORMAT_DATE);
            // A missing key defaults to 0 and formats to the epoch date, so it equals today only
            // if a popup was actually recorded today.
            String shownDay = DateUtils.formatTime(SharedPrefs.get(host).preferences.getLong("SAVE_CURRENT_DATE_IS_SHOW_CLOCK_IN", 0L), DateUtils.FORMAT_DATE);
            if (!TextUtils.isEmpty(shownDay) && todayFormatString.equals(shownDay)) {
                return;
            }
        }
        UserDataSource userInfoRepository = AppUtils.getInstance().getUserDataSource();
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ReadClockInInfo data = (ReadClockInInfo) result;
                // The response arrives later, so the host is checked again before a dialog is
                // attached to it.
                if (host == null || host.isFinishing() || host.isDestroyed()) {
                    return;
                }
                // Example: flage 0 with clock_end_time one hour from now shows the popup; flage 1
                // or a past end time shows nothing.
                if (data.flage == 0 && data.clock_end_time > System.currentTimeMillis()) {
                    ClockInDialog clockInDialog = new ClockInDialog(host, data);
                    clockInDialog.show();
                    // The show time is saved only when the popup is actually shown, so a same-day
                    // call with checkCurrentDay set will skip it.
                    SharedPrefs.get(host).preferences.edit().putLong("SAVE_CURRENT_DATE_IS_SHOW_CLOCK_IN", System.currentTimeMillis()).apply();
                    // 弹窗宽度铺满屏幕
                    WindowManager.LayoutParams lp = clockInDialog.getWindow().getAttributes();
                    // -1 is MATCH_PARENT; it must be set after show(), when the window attributes
                    // exist.
                    lp.width = -1;
                    clockInDialog.getWindow().setAttributes(lp);
                    AgentHelper.getInstance().logBehaviorEvent("native_show");
                }
            }

            @Override
            public void onError(int code, String error) {

            }
        };
        String apiHost = ApiConfig.primaryApiUrl;
        HashMap<String, Object> params = new HashMap<>();
        // The request body is empty; the server decides what to return from the session.
        HttpClient.getInstance().request("/clockActivity/clock_pop", params, new ReadClockInCallback(userInfoRepository, resultCallback));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        // With cancelable off, back and outside taps do not close the dialog, so only its own
        // buttons can dismiss it.
        setCancelable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        super.show();
    }
}
