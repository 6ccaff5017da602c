/*
 * Declares the binding type for the se_component_oglink_large_image layout. It holds the bindable
 * SEEditorOGLinkViewModel and the playButton view, and leaves setViewModel to a subclass. Every
 * inflate and bind factory delegates to ViewDataBinding.inflateInternal or bind with that layout
 * id. They use DataBindingUtil's default component unless a component is passed, then cast the
 * result to this type.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentOglinkLargeImageBinding extends androidx.databinding.ViewDataBinding {

    // variables
    @androidx.databinding.Bindable
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel mViewModel;
    // views
    @NonNull
    public final android.widget.ImageView playButton;

    /**
     * A subclass passes in the play button found in the layout, and the local field count tells
     * the base how many observed fields it registers.
     */
    public SeComponentOglinkLargeImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView playButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
    }
    // getter/setters
    public abstract void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel viewModel);
    @Nullable
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel getViewModel() {
        return mViewModel;
    }
    // methods
    @NonNull
    public static SeComponentOglinkLargeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeComponentOglinkLargeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return (SeComponentOglinkLargeImageBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_component_oglink_large_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SeComponentOglinkLargeImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument form, using the default binding component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeComponentOglinkLargeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent: root is null and nothing is attached.
        return (SeComponentOglinkLargeImageBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_component_oglink_large_image, null, false, bindingComponent);
    }
    public static SeComponentOglinkLargeImageBinding bind(@NonNull View view) {
        // Uses the default binding component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeComponentOglinkLargeImageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view; the cast holds only when the view came from
        // se_component_oglink_large_image.
        return (SeComponentOglinkLargeImageBinding)bind(bindingComponent, view, R.layout.se_component_oglink_large_image);
    }
}
