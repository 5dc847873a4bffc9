/*
 * Runs the launch screen. It fades in the logo, runs a per-character timer over the app name text,
 * starts ad setup and a background version check, and once showSplash receives config info, plays
 * a cached splash video or loads a splash image whose tap leads to startMain. onCreate reads the
 * launching intent into three pieces of shared state: broughtToFront, hasExtrasData and pushData.
 * startMain later uses these to decide whether to just finish or to open MainActivity, and what to
 * pass along. startMain and onDestroy both dispose the timer and ad countdown subscriptions and
 * release the ExoPlayer, which the lifecycle callbacks create and release only after showSplash
 * sets videoReady.
 */
package com.cylerix.android.novel.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;
import com.cylerix.android.novelcore.config.entity.SplashInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;

import app.util3.AppUtils;
import app.util3.log.AppLog;
import app.download.batch.DownloadManager;
import ad.manager.AdManager;
import app.home.handlers.SplashAdInitCallback;
import app.home.handlers.SplashCountdownConsumer;
import app.home.handlers.SplashVersionCheckTask;
import app.novel.misc.NovelHelper;
import g.e.a.d.prompt.UserStatusHelper;
import app.splash.cache.SplashVideoCache;
import app.splash.cache.EmptyDownloadCallback;
import app.novel.analytics.AgentHelper;
import app.settings.AdErrorCodes;
import app.report.event.ModuleActionEvent;
import app.report.event.ModuleTimeEvent;
import app.novel.webview.BaseActivity;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Ad countdown subscription; startMain and onDestroy dispose it, and getAdDisposable hands it
     * out.
     */
    public Disposable countdownDisposable;

    @BindView(R.id.iv_logo)
    public AppCompatImageView iv_logo;

    @BindView(R.id.pb_down)
    public ProgressBar pb_down;
    @BindView(R.id.player_view)
    public PlayerView player_view;
    /**
     * Forwarded to MainActivity as EXTRA_PUSH_DATA. It holds either a JSON object of all launch
     * extras (when redirect_type is set) or the EXTRA_PUSH_DATA string of the launching intent.
     */
    public String pushData;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    /**
     * Subscription of the per-character name timer started in onCreate; it is disposed before a
     * restart, in startMain and in onDestroy.
     */
    public Disposable timerDisposable;
    /**
     * True when the launching intent has FLAG_ACTIVITY_BROUGHT_TO_FRONT, meaning an existing task
     * was brought forward instead of a fresh launch.
     */
    public boolean broughtToFront = false;
    /**
     * True when the launch carries something for MainActivity: push data, a shortcut extra or one
     * of the LOCAL_* actions checked in onCreate.
     */
    public boolean hasExtrasData = false;
    /**
     * Resolved video URL; SplashVideoCache.buildFilePath turns it into the cached file path that
     * both the download and the player use.
     */
    public String videoUrl;

    @BindView(R.id.splashImg)
    public AppCompatImageView ivSplash = null;
    public SimpleExoPlayer exoPlayer = null;
    /**
     * Set only by showSplash when a cached video will play; the lifecycle callbacks start or
     * release the player only while it is true.
     */
    public boolean videoReady = false;
    /**
     * Only two callbacks do work, and both clear the placeholder image and fill ivSplash with
     * opaque black (-16777216 is 0xFF000000); the others are empty.
     */
    public Player.EventListener playerEventListener = new Player.EventListener() {
        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onEvents(Player player, Player.Events events) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onIsLoadingChanged(boolean isLoading) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onIsPlayingChanged(boolean isPlaying) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onPlaybackStateChanged(int playbackState) {
            // Hide the placeholder image once the video is buffering or ready
            if (2 == playbackState || 3 == playbackState) {
                SplashActivity.this.ivSplash.setImageDrawable(null);
                SplashActivity.this.ivSplash.setBackgroundColor(-16777216);
            }
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onPlaybackSuppressionReasonChanged(int reason) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onPositionDiscontinuity(int reason) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onTimelineChanged(Timeline timeline, int reason) {
            // Clears the placeholder on any timeline change as well, independent of the playback
            // state check above.
            SplashActivity.this.ivSplash.setImageDrawable(null);
            SplashActivity.this.ivSplash.setBackgroundColor(-16777216);
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onExperimentalOffloadSchedulingEnabledChanged(boolean b2) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onExperimentalSleepingForOffloadChanged(boolean b2) {
        }

        @Override // com.google.android.exoplayer2.Player.EventListener
        public void onStaticMetadataChanged(List<Metadata> list) {
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.setSystemUiFlags(this, false, false);
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through SplashActivity_ViewBinding; they are null until this
        // call, so no view may be touched before it.
        ButterKnife.bind(this, getWindow().getDecorView());
        initState();
        AgentHelper.getInstance().logAppBehavior("1323_open_splash1");
        AgentHelper.getInstance().logFirebaseEvent("1323_open_splash1");
        AgentHelper.getInstance().logAllEvent("Splash_Show");
        // Both flags are reset and recomputed from the intent; if getIntent() is null they stay
        // false and startMain forwards only the bundle it is given.
        this.hasExtrasData = false;
        this.broughtToFront = false;
        Intent intent = getIntent();
        if (intent != null) {
            this.broughtToFront = (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
            AppLog.d("Novel", "SplashActivity=====================isBroughtToFront====" + this.broughtToFront);
            Bundle ds = intent.getExtras();
            String redirectType = "";
            // With no extras redirectType stays empty, and a missing key also maps to empty, so
            // the loop over ds below runs only when ds is non-null.
            if (ds != null && (redirectType = ds.getString("redirect_type")) == null) {
                redirectType = "";
            }
            // Extras that carry a redirect type are passed on as JSON push data
            if (redirectType.length() != 0) {
                Map<String, String> tds = new HashMap<>();
                // Each extra is turned into a string with toString and null values stay null; for
                // example redirect_type=book plus an int id=5 gives
                // {"redirect_type":"book","id":"5"}.
                for (String key : ds.keySet()) {
                    Object value = ds.get(key);
                    tds.put(key, value != null ? value.toString() : null);
                }
                this.pushData = new Gson().toJson(tds);
            }
            // JSON built from the extras wins; otherwise the raw EXTRA_PUSH_DATA string is tried,
            // and the assignment in the condition stores it in pushData even when it is empty or
            // null.
            if (!TextUtils.isEmpty(this.pushData)) {
                this.hasExtrasData = true;
            } else if (!TextUtils.isEmpty(this.pushData = intent.getStringExtra("EXTRA_PUSH_DATA"))) {
                this.hasExtrasData = true;
            }
            // A shortcut or one of the listed local actions counts as extra data while pushData
            // stays empty, so startMain then forwards the original action and extras.
            if (!TextUtils.isEmpty(intent.getStringExtra("shortcut"))) {
                this.hasExtrasData = true;
            }
            String action = intent.getAction();
            if (action != null && (action.equals("LOCAL_ONGOING_MAIN_ACTION") || action.equals("LOCAL_SIGN_ACTION") || action.equals("LOCAL_TASK_ACTION") || action.equals("LOCAL_FALSE_MESSAGE_CENTER_ACTION") || action.equals("LOCAL_BOOK_ACTION") || action.equals("LOCAL_BOOK_TANKUANG_ACTION"))) {
                this.hasExtrasData = true;
            }
            AppLog.d("Novel", "SplashActivity======================hasExtrasData====" + this.hasExtrasData);
            // A plain return to a running task skips the splash, which finishes at once unless
            // UserStatusHelper.instance.isNoAd reports true; finish() does not return, so the rest
            // of onCreate still runs.
            if (this.broughtToFront && !this.hasExtrasData) {
                AgentHelper.getInstance().logEventWithSubId("Open_LB", "From", "Icon_Or_Task");
                if (!UserStatusHelper.instance.isNoAd(Boolean.FALSE)) {
                    finish();
                }
            }
        }
        // Runs the version check once on an io thread and discards the result; with no error
        // handler given, an error goes to RxJavaPlugins.
        Single.fromCallable(new SplashVersionCheckTask(this)).subscribeOn(Schedulers.io()).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
        String totalTime = getResources().getString(R.string.txt_name_d_common);
        // recLen is the tick count, one tick per character of totalTime.
        int recLen = totalTime.length();
        boolean isMedium = 10002 == AdErrorCodes.code;
        // Ticks come every 150 ms when AdErrorCodes.code equals 10002, otherwise every 300 ms.
        long interval = isMedium ? 150L : 300L;
        new AdManager().initAds(this, new SplashAdInitCallback(this));
        AppCompatImageView appCompatImageView = this.iv_logo;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(600L);
        appCompatImageView.startAnimation(alphaAnimation);
        // Any earlier timer is disposed first, so only one subscription feeds
        // SplashCountdownConsumer.
        Disposable timer = this.timerDisposable;
        if (timer != null && !timer.isDisposed()) {
            this.timerDisposable.dispose();
        }
        // Emits one tick per character of the app name text
        this.timerDisposable = Flowable.intervalRange(0L, recLen, 0L, interval, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SplashCountdownConsumer(this, totalTime, recLen), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        AgentHelper.getInstance().logAppBehavior("1323_open_splash2");
        AgentHelper.getInstance().logFirebaseEvent("1323_open_splash2");
    }

    @Override
    public boolean finishHook() {
        return false;
    }

    /** The ad countdown (countdownDisposable); the splash ad listener stops it once an ad shows. */
    public Disposable getAdDisposable() {
        return this.countdownDisposable;
    }

    /**
     * Logs a show event, then displays configInfo.splash_info. It plays the cached video when its
     * file exists and the API level is above 23, and otherwise loads an image picked by screen
     * ratio; an uncached video is downloaded for a later launch. splash_info must be non-null, and
     * for target type 1 with target URL 1001 or 1002, param.param_1 must parse as a long or
     * Long.parseLong throws.
     */
    public final void showSplash(ConfigInfo configInfo) {
        {
            ModuleActionEvent event = new ModuleActionEvent();
            event.moduleType = "splash";
            event.moduleId = String.valueOf(configInfo.splash_info.splash_id);
            event.title = configInfo.splash_info.splash_name;
            event.category = "image";
            event.path = "default";
            event.action = "show";
            if (configInfo.splash_info.splash_target_type == 1 && (configInfo.splash_info.splash_target_url.equals("1001") || configInfo.splash_info.splash_target_url.equals("1002"))) {
                event.bookId = Long.parseLong(configInfo.splash_info.param.param_1);
            }
            AgentHelper.getInstance().logModuleEvent(event);
        }
        // Start of the startup_screen_time duration that is logged when the image is ready.
        final long startTime = System.currentTimeMillis();
        SplashInfo splashInfo = configInfo.splash_info;
        // Starts as the big image; the ratio check below may switch it to splash_image.
        Object url = splashInfo.splash_big_image;
        this.videoUrl = NovelHelper.Companion.resolveUrl(splashInfo.video);
        boolean show = false;
        if (!TextUtils.isEmpty(configInfo.splash_info.video)) {
            String url2 = this.videoUrl;
            File file = new File(SplashVideoCache.buildFilePath(url2));
            // Only an already cached file is ever played; a missing file is fetched in the
            // background and this launch falls back to the image.
            if (file.exists()) {
                show = true;
            } else {
                // Cache the video so it can be played on a later launch
                DownloadManager.getInstance().download(file, url2, new EmptyDownloadCallback());
            }
        }
        // Video needs both a cached file and API above 23; otherwise the image branch runs even
        // when a video is configured.
        if (show && Util.SDK_INT > 23) {
            this.videoReady = true;
            this.player_view.setVisibility(View.VISIBLE);
            startVideoPlayer();
        } else {
            // Example: 1080x1920 gives 0.5625, distance 0 from 9:16 against about 0.096 from 6:13,
            // so splash_image is used; 1080x2340 gives about 0.4615 and keeps splash_big_image, as
            // does an empty splash_image.
            float sreenRate = (float) getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().heightPixels;
            // Use the regular image when the screen is closer to 9:16 than to 6:13
            if (Math.abs(sreenRate - 0.5625f) <= Math.abs(sreenRate - 0.46153846f) && !TextUtils.isEmpty(configInfo.splash_info.splash_image)) {
                url = configInfo.splash_info.splash_image;
            }
            // Both listener methods return false, so Glide's normal handling still sets the
            // drawable into ivSplash; the ready callback only logs the show event and the time
            // since startTime. The load is sized to screen width by display height.
            Glide.with(this).load(NovelHelper.Companion.resolveUrl((String) url)).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object o, Object obj, Target target, DataSource dataSource, boolean z) {
                    Drawable resource = (Drawable) o;
                    AgentHelper.getInstance().logBehaviorEvent("startup_screen_show");
                    ModuleTimeEvent event2 = new ModuleTimeEvent();
                    event2.duration = System.currentTimeMillis() - startTime;
                    event2.module = "startup_screen_time";
                    AgentHelper.getInstance().logModuleEvent(event2);
                    return false;
                }
            }).apply(new RequestOptions().override(app.util2.AppUtils.getScreenWidth(), app.util2.AppUtils.getDisplayMetrics().heightPixels)).into(this.ivSplash);
        }
        // Set in both the video and the image case, so a tap always leaves the splash through
        // startMain.
        this.ivSplash.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AgentHelper.getInstance().logBehaviorEvent("startup_screen_click");
                int type = configInfo.splash_info.splash_target_type;
                // Type 1 logs a click with an optional book id, type 2 logs one without, and other
                // types log only startup_screen_click.
                if (type == 1) {
                    ModuleActionEvent event = new ModuleActionEvent();
                    event.moduleType = "splash";
                    event.moduleId = String.valueOf(configInfo.splash_info.splash_id);
                    event.title = configInfo.splash_info.splash_name;
                    event.category = "image";
                    event.path = "default";
                    event.action = "click";
                    if (configInfo.splash_info.splash_target_url.equals("1001") || configInfo.splash_info.splash_target_url.equals("1002")) {
                        event.bookId = Long.parseLong(configInfo.splash_info.param.param_1);
                    }
                    AgentHelper.getInstance().logModuleEvent(event);
                } else if (type == 2) {
                    ModuleActionEvent event2 = new ModuleActionEvent();
                    event2.moduleType = "splash";
                    event2.moduleId = String.valueOf(configInfo.splash_info.splash_id);
                    event2.title = configInfo.splash_info.splash_name;
                    event2.category = "image";
                    event2.path = "default";
                    event2.action = "click";
                    AgentHelper.getInstance().logModuleEvent(event2);
                }
                Bundle bundle = new Bundle();
                // MainActivity receives this only when hasExtrasData is false; otherwise startMain
                // ignores the bundle.
                bundle.putParcelable("extra_splash_code", configInfo.splash_info);
                AppLog.d("Novel", "SplashActivity======================startMain====点击自己的广告");
                SplashActivity.this.startMain(bundle);
            }
        });
    }

    /**
     * Does nothing while a player exists, so the lifecycle callbacks may call it repeatedly; it
     * plays the cached file from position 0 and starts as soon as it is prepared.
     */
    public final void startVideoPlayer() {
        if (this.exoPlayer == null) {
            this.exoPlayer = new SimpleExoPlayer.Builder(this).build();
            this.player_view.setPlayer(this.exoPlayer);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(SplashVideoCache.buildFilePath(this.videoUrl)));
            this.exoPlayer.setMediaItem(mediaItem);
            this.exoPlayer.setPlayWhenReady(true);
            this.exoPlayer.seekTo(0, 0L);
            // The listener is added before prepare, so the buffering and ready states that prepare
            // triggers reach it.
            this.exoPlayer.addListener(this.playerEventListener);
            this.exoPlayer.prepare();
        }
    }

    /**
     * Clears the field after releasing, so the next startVideoPlayer builds a new player; with no
     * player it only sets null.
     */
    public final void releasePlayer() {
        SimpleExoPlayer simpleExoPlayer = this.exoPlayer;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop(false);
            this.exoPlayer.removeListener(this.playerEventListener);
            this.exoPlayer.release();
        }
        this.exoPlayer = null;
    }

    @Override
    public void onDestroy() {
        // Repeats the cleanup of startMain for exits that bypass it; the isDisposed checks and the
        // null guard in releasePlayer make a second pass do nothing.
        super.onDestroy();
        Disposable bVar = this.timerDisposable;
        if (bVar != null && !bVar.isDisposed()) {
            this.timerDisposable.dispose();
        }
        Disposable bVar2 = this.countdownDisposable;
        if (bVar2 != null && !bVar2.isDisposed()) {
            this.countdownDisposable.dispose();
        }
        releasePlayer();
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() in startMain still returns the first launch
        // intent and a new intent's extras are not forwarded.
        super.onNewIntent(intent);
        AppLog.d("Novel", "SplashActivity=====================onNewIntent");
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK: it is consumed, so back cannot leave the splash, and other
        // keys report unhandled.
        if (keyCode != 4) {
            return false;
        }
        return true;
    }

    /**
     * Ends the splash. It cancels both subscriptions and releases the player, then either just
     * finishes (task brought to front with no extra data) or starts MainActivity and finishes.
     */
    public void startMain(Bundle bundle) {
        Disposable bVar = this.timerDisposable;
        if (bVar != null && !bVar.isDisposed()) {
            this.timerDisposable.dispose();
        }
        Disposable bVar2 = this.countdownDisposable;
        if (bVar2 != null && !bVar2.isDisposed()) {
            this.countdownDisposable.dispose();
        }
        releasePlayer();
        if (this.broughtToFront && !this.hasExtrasData) {
            AppLog.d("Novel", "SplashActivity=====================到startMain后，发现是后台切换到前台，并且没有额外数据");
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // With extra data the caller's bundle is ignored: pushData is sent if present, otherwise
        // the launching intent's action and extras are copied over.
        if (this.hasExtrasData) {
            if (!TextUtils.isEmpty(this.pushData)) {
                intent.putExtra("EXTRA_PUSH_DATA", this.pushData);
            } else if (getIntent() != null) {
                if (getIntent().getAction() != null) {
                    AppLog.d("Novel", "SplashActivity=====================getIntent().getAction()====" + getIntent().getAction());
                    intent.setAction(getIntent().getAction());
                }
                if (getIntent().getExtras() != null) {
                    AppLog.d("Novel", "SplashActivity=====================getIntent().getExtras()====" + getIntent().getExtras());
                    intent.putExtras(getIntent().getExtras());
                }
            }
        } else if (bundle != null) {
            // Without extra data the given bundle, such as splash_info from a tap, is forwarded;
            // null adds nothing.
            intent.putExtras(bundle);
        }
        startActivity(intent);
        AgentHelper.getInstance().logAppBehavior("1323_open_splash3");
        AgentHelper.getInstance().logFirebaseEvent("1323_open_splash3");
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and below the player lives from onResume to onPause; above 23, onStart and
        // onStop manage it, since an activity can stay visible without being resumed in
        // multi-window mode.
        if (Util.SDK_INT <= 23 && this.videoReady) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.player_view.setSystemUiVisibility(4871);
        // Above 23 this also rebuilds a player that was released while videoReady is still set.
        if ((Util.SDK_INT <= 23 || this.exoPlayer == null) && this.videoReady) {
            startVideoPlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onStop: above API 23 the player exists only while the activity is started.
        if (Util.SDK_INT > 23 && this.videoReady) {
            startVideoPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23 && this.videoReady) {
            releasePlayer();
        }
    }
}
