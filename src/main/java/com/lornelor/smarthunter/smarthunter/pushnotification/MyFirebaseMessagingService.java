/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived reads id,
 * title, message, type and image from the data map into a NotificationData. sendMyNotification
 * clears local user data for type 100 and otherwise hands the data to userLevelNotification, which
 * picks an icon, builds a PendingIntent to DashboardActivity, shows the notification and
 * broadcasts the same intent locally. Types 4 and 5 with an image load the bitmap through Picasso
 * on the main thread and show a custom-view notification, falling back to the plain one if the
 * load fails. The targets set is the only state shared across these calls.
 */
package com.lornelor.smarthunter.smarthunter.pushnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lornelor.smarthunter.smarthunter.MyApplication;
import com.lornelor.smarthunter.smarthunter.R;
import com.lornelor.smarthunter.smarthunter.data.source.user.UserRepository;
import com.lornelor.smarthunter.smarthunter.data.source.user.local.UserRepositoryLocalContract;
import com.lornelor.smarthunter.smarthunter.home.DashboardActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Action that sendBroadCast sets on the outgoing intent; receivers register for this string to
     * get the notification data extras.
     */
    public static final String BROAD_CAST_GET_RETURN_STATUS = "MyFirebaseMessagingService.data";
    /**
     * Filled by keep and emptied in onBitmapLoaded or onBitmapFailed, never in onPrepareLoad. The
     * anonymous Targets do not override equals, so the set holds each instance by identity.
     */
    private final Set<Target> targets = new HashSet<>();



    /*****
     * *******************************************************************************
     *  Override Method
     * *******************************************************************************
     ******/
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("DATA", remoteMessage.getData().toString());

        try{
            // Reset before parsing, so it happens for every message, even one whose payload later
            // fails to parse.
            MyApplication.timeRefreshedLast = 0;
            Map<String, String> params = remoteMessage.getData();
            // The data map holds only strings, so getInt parses them: "7" gives 7. A non-numeric
            // "id" or "type" throws, and the catch below drops the message.
            JSONObject object = new JSONObject(params);
            Log.e("JSON OBJECT", object.toString());

            // Missing keys leave id and type at 0 and title, message and image null; type 0 later
            // gets the ic_alert icon.
            int id = 0;
            if(object.has("id")) id = object.getInt("id");
            String title = null;
            if(object.has("title")) title = object.getString("title");
            String message = null;
            if(object.has("message")) message = object.getString("message");
            int type = 0;
            if(object.has("type")) type = object.getInt("type");
            String url = null;
            if(object.has("image")) url = object.getString("image");

            NotificationData data = new NotificationData(id, type, title, message, url);
            sendMyNotification(data);
        }catch (Exception e){
            // Any parse or dispatch failure only logs the stack trace; no notification is shown.
            e.printStackTrace();
        }
    }

    private void sendMyNotification(final NotificationData data) {
        try{
            // Type 100 acts as a command: it clears stored user data and shows no notification and
            // sends no broadcast. The callback does nothing after success.
            if(data.getType() == 100) {
                UserRepository.getInstance().clearData(new UserRepositoryLocalContract.UserClearCallback() {
                    @Override
                    public void success() {

                    }
                });
            } else {
                userLevelNotification(data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /*****
     * *******************************************************************************
     * User Logic
     * *******************************************************************************
     */
    private void userLevelNotification(final NotificationData data) {
        try{
            // Carries the whole NotificationData as a Serializable extra under
            // DashboardActivity.ARG_DATA. The same intent object is reused for the local broadcast
            // below.
            Intent intent = new Intent(this, DashboardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(DashboardActivity.ARG_DATA, data);
            intent.putExtras(bundle);

            // Icon by type: 1 gives update, 3 gives tips, 2, 4 and 5 keep news, and any other
            // value, including the default 0, gives ic_alert.
            int icon = R.drawable.news;
            switch (data.getType()){
                case 1:
                    icon = R.drawable.update;
                    break;
                case 2:
                case 4:
                case 5:
                    break;
                case 3:
                    icon = R.drawable.tips;
                    break;
                default:
                    icon = R.drawable.ic_alert;
                    break;
            }
            // The notification id is the request code, so each notification keeps its own
            // PendingIntent and extras; FLAG_UPDATE_CURRENT refreshes only one of the same id.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, data.getId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Types 4 and 5 differ only in the expanded layout: notification_large versus
            // notification_banner.
            if(data.getType() == 4){
                customWinnerNotification(data, icon, pendingIntent);
            }else if(data.getType() == 5){
                customBannerNotification(data, icon, pendingIntent);
            } else {
                displayNotification(data, icon, pendingIntent);
            }
            // Runs right after dispatch. For types 4 and 5 with an image the notification appears
            // only once the bitmap loads, so listeners can get this broadcast before the
            // notification shows.
            sendBroadCast(MyApplication.getApplication(), BROAD_CAST_GET_RETURN_STATUS, intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void displayNotification(final NotificationData data, int icon, PendingIntent pendingIntent) {
        try{
            // The channel id is the notification id as text: id 42 uses channel "42". Each
            // distinct id therefore gets its own channel.
            String id = "" + data.getId();
            // Must come before notify, because on API 26+ a notification posted to a channel that
            // doesn't exist is not shown.
            createNotificationChannel(id);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, id)
                            .setSmallIcon(icon)
                            .setContentTitle(data.getTitle())
                            .setContentText(data.getMessage())
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT);


            if(pendingIntent != null)
                mBuilder.setContentIntent(pendingIntent);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // Posting again with the same id replaces the earlier notification instead of adding a
            // new one.
            notificationManager.notify(data.getId(), mBuilder.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void customWinnerNotification(final NotificationData data, final int icon, final PendingIntent pendingIntent) {
        try{
            // The collapsed view shows only the title. The expanded view shows the title, the
            // message and later the image.
            final RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_small);
            final RemoteViews notificationLayoutExpanded = new RemoteViews(getPackageName(), R.layout.notification_large);

            notificationLayout.setTextViewText(R.id.notification_small_title, data.getTitle());
            notificationLayoutExpanded.setTextViewText(R.id.title, data.getTitle());
            notificationLayoutExpanded.setTextViewText(R.id.content, data.getMessage());

            // With no image URL the custom layouts are dropped and a plain text notification is
            // shown.
            if(data.getImage() != null){
                try{
                    // Picasso's into must run on the main thread, and onMessageReceived is called
                    // off it, so the load is posted to the main looper.
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new Runnable(){
                        @Override
                        public void run(){
                            // Picasso holds its Target weakly, so the service keeps it in targets
                            // until one of its callbacks runs.
                            Picasso.get().load(data.getImage()).into(keep(new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    targets.remove(this);
                                    displayNotificationWithImage(icon, notificationLayout, notificationLayoutExpanded, data, bitmap, pendingIntent);
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                    targets.remove(this);
                                    // A failed image load still shows the text as a plain
                                    // notification.
                                    displayNotification(data, icon, pendingIntent);
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            }));
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                displayNotification(data, icon, pendingIntent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same flow as customWinnerNotification; only the expanded layout, notification_banner,
     * differs.
     */
    private void customBannerNotification(final NotificationData data, final int icon, final PendingIntent pendingIntent) {
        try{
            final RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_small);
            final RemoteViews notificationLayoutExpanded = new RemoteViews(getPackageName(), R.layout.notification_banner);

            notificationLayout.setTextViewText(R.id.notification_small_title, data.getTitle());
            notificationLayoutExpanded.setTextViewText(R.id.title, data.getTitle());
            notificationLayoutExpanded.setTextViewText(R.id.content, data.getMessage());

            if(data.getImage() != null){
                try{
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new Runnable(){
                        @Override
                        public void run(){
                            Picasso.get().load(data.getImage()).into(keep(new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    targets.remove(this);
                                    displayNotificationWithImage(icon, notificationLayout, notificationLayoutExpanded, data, bitmap, pendingIntent);
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                    targets.remove(this);
                                    displayNotification(data, icon, pendingIntent);
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            }));
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                displayNotification(data, icon, pendingIntent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds the target to targets before Picasso sees it and returns it unchanged, so it can be
     * passed inline to into.
     */
    private Target keep(Target target) {
        targets.add(target);
        return target;
    }

    private void displayNotificationWithImage(int icon, RemoteViews notificationLayout, RemoteViews notificationLayoutExpanded,
                                              NotificationData data, Bitmap bitmap, PendingIntent pendingIntent) {
        try{
            String id = "" + data.getId();
            createNotificationChannel(id);

            // The bitmap goes only into the expanded view; the collapsed layout stays text only.
            notificationLayoutExpanded.setImageViewBitmap(R.id.image, bitmap);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, id)
                            .setSmallIcon(icon)
                            .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                            .setCustomContentView(notificationLayout)
                            .setAutoCancel(true)
                            .setCustomBigContentView(notificationLayoutExpanded);



            if(pendingIntent != null)
                mBuilder.setContentIntent(pendingIntent);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(data.getId(), mBuilder.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called before every notify. Creating a channel whose id already exists adds no duplicate.
     */
    private void createNotificationChannel(String id) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Name and description are both the app name, so every per-id channel shows the same
            // label in system settings.
            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /*****
     * *******************************************************************************
     * BroadCast Methods
     * *******************************************************************************
     */
    protected void sendBroadCast(Context context, String ACTION, Intent intent) {
        try {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager
                    .getInstance(context);

            // Changes the caller's intent in place, so after this the passed intent carries
            // ACTION.
            intent.setAction(ACTION);
            broadcastManager.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
