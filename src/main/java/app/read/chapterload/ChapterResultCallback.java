/*
 * Callback receiving a chapter's pages or an error code and message.
 */
package app.read.chapterload;

import app.read.tts.PageItem;

import java.util.List;

public interface ChapterResultCallback {
    void onSuccess2(List<PageItem> pages);

    void onError2(int code, String msg);
}
