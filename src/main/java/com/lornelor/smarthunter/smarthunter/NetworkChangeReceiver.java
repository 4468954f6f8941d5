/*
 * Turns a system connectivity broadcast into an in-app local broadcast that carries one boolean.
 * The flag is true when either the wifi or the mobile network reports connected, and false
 * otherwise. Listeners register for the BROAD_CAST_INTERNET_STATUS action and read the flag from
 * the ARG_DATA extra.
 */
package com.lornelor.smarthunter.smarthunter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Action of the local broadcast; receivers must filter on this exact string.
     */
    public static final String BROAD_CAST_INTERNET_STATUS = "NetworkChangeReceiver.data";

    /**
     * Key of the boolean connection flag. Both branches set it, so the extra is always present.
     */
    public static final String ARG_DATA = "bundle.data";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conneMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);

        // Check for wifi and mobile data
        NetworkInfo wifi = conneMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo data = conneMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        Intent sendInt = new Intent();
        Bundle bundle = new Bundle();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);



        // Either wifi or mobile data being connected counts as connected; a device lacking one of
        // these radios gets null for it.
        if ((wifi != null && wifi.isConnected()) || (data != null && data.isConnected())) {
            bundle.putBoolean(ARG_DATA, true);
        }else {
            bundle.putBoolean(ARG_DATA, false);
        }
        sendInt.putExtras(bundle);
        sendInt.setAction(BROAD_CAST_INTERNET_STATUS);
        // LocalBroadcastManager delivers only to receivers registered with it inside this app, not
        // to system-wide receivers.
        broadcastManager.sendBroadcast(sendInt);
    }
}
