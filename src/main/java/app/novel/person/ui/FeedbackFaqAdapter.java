/*
 * Binds FAQ categories to rows, each with a localized title, an icon and a nested list of its
 * questions. The title comes from classify_str, a JSON map from language code to name, looked up
 * with the current app language. The nested FaqAdapter starts with at most two questions. The pull
 * icon's ExpandToggleListener receives the full and shortened lists and a shared one-element flag
 * so it can switch between them.
 */
package app.novel.person.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.common.entity.FaqInfo;
import com.cylerix.android.novelcore.common.entity.Feedbackdata;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;

import app.novel.image.ImageLoader;
import app.novel.json.StringMapTypeToken;
import app.novel.misc.NovelHelper;
import app.util2.AppUtils;
import app.util3.tools.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackFaqAdapter extends RecyclerView.Adapter {
	
	public Context context;
	public List<Feedbackdata> feedbackList;
	public View inflatedView;

	public FeedbackFaqAdapter(Context context, List<Feedbackdata> feedbackList) {
		this.context = context;
		this.feedbackList = feedbackList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		inflatedView = LayoutInflater.from(context).inflate(R.layout.item_feedback_faq_list, parent, false);
		return new FaqViewHolder(inflatedView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FaqViewHolder viewHolder = (FaqViewHolder) holder;

		Feedbackdata info = feedbackList.get(position);
		String title = "";
		if (!TextUtils.isEmpty(info.classify_str)) {
			// classify_str 为按语言区分的名称映射
			Type type = new StringMapTypeToken().getType();
			// Example: a map with keys "en" and "id" looked up with language "fr" gives null,
			// which the next check turns into an empty title.
			title = (String) ((HashMap) JsonUtils.gson.fromJson(info.classify_str, type)).get(AppUtils.getAppLanguage());
			if (title == null) {
				title = "";
			}
		}
		viewHolder.titleView.setText(title);

		String url = "";
		// The image URL is built from classify_pic only when config info is loaded; otherwise the
		// empty URL goes to the loader.
		ConfigInfo configInfo = AppUtils.getInstance().getConfigManager().getConfigInfo();
		if (configInfo != null) {
			url = NovelHelper.Companion.getImageUrl(info.classify_pic);
		}
		ImageLoader.load(context, url, false, false, -1, false, false, 0).into(viewHolder.icon);

		// recycleView 数据处理
		final List<FaqInfo> list = info.auto_feedback_list_vos;
		List<FaqInfo> items = new ArrayList<>();
		// Example: five questions give a new list of the first two, while two or fewer reuse the
		// original list object itself.
		if (list.size() > 2) {
			items.add(list.get(0));
			items.add(list.get(1));
		} else {
			items = list;
		}

		// A new adapter and layout manager are made on every bind, replacing whatever a recycled
		// row held.
		final FaqAdapter faqAdapter = new FaqAdapter(context, items);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		viewHolder.faqRecyclerView.setLayoutManager(layoutManager);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		viewHolder.faqRecyclerView.setAdapter(faqAdapter);

		// 设置是否展开
		final boolean[] isShow = {true};
		// The one-element array lets the listener flip the state across clicks, because a captured
		// local can't be reassigned; it starts true on each bind.
		viewHolder.pullIcon.setOnClickListener(new ExpandToggleListener(this, isShow, viewHolder, faqAdapter, list, items));
	}

	@Override
	public int getItemCount() {
		return feedbackList.size();
	}

	public class FaqViewHolder extends RecyclerView.ViewHolder {

		public ImageView icon;
		public ImageView pullIcon;
		public TextView titleView;
		public RecyclerView faqRecyclerView;
		
		public FaqViewHolder(View itemView) {
			super(itemView);
			icon = (ImageView) itemView.findViewById(R.id.iv_img);
			titleView = (TextView) itemView.findViewById(R.id.tv_name);
			faqRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_feedback);
			pullIcon = (ImageView) itemView.findViewById(R.id.iv_pull);
		}
		
	}
	
}
