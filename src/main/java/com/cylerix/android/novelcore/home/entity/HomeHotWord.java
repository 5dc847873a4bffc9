/*
 * Wraps a single hot-word string in a BaseEntity.
 */
package com.cylerix.android.novelcore.home.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/**
 * Search hot word shown in the search box.
 */
public class HomeHotWord extends BaseEntity {
    public String hotWord;
}
