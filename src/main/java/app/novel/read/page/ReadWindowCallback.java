/*
 * Completes a floating-layer window once book info arrives. It copies the book's image into the
 * window info, wraps the book id as param_1, and asks the reading activity to show the layer.
 * Errors are dropped.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.Param;
import com.cylerix.android.novelcore.config.entity.WindowInfo;

import app.util3.tools.rx.ResultListener;

public class ReadWindowCallback implements ResultListener {
    public final ReadActivity activity;
    public final WindowInfo windowInfo;

    public ReadWindowCallback(ReadActivity activity, WindowInfo windowInfo) {
        this.activity = activity;
        this.windowInfo = windowInfo;
    }

    @Override
    public void onSuccess(Object model) {
        // The result must be a BookSimpleInfo; any other type throws ClassCastException.
        BookSimpleInfo info = (BookSimpleInfo) model;
        windowInfo.image = info.img1;
        Param param = new Param();
        param.param_1 = String.valueOf(info.book_id);
        windowInfo.param = param;
        activity.showFloatingLayer(windowInfo);
    }

    @Override
    public void onError(String msg) {
    }
}
