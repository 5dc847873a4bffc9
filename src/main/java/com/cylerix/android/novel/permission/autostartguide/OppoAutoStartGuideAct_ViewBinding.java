/*
 * Wires the confirm button of the second guide screen. The tip view is looked up only so that its
 * absence from the layout fails at bind time. A debounced click opens this app's details page in
 * system settings with request code 1112. It then schedules AutoStartGuideLauncher on the main
 * looper half a second later and finishes the guide activity.
 */
package com.cylerix.android.novel.permission.autostartguide;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import android.os.Handler;
import android.os.Looper;
import app.permission.guide.autostart.AutoStartGuideLauncher;

import butterknife.Unbinder;

import com.cylerix.android.novel.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OppoAutoStartGuideAct_ViewBinding implements Unbinder {
  public OppoAutoStartGuideAct_ViewBinding(final OppoAutoStartGuideAct target, View source) {
    TextView tv = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'mTvTip1'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_got, "method 'onGotClick'");
    this.gotButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        // open this app's details page in the system settings
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", target.getPackageName(), null));
        target.startActivityForResult(intent, 1112);
        // The runnable goes to a Handler on the main looper rather than through the activity, so
        // it still runs after finish() below has closed the guide.
        new Handler(Looper.getMainLooper()).postDelayed(new AutoStartGuideLauncher(target), 500L);
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
  }

  public View gotButton;
}
