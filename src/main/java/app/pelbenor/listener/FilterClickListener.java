/*
 * Opens the options page for the results screen's current search and waits for its answer.
 */
package app.pelbenor.listener;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.pelbenor.OptionsActivity;
import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;

import app.util3.tools.JsonUtils;

/** The filter icon of the DIY results: the options page for the current search. */
public final class FilterClickListener implements View.OnClickListener {
    public final PelbeNorResultActivity activity;

    public FilterClickListener(PelbeNorResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no current search an empty param is sent, so the options page always gets a param
        // in JSON.
        PelbeNorParam param = activity.getSearchParam();
        // Request code 101 marks the reply in onActivityResult. OkClickListener returns the new
        // param under the same "extra_param" key.
        activity.startActivityForResult(new Intent(activity, OptionsActivity.class)
                .putExtra("extra_param", JsonUtils.gson.toJson(param != null ? param : new PelbeNorParam())), 101);
        // Fades replace the default transition; this call has to come right after the start call
        // to apply to it.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
