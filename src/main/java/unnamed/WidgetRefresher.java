/*
 * Makes every placed widget of the app redraw by sending an APPWIDGET_UPDATE broadcast straight to
 * each of its three provider classes; SettingsUtils runs it after a setting changes.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import fr.tallanix.android.flashalert.ui.FlashAlertControlWidget;
import fr.tallanix.android.flashalert.ui.FlashAlertWidget;
import fr.tallanix.android.flashalert.ui.Widget;

public final class WidgetRefresher {
    /**
     * A provider left out of this list is not refreshed when a setting changes.
     */
    private static final Class<?>[] PROVIDERS = {FlashAlertWidget.class, FlashAlertControlWidget.class, Widget.class};

    /** Sends each widget provider of the app APPWIDGET_UPDATE for its placed ids, and none with no widget placed. */
    public static void refresh(final Context context) {
        final AppWidgetManager awm = AppWidgetManager.getInstance(context);
        for (Class<?> provider : PROVIDERS) {
            int[] ids = awm.getAppWidgetIds(new ComponentName(context, provider));
            if ((ids != null) && ids.length > 0) {
                // The intent names the provider class, so only that provider receives it, together
                // with the ids it must redraw.
                Intent updateIntent = new Intent(context, provider);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(updateIntent);
            }
        }
    }
}
