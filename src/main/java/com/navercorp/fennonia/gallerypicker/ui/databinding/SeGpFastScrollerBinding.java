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

import f.e0_2;
import f.g0_2;

/**
 * Typed holder for se_gp_fast_scroller. It has a handler container with a baseHandler image, and a
 * label inside a CardView container.
 */
public abstract class SeGpFastScrollerBinding extends ViewDataBinding {
    @e0_2
    public final ImageView baseHandler;

    @e0_2
    public final ConstraintLayout handler;

    @e0_2
    public final TextView label;

    @e0_2
    public final CardView labelContainer;

    /**
     * SeGpFastScrollerBindingImpl passes views by array position, so keep this parameter order
     * aligned with its super call.
     */
    public SeGpFastScrollerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView baseHandler, ConstraintLayout handler, TextView label, CardView labelContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseHandler = baseHandler;
        this.handler = handler;
        this.label = label;
        this.labelContainer = labelContainer;
    }

    @e0_2
    public static SeGpFastScrollerBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    public static SeGpFastScrollerBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
        // The root may be null. attachToRoot only has an effect when a root is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    @Deprecated
    public static SeGpFastScrollerBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        return ViewDataBinding.<SeGpFastScrollerBinding>inflateInternal(inflater, R.layout.se_gp_fast_scroller, root, attachToRoot, component);
    }

    @e0_2
    @Deprecated
    public static SeGpFastScrollerBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
        // Inflates detached from any parent, so the root's layout params are left unresolved.
        return ViewDataBinding.<SeGpFastScrollerBinding>inflateInternal(inflater, R.layout.se_gp_fast_scroller, null, false, component);
    }

    public static SeGpFastScrollerBinding bind(@e0_2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeGpFastScrollerBinding bind(@e0_2 View view, @g0_2 Object component) {
        // The view must have been inflated from se_gp_fast_scroller for the cast to hold.
        return (SeGpFastScrollerBinding)bind(component, view, R.layout.se_gp_fast_scroller);
    }
}
