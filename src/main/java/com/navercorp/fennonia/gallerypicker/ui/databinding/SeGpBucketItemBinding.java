/*
 * Exposes the three views of the se_gp_bucket_item layout (a count label, a name label and a
 * thumbnail image) as final fields. Static entry points either inflate that layout or attach to a
 * view already inflated from it. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.se_gp_bucket_item, and both bind overloads end in ViewDataBinding.bind with the
 * same id. The overloads that take no component fill in DataBindingUtil.getDefaultComponent(), and
 * the concrete subclass in this package supplies the views.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpBucketItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView count;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView thumbnail;

    /**
     * Only stores the views it is handed. The subclass decides which looked-up view becomes which
     * field, so the argument order must match the parameter names.
     */
    public SeGpBucketItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView count, TextView name, ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.count = count;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    @NonNull
    public static SeGpBucketItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component overload, which inflates with no parent and without
        // attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeGpBucketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null it supplies layout params, and the view is added to it only if
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller choose the binding component explicitly instead of taking the default one.
     */
    @NonNull
    @Deprecated
    public static SeGpBucketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SeGpBucketItemBinding>inflateInternal(inflater, R.layout.se_gp_bucket_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SeGpBucketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
        return ViewDataBinding.<SeGpBucketItemBinding>inflateInternal(inflater, R.layout.se_gp_bucket_item, null, false, component);
    }

    /**
     * Reuses a view already inflated from se_gp_bucket_item instead of inflating a new one.
     */
    public static SeGpBucketItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeGpBucketItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id ties the lookup to se_gp_bucket_item, and the result is cast to this
        // binding type.
        return (SeGpBucketItemBinding)bind(component, view, R.layout.se_gp_bucket_item);
    }
}
