/*
 * Declares the typed surface for an oEmbed preview layout. It holds public references to a
 * ConstraintLayout container, a loading container and a web view for the embedded content, plus
 * the bindable OembedComponent and an abstract setter that a subclass implements. Every static
 * inflate and bind overload passes layout se_oglink_dialog_oembed to ViewDataBinding. Each fills
 * in DataBindingUtil's default component when none is given.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeOglinkDialogOembedBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final com.navercorp.android.fennonia.commons.view.SELoadingContainerView loadingContainer;
    /**
     * The bindHtml adapter in the subclass's binding pass writes to this web view.
     */
    @NonNull
    public final com.navercorp.android.fennonia.editor.view.SEClickDisableWebView oembedContent;

    /**
     * Holds the value last given to setOembedComponent; it is null until one is set.
     */
    @Bindable
    public app.document.component.OembedComponent mOembedComponent;

    /**
     * Takes the three views the caller has already located and stores them unchanged as public
     * final fields.
     */
    public SeOglinkDialogOembedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout container
        , com.navercorp.android.fennonia.commons.view.SELoadingContainerView loadingContainer
        , com.navercorp.android.fennonia.editor.view.SEClickDisableWebView oembedContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.loadingContainer = loadingContainer;
        this.oembedContent = oembedContent;
    }
        public abstract void setOembedComponent(@Nullable app.document.component.OembedComponent oembedComponent);

    @Nullable
    public app.document.component.OembedComponent getOembedComponent() {
        return mOembedComponent;
    }

    @NonNull
    public static SeOglinkDialogOembedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The short overloads supply the default binding component; the two overloads that take a
        // component are deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeOglinkDialogOembedBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SeOglinkDialogOembedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the view is inflated unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_oglink_dialog_oembed, null, false, component);
    }
    @NonNull
    @Deprecated
    public static SeOglinkDialogOembedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_oglink_dialog_oembed, root, attachToRoot, component);
    }
    public static SeOglinkDialogOembedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeOglinkDialogOembedBinding bind(@NonNull View view, @Nullable Object component) {
        // The binding found for this layout id is cast to this type.
        return (SeOglinkDialogOembedBinding)bind(component, view, R.layout.se_oglink_dialog_oembed);
    }
}
