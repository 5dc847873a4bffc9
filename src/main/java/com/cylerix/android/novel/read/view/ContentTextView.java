/*
 * Draws one page of a book and turns touches on it into reader actions. bindPage supplies the page
 * provider and the page's lines. onDraw places title lines and then body lines from the top,
 * counting paragraphs so it can box the paragraph being read aloud. onTouchEvent splits the width
 * into thirds: side taps turn the page, and a middle tap opens the read-aloud dialog, the
 * read-aloud menu or the reading menu. A one-second hold disposes the activity's pending timer
 * during read-aloud. Touch code reaches the activity only by casting page to PageView and its
 * listener to ChapterSwitchHandler.
 */
package com.cylerix.android.novel.read.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.entity.Direction;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.core.CoreModule;
import app.novel.comment.request.CommentApi;
import app.novel.comment.request.ReplyCountCacheCallback;
import app.core.http.HttpClient;
import app.settings.AppPrefs;
import app.novel.core.data.prefs.RewardTimesTypeToken;
import app.report.event.ExcitationVideoEvent;
import app.novel.analytics.AgentHelper;
import g.e.a.d.prompt.UserStatusHelper;
import app.novel.read.page.ChapterCountCallback;
import app.novel.read.page.ChapterSwitchHandler;
import app.novel.read.page.ReadActivityCallback;
import app.novel.core.main.read.action.PromoViewTask;
import app.novel.read.page.ReadDataProvider;
import app.novel.read.page.ReadDismissListener;
import app.novel.read.page.ReadSettingCallback;
import app.novel.read.page.ReadSettingDialog;
import app.novel.read.page.RewardVideoClickListener;
import app.novel.read.page.TtsDialogCallback;
import app.novel.read.page.TtsSettingDialog;
import app.read.tts.PageItem;
import app.read.tts.PageMode;
import app.read.tts.ReadSettings;
import app.read.tts.TtsVoices;
import app.novel.webview.BaseActivity;
import app.util3.AppUtils;
import app.util3.tools.DateUtils;
import app.util3.tools.JsonUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class ContentTextView extends View {

    /**
     * Holds the lines, title line count, chapter id and position of the page to draw. onDraw reads
     * it without a null check, so bindPage must set it before the provider has a page config.
     */
    public PageItem pageData;

    //页面控制类
    public ReadDataProvider page;

    /**
     * Reused to measure each highlighted line instead of allocating a Rect on every draw.
     */
    public Rect textBounds = new Rect();

    /**
     * Where the current gesture went down. The tap zone is chosen from touchDownX alone, while
     * both coordinates are compared with the release point to tell a tap from a drag.
     */
    public float touchDownX, touchDownY;

    /**
     * Set by longPressRunnable once a press has lasted a second; ACTION_UP then resumes read-aloud
     * instead of handling a tap.
     */
    public boolean longPressFired = false;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    public Handler handler = new Handler();
    /**
     * Runs one second after ACTION_DOWN, unless a move beyond AppUtils.isCloseEnough, a cancel or
     * a handled tap removes it first.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressFired = true;
            if (null != page) {
                if (((PageView) page).listener != null) {
                    ChapterSwitchHandler handler1 = ((ChapterSwitchHandler) ((PageView) page).listener);
                    ReadActivity activity = handler1.activity;
                    // The pendingDisposable is disposed only while read-aloud has started and is
                    // playing; otherwise the flag alone is set.
                    if (activity.ttsStarted && activity.isTtsPlaying()) {
                        //长按时停止计时
                        ReadActivity readActivity = handler1.activity;
                        if (readActivity.pendingDisposable != null && !readActivity.pendingDisposable.isDisposed()) {
                            readActivity.pendingDisposable.dispose();
                        }
                    }
                }
            }
        }
    };

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores both references and calls invalidate so the next draw uses the new page.
     */
    public void bindPage(ReadDataProvider pageView, PageItem page2) {
        this.page = pageView;
        this.pageData = page2;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a provider with a page config is bound.
        if (null == page || null == page.getPageConfig()) {
            return;
        }
        //只画每页内容
        int yTop = page.getPageConfig().lineSpacing + (int) page.getPageConfig().textPaint.getTextSize();
        int yTopN = page.getPageConfig().paraSpacing + (int) page.getPageConfig().textPaint.getTextSize();
        int yTopC1 = page.getPageConfig().titleLineSpacing + (int) page.getPageConfig().titlePaint.getTextSize();
        int yTopC = page.getPageConfig().titleParaSpacing + (int) page.getPageConfig().titlePaint.getTextSize();
        float titleY = 0f;
        int n ;
        //段落序号，用于匹配朗读中的段落
        int para = 0;
        // Example: two title lines, titleParaSpacing 20, titleLineSpacing 10 and title size 30
        // give baselines at 50 and 90, after which titleY is 110. A body size of 24 then puts the
        // first body baseline at 134, or at 124 when not scrolling.
        for (n = 0; n < pageData.titleLines; n++) {

            String cp = pageData.lines.get(n);
            if (n == 0) {
                titleY += yTopC;
            }
            canvas.drawText(cp, page.getPageConfig().marginLeft, titleY, page.getPageConfig().titlePaint);
            if (n == pageData.titleLines - 1) {
                //标题最后一行
                titleY += page.getPageConfig().titleParaSpacing;
                para++;
                // n is advanced by hand because break skips the loop's own increment; without this
                // the last title line would be drawn again as body text.
                n++;
                break;
            } else {
                titleY += yTopC1;
            }
        }

        // If titleLines is 0, the title loop never runs and n stays 0. The first body baseline is
        // then just the text size from the top, minus 10 outside scroll mode.
        for (; n < pageData.lines.size(); n++) {
            if (n == pageData.titleLines) {
                //开始画正文
                titleY += (int) page.getPageConfig().textPaint.getTextSize();
                if (page.getPageConfig().pageMode != PageMode.SCROLL) {
                    //非滚动模式时，减去一个修正值
                    titleY -= 10;
                }
            }
            String cp = pageData.lines.get(n);
            canvas.drawText(cp, page.getPageConfig().marginLeft, titleY, page.getPageConfig().textPaint);

            // A line is boxed only when its paragraph index equals the TTS paragraph, the TTS
            // chapter id is non-empty and equals this page's chapter, and the page position equals
            // the TTS page. Every line of that paragraph on this page matches, so the whole
            // paragraph gets boxed.
            if (para == page.getTTSParaPos() && !TextUtils.isEmpty(page.getTTSChapterId()) && pageData.chapterId.equals(page.getTTSChapterId())) {
                if (pageData.position == page.getTTSPagePos()) {
                    page.getPageConfig().textPaint.getTextBounds(cp, 0, cp.length(), textBounds);
                    // The box runs from marginLeft to the measured text width plus 5 pixels, and
                    // from one text size above the baseline to 15 pixels below it.
                    int w = textBounds.right - textBounds.left + 5;
                    canvas.drawRect(page.getPageConfig().marginLeft, titleY - (int) page.getPageConfig().textPaint.getTextSize(), page.getPageConfig().marginLeft + w, titleY + 15, page.getPageConfig().highlightPaint);
                }
            }
            // A trailing newline marks a paragraph end. It widens the step and advances para, so
            // the highlight check on the following lines uses the next paragraph.
            if (cp.endsWith("\n")) {
                //段尾
                titleY += yTopN;
                para++;
            } else {
                //非段尾
                titleY += yTop;
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every path returns true, so this view consumes the whole gesture and receives the move,
        // up and cancel events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressFired = false;
                handler.postDelayed(longPressRunnable, 1000);

                // 记录按下的位置，方便判断移动距离
                touchDownX = event.getX();
                touchDownY = event.getY();

                break;
            case MotionEvent.ACTION_UP:
                if (longPressFired) {
                    //长按事件已经被触发
                    if (null != page) {
                        if (((PageView) page).listener != null) {
                            ChapterSwitchHandler handler1 = ((ChapterSwitchHandler) ((PageView) page).listener);
                            ReadActivity activity = handler1.activity;
                            // A release after a long press resumes read-aloud only if it was
                            // started and is not playing at that moment.
                            if (activity.ttsStarted && !activity.isTtsPlaying()) {
                                handler1.activity.resumeTts();
                            }
                        }
                        // 长按事件已经被触发，则不触发点击事件
                        longPressFired = false;
                        handler.removeCallbacks(longPressRunnable);
                    }
                    break;
                }

                // Zones use the down X against thirds of the width. For a width of 1080, 360 to
                // 720 inclusive is the middle, below 360 is left and above 720 is right; the
                // bounds go to the middle because it is tested first. Every zone also requires the
                // release to be close to the down point.
                if (touchDownX >= getWidth() / 3f && touchDownX <= getWidth() / 3f * 2
                        && AppUtils.isCloseEnough(touchDownX, event.getX(),
                        touchDownY, event.getY())) { // 中间布局

                    if (null != page) {
                        if (((PageView) page).listener != null) {
                            ChapterSwitchHandler switchHandler = ((ChapterSwitchHandler) ((PageView) page).listener);
                            // isFastClick drops rapid repeat taps, and menuClicked is set only
                            // when a tap gets past this check.
                            if (!AppUtils.isFastClick()) {
                                ReadActivity activity = switchHandler.activity;
                                // Speaking (read-aloud on and not paused) is checked first. It
                                // stores the current paragraph as the resume point, stops speech
                                // and shows the TTS settings. Read-aloud on but paused shows the
                                // TTS menu.
                                if (activity.ttsStarted && !activity.speechPaused) {
                                    //朗读中，暂停并弹出朗读设置
                                    activity.ttsOffset = activity.speakParaPos;
                                    activity.speechPaused = true;
                                    // The engine is read from TtsVoices, and stop is skipped while
                                    // it is null.
                                    TextToSpeech textToSpeech = TtsVoices.engine;
                                    if (textToSpeech != null) {
                                        textToSpeech.stop();
                                    }
                                    int speechSpeed = activity.ttsTimerMinutes;
                                    TtsSettingDialog ttsDialog = new TtsSettingDialog(activity, speechSpeed);
                                    ttsDialog.show();
                                    ttsDialog.listener = new TtsDialogCallback(activity);
                                } else if (activity.ttsStarted) {
                                    activity.showTtsMenu();
                                } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    // In portrait, the inline ReadSettingOneView menu is toggled;
                                    // in landscape, the else branch below opens a
                                    // ReadSettingDialog instead.
                                    AgentHelper.getInstance().logBehaviorEvent("read_menu_show");
                                    ReadSettingOneView settingView = activity.rso_view;
                                    BookInfoBean bookInfo = activity.bookInfoBean;
                                    // The chapter is looked up at the current chapter position
                                    // before the visibility check, so the lookup runs even when
                                    // the menu is only being hidden.
                                    BookChapterInfoBean chapter = (BookChapterInfoBean) activity.pageView.getChapterList()
                                            .get(activity.pageView.getCurChapterPos());
                                    // A tap while the menu is visible hides it. With no bookInfo
                                    // nothing is shown, but the setting listener below is still
                                    // set.
                                    if (settingView.getVisibility() == View.VISIBLE) {
                                        settingView.hideWithAnimation();
                                    } else if (bookInfo != null) {
                                        settingView.bookInfo = bookInfo;
                                        settingView.chapterInfo = chapter;
                                        settingView.chapterNameText.setText(chapter.getChapterTitle());
                                        CommentApi commentApi = CoreModule.getInstance().getCommentApi();
                                        long bookId = settingView.bookInfo.bookId;
                                        String chapterId = settingView.chapterInfo.getChapterId();
                                        ChapterCountCallback countCallback = new ChapterCountCallback(settingView);
                                        //优先使用缓存的评论数
                                        Map countCache = commentApi.countCache;
                                        // The cache key is the book id and chapter id joined as a
                                        // string; for example, 12 and "345" give "12345". A hit
                                        // passes the cached Long straight to the callback without
                                        // any request.
                                        if (countCache != null && countCache.containsKey(bookId + chapterId)) {
                                            countCallback.onSuccess((Long) commentApi.countCache.get(bookId + chapterId));
                                        } else {
                                            // On a miss, the count is posted to
                                            // /bookcomment/getTotalCount, and
                                            // ReplyCountCacheCallback receives the API object,
                                            // both ids and countCallback.
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("book_id", bookId);
                                            map.put("chapter_id", chapterId);
                                            HttpClient.getInstance()
                                                    .post("/bookcomment/getTotalCount", map,
                                                    new ReplyCountCacheCallback(commentApi, bookId, chapterId, countCallback));
                                        }
                                        // isNoAd is queried twice with TRUE. The first result
                                        // controls removeAdLayout and the PromoViewTask posted to
                                        // the core main handler; the second controls the reward
                                        // layout.
                                        if (UserStatusHelper.INSTANCE.isNoAd(Boolean.TRUE)) {
                                            settingView.removeAdLayout.setVisibility(View.VISIBLE);
                                            CoreModule.getInstance().mainHandler.post(new PromoViewTask(settingView));
                                        } else {
                                            settingView.removeAdLayout.setVisibility(View.GONE);
                                        }
                                        settingView.updateEyeIcon();
                                        settingView.updateDayNightIcon();
                                        // When isNoAd is false, the reward layout is hidden and
                                        // none of the reward setup below runs.
                                        if (!UserStatusHelper.INSTANCE.isNoAd(Boolean.TRUE)) {
                                            settingView.adRewardLayout.setVisibility(View.GONE);
                                        } else {
                                            //激励视频按钮呼吸动画
                                            if (settingView.hideAnimator == null) {
                                                // The animator is built once and kept on
                                                // settingView, so later openings reuse it. Both axes
                                                // scale 1, 0.9, 0.93, 0.97 and back to 1 at 0, 25,
                                                // 50, 75 and 100 percent of 800 ms, repeating
                                                // forever.
                                                PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                                                        Keyframe.ofFloat(0.0F, 1.0F), Keyframe.ofFloat(0.25F, 0.9F),
                                                        Keyframe.ofFloat(0.5F, 0.93F),
                                                        Keyframe.ofFloat(0.75F, 0.97F),
                                                        Keyframe.ofFloat(1.0F, 1.0F));
                                                PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                                                        Keyframe.ofFloat(0.0F, 1.0F), Keyframe.ofFloat(0.25F, 0.9F),
                                                        Keyframe.ofFloat(0.5F, 0.93F),
                                                        Keyframe.ofFloat(0.75F, 0.97F),
                                                        Keyframe.ofFloat(1.0F, 1.0F));
                                                settingView.hideAnimator = ObjectAnimator.ofPropertyValuesHolder(settingView.adRewardLayout,
                                                        scaleX, scaleY).setDuration(800L);
                                                settingView.hideAnimator.setRepeatCount(ValueAnimator.INFINITE);
                                            }
                                            // Calling cancel before start restarts the pulse from
                                            // its first frame if it is still running from an
                                            // earlier opening.
                                            settingView.hideAnimator.cancel();
                                            settingView.hideAnimator.start();
                                            ConfigInfo info = CoreModule.getInstance().getConfigManager().getConfigInfo();
                                            //今天已观看激励视频的次数
                                            String today = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
                                            // The pref holds JSON for a map from date string to
                                            // count string. The count is 0 when the pref is empty,
                                            // parses to null, or has no entry for today's date.
                                            String timesJson = AppPrefs.getString("SAVE_CURRENT_DATE_SEE_REWARD_TIMES");
                                            Map<String, String> timesMap;
                                            int seenTimes;
                                            if (!TextUtils.isEmpty(timesJson)
                                                    && (timesMap = JsonUtils.gson.fromJson(timesJson, new RewardTimesTypeToken().getType())) != null
                                                    && timesMap.containsKey(today)) {
                                                seenTimes = Integer.parseInt(timesMap.get(today));
                                            } else {
                                                seenTimes = 0;
                                            }
                                            // Without a config or read_video_ads_config, the
                                            // counter text, hint and click listener keep whatever
                                            // they held before.
                                            if (info != null && info.read_video_ads_config != null) {
                                                ExcitationVideoEvent.report("read_page", "show");
                                                // Shows seen over limit; for example, 2 seen and a
                                                // daily_limit of 5 give "2/5". Below the limit the
                                                // hint shows the coupon text with the reward value,
                                                // otherwise the second coupon string.
                                                settingView.rewardNumText.setText(MessageFormat.format("{0}/{1}",
                                                        Integer.valueOf(seenTimes),
                                                        Integer.valueOf(info.read_video_ads_config.daily_limit)));
                                                if (seenTimes < info.read_video_ads_config.daily_limit) {
                                                    TextView couponView = settingView.rewardHintText;
                                                    couponView.setText(String.format(couponView.getResources()
                                                            .getString(R.string.ad_txt_coupon),
                                                            String.valueOf(info.read_video_ads_config.reward)));
                                                } else {
                                                    TextView couponView = settingView.rewardHintText;
                                                    couponView.setText(couponView.getResources().getString(R.string.ad_txt_coupon2));
                                                }
                                                // The context is cast to ReadActivity whenever it is
                                                // any BaseActivity; otherwise null is passed.
                                                ReadActivity readActivity = settingView.getContext() instanceof BaseActivity
                                                        ? (ReadActivity) settingView.getContext() : null;
                                                // The listener gets seenTimes as counted at this
                                                // moment, not a live value.
                                                settingView.adRewardLayout.setOnClickListener(new RewardVideoClickListener(settingView,
                                                        seenTimes, info, readActivity));
                                            }
                                        }
                                        // The menu becomes visible before its bars animate. Both
                                        // slides last 300 ms: the top bar comes from one bar
                                        // height above and the bottom bar from one bar height
                                        // below. Neither keeps its transform after the slide ends.
                                        settingView.setVisibility(View.VISIBLE);
                                        //顶部栏从上方滑入
                                        View topBar = settingView.settingTopDivider;
                                        TranslateAnimation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                                                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F,
                                                Animation.RELATIVE_TO_SELF, 0.0F);
                                        AnimationSet topSet = new AnimationSet(true);
                                        topSet.setFillAfter(false);
                                        topSet.setDuration(300L);
                                        topSet.addAnimation(topAnimation);
                                        topSet.setAnimationListener(null);
                                        topBar.setAnimation(topSet);
                                        topBar.startAnimation(topSet);
                                        //底部栏从下方滑入
                                        View bottomBar = settingView.settingBottomDivider;
                                        TranslateAnimation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                                                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                                                Animation.RELATIVE_TO_SELF, 0.0F);
                                        AnimationSet bottomSet = new AnimationSet(true);
                                        bottomSet.setFillAfter(false);
                                        bottomSet.setDuration(300L);
                                        bottomSet.addAnimation(bottomAnimation);
                                        bottomSet.setAnimationListener(null);
                                        bottomBar.setAnimation(bottomSet);
                                        bottomBar.startAnimation(bottomSet);
                                    }
                                    // Set on every portrait middle tap that passes the fast-click
                                    // check, whether the menu was hidden, shown or skipped for
                                    // missing bookInfo.
                                    settingView.setReadSettingListener(new ReadSettingCallback(activity));
                                } else {
                                    // In landscape, a dialog is shown instead, with
                                    // ReadActivityCallback as its listener and ReadDismissListener
                                    // handling dismissal.
                                    AgentHelper.getInstance().logBehaviorEvent("read_menu_show");
                                    BookInfoBean bookInfo = activity.bookInfoBean;
                                    ReadSettingDialog settingDialog = new ReadSettingDialog(activity, bookInfo);
                                    settingDialog.show();
                                    settingDialog.listener = new ReadActivityCallback(activity);
                                    settingDialog.setOnDismissListener(new ReadDismissListener(activity));
                                }
                                switchHandler.activity.menuClicked = true;
                            }
                        }
                    }
                    // Each handled tap zone clears the flag and cancels any pending long press
                    // before consuming the event.
                    longPressFired = false;
                    handler.removeCallbacks(longPressRunnable);
                    return true;

                } else if (touchDownX < getWidth() / 3f
                        && AppUtils.isCloseEnough(touchDownX, event.getX(),
                        touchDownY, event.getY())) { // 左边布局
                    if (null != page) {
                        PageView pageView = (PageView) page;
                        // isClickLeftToNext swaps the sides: when it is set, a left tap goes
                        // forward and a right tap goes back; otherwise left goes back and right
                        // goes forward.
                        if (ReadSettings.getInstance().isClickLeftToNext()) {
                            pageView.scrollPage(Direction.NEXT);
                        } else {
                            pageView.scrollPage(Direction.PRE);
                        }
                    }
                    longPressFired = false;
                    handler.removeCallbacks(longPressRunnable);
                    return true;
                } else if (touchDownX > getWidth() / 3f * 2
                        && AppUtils.isCloseEnough(touchDownX, event.getX(),
                        touchDownY, event.getY())) { // 右边布局

                    if (null != page) {
                        PageView pageView = (PageView) page;
                        if (ReadSettings.getInstance().isClickLeftToNext()) {
                            pageView.scrollPage(Direction.PRE);
                        } else {
                            pageView.scrollPage(Direction.NEXT);
                        }
                    }
                    longPressFired = false;
                    handler.removeCallbacks(longPressRunnable);
                    return true;
                }
                // A release that moved too far from the down point ends here, with no action
                // beyond consuming the event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving beyond isCloseEnough cancels the pending long press, so a drag never
                // counts as one.
                if (!AppUtils.isCloseEnough(touchDownX, event.getX(),
                        touchDownY, event.getY())) {
                    longPressFired = false;
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the long-press state the same way.
                longPressFired = false;
                handler.removeCallbacks(longPressRunnable);
                break;
        }
        return true;
    }
}
