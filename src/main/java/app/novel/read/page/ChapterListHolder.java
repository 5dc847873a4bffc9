/*
 * Pairs a TTS settings dialog with a list of items; it implements TtsTimerListener but declares no
 * methods.
 */
package app.novel.read.page;

import java.util.List;

public class ChapterListHolder implements TtsTimerAdapter.TtsTimerListener {
    public final TtsSettingDialog dialog;
    public final List items;

    public ChapterListHolder(TtsSettingDialog ttsSettingDialog, List items) {
        this.dialog = ttsSettingDialog;
        this.items = items;
    }
}
