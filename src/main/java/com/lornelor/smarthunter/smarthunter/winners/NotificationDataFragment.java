/*
 * Shows a dialog whose whole view is a RecyclerView inflated from the list layout; once it is
 * shown, a caller passes the winners to setAdapter, which wraps them in a new adapter.
 */
package com.lornelor.smarthunter.smarthunter.winners;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornelor.smarthunter.smarthunter.R;
import com.lornelor.smarthunter.smarthunter.pushnotification.NotificationData;

import java.util.List;

/**
 * {@link DialogFragment} subclass to display the list of winners.
 */
public class NotificationDataFragment extends DialogFragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_notificationdata_list, container, false);
        return recyclerView;
    }

    /**
     * Needs onCreateView to have set recyclerView first; each call replaces any earlier adapter.
     */
    public void setAdapter(List<NotificationData> list) {
        recyclerView.setAdapter(new MyNotificationDataRecyclerViewAdapter(list));
    }
}
