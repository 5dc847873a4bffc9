/*
 * Holds one carousel picture: its id, name and image URL, plus the target type, target URL and
 * param that together decide what a tap opens.
 */
package com.cylerix.android.novelcore.home.entity;

import com.cylerix.android.novelcore.config.entity.Param;

/**
 * One picture of a carousel card (and of the shelf banner). A tap opens its target, as for the
 * config windows: targetType 2 is a web page at targetUrl, 1 is the book details of param.param_1,
 * any other type is an app page code (targetUrl) with param.param_1 as its argument.
 */
public class HomeCarouselItemInfo {
    public int carouselId;
    public String carouselName;
    public String carouselUrl;
    public int targetType;
    public String targetUrl;
    public Param param;
}
