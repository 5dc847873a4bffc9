/*
 * Handles the result of creating a comment. On success it clears the presenter's saved rating and
 * draft, logs interaction and behavior events, and shows the score with the new comment id. On
 * error code 16006 with an Activity context, it opens a confirmation dialog that can resend with
 * publish 0 or reopen the reply dialog. Other error codes go to showTabIndex.
 */
package app.gift;

import android.app.Activity;
import android.content.Context;

import com.cylerix.android.novelcore.comment.entity.CommentUploadSuccessInfo;

import app.comment.details.CommentConfirmDialog;
import app.util3.common.callback.ResultCallback;
import app.novel.analytics.AgentHelper;
import app.novel.book.dialog.DetailsView;
import app.report.event.InteractiveLinkEvent;
import app.util.StringUtils;

public class CommentReplyCallback implements ResultCallback {
  public final BookDetailPresenter presenter;
  public final String replyId;
  public final float score;
  public final String content;
  public final Context context;

  public CommentReplyCallback(BookDetailPresenter presenter, String id, float score, String content,
      Context context) {
    this.presenter = presenter;
    this.replyId = id;
    this.score = score;
    this.content = content;
    this.context = context;
  }

  @Override
  public void onSuccess(Object o) {
    CommentUploadSuccessInfo data = (CommentUploadSuccessInfo) o;
    if (presenter.view == null || presenter.view.get() == null) {
      return;
    }

    // Resetting here makes the next reply dialog open with rating 0 and empty text.
    presenter.selectedIndex = 0;
    presenter.draftContent = "";
    InteractiveLinkEvent ev = new InteractiveLinkEvent();
    // replyId is parsed as a long for the event's bookId; when replyId is null the field is left
    // unset.
    if (replyId != null) {
      ev.bookId = Long.parseLong(replyId);
    }
    ev.action = "comment";
    AgentHelper.getInstance().logIggEvent(ev);
    AgentHelper.getInstance().logBehaviorEvent("review_reply_suc");
    ((DetailsView) presenter.view.get()).showScore(true, score, content, data.comment_id);
  }

  @Override
  public void onError(int errorCode, String errorMessage) {
    if (presenter.view == null || presenter.view.get() == null) {
      return;
    }

    if (errorCode == 16006) {
      // With a context that is not an Activity, code 16006 produces no visible response.
      if (context instanceof Activity) {
        CommentConfirmDialog dialog = CommentConfirmDialog.show((Activity) context);
        dialog.listener = new CommentConfirmDialog.CommentConfirmListener() {
          @Override
          public void onPublish() {
            // Resends the same content, score and replyId, but with publish 0 instead of the first
            // call's 1.
            BookDetailPresenter.sendComment(presenter, 0, context, content, score, replyId);
          }

          @Override
          public void onModify() {
            String bookId = StringUtils.newBuilderFromString("").append(replyId).toString();
            // If the presenter's dialog is still showing, this call closes it instead of opening a
            // new one.
            presenter.showReplyDialog(context, bookId);
          }
        };
      }
    } else {
      ((DetailsView) presenter.view.get()).showTabIndex(errorCode);
    }
  }
}
