/*
 * Logs step 2's next button, copies the chosen tags into the shared view model and moves the host
 * to step 3.
 */
package app.pelbenor.listener;

import android.view.View;

import com.cylerix.android.novel.pelbenor.StepsActivity;

import app.novel.analytics.AgentHelper;

/** Next on step 2: keeps the chosen tags and shows step 3. */
public final class Step2NextClickListener implements View.OnClickListener {
    public final PelbeNorStep2Fragment fragment;

    public Step2NextClickListener(PelbeNorStep2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AgentHelper.getInstance().logBehaviorEvent("fliter_button2_click");
        // Cleared first, so returning to step 2 replaces the earlier tag choice rather than
        // merging with it.
        PelbeNorViewModel.INSTANCE.getSelectedTagSet().clear();
        PelbeNorViewModel.INSTANCE.getSelectedTagSet().addAll(fragment.getTagAdapter().getSelectedTags());
        // Without a StepsActivity host the tags are saved but the screen stays on step 2.
        if (fragment.getActivity() instanceof StepsActivity) {
            ((StepsActivity) fragment.getActivity()).showStep(3);
        }
    }
}
