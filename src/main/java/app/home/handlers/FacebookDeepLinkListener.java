/*
 * Handles the deferred Facebook app link result for the main screen. When link data arrives, it
 * closes the open dialog and marks a NORMAL user as FACEBOOK. It then reads the bookId and
 * chapterId query parameters and either opens the book or jumps to the chapter, and adds the book
 * to the shelf. When no link data arrives, it may request the new-user book list and hand it to
 * the presenter through NewUserCallback.
 */
package app.home.handlers;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.cylerix.android.novel.home.MainActivity;
import com.facebook.applinks.AppLinkData;
import app.promo.DeepLinkOpener;
import app.promo.FacebookHandler;
import app.promo.HandlerRegistry;
import app.promo.JsonResponseHandler;
import app.settings.DeeplinkSource;
import app.settings.UserSettings;
import app.novel.analytics.AgentHelper;
import app.book.remote.BookNewUserCallback;
import app.book.remote.BookRepository;
import app.novel.reader.purchase.NewUserCallback;
import app.novel.reader.purchase.PopUpPresenter;
import app.promo.ChapterJumpCallback;
import app.util3.event.EventBus;
import app.util3.log.AppLog;
import app.util3.tools.SharedPrefs;
import app.util2.AppUtils;
import app.core.http.HttpClient;

import java.util.HashMap;

public class FacebookDeepLinkListener implements AppLinkData.CompletionHandler {

    public final MainActivity mainActivity;

    public final JsonResponseHandler.ResultCode linkState;

    public FacebookDeepLinkListener(MainActivity activity, JsonResponseHandler.ResultCode resultCode) {
        mainActivity = activity;
        linkState = resultCode;
    }


    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        // NORMAL is tested twice below: once to relabel the user's source, and once to gate the
        // new-user request.
        DeeplinkSource normalSource = DeeplinkSource.NORMAL;
        long input;
        if (appLinkData != null) {
            // This is posted before the SUCC check, so the dialog is closed even when the link is
            // then ignored.
            EventBus.getInstance().post("", "close_dialog");
            AppLog.print("facebook成功");
            // With a SUCC result code, the link data is not acted on beyond the close event and
            // the log line.
            if (linkState == JsonResponseHandler.ResultCode.SUCC) {
                return;
            }

            // Only NORMAL users are relabelled; any other source is kept.
            if (UserSettings.getInstance().getUserType() == normalSource) {
                UserSettings.getInstance().setUserType(DeeplinkSource.FACEBOOK);
            }

            AgentHelper.getInstance().logBehaviorEvent("facebook_deeplink");

            Uri targetUri = appLinkData.getTargetUri();
            FacebookHandler fbHandler = (FacebookHandler) HandlerRegistry.getHandler(HandlerRegistry.EntryPoint.FB);
            Activity activity = mainActivity;
            if (activity != null) {
                String paramBookId = targetUri.getQueryParameter("bookId");
                String paramChapterId = targetUri.getQueryParameter("chapterId");
                try {
                    // For example, "bookId=42" with no chapterId takes this branch and
                    // "bookId=42&chapterId=7" takes the next one. A link without a bookId takes
                    // neither branch, so nothing opens.
                    if (!TextUtils.isEmpty(paramBookId) && TextUtils.isEmpty(paramChapterId)) {
                        activity.runOnUiThread(new DeepLinkOpener(fbHandler, paramBookId, activity));
                        // The opener has already been posted, so a non-numeric id still opens it.
                        // The parse then throws, which skips the shelf add and both jump events.
                        input = Long.parseLong(paramBookId);
                        // The linked book is put on the user's shelf.
                        AppUtils.getInstance().getBookRepository().addToShelf(input, null);
                        AgentHelper.getInstance().logBehaviorEvent("facebook_deeplink_jump_details");
                        AgentHelper.getInstance().logBehaviorEvent("facebook_deeplink_jump");
                    } else if (!TextUtils.isEmpty(paramBookId) && !TextUtils.isEmpty(paramChapterId)) {
                        BookRepository repository = AppUtils.getInstance().getBookRepository();
                        long bookId = Long.parseLong(paramBookId.trim());
                        // The book info is fetched first; ChapterJumpCallback receives the chapter
                        // id as an unparsed string.
                        repository.getBookInfo(bookId, new ChapterJumpCallback(fbHandler, activity, paramChapterId));
                        input = Long.parseLong(paramBookId);
                        AppUtils.getInstance().getBookRepository().addToShelf(input, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AgentHelper.getInstance().logBehaviorEvent("fbScheme_fail");
                }
            }

        } else {
            UserSettings settings = UserSettings.getInstance();

            // The in-memory flag is read from the "save_book_new_user" preference, default false,
            // only while it is still false.
            if (!settings.bookNewUser) {
                MainActivity activity = mainActivity;
                settings.bookNewUser = SharedPrefs.get(activity).preferences.getBoolean("save_book_new_user", false);
            }
            // The request goes out only for users who are not yet marked bookNewUser and whose
            // source is still NORMAL.
            if (!settings.bookNewUser && UserSettings.getInstance().getUserType() == normalSource) {
                MainActivity activity = mainActivity;
                PopUpPresenter presenter = (PopUpPresenter) activity.presenter;
                BookRepository repository = AppUtils.getInstance().getBookRepository();
                NewUserCallback newUserCallback = new NewUserCallback(presenter, activity);
                // The request is sent with an empty parameter map; BookNewUserCallback passes the
                // result through the repository to NewUserCallback.
                HttpClient.getInstance().request("/book/listBookByNewUser", new HashMap<String, Object>(),
                    new BookNewUserCallback(repository, newUserCallback));
            }
        }
    }
}
