package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.document.component.OGLinkComponent;
import com.navercorp.android.fennonia.editor.R;

import f.e0_2;
import f.g0_2;

/**
 * Abstract binding for se_oglink_dialog_large_image. A subclass supplies setOgLinkComponent, and
 * the field is read back through getOgLinkComponent.
 */
public abstract class SeOglinkDialogLargeImageBinding extends ViewDataBinding {
    @Bindable
    public OGLinkComponent mOgLinkComponent;

    @e0_2
    public final ImageView playButton;

    public SeOglinkDialogLargeImageBinding(Object _bindingComponent, View _root,
                                           int _localFieldCount, ImageView playButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
    }

    public abstract void setOgLinkComponent(@g0_2 OGLinkComponent ogLinkComponent);

    @g0_2
    public OGLinkComponent getOgLinkComponent() {
        return mOgLinkComponent;
    }

    @e0_2
    public static SeOglinkDialogLargeImageBinding inflate(@e0_2 LayoutInflater inflater) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @e0_2
    public static SeOglinkDialogLargeImageBinding inflate(@e0_2 LayoutInflater inflater,
                                                          @g0_2 Object component) {
        return inflate(inflater, null, false, component);
    }

    @e0_2
    public static SeOglinkDialogLargeImageBinding inflate(@e0_2 LayoutInflater inflater,
                                                          @g0_2 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @e0_2
    public static SeOglinkDialogLargeImageBinding inflate(@e0_2 LayoutInflater inflater,
                                                          @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        // The cast holds only for a binding built from se_oglink_dialog_large_image. With
        // attachToRoot true, root must not be null.
        return (SeOglinkDialogLargeImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_oglink_dialog_large_image, root, attachToRoot, component);
    }

    public static SeOglinkDialogLargeImageBinding bind(@e0_2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeOglinkDialogLargeImageBinding bind(@e0_2 View view,
                                                       @g0_2 Object component) {
        // The layout id tells ViewDataBinding which binding class to build for the view. A view
        // from another layout does not give this type.
        return (SeOglinkDialogLargeImageBinding)bind(component, view, R.layout.se_oglink_dialog_large_image);
    }
}
