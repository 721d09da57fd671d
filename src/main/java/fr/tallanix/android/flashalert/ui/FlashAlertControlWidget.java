/*
 * Home-screen widget with four toggle buttons: a master switch and switches for call, SMS and app
 * events, each stored as a boolean in the preferences returned by SettingsUtils. onUpdate reads
 * the four preferences once. Then, for every widget id, it builds the layout, picks an enabled or
 * disabled icon and background for each toggle, and binds each button to a broadcast PendingIntent
 * aimed back at this class. A tap arrives in onReceive, which flips the matching preference and
 * calls SettingsUtils.notifySettingsChanged; the master toggle also asks every FlashAlertWidget
 * instance to redraw. The keys and defaults in onReceive and onUpdate must stay identical so the
 * icons match the stored state.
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

public final class FlashAlertControlWidget extends AppWidgetProvider {
  public static final int INITIAL_VALUE = 0x00000000;
  
  /**
   * The event numbers MASTER to APP (1 to 4) are added to id * 10 in getTogglePendingIntent, so
   * they must stay below 10 to keep request codes distinct per widget.
   */
  public static final int MASTER = 0x00000001;

  public static final int CALL = 0x00000002;

  public static final int SMS = 0x00000003;

  public static final int APP = 0x00000004;

  /**
   * These action strings tell onReceive which toggle was tapped; getTogglePendingIntent stamps
   * them on each button's click intent.
   */
  public static final String MASTER_ACTION = "fr.tallanix.android.flashalert.ACTION_TOGGLE_CONTROL_MASTER";

  public static final String CALL_ACTION = "fr.tallanix.android.flashalert.ACTION_TOGGLE_CONTROL_CALLS";

  public static final String SMS_ACTION = "fr.tallanix.android.flashalert.ACTION_TOGGLE_CONTROL_SMS";

  public static final String APP_ACTION = "fr.tallanix.android.flashalert.ACTION_TOGGLE_CONTROL_APPS";

  /**
   * Builds the click PendingIntent for one toggle of one widget instance: an explicit broadcast to
   * this provider that carries the toggle's action and the widget id.
   */
  public static PendingIntent getTogglePendingIntent(final Context context, final int id, final String action, final int eventNumber){
    final Intent toggleIntent = new Intent(context, FlashAlertControlWidget.class);
    toggleIntent.setAction(action);
    toggleIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);

    // The request code combines widget id and toggle, e.g. widget 7 with SMS (3) gives 73, so each
    // button of each instance has its own PendingIntent. FLAG_UPDATE_CURRENT replaces the extras
    // of an existing match instead of keeping old ones, and FLAG_IMMUTABLE stops the receiving
    // side from altering the intent.
    final int pendingIntentId = (id * 10) + eventNumber;
    return PendingIntent.getBroadcast(
        context,
        pendingIntentId,
        toggleIntent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
    );
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // The base call comes first so standard widget broadcasts such as ACTION_APPWIDGET_UPDATE
    // reach onUpdate; those actions match no case below and pass through the switch untouched.
    super.onReceive(context, intent);

    final SharedPreferences sp = SettingsUtils.getPreferences(context);
    final String intentAction = intent.getAction();

    // A switch on a null String throws NullPointerException, so intents without an action return
    // here.
    if(intentAction == null){
      return ;
    }

    switch (intentAction) {
    /* Process Event when Control widget is clicked */
      case MASTER_ACTION -> {
        // Read-then-write flip: a missing key counts as off, so the first tap turns the master
        // switch on.
        boolean isMasterEventActivate = sp.getBoolean("isActivate", false);
        sp.edit()
            .putBoolean("isActivate", !isMasterEventActivate)
            .apply();
        SettingsUtils.notifySettingsChanged(context);


        // FlashAlertWidget also draws the master state, so all its instances get an explicit
        // ACTION_APPWIDGET_UPDATE listing their ids; with none placed, nothing is sent.
        final AppWidgetManager awm = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = awm.getAppWidgetIds(new ComponentName(context, FlashAlertWidget.class));

        if ((appWidgetIds == null) || appWidgetIds.length == 0) {
          /* do nothing */
        }else{
          Intent updateAllWidgetsIntent = new Intent(context, FlashAlertWidget.class);
          updateAllWidgetsIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
          updateAllWidgetsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
          context.sendBroadcast(updateAllWidgetsIntent);
        }
      }

      case CALL_ACTION -> {
        boolean isCallEventActivate = sp.getBoolean("event_call", false);
        sp.edit()
            .putBoolean("event_call", !isCallEventActivate)
            .apply();
        SettingsUtils.notifySettingsChanged(context);
      }

      case SMS_ACTION -> {
        boolean isSmsEventActivate = sp.getBoolean("event_sms", false);
        sp.edit()
            .putBoolean("event_sms", !isSmsEventActivate)
            .apply();
        SettingsUtils.notifySettingsChanged(context);
      }

      case APP_ACTION -> {
        // Unlike calls and SMS, apps default to on, so with no stored value the first tap writes
        // false; onUpdate reads the same default.
        boolean isAppEventActivate = sp.getBoolean("event_apps", true);
        sp.edit()
            .putBoolean("event_apps", !isAppEventActivate)
            .apply();
        SettingsUtils.notifySettingsChanged(context);
      }
    }
  }

  @Override
  public final void onUpdate(Context context, AppWidgetManager awm, int[] ids){
    final SharedPreferences sp = SettingsUtils.getPreferences(context);


    /* Gather global settings state */
    final boolean isMasterActivateEvent = sp.getBoolean("isActivate", false);
    final boolean isCallsActivateEvent = sp.getBoolean("event_call", false);
    final boolean isSmsActivateEvent = sp.getBoolean("event_sms", false);
    final boolean isAppActivateEvent = sp.getBoolean("event_apps", true);

    for(int id : ids) {
      /* Build the views of this widget */
      RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_control_layout);

      /* 1) Master Event : Theme depend on isActivate preference state */

      int masterEventIcon = R.drawable.master_widget_icon_dark;
      // The off look is the default and is replaced by the on variants only when the master
      // preference is true.
      int masterEventBackground = R.drawable.layer_widget_background_disabled;

      if(isMasterActivateEvent) {
        masterEventIcon = R.drawable.master_widget_icon;
        masterEventBackground = R.drawable.layer_widget_background;
      }

      // RemoteViews invokes setBackgroundResource by name on the container, because the view lives
      // in the host process, not in this one.
      views.setInt(R.id.globalControlContainer, "setBackgroundResource", masterEventBackground);
      views.setImageViewResource(R.id.globalControlIcon, masterEventIcon);

      // The intent is keyed by this widget id, so taps on different instances never share a
      // PendingIntent.
      final PendingIntent masterActionIntent = getTogglePendingIntent(context, id, MASTER_ACTION, MASTER);
      views.setOnClickPendingIntent(R.id.globalControlContainer, masterActionIntent);

      /* 2) Control Event : Call : Call ON => on icon | Call OFF => off icon */

      int callEventIcon = R.drawable.control_call_icon_on;
      // The call, SMS and app sections follow one pattern: the on icon with the enabled background
      // when the preference is true, otherwise the off icon with the disabled background.
      int callEventBackground;

      if(isCallsActivateEvent) {
        callEventBackground = R.drawable.layer_widget_background;
      }else{
        callEventBackground = R.drawable.layer_widget_background_disabled;
        callEventIcon = R.drawable.control_call_icon_off;
      }

      views.setInt(R.id.callsControlContainer, "setBackgroundResource", callEventBackground);
      views.setImageViewResource(R.id.callsControlIcon, callEventIcon);

      final PendingIntent callEventPendingIntent = getTogglePendingIntent(context, id, CALL_ACTION, CALL);
      views.setOnClickPendingIntent(R.id.callsControlContainer, callEventPendingIntent);

      /* 3) Control Event : SMS : SMS ON => on icon | SMS OFF => off icon */

      int smsEventIcon = R.drawable.control_sms_icon_on;
      int smsEventBackground;

      if(isSmsActivateEvent) {
        smsEventBackground = R.drawable.layer_widget_background;
      }else{
        smsEventIcon = R.drawable.control_sms_icon_off;
        smsEventBackground = R.drawable.layer_widget_background_disabled;
      }

      views.setInt(R.id.smsControlContainer, "setBackgroundResource", smsEventBackground);
      views.setImageViewResource(R.id.smsControlIcon, smsEventIcon);

      final PendingIntent smsEventPendingIntent = getTogglePendingIntent(context, id, SMS_ACTION, SMS);
      views.setOnClickPendingIntent(R.id.smsControlContainer, smsEventPendingIntent);

      /* 4) Control Event : Apps : Apps ON => on icon | Apps OFF => off icon */

      int appEventIcon = R.drawable.control_apps_icon_on;
      int appEventBackground;

      if(isAppActivateEvent) {
        appEventBackground = R.drawable.layer_widget_background;
      }else{
        appEventIcon = R.drawable.control_apps_icon_off;
        appEventBackground = R.drawable.layer_widget_background_disabled;
      }

      views.setInt(R.id.appsControlContainer, "setBackgroundResource", appEventBackground);
      views.setImageViewResource(R.id.appsControlIcon, appEventIcon);

      final PendingIntent appEventPendingIntent = getTogglePendingIntent(context, id, APP_ACTION, APP);
      // After all four buttons are bound, the finished views are pushed to this one instance
      // before the loop moves to the next id.
      views.setOnClickPendingIntent(R.id.appsControlContainer, appEventPendingIntent);

      /* call awm.updateAppWidget() for each widget's id */
      awm.updateAppWidget(id, views);
    }

  }
}
