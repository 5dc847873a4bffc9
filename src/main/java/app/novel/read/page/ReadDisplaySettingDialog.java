/*
 * Reader display-settings bottom sheet covering font size, row spacing, page-turn animation,
 * background colour, brightness and a "more" entry. The constructor inflates the layout and
 * snapshots ReadSettings into fields. It then looks up the views and paints each row's selection
 * from those fields. Only after that does it attach click and seek listeners, which are separate
 * classes holding this dialog. Each update method redraws its row from its field alone, so a field
 * must hold the new choice before its update method runs. show() opens the sheet fully, and back
 * presses also reach the activity.
 */
package app.novel.read.page;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.read.tts.BgColor;
import app.read.tts.PageMode;
import app.read.tts.ReadSettings;
import app.read.tts.RowSpacing;
import app.read.tts.TextSize;
import app.util.StringUtils;
import app.util3.AppUtils;
import app.util3.widget.dialog.BaseBottomSheetDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet for reader settings. It copies the current ReadSettings values into fields at
 * construction. Each option row marks the selected choice with color_bg_c5 and the others with
 * color_text_t1.
 */
public class ReadDisplaySettingDialog extends BaseBottomSheetDialog {

    /**
     * Behavior of the sheet's container view; show() uses it to expand the sheet.
     */
    public BottomSheetBehavior behavior;

    /**
     * Host activity: brightness is applied to it, its back action is triggered from onBackPressed,
     * and its bars are coloured in onCreate.
     */
    public Activity activity;
    public ReadDataProvider dialogListener;
    /**
     * Receives page mode changes; the constructor never sets it, so it stays null until assigned
     * from outside.
     */
    public ReadSettingListener listener;

    /**
     * Despite its name this holds the background colour. Its ordinal is the selected index in the
     * background list below.
     */
    public BgColor pageTurnMode;
    /**
     * Selected text size; updateFontSizeColors reads only this field.
     */
    public TextSize fontSize;
    /**
     * Selected row spacing, the only input of updateRowSpacingIcons.
     */
    public RowSpacing rowSpacing;
    /**
     * Selected page-turn animation, the only input of updatePageAnimColors.
     */
    public PageMode pageAnimation;
    /**
     * -1 means no stored value, and the bar shows the system brightness. Any other value is
     * applied to the activity and must fit the bar's 0..255 range.
     */
    public int brightness;

    /**
     * The four font labels, small to extra large, looked up after setContentView and null before
     * it.
     */
    public TextView fontSmallView;
    public TextView fontMiddleView;
    public TextView fontBigView;
    public TextView fontSuperBigView;

    public AppCompatImageView rowSmallView;
    public AppCompatImageView rowMiddleView;
    public AppCompatImageView rowBigView;

    public TextView scrollText;
    public TextView simulationText;
    public TextView slideText;

    /**
     * Horizontal list of background swatches, one per BgColor ordinal.
     */
    public RecyclerView bgRecycler;
    /**
     * Holds the swatch drawables, the selected position and the item listener.
     */
    public BgSelectAdapter bgAdapter;

    public TextView moreText;
    /**
     * Brightness bar with range 0..255.
     */
    public AppCompatSeekBar brightnessSeekBar;

    /**
     * The constructor runs in a fixed order: content view, settings snapshot, sheet behavior,
     * views with their first colouring, background list, brightness, and then listeners. That
     * order means every view and field a listener touches already exists when it is attached.
     */
    public ReadDisplaySettingDialog(Activity activity, ReadDataProvider dialogListener) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.dialogListener = dialogListener;

        // Inflated without a parent; setContentView below attaches it to the dialog.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_read_setting_two, null);
        // The content view must be set before the getParent() call below, because the view has no
        // parent until it is attached here.
        setContentView(view);

