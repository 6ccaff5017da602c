/*
 * Exposes four views of the se_gp_fast_scroller layout as final fields: a ConstraintLayout
 * handler, a base handler image, a label text and a CardView label container. The static methods
 * either inflate the layout or bind to an existing view, through ViewDataBinding.inflateInternal
 * and ViewDataBinding.bind with R.layout.se_gp_fast_scroller. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies the views, and no method
 * here changes them.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpFastScrollerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView baseHandler;

    @NonNull
    public final ConstraintLayout handler;

    @NonNull
    public final TextView label;

    @NonNull
    public final CardView labelContainer;

    /**
     * The fields are set only here, so each keeps the view found at construction for the binding's
     * lifetime.
     */
    public SeGpFastScrollerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView baseHandler, ConstraintLayout handler, TextView label, CardView labelContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseHandler = baseHandler;
        this.handler = handler;
        this.label = label;
        this.labelContainer = labelContainer;
    }

    @NonNull
    public static SeGpFastScrollerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeGpFastScrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null it supplies layout params, and the view is added to it only if
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller supply the binding component instead of taking the default one.
     */
    @NonNull
    @Deprecated
    public static SeGpFastScrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SeGpFastScrollerBinding>inflateInternal(inflater, R.layout.se_gp_fast_scroller, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SeGpFastScrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
        return ViewDataBinding.<SeGpFastScrollerBinding>inflateInternal(inflater, R.layout.se_gp_fast_scroller, null, false, component);
    }

    /**
     * Reuses a view already inflated from se_gp_fast_scroller instead of inflating a new one.
     */
    public static SeGpFastScrollerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeGpFastScrollerBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id ties the lookup to se_gp_fast_scroller before the result is cast to this
        // binding type.
        return (SeGpFastScrollerBinding)bind(component, view, R.layout.se_gp_fast_scroller);
    }
}
