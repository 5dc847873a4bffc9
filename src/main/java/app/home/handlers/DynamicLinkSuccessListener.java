/*
 * Acts on a Firebase pending dynamic link opened from MainActivity. It closes dialogs through the
 * event bus, reads bookId and chapterId from the link's query, and either opens book details
 * directly or loads the book through the repository with a ChapterIndexCallback that carries the
 * chapter index and the Google handler. Both routes mark a NORMAL user as GOOGLE and log the two
 * deep-link events; any parse failure is swallowed.
 */
package app.home.handlers;

import android.net.Uri;
import android.text.TextUtils;

import app.promo.GoogleHandler;
import app.promo.HandlerRegistry;
import app.promo.ChapterIndexCallback;
import app.settings.DeeplinkSource;
import app.settings.UserSettings;
import app.novel.analytics.AgentHelper;
import app.util2.AppUtils;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import app.util3.event.EventBus;

import java.util.Objects;
import java.util.Set;

/**
 * Opens the book details or a chapter named by a pending dynamic link.
 */
public class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
    public final MainActivity activity;

    public DynamicLinkSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData data) {
        // A null result skips everything, including the close_dialog post.
        if (data != null) {
            Uri deepLink = data.getLink();
            EventBus eventBus = EventBus.getInstance();
            String bookId = "";
            // The close event goes out before the link is checked, so dialogs close even for links
            // that open nothing.
            eventBus.post("", "close_dialog");
            HandlerRegistry handlerRegistry = HandlerRegistry.instance;
            HandlerRegistry handlerRegistry1 = HandlerRegistry.instance;
            GoogleHandler googleHandler = (GoogleHandler) HandlerRegistry.getHandler(HandlerRegistry.EntryPoint.GG);
            MainActivity activity = this.activity;
            // A missing GG handler throws here, before the link is read.
            Objects.requireNonNull(googleHandler);
            DeeplinkSource google = DeeplinkSource.GOOGLE;
            DeeplinkSource normal = DeeplinkSource.NORMAL;
            // Links without a scheme, or without query parameters, are ignored.
            if (deepLink != null && deepLink.getScheme() != null) {
                Set<String> parameterNames = deepLink.getQueryParameterNames();
                if (!parameterNames.isEmpty()) {
                    String chapterId = "";
                    // Each name appears once in the set; a repeated parameter yields its first
                    // value.
                    for (String name : parameterNames) {
                        if (name.equals("bookId")) {
                            bookId = deepLink.getQueryParameter(name);
                        }
                        if (name.equals("chapterId")) {
                            chapterId = deepLink.getQueryParameter(name);
                        }
                    }
                    try {
                        // A chapterId without a bookId matches neither branch and opens nothing.
                        if (!TextUtils.isEmpty(bookId) && TextUtils.isEmpty(chapterId)) {
                            // Only a NORMAL user type is changed; any other type is kept.
                            if (UserSettings.getInstance().getUserType() == normal) {
                                UserSettings.getInstance().setUserType(google);
                            }
                            // A non-numeric bookId such as 12a throws here and is caught below, so
                            // no events are logged.
                            NovelDetailsActivity.openDetails(activity, Long.parseLong(bookId));
                            AgentHelper.getInstance().logBehaviorEvent("google_deeplink");
                            AgentHelper.getInstance().logBehaviorEvent("google_deeplink_jump");
                        } else if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
                            if (UserSettings.getInstance().getUserType() == normal) {
                                UserSettings.getInstance().setUserType(google);
                            }
                            long parsedBookId = Long.parseLong(bookId);
                            // The chapterId is parsed as an int and passed on unchanged: 3 stays
                            // 3.
                            int chapterIndex = Integer.parseInt(chapterId);
                            AppUtils.getInstance().getBookRepository().getBookInfo(parsedBookId,
                                    new ChapterIndexCallback(googleHandler, activity, chapterIndex));
                            AgentHelper.getInstance().logBehaviorEvent("google_deeplink");
                            AgentHelper.getInstance().logBehaviorEvent("google_deeplink_jump");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