        // These fields must be filled before the update calls below, which render from them.
        pageTurnMode = ReadSettings.getInstance().getBgColor();
        fontSize = ReadSettings.getInstance().getTextSize();
        rowSpacing = ReadSettings.getInstance().getRowSpacing();
        pageAnimation = ReadSettings.getInstance().getPageMode();
        brightness = ReadSettings.getInstance().getBrightness();

        // BottomSheetBehavior.from throws if that parent's layout params do not carry a
        // BottomSheetBehavior.
        behavior = BottomSheetBehavior.from((View) view.getParent());

        // Dialog.findViewById searches the content view set above.
        fontSmallView = findViewById(R.id.tv_font_small);
        fontMiddleView = findViewById(R.id.tv_font_middle);
        fontBigView = findViewById(R.id.tv_font_big);
        fontSuperBigView = findViewById(R.id.tv_font_super_big);
        // First colouring of the font row, taken from the snapshot.
        updateFontSizeColors();

        rowSmallView = findViewById(R.id.iv_row_small);
        rowMiddleView = findViewById(R.id.iv_row_middle);
        rowBigView = findViewById(R.id.iv_row_big);
        updateRowSpacingIcons();

        scrollText = findViewById(R.id.tv_scroll);
        simulationText = findViewById(R.id.tv_simulation);
        slideText = findViewById(R.id.tv_slide);
        updatePageAnimColors();

        bgRecycler = findViewById(R.id.rv_bg);
        loadDrawable(R.drawable.shape_bg_read_ring_bg1);
        loadDrawable(R.drawable.shape_bg_read_ring_bg2);
        loadDrawable(R.drawable.shape_bg_read_ring_bg3);
        loadDrawable(R.drawable.shape_bg_read_ring_bg4);
        loadDrawable(R.drawable.shape_bg_read_ring_bg5);
        loadDrawable(R.drawable.shape_bg_read_ring_bg6);
        loadDrawable(R.drawable.shape_bg_read_ring_bg7);
        loadDrawable(R.drawable.shape_bg_read_ring_bg8);
        loadDrawable(R.drawable.shape_bg_read_ring_bg9);
        loadDrawable(R.drawable.shape_bg_read_ring_bg10);
        loadDrawable(R.drawable.shape_bg_read_ring_bg11);
        // Order must match the BgColor ordinals: item i is the colour with ordinal i, so the 11
        // entries cover ordinals 0..10.
        Drawable[] drawables = new Drawable[]{
            loadDrawable(R.drawable.shape_bg_read_circle_bg1),
            loadDrawable(R.drawable.shape_bg_read_circle_bg2),
            loadDrawable(R.drawable.shape_bg_read_circle_bg3),
            loadDrawable(R.drawable.shape_bg_read_circle_bg4),
            loadDrawable(R.drawable.shape_bg_read_circle_bg5),
            loadDrawable(R.drawable.shape_bg_read_circle_bg6),
            loadDrawable(R.drawable.shape_bg_read_circle_bg7),
            loadDrawable(R.drawable.shape_bg_read_circle_bg8),
            loadDrawable(R.drawable.shape_bg_read_circle_bg9),
            loadDrawable(R.drawable.shape_bg_read_circle_bg10),
            loadDrawable(R.drawable.shape_bg_read_circle_bg11),
        };
        // The adapter starts empty; its selection, data and listener are set below.
        bgAdapter = new BgSelectAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        bgRecycler.setLayoutManager(layoutManager);
        bgRecycler.setAdapter(bgAdapter);
        // Both the selection and the initial scroll come from the stored colour's ordinal.
        bgAdapter.selectedPos = pageTurnMode.ordinal();
        // Arrays.asList returns a fixed-size view of the array; its items are copied into
        // dataList, which stays a separate list.
        List<Drawable> bgList = Arrays.asList(drawables);
        // Clearing first keeps the list at exactly the 11 swatches even if the adapter already
        // held items.
        bgAdapter.dataList.clear();
        bgAdapter.dataList.addAll(bgList);
        // One full rebind draws every swatch with selectedPos already set.
        bgAdapter.notifyDataSetChanged();
        // For example, a stored colour with ordinal 7 selects and scrolls to the eighth swatch.
        layoutManager.scrollToPosition(pageTurnMode.ordinal());

