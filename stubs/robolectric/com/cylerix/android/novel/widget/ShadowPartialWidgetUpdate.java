// Stand-in for the home screen's part of a partial widget update, which Robolectric's
// ShadowAppWidgetManager leaves out: a Robolectric shadow, registered in
// src/test/resources/robolectric.properties. A partial update applies its changes onto the widget
// as it stands, as a launcher does, where a full update replaces it.
package com.cylerix.android.novel.widget;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class ShadowPartialWidgetUpdate extends ShadowAppWidgetManager {

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int appWidgetId : appWidgetIds) {
            View widget = getViewFor(appWidgetId);
            if (widget != null) {
                views.reapply(RuntimeEnvironment.getApplication(), widget);
            }
        }
    }
}
