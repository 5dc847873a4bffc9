/*
 * Shows the auto-start guide screen. onCreate inflates the layout, lets ButterKnife attach the tip
 * view, makes the status bar white and calls AppUtils.setLightStatusBar, then builds the first tip
 * from two strings joined by a full-width comma, with the second part colored. The paired binding
 * class wires the button that leaves this screen for the system startup settings. When a launched
 * activity returns a result, onActivityResult asks PermissionUtils to check auto-start again.
 */
package com.cylerix.android.novel.permission.autostartguide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.novel.webview.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.R;

import app.util2.AppUtils;
import app.util3.tools.PermissionUtils;

public class HWAutoStartGuideAct extends BaseActivity {

    @BindView(R.id.tv_tip1)
    public TextView mTvTip1;

    @Override
    public int getContentView() {
        return R.layout.activity_hw_auto_start_guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this, getWindow().getDecorView());
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        AppUtils.setLightStatusBar(this, true);
        String scroll = getString(R.string.selfsta_txt_croll);
        String disable = getString(R.string.selfsta_txt_disable);
        String total = scroll + "，" + disable;
        SpannableString spannableString = new SpannableString(total);
        // 将禁用提示部分标红
        int start = total.indexOf(disable);
        if (start != -1) {
            int end = start + disable.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6266")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvTip1.setText(spannableString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionUtils.checkAutoStart(this);
    }
}
