/*
 * Both methods lock the class, so concurrent calls never lose an increment. The count lives only
 * in memory and starts again from 0 in a new process.
 */
package app.stat;

import app.novel.analytics.AgentHelper;

/**
 * Counts the Discover page's exposure marker rows: each one bound counts once and is logged as a
 * behaviour event.
 */
public final class ExposureStat {

    private static int count;

    private ExposureStat() {
    }

    public static synchronized void onExposure() {
        count++;
        AgentHelper.getInstance().logBehaviorEvent("discover_exposure");
    }

    public static synchronized int getCount() {
        return count;
    }
}
