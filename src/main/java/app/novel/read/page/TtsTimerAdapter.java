/*
 * RecyclerView adapter for the text-to-speech sleep-timer options. Each item is a number of
 * minutes, where 0 means "don't close". The item at the selected index is highlighted. Each row
 * gets a TtsTimerItemClickListener that moves the highlight and passes the choice to the listener.
 */
package app.novel.read.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;

import java.text.MessageFormat;
import java.util.List;

public class TtsTimerAdapter extends RecyclerView.Adapter {
    /**
     * Minute values shown in order, where 0 is rendered as the "not close" label.
     */
    public List<Integer> items;
    public View itemView;
    public Context context;
    /**
     * Index into items of the highlighted row.
     */
    public int selected = 0;
    /**
     * Marker interface with no methods. TtsTimerItemClickListener casts it to ChapterListHolder to
     * deliver the choice.
     */
    public TtsTimerListener listener;

    public interface TtsTimerListener{
    }

    public class TtsTimerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public TtsTimerViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // itemView is overwritten on each inflate, so it holds only the most recently created row.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_read_tts_setting, parent, false);
        return new TtsTimerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TtsTimerViewHolder vh = (TtsTimerViewHolder) holder;
        int m = items.get(position);
        if (m == 0) {
            vh.nameView.setText(vh.nameView.getContext().getResources().getString(R.string.listen_settings_not_close));
        } else {
            // For example, 15 becomes "15" plus a space and the minute unit string. MessageFormat
            // uses locale number formatting, so large values may get grouping separators.
            vh.nameView.setText(MessageFormat.format("{0} {1}", m, vh.nameView.getContext().getResources().getString(R.string.listen_setting_m)));
        }
        // Both states are set on every bind because holders are recycled. Otherwise a reused row
        // could keep an old highlight.
        if (selected == position) {
            vh.nameView.setSelected(true);
        } else {
            vh.nameView.setSelected(false);
        }
        // A fresh listener is made per bind, so it captures the position this row currently shows.
        vh.nameView.setOnClickListener(new TtsTimerItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public TtsTimerAdapter(Context context, List<Integer> items, int selected){
        this.context = context;
        this.items = items;
        this.selected = selected;
    }
}
