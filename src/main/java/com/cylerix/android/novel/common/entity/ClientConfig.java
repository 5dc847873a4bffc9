/*
 * Empty holder type used as the config field of ClientInfo.
 */
package com.cylerix.android.novel.common.entity;

public class ClientConfig {
}
