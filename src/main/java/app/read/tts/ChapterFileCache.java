/*
 * Lazily works out one cache directory and maps a provider, book and chapter id to a text file
 * beneath it, either returning that File or only testing whether it exists. A single shared
 * instance keeps the directory once it is computed.
 */
package app.read.tts;

import android.os.Environment;
import android.text.TextUtils;

import app.util2.AppUtils;

import java.io.File;

/**
 * 章节内容本地文件缓存
 */
public class ChapterFileCache {

    public volatile static ChapterFileCache instance;

    public String cacheDir;

    public static ChapterFileCache getInstance() {
        if (instance == null) {
            synchronized (ChapterFileCache.class) {
                if (instance == null) {
                    instance = new ChapterFileCache();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the app's external files directory when storage is mounted, and falls back to internal
     * files storage if that lookup throws, for example when getExternalFilesDir returns null. The
     * result always ends with a separator and is cached after the first call.
     */
    public String getCacheDir() {
        if (TextUtils.isEmpty(cacheDir)) {
            StringBuilder builder = new StringBuilder();
            String path;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    path = AppUtils.getInstance().appContext.getExternalFilesDir("igg_book").getAbsolutePath();
                } catch (Exception ignore) {
                    path = app.util3.AppUtils.getFilesDirPath(AppUtils.getInstance().appContext) + File.separator + "igg_book";
                }
            } else {
                path = app.util3.AppUtils.getFilesDirPath(AppUtils.getInstance().appContext) + File.separator + "igg_book";
            }
            cacheDir = builder.append(path).append(File.separator).toString();
        }
        return cacheDir;
    }

    public File getChapterFile(String providerId, String bookId, String chapterId) {
        // For ids p, b and c this gives <cacheDir>p/b/c.txt. hasChapterFile builds the same path,
        // so the two must change together.
        String name = getCacheDir() + providerId + File.separator + bookId + File.separator + chapterId + ".txt";
        return new File(name);
    }

    public boolean hasChapterFile(String providerId, String bookId, String chapterId) {
        String name = getCacheDir() + providerId + File.separator + bookId + File.separator + chapterId + ".txt";
        File file = new File(name);
        return file.exists();
    }
}
