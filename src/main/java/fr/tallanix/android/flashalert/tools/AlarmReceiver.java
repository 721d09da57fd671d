package fr.tallanix.android.flashalert.tools;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import unnamed.Utils;

/**
 * AlarmReceiver est un BroadcastReceiver qui reçoit une alarme pour déclencher la vérification des rappels.
 */
public final class AlarmReceiver extends BroadcastReceiver {
    /**
     * Méthode appelée lorsque l'alarme est déclenchée.
     * Elle annule la PendingIntent existante et transmet l'alarme au NotificationService actif.
     *
     * @param context Le contexte de l'application.
     * @param intent L'intent associé à l'alarme.
     */
    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        Utils.log("AlarmReceiver", "onReceive: Action = " + intent.getAction());

        // Only this action is handled; any other broadcast reaching the receiver is only logged.
        if (Utils.sameString(intent.getAction(), "fr.tallanix.android.flashalert.CHECK_REMINDERS")) {
            // FLAG_NO_CREATE makes getBroadcast return null instead of creating a PendingIntent
            // when none matches this intent and request code 0, so only an existing one is
            // cancelled.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (pendingIntent != null) {
                pendingIntent.cancel();
            }
            Utils.log("AlarmReceiver", "onReceive: PendingIntent annulé avec succès.");

            // The static instance is null whenever the service is not running, so the check must
            // come before the call.
            NotificationService notificationService = NotificationService.instance;
            if (notificationService != null) {
                notificationService.cancelReminders();
            } else {
                Utils.log("AlarmReceiver", "onReceive: NotificationService instance est null, le service n'est pas actif.");
            }
        }
    }
}
