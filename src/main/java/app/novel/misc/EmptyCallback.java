/*
 * AppCallback with an Object result that adds or overrides nothing.
 */
package app.novel.misc;

import app.util3.net.callback.AppCallback;

public class EmptyCallback extends AppCallback<Object> {
}
