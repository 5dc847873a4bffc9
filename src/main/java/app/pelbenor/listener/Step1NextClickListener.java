/*
 * Logs step 1's next button, copies the chosen category ids into the shared view model and moves
 * the host to step 2.
 */
package app.pelbenor.listener;

import android.view.View;

import com.cylerix.android.novel.pelbenor.StepsActivity;

import app.novel.analytics.AgentHelper;

/** Next on step 1: keeps the chosen categories and shows step 2. */
public final class Step1NextClickListener implements View.OnClickListener {
    public final PelbeNorStep1Fragment fragment;

    public Step1NextClickListener(PelbeNorStep1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AgentHelper.getInstance().logBehaviorEvent("fliter_button1_click");
        // Cleared first, so going back and choosing again replaces the old choice instead of
        // adding to it.
        PelbeNorViewModel.INSTANCE.getSelectedIds().clear();
        PelbeNorViewModel.INSTANCE.getSelectedIds().addAll(fragment.getCategoryAdapter().getSelectedCategoryIds());
        // When the fragment is detached or hosted elsewhere the selection is still saved, but no
        // step is shown.
        if (fragment.getActivity() instanceof StepsActivity) {
            ((StepsActivity) fragment.getActivity()).showStep(2);
        }
    }
}
