/*
 * Lists the reader's background themes, each pairing a text colour id with a background colour id,
 * plus one button colour shared by every theme.
 */
package app.read.tts;

import com.cylerix.android.novel.R;

public enum BgColor {
    /**
     * Every theme uses the same text colour and only the background differs. ReadSettings saves
     * the chosen theme by its ordinal, so reordering these constants changes which theme a saved
     * setting selects.
     */
    BG_1(R.color.color_read_t1, R.color.color_read_bg1),
    BG_2(R.color.color_read_t1, R.color.color_read_bg2),
    BG_3(R.color.color_read_t1, R.color.color_read_bg3),
    BG_4(R.color.color_read_t1, R.color.color_read_bg4),
    BG_5(R.color.color_read_t1, R.color.color_read_bg5),
    BG_6(R.color.color_read_t1, R.color.color_read_bg6),
    BG_7(R.color.color_read_t1, R.color.color_read_bg7),
    BG_8(R.color.color_read_t1, R.color.color_read_bg8),
    BG_9(R.color.color_read_t1, R.color.color_read_bg9),
    BG_10(R.color.color_read_t1, R.color.color_read_bg10),
    BG_11(R.color.color_read_t1, R.color.color_read_bg11);

    public int textColor;
    public int backgroundColor;
    /** Colour of the pay and ad-unlock buttons on a locked chapter's page. */
    public int buttonColor = R.color.color_bg_c5;

    BgColor(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }
}
