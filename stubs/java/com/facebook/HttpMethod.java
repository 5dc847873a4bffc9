// Stand-in for Facebook Android SDK (facebook-core / facebook-login): not the real SDK; only the members this app calls.
package com.facebook;

/** HTTP method of a Graph API request. */
public enum HttpMethod {
    GET, POST, DELETE
}
