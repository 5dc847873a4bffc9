/*
 * Holds one choice of the first-run preference page: its title, picture and target page.
 */
package com.cylerix.android.novelcore.userinfo.entity;

/** One story type offered on the first-run preference page (/preference/configList). */
public class PreferenceConfigInfo {
    /** The discover page the choice opens. */
    public int page_id;
    public String title;
    public String img;
}
