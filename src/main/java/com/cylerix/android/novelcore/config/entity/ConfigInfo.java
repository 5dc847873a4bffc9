package com.cylerix.android.novelcore.config.entity;

import com.cylerix.android.novelcore.common.entity.UnlockConfigInfo;
import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import java.util.List;

/**
 * Server-driven switches; most ints use 0 for off and 1 for on, and several multi-value settings
 * arrive as strings.
 */
public class ConfigInfo extends BaseEntity {
    public int unlock_type;//Be自动解锁类型	1增加自解，2解锁购买自解
    public int detail_type;//1三列，2两列
    public int read_detail_type;// 阅读界面配置，1不分页 2分页
    public String terms_service_url;
    public String privacy_policy_url;
    public String id_privacy_policy;
    public String id_terms_service;
    //"unlock_config":{"item_id":"book_104","chapter_config":[{"id":1,"charge":"4.0","discountCharge":"3.0","chapter_count":10},{"id":11,"charge":"5.0","discountCharge":"4.0","chapter_count":1}]}}
    public UnlockConfigInfo unlock_config;
    public PopUpInfo popup_info;
    public PopUpInfo exit_popup_info;
    public SplashInfo splash_info;
    public List<WelfareConfigInfo> welfare_config_list;
    public List<WindowInfo> window_list;

    public int  android_creator_close_version;//100 屏蔽作者端 200 开放作者端
    public int   no_ad_time;//个人中心无广告右上角小时数 1表示一个小时

    public ReadVideoAdsConfigInfo read_video_ads_config;
    public String android_unlock_month_type;//android_unlock_month_type   表情 galaxy_a9i  galaxy_note_7 data
    public String android_retain_month_type;//android_retain_month_type
    public int android_insertad_intervaltime;//新增 插屏（跟插屏间隔时间有关）
    public String android_creator_url;//新增 连载作者页面地址
    public String recommend_book_times;//推荐书评类型配置，值为最大随机阅读时长。
    public String packbook_special_show;//分包书籍展示位置：home表示首页，recently表示最近阅读。(多个展示位置以逗号表示)
    public String month_card_entrance_display_group;//月卡期结分组(空或者0-19)，0非补偿组，1-20书城，21-40书架，41-60阅读赚币
    public String score_guide;//评分激励分组(空或者0-19)，0未参与分区，1-2书城，3-4书架，5-6阅读赚币
    public String task_tab;//tab名称：quest、task
    public String sign_award_bonus;//每日签到看书获取的金币，均取此字段
    public int landing_order_open;//是否开启唤起，1开启 0关闭
    public String fb_auto_log_events_new = null;//fb上报功能 触发字段1：每日登录 2：阅读 3：激励广告  示例 "fb_auto_log_events_new": "1,2,3" 直接上报新用户激活事件 示例 "fb_auto_log_events_new": "4"
    /**
     * Starts at -1, outside the 0/1 range, so -1 means the value was never set.
     */
    public int auto_unlock_num = -1;//阅读自动解锁(全局关)  0 :全局关 1:全局开
    /**
     * A string even though it holds a chapter count such as 15.
     */
    public String read_chap_num;//阅读第二次后展示分享章节，每15章展示
    public String coins_chapter_settings = null; //100：1/1 200：2/1 0：不再添加自动解锁项  后端新逻辑返回100/200 多次加1次  前端显示 100：2/1 200：3/1 0：不再添加自动解锁项
    public int  splash_down_time;//下载开屏书籍的书籍保持天数 -1 默认14天  0 不删除
    public int  year_end_switch;//年终庆配置开关 0:隐藏 1:显示
    public int  is_show_comment;//是否开放中文评论 0:关，1：开


}
