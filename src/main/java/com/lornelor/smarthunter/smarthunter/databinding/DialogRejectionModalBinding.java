/*
 * Data-binding class for the dialog_rejection_modal layout: it keeps references to the layout's
 * views and copies a NotificationData's title and message into the tite and message text views.
 * setData stores the item, sets a dirty bit and requests a rebind; executeBindings later takes and
 * clears the bits under a lock and writes both texts. All inflate and bind factories end in bind,
 * which checks the root tag before construction.
 */
package com.lornelor.smarthunter.smarthunter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.smarthunter.smarthunter.BR;
import com.lornelor.smarthunter.smarthunter.R;
import com.lornelor.smarthunter.smarthunter.pushnotification.NotificationData;

public class DialogRejectionModalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView banner;
    @NonNull
    public final TextView dismiss;
    @NonNull
    public final View headerView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView message;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView tite;

    @Nullable
    private NotificationData mData;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no expression get fixed slots 3 to 6 here; slots 0 to 2, read below
        // as the root, tite and message, are not listed.
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.headerView, 4);
        sViewsWithIds.put(R.id.dismiss, 5);
        sViewsWithIds.put(R.id.image, 6);
    }

    /**
     * Bit 0x1 means data changed and 0x2 means a full invalidation; the constructor's
     * invalidateAll overwrites the starting -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public DialogRejectionModalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots cover every index from 0 to 6 used by the casts below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.banner = (ImageView) bindings[3];
        this.dismiss = (TextView) bindings[5];
        this.headerView = (View) bindings[4];
        this.image = (ImageView) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.message = (TextView) bindings[2];
        this.message.setTag(null);
        this.tite = (TextView) bindings[1];
        this.tite.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assignment rather than OR drops a pending 0x1, which costs nothing since 0x2
                // alone makes executeBindings rewrite both texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is a variable here. Any other id is ignored and reported back as not set.
        if (BR.data == variableId) {
            // A value of another type under BR.data fails this cast with a ClassCastException.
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
            // OR keeps a pending 0x2 while adding the data bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // Only a rebind is requested here; the texts change when executeBindings runs and reads
        // mData, so the latest value set by then is the one shown.
        super.requestRebind();
    }
    @Nullable
    public NotificationData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was told of zero observable fields, so no field change is ever accepted.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared in one locked step, so a setData during the write sets
            // fresh bits for another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        java.lang.String dataMessage = null;
        com.lornelor.smarthunter.smarthunter.pushnotification.NotificationData data = mData;

        // Mask 0x3 matches either bit: after construction the flags are 0x2, and 0x2 & 0x3 = 2, so
        // the texts are written even before any setData.
        if ((dirtyFlags & 0x3L) != 0) {


                // With no data, both strings stay null and the two views get null text.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.message
                    dataMessage = data.getMessage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.message, dataMessage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tite, dataTitle);
        }
    }
    @NonNull
    public static DialogRejectionModalBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogRejectionModalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the view comes back detached and is then tag-checked by
        // bind.
        return bind(inflater.inflate(R.layout.dialog_rejection_modal, null, false), bindingComponent);
    }
    @NonNull
    public static DialogRejectionModalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogRejectionModalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DialogRejectionModalBinding>inflate(inflater, R.layout.dialog_rejection_modal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogRejectionModalBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogRejectionModalBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails this check and throws before any
        // cast.
        if (!"layout/dialog_rejection_modal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRejectionModalBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
