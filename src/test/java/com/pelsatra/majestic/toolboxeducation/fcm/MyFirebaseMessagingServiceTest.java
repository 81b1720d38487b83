/*
 * Checks that the messaging service turns both a data-only message and a notification payload into
 * posted notifications. It also checks that where a notification opens depends on login state:
 * LoginActivity before any login, HomeActivity after logIn. The helpers read every posted
 * notification from Robolectric's NotificationManager shadow, find one by content title, and
 * report the component of its saved content intent.
 */
package com.pelsatra.majestic.toolboxeducation.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.pelsatra.majestic.toolboxeducation.LoginActivity;
import com.pelsatra.majestic.toolboxeducation.TestSupport;
import com.pelsatra.majestic.toolboxeducation.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * A missing title fails with an AssertionError naming it, rather than a null pointer later.
     */
    private Notification titled(String title) {
        for (Notification notification : posted()) {
            if (title.equals(shadowOf(notification).getContentTitle().toString())) {
                return notification;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    private static String opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void dataAndNotificationPayloadsArePostedAndOpenByLoginState() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A data-only message whose title and message keys become the notification's title and
        // text; it is sent before any login.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "New memo").addData("message", "Read the heatwave plan").build());
        Notification data = titled("New memo");
        assertEquals("Read the heatwave plan", shadowOf(data).getContentText().toString());
        assertEquals(LoginActivity.class.getName(), opens(data));

        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        Bundle payload = new Bundle();
        // These keys are the bundle form of a notification payload, which RemoteMessage exposes
        // through getNotification(), so this exercises the notification path rather than the data
        // path.
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.notification.title", "Reminder");
        payload.putString("gcm.notification.body", "Submit the KPI report");
        service.onMessageReceived(new RemoteMessage(payload));
        Notification notification = titled("Reminder");
        assertEquals("Submit the KPI report", shadowOf(notification).getContentText().toString());
        assertEquals(HomeActivity.class.getName(), opens(notification));
    }
}
