/*
 * Bottom-sheet menu for the reading screen whose six rows are each wired to a listener that
 * receives this dialog. The constructor inflates the layout, takes the sheet behavior from the
 * content's parent, caches the rows and sets their listeners. The listeners then read the activity
 * and the book from the dialog. The day/night row's icon and label are set at build time from the
 * user's show mode, and show always expands the sheet.
 */
package app.novel.read.page;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util3.AppUtils;
import app.util3.widget.dialog.BaseBottomSheetDialog;
import app.settings.ShowMode;
import app.settings.UserSettings;

public class ReadSettingDialog extends BaseBottomSheetDialog {
    /**
     * Host activity: listeners use it for resources and orientation, and back presses are passed
     * on to it.
     */
    public Activity activity;
    /**
     * Book being read; the share row does nothing while this is null.
     */
    public BookInfoBean bookInfo;
    public Listener listener;
    public LinearLayout downLayout;
    public LinearLayout chapterLayout;
    public LinearLayout snLayout;

    // view caching
    public AppCompatImageView snIcon;
    public TextView snText;

    public LinearLayout detailsLayout;
    public LinearLayout shareLayout;
    public LinearLayout portraitLayout;
    /**
     * Behavior of the sheet container, used by show to expand the sheet.
     */
    public BottomSheetBehavior behavior;

    public ReadSettingDialog(Activity activity, BookInfoBean infoBean) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        bookInfo = infoBean;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_read_hor_setting, null);
        setContentView(view);
        // The content view has a parent only after setContentView, so this must follow it.
        behavior = BottomSheetBehavior.from((View) view.getParent());

        downLayout = (LinearLayout) findViewById(R.id.ll_down);
        chapterLayout = (LinearLayout) findViewById(R.id.ll_chapter);
        snLayout = (LinearLayout) findViewById(R.id.ll_sn);
        snIcon = (AppCompatImageView) findViewById(R.id.iv_sn);
        snText = (TextView) findViewById(R.id.tv_sn);
        // Needs snIcon and snText, which are assigned just above.
        refreshSnIcon();

        detailsLayout = (LinearLayout) findViewById(R.id.ll_details);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        portraitLayout = (LinearLayout) findViewById(R.id.ll_portrait);

        snLayout.setOnClickListener(new DayNightToggleListener(this));
        downLayout.setOnClickListener(new BatchBuyClickListener(this));
        chapterLayout.setOnClickListener(new ChapterListClickListener(this));
        detailsLayout.setOnClickListener(new BookDetailsClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        portraitLayout.setOnClickListener(new PortraitModeListener(this));
    }

    /**
     * Night mode shows the sun icon with the daytime label, and any other mode shows the moon icon
     * with the night label, both with the same tint.
     */
    public final void refreshSnIcon() {
        if (UserSettings.getInstance().getShowMode(activity) == ShowMode.NIGHT) {
            snIcon.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_sunlight,
                    getContext().getResources().getColor(R.color.color_icon_i1)));
            snText.setText(getContext().getResources().getString(R.string.read_txt_menu_daytime));
        } else {
            snIcon.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_moon,
                    getContext().getResources().getColor(R.color.color_icon_i1)));
            snText.setText(getContext().getResources().getString(R.string.setting_txt_night));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the dialog handles back, the press also goes to the activity unless it is
        // finishing, so one back press closes the menu and reaches the reader.
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bar colours are set before super.onCreate; the dialog background is set only on API 23
        // and up.
        AppUtils.setStatusAndNavigationBarColor(activity,
                getContext().getResources().getColor(android.R.color.transparent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils.setDialogBackground(this,
                    getContext().getResources().getColor(R.color.color_bg_c1_1));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        super.show();
        // Expanding after super.show opens the sheet fully instead of at its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public interface Listener {
    }
}
