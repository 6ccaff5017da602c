/*
 * Keeps a bucket row's views in step with a Cluster through the data binding rebind cycle.
 * setCluster stores the cluster, marks the binding dirty and asks for a rebind; executeBindings
 * later clears the flag and copies the cluster's icon and display name into the views. The dirty
 * flag is read and written under the binding's lock. setVariable and onFieldChange refuse
 * everything, so setCluster is the only way in.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster;

/**
 * Binding of se_gp_bucket_cluster_item, a row of the bucket list: the icon and the name of its cluster.
 */
public class SeGpBucketClusterItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @Nullable
    private Cluster mCluster;
    /**
     * Starts true so a pending rebind is reported before anything is set; a first executeBindings
     * with no cluster only clears it.
     */
    private boolean mDirty = true;

    public SeGpBucketClusterItemBinding(@Nullable Object bindingComponent, @NonNull View root) {
        // The 0 is the number of observed local fields; none are observed, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        icon = root.findViewById(R.id.icon);
        name = root.findViewById(R.id.name);
    }

    public void setCluster(@Nullable Cluster cluster) {
        mCluster = cluster;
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
        // With a null cluster the views keep what they last showed, so clearing the cluster does
        // not blank the row.
        if (mCluster != null) {
            icon.setImageResource(mCluster.getIcon());
            name.setText(mCluster.getDisplayName());
        }
    }
}
