/*
 * Bundles a UserWealthBean, one PayInfo and a list of PayChapterInfo entries for a purchase.
 */
package com.cylerix.android.novelcore.book.entity;

import com.cylerix.android.novelcore.userinfo.entity.UserWealthBean;

import java.util.List;

public class PurchaseInfo {
    public UserWealthBean current_wealth; // 当前可用阅币信息
    public PayInfo pay_info;
    public List<PayChapterInfo> chapters;

}
