/*
 * Answers the ban dialog: a true confirm closes every tracked activity and ends the process, and a
 * false one opens a support email with account and app details.
 */
package app.novel.misc;

import android.app.Activity;

import com.cylerix.android.novel.R;

import app.settings.AdErrorCodes;
import app.main.AppSession;
import g.e.a.d.prompt.UserStatusHelper;
import app.promo2.UserBanDialog;
import app.util3.AppUtils;

public class FeedbackDialogListener implements UserBanDialog.Listener {
    public final Activity activity;

    @Override
    public void onConfirm(boolean v) {
        if (v) {
            AppSession.instance.finishAllActivities();
            UserBanDialog.Companion.getActivities().clear();
            // System.exit ends the whole process, so nothing after this branch runs.
            System.exit(0);
        } else {
            Activity context = this.activity;
            // The body has one line each for user ID, version code and OS, then two localized text
            // lines, and every line ends with a newline.
            StringBuilder sb = new StringBuilder();
            sb.append("User ID: ");
            sb.append(UserStatusHelper.INSTANCE.getUserId());
            sb.append("\n");
            sb.append("Version Code: ");
            sb.append(AppUtils.getVersionCode(context));
            sb.append("\n");
            sb.append("OS: android");
            sb.append("\n");
            sb.append(context.getResources().getString(R.string.email_txt_copy1));
            sb.append("\n");
            sb.append(context.getResources().getString(R.string.email_txt_copy2));
            sb.append("\n");
            String emailContent = sb.toString();
            // Support address depends on the app flavor
            if (AdErrorCodes.appCode == 10002) {
                AppUtils.sendEmail(context, "support-one@mail.example", "", emailContent);
            } else {
                AppUtils.sendEmail(context, "support-two@mail.example", "", emailContent);
            }
        }
    }

    public FeedbackDialogListener(Activity activity) {
        this.activity = activity;
    }
}
