/*
 * Declares the data-binding base for the large-image link dialog layout. It holds a play button
 * view and a bindable OGLinkComponent that a subclass setter fills. The inflate and bind overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads. Those hand the layout id to ViewDataBinding, which builds the concrete binding, and
 * the result is cast to this type.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.document.component.OGLinkComponent;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeOglinkDialogLargeImageBinding extends ViewDataBinding {
    @Bindable
    public OGLinkComponent mOgLinkComponent;

    @NonNull
    public final ImageView playButton;

    /**
     * _localFieldCount is the number of observable fields the implementing class tracks.
     * playButton is the view taken from the bound layout.
     */
    public SeOglinkDialogLargeImageBinding(Object _bindingComponent, View _root,
                                           int _localFieldCount, ImageView playButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
    }

    /**
     * Left to the implementing class, which stores the value and schedules a rebind so the views
     * reflect it.
     */
    public abstract void setOgLinkComponent(@Nullable OGLinkComponent ogLinkComponent);

    @Nullable
    public OGLinkComponent getOgLinkComponent() {
        return mOgLinkComponent;
    }

    @NonNull
    public static SeOglinkDialogLargeImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent, inflating without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeOglinkDialogLargeImageBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        return inflate(inflater, null, false, component);
    }

    @NonNull
    public static SeOglinkDialogLargeImageBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the deprecated overload, with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeOglinkDialogLargeImageBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and selects the binding class for this layout id.
        // The cast assumes that class extends this one.
        return (SeOglinkDialogLargeImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_oglink_dialog_large_image, root, attachToRoot, component);
    }

    public static SeOglinkDialogLargeImageBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeOglinkDialogLargeImageBinding bind(@NonNull View view,
                                                       @Nullable Object component) {
        // Passes the layout id so that ViewDataBinding can choose the binding class for this
        // layout, then casts the result.
        return (SeOglinkDialogLargeImageBinding)bind(component, view, R.layout.se_oglink_dialog_large_image);
    }
}
