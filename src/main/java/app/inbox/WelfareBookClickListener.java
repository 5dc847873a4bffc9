/*
 * Opens the book details screen for the captured book when a welfare item is clicked. A message
 * whose is_specified is 3 also passes from_type 2 and the retainLogsId from the welfare JSON body;
 * any other value, including null, passes only the book id.
 */
package app.inbox;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import org.json.JSONObject;

public final class WelfareBookClickListener implements View.OnClickListener {
  public final InboxMsg msg;
  public final InboxAdapter.ItemHolder holder;
  public final BookInfo book;

  @Override
  public final void onClick(View it) {
    InboxMsg inboxMsg = msg;
    InboxAdapter.ItemHolder itemHolder = holder;
    BookInfo bookInfo = book;
    InboxMsg inboxMsg2 = inboxMsg;
    InboxAdapter.ItemHolder itemHolder2 = itemHolder;
    BookInfo bookInfo2 = bookInfo;
    Integer isSpecified = inboxMsg2.is_specified();
    // For example, is_specified 1 or null opens details with book_id alone.
    if (isSpecified == null || isSpecified.intValue() != 3) {
      Context context = holder.itemView.getContext();
      itemHolder2.itemView.getContext().startActivity(new Intent(context, NovelDetailsActivity.class)
          .putExtra("book_id", bookInfo2.book_id));
    } else {
      String retainLogsId = "";
      // A missing body, invalid JSON or absent key leaves retainLogsId empty, so the screen still
      // opens.
      try {
        if (inboxMsg2.getWelfare_msg_body() != null) {
          retainLogsId = new JSONObject(inboxMsg2.getWelfare_msg_body()).getString("retainLogsId");
        }
      } catch (Exception e) {
        retainLogsId = "";
      }
      // These extras match the ones OldInboxClickListener sends for status 3.
      holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), NovelDetailsActivity.class)
          .putExtra("book_id", book.book_id)
          .putExtra("from_type", 2)
          .putExtra("retainLogsId", retainLogsId));
    }
  }

  public WelfareBookClickListener(InboxMsg inboxMsg, InboxAdapter.ItemHolder itemHolder, BookInfo bookInfo) {
    this.msg = inboxMsg;
    this.holder = itemHolder;
    this.book = bookInfo;
  }
}
