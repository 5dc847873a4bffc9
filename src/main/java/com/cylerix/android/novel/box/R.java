package com.cylerix.android.novel.box;

public final class R {

    /**
     * 防止被外部类繁殖
     */
    private R() {
    }
}
