package com.cylerix.android.novelcore.config.entity;

import java.util.List;

/**
 * 弹窗信息
 */
public class WindowInfo {
   // {"id":1,"name":"首页弹窗1","image":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
   // "location":1,"target_type":1,"target_url":"baidu.com","end_time":1546466071,
   // "show_rule":1,"param":{"param_1":"用户id"},
   // "books":[{"book_id":1,"img1":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
   // "img2":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
   // "video":""}]

   //唯一id	int
   public int      id;
   //弹窗名称	String
   public String   name;
   //弹窗图片	String
   public String   image;
   //弹窗所属位置	int 1.首页
   public int      location;


   //跳转目标类型[1书籍2.H5页面3.书单]	int

   public int target_type;
   //跳转地址	String
   public String   target_url;
   //过期时间	long
   public long     end_time;
   //弹窗展示规则	int 1 完全每次关掉弹窗都有弹窗无送礼  2点掉没礼物
   public int      show_rule;
   /**
    * target_type here uses 1 book, 2 H5, 3 list, unlike popup and splash where 1 is H5 and 2
    * native. param is the one-field Param, so only param_1 is read.
    */
   public Param    param;
   public List<BookSimpleInfo> books;
}
