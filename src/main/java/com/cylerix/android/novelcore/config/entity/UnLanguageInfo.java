package com.cylerix.android.novelcore.config.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class UnLanguageInfo extends BaseEntity {
    //"content_en": "Yourlocation isunsupported.",
    //"switch": "0",
    //"content_tl": "",
    //"id": 1
    public String en;
    public String id; //null的话为反关
    public String tl;


}
