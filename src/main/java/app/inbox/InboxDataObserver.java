/*
 * Runs whenever inbox data changes. It copies the merged message list from the shared InboxManager
 * into the adapter, sets load-more and the adapter's end flag from InboxManager.needRefresh, and
 * redraws. It then scrolls once to the message whose id equals the fragment's lastRefreshTime,
 * logs success or failure by item count, hides an empty list, reports the load time once, and
 * closes the host's progress dialog.
 */
package app.inbox;

import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;
import com.cylerix.android.novel.wallet.view.data.entity.WholeInbox;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import app.novel.misc.NovelHelper;
import app.novel.webview.BaseActivity;
import app.novel.analytics.AgentHelper;
import app.report.event.ModuleTimeEvent;

public final class InboxDataObserver implements Observer {
  public final InboxFragment fragment;

  @Override
  public final void onChanged(Object obj) {
    int i = InboxFragment.initialFlag;
    InboxFragment inboxFragment = fragment;
    WholeInbox currentInbox = InboxManager.instance.getCurrentInbox();
    InboxAdapter inboxAdapter = inboxFragment.adapter;
    ArrayList<InboxMsg> mergeList = currentInbox.getMergeList();
    inboxAdapter.messages = mergeList;
    LRecyclerView lRecyclerView = (LRecyclerView) inboxFragment.getCachedView(R.id.rv);
    if (lRecyclerView != null) {
      // The same needRefresh flag drives both load-more here and isEnd below.
      lRecyclerView.setLoadMoreEnabled(InboxManager.needRefresh);
    }
    InboxAdapter inboxAdapter2 = inboxFragment.adapter;
    inboxAdapter2.isEnd = InboxManager.needRefresh;
    inboxAdapter2.notifyDataSetChanged();
    // Scroll to the pending message once, if it is in the list
    long lastRefreshTime = inboxFragment.lastRefreshTime;
    // Zero means there is no pending target. The value is cleared to 0 after one attempt, whether
    // or not a match was found.
    if (lastRefreshTime != 0) {
      Iterator it = inboxFragment.adapter.messages.iterator();
      int i2 = 0;
      // Linear search for the first matching id, giving -1 when there is none. For example, ids 5,
      // 9 and 12 with target 9 give index 1.
      while (true) {
        if (it.hasNext()) {
          if (((InboxMsg) it.next()).getId() == lastRefreshTime) {
            break;
          }
          i2++;
        } else {
          i2 = -1;
          break;
        }
      }
      if (i2 != -1) {
        RecyclerView recyclerView = (LRecyclerView) inboxFragment.getCachedView(R.id.rv);
        if (recyclerView != null) {
          recyclerView.scrollToPosition(i2);
        }
      }
      inboxFragment.lastRefreshTime = 0;
    }
    if (inboxFragment.adapter.getItemCount() > 0) {
      AgentHelper.getInstance().logEvent("inbox_loading_succ");
    } else {
      AgentHelper.getInstance().logEvent("inbox_loading_fail");
    }
    LRecyclerView lRecyclerView2 = (LRecyclerView) inboxFragment.getCachedView(R.id.rv);
    if (lRecyclerView2 != null) {
      // 4 is View.INVISIBLE and 0 is View.VISIBLE, so an empty list keeps its layout space but is
      // not drawn.
      lRecyclerView2.setVisibility(inboxFragment.adapter.getItemCount() <= 0 ? 4 : 0);
    }
    // startTime is set to -1 after reporting, so each positive start time yields one timing event,
    // measured in elapsed-realtime milliseconds.
    if (inboxFragment.startTime > 0) {
      NovelHelper.Companion helper = NovelHelper.instance;
      long elapsedRealtime = SystemClock.elapsedRealtime() - inboxFragment.startTime;
      ModuleTimeEvent moduleTimeEvent = new ModuleTimeEvent();
      moduleTimeEvent.duration = elapsedRealtime;
      moduleTimeEvent.module = "inbox_load_time";
      AgentHelper.getInstance().logTimedEvent(moduleTimeEvent);
      inboxFragment.startTime = -1;
    }
    FragmentActivity activity = inboxFragment.getActivity();
    // Only a BaseActivity host has a progress dialog to close. Any other host, or a null activity
    // when the fragment is detached, skips this step.
    if (!(activity instanceof BaseActivity)) {
      activity = null;
    }
    BaseActivity baseActivity = (BaseActivity) activity;
    if (baseActivity != null) {
      baseActivity.closeProgressDialog();
    }
  }

  public InboxDataObserver(InboxFragment fragment) {
    this.fragment = fragment;
  }
}
