/*
 * Drives a home-screen widget that shows the daily sign-in bonus, up to four shelf book covers and
 * the most recent reading record, and turns taps on it into app navigation. Refreshes arrive
 * through onUpdate or the update broadcast and both lead to updateWidgets. That method starts
 * three asynchronous loads, and each load's callback builds its own RemoteViews and merges it with
 * partiallyUpdateAppWidget; the method then installs the sign-in button handler with a full
 * update. Each clickable area sends a broadcast back to this class, with the tapped view id
 * encoded in the intent's data URI, and onReceive decodes that id to choose the action. The static
 * lastUpdateTime is shared by all calls and limits refreshes to one per 4 seconds.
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
import android.view.View;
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
import app.report.event.BookExposureEvent;
import app.core.http.HttpClient;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class AppWidget extends AppWidgetProvider {
	/**
	 * Time in milliseconds of the latest updateWidgets call, counting skipped calls too. It is
	 * static so the throttle spans separate provider instances within one process, and it starts
	 * at 0 so the first call always passes.
	 */
	public static long lastUpdateTime = 0;

	/**
	 * Logs the widget_alluser event at most once per calendar day: the stored date string is
	 * compared with today's formatted date and rewritten when they differ, so a second update on
	 * the same day logs nothing. The refresh itself runs on every call with non-null ids, subject
	 * to the throttle inside updateWidgets.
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
	 * Refreshes every listed widget instance. It returns at once when called within 4 seconds of
	 * the previous call. Otherwise it issues the sign-in status request, the shelf query and the
	 * history query, whose callbacks each patch their own part of the layout, and then replaces
	 * the whole layout with one that carries only the claim button handler.
	 */
	public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Example: a previous call at 10,000 ms and this one at 12,500 ms give 2,500 < 4,000, so
		// nothing is refreshed. The timestamp still moves to 12,500, so a call at 15,000 is
		// skipped as well.
		if (System.currentTimeMillis() - lastUpdateTime < 4 * 1000) {
			lastUpdateTime = System.currentTimeMillis();
			return;
		} else {
			lastUpdateTime = System.currentTimeMillis();
		}

		//签到
		WidgetApi api = new WidgetApi();
		// Renders the sign-in status once the /sign/check response arrives; a null body leaves the
		// widget untouched.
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

				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_app_widget);
				// The bonus arrives as a string and is parsed, so "5" shows as "+5" and "05" also
				// shows as "+5". A non-numeric value throws NumberFormatException before any
				// update is sent.
				views.setTextViewText(R.id.tv_program, "+" + Integer.parseInt(appwigetBean.sign_award_bonus));

				// status selects the label and colour of the claim text: the receive string in
				// text colour t5 when true, the get string in background colour c5 when false.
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

			// Errors leave the widget as it was.
			@Override
			public void onError(int code, String msg) {
				if (context == null) {
					return;
				}
			}
		};

		String baseUrl = ApiConfig.primaryApiUrl;
		HashMap<String, Object> params = new HashMap<>();
		// Sent with an empty parameter map; the result reaches the callback above through
		// AppWidgetCallback, which also holds the WidgetApi instance.
		HttpClient.getInstance().request("/sign/check", params, new AppWidgetCallback(api, callback));

		//书架上的书，最多4本
		new WidgetBookSource().queryBooks(new ResultCallback<List<BookInfo>>() {
			// Fills up to four cover slots from the shelf query result. Book i maps to the i-th
			// image view and the i-th update marker in the two parallel id lists below, so those
			// lists must keep the same order and a length of four.
			@Override
			public void onSuccess(List<BookInfo> data) {
				List<BookInfo> libraryHistoryBean = data;
				if (context == null) {
					return;
				}
				ArrayList<Integer> bookImgViewIndex = new ArrayList<>();
				bookImgViewIndex.add(R.id.iv_library);
				bookImgViewIndex.add(R.id.iv_library_one);
				bookImgViewIndex.add(R.id.iv_library_two);
				bookImgViewIndex.add(R.id.iv_library_three);

				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_app_widget);


				ArrayList<Integer> bookImgNew = new ArrayList<>();
				bookImgNew.add(R.id.tv_library);
				bookImgNew.add(R.id.tv_library_one);
				bookImgNew.add(R.id.tv_library_two);
				bookImgNew.add(R.id.tv_library_three);

				// Covers and markers are changed only when there are widget ids, a non-null list
				// and a user according to WidgetBookSource.hasUser; otherwise those views keep
				// their previous state.
				if (appWidgetIds != null && appWidgetIds.length != 0
						&& libraryHistoryBean != null && WidgetBookSource.hasUser()) {

					int listImgSize = 0;
					// Caps the loop at four slots: a list of 6 books fills all four, while a list
					// of 2 fills slots 0 and 1.
					if (libraryHistoryBean.size() > 4) {
						listImgSize = 4;
					} else {
						listImgSize = libraryHistoryBean.size();
					}
					for (int i = 0; i < listImgSize; i++) {

						String img = NovelHelper.Companion.getImageUrl(libraryHistoryBean.get(i).book_cover_thumb);
						views.setViewVisibility(bookImgViewIndex.get(i), View.VISIBLE);

						// has_update shows the marker for that book; INVISIBLE rather than GONE
						// keeps the slot's layout space.
						if (libraryHistoryBean.get(i).has_update) {
							views.setViewVisibility(bookImgNew.get(i), View.VISIBLE);
						} else {
							views.setViewVisibility(bookImgNew.get(i), View.INVISIBLE);
						}

						// Each widget instance needs its own AppWidgetTarget because a target
						// updates one widget id when its bitmap is ready. The image is loaded at
						// 30% of the target size, skips the memory cache, and is centre-cropped
						// and then rounded with a 6 px radius.
						for (int j = 0; j < appWidgetIds.length; j++) {
							//根据控件信息加载图片
							AppWidgetTarget appWidgetTarget = new AppWidgetTarget(context, bookImgViewIndex.get(i), views, appWidgetIds[j]);
							AppUtils.getGlideRequests(context.getApplicationContext())
									.asBitmap()
									.sizeMultiplier(0.3f)
									.load(img)
									.skipMemoryCache(true)
									.transform(new MultiTransformation(new CenterCrop(),
											new RoundedCorners(6)))
									.into(appWidgetTarget);
						}
						//埋点
						BookExposureEvent.reportShow(libraryHistoryBean.get(i).book_id, "widget", 0L, libraryHistoryBean.get(i).recommend_type);
					}
					// Hides the slots left after the loop, so with 2 books, slots 2 and 3 lose any
					// cover or marker shown by an earlier refresh.
					for (int i = listImgSize; i < 4; i++) {
						views.setViewVisibility(bookImgViewIndex.get(i), View.INVISIBLE);
						views.setViewVisibility(bookImgNew.get(i), View.INVISIBLE);
					}
				}

				// Each slot that has a book gets its own click intent carrying that book; slots
				// beyond the list size keep whatever intent they had before.
				if (libraryHistoryBean.size() > 0) {
					views.setOnClickPendingIntent(R.id.iv_library, createPendingIntent(AppWidget.this, context, R.id.iv_library, libraryHistoryBean.get(0)));
				}
				if (libraryHistoryBean.size() > 1) {
					views.setOnClickPendingIntent(R.id.iv_library_one, createPendingIntent(AppWidget.this, context, R.id.iv_library_one, libraryHistoryBean.get(1)));
				}
				if (libraryHistoryBean.size() > 2) {
					views.setOnClickPendingIntent(R.id.iv_library_two, createPendingIntent(AppWidget.this, context, R.id.iv_library_two, libraryHistoryBean.get(2)));
				}
				if (libraryHistoryBean.size() > 3) {
					views.setOnClickPendingIntent(R.id.iv_library_three, createPendingIntent(AppWidget.this, context, R.id.iv_library_three, libraryHistoryBean.get(3)));
				}

				//将布局给适配器
				appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, views);
			}

			// Errors leave the shelf section unchanged.
			@Override
			public void onError(int code, String msg) {

			}
		}, 4, -1, -1);


		//阅读记录
		new WidgetBookSource().queryHistory(10, 1, new ResultCallback<ArrayList<BookInfo>>() {
			// Shows only the first entry of the history query: its name, a last-read/total chapter
			// counter such as 12/80, its cover and a tap target on the reading row. Nothing
			// changes when the list is empty or there is no user.
			@Override
			public void onSuccess(ArrayList<BookInfo> data) {
				ArrayList<BookInfo> libraryHistoryBean = data;
				if (context == null || AppUtils.isCollectionEmpty(libraryHistoryBean) || !WidgetBookSource.hasUser()) {
					return;
				}
				String img = NovelHelper.Companion.getImageUrl(libraryHistoryBean.get(0).book_cover_thumb);
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_app_widget);

				views.setTextViewText(R.id.tv_name, libraryHistoryBean.get(0).book_name);

				views.setTextViewText(R.id.tv_read_num, libraryHistoryBean.get(0).last_read_chapter_number + "/" + libraryHistoryBean.get(0).chapter_count);


				// The tap sends this book to onReceive under the ll_read id, which opens the
				// reader for it.
				views.setOnClickPendingIntent(R.id.ll_read, createPendingIntent(AppWidget.this, context, R.id.ll_read, libraryHistoryBean.get(0)));
				// Same per-instance image loading as the shelf covers, but into the iv_img view.
				for (int i = 0; i < appWidgetIds.length; i++) {
					//根据控件信息加载图片
					AppWidgetTarget appWidgetTarget = new AppWidgetTarget(context, R.id.iv_img, views, appWidgetIds[i]);
					AppUtils.getGlideRequests(context.getApplicationContext())
							.asBitmap()
							.sizeMultiplier(0.3f)
							.load(img)
							.skipMemoryCache(true)
							.transform(new MultiTransformation(new CenterCrop(),
									new RoundedCorners(6)))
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
		RemoteViews xiehouye = new RemoteViews(context.getPackageName(), R.layout.view_app_widget);
		// The claim button's broadcast carries no book; onReceive needs only the ll_lingqu id
		// decoded from the data URI.
		Intent btnClickIntent = new Intent();
		btnClickIntent.setClass(context, AppWidget.class);
		btnClickIntent.setAction("com.appwidget.novel");
		// Putting the view id in the data URI makes each button's intent distinct, because intent
		// equality compares data but not extras. Since request code 0 is used everywhere,
		// otherwise identical intents would resolve to the same PendingIntent.
		final Uri uri = Uri.parse("id:" + R.id.ll_lingqu);
		btnClickIntent.setData(uri);
		PendingIntent btnClickPendingIntent = PendingIntent.getBroadcast(context, 0, btnClickIntent, AppUtils.getPendingIntentFlags());
		xiehouye.setOnClickPendingIntent(R.id.ll_lingqu, btnClickPendingIntent);
		// updateAppWidget replaces the full view state for these ids, whereas the callbacks above
		// merge their changes through partiallyUpdateAppWidget.
		appWidgetManager.updateAppWidget(appWidgetIds, xiehouye);

	}

	/**
	 * Builds the broadcast PendingIntent for one clickable view. The view id goes into the URI as
	 * id:<number>, for example id:42, and the book is attached as a parcelable extra that
	 * onReceive reads back.
	 */
	public static PendingIntent createPendingIntent(AppWidget appWidget, Context context, final int widgetId, final BookInfo bookInfo) {
		Intent intent = new Intent();
		intent.setClass(context, AppWidget.class);
		intent.setAction("com.appwidget.novel");
		final Uri uri = Uri.parse("id:" + widgetId);
		intent.setData(uri);
		intent.putExtra("com.appwidget.bookinfo", bookInfo);
		PendingIntent btnClickPendingIntent = PendingIntent.getBroadcast(context, 0, intent, AppUtils.getPendingIntentFlags());
		return btnClickPendingIntent;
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
	 * Handles two actions. For the widget's own action it decodes the tapped view id from the URI
	 * and dispatches: the claim button opens a screen and posts the sign-in, the four cover slots
	 * open book details, and the reading row opens the reader. For the system update broadcast it
	 * looks up all instances of this provider and refreshes them.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing action returns before super.onReceive, so such broadcasts also skip the base
		// handling.
		if (context == null || intent == null || intent.getAction() == null) {
			return;
		}
		if (intent.getAction().equals("com.appwidget.novel")) {
			RemoteViews localViews = new RemoteViews(context.getPackageName(), R.layout.view_app_widget);
			BookInfo content = null;

			Uri uri = intent.getData();
			// Only cover and reading-row intents carry a book; the claim button's intent does not,
			// so content stays null for it.
			if (intent.hasExtra("com.appwidget.bookinfo")) {
				content = intent.getParcelableExtra("com.appwidget.bookinfo");
			}

			// A missing URI leaves -1, which matches no case. Example: data id:42 yields the
			// scheme-specific part "42" and therefore id 42.
			int id = -1;
			if (uri != null) {
				id = Integer.parseInt(uri.getSchemeSpecificPart());
			}
			switch (id) {
				case R.id.ll_lingqu:

					// When isFastClickWithin(2000L) reports a repeat tap, the tap is dropped
					// before the screen is opened or the sign-in is posted.
					if (app.util3.AppUtils.isFastClickWithin(2000L)) {
						return;
					}
					Intent intent1 = new Intent();
					intent1.setComponent(new ComponentName(context.getPackageName(), "com.cylerix.android.novel.briraren.BriraRenActivity"));
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent1);

					//签到
					WidgetApi api = new WidgetApi();
					// On success, logs two click events, shows a toast and switches the claim
					// label to the receive string in colour t5 on every instance of this provider,
					// matching the status==true look set by updateWidgets.
					ResultCallback<Void> callback = new ResultCallback<Void>() {
						@Override
						public void onSuccess(Void data) {
							if (context == null) {
								return;
							}
							AgentHelper.getInstance().logBehaviorEvent("widget_bonus_click");
							AgentHelper.getInstance().logBehaviorEvent("bonus_daily_click");
							ToastUtils.show(context.getResources().getString(R.string.bonuscenter_toast_successful), 1);

							RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_app_widget);

							views.setTextViewText(R.id.tv_get, context.getResources().getString(R.string.bonuscenter_btn_beginner_receive));
							views.setTextColor(R.id.tv_get, context.getResources().getColor(R.color.color_text_t5));
							final AppWidgetManager gm = AppWidgetManager.getInstance(context);
							ComponentName me = new ComponentName(context, AppWidget.class);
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
					// Posted with empty parameters; the outcome reaches the callback through
					// VoidResultCallback.
					HttpClient.getInstance().request("/sign/widget", params, new VoidResultCallback(api, callback));
					break;
				// The four cover cases share one action; a missing book extra ends the handling
				// without the closing partial update.
				case R.id.iv_library:
					if (content == null) {
						return;
					}
					openBookDetails(content, context);
					AgentHelper.getInstance().logBehaviorEvent("widget_mybook_click");
					break;
				case R.id.iv_library_one:
					if (content == null) {
						return;
					}
					openBookDetails(content, context);
					AgentHelper.getInstance().logBehaviorEvent("widget_mybook_click");
					break;
				case R.id.iv_library_two:
					if (content == null) {
						return;
					}
					openBookDetails(content, context);
					AgentHelper.getInstance().logBehaviorEvent("widget_mybook_click");
					break;
				case R.id.iv_library_three:
					if (content == null) {
						return;
					}
					openBookDetails(content, context);
					AgentHelper.getInstance().logBehaviorEvent("widget_mybook_click");
					break;

				case R.id.ll_read:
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
			// Reached after every case that did not return early. It pushes the freshly inflated
			// layout as a partial update to all instances of this provider.
			final AppWidgetManager gm = AppWidgetManager.getInstance(context);
			ComponentName me = new ComponentName(context, AppWidget.class);
			gm.partiallyUpdateAppWidget(gm.getAppWidgetIds(me), localViews);

		} else if (intent.getAction().equals("android.appwidget.action.APPWIDGET_UPDATE")) {
			// The base onReceive called afterwards also sends this broadcast to onUpdate when it
			// carries widget ids. That second updateWidgets call normally falls inside the 4
			// second throttle and is skipped.
			final AppWidgetManager gm = AppWidgetManager.getInstance(context);
			ComponentName me = new ComponentName(context, AppWidget.class);
			int[] appids = AppWidgetManager.getInstance(context).getAppWidgetIds(me);
			RemoteViews localViews = new RemoteViews(context.getPackageName(), R.layout.view_app_widget);

			updateWidgets(context, gm, appids);
		}
		super.onReceive(context, intent);
	}


	/**
	 * 打开书籍详情
	 */
	public final void openBookDetails(BookInfo bookInfo, Context context) {

		// The book is wrapped in a one-element list because the details screen takes a list plus a
		// position, here 0.
		ArrayList<BookInfo> books = new ArrayList<>();
		books.add(bookInfo);
		// The main screen is started before the details screen so the details screen opens above
		// it. Both need FLAG_ACTIVITY_NEW_TASK because a receiver's context is not an activity.
		Intent intent1 = new Intent();
		intent1.setComponent(new ComponentName(context.getPackageName(),
				"com.cylerix.android.novel.home.MainActivity"));
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent1);

		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context.getPackageName(),
				"com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity"));
		intent.putParcelableArrayListExtra("extra_details_book", books);
		intent.putExtra("position", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		//打点
		BookExposureEvent.reportClick(bookInfo.book_id, "widget", 0L, bookInfo.recommend_type);

	}
}
