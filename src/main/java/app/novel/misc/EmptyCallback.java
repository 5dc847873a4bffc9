package app.novel.misc;

import corelib.event.callback.AppCallback;

/**
 * AppCallback with no methods of its own, for callers that must pass one.
 */
public class EmptyCallback implements AppCallback {
}
