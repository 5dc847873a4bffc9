// Stand-in for Facebook Android SDK (facebook-core / facebook-login): not the real SDK; only the members this app calls.
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * A Graph API request: who asks (token), what (graph path, parameters, method) and who is told.
 * This app only builds requests; without the Facebook backend none is sent.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getGraphPath() {
        return graphPath;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public Callback getCallback() {
        return callback;
    }

    /** Told the response of a request (the response type is not modelled here). */
    public interface Callback {
        void onCompleted(Object response);
    }

    /** A file or content Uri sent as a request part, with its MIME type. */
    public static class ParcelableResourceWithMimeType<T extends Parcelable> implements Parcelable {
        private final String mimeType;
        private final T resource;

        public ParcelableResourceWithMimeType(T resource, String mimeType) {
            this.mimeType = mimeType;
            this.resource = resource;
        }

        public String getMimeType() {
            return mimeType;
        }

        public T getResource() {
            return resource;
        }

        @Override
        public int describeContents() {
            return resource == null ? 0 : resource.describeContents();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(mimeType);
            out.writeParcelable(resource, flags);
        }
    }
}
