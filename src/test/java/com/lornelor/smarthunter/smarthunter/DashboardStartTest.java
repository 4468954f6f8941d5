/*
 * Launches the app as its launcher does and checks what it opens for each outcome of the dashboard
 * lookup: the named site, a fixed default site on failure, nothing on another status, and with no
 * network a dialog that closes the app. It also checks receivers after destroy and the topic
 * subscriptions at start.
 */
package com.lornelor.smarthunter.smarthunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lornelor.smarthunter.smarthunter.home.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DashboardStartTest extends AppTestSupport {

    @Test
    public void launcherShowsTheDashboardThatTheServerNames() throws Exception {
        FragmentActivity activity = launchDashboard("http://dashboard.test/home");

        assertTrue(activity instanceof DashboardActivity);
        assertEquals(View.VISIBLE, webView(activity).getVisibility());
        // The first recorded request is the dashboard lookup, which must carry the header version
        // with the value 1.
        RecordedRequest request = server.takeRequest();
        assertEquals("/smart/dashboard", request.getPath());
        assertEquals("1", request.getHeader("version"));
    }

    @Test
    public void unreachableServerLoadsTheDefaultSite() throws Exception {
        // With the server down the call fails outright, and the app still loads its default site.
        server.shutdown();
        FragmentActivity activity = launch(null).get();

        await(() -> webView(activity) != null && "http://app-site.example/".equals(webView(activity).getUrl()));
    }

    @Test
    public void httpErrorLoadsTheDefaultSite() throws Exception {
        // No answer is set, so the dispatcher returns 404; an HTTP error falls back as a failed
        // connection does.
        FragmentActivity activity = launch(null).get();

        await(() -> webView(activity) != null && "http://app-site.example/".equals(webView(activity).getUrl()));
    }

    @Test
    public void destroyedDashboardLeavesNoReceivers() throws Exception {
        answerJson("/smart/dashboard", "{\"status\":1,\"content\":\"http://dashboard.test/\"}");
        // The whole lifecycle runs through destroy, so no local receiver may remain registered
        // afterwards.
        launch(null).destroy();

        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(context()), "mReceivers");
        assertTrue(receivers.isEmpty());
    }

    @Test
    public void otherStatusShowsNoDashboard() throws Exception {
        answerJson("/smart/dashboard", "{\"status\":0,\"message\":\"closed\"}");
        FragmentActivity activity = launch(null).get();
        // takeRequest blocks until the lookup arrives; settle then lets the answer reach the main
        // thread before the checks.
        server.takeRequest();
        settle();

        assertNull(dashboard(activity));
        assertNull(popup(activity));
    }

    @Test
    public void noInternetAtStartShowsADialogThatClosesTheApp() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        FragmentActivity activity = launch(null).get();

        awaitPopup(activity, "No Internet", "Please check your device internet connection. Then try again.")
                .dismiss.performClick();

        assertTrue(activity.isFinishing());
        // No request at all: without a network the app made no call to the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void startSubscribesToTheAppTopics() throws Exception {
        // Cleared first so the check sees only the topics this launch subscribes to.
        FirebaseMessaging.getInstance().getTopics().clear();
        launchDashboard("http://dashboard.test/");

        assertTrue(FirebaseMessaging.getInstance().getTopics().containsAll(
                Arrays.asList("com.smarthunter", "com.smarthunter_news", "com.smarthunter_tech_tips")));
    }
}
