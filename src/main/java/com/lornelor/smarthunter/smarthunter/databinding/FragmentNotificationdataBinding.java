/*
 * Data-binding class for the fragment_notificationdata layout: it maps a card root, an image and
 * two private text views, and shows a NotificationData's title in the title view and its message
 * in the description view. setData records the item with a dirty bit, and a later executeBindings
 * pass copies both strings, clearing them when no data is set. Instances come only from bind,
 * which first checks the layout's root tag.
 */
package com.lornelor.smarthunter.smarthunter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.smarthunter.smarthunter.BR;
import com.lornelor.smarthunter.smarthunter.R;
import com.lornelor.smarthunter.smarthunter.pushnotification.NotificationData;

public class FragmentNotificationdataBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final android.support.v7.widget.CardView cardView;
    @NonNull
    public final ImageView image;
    @NonNull
    private final TextView title;
    @NonNull
    private final TextView description;

    @Nullable
    private NotificationData mData;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image gets an id slot, 3; the card, title and description are slots 0 to 2,
        // read in the constructor.
        sViewsWithIds.put(R.id.image, 3);
    }

    /**
     * 0x1 marks a new data value and 0x2 a full invalidation; the initial -1 is replaced by 0x2
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentNotificationdataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, for indices 0 to 3.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.image = (ImageView) bindings[3];
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.description = (TextView) bindings[2];
        this.description.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first binding pass finds all views in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Plain assignment discards a pending 0x1; this is harmless, since 0x2 triggers
                // the same two text writes.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means a requested pass has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((NotificationData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable NotificationData Data) {
        this.mData = Data;
        synchronized(this) {
            // OR leaves an earlier invalidation bit in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // notifyPropertyChanged tells observers of this binding that data changed; the views
        // themselves update only in the requested pass.
        super.requestRebind();
    }
    @Nullable
    public NotificationData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were declared to the superclass, so this always reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setData racing the write leaves its bit set for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        java.lang.String dataMessage = null;
        com.lornelor.smarthunter.smarthunter.pushnotification.NotificationData data = mData;

        // For example, setData on an already bound binding leaves the flags at 0x1; 0x1 & 0x3 = 1,
        // so the strings are read and written.
        if ((dirtyFlags & 0x3L) != 0) {


                // Null data leaves both strings null, so both views get null text.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.message
                    dataMessage = data.getMessage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataTitle);
            // The description view shows the item's message; the binding reads getMessage for it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, dataMessage);
        }
    }
    @NonNull
    public static FragmentNotificationdataBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNotificationdataBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the view comes back unattached and goes through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_notificationdata, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentNotificationdataBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNotificationdataBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentNotificationdataBinding>inflate(inflater, R.layout.fragment_notificationdata, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNotificationdataBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNotificationdataBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view lacking the layout/fragment_notificationdata_0 tag, including an untagged one,
        // throws here before the casts in the constructor.
        if (!"layout/fragment_notificationdata_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNotificationdataBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
