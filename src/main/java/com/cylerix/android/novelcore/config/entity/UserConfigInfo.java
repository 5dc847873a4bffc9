/*
 * Extends BaseEntity with one nested ReadConfigInfo that holds reading settings: a font string, an
 * unlock int, brightness and background strings, a reading mode int and a row spacing string.
 */
package com.cylerix.android.novelcore.config.entity;

import androidx.annotation.Keep;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class UserConfigInfo extends BaseEntity {
   // {"code":200,"message_success":"success",
   // "data":{"read_config":{}
   // },
 // "server_time":1544843248
 ////}

    public UserConfigInfo.ReadConfigInfo read_config;


    @Keep
    public static class ReadConfigInfo extends BaseEntity {
        public String font;
        public int unlock;//自动解锁
        public String brightness;//背景亮度
        public String background; //样式id
        public int reading_mode;//0白天，1黑夜,2护眼;
        public String row_spacing;//行间距;1小,2适中,3大

    }
}
