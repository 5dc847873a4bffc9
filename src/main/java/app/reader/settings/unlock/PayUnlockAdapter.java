/*
 * Binds each further unlock option to a row showing chapter count, discounted and original price,
 * and discount badge. Every bind also attaches a PaidChapterUnlockListener made from this adapter
 * and that row's option.
 */
package app.reader.settings.unlock;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.common.entity.NewPayPageLockItemInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The pay page's further unlock options (after the headline one), two to a row: how many chapters,
 * the discounted and the original price, and the saving. A tap buys the option through
 * PaidChapterUnlockListener, which needs clickListener set to the page's UnlockArgs.
 */
public class PayUnlockAdapter extends RecyclerView.Adapter<PayUnlockAdapter.UnlockViewHolder> {

    /** What a tapped option is bought for: the page (an UnlockArgs). */
    public interface UnlockClickListener {
    }

    /**
     * Read by the click listener, so it must be set before rows are tapped.
     */
    public UnlockClickListener clickListener;
    public List<NewPayPageLockItemInfo> newPayPageLockItemInfoList = new ArrayList<>();
    /** The book's chapters; the whole-book option counts the ones still locked. */
    public List<BookChapterInfoBean> bookChapterInfoBeanList;

    public PayUnlockAdapter() {
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return newPayPageLockItemInfoList == null ? 0 : newPayPageLockItemInfoList.size();
    }

    @NonNull
    @Override
    public UnlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_pay_unlock, parent, false);
        return new UnlockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnlockViewHolder holder, int position) {
        NewPayPageLockItemInfo info = newPayPageLockItemInfoList.get(position);
        String coins = holder.itemView.getResources().getString(R.string.me_txt_coins);
        // A chapter_count of 0 marks the whole-book option; its count is the size of its own
        // chapterList, 0 when that is null.
        if (info.chapter_count == 0) {
            // The whole-book option: the chapters it unlocks and its rate, as on the headline one.
            int count = info.chapterList != null ? info.chapterList.size() : 0;
            holder.chapterNum.setText(String.format(holder.itemView.getResources().getString(R.string.word_all_lest_chapter),
                    String.valueOf(count)));
            // The whole-book row shows the rate itself: rate 80 gives "80%".
            holder.rateNum.setText(String.format("%s%%", String.valueOf(info.rate)));
        } else {
            holder.chapterNum.setText(String.format(holder.itemView.getResources().getString(R.string.word_next_chapter),
                    String.valueOf(info.chapter_count)));
            // Other rows show the discount: rate 80 gives "-20%".
            holder.rateNum.setText(String.format(Locale.ENGLISH, "-%d%%", 100 - info.rate));
        }
        // The badge appears only for rates strictly between 0 and 100, so a full price (100) or a
        // missing rate (0) hides it.
        holder.rateNum.setVisibility(info.rate > 0 && info.rate < 100 ? View.VISIBLE : View.GONE);
        // Prices are cast to int, so any fraction is dropped: 12.9 shows as "12".
        holder.reallyCoins.setText(String.format("%s %s", (int) info.discountCharge, coins));
        holder.originCoins.setText(String.format("%s %s", (int) info.charge, coins));
        holder.originCoins.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through original price shows only when it is higher than the discounted one.
        holder.originCoins.setVisibility(info.charge > info.discountCharge ? View.VISIBLE : View.GONE);
        // A fresh listener each bind, so a recycled row buys the option it now shows.
        holder.itemView.setOnClickListener(new PaidChapterUnlockListener(this, info));
    }

    public static class UnlockViewHolder extends RecyclerView.ViewHolder {
        public final TextView chapterNum;
        public final TextView reallyCoins;
        public final TextView originCoins;
        public final TextView rateNum;

        public UnlockViewHolder(View itemView) {
            super(itemView);
            chapterNum = itemView.findViewById(R.id.tv_item1_chapter_num);
            reallyCoins = itemView.findViewById(R.id.tv_item1_really_coins);
            originCoins = itemView.findViewById(R.id.tv_item1_origin_coins);
            rateNum = itemView.findViewById(R.id.tv_item1_rate_num);
        }
    }
}
