/*
 * Shows and toggles an on/off flag stored under "isActivate" in the default shared preferences,
 * from a home-screen widget. A tap on the widget sends an ACTION_WIDGET broadcast back to this
 * provider. onReceive flips the flag, unless the intent carries a "state" extra, and then repaints
 * every instance. onUpdate repaints each requested widget id in the same way. Removing the last
 * widget resets the flag to true.
 */
package fr.tallanix.android.flashalert.ui

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.widget.RemoteViews
import fr.tallanix.android.flashalert.R

/**
 * Used both to build the tap PendingIntent and to recognise that broadcast in onReceive.
 */
const val ACTION_WIDGET = "fr.tallanix.android.flashalert.WIDGET"

/**
 * Implementation of App Widget functionality.
 */
class Widget : AppWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
    }

    override fun onDisabled(context: Context) {
        // Reset the alert state to active once the last widget is removed
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        // A missing key is read as true elsewhere, so writing true gives the same state a fresh
        // install starts in.
        editor.putBoolean("isActivate", true)
        editor.apply()
    }

    override fun onReceive(context: Context, intent: Intent) {

        // The base class turns the standard widget broadcasts into calls to onUpdate, onEnabled
        // and onDisabled, so it must run for every intent.
        super.onReceive(context, intent)

        if (ACTION_WIDGET == intent.action) {
            // A "state" extra means repaint only. Without it the flag is inverted; with the key
            // absent the default true is read, so the first tap stores false.
            if (!intent.hasExtra("state")) {
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                val editor = prefs.edit()
                editor.putBoolean("isActivate", !prefs.getBoolean("isActivate", true))
                editor.apply()
            }
            val views = RemoteViews(context.packageName, R.layout.widget)
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (prefs.getBoolean("isActivate", true)) {
                views.setInt(R.id.layout_status, "setBackgroundResource", R.color.widget_text_on)
            } else {
                views.setInt(R.id.layout_status, "setBackgroundResource", R.color.widget_text_off)
            }
            views.setOnClickPendingIntent(R.id.imageView, getPendingIntent(context))
            views.setOnClickPendingIntent(R.id.layout_widget, getPendingIntent(context))
            val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
            // Addressing the provider's ComponentName pushes these views to all of its instances
            // at once.
            appWidgetManager.updateAppWidget(
                ComponentName(context, Widget::class.java),
                views
            )
        }
    }

    companion object {

        internal fun getPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, Widget::class.java)
            intent.action = ACTION_WIDGET
            // Request code 0 and an identical intent give the same PendingIntent on every call.
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        }

        internal fun updateAppWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // Each update rebuilds the views, so the click handlers and the status colour are set
            // again every time.
            val views = RemoteViews(context.packageName, R.layout.widget)
            views.setOnClickPendingIntent(R.id.imageView, getPendingIntent(context))
            views.setOnClickPendingIntent(R.id.layout_widget, getPendingIntent(context))
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (prefs.getBoolean("isActivate", true)) {
                views.setInt(R.id.layout_status, "setBackgroundResource", R.color.widget_text_on)
            } else {
                views.setInt(R.id.layout_status, "setBackgroundResource", R.color.widget_text_off)
            }

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

}
