/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * reads the data payload's "message", "title" and "type" values, and separately the notification
 * payload's title and body. It calls sendFCMNotification once for each of these parts that is
 * present, so a message carrying both posts two notifications. sendFCMNotification builds the
 * notification and picks the screen it opens from the stored login status. It then makes sure the
 * channel exists on Android O and later and posts the notification under a random id.
 */
package com.pelsatra.majestic.toolboxeducation.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.pelsatra.majestic.toolboxeducation.LoginActivity;
import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.home.HomeActivity;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private String Title;
    /**
     * The starting value is overwritten on every send by a random id, so it is never used for
     * posting.
     */
    public int notifyID = 9001;
    public static final String PUSH_NOTIFICATION = "pushNotification";
    private NotificationManager mNotificationManager;
    SharedObjects sharedObjects;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A key missing from the data map gives null, and that null title or message is passed on
        // unchanged.
        if (remoteMessage.getData().size() > 0) {
            String message = remoteMessage.getData().get("message");
            String title = remoteMessage.getData().get("title");
            String type = remoteMessage.getData().get("type");
            //Calling method to generate notification
            sendFCMNotification(title, message, type);
        }
        // This check runs even when the data block above already posted, and the third argument
        // here is an empty string.
        if (remoteMessage.getNotification() != null) {
            Title = remoteMessage.getNotification().getTitle();
            String Message = remoteMessage.getNotification().getBody();
            String RemoteMessage = "";
            sendFCMNotification(Title, Message, RemoteMessage);
        }
    }

    private void sendFCMNotification(String Title, String Message, String RemoteMessage) {
        Intent intent;

        Random rand = new Random();
        // nextInt(8999) returns 0 to 8998, so ids fall in 1000 to 9998. Distinct ids let earlier
        // notifications stay visible rather than be replaced, though two sends can still draw the
        // same id.
        notifyID = rand.nextInt(8999) + 1000;

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Alternates off and on durations in milliseconds: no delay, vibrate 300, pause 200,
        // vibrate 300, pause 500.
        long[] pattern = {0, 300, 200, 300, 500};
        // Must match the channel id created below; on Android O and later that channel's settings
        // govern the notification.
        String CHANNEL_ID = "fcm_default_channel";

        NotificationCompat.Builder notificationBuilder
                = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setContentTitle(Title);
        notificationBuilder.setContentText(Message).setStyle(new
                NotificationCompat.BigTextStyle().bigText(Message));
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));

        //Set notification icon according  to build version
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            // This branch runs on API 21 and later, since KITKAT_WATCH is API 20.
            notificationBuilder.setSmallIcon(R.drawable.ic_notify);
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }

        //Sound to be played when notification is received
        notificationBuilder.setSound(alarmSound);
        notificationBuilder.setVibrate(pattern);
        notificationBuilder.setLights(Color.WHITE, 500, 500);

        sharedObjects = new SharedObjects(this);

        // No stored value or STATUS_LOGOUT opens LoginActivity; any other value opens
        // HomeActivity.
        String isLogin = sharedObjects.getPreference(AppConstants.STATUS);

        if (TextUtils.isEmpty(isLogin)) {
            intent = new Intent(this, LoginActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

        } else {
            if (isLogin.equals(AppConstants.STATUS_LOGOUT)) {
                intent = new Intent(this, LoginActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            } else {
                intent = new Intent(this, HomeActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
        }


        // Create a PendingIntent from the Intent
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Tapping the notification dismisses it.
        notificationBuilder.setAutoCancel(true);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification here shares one
        // PendingIntent, updated to the latest intent.
        notificationBuilder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String channelId = "fcm_default_channel";
            String channelName = "Channel human readable title";
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setShowBadge(true);
            // Creating a channel whose id already exists leaves it in place, so repeating this on
            // each send is harmless.
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        mNotificationManager.notify(notifyID, notificationBuilder.build());

    }

}
