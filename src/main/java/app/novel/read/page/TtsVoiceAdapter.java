/*
 * Adapter for the horizontal voice picker. Each row shows a timbre label plus the voice's
 * one-based number, and the row at selectedPosition is marked selected. selectedPosition is the
 * only selection state; VoiceClickListener moves it and hands the chosen Voice on through
 * selectionListener.
 */
package app.novel.read.page;

import android.content.Context;
import android.speech.tts.Voice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;

import java.text.MessageFormat;
import java.util.List;

public class TtsVoiceAdapter extends RecyclerView.Adapter {

    public List<Voice> voices;
    public Context context;
    /**
     * Holds the most recently inflated row, and each onCreateViewHolder call overwrites it.
     */
    public View itemView;
    /**
     * Index into voices of the highlighted row. It is set by the constructor and moved by
     * VoiceClickListener on a tap.
     */
    public int selectedPosition = 0;
    /**
     * Must be a ProductListCallback, which VoiceClickListener casts it to. While it is null, taps
     * still move the highlight.
     */
    public OnVoiceSelectedListener selectionListener;

    public TtsVoiceAdapter(Context context, List<Voice> voices, int selectedPosition) {
        this.context = context;
        this.voices = voices;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return voices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoiceViewHolder viewHolder = (VoiceViewHolder) holder;

        // Rows show the voice's position, not its name, so position 0 reads as the label followed
        // by 1.
        viewHolder.nameText.setText(MessageFormat.format("{0}{1}", viewHolder.nameText.getContext().getResources().getString(R.string.listen_settings_timbre), position + 1));
        // Both branches are needed because a recycled row keeps the selected state from its
        // previous binding.
        if (this.selectedPosition == position) {
            viewHolder.nameText.setSelected(true);
        } else {
            viewHolder.nameText.setSelected(false);
        }
        // A new listener on every bind keeps the clicked position in step with the row's current
        // position.
        viewHolder.nameText.setOnClickListener(new VoiceClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(context).inflate(R.layout.item_read_tts_setting, parent, false);
        return new VoiceViewHolder(itemView);
    }

    public interface OnVoiceSelectedListener {
    }

    public class VoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
