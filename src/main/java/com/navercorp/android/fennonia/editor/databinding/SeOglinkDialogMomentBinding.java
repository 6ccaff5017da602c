/*
 * Declares the typed surface for the moment-style link preview layout: a public reference to its
 * thumbnail RelativeLayout, the bindable OGLinkComponent field, and an abstract setter that a
 * concrete subclass implements. Every static inflate and bind overload routes to ViewDataBinding
 * with layout se_oglink_dialog_moment. Each uses DataBindingUtil's default component unless one is
 * passed in.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeOglinkDialogMomentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout momentOgThumbnail;

    /**
     * Written by the subclass setter and read back by getOgLinkComponent; it stays null until a
     * component is set.
     */
    @Bindable
    public app.document.component.OGLinkComponent mOgLinkComponent;

    public SeOglinkDialogMomentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout momentOgThumbnail
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The thumbnail container is located by the caller and stored as given.
        this.momentOgThumbnail = momentOgThumbnail;
    }
        /**
         * Implementations store the value, mark it dirty and request a rebind.
         */
        public abstract void setOgLinkComponent(@Nullable app.document.component.OGLinkComponent ogLinkComponent);

    @Nullable
    public app.document.component.OGLinkComponent getOgLinkComponent() {
        return mOgLinkComponent;
    }

    @NonNull
    public static SeOglinkDialogMomentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The short overloads fill in the default binding component; the two overloads that take a
        // component are deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeOglinkDialogMomentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SeOglinkDialogMomentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the view is inflated unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_oglink_dialog_moment, null, false, component);
    }
    @NonNull
    @Deprecated
    public static SeOglinkDialogMomentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_oglink_dialog_moment, root, attachToRoot, component);
    }
    public static SeOglinkDialogMomentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeOglinkDialogMomentBinding bind(@NonNull View view, @Nullable Object component) {
        // The binding found for this layout id is cast to this type.
        return (SeOglinkDialogMomentBinding)bind(component, view, R.layout.se_oglink_dialog_moment);
    }
}
