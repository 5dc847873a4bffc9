/*
 * Voice-selection listener for the TTS settings dialog; the shown code only stores the dialog and
 * an untyped list.
 */
package app.novel.read.page;

import java.util.List;

public class ProductListCallback implements TtsVoiceAdapter.OnVoiceSelectedListener {
    public final TtsSettingDialog owner;
    public final List items;

    public ProductListCallback(TtsSettingDialog owner, List items) {
        this.owner = owner;
        this.items = items;
    }
}
