package fr.tallanix.android.flashalert.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.service.notification.NotificationListenerService;

/**
 * Service d'écoute des notifications de l'application. Tant qu'il existe, {@link #instance} le
 * désigne, afin qu'AlarmReceiver puisse lui transmettre l'alarme des rappels.
 */
public final class NotificationService extends NotificationListenerService {
    public static NotificationService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set on creation and cleared on destruction, so the static reference is non-null only
        // while this service exists.
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy(), so the reference never outlives the service.
        instance = null;
        super.onDestroy();
    }

    /**
     * Arrête les rappels : annule dans AlarmManager l'alarme CHECK_REMINDERS adressée à
     * AlarmReceiver (code de requête 0), pour qu'aucune vérification ne se déclenche plus.
     */
    public void cancelReminders() {
        Intent intent = new Intent(this, AlarmReceiver.class).setAction("fr.tallanix.android.flashalert.CHECK_REMINDERS");
        // Same component, action and request code 0 as the alarm's PendingIntent, so this matches
        // the scheduled one and cancel finds it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        getSystemService(AlarmManager.class).cancel(pendingIntent);
        // The PendingIntent is cancelled too, so a later FLAG_NO_CREATE lookup returns null.
        pendingIntent.cancel();
    }
}