        brightnessSeekBar = findViewById(R.id.sb_brightness);
        // 255 is the top of the system brightness scale read below.
        brightnessSeekBar.setMax(255);
        // If reading the system value fails, the bar falls back to 0. A system value above 255 is
        // capped at the bar's maximum.
        if (brightness == -1) {
            ContentResolver resolver = activity.getContentResolver();
            int progress = 0;
            try {
                // Throws Settings.SettingNotFoundException when the value is absent; the catch
                // leaves progress at 0.
                progress = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            brightnessSeekBar.setProgress(Math.min(progress, 255));
        } else {
            // Reapplies the stored level on open so the activity matches the bar.
            AppUtils.setBrightness(activity, brightness);
            brightnessSeekBar.setProgress(brightness);
        }

        moreText = findViewById(R.id.tv_more);

        // Listeners are attached only now, after every view and field they use has been set.
        scrollText.setOnClickListener(new ScrollModeClickListener(this));
        simulationText.setOnClickListener(new CoverModeClickListener(this));
        slideText.setOnClickListener(new SlideModeClickListener(this));
        // Attached after the bar's first progress is set, so that initial value never reaches the
        // seek listener.
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

        fontSmallView.setOnClickListener(new SmallFontClickListener(this));
        fontMiddleView.setOnClickListener(new MediumFontClickListener(this));
        fontBigView.setOnClickListener(new FontSizeLargeListener(this));
        fontSuperBigView.setOnClickListener(new FontSizeSuperLargeListener(this));

        rowSmallView.setOnClickListener(new SpacingSmallListener(this));
        rowMiddleView.setOnClickListener(new MediumSpacingClickListener(this));
        rowBigView.setOnClickListener(new LargeSpacingClickListener(this));

        bgAdapter.listener = new PresenterCallbackHolder(this);
        moreText.setOnClickListener(new ReadMoreToolClickListener(this));
    }

    /**
     * ContextCompat.getDrawable resolves the drawable with the dialog context's theme.
     */
    public final Drawable loadDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * Exactly one label is highlighted. COVER highlights simulationText, and any mode other than
     * SCROLL or COVER highlights slideText.
     */
    public final void updatePageAnimColors() {
        // Every branch sets all three labels, so a second call after a change always clears the
        // old highlight.
        if (pageAnimation == PageMode.SCROLL) {
            StringUtils.setTextColorRes(this, R.color.color_bg_c5, scrollText);
            StringUtils.setTextColorRes(this, R.color.color_text_t1, simulationText);
            StringUtils.setTextColorRes(this, R.color.color_text_t1, slideText);
        } else if (pageAnimation == PageMode.COVER) {
            StringUtils.setTextColorRes(this, R.color.color_text_t1, scrollText);
            StringUtils.setTextColorRes(this, R.color.color_bg_c5, simulationText);
            StringUtils.setTextColorRes(this, R.color.color_text_t1, slideText);
        } else {
            StringUtils.setTextColorRes(this, R.color.color_text_t1, scrollText);
            StringUtils.setTextColorRes(this, R.color.color_text_t1, simulationText);
            StringUtils.setTextColorRes(this, R.color.color_bg_c5, slideText);
        }
    }

