/*
 * Drives a book detail screen: it requests the gift ranking and comment counts and passes the
 * results to the view held in the inherited view field. Each callback checks that view and its
 * get() for null before use, because a response can arrive after the screen has gone. It also
 * manages a single rating/reply dialog whose rating index and draft text are kept between
 * openings. Submitting goes through sendComment, and its CommentReplyCallback resets that saved
 * state on success.
 */
package app.gift;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.comment.entity.CommentCountInfo;

import app.api.gift.GiftRankHandler;
import app.api.gift.GiftRemoteSource;
import app.settings.ApiConfig;
import app.util3.common.callback.ResultCallback;
import app.util3.mvp.BasePresenter;
import app.core.http.HttpClient;
import app.novel.book.dialog.DetailsView;
import app.novel.book.dialog.RatingInputDialog;
import app.novel.comment.request.CommentApi;
import app.novel.misc.NovelHelper;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookDetailPresenter<T extends DetailsView> extends BasePresenter<T> {
  /**
   * At most one dialog is tracked; showReplyDialog closes it if it is showing and otherwise
   * replaces it.
   */
  public RatingInputDialog dialog;
  /**
   * Rating index and draft text are restored into each new dialog and reset to 0 and "" by
   * CommentReplyCallback after a successful send.
   */
  public int selectedIndex = 0;
  public String draftContent = "";

  public BookDetailPresenter() {
    new ArrayList<>();
  }

  /**
   * Posts book_id with the common params to "/gift/rank" and lets GiftRankHandler deliver the
   * result to the callback; a null list is dropped silently, and any error shows the gift rank
   * error state.
   */
  public void loadGiftRank(long bookId) {
    GiftRemoteSource giftSource = AppUtils.getInstance().getOrCreateModule(GiftRemoteSource.class);
    ResultCallback callback = new ResultCallback() {
      @Override
      public void onError(int code, String reason) {
        if (BookDetailPresenter.this.view == null || BookDetailPresenter.this.view.get() == null) {
          return;
        }
        BookDetailPresenter.this.view.get().showGiftRankError();
      }

      @Override
      public void onSuccess(Object o) {
        List data = (List) o;
        if (BookDetailPresenter.this.view == null || BookDetailPresenter.this.view.get() == null
            || data == null) {
          return;
        }
        BookDetailPresenter.this.view.get().showGiftRank(data);
      }
    };
    Map<String, Object> params = ApiConfig.buildCommonParams();
    Long boxedBookId = bookId;
    params.put("book_id", boxedBookId);
    HttpClient.getInstance().request("/gift/rank", params, new GiftRankHandler(giftSource, callback));
  }

  /**
   * Lazily created cache from book id to comment counts; it stores only non-null results.
   */
  public HashMap<Long, CommentCountInfo> commentCounts;

  /**
   * Checks run in order: with no view nothing happens, with comments hidden the total is set to
   * GONE, and with cache true and a cached entry for bookInfoId that entry is shown without a
   * request. Otherwise it fetches from the network; for example cache=false always refetches and
   * overwrites the entry.
   */
  public void loadCommentCount(final int type, final long bookInfoId, boolean cache) {
    if (this.view == null || this.view.get() == null) {
      return;
    }

    if (!NovelHelper.Companion.isCommentShown()) {
      this.view.get().showCommentTotal(View.GONE);
      return;
    }

    if (cache && commentCounts != null) {
      CommentCountInfo commentCountInfo = commentCounts.get(bookInfoId);
      if (commentCountInfo != null) {
        this.view.get().showCommentCount(commentCountInfo);
        return;
      }
    }
    AppUtils.getInstance().getCommentApi().getCommentList(type, 5, bookInfoId, "",
        new ResultCallback() {
          @Override
          public void onSuccess(Object o) {
            CommentCountInfo data = (CommentCountInfo) o;
            if (BookDetailPresenter.this.view == null || BookDetailPresenter.this.view.get() == null) {
              return;
            }

            // Created here so the map exists after the first successful response even if no
            // earlier cached call made it.
            if (commentCounts == null) {
              commentCounts = new HashMap<>();
            }

            // A null result is still passed to showCommentCount but is not cached, so the next
            // cached call refetches it.
            if (data != null) {
              commentCounts.put(bookInfoId, data);
            }
            BookDetailPresenter.this.view.get().showCommentCount(data);
          }

          @Override
          public void onError(int code, String reason) {
            if (BookDetailPresenter.this.view == null || BookDetailPresenter.this.view.get() == null) {
              return;
            }
            BookDetailPresenter.this.view.get().showEmpty();
          }
        });
  }

  /**
   * Works as a toggle: if a dialog is showing it is dismissed and cancelled and no new one opens;
   * otherwise a fresh dialog is built for replyId.
   */
  public void showReplyDialog(final Context context, final String replyId) {
    if (dialog != null && dialog.isShowing()) {
      if (dialog != null) {
        if (dialog.isShowing()) {
          dialog.dismiss();
        }
        dialog.cancel();
      }
      return;
    }

    dialog = new RatingInputDialog(context, R.style.dialog);
    dialog.listener = new RatingInputDialog.RatingDialogListener() {
      @Override
      public void onRatingChanged(int index) {
        selectedIndex = index;
      }

      @Override
      public void onTextSubmit(String content) {
        draftContent = content;
      }

      @Override
      public void onRatingSubmit(String content, float score) {
        // Publishes with flag 1; CommentReplyCallback can resend the same text with flag 0 after
        // the user confirms.
        BookDetailPresenter.sendComment(BookDetailPresenter.this, 1,
            context, content, score, replyId);
      }

      @Override
      public void dismiss() {

      }
    };
    // Reopening shows the rating and text saved by the listener callbacks above.
    dialog.setRating(selectedIndex);
    dialog.setInputText(draftContent);
    dialog.show();
  }

  /**
   * Static, with the presenter passed in, so CommentReplyCallback can call it again from its
   * confirmation dialog.
   */
  public static void sendComment(BookDetailPresenter presenter, int publish, Context context,
      String content, float score, String replyId) {
    new CommentApi()
        .createComment(publish, content, score, replyId, "",
            new CommentReplyCallback(presenter, replyId, score, content, context));
  }
}
