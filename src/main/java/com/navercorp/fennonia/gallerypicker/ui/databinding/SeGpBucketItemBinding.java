package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

import f.e0_2;
import f.g0_2;

/**
 * Typed holder for the views of the se_gp_bucket_item layout. The three fields are set once in the
 * constructor and keep pointing at the same views for the life of the binding.
 */
public abstract class SeGpBucketItemBinding extends ViewDataBinding {
    @e0_2
    public final TextView count;

    @e0_2
    public final TextView name;

    @e0_2
    public final ImageView thumbnail;

    /**
     * Subclasses pass the views by position, so this parameter order has to match the order used
     * at the super call in SeGpBucketItemBindingImpl.
     */
    public SeGpBucketItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView count, TextView name, ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.count = count;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    @e0_2
    public static SeGpBucketItemBinding inflate(@e0_2 LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against a container. Use the
        // root overload when the item goes into a list or group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    public static SeGpBucketItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    @Deprecated
    public static SeGpBucketItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        return ViewDataBinding.<SeGpBucketItemBinding>inflateInternal(inflater, R.layout.se_gp_bucket_item, root, attachToRoot, component);
    }

    @e0_2
    @Deprecated
    public static SeGpBucketItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
        return ViewDataBinding.<SeGpBucketItemBinding>inflateInternal(inflater, R.layout.se_gp_bucket_item, null, false, component);
    }

    /**
     * The view must already be inflated from se_gp_bucket_item, because the layout id passed at 67
     * selects which binding class is built.
     */
    public static SeGpBucketItemBinding bind(@e0_2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeGpBucketItemBinding bind(@e0_2 View view, @g0_2 Object component) {
        return (SeGpBucketItemBinding)bind(component, view, R.layout.se_gp_bucket_item);
    }
}
