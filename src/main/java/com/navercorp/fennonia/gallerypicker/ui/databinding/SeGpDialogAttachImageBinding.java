/*
 * Exposes seven views of the se_gp_dialog_attach_image layout as final fields: two
 * ConstraintLayout containers, a message label, a dot-loading label, a progress bar, and labels
 * for the progressed and total image counts. The inflate and bind entry points resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.se_gp_dialog_attach_image.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). The concrete subclass
 * fills in the fields and handles rebinding, and nothing here sets text or progress.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpDialogAttachImageBinding extends ViewDataBinding {
    @NonNull
    public final TextView dotLoading;

    @NonNull
    public final TextView message;

    @NonNull
    public final ConstraintLayout messageLayout;

    /**
     * progressLayout is the layout's root view, because the subclass fills it from slot 0 of the
     * lookup array.
     */
    @NonNull
    public final ConstraintLayout progressLayout;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final TextView progressedCount;

    @NonNull
    public final TextView totalImageCount;

    /**
     * Assigns each view to its field unchanged. Callers must pass views in parameter order, which
     * differs from the order of the layout's ids.
     */
    public SeGpDialogAttachImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dotLoading, TextView message,
      ConstraintLayout messageLayout, ConstraintLayout progressLayout, ProgressBar progressbar,
      TextView progressedCount, TextView totalImageCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dotLoading = dotLoading;
        this.message = message;
        this.messageLayout = messageLayout;
        this.progressLayout = progressLayout;
        this.progressbar = progressbar;
        this.progressedCount = progressedCount;
        this.totalImageCount = totalImageCount;
    }

    @NonNull
    public static SeGpDialogAttachImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeGpDialogAttachImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null it supplies layout params, and the view is added to it only if
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller supply the binding component; the default-component overloads route here or
     * to the next overload.
     */
    @NonNull
    @Deprecated
    public static SeGpDialogAttachImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SeGpDialogAttachImageBinding>inflateInternal(inflater, R.layout.se_gp_dialog_attach_image, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SeGpDialogAttachImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
        return ViewDataBinding.<SeGpDialogAttachImageBinding>inflateInternal(inflater, R.layout.se_gp_dialog_attach_image, null, false, component);
    }

    /**
     * Reuses a view already inflated from this layout instead of inflating a new one.
     */
    public static SeGpDialogAttachImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeGpDialogAttachImageBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id ties the lookup to se_gp_dialog_attach_image before the result is cast to
        // this binding type.
        return (SeGpDialogAttachImageBinding)bind(component, view, R.layout.se_gp_dialog_attach_image);
    }
}
