/*
 * Callback signaling chapter load success, or an error code and message.
 */
package app.read.chapterload;

public interface ChapterLoadCallback {
    void onSuccess();
    void onError(int code, String message);
}
