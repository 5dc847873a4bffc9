/*
 * Fills the reading screen's reward prompt each time an RxJava source emits; the emitted Long
 * itself is ignored. It formats the bonus of the current task's first reward and the task's total
 * progress into two localized strings, then makes the ll_get container visible.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.wallet.view.data.entity.GoodReward;

import io.reactivex.functions.Consumer;

public class BonusUpdateConsumer implements Consumer<Long> {
    public final ReadActivity readActivity;

    public BonusUpdateConsumer(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        // Requires currentTask to be set and its reward list to be non-empty with a GoodReward
        // first; otherwise get(0) or the cast throws inside accept.
        readActivity.tv_get.setText(String.format(readActivity.getResources()
                .getString(R.string.bonuscenter_txt_prompt_receive)
                , String.valueOf(((GoodReward) readActivity.currentTask.getRewards().get(0)).getBonus())));
        readActivity.tv_task.setText(String.format(readActivity.getResources()
                .getString(R.string.bonuscenter_txt_daily_read)
                , String.valueOf(readActivity.currentTask.getProgress().getTotal())));
        readActivity.ll_get.setVisibility(View.VISIBLE);
    }
}
