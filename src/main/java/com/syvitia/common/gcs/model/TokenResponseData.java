package com.syvitia.common.gcs.model;

/**
 * Data payload of {@link TokenResponse}. No code in the app reads its fields yet, so it holds none.
 */
public class TokenResponseData {
}
