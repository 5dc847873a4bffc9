/*
 * Holds the user's experience total and current level.
 */
package com.cylerix.android.novelcore.userinfo.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/** Reply data of /user/get_exp: the user's experience points and level. */
public class UserExpInfo extends BaseEntity {
    public int exp;
    public int level;
}
