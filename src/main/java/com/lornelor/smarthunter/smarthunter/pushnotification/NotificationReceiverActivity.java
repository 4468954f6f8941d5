/*
 * Activity that only inflates activity_notification_receiver. It defines an ARG_DATA key string
 * but reads no extras itself.
 */
package com.lornelor.smarthunter.smarthunter.pushnotification;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lornelor.smarthunter.smarthunter.R;

public class NotificationReceiverActivity extends AppCompatActivity {
    public static String ARG_DATA = "NotificationReceiverActivity_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_receiver);
    }
}
