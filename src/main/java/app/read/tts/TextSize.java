/*
 * Four reading font sizes, each with a pixel text size and line height read from dimension
 * resources when the enum initialises. AppSession's application must exist by then.
 */
package app.read.tts;

import com.cylerix.android.novel.R;

import app.main.AppSession;

public enum TextSize {
    /**
     * ReadSettings saves the chosen size by ordinal, so the order of these four constants must
     * stay fixed.
     */
    SUPER_LARGE(AppSession.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_22), AppSession.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_30)),
    LARGE(AppSession.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_18), AppSession.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_26)),
    MEDIUM(AppSession.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_16), AppSession.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_24)),
    SMALL(AppSession.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_14), AppSession.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_22));

    public int textSize;
    public int lineHeight;

    TextSize(int textSize, int lineHeight) {
        this.textSize = textSize;
        this.lineHeight = lineHeight;
    }
}
