/*
 * Marks a replied feedback entry as read on click, saves the read ids, refreshes the list, and
 * after one second recomputes the global unread flag. In every case it then reports the entry id
 * to the adapter's listener.
 */
package app.novel.person.ui;

import android.os.Handler;
import android.view.View;

import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo;

import app.core.CoreModule;
import g.e.a.d.prompt.UserStatusHelper;
import app.settings.UserSettings;
import app.util3.tools.SharedPrefs;
import app.util3.tools.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackItemClickListener implements View.OnClickListener {

	public final FeedbackBriefInfo info;
	public final FeedbackBriefAdapter adapter;

	public FeedbackItemClickListener(FeedbackBriefAdapter adapter, FeedbackBriefInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (info.status == 1) {
			List<Long> ids = UserSettings.getInstance().getFeedbackIds();
			if (ids == null) {
				ids = new ArrayList<>();
			}
			// Only the first click on a given replied entry saves anything; repeat clicks and
			// status 0 entries go straight to the listener.
			if (!ids.contains(info.id)) {
				ids.add(info.id);
				// 保存已读的反馈 id
				SharedPrefs prefs = SharedPrefs.getInstance(CoreModule.appContext);
				String json = JsonUtils.gson.toJson(ids);
				// Ids are stored as a JSON array under SAVE_FEEDBACK_ID, replacing the whole
				// previous value.
				SharedPrefs.putString(prefs.preferences, "SAVE_FEEDBACK_ID", json);
				adapter.notifyDataSetChanged();
				// 延迟 1 秒后计算反馈红点
				final List<Long> snapshot = ids;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						boolean hasUnread = false;
						// The scan stops at the first replied entry not yet read, and hasUnread
						// stays false when every replied entry has been read.
						for (int i=0; i<adapter.feedbackList.size(); i++) {
							FeedbackBriefInfo info = adapter.feedbackList.get(i);
							if (info.status == 1 && !snapshot.contains(info.id)) {
								hasUnread = true;
								break;
							}
						}
						UserStatusHelper.hasFeedback.setValue(hasUnread);
					}
				}, 1000);

			}
		}
		adapter.listener.onFeedbackRead(info.id);
	}
}
