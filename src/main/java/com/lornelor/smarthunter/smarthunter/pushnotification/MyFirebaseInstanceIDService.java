/*
 * Publishes the current Firebase instance ID token to listeners in the same process. onCreate
 * calls onTokenRefresh at once, and each refresh reads the token and sends it in a local broadcast
 * with action NotificationConfig.BROADCAST_INENT_ACTION, under the NotificationConfig.TOKEN extra.
 */
package com.lornelor.smarthunter.smarthunter.pushnotification;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onCreate() {
        super.onCreate();
        // Sends the token as soon as the service starts, not only when Firebase reports a new one.
        onTokenRefresh();
    }

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        sendMessage(token);
    }

    // Broadcast the token locally
    private void sendMessage(String token) {
        Intent intent = new Intent(NotificationConfig.BROADCAST_INENT_ACTION);
        intent.putExtra(NotificationConfig.TOKEN, token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
