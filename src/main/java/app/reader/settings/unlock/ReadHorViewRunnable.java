/*
 * Loads the adjacent chapter in the horizontal reader from a loading row. A page item of type 5
 * loads the previous chapter, and any other type loads the next one.
 */
package app.reader.settings.unlock;

import com.cylerix.android.novel.read.view.ReadHorView;
import com.cylerix.android.novel.read.view.adapter.ReadLoadHolder;

import app.novel.read.page.ReadHorViewListener;
import app.read.tts.PageItem;

public class ReadHorViewRunnable implements Runnable {
    public final ReadLoadHolder holder;

    public final PageItem readConfig;

    public ReadHorViewRunnable(ReadLoadHolder holder, PageItem readConfig) {
        super();
        this.holder = holder;
        this.readConfig = readConfig;
    }

    @Override
    public void run() {
        // Nothing loads when the holder's context has no callback.
        if (this.holder.readContext.callback != null) {
            if (this.readConfig.type == 5) {
                // The callback is taken to be a ReadHorViewListener whose view is the ReadHorView
                // to load into.
                ReadHorView.loadPrevChapter(((ReadHorViewListener) this.holder.readContext.callback).view);
            } else {
                ReadHorView.loadNextChapter(((ReadHorViewListener) this.holder.readContext.callback).view);
            }
        }
    }
}
