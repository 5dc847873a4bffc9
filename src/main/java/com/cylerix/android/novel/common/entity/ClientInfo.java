/*
 * Entity with an app id, a sign string, key-sorted base values and a config.
 */
package com.cylerix.android.novel.common.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import java.util.TreeMap;

public class ClientInfo extends BaseEntity {
    public long appId;
    public String sign;
    public TreeMap<String, Object> base;
    public ClientConfig config;
}
