// Stand-in for TakePhoto (org.devio.takephoto, not served): a small working replacement; only the members this app calls.
package org.devio.takephoto.model;

/** One picture taken: its file path (compressPath is the same file here). */
public class TImage {
    public enum FromType { CAMERA, OTHER }

    private final String originalPath;
    private String compressPath;
    private final FromType fromType;

    private TImage(String path, FromType fromType) {
        this.originalPath = path;
        this.compressPath = path;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public FromType getFromType() {
        return fromType;
    }
}
