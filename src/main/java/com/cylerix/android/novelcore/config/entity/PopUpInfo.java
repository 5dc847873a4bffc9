package com.cylerix.android.novelcore.config.entity;

import java.util.List;

/**
 * 系统通知弹窗
 */

public class PopUpInfo {
    /**
     * Shape shared by popup_info and exit_popup_info. popup_interval_time is in seconds: the
     * sample 864000 / 86400 = 10 days. popup_target_type uses 1 for H5 and 2 for native, unlike
     * WindowInfo.target_type.
     */
    public ParamInfo param;
    //"popup_info":
    //{"popup_id":1,
    //    "popup_name":"首页弹窗1",
    //    "popup_image":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
    //    "popup_target_type":1,
    //    "popup_target_url":"baidu.com",
    //    "popup_target_h5_title":"clip",
    //    "popup_target_h5_login":0,
    //    "popup_interval_time":864000,
    //    "end_time":1546015678,
    //    "popup_type":1,
    //    "popup_show_rule":2,
    //    "param":{"param_1":"用户id"}
    //},
//    "books":[{
//             "book_id":1,
//                     "img1":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
//                     "img2":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
//                     "video":""}]

    //"exit_popup_info":
    // {"popup_id":1,
    // "popup_name":"首页弹窗1",
    // "popup_image":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
    // "popup_target_type":1,
    // "popup_target_url":"baidu.com",
    // "popup_target_h5_title":"clip",
    // "popup_target_h5_login":0,
    // "popup_interval_time":864000,
    // "end_time":1546015678,
    // "popup_type":1,
    // "popup_show_rule":2,
    // "param":{
    // "param_1":"用户id"}
    // },"books":
    // [{"book_id":0,"img1":"","img2":"","video":""}]}

    //	弹窗唯一id	int
    public int      popup_id;
    //	弹窗名称	String
    public String   popup_name;
    //	弹窗图片	String
    public String   popup_image;
    //	跳转目标类型	int
    /**1.H5 2.原生界面 3.app不响应直接关闭弹窗**/
    public int popup_target_type;
    //	跳转地址	String
    public String   popup_target_url;
    // h5跳转支持标题[0:关闭;1:开启]	String
    public String   popup_target_h5_title;
    // h5跳转支持登录[0:关闭;1:开启]	int
    public int      popup_target_h5_login;
    // 间隔最小时间(单位秒)	double
    public double     popup_interval_time;
    // 过期时间	long
    public long     end_time;
    // 弹窗类型	int
    /**1普通弹窗2公告弹窗**/
    public int      popup_type;
    // 弹窗展示规则	int
    /**1不明确 2app不再响应 3每次生命周期响应 4完全无弹窗送礼 5每次生命周期无弹窗送礼**/
    public int      popup_show_rule;
    /**
     * Same BookSimpleInfo entries as the splash and welfare configs; null until assigned.
     */
    public List<BookSimpleInfo> books;


}
