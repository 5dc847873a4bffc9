/*
 * Callback receiving a chapter's pages or an error code and message.
 */
package app.read.chapterload;

import app.read.tts.PageItem;

import java.util.List;

public interface ChapterListCallback {
    void onSuccess(List<PageItem> pages);
    void onError(int code, String message);
}
