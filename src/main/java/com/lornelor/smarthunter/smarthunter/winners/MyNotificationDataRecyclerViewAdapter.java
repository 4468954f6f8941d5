/*
 * Shows a list of NotificationData items in a RecyclerView, one data-bound row per item.
 * onCreateViewHolder inflates the fragment_notificationdata layout into a binding held by a
 * ViewHolder. onBindViewHolder hands the item at that position to bind, which sets the binding's
 * data and loads the item's image with Picasso.
 */
package com.lornelor.smarthunter.smarthunter.winners;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lornelor.smarthunter.smarthunter.R;
import com.lornelor.smarthunter.smarthunter.databinding.FragmentNotificationdataBinding;
import com.lornelor.smarthunter.smarthunter.pushnotification.NotificationData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link NotificationData}.
 */
public class MyNotificationDataRecyclerViewAdapter extends RecyclerView.Adapter<MyNotificationDataRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so it must not be null: getItemCount reads its size.
     */
    private final List<NotificationData> mValues;

    public MyNotificationDataRecyclerViewAdapter(List<NotificationData> items) {
        mValues = items;
    }

    @Override
    public MyNotificationDataRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached to the parent here because RecyclerView adds each row itself.
        FragmentNotificationdataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.fragment_notificationdata, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyNotificationDataRecyclerViewAdapter.ViewHolder holder, int position) {
        holder.bind(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final FragmentNotificationdataBinding binding;



        public ViewHolder(FragmentNotificationdataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Object obj) {
            // Any argument other than a NotificationData makes this cast throw ClassCastException.
            NotificationData notificationData = (NotificationData) obj;
            binding.setData(notificationData);
            Picasso.get().load(notificationData.getImage()).into(binding.image);
        }

    }
}
