/*
 * Keeps the running Application in a static field from onCreate, so static helpers can reach a
 * Context, check for an active network and judge a saved timestamp's age. Both getApplication and
 * isNetworkConnected work only after onCreate has set the field.
 */
package com.lornelor.smarthunter.smarthunter;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Date;

public class MyApplication extends Application {

    public static MyApplication application;
    public static long timeRefreshedLast;

    public static Context getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        timeRefreshedLast = 0 ;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Date.getTime is in milliseconds. Saved at 1000 with now at 31001 gives a gap of 30001, which
     * is true; a gap of exactly 30000 gives false.
     */
    public static boolean hasCacheTimeExpired(long timeOfSave) {
        Date now = new Date();
        return now.getTime() - timeOfSave > 30000;
    }
}