    /**
     * Any size other than SUPER_LARGE, LARGE or MEDIUM highlights the small label.
     */
    public final void updateFontSizeColors() {
        // Each branch colours all four labels, so one previous highlight is always overwritten.
        if (fontSize == TextSize.SUPER_LARGE) {
            StringUtils.setTextColorRes(this, R.color.color_text_t1, fontSmallView);
            StringUtils.setTextColorRes(this, R.color.color_text_t1, fontMiddleView);
            StringUtils.setTextColorRes(this, R.color.color_text_t1, fontBigView);
            StringUtils.setTextColorRes(this, R.color.color_bg_c5, fontSuperBigView);
        } else if (fontSize == TextSize.LARGE) {
            StringUtils.setTextColorRes(this, R.color.color_text_t1, fontSmallView);
            StringUtils.setTextColorRes(this, R.color.color_text_t1, fontMiddleView);
            StringUtils.setTextColorRes(this, R.color.color_bg_c5, fontBigView);
            StringUtils.setTextColorRes(this, R.color.color_text_t1, fontSuperBigView);
        } else if (fontSize == TextSize.MEDIUM) {
            StringUtils.setTextColorRes(this, R.color.color_text_t1, fontSmallView);
            StringUtils.setTextColorRes(this, R.color.color_bg_c5, fontMiddleView);
            StringUtils.setTextColorRes(this, R.color.color_text_t1, fontBigView);
            StringUtils.setTextColorRes(this, R.color.color_text_t1, fontSuperBigView);
        } else {
            StringUtils.setTextColorRes(this, R.color.color_bg_c5, fontSmallView);
            StringUtils.setTextColorRes(this, R.color.color_text_t1, fontMiddleView);
            StringUtils.setTextColorRes(this, R.color.color_text_t1, fontBigView);
            StringUtils.setTextColorRes(this, R.color.color_text_t1, fontSuperBigView);
        }
    }

    /**
     * Every icon is retinted on each call. Any spacing other than LARGE or MEDIUM highlights the
     * small icon.
     */
    public final void updateRowSpacingIcons() {
        // Each call builds three fresh tinted drawables: color_bg_c5 for the selected spacing and
        // color_text_t1 for the others.
        if (rowSpacing == RowSpacing.LARGE) {
            rowSmallView.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_rowspacing1, getContext().getResources().getColor(R.color.color_text_t1)));
            rowMiddleView.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_rowspacing2, getContext().getResources().getColor(R.color.color_text_t1)));
            rowBigView.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_rowspacing3, getContext().getResources().getColor(R.color.color_bg_c5)));
        } else if (rowSpacing == RowSpacing.MEDIUM) {
            rowSmallView.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_rowspacing1, getContext().getResources().getColor(R.color.color_text_t1)));
            rowMiddleView.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_rowspacing2, getContext().getResources().getColor(R.color.color_bg_c5)));
            rowBigView.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_rowspacing3, getContext().getResources().getColor(R.color.color_text_t1)));
        } else {
            rowSmallView.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_rowspacing1, getContext().getResources().getColor(R.color.color_bg_c5)));
            rowMiddleView.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_rowspacing2, getContext().getResources().getColor(R.color.color_text_t1)));
            rowBigView.setImageDrawable(AppUtils.getTintedDrawable(getContext(), R.drawable.ic_svg_rowspacing3, getContext().getResources().getColor(R.color.color_text_t1)));
        }
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), so the whole sheet opens at once rather than at its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onBackPressed() {
        // After the dialog's own back handling, the press is also forwarded to the activity. One
        // back press therefore closes the sheet and triggers the activity's back action. The
        // forward is skipped while the activity is finishing.
        super.onBackPressed();

        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            activity.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bar and dialog colours are set before super.onCreate. The dialog background is changed
        // only on API 23 and above.
        AppUtils.setStatusAndNavigationBarColor(activity, getContext().getResources()
            .getColor(android.R.color.transparent));
        if (Build.VERSION.SDK_INT >= 23) {
            AppUtils.setDialogBackground(this, getContext().getResources()
                .getColor(R.color.color_bg_c1_1));
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Single callback for page mode changes; it receives the dialog itself rather than the new
     * mode.
     */
    public interface ReadSettingListener {
        /** The page turn mode was changed in the dialog. */
        void onPageModeChanged(ReadDisplaySettingDialog dialog);
    }
}
