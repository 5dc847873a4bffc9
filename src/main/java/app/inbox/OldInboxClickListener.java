/*
 * Opens the book details screen for a book id when an item of the book scroll adapter is clicked.
 * It logs an event when the adapter is on its last page and reports the click with the adapter's
 * message id and push type. For status 3 it adds from_type 2 and the retainLogsId from the welfare
 * JSON body. The clicked view comes from a shared holder and supplies the context.
 */
package app.inbox;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;

import org.json.JSONObject;

import app.novel.analytics.AgentHelper;
import app.report.event.AppMessageEvent;
import kotlin.jvm.internal.Ref;

public final class OldInboxClickListener implements View.OnClickListener {
  public final InboxAdapter.BookScrollAdapter holder;
  public final Ref.ObjectRef view;
  public final long bookId;

  @Override
  public final void onClick(View it) {
    InboxAdapter.BookScrollAdapter bookScrollAdapter = holder;
    Ref.ObjectRef objectRef = view;
    long j = bookId;
    InboxAdapter.BookScrollAdapter bookScrollAdapter2 = bookScrollAdapter;
    Ref.ObjectRef objectRef2 = objectRef;
    if (bookScrollAdapter2.isLastPage) {
      AgentHelper.getInstance().logEvent("inbox_old_click");
    }
    InboxMsg inboxMsg = bookScrollAdapter2.message;
    // A missing message reports id 0 and the push type as the string null.
    long id = inboxMsg != null ? inboxMsg.getId() : 0L;
    InboxMsg inboxMsg2 = bookScrollAdapter2.message;
    AppMessageEvent.report(id, String.valueOf(inboxMsg2 != null ? inboxMsg2.getPush_type() : null), "click");
    if (bookScrollAdapter2.status == 3) {
      String retainLogsId = "";
      // A missing key or invalid JSON throws, and the catch leaves retainLogsId empty so the
      // screen still opens.
      try {
        if (bookScrollAdapter2.welfareBody != null) {
          retainLogsId = new JSONObject(bookScrollAdapter2.welfareBody).getString("retainLogsId");
        }
      } catch (Exception e) {
        retainLogsId = "";
      }
      ((View) objectRef2.element).getContext().startActivity(new Intent(((View) objectRef2.element).getContext(), NovelDetailsActivity.class)
          .putExtra("book_id", j)
          .putExtra("from_type", 2)
          .putExtra("retainLogsId", retainLogsId));
      // Returning here means only the status-3 intent is started; other statuses send only the
      // book id.
      return;
    }
    ((View) objectRef2.element).getContext().startActivity(new Intent(((View) objectRef2.element).getContext(), NovelDetailsActivity.class)
        .putExtra("book_id", j));
  }

  public OldInboxClickListener(InboxAdapter.BookScrollAdapter bookScrollAdapter, Ref.ObjectRef objectRef, long j) {
    this.holder = bookScrollAdapter;
    this.view = objectRef;
    this.bookId = j;
  }
}
