/*
 * Delivers events by reflection. Subscribers are plain objects kept in one list, guarded by the
 * instance lock, and getInstance and getDefault return the same bus. deliver copies the list
 * before calling out, so a subscriber can register or unregister from inside an event without
 * disturbing the loop.
 */
package app.util3.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** In-process event bus: post(data, tag) calls each registered @Subscribe(tag) method on the main thread. */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        // Membership uses equals, so registering the same object twice keeps one entry, and its
        // methods run once per event.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object data, String tag) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(data, tag);
        } else {
            // From a background thread the event is queued on the main Looper, so such events run
            // in posting order, after the caller has moved on.
            mainHandler.post(() -> deliver(data, tag));
        }
    }

    public void postEmpty(String tag) {
        post(null, tag);
    }

    /** Same as post(data, tag). */
    public void send(Object data, String tag) {
        post(data, tag);
    }

    private void deliver(Object data, String tag) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object target : targets) {
            // Only methods declared on the subscriber's own class are scanned, because
            // getDeclaredMethods leaves out inherited ones; setAccessible lets private ones be
            // called.
            for (Method method : target.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                // A null tag matches nothing, since equals(null) is false.
                if (subscribe == null || !subscribe.value().equals(tag)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    // A method with no parameters is called without data; otherwise data, possibly
                    // null, is its single argument.
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(target);
                    } else {
                        method.invoke(target, data);
                    }
                } catch (Exception e) {
                    // The exception leaves deliver, so subscribers after the failing one miss this
                    // event.
                    throw new IllegalStateException("Event " + tag + " failed in " + method, e);
                }
            }
        }
    }
}
