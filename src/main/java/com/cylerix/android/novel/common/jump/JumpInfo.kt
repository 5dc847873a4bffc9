package com.cylerix.android.novel.common.jump

/**
 * Where a banner, push or message leads; read by app.util2.AppUtils.handleJump. redirectType "1" is
 * an app page (redirect_page), "2" an in-app web page and "4" the browser (redirect_url, titled
 * url_name), "3" book details; param_1..param_3 carry the page's arguments.
 */
data class JumpInfo(
    var redirectType: String? = null,
    var redirect_url: String? = null,
    var url_name: String? = null,
    var redirect_page: String? = null,
    var param_1: String? = null,
    var param_2: String? = null,
    var param_3: String? = null
)
