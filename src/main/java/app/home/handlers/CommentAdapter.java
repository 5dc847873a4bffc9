/*
 * Builds the home popup dialog in code, loads its image, records the popup as shown, and reports
 * show and click events. showPopUp lays out an image above a close button on a transparent window,
 * wires the taps, stores the popup id, and shows the dialog only while the activity is alive.
 * toJumpInfo maps the popup's target into the shared jump format, and report sends the analytics
 * events. The class holds no state and cannot be created.
 */
package app.home.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novelcore.config.entity.PopUpInfo;

import java.util.ArrayList;
import java.util.List;

import app.novel.analytics.AgentHelper;
import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.report.event.ModuleActionEvent;
import app.settings.UserSettings;
import app.util2.AppUtils;

/**
 * The home popup (config popup_info): its image in a centred dialog with a close button under it.
 * Tapping the image opens the popup's target like any other jump; the popup id is remembered as
 * shown, so the main screen does not offer it again.
 */
public final class CommentAdapter {

    private CommentAdapter() {
    }

    /** Same as showPopUp. */
    public static Dialog show(Activity activity, PopUpInfo popUpInfo) {
        return showPopUp(activity, popUpInfo);
    }

    /** Builds and shows the popup dialog; the caller adds its dismiss listener. */
    public static Dialog showPopUp(final Activity activity, final PopUpInfo popUpInfo) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // pad is applied to all four sides of the close button, giving it a tap area larger than
        // its glyph.
        int pad = dp(activity, 16);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image is the screen width less 64 dp; on a 1080 px screen at density 3 that is 1080
        // - 192 = 888 px. Its height follows the picture's aspect ratio.
        int width = activity.getResources().getDisplayMetrics().widthPixels - dp(activity, 64);
        root.addView(image, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView close = new TextView(activity);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        close.setGravity(Gravity.CENTER);
        close.setPadding(pad, pad, pad, pad);
        root.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the image and the close button visible
            // over the activity.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The image URL goes through resolveUrl before loading, with corners rounded by 8 dp.
        ImageLoader.loadRounded(activity, NovelHelper.Companion.resolveUrl(popUpInfo.popup_image), dp(activity, 8)).into(image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(popUpInfo, "click");
                // The dialog is closed before the jump, so it does not remain over the next
                // screen.
                dialog.dismiss();
                AppUtils.handleJump(activity, toJumpInfo(popUpInfo));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The id is stored before the lifecycle check, so a popup counts as shown even when the
        // activity is finishing and nothing appears.
        rememberShown(popUpInfo.popup_id);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
            // A show event is reported only when the dialog was actually shown.
            report(popUpInfo, "show");
        }
        return dialog;
    }

    /**
     * target_url fills both redirect fields, and the numeric target type becomes a string. Params
     * are copied only when the popup has a param object.
     */
    static JumpInfo toJumpInfo(PopUpInfo popUpInfo) {
        JumpInfo jumpInfo = new JumpInfo();
        jumpInfo.setRedirectType(String.valueOf(popUpInfo.popup_target_type));
        jumpInfo.setRedirect_url(popUpInfo.popup_target_url);
        jumpInfo.setRedirect_page(popUpInfo.popup_target_url);
        jumpInfo.setUrl_name(popUpInfo.popup_target_h5_title);
        if (popUpInfo.param != null) {
            jumpInfo.setParam_1(popUpInfo.param.param_1);
            jumpInfo.setParam_2(popUpInfo.param.param_2);
            jumpInfo.setParam_3(popUpInfo.param.param_3);
        }
        return jumpInfo;
    }

    private static void rememberShown(int popupId) {
        UserSettings settings = UserSettings.getInstance();
        List<Integer> ids = settings.getActivePopIds();
        if (ids == null) {
            ids = new ArrayList<>();
        }
        // Duplicates are skipped, so the stored list grows only by new ids and is saved only then.
        if (!ids.contains(popupId)) {
            ids.add(popupId);
            settings.saveActivePopIds(ids);
        }
    }

    private static void report(PopUpInfo popUpInfo, String action) {
        ModuleActionEvent event = new ModuleActionEvent();
        event.moduleType = "popup";
        event.moduleId = String.valueOf(popUpInfo.popup_id);
        event.title = popUpInfo.popup_name;
        event.category = "image";
        event.path = "default";
        event.action = action;
        // Only targets 1001 and 1002 read param_1 as a book id. Surrounding spaces are trimmed, so
        // " 42 " gives 42, while a non-number leaves bookId unset.
        if (popUpInfo.param != null && popUpInfo.param.param_1 != null
                && ("1001".equals(popUpInfo.popup_target_url) || "1002".equals(popUpInfo.popup_target_url))) {
            try {
                event.bookId = Long.parseLong(popUpInfo.param.param_1.trim());
            } catch (NumberFormatException ignored) {
                // not a book id: the event goes without one
            }
        }
        AgentHelper.getInstance().logModuleEvent(event);
    }

    private static int dp(Activity activity, int value) {
        // The cast drops any fraction; for example, 7 dp at density 1.5 is 10.5 px and becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
