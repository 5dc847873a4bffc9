/*
 * Pairs a string item id with a list of NewPayPageLockItemInfo entries.
 */
package com.cylerix.android.novelcore.common.entity;

import java.util.List;

/**
 * 界面的坐标
 */
public class UnlockConfigInfo {
    public String item_id;//item id
    public List<NewPayPageLockItemInfo> chapter_config;
}
