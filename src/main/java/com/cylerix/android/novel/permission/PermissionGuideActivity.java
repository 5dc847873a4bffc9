/*
 * Builds a dimmed full-screen layer in code with a column of guide cards at the bottom. It picks
 * the cards from the intent mode and the phone's system checks, then starts the first card's
 * animation. Cards after the first are added hidden, and runnables posted on root after
 * CARD_TIME_MS get this activity to carry the guide on. The backdrop and every card's close button
 * each get a CloseClickListener for this activity.
 */
package com.cylerix.android.novel.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.autostartguide.OtherAutoStartGuideView;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideView;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei1;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei2;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei3;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei4;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi1;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi2;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_1;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_2;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_3;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByUnknownRom;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByUnknownRom9_2;

import java.util.ArrayList;

import app.permission.guide.CloseClickListener;
import app.permission.guide.GuideSequenceRunnable;
import app.permission.guide.GuideSwitchRunnable;
import app.permission.guide.MiUiGuideRunnable;
import app.permission.guide.OppoGuideSwitchRunnable;
import app.util3.AppUtils;
import kotlin.jvm.internal.Ref;

/**
 * Transparent guide shown over the system settings. KEY_GUIDE_MODE 1 (the default) walks through
 * turning on notifications with the cards of this phone's system (MIUI, EMUI, ColorOS or other);
 * 2 plays the auto-start animation. The close button of a card, or a tap beside it, ends the guide.
 */
public class PermissionGuideActivity extends Activity {

    public static final String KEY_GUIDE_MODE = "KEY_GUIDE_MODE";
    public static final int MODE_NOTIFICATION = 1;
    public static final int MODE_AUTO_START = 2;
    /** Time each guide card stays before the next one, in ms. */
    public static final long CARD_TIME_MS = 3000L;

    /**
     * Cache for _$_findCachedViewById. Only views with an id can be found through it, such as the
     * cards given one in addCard.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();
    /**
     * The backdrop: a tap not taken by a card goes to its close listener, and the timed steps are
     * posted on it.
     */
    private FrameLayout root;
    private LinearLayout cards;

    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        intent.putExtra(KEY_GUIDE_MODE, mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        root.setBackgroundColor(Color.parseColor("#66000000"));
        root.setOnClickListener(new CloseClickListener(this));
        cards = new LinearLayout(this);
        cards.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(cards, cardParams);
        setContentView(root);

        // Any mode other than 2, a missing extra included, takes the notification branches. These
        // are tried in order and the first system check that matches wins; the Android version
        // only picks the fallback card.
        if (getIntent().getIntExtra(KEY_GUIDE_MODE, MODE_NOTIFICATION) == MODE_AUTO_START) {
            cards.addView(new OtherAutoStartGuideView(this, null),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(320)));
        } else if (AppUtils.isMiui()) {
            // Only the first card is visible and animated here; the second starts hidden under its
            // id.
            NotiSetGuideView first = addCard(new NotiSetGuideViewByMiUi1(this), R.id.guideViewMiUi1, true);
            addCard(new NotiSetGuideViewByMiUi2(this), R.id.guideViewMiUi2, false);
            first.startGuideAnimation();
            // Runs on the main thread once CARD_TIME_MS has passed, with only this activity as its
            // input.
            root.postDelayed(new MiUiGuideRunnable(this), CARD_TIME_MS);
        } else if (AppUtils.isOppo()) {
            NotiSetGuideView first = addCard(new NotiSetGuideViewByOPPO9_1(this), R.id.guideView1, true);
            addCard(new NotiSetGuideViewByOPPO9_2(this), R.id.guideView2, false);
            addCard(new NotiSetGuideViewByOPPO9_3(this), R.id.guideView3, false);
            first.startGuideAnimation();
            root.postDelayed(new OppoGuideSwitchRunnable(this), CARD_TIME_MS);
        } else if (AppUtils.isEmui()) {
            // Four cards in turn; the OPPO 9 card (hidden) carries the timing of the later steps.
            ArrayList<NotiSetGuideView> views = new ArrayList<>();
            views.add(addCard(new NotiSetGuideViewByHuawei1(this), View.NO_ID, true));
            views.add(addCard(new NotiSetGuideViewByHuawei2(this), View.NO_ID, false));
            views.add(addCard(new NotiSetGuideViewByHuawei3(this), View.NO_ID, false));
            views.add(addCard(new NotiSetGuideViewByHuawei4(this), View.NO_ID, false));
            addCard(new NotiSetGuideViewByOPPO9_3(this), R.id.guideView3, false);
            views.get(0).startGuideAnimation();
            // A mutable holder lets the switch runnable and the sequence runnable share one
            // reference to the next step.
            Ref.ObjectRef<Runnable> next = new Ref.ObjectRef<>();
            next.element = new GuideSequenceRunnable(views, this);
            // The first switch comes after CARD_TIME_MS. It gets the card list, this activity and
            // the holder of the sequence step.
            root.postDelayed(new GuideSwitchRunnable(views, this, next), CARD_TIME_MS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android 9 and later gets its own card. These last two branches show a single card
            // with no timed steps.
            addCard(new NotiSetGuideViewByUnknownRom9_2(this), View.NO_ID, true).startGuideAnimation();
        } else {
            addCard(new NotiSetGuideViewByUnknownRom(this), View.NO_ID, true).startGuideAnimation();
        }
    }

    private NotiSetGuideView addCard(NotiSetGuideView card, int id, boolean visible) {
        // View.NO_ID leaves the card's id unset, so it cannot be found by id later.
        if (id != View.NO_ID) {
            card.setId(id);
        }
        // Visibility is set before the card is attached, so a hidden card never shows for a frame.
        card.setVisibility(visible ? View.VISIBLE : View.GONE);
        card.setOnCloseClickListener(new CloseClickListener(this));
        cards.addView(card, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return card;
    }

    /** A view of this screen by id, looked up once. */
    public View _$_findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            // Nulls are not cached, so a view attached after a failed lookup is still found later.
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    private int dp(int value) {
        // Truncates the result: 320 dp at density 2.75 is 880 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
