/*
 * Drives a smaller variant of the widget that shows the daily sign-in bonus and the most recent
 * reading record, without the shelf covers. updateWidgets starts the sign-in status request and
 * the history query, whose callbacks merge their results into the layout with
 * partiallyUpdateAppWidget. It then installs the claim button handler with a full update. Taps
 * come back as broadcasts whose data URI carries the tapped view id, which onReceive decodes to
 * post the sign-in or open the reader. Refresh throttling happens in onReceive, using the static
 * lastUpdateTime.
 */
package com.cylerix.android.novel.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.common.entity.AppwigetBean;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.AppWidgetTarget;

import app.util3.common.callback.ResultCallback;
import app.util3.tools.DateUtils;
import app.util3.toast.ToastUtils;
import app.novel.misc.NovelHelper;
import app.novel.analytics.AgentHelper;
import app.settings.ApiConfig;
import app.settings.UserSettings;
import app.novel.api.misc.AppWidgetCallback;
import app.novel.api.misc.VoidResultCallback;
import app.novel.api.misc.WidgetApi;
import app.core.http.HttpClient;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implementation of App Widget functionality.
 */
public class AppWidgetSecond extends AppWidgetProvider {
	/**
	 * Time of an update broadcast seen by onReceive, counting skipped broadcasts too; 0 means none
	 * has been seen yet in this process.
	 */
	public static long lastUpdateTime = 0;
	public static final int REQUEST_CODE;

	static {
		REQUEST_CODE = 0;
	}

