/*
 * Checks under Robolectric that the three widget providers store their flags in the default
 * preferences and redraw the placed widgets when one changes. Two setup steps bring Robolectric
 * closer to a phone: a shadow that turns a per-provider update into per-id updates, and provider
 * receivers re-registered so explicit broadcasts reach only their class. Each test places widgets,
 * taps views, idles the main looper and reads preference keys, drawable resource ids and the
 * status color.
 */
package fr.tallanix.android.flashalert.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

import fr.tallanix.android.flashalert.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.ShadowProviderUpdate.class)
public class WidgetsTest {
    /** On a phone, an update by provider redraws each of its placed widgets; Robolectric's drops it. */
    @Implements(AppWidgetManager.class)
    public static class ShadowProviderUpdate extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // getAppWidgetIds lists the ids placed for this provider, and the id-based update
            // replaces the stored view of each, which getViewFor then returns.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    /** A phone hands an explicit broadcast to its component alone; Robolectric to every filter with its action. */
    @Before
    public void deliverExplicitBroadcastsAsAPhoneDoes() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof AppWidgetProvider) {
                // Only AppWidgetProvider receivers are swapped; the empty filter matches no
                // action, so each provider now takes only broadcasts that name its class.
                context.unregisterReceiver(wrapper.broadcastReceiver);
                context.registerReceiver(wrapper.broadcastReceiver, new IntentFilter(), Context.RECEIVER_NOT_EXPORTED);
            }
        }
    }

    private void tap(int widgetId, int viewId) {
        widgets.getViewFor(widgetId).findViewById(viewId).performClick();
        // Idling runs the broadcasts the click sent, and any redraw they start, before the caller
        // reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int icon(int widgetId, int viewId) {
        // Reads the resource id the image was created from, which is how the tests tell the on and
        // off icons apart.
        return shadowOf(((ImageView) widgets.getViewFor(widgetId).findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    private int background(int widgetId, int viewId) {
        return shadowOf(widgets.getViewFor(widgetId).findViewById(viewId).getBackground()).getCreatedFromResId();
    }

    private int statusColor(int widgetId) {
        // The legacy widget's status area is a plain ColorDrawable, so its color is compared with
        // the widget_text_on or widget_text_off color.
        return ((ColorDrawable) widgets.getViewFor(widgetId).findViewById(R.id.layout_status).getBackground()).getColor();
    }

    @Test
    public void masterTogglesFromEitherJavaWidgetRedrawEveryWidget() {
        int master = widgets.createWidget(FlashAlertWidget.class, R.layout.widget_master_layout);
        int control = widgets.createWidget(FlashAlertControlWidget.class, R.layout.widget_control_layout);
        int legacy = widgets.createWidget(Widget.class, R.layout.widget);
        // With isActivate not yet stored, the master widget starts with the dark icon.
        assertEquals(R.drawable.master_widget_icon_dark, icon(master, R.id.flashAlertIcon));

        tap(master, R.id.flashAlertIconContainer);
        assertTrue(prefs.getBoolean("isActivate", false));
        assertEquals(R.drawable.master_widget_icon, icon(master, R.id.flashAlertIcon));
        assertEquals(R.drawable.layer_widget_background, background(master, R.id.flashAlertIconContainer));
        // The control widget's icon changes too, though only the master widget was tapped.
        assertEquals(R.drawable.master_widget_icon, icon(control, R.id.globalControlIcon));

        tap(control, R.id.globalControlContainer);
        assertFalse(prefs.getBoolean("isActivate", true));
        assertEquals(R.drawable.master_widget_icon_dark, icon(master, R.id.flashAlertIcon));
        // A tap on the control widget also redraws the legacy widget, whose status turns to the
        // off color.
        assertEquals(context.getColor(R.color.widget_text_off), statusColor(legacy));
    }

    @Test
    public void eachControlButtonFlipsOnlyItsOwnEvent() {
        int control = widgets.createWidget(FlashAlertControlWidget.class, R.layout.widget_control_layout);
        // The apps event starts on while nothing is stored, unlike calls, which the first tap
        // turns on.
        assertEquals(R.drawable.control_apps_icon_on, icon(control, R.id.appsControlIcon));

        tap(control, R.id.callsControlContainer);
        assertTrue(prefs.getBoolean("event_call", false));
        // Only the key of the tapped button is written; the other events and the master flag stay
        // absent.
        assertFalse(prefs.contains("event_sms") || prefs.contains("event_apps") || prefs.contains("isActivate"));
        assertEquals(R.drawable.control_call_icon_on, icon(control, R.id.callsControlIcon));
        assertEquals(R.drawable.layer_widget_background, background(control, R.id.callsControlContainer));

        tap(control, R.id.smsControlContainer);
        assertTrue(prefs.getBoolean("event_sms", false));

        tap(control, R.id.appsControlContainer);
        assertFalse(prefs.getBoolean("event_apps", true));
        assertTrue(prefs.getBoolean("event_call", false));
        // An event turned off gets the disabled background.
        assertEquals(R.drawable.layer_widget_background_disabled, background(control, R.id.appsControlContainer));
    }

    @Test
    public void legacyWidgetTapFlipsStateExtraOnlyRedrawsAndRemovalResets() {
        int legacy = widgets.createWidget(Widget.class, R.layout.widget);
        // The legacy widget shows the on color before isActivate is stored.
        assertEquals(context.getColor(R.color.widget_text_on), statusColor(legacy));

        tap(legacy, R.id.imageView);
        assertFalse(prefs.getBoolean("isActivate", true));
        assertEquals(context.getColor(R.color.widget_text_off), statusColor(legacy));

        // A broadcast carrying state true does not write isActivate, which stays false.
        context.sendBroadcast(new Intent(WidgetKt.ACTION_WIDGET).setClass(context, Widget.class).putExtra("state", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("isActivate", true));

        // Removing the last legacy widget resets isActivate to true.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(context, Widget.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("isActivate", false));
    }
}
