/*
 * Holds a boolean status and a String bonus value, with no parsing.
 */
package com.cylerix.android.novelcore.common.entity;

public class AppwigetBean {
    // "status": true,
    //"sign_award_bonus": "15"
    public boolean status;
    public String sign_award_bonus;
}
