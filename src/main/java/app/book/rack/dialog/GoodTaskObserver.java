/*
 * Refreshes the shelf's bonus task panel each time the observed task data changes. It scans the
 * task list in GoodTaskRepository for the first unfinished task and hides the panel when there is
 * none. Otherwise it shows the summed reward and then picks one of two prompts based on
 * isTaskActionable. One is the remaining reading amount, tapped through to BriraRenClickListener;
 * the other is a collect prompt, tapped through to GoodTaskClickListener. Each call logs which
 * prompt was shown.
 */
package app.book.rack.dialog;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.briraren.signin.GoodTaskRepository;
import app.novel.analytics.AgentHelper;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask;
import com.cylerix.android.novel.wallet.view.data.entity.GoodDone;
import com.cylerix.android.novel.wallet.view.data.entity.GoodProgress;
import com.cylerix.android.novel.wallet.view.data.entity.GoodReward;
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class GoodTaskObserver implements androidx.lifecycle.Observer {

    public final JalraFenFragment host;
    @Override
    public final void onChanged(Object value) {
        JalraFenFragment host = this.host;
        GoodAllTask allTask = (GoodAllTask)value;
        Iterator iterator = GoodTaskRepository.instance.getTaskList().iterator();
        GoodTask dailyTask = null;
        // pick the first task whose progress has not reached its total
        while(iterator.hasNext()) {
            GoodTask it = (GoodTask)iterator.next();
            // A null entry is never marked finished, so it is picked and leaves dailyTask null,
            // which hides the panel just as an empty list does.
            boolean finished = false;
            if (it != null) {
                GoodDone done = it.getDone();
                float total = 0.0F;
                Float doneProgress;
                float progress;
                if (done != null && (doneProgress = done.getProgress()) != null) {
                    progress = doneProgress;
                } else {
                    progress = 0.0F;
                }
                GoodDone done1 = it.getDone();
                if (done1 != null) {
                    Float doneTotal = done1.getTotal();
                    if (doneTotal != null) {
                        total = doneTotal;
                    }
                }
                // A missing progress or total defaults to 0, so a task without done data counts as
                // finished and is skipped. With progress 3 and total 5 the task is chosen.
                finished = progress >= total;
            }
            if (finished) {
                continue;
            }
            dailyTask = it;
            break;
        }
        // Visibility and the click listener are replaced on every call, so the latest chosen task
        // always decides what a tap does.
        if (dailyTask == null) {
            ((FrameLayout)host.findCachedView(R.id.fl_task)).setVisibility(View.GONE);
        } else {
            ((FrameLayout)host.findCachedView(R.id.fl_task)).setVisibility(View.VISIBLE);
            // Rewards and extra rewards are summed the same way. A reward whose book id is null or
            // 0 goes to plainBonus, any other goes to bookBonus, and a null bonus adds 0.
            List<GoodReward> rewards = dailyTask.getRewards();

            int plainBonus = 0;
            int bookBonus = 0;
            if (rewards != null) {
                for (GoodReward reward : rewards) {
                    Long bookId = reward.getBook_id();
                    if ((bookId != null ? bookId.longValue() : 0L) == 0L) {
                        Integer bonus = reward.getBonus();
                        plainBonus += bonus != null ? bonus.intValue() : 0;
                    } else {
                        Integer bonus = reward.getBonus();
                        bookBonus += bonus != null ? bonus.intValue() : 0;
                    }
                }
            }
            List<GoodReward> extraRewards = dailyTask.getExtra_rewards();

            if (extraRewards != null) {
                for (GoodReward reward : extraRewards) {
                    Long bookId = reward.getBook_id();
                    if ((bookId != null ? bookId.longValue() : 0L) == 0L) {
                        Integer bonus = reward.getBonus();
                        plainBonus += bonus != null ? bonus.intValue() : 0;
                    } else {
                        Integer bonus = reward.getBonus();
                        bookBonus += bonus != null ? bonus.intValue() : 0;
                    }
                }
            }

            // Both sums are added together. For example, rewards of 10 (no book) and 5 (book id
            // 42) plus an extra 20 give 35, shown as "+35" followed by the lowercased bonus
            // string.
            int totalBonus = plainBonus + bookBonus;
            TextView valueView = (TextView)host.findCachedView(R.id.tv_task_value);
            StringBuilder valueText = new StringBuilder();
            valueText.append("+");
            valueText.append(totalBonus);
            String bonusText = host.getString(R.string.me_txt_bonus);
            Locale locale = Locale.getDefault();
            bonusText = bonusText.toLowerCase(locale);
            valueText.append(bonusText);
            valueView.setText(valueText.toString());
            if (GoodTaskRepository.instance.isTaskActionable(dailyTask)) {
                // remaining stays null if either progress object or its value is missing; the text
                // then receives the string "null".
                Float remaining = null;
                GoodProgress progress = dailyTask.getProgress();
                if (progress != null) {
                    Number current = progress.getProgress();
                    if (current != null) {
                        float currentValue = current.floatValue();
                        GoodProgress progress1 = dailyTask.getProgress();
                        if (progress1 != null) {
                            Float total = progress1.getTotal();
                            if (total != null) {
                                // With total 30 and current progress 12, remaining is 18. The
                                // later int cast drops any fraction, so 17.6 is shown as 17.
                                remaining = total - currentValue;
                            }
                        }
                    }
                }

                SpannableStringBuilder builder = new SpannableStringBuilder(host.getString(R.string.library_bonus_readtxt,
                        String.valueOf(remaining != null ? Integer.valueOf((int) remaining.floatValue()) : null)));
                // Finds the first place the number occurs in the formatted text so that only those
                // characters are enlarged to 14 dp. If it is not found, the text stays unstyled.
                int start = kotlin.text.StringsKt.indexOf(builder, String.valueOf(remaining != null ? Integer.valueOf((int) remaining.floatValue()) : null), 0, false);
                if (start != -1) {
                    builder.setSpan(new AbsoluteSizeSpan(14, true), start,
                            String.valueOf(remaining != null ? Integer.valueOf((int) remaining.floatValue()) : null).length() + start, 17);
                }

                ((TextView)host.findCachedView(R.id.tv_task_req)).setText(builder);
                // This show event is logged on every data change, not once per screen.
                AgentHelper.getInstance().logBehaviorEvent("library_bonus_jump_show");
                ((FrameLayout)host.findCachedView(R.id.fl_task)).setOnClickListener(new BriraRenClickListener(host));
            } else {
                ((TextView)host.findCachedView(R.id.tv_task_req)).setText(host.getString(R.string.library_bonus_gettxt));
                AgentHelper.getInstance().logBehaviorEvent("library_bonus_get_show");
                ((FrameLayout)host.findCachedView(R.id.fl_task)).setOnClickListener(new GoodTaskClickListener(host, dailyTask));
            }
        }

    }

    public GoodTaskObserver(JalraFenFragment host) {
        this.host = host;
    }
}
