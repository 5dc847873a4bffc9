package com.cylerix.android.novel.service.alive;

import com.cylerix.android.novel.service.alive.wakeup.AbsWorkService;

import io.reactivex.disposables.Disposable;

public class TraceServiceImpl extends AbsWorkService {

    /**
     * Static, so every AbsWorkService instance shares it; startWork, onDestroy and onTaskRemoved
     * dispose it.
     */
    public static Disposable workSubscription;

    public static boolean workRunning;

}
