// Stand-in for TakePhoto (org.devio.takephoto, not served): a small working replacement; only the members this app calls.
package org.devio.takephoto.model;

import java.util.ArrayList;

/** The pictures of one take (one here). */
public class TResult {
    private final ArrayList<TImage> images = new ArrayList<>();

    public static TResult of(TImage image) {
        TResult result = new TResult();
        if (image != null) {
            result.images.add(image);
        }
        return result;
    }

    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
