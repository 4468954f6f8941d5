/*
 * Calls the dashboard page's bridge by reflection, as the page's script would, after moving the
 * WebView to a chosen address. Login, logout and the winners call are ignored unless the page is
 * on the dashboard's origin; there, login saves and subscribes the user, logout clears the
 * preferences, the login screen gets a script that signs in, and getDailyWinner shows the winners
 * or a dialog. Setting MyApplication.timeRefreshedLast back past thirty seconds makes pull, resume
 * and refresh reload.
 */
package com.lornelor.smarthunter.smarthunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.lornelor.smarthunter.smarthunter.data.source.user.model.User;
import com.lornelor.smarthunter.smarthunter.winners.NotificationDataFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;

import okhttp3.mockwebserver.MockResponse;

/**
 * The dashboard page's calls to the bridge "Android", and the reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardBridgeTest extends AppTestSupport {

    /**
     * The address the dashboard endpoint names; pages under it share its origin.
     */
    private static final String SITE = "http://dashboard.test/";

    private FragmentActivity activity;

    /** Opens the dashboard, then navigates it to the page at the address, which loads. */
    private ShadowWebView openPage(String url) throws Exception {
        activity = launchDashboard(SITE);
        WebView webView = webView(activity);
        // Reports the dashboard's own load as finished before moving on to the address under test,
        // which may be on another origin.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl(url);
        idleFor(10);
        return shadowOf(webView);
    }

    /** Calls the bridge as a page's script would, by name. */
    private void callBridge(String method, String... args) throws Exception {
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("Android");
        // One String parameter per argument selects the method: two arguments find
        // userLoginSuccess(String, String), none finds a method without parameters.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method call = bridge.getClass().getMethod(method, types);
        // Lets the call through even when the bridge's class itself is not public.
        call.setAccessible(true);
        // The cast passes the strings as the argument list, not as one array argument.
        call.invoke(bridge, (Object[]) args);
    }

    private SharedPreferences preferences() {
        return context().getSharedPreferences(context().getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    private User savedUser() {
        // Gson returns null for a null string, so this is null while nothing is saved.
        return new Gson().fromJson(preferences().getString(context().getString(R.string.saved_user_data), null), User.class);
    }

    @Test
    public void loginOnTheAppOriginIsSavedAndSubscribed() throws Exception {
        openPage(SITE + "login");

        callBridge("userLoginSuccess", "alice", "s3cret");

        assertEquals("alice", savedUser().getUsername());
        assertEquals("s3cret", savedUser().getPassword());
        // The username also becomes a messaging topic.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("alice"));
    }

    @Test
    public void loginOnAnotherOriginIsNotSaved() throws Exception {
        openPage("http://other.test/login");

        callBridge("userLoginSuccess", "mallory", "pw");

        assertNull(savedUser());
    }

    @Test
    public void logoutAndWinnersFromAnotherOriginAreIgnored() throws Exception {
        openPage(SITE);
        callBridge("userLoginSuccess", "dave", "pw");
        // Saved on the dashboard's origin, then the page moves away, so the next calls come from
        // another origin.
        webView(activity).loadUrl("http://other.test/");
        idleFor(10);
        // Requests so far; a winners lookup would raise this count.
        int requests = server.getRequestCount();

        callBridge("userLogOutSuccess");
        callBridge("getDailyWinner");
        // Gives any late request or callback time to run before checking that none happened.
        settle();

        assertEquals("dave", savedUser().getUsername());
        assertEquals(requests, server.getRequestCount());
    }

    @Test
    public void loginScreenIsFilledWithTheSavedLogin() throws Exception {
        ShadowWebView page = openPage(SITE);
        callBridge("loginScreenLoaded");
        assertNull(page.getLastEvaluatedJavascript());

        // The password holds an apostrophe and double quotes; the script wraps it in double quotes
        // and escapes only the double quotes, leaving the apostrophe as it is.
        callBridge("userLoginSuccess", "bob", "it's \"x\"");
        callBridge("loginScreenLoaded");

        // The script fills both fields and clicks the login button, so a saved login signs in
        // again by itself.
        assertEquals("document.getElementById('Username').value = \"bob\";"
                + "document.getElementById('Password').value = \"it's \\\"x\\\"\";"
                + "document.getElementById('loginBtn').click();", page.getLastEvaluatedJavascript());
    }

    @Test
    public void logoutClearsTheSavedLogin() throws Exception {
        openPage(SITE);
        callBridge("userLoginSuccess", "carol", "pw");
        assertEquals("carol", savedUser().getUsername());

        callBridge("userLogOutSuccess");

        assertTrue(preferences().getAll().isEmpty());
    }

    @Test
    public void dailyWinnersAreListedOneCardEach() throws Exception {
        openPage(SITE);
        // Each winner's image is served from the same server, so the list's image loads are
        // recorded requests too.
        answerJson("/smart/getWinners", "{\"status\":1,\"content\":["
                + "{\"id\":1,\"type\":4,\"title\":\"Alice\",\"message\":\"First prize\",\"image\":\"" + answerImage("/alice.png") + "\"},"
                + "{\"id\":2,\"type\":4,\"title\":\"Bob\",\"message\":\"Second prize\",\"image\":\"" + answerImage("/bob.png") + "\"}]}");

        callBridge("getDailyWinner");

        await(() -> activity.getSupportFragmentManager().findFragmentByTag("Popup") instanceof NotificationDataFragment);
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("Popup").getView();
        await(() -> list.getChildCount() == 2);
        // Row 1 is Bob's; its first child holds the texts, the title at index 1 and the message at
        // index 2.
        ViewGroup card = (ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(0);
        assertEquals("Bob", ((TextView) card.getChildAt(1)).getText().toString());
        assertEquals("Second prize", ((TextView) card.getChildAt(2)).getText().toString());
        // Four requests: the dashboard lookup, the winners lookup and the two images, so both
        // images were fetched.
        await(() -> server.getRequestCount() >= 4);
    }

    @Test
    public void winnersWithAnotherStatusShowTheServerMessage() throws Exception {
        openPage(SITE);
        answerJson("/smart/getWinners", "{\"status\":2,\"message\":\"Draw is tonight\"}");

        callBridge("getDailyWinner");

        // A status of 2 shows the server's own message under a fixed title.
        awaitPopup(activity, "Data Not Available", "Draw is tonight");
    }

    @Test
    public void noWinnersAnHttpErrorOrNoServerShowTheDefaultMessage() throws Exception {
        openPage(SITE);
        String none = "Winners data not available now.";
        answerJson("/smart/getWinners", "{\"status\":1,\"content\":[]}");
        callBridge("getDailyWinner");
        // Dismissing each dialog lets the next awaitPopup find the new one rather than the old.
        awaitPopup(activity, "Data Not Available", none).dismiss.performClick();

        answers.put("/smart/getWinners", new MockResponse().setResponseCode(500));
        callBridge("getDailyWinner");
        awaitPopup(activity, "Data Not Available", none).dismiss.performClick();

        // With no server the call fails outright, yet the result is the same dialog and the
        // activity stays open.
        server.shutdown();
        callBridge("getDailyWinner");
        awaitPopup(activity, "Data Not Available", none);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pullReloadsAfterThirtySecondsOtherwiseTheSpinnerStops() throws Exception {
        ShadowWebView page = openPage(SITE);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        int reloads = page.getReloadInvocations();

        swipe.setRefreshing(true);
        pull.onRefresh();
        // Within the thirty seconds no reload happens; the spinner stays for exactly 1000 ms of
        // looper time, still on at 999 and off at 1000.
        idleFor(999);
        assertTrue(swipe.isRefreshing());
        idleFor(1);
        assertFalse(swipe.isRefreshing());
        assertEquals(reloads, page.getReloadInvocations());

        // 30001 ms ago is just past the thirty-second limit, so this pull reloads the page at
        // once, before any looper idling.
        MyApplication.timeRefreshedLast = new Date().getTime() - 30001;
        pull.onRefresh();
        assertEquals(reloads + 1, page.getReloadInvocations());
    }

    @Test
    public void resumeAfterThirtySecondsReloads() throws Exception {
        ShadowWebView page = openPage(SITE);
        int reloads = page.getReloadInvocations();
        MyApplication.timeRefreshedLast = new Date().getTime() - 30001;

        // The fragment's pause and resume are called directly; one reload follows because 30001 ms
        // have passed since the last.
        dashboard(activity).onPause();
        dashboard(activity).onResume();

        assertEquals(reloads + 1, page.getReloadInvocations());
    }

    @Test
    public void reloadWithoutInternetShowsTheNoInternetDialog() throws Exception {
        openPage(SITE);
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // 0 puts the last refresh far more than thirty seconds back, so refresh gets past the time
        // check to the network check.
        MyApplication.timeRefreshedLast = 0;

        dashboard(activity).refresh();

        awaitPopup(activity, "No Internet", "Please check your device internet connection. Then try again.");
    }
}
