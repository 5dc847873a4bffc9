/*
 * Holds the id of the landing page behind the install.
 */
package com.cylerix.android.novelcore.userinfo.entity;

/** Reply data of /fb/user: the landing page the install came from (0 or less: none). */
public class LandingPageInfo {
    public int page_id;
}
