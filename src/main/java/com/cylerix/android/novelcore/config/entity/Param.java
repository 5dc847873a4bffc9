package com.cylerix.android.novelcore.config.entity;

/**
 * Only param_1 is mapped; WindowInfo uses this, while popup, splash and welfare configs use the
 * three-field Parcelable ParamInfo.
 */
public class Param {
    //    "window_list":[{
//            "id":1,
//                    "name":"首页弹窗1",
//                    "image":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
//                    "location":1,
//                    "target_type":1,
//                    "target_url":"baidu.com",
//                    "end_time":1546466071,
//                    "show_rule":1,
//                    "param":{
//            "param_1":"用户id"
//        },
//        "books":[{
//            "book_id":1,
//                    "img1":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
//                    "img2":"https://www.baidu.com/img/flexible/logo/pc/peak-result.png",
//                    "video":""
//        }]
//    }]
    //param字段，是为了预留的额外参数，所以无需指定具体的内容结构
    public String param_1;

}
