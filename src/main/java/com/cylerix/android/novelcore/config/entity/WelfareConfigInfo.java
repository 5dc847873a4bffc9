/*
 * Holds one welfare entry with its target fields, a user group id, a ParamInfo and a
 * BookSimpleInfo list. Unlike SplashInfo, this class is not Parcelable itself.
 */
package com.cylerix.android.novelcore.config.entity;

import java.util.List;

public class WelfareConfigInfo {
    public long end_time;
    public int welfare_id;
    public String welfare_name;
    public String welfare_image;
    public int welfare_target_type;
    public String welfare_target_url;
    public String welfare_target_h5_title;
    public int welfare_target_h5_login;
    public long user_group_id;
    public ParamInfo param;
    public List<BookSimpleInfo> books;
}
