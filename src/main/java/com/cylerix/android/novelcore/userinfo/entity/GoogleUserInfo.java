/*
 * Holds a single flag telling whether the account is a Google one.
 */
package com.cylerix.android.novelcore.userinfo.entity;

/**
 * Reply data of /google/check: is_google is 1 when the user signed in with a Google account.
 */
public class GoogleUserInfo {
    public int is_google;
}
