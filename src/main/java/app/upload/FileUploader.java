/*
 * Only groups UploadListener; the private constructor keeps it from being instantiated.
 */
package app.upload;

/**
 * Upload listener contract shared by the app's file uploads (feedback and report images, avatar).
 */
public final class FileUploader {

    private FileUploader() {
    }

    /**
     * Told about one file's upload. A listener overrides onFailure or onError (onFailure passes
     * to onError unless overridden); the uploader calls onFailure.
     */
    public interface UploadListener {
        void onStart(String file);

        void onProgress(String file, long bytesTransferred, long totalBytes);

        /** The file is stored; url is where the server keeps it. */
        void onSuccess(String file, String url);

        /**
         * Forwards to onError, so a listener that implements only onError still hears failures
         * reported through onFailure.
         */
        default void onFailure(String file, String msg) {
            onError(file, msg);
        }

        /**
         * Empty default: a listener overriding neither method ignores failures.
         */
        default void onError(String file, String msg) {
        }
    }
}
