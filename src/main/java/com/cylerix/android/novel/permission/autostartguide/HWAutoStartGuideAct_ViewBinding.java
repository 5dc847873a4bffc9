/*
 * Binds the auto-start guide screen by hand. Both tip views and the confirm button must exist in
 * the given root, and the first tip is stored into the activity. A debounced click launches the
 * startup-manager activity, named by an explicit component in a system package, for a result with
 * request code 1112. It then finishes the guide.
 */
package com.cylerix.android.novel.permission.autostartguide;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylerix.android.novel.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HWAutoStartGuideAct_ViewBinding implements Unbinder {
  public HWAutoStartGuideAct_ViewBinding(final HWAutoStartGuideAct target, View source) {
    target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'mTvTip1'", TextView.class);
    TextView tvtip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'mTvTip2'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_got, "method 'onGotClick'");
    this.gotButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        // An explicit component throws when no such activity exists on the device, which is what
        // sends control to the catch below.
        try {
          target.startActivityForResult(intent, 1112);
        } catch (Exception e) {
          // fall back to the system settings when the startup manager page can't be opened
          target.startActivityForResult(new Intent("android.settings.SETTINGS"), 1112);
        }
        // finish runs whether the first launch succeeded or the fallback was used.
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
  }

  public View gotButton;
}
