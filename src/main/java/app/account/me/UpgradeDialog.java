/*
 * Dialog that shows the content text of a VersionInfo, with an upgrade button that opens its URL
 * and a cancel button that dismisses it. Whether cancel is offered depends on the version's
 * force_update value and, for one value, on the installed version code.
 */
package app.account.me;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.VersionInfo;

import app.util3.AppUtils;
import app.util3.dialog.BaseDialog;

public class UpgradeDialog extends BaseDialog {
    public static final int DEFAULT_INDEX = 0;
    public Button cancelButton;
    public TextView contentText;
    public VersionInfo versionInfo;
    public Button upgradeButton;

    public UpgradeDialog(Context context, VersionInfo version) {
        super(context);
        this.versionInfo = version;
        LinearLayout.inflate(context, R.layout.dialog_upgrade_alert, this);
        this.upgradeButton = (Button) findViewById(R.id.bt_upgrade);
        this.contentText = (TextView) findViewById(R.id.tv_update_content);
        // Makes long content text scroll inside the text view rather than grow the dialog.
        this.contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.contentText.setText(this.versionInfo.getContent());

        this.cancelButton = (Button) findViewById(R.id.bt_cancle);
        // A force_update of 4 removes the cancel button outright.
        if (this.versionInfo.getForce_update() == 4) {
            this.cancelButton.setVisibility(View.GONE);
        }
        long localVersionCode = AppUtils.getVersionCode(context);
        // A force_update of 3 removes it only when version_under exceeds the installed version
        // code; with version_under 120, an installed 118 hides it and an installed 120 keeps it.
        if (this.versionInfo.getForce_update() == 3 && this.versionInfo.getVersion_under() > localVersionCode) {
            this.cancelButton.setVisibility(View.GONE);
        }
        upgradeButton.setOnClickListener(new OpenUpgradeUrlListener(this, context));
        this.cancelButton.setOnClickListener(new DismissClickListener(this));
    }
}
