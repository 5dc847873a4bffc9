/*
 * Replaces a null reply payload with a new EmptyInfo and returns any other value as it is.
 */
package app.novel.main.base.net.response.callback;

import com.cylerix.android.novelcore.book.entity.EmptyInfo;

/**
 * Turns the data of a reply that carries no payload into an EmptyInfo, so callbacks that cast the
 * result never see null.
 */
public class ResponseConverter {

    /**
     * Non-null data comes back as the same object.
     */
    public Object convert(Object data) {
        return data == null ? new EmptyInfo() : data;
    }
}
