package com.lornelor.smarthunter.smarthunter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.lornelor.smarthunter.smarthunter.home.DashboardFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Runs the app as its launcher would, against an API server on loopback.
 */
public abstract class AppTestSupport {

    static {
        // Retrofit posts its callbacks to the main thread only on Dalvik, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("smarthunter.api.url", server.url("/").toString());
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("smarthunter.api.url");
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected void enqueueJson(String json) {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    /** Starts the manifest's launcher activity with the given extras. */
    @SuppressWarnings("unchecked")
    protected ActivityController<FragmentActivity> launch(Intent extras) throws Exception {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        if (extras != null)
            intent.putExtras(extras);
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (ActivityController<FragmentActivity>) Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Launches with the dashboard site that the server names and waits for its page. */
    protected FragmentActivity launchDashboard(String url) throws Exception {
        enqueueJson("{\"status\":1,\"content\":\"" + url + "\"}");
        FragmentActivity activity = launch(null).get();
        await(() -> webView(activity) != null && url.equals(webView(activity).getUrl()));
        return activity;
    }

    protected DashboardFragment dashboard(FragmentActivity activity) {
        return (DashboardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    protected WebView webView(FragmentActivity activity) {
        DashboardFragment fragment = dashboard(activity);
        return fragment == null || fragment.getView() == null ? null : (WebView) fragment.getView().findViewById(R.id.webView);
    }

    /** Runs the main looper until the condition holds, while other threads do their work. */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