	/**
	 * Uses the same once-per-day widget_alluser logging as the larger widget and the same stored
	 * date in UserSettings, so a day is logged once across both widget types. The refresh here has
	 * no time check of its own.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		if (appWidgetIds != null) {
			String date = UserSettings.getInstance().getAppWidgetEvent(context);
			String newDate = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
			if (TextUtils.isEmpty(date) || !newDate.equals(date)) {
				AgentHelper.getInstance().logBehaviorEvent("widget_alluser");
				UserSettings.getInstance().setAppWidgetEvent(context, newDate);
			}
			updateWidgets(context, appWidgetManager, appWidgetIds);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
	}

	/**
	 * Starts both loads and then replaces the layout with one carrying the claim button handler.
	 * There is no time check here, so every call issues both requests.
	 */
	public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		//签到
		WidgetApi api = new WidgetApi();
		ResultCallback<AppwigetBean> callback = new ResultCallback<AppwigetBean>() {
			@Override
			public void onSuccess(AppwigetBean data) {
				AppwigetBean appwigetBean = data;
				if (appwigetBean == null) {
					return;
				}
				if (context == null) {
					return;
				}

				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_app_widget_second);
				// Parsed the same way as in the larger widget: "05" shows as "+5", and a
				// non-numeric value throws before the update is sent.
				views.setTextViewText(R.id.tv_program, "+" + Integer.parseInt(appwigetBean.sign_award_bonus));

				// true shows the receive label in t5; false shows the get label in c5.
				if (appwigetBean.status) {
					views.setTextViewText(R.id.tv_get, context.getResources().getString(R.string.bonuscenter_btn_beginner_receive));
					views.setTextColor(R.id.tv_get, context.getResources().getColor(R.color.color_text_t5));
				} else {
					views.setTextViewText(R.id.tv_get, context.getResources().getString(R.string.bonuscenter_btn_beginner_get));
					views.setTextColor(R.id.tv_get, context.getResources().getColor(R.color.color_bg_c5));
				}

				//将布局给适配器
				appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, views);
			}

			// Errors leave the widget unchanged.
			@Override
			public void onError(int code, String msg) {
				if (context == null) {
					return;
				}
			}
		};

		String baseUrl = ApiConfig.primaryApiUrl;
		HashMap<String, Object> params = new HashMap<>();
		HttpClient.getInstance().request("/sign/check", params, new AppWidgetCallback(api, callback));


		//阅读记录
		new WidgetBookSource().queryHistory(10, 1, new ResultCallback<ArrayList<BookInfo>>() {
			// Shows only the first history entry: its name, a counter such as 12/80, its cover and
			// a tap target. An empty list or no user leaves the section unchanged.
			@Override
			public void onSuccess(ArrayList<BookInfo> data) {
				ArrayList<BookInfo> libraryHistoryBean = data;
				if (context == null || AppUtils.isCollectionEmpty(libraryHistoryBean) || !WidgetBookSource.hasUser()) {
					return;
				}
				String img = NovelHelper.Companion.getImageUrl(libraryHistoryBean.get(0).book_cover_thumb);
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_app_widget_second);

				views.setTextViewText(R.id.tv_name, libraryHistoryBean.get(0).book_name);

				views.setTextViewText(R.id.tv_read_num, libraryHistoryBean.get(0).last_read_chapter_number + "/" + libraryHistoryBean.get(0).chapter_count);

				int requestCode = AppWidgetSecond.REQUEST_CODE;
				//创建PendingIntent
				Intent btnClickIntent = new Intent();
				// The id:<ll_read id> data URI lets onReceive route the tap to the reader, and the
				// book is attached as a parcelable extra.
				btnClickIntent.setClass(context, AppWidgetSecond.class);
				btnClickIntent.setAction("com.appwidget.novel");
				final Uri uri = Uri.parse("id:" + R.id.ll_read);
				btnClickIntent.setData(uri);
				btnClickIntent.putExtra("com.appwidget.bookinfo", libraryHistoryBean.get(0));
				// Request code 0 is shared with the claim button intent; the two remain separate
				// PendingIntents because their data URIs differ.
				PendingIntent btnClickPendingIntent = PendingIntent.getBroadcast(context, 0, btnClickIntent, AppUtils.getPendingIntentFlags());
				//设置跳转
				views.setOnClickPendingIntent(R.id.ll_read, btnClickPendingIntent);

				// Uses one target per instance. The cover is loaded at 30% size, centre-cropped
				// and rounded with a 10 px radius.
				for (int i = 0; i < appWidgetIds.length; i++) {
					//根据控件信息加载图片
					AppWidgetTarget appWidgetTarget = new AppWidgetTarget(context, R.id.iv_img, views, appWidgetIds[i]);
					AppUtils.getGlideRequests(context.getApplicationContext())
							.asBitmap()
							.sizeMultiplier(0.3f)
							.load(img)
							.skipMemoryCache(true)
							.transform(new MultiTransformation(new CenterCrop(),
									new RoundedCorners(10)))
							.into(appWidgetTarget);
				}
				//将布局给适配器
				appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, views);
			}

			// Errors leave the history section unchanged.
			@Override
			public void onError(int code, String msg) {
			}
		});


		//领取按钮
		RemoteViews xiehouye = new RemoteViews(context.getPackageName(), R.layout.view_app_widget_second);
		// The claim intent carries no book, only the ll_lingqu id.
		Intent btnClickIntent = new Intent();
		btnClickIntent.setClass(context, AppWidgetSecond.class);
		btnClickIntent.setAction("com.appwidget.novel");
		final Uri uri = Uri.parse("id:" + R.id.ll_lingqu);
		btnClickIntent.setData(uri);
		PendingIntent btnClickPendingIntent = PendingIntent.getBroadcast(context, 0, btnClickIntent, AppUtils.getPendingIntentFlags());
		xiehouye.setOnClickPendingIntent(R.id.ll_lingqu, btnClickPendingIntent);
		// Replaces the full view state; the callbacks patch on top of it with partial updates.
		appWidgetManager.updateAppWidget(appWidgetIds, xiehouye);

	}


	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		for (int i : appWidgetIds) {

		}
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	/**
	 * Routes the widget's own action by the view id in the data URI. System update broadcasts are
	 * throttled before all instances of this provider are refreshed.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null || intent == null || intent.getAction() == null) {
			return;
		}
		if (intent.getAction().equals("com.appwidget.novel")) {
			RemoteViews localViews = new RemoteViews(context.getPackageName(), R.layout.view_app_widget_second);
			BookInfo content = null;

			Uri uri = intent.getData();
			// Present only on the reading-row intent.
			if (intent.hasExtra("com.appwidget.bookinfo")) {
				content = intent.getParcelableExtra("com.appwidget.bookinfo");
			}

			// A missing URI leaves -1, which matches no case.
			int id = -1;
			if (uri != null) {
				id = Integer.parseInt(uri.getSchemeSpecificPart());
			}
			switch (id) {
				case R.id.ll_lingqu:

					// A tap reported as a repeat within 2 seconds is dropped before anything is
					// opened or posted.
					if (app.util3.AppUtils.isFastClickWithin(2000L)) {
						return;
					}
					Intent intent1 = new Intent();
					intent1.setComponent(new ComponentName(context.getPackageName(), "com.cylerix.android.novel.briraren.BriraRenActivity"));
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent1);

					//签到
					WidgetApi api = new WidgetApi();
					// On success, logs the click events, shows a toast and sets the receive label
					// in t5 on every instance of this provider.
					ResultCallback<Void> callback = new ResultCallback<Void>() {
						@Override
						public void onSuccess(Void data) {
							if (context == null) {
								return;
							}
							AgentHelper.getInstance().logBehaviorEvent("widget_bonus_click");
							AgentHelper.getInstance().logBehaviorEvent("bonus_daily_click");
							ToastUtils.show(context.getResources().getString(R.string.bonuscenter_toast_successful), 1);

							RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_app_widget_second);

							views.setTextViewText(R.id.tv_get, context.getResources().getString(R.string.bonuscenter_btn_beginner_receive));
							views.setTextColor(R.id.tv_get, context.getResources().getColor(R.color.color_text_t5));
							final AppWidgetManager gm = AppWidgetManager.getInstance(context);
							ComponentName me = new ComponentName(context, AppWidgetSecond.class);
							gm.partiallyUpdateAppWidget(gm.getAppWidgetIds(me), views);
						}

						@Override
						public void onError(int code, String msg) {
							if (context == null) {
								return;
							}
						}
					};
					String baseUrl = ApiConfig.primaryApiUrl;
					HashMap<String, Object> params = new HashMap<>();
					// Empty parameters; the outcome reaches the callback through
					// VoidResultCallback.
					HttpClient.getInstance().request("/sign/widget", params, new VoidResultCallback(api, callback));
					break;

				case R.id.ll_read:
					// Without a book the tap ends here and skips the closing partial update.
					if (content == null) {
						return;
					}
					AgentHelper.getInstance().logBehaviorEvent("widget_record_click");
					Intent intent3 = new Intent();
					intent3.setComponent(new ComponentName(context.getPackageName(), "com.cylerix.android.novel.read.view.ReadActivity"));
					intent3.putExtra("extra_book_id", content.book_id);
					intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent3);
					//打开阅读页
					break;
			}
			// Pushes the freshly inflated layout as a partial update to every instance.
			final AppWidgetManager gm = AppWidgetManager.getInstance(context);
			ComponentName me = new ComponentName(context, AppWidgetSecond.class);
			gm.partiallyUpdateAppWidget(gm.getAppWidgetIds(me), localViews);

		} else if (intent.getAction().equals("android.appwidget.action.APPWIDGET_UPDATE")) {
			// The first broadcast only records its time and proceeds. Later broadcasts within 4
			// seconds return before super.onReceive but still move the timestamp. For example,
			// broadcasts at 10,000, 12,500 and 15,000 ms cause a refresh only at 10,000.
			if (lastUpdateTime == 0) {
				lastUpdateTime = System.currentTimeMillis();
			} else {
				if (System.currentTimeMillis() - lastUpdateTime < 4 * 1000) {
					lastUpdateTime = System.currentTimeMillis();
					return;
				}
			}
			// When the broadcast is not skipped, the base onReceive afterwards also hands it to
			// onUpdate if it carries widget ids, and onUpdate calls updateWidgets again.
			final AppWidgetManager gm = AppWidgetManager.getInstance(context);
			ComponentName me = new ComponentName(context, AppWidgetSecond.class);
			int[] appids = AppWidgetManager.getInstance(context).getAppWidgetIds(me);
			RemoteViews localViews = new RemoteViews(context.getPackageName(), R.layout.view_app_widget_second);
			updateWidgets(context, gm, appids);
		}
		super.onReceive(context, intent);
	}

}
