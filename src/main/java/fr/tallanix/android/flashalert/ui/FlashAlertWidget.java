/*
 * Single-button widget that shows and toggles the master isActivate preference. onUpdate draws
 * every instance with the on or off icon and background and binds the button to a broadcast back
 * to this class. onReceive flips the preference on that broadcast, calls WidgetRefresher.refresh,
 * then asks every FlashAlertControlWidget instance to redraw so its master button agrees.
 */
package fr.tallanix.android.flashalert.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import fr.tallanix.android.flashalert.R;
import unnamed.SettingsUtils;
import unnamed.StringUtils;
import unnamed.WidgetRefresher;

public final class FlashAlertWidget extends AppWidgetProvider {
  public static final int INITIAL_VALUE = 0x00000000;

  @Override
	public final void onReceive(Context context, Intent intent) {
    // The base call routes standard widget broadcasts, including the update request sent by
    // FlashAlertControlWidget, to onUpdate.
    super.onReceive(context, intent);

    final String intentAction = intent.getAction();

    // Only the toggle action is handled past the base call; any other action does nothing more.
    if (StringUtils.areEqual(intentAction, "fr.tallanix.android.flashalert.ACTION_TOGGLE_FLASHALERT")){
      final SharedPreferences sp = SettingsUtils.getPreferences(context);
      // A missing key counts as off, matching the default in onUpdate and in
      // FlashAlertControlWidget.
      boolean isActivate = sp.getBoolean("isActivate", false);

      isActivate = !isActivate;

      sp.edit()
          .putBoolean("isActivate", isActivate)
          .apply();
      WidgetRefresher.refresh(context);

      final AppWidgetManager awm = AppWidgetManager.getInstance(context);
      // The control widget shows the same master preference, so its instances get an explicit
      // update broadcast with all their ids; none placed means nothing is sent.
      int[] appWidgetFlashAlertControlWidgetIds = awm.getAppWidgetIds(new ComponentName(context, FlashAlertControlWidget.class));

      if ((appWidgetFlashAlertControlWidgetIds == null) || appWidgetFlashAlertControlWidgetIds.length == 0) {
        /* do nothing */
      }else{
        Intent updateFlashAlertControlWidget = new Intent(context, FlashAlertControlWidget.class);
        updateFlashAlertControlWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateFlashAlertControlWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetFlashAlertControlWidgetIds);
        context.sendBroadcast(updateFlashAlertControlWidget);
      }
    }
  }
  
  @Override
  public final void onUpdate(Context context, AppWidgetManager awm, int[] ids) {
		final SharedPreferences sp = SettingsUtils.getPreferences(context);
		// Read once before the loop, so all instances render the same state.
		boolean isActivate = sp.getBoolean("isActivate", false);

    for (int i : ids) {
      RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_master_layout);

      /* Container background drawables: disabled by default, enabled when active */
      int drawableContainer = R.drawable.layer_widget_background_disabled;
      int drawableIcon = R.drawable.master_widget_icon_dark;

      if(isActivate) {
        drawableIcon = R.drawable.master_widget_icon;
        drawableContainer = R.drawable.layer_widget_background;
      }

      views.setImageViewResource(R.id.flashAlertIcon, drawableIcon);
      views.setInt(R.id.flashAlertIconContainer, "setBackgroundResource", drawableContainer);

      Intent toggleIntent = new Intent(context, FlashAlertWidget.class);
      toggleIntent.setAction("fr.tallanix.android.flashalert.ACTION_TOGGLE_FLASHALERT");
      toggleIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);

      // The widget id is the request code, giving each instance its own PendingIntent;
      // FLAG_UPDATE_CURRENT keeps its extras current on redraw.
      PendingIntent pendingToggleIntent = PendingIntent.getBroadcast(context, i, toggleIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      views.setOnClickPendingIntent(R.id.flashAlertIconContainer, pendingToggleIntent);

      awm.updateAppWidget(i, views);
    }
  }

}
