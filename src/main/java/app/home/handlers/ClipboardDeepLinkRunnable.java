/*
 * Turns a link copied to the clipboard into in-app navigation. run() reads the first clip's text,
 * parses it as a URI, decodes its Base64 args into JSON and checks type and pageId; a valid
 * payload goes to the landing-page handler and then opens book details, a year-end vote flow or
 * the reader. Each path reports FAIL or SUCC to a fresh ClipboardLinkCallback registered on that
 * handler, and the callback then asks the Facebook SDK for a deferred app link. The clipboard is
 * cleared only once decoding has reached the JSON step.
 */
package app.home.handlers;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;

import app.novel.analytics.AgentHelper;
import app.promo.HandlerRegistry;
import app.promo.JsonResponseHandler;
import app.report.event.VoteLinkEvent;
import app.settings.AdErrorCodes;
import app.util2.AppUtils;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.read.view.ReadActivity;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipboardDeepLinkRunnable implements Runnable {

    public final MainActivity activity;

    public ClipboardDeepLinkRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No clipboard service leaves the content empty, which ends on a FAIL path below.
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String clipboardContent = "";
        if (null != clipboardManager) {
            try {
                // Only the first clip item is read; an exception here is printed and the content
                // stays empty.
                if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                    // String.valueOf turns a clip with no text into the string "null", which
                    // passes the empty check but carries no args, so it also ends on a FAIL path.
                    clipboardContent = String.valueOf(clipboardManager.getPrimaryClip().getItemAt(0).getText());
                    if (TextUtils.isEmpty(clipboardContent)) {
                        clipboardContent = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Uri uri = null;
        try {
            uri = Uri.parse(clipboardContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both events are logged on every run, before the clip is known to hold a link.
        AgentHelper.getInstance().logBehaviorEvent("gournd_app_get");
        AgentHelper.getInstance().logBehaviorEvent("clipboard_book_get");
        HandlerRegistry handlerRegistry = HandlerRegistry.instance;
        HandlerRegistry handlerRegistry1 = HandlerRegistry.instance;
        JsonResponseHandler landingPageHandler = (JsonResponseHandler) HandlerRegistry.getHandler(HandlerRegistry.EntryPoint.LANDING_PAGE);
        // A new callback is installed on the shared handler on each run; the FAIL and SUCC reports
        // below reach it through the handler's listener field.
        landingPageHandler.listener = new ClipboardLinkCallback();
        JsonResponseHandler.ResultCode failCode = JsonResponseHandler.ResultCode.FAIL;
        // The copied link carries its payload as Base64-encoded JSON in the "args" query parameter.
        if (uri != null && uri.isHierarchical()) {
            String args = "";
            try {
                args = uri.getQueryParameter("args");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(args)) {
                JsonResponseHandler.ResponseListener listener = landingPageHandler.listener;
                if (listener != null) {
                    ((ClipboardLinkCallback) listener).onResult(failCode);
                }
                landingPageHandler.handleResponse(null);
            } else {
                String base64Str = null;
                try {
                    // Malformed Base64 throws IllegalArgumentException, leaving base64Str null so
                    // the next check reports FAIL.
                    base64Str = new String(Base64.decode(args, Base64.NO_WRAP), "utf-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = null;
                if (TextUtils.isEmpty(base64Str)) {
                    JsonResponseHandler.ResponseListener listener = landingPageHandler.listener;
                    if (listener != null) {
                        ((ClipboardLinkCallback) listener).onResult(JsonResponseHandler.ResultCode.FAIL);
                    }
                    landingPageHandler.handleResponse(null);
                } else {
                    try {
                        // Text that is not a JSON object reports FAIL, clears the clipboard and
                        // returns at once.
                        jsonObject = new JSONObject(base64Str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        JsonResponseHandler.ResponseListener listener = landingPageHandler.listener;
                        if (listener != null) {
                            ((ClipboardLinkCallback) listener).onResult(failCode);
                        }
                        landingPageHandler.handleResponse(null);
                        AppUtils.clearClipboard(activity);
                        return;
                    }
                    String type = jsonObject.optString("type");
                    if (TextUtils.isEmpty(type)) {
                        JsonResponseHandler.ResponseListener listener = landingPageHandler.listener;
                        if (listener != null) {
                            ((ClipboardLinkCallback) listener).onResult(failCode);
                        }
                        landingPageHandler.handleResponse(null);
                        AppUtils.clearClipboard(activity);
                    } else {
                        // optInt gives 0 for a missing or non-numeric pageId, so such links fail
                        // here; a pageId of 12 goes on.
                        long pageId = jsonObject.optInt("pageId");
                        if (pageId <= 0) {
                            JsonResponseHandler.ResponseListener listener = landingPageHandler.listener;
                            if (listener != null) {
                                ((ClipboardLinkCallback) listener).onResult(failCode);
                            }
                            landingPageHandler.handleResponse(null);
                            AppUtils.clearClipboard(activity);
                        } else {
                            AgentHelper.getInstance().logBehaviorEvent("ground_app_get_succ");
                            // The handler gets the payload before navigation, and navigation
                            // errors below do not undo this.
                            landingPageHandler.handleResponse(jsonObject);

                            try {
                                // An unknown type opens nothing yet still counts as success: the
                                // clipboard is cleared and SUCC is reported.
                                if (type.equals("bookDetail")) {
                                    NovelDetailsActivity.openDetails(activity, jsonObject.optLong("bookId"));
                                } else if (type.equals("yearEndAct")) {
                                    // The vote flow opens only with a loaded config whose
                                    // year_end_switch is 1 and a currentCode other than 10003;
                                    // otherwise this branch does nothing.
                                    if (AppUtils.getInstance().getConfigRepository().getConfig() == null
                                            || AppUtils.getInstance().getConfigRepository().getConfig().year_end_switch != 1
                                            || AdErrorCodes.currentCode == (10003)) {

                                    } else {
                                        long bookId = jsonObject.optLong("bookId");
                                        AgentHelper.getInstance().logBehaviorEvent("clipboard_book_get_succ");

                                        long actId = jsonObject.optLong("actId");
                                        String uid = jsonObject.optString("uid");
                                        // The vote link is reported twice, once as open and once
                                        // as jump, before details open with from_type 1.
                                        VoteLinkEvent.report(actId, bookId, uid,"open");
                                        VoteLinkEvent.report(actId, bookId, uid, "jump");

                                        activity.startActivity(new Intent(activity, NovelDetailsActivity.class).putExtra("book_id", bookId).putExtra("from_type", 1));
                                    }
                                } else {
                                    if (type.equals("bookRead")) {
                                        long bookId = jsonObject.optLong("bookId");
                                        int chapter = jsonObject.optInt("chapter");
                                        int isLastPage = jsonObject.optInt("isLastPage");
                                        // The link's chapter is shifted down by one: chapter 5
                                        // becomes position 4, and a missing chapter becomes -1.
                                        activity.startActivity(new Intent(activity, ReadActivity.class).putExtra("extra_book_id", bookId)
                                                .putExtra("extra_chapter_pos", chapter - 1)
                                                .putExtra("extra_is_last_page", isLastPage));
                                    }
                                }
                            } catch (Exception e) {
                                // Navigation errors are only printed, so the clipboard is still
                                // cleared and SUCC still reported.
                                e.printStackTrace();
                            }

                            AppUtils.clearClipboard(activity);
                            JsonResponseHandler.ResponseListener listener = landingPageHandler.listener;
                            if (null != listener) {
                                listener.onResult(JsonResponseHandler.ResultCode.SUCC);
                            }
                        }
                    }

                }
            }
        } else {
            // This failure path leaves the clipboard untouched.
            JsonResponseHandler.ResponseListener listener = landingPageHandler.listener;
            if (listener != null) {
                ((ClipboardLinkCallback) listener).onResult(JsonResponseHandler.ResultCode.FAIL);
            }
            landingPageHandler.handleResponse(null);
        }
    }

    /**
     * An inner class so it can reach the enclosing runnable's activity; it runs on both success
     * and failure results.
     */
    class ClipboardLinkCallback implements JsonResponseHandler.ResponseListener {

        @Override
        public void onResult(JsonResponseHandler.ResultCode code) {
            MainActivity activity = ClipboardDeepLinkRunnable.this.activity;
            Objects.requireNonNull(activity);
            // Turns on the Facebook SDK's auto init, finishes its initialisation, then asks it
            // for a deferred app link; FacebookDeepLinkListener receives it with this result code.
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            Context appContext = activity.getApplicationContext();
            // The result code travels in the completion handler, since the fetch itself only takes
            // the context.
            FacebookDeepLinkListener completionHandler = new FacebookDeepLinkListener(activity, code);
            AppLinkData.fetchDeferredAppLinkData(appContext, completionHandler);
        }
    }
}
