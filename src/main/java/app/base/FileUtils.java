/*
 * Static file helpers that never throw for missing input. An absent context, directory or file
 * gives "", 0, true or "" instead of an error. The size and delete helpers walk a directory tree
 * recursively, and reading loads the whole file into memory.
 */
package app.base;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** File helpers: app files dir, directory size and removal, reading a text file. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The app's internal files directory, or "" without a context. */
    public static String getFilesDirPath(Context context) {
        if (context == null || context.getFilesDir() == null) {
            return "";
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /** Total bytes of the files under dir (0 when it is missing). */
    public static long getDirLength(File dir) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        // A plain file passed in is measured directly, so getDirLength also works on single files.
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0L;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // The sum is recursive: a dir holding a 10-byte file and a subdir with a 5-byte
                // file gives 15. A dir that cannot be listed returns null and counts as 0.
                size += child.isDirectory() ? getDirLength(child) : child.length();
            }
        }
        return size;
    }

    /** Deletes dir and everything under it; true when nothing is left. */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        // Children are deleted first because File.delete removes a directory only when it is
        // empty.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        // Failed child deletes are not checked directly. They leave the dir non-empty, so this
        // delete fails and false is returned.
        return dir.delete();
    }

    /** The file's text (UTF-8), or "" when it cannot be read. */
    public static String getFileContent(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
