/*
 * Three line-spacing choices whose pixel sizes are resolved from dimension resources when the enum
 * initialises, so AppSession's application must already be set.
 */
package app.read.tts;

import com.cylerix.android.novel.R;

import app.main.AppSession;

public enum RowSpacing {
    LARGE(AppSession.instance.application.getResources().getDimensionPixelSize(R.dimen.dp_10)),
    MEDIUM(AppSession.instance.application.getResources().getDimensionPixelSize(R.dimen.dp_8)),
    SMALL(AppSession.instance.application.getResources().getDimensionPixelSize(R.dimen.dp_6));

    public int size;

    RowSpacing(int size) {
        this.size = size;
    }
}
