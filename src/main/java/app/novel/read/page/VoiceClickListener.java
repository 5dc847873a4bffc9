/*
 * Handles a tap on a voice row. It rebinds the old and new highlighted rows, then passes the Voice
 * at the tapped position to the settings dialog as its selectedVoice.
 */
package app.novel.read.page;

import android.speech.tts.Voice;
import android.view.View;

public class VoiceClickListener implements View.OnClickListener {

    public final TtsVoiceAdapter adapter;
    public final int position;

    public VoiceClickListener(TtsVoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The old row is notified before selectedPosition moves, so both rows rebind with the new
        // selection. Tapping the already selected row simply rebinds it twice.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(position);

        TtsVoiceAdapter.OnVoiceSelectedListener selectionListener = adapter.selectionListener;
        if (selectionListener != null) {
            ProductListCallback callback = (ProductListCallback) selectionListener;
            // Reads from the same voice list the adapter was built with, so the adapter position
            // and the list index refer to the same Voice.
            callback.owner.selectedVoice = (Voice) callback.items.get(position);
        }
    }

}
