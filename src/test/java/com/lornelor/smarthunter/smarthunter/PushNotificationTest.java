/*
 * Hands pushes straight to the messaging service and checks the notifications it posts: title,
 * text, channel, icon by type, image layouts, and a tap that opens the dashboard with the push
 * attached. Further tests cover a push while the dashboard runs, the type that clears the saved
 * login, a tapped notification's dialog, and the token and connectivity local broadcasts.
 */
package com.lornelor.smarthunter.smarthunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.lornelor.smarthunter.smarthunter.databinding.DialogRejectionModalBinding;
import com.lornelor.smarthunter.smarthunter.home.DashboardActivity;
import com.lornelor.smarthunter.smarthunter.pushnotification.MyFirebaseInstanceIDService;
import com.lornelor.smarthunter.smarthunter.pushnotification.MyFirebaseMessagingService;
import com.lornelor.smarthunter.smarthunter.pushnotification.NotificationData;
import com.lornelor.smarthunter.smarthunter.pushnotification.NotificationReceiverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pushes as the push service hands them on, and the broadcasts that the app listens to.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends AppTestSupport {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly created service.
     */
    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    /**
     * Builds the data map of a push: every value is text, id and type as decimal numbers, and
     * image is left out when null.
     */
    private void push(int id, int type, String image) {
        Map<String, String> data = new HashMap<>();
        data.put("id", String.valueOf(id));
        data.put("type", String.valueOf(type));
        data.put("title", "Title " + id);
        data.put("message", "Message " + id);
        if (image != null)
            data.put("image", image);
        service.onMessageReceived(new RemoteMessage(data));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Registers a receiver that collects every matching local broadcast and returns its live list;
     * delivery goes through the main looper, so callers idle before reading it. The manager
     * instance is reset before each test, so receivers do not carry over.
     */
    private List<Intent> localBroadcasts(String action) {
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    @Test
    public void pushPostsANotificationThatOpensTheDashboard() {
        push(7, 1, null);

        // The notification is posted under the push's id, and its channel id is that id as text.
        Notification notification = notifications().getNotification(7);
        assertEquals("Title 7", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Message 7", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("7", notification.getChannelId());
        // The saved intent of the content PendingIntent shows where a tap goes and what it
        // carries.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Title 7", ((NotificationData) tap.getSerializableExtra(DashboardActivity.ARG_DATA)).getTitle());
    }

    @Test
    public void notificationIconFollowsTheType() {
        // Type and id are set equal, so each notification is found by its type; types 2, 4 and 5
        // share one icon.
        int[][] iconOfType = {{1, R.drawable.update}, {2, R.drawable.news}, {3, R.drawable.tips},
                {4, R.drawable.news}, {5, R.drawable.news}, {6, R.drawable.ic_alert}};
        for (int[] pair : iconOfType) {
            push(pair[0], pair[0], null);
            assertEquals(pair[1], notifications().getNotification(pair[0]).getSmallIcon().getResId());
        }
    }

    @Test
    public void pushWithANonNumericTypeIsDropped() {
        Map<String, String> data = new HashMap<>();
        data.put("type", "winner");
        data.put("title", "Title");
        service.onMessageReceived(new RemoteMessage(data));

        assertEquals(0, notifications().size());
    }

    @Test
    public void winnerAndBannerPushesShowTheirImageOrFallBackToText() throws Exception {
        // Types 4 and 5 with images; id 9 is a type 4 whose image address answers 404.
        push(4, 4, answerImage("/winner.png"));
        push(5, 5, answerImage("/banner.png"));
        push(9, 4, server.url("/missing.png").toString());
        idleFor(10);
        // Picasso holds its targets weakly: the loads must outlive a collection.
        System.gc();

        // Waits until all three are posted, the failed load included.
        await(() -> notifications().size() == 3);
        // A winner push gets the small layout as its content view and the large one when expanded;
        // a banner push gets the banner layout expanded.
        assertEquals(R.layout.notification_small, notifications().getNotification(4).contentView.getLayoutId());
        assertEquals(R.layout.notification_large, notifications().getNotification(4).bigContentView.getLayoutId());
        assertEquals(R.layout.notification_banner, notifications().getNotification(5).bigContentView.getLayoutId());
        // A failed image leaves a plain notification with no expanded view, still with its title.
        assertNull(notifications().getNotification(9).bigContentView);
        assertEquals("Title 9", notifications().getNotification(9).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pushPopsUpOnTheRunningDashboardAndRefreshesIt() throws Exception {
        FragmentActivity activity = launchDashboard("http://dashboard.test/");
        // Reload count before the push, to see that the push itself reloads the page.
        int reloads = shadowOf(webView(activity)).getReloadInvocations();

        push(3, 3, null);
        // After 999 ms the page has reloaded but the dialog is not shown yet; it comes later.
        idleFor(999);
        assertNull(popup(activity));
        assertEquals(reloads + 1, shadowOf(webView(activity)).getReloadInvocations());

        awaitPopup(activity, "Title 3", "Message 3");
    }

    @Test
    public void type100ClearsTheSavedLoginAndPostsNothing() {
        // Listens for the status broadcast to show that type 100 sends none.
        List<Intent> broadcasts = localBroadcasts(MyFirebaseMessagingService.BROAD_CAST_GET_RETURN_STATUS);
        context().getSharedPreferences(context().getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .edit().putString(context().getString(R.string.saved_user_data), "{\"username\":\"a\"}").commit();

        push(1, 100, null);
        idleFor(10);

        // Every preference is cleared, not just the saved login.
        assertTrue(context().getSharedPreferences(context().getString(R.string.preference_file_key), Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(0, notifications().size());
        assertTrue(broadcasts.isEmpty());
    }

    /**
     * Launches the app as a notification tap does, with the push under ARG_DATA, and waits for the
     * dialog built from it; the dashboard answer is set so the launch succeeds as usual.
     */
    private DialogRejectionModalBinding tapNotification(int type, String image) throws Exception {
        Bundle extras = new Bundle();
        extras.putSerializable(DashboardActivity.ARG_DATA, new NotificationData(1, type, "Tapped", "Details", image));
        answerJson("/smart/dashboard", "{\"status\":1,\"content\":\"http://dashboard.test/\"}");
        return awaitPopup(launch(extras).get(), "Tapped", "Details");
    }

    @Test
    public void tappedNotificationShowsWinnerImageBannerOrText() throws Exception {
        DialogRejectionModalBinding winner = tapNotification(4, answerImage("/winner.png"));
        // The image loads from the server, so its view becomes visible only after the load.
        await(() -> winner.image.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, winner.headerView.getVisibility());
        assertEquals(View.GONE, winner.banner.getVisibility());

        // A second launch, whose dialog is the newest under the Popup tag.
        DialogRejectionModalBinding banner = tapNotification(5, answerImage("/banner.png"));
        await(() -> banner.banner.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, banner.image.getVisibility());
        assertEquals(View.GONE, banner.headerView.getVisibility());

        // Without an image every image-related view stays hidden.
        DialogRejectionModalBinding text = tapNotification(2, null);
        assertEquals(View.GONE, text.image.getVisibility());
        assertEquals(View.GONE, text.headerView.getVisibility());
        assertEquals(View.GONE, text.banner.getVisibility());
    }

    @Test
    public void tokenServiceBroadcastsTheTokenWhenCreated() {
        List<Intent> broadcasts = localBroadcasts("token_creation");

        // Creating the service is enough to send one broadcast.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create();
        idleFor(10);

        assertEquals(1, broadcasts.size());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), broadcasts.get(0).getStringExtra("token"));
    }

    @Test
    public void connectivityChangeIsBroadcastWithTheConnectedState() {
        List<Intent> broadcasts = localBroadcasts("NetworkChangeReceiver.data");
        // First with Robolectric's default network, which counts as connected.
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(10);

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both wifi and mobile reported as disconnected and not available.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(10);

        // No mobile radio, then wifi that is on but joined to no network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(10);
        // This wifi is available, the true argument, yet disconnected, and still reports false:
        // only a connected network counts.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(10);

        // Four broadcasts, one per connectivity change: the first true, the other three false.
        assertEquals(4, broadcasts.size());
        assertTrue(broadcasts.get(0).getBooleanExtra("bundle.data", false));
        for (int i = 1; i < 4; i++)
            assertFalse(broadcasts.get(i).getBooleanExtra("bundle.data", true));
    }

    @Test
    public void notificationReceiverShowsItsLayout() {
        // The activity must resolve, so the manifest declares it.
        Intent intent = new Intent().setClassName(context(), NotificationReceiverActivity.class.getName());
        assertNotNull(context().getPackageManager().resolveActivity(intent, 0));

        // setup runs create through resume, so the layout is inflated by the time of the check.
        FragmentActivity activity = Robolectric.buildActivity(NotificationReceiverActivity.class, intent).setup().get();

        assertNotNull(activity.findViewById(R.id.notification_receiver));
    }
}
