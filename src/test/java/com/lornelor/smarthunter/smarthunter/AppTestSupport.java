package com.lornelor.smarthunter.smarthunter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.lornelor.smarthunter.smarthunter.databinding.DialogRejectionModalBinding;
import com.lornelor.smarthunter.smarthunter.dialogmodal.DialogModalFragment;
import com.lornelor.smarthunter.smarthunter.home.DashboardFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Runs the app as its launcher would, against an API server on loopback.
 */
public abstract class AppTestSupport {

    static {
        // Retrofit posts its callbacks to the main thread only on Dalvik, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected MockWebServer server;
    /** The server's answers by path; other paths get 404. */
    protected final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        // The dispatcher looks up answers on each request, so a test can change an answer after
        // launch and the next request sees it.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The address carries the port that start() picked, and APIClient reads this property
        // whenever it builds its client.
        System.setProperty("smarthunter.api.url", server.url("/").toString());
        // Robolectric sets up PicassoProvider here so that Picasso can start for the image tests.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test is a new process: no receivers of an earlier test's activities.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // The property is cleared so that a later test which sets no server falls back to
        // Constant.URL_BASE_API.
        System.clearProperty("smarthunter.api.url");
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected void answerJson(String path, String json) {
        // No code is set, so the answer is MockResponse's default of 200.
        answers.put(path, new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    /** Serves a PNG image at the path and returns its address. */
    protected String answerImage(String path) throws IOException {
        answers.put(path, new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(Files.readAllBytes(Paths.get("src/main/res/drawable/news.png")))));
        return server.url(path).toString();
    }

    /** Starts the manifest's launcher activity with the given extras. */
    @SuppressWarnings("unchecked")
    protected ActivityController<FragmentActivity> launch(Bundle extras) throws Exception {
        // This is null when the manifest has no launcher activity, and the cast below then fails.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        if (extras != null)
            intent.putExtras(extras);
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the first API request
        // has already gone out when this returns.
        return (ActivityController<FragmentActivity>) Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Launches with the dashboard site that the server names and waits for its page. */
    protected FragmentActivity launchDashboard(String url) throws Exception {
        answerJson("/smart/dashboard", "{\"status\":1,\"content\":\"" + url + "\"}");
        FragmentActivity activity = launch(null).get();
        // A URL set on the WebView marks that the dashboard answer was handled. The shadow fetches
        // nothing.
        await(() -> webView(activity) != null && url.equals(webView(activity).getUrl()));
        return activity;
    }

    protected DashboardFragment dashboard(FragmentActivity activity) {
        return (DashboardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    protected WebView webView(FragmentActivity activity) {
        DashboardFragment fragment = dashboard(activity);
        // This returns null until the fragment is added and its view exists.
        return fragment == null || fragment.getView() == null ? null : (WebView) fragment.getView().findViewById(R.id.webView);
    }

    /** The binding of the newest dialog shown under the tag "Popup", or null. */
    protected DialogRejectionModalBinding popup(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("Popup");
        // The winners list shares the tag "Popup" but is no DialogModalFragment, so for it this
        // returns null.
        return fragment instanceof DialogModalFragment && fragment.getView() != null
                ? (DialogRejectionModalBinding) DataBindingUtil.getBinding(fragment.getView()) : null;
    }

    /** Waits for a bound dialog with the title and message and returns its binding. */
    protected DialogRejectionModalBinding awaitPopup(FragmentActivity activity, String title, String message) throws InterruptedException {
        await(() -> popup(activity) != null && title.equals(popup(activity).tite.getText().toString()));
        assertEquals(message, popup(activity).message.getText().toString());
        return popup(activity);
    }

    /** Runs the main looper until the condition holds, while other threads do their work. */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s of wall time. Each round also moves the main looper's clock on by
        // 10 ms, so timed posts fire as the rounds pass.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idleFor(10);
            if (condition.getAsBoolean())
                return;
            // The sleep gives OkHttp and Picasso threads real time to finish and post back to the
            // main looper.
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** Lets the main looper and other threads run for a while. */
    protected void settle() throws InterruptedException {
        // 30 rounds give 300 ms of looper time and at least 300 ms of wall time.
        for (int i = 0; i < 30; i++) {
            idleFor(10);
            Thread.sleep(10);
        }
    }

    protected void idleFor(long millis) {
        // Runs every main-looper task due within the next millis. For example, idleFor(999) and
        // then idleFor(1) fall on either side of a 1000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
