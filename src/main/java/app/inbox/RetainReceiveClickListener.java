/*
 * On click, posts an empty request to the retain receive endpoint. The response goes through
 * RetainReceiveCallback, which also gets the book repository, to an AwardReceiveCallback bound to
 * this row's holder.
 */
package app.inbox;

import android.view.View;

import java.util.HashMap;

import app.util2.AppUtils;
import app.book.remote.BookRepository;
import app.core.http.HttpClient;
import app.settings.ApiConfig;

public final class RetainReceiveClickListener implements View.OnClickListener {
  public final InboxAdapter.ItemHolder holder;

  @Override
  public final void onClick(View it) {
    InboxAdapter.ItemHolder itemHolder = holder;
    BookRepository repository = AppUtils.getInstance().getBookRepository();
    AwardReceiveCallback callback = new AwardReceiveCallback(itemHolder);
    String baseUrl = ApiConfig.primaryApiUrl;
    // The body map is sent empty, so nothing in the request names the row.
    HashMap<String, Object> map = new HashMap<>();
    HttpClient.getInstance().post("/retain/receive", map, new app.book.remote.RetainReceiveCallback(repository, callback));
  }

  public RetainReceiveClickListener(InboxAdapter.ItemHolder itemHolder) {
    this.holder = itemHolder;
  }
}
