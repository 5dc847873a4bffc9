/*
 * Holds a response's integer code and its TokenResponseData payload, with plain getters and
 * setters over public fields.
 */
package com.syvitia.common.gcs.model;

public class TokenResponse {

    public int code;
    public TokenResponseData data;

    public int getCode() {
        return code;
    }

    public TokenResponseData getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(TokenResponseData data) {
        this.data = data;
    }
}
