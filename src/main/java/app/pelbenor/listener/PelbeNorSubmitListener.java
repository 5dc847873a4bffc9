/*
 * Handles the submit button of the final filter step. It records an analytics event and overwrites
 * the shared PelbeNorViewModel selections with this step's tag choices. It then gathers the
 * selected ids, the tag ids and the word-count, serial and pay choices into a PelbeNorParam.
 * Finally it opens the result screen, finishes the steps screen and reports the filter events.
 */
package app.pelbenor.listener;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.pelbenor.StepsActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import app.novel.analytics.AgentHelper;
import app.novel.webview.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Submit handler for the last filter step: copies the selections into PelbeNorState, builds a
 * PelbeNorParam and opens the result screen.
 */
public final class PelbeNorSubmitListener implements View.OnClickListener {

    public final PelbeNorStep3Fragment fragment;

    public PelbeNorSubmitListener(PelbeNorStep3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AgentHelper.getInstance().onEvent("fliter_button3_click");
        FragmentActivity activity = fragment.requireActivity();
        // Only a StepsActivity host goes on; under any other activity the click does nothing.
        BaseActivity stepsActivity = activity instanceof StepsActivity ? (StepsActivity) activity : null;
        if (stepsActivity != null) {
            // Store the selections of this step in the shared search state
            HashMap<String, Integer> stepResult = PelbeNorViewModel.INSTANCE.getFilterSelections();
            // Clearing before putAll drops keys deselected since an earlier submit, so the shared
            // map holds only the current choices.
            stepResult.clear();
            stepResult.putAll(fragment.getTagAdapter().getSelectedTagIds());

            HashSet<BookTagInfo> selectedTags = PelbeNorViewModel.INSTANCE.getSelectedTagSet();
            // The list is presized to the set's size; the ids follow HashSet iteration order,
            // which is unspecified.
            ArrayList<Long> tagIds = new ArrayList<>(selectedTags.size());
            Iterator<BookTagInfo> iterator = selectedTags.iterator();
            while (iterator.hasNext()) {
                tagIds.add(Long.valueOf(iterator.next().tag_id));
            }

            // A choice missing from the map becomes 0 in the param; for example, if no word count
            // was picked, the first int is 0.
            Integer firstValue = stepResult.get(PelbeNorViewModel.KEY_WORD_COUNT);
            Integer secondValue = stepResult.get(PelbeNorViewModel.KEY_SERIAL_STATUS);
            Integer thirdValue = stepResult.get(PelbeNorViewModel.KEY_PAY_STATUS);
            PelbeNorParam param = new PelbeNorParam(kotlin.collections.CollectionsKt.toList(PelbeNorViewModel.INSTANCE.getSelectedIds()), tagIds,
                    firstValue == null ? 0 : firstValue.intValue(),
                    secondValue == null ? 0 : secondValue.intValue(),
                    thirdValue == null ? 0 : thirdValue.intValue());
            Context context = fragment.requireContext();
            // The result screen is started before the steps screen finishes, and the events are
            // reported after both.
            PelbeNorResultActivity.start(context, param);
            stepsActivity.finish();
            StepsActivity.Companion.reportFilterEvents(param);
        }
    }
}
