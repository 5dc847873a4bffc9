/*
 * Maps the name a web page gives to an app screen and opens it. open parses the page's JSON once,
 * then each constant either starts an activity directly or builds a JumpInfo for the app's jump
 * router with a page code and up to two parameters.
 */
package app.promo;

import android.content.Context;
import android.content.Intent;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.bookTicket.view.BookTicketActivity;
import com.cylerix.android.novel.common.jump.JumpInfo;

import org.json.JSONObject;

import app.util2.AppUtils;

/**
 * The app screens a web page can open through JsBridge.openNativeView. The page passes its JSON;
 * the book screens read "bookId" (and the reader "chapter", 0 = first) from it.
 */
public enum ViewType {
    LOGIN, TOPUP, BONUSCENTER, BONUS, COUPON, LIBRARY, DISCOVER, BOOKDETAIL, READE;

    public void open(String json, Context context) {
        JSONObject params;
        // Null or malformed JSON becomes an empty object, so book screens then receive an empty
        // book id instead of failing.
        try {
            params = new JSONObject(json);
        } catch (Exception e) {
            params = new JSONObject();
        }
        switch (this) {
            case LOGIN:
                // LOGIN and BONUS start their activities directly; every other screen goes through
                // jumpToPage.
                LoginActivity.Companion.start(context, Boolean.TRUE, Boolean.FALSE);
                return;
            case BONUS:
                context.startActivity(new Intent(context, BookTicketActivity.class));
                return;
            case TOPUP:
                jumpToPage(context, "1003", null, null);
                return;
            case BONUSCENTER:
                jumpToPage(context, "104", null, null);
                return;
            case COUPON:
                jumpToPage(context, "105", null, null);
                return;
            case LIBRARY:
                jumpToPage(context, "102", null, null);
                return;
            case DISCOVER:
                jumpToPage(context, "101", null, null);
                return;
            case BOOKDETAIL:
                // "bookId" wins, "book_id" is the fallback, and with neither the id is the empty
                // string.
                jumpToPage(context, "1001", params.optString("bookId", params.optString("book_id")), null);
                return;
            case READE:
                jumpToPage(context, "1002", params.optString("bookId", params.optString("book_id")),
                        params.optString("chapter", null));
                return;
            default:
        }
    }

    /** Opens an app page through the jump router (redirect type 1). */
    private static void jumpToPage(Context context, String page, String param1, String param2) {
        JumpInfo info = new JumpInfo();
        info.setRedirectType("1");
        info.setRedirect_page(page);
        // Param_1 carries the book id and Param_2 the chapter; screens without them pass null for
        // both.
        info.setParam_1(param1);
        info.setParam_2(param2);
        AppUtils.handleJump(context, info);
    }
}
