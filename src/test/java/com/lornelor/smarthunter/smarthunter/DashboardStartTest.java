package com.lornelor.smarthunter.smarthunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.lornelor.smarthunter.smarthunter.home.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DashboardStartTest extends AppTestSupport {

    @Test
    public void launcherShowsTheDashboardThatTheServerNames() throws Exception {
        FragmentActivity activity = launchDashboard("http://dashboard.test/home");

        assertTrue(activity instanceof DashboardActivity);
        RecordedRequest request = server.takeRequest();
        assertEquals("/smart/dashboard", request.getPath());
        assertEquals("1", request.getHeader("version"));
    }
}
