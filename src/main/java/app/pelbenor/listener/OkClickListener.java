/*
 * Builds the new filter param from the options page's choices and returns it only when it differs
 * from the one the page opened with.
 */
package app.pelbenor.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.pelbenor.OptionsActivity;
import com.cylerix.android.novel.pelbenor.StepsActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;

import java.util.HashMap;

import app.util3.tools.JsonUtils;

/**
 * OK on the options page: the param with the chosen length, status and price goes back as
 * "extra_param" (RESULT_OK); an unchanged param just closes the page.
 */
public final class OkClickListener implements View.OnClickListener {
    public final OptionsActivity activity;

    public OkClickListener(OptionsActivity activity) {
        this.activity = activity;
    }

    /**
     * An option missing from the map counts as 0. For example, with no length chosen, word_count
     * is 0.
     */
    private static int valueOf(HashMap<String, Integer> map, String key) {
        Integer value = map.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, Integer> selected = activity.getAdapter().getSelectedTagIds();
        PelbeNorParam old = activity.getParam();
        // Category and tag ids carry over from the opening param; only the three options come from
        // the choices.
        PelbeNorParam param = new PelbeNorParam(old.getCategory_id(), old.getTag_id(),
                valueOf(selected, PelbeNorViewModel.KEY_WORD_COUNT),
                valueOf(selected, PelbeNorViewModel.KEY_SERIAL_STATUS),
                valueOf(selected, PelbeNorViewModel.KEY_PAY_STATUS));
        // A change is detected by comparing the new param's hashCode with the hash the activity
        // kept.
        if (param.hashCode() != activity.getParamHash()) {
            // Filter analytics are reported only when the choice changed.
            StepsActivity.Companion.reportFilterEvents(param);
            activity.setParam(param);
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_param", JsonUtils.gson.toJson(param)));
        }
        // Runs in both cases. Without setResult, the caller receives RESULT_CANCELED unless a
        // result was set earlier.
        activity.finish();
    }
}
