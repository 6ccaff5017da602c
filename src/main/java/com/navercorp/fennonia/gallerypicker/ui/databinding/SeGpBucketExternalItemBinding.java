/*
 * Keeps a bucket row's views in step with an ExternalPicker through the data binding rebind cycle.
 * setExternalPicker stores the picker, marks the binding dirty and requests a rebind;
 * executeBindings later clears the flag and copies the picker's drawable and name resources into
 * the views. The dirty flag is read and written under the binding's lock. setVariable and
 * onFieldChange refuse every variable, so setExternalPicker is the only way in.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker;

/**
 * Binding of se_gp_bucket_external_item, a row of the bucket list: the icon and the name of its externalPicker.
 */
public class SeGpBucketExternalItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @Nullable
    private ExternalPicker mExternalPicker;
    /**
     * True from the start, so hasPendingBindings reports work before any picker is set; the first
     * executeBindings then only clears it.
     */
    private boolean mDirty = true;

    public SeGpBucketExternalItemBinding(@Nullable Object bindingComponent, @NonNull View root) {
        // Zero observed local fields, matching onFieldChange, which ignores every change.
        super(bindingComponent, root, 0);
        icon = root.findViewById(R.id.icon);
        name = root.findViewById(R.id.name);
    }

    public void setExternalPicker(@Nullable ExternalPicker externalPicker) {
        mExternalPicker = externalPicker;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        // A null picker leaves the icon and name as they were; setting null does not clear a
        // reused row.
        if (mExternalPicker != null) {
            icon.setImageResource(mExternalPicker.getDrawableRes());
            name.setText(mExternalPicker.getNameRes());
        }
    }
}
