/*
 * Checks under Robolectric how AlarmReceiver handles a broadcast while a CHECK_REMINDERS alarm is
 * pending. Before each test the alarm is set one minute ahead; a test then creates
 * NotificationService, or creates and destroys it, sends the receiver an intent, and checks
 * whether the alarm and its PendingIntent are gone or kept, or a log line is written instead.
 */
package fr.tallanix.android.flashalert.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private static final String CHECK_REMINDERS = "fr.tallanix.android.flashalert.CHECK_REMINDERS";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
    private final Intent reminder = new Intent(context, AlarmReceiver.class).setAction(CHECK_REMINDERS);

    @Before
    public void setReminderAlarm() {
        // Built with the same action, target and request code 0 as in cancelReminders, so that
        // method's cancel matches this alarm.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, reminder, PendingIntent.FLAG_IMMUTABLE);
        context.getSystemService(AlarmManager.class).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60_000, operation);
    }

    private void deliver(Intent intent) {
        context.sendBroadcast(intent);
        // Idling the main looper runs the receiver before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PendingIntent existingReminder() {
        // FLAG_NO_CREATE returns null instead of creating one when no matching PendingIntent is
        // left.
        return PendingIntent.getBroadcast(context, 0, reminder, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
    }

    @Test
    public void checkRemindersCancelsTheRunningServiceReminders() {
        Robolectric.buildService(NotificationService.class).create();

        deliver(new Intent(reminder));

        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNull(existingReminder());
    }

    @Test
    public void withoutTheServiceTheReceiverOnlyLogs() {
        Robolectric.buildService(NotificationService.class).create().destroy();

        deliver(new Intent(reminder));

        // Destroying the service clears instance, so the receiver has no service to call.
        assertNull(NotificationService.instance);
        assertTrue(ShadowLog.getLogsForTag("AlarmReceiver").stream()
                .anyMatch(log -> log.msg.contains("NotificationService instance est null")));
    }

    @Test
    public void anotherActionCancelsNothing() {
        Robolectric.buildService(NotificationService.class).create();

        deliver(new Intent(context, AlarmReceiver.class).setAction("fr.tallanix.android.flashalert.OTHER"));

        // The alarm set before the test stays scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertNotNull(existingReminder());
    }
}
