package com.sdk.net.http;

import okhttp3.MediaType;

/** Holds the JSON media type once it has been parsed. */
public final class MediaTypeCache {

    public static MediaType json;

    private MediaTypeCache() {
    }
}
