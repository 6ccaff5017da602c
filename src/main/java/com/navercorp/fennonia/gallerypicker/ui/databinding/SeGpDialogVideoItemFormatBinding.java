/*
 * Exposes the se_gp_dialog_video_item_format layout as two option rows, formatDefault and
 * format360. Each row is a ConstraintLayout with an icon image and a checkbox image, and the
 * binding also holds the bound Format value. The layout's format variable lives in mFormat.
 * setFormat is abstract so the subclass can mark a rebind and notify observers, while getFormat
 * just reads the field. The static inflate and bind methods resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.se_gp_dialog_video_item_format, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.loader.model.Format;
import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpDialogVideoItemFormatBinding extends ViewDataBinding {
    /**
     * format360 and formatDefault are the rows whose selected state follows the bound Format.
     */
    @NonNull
    public final ConstraintLayout format360;

    @NonNull
    public final ImageView format360Checkbox;

    @NonNull
    public final ImageView format360Icon;

    @NonNull
    public final ConstraintLayout formatDefault;

    @NonNull
    public final ImageView formatDefaultCheckbox;

    @NonNull
    public final ImageView formatDefaultIcon;

    /**
     * Holds the last value passed to setFormat. Writing it directly skips the dirty flag and
     * rebind request, so the rows would not refresh.
     */
    @Bindable
    public Format mFormat;

    /**
     * Stores the six views as given; the subclass passes them from its lookup array in this
     * parameter order.
     */
    public SeGpDialogVideoItemFormatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout format360, ImageView format360Checkbox,
      ImageView format360Icon, ConstraintLayout formatDefault, ImageView formatDefaultCheckbox,
      ImageView formatDefaultIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.format360 = format360;
        this.format360Checkbox = format360Checkbox;
        this.format360Icon = format360Icon;
        this.formatDefault = formatDefault;
        this.formatDefaultCheckbox = formatDefaultCheckbox;
        this.formatDefaultIcon = formatDefaultIcon;
    }

    /**
     * The subclass stores the value in mFormat, sets its dirty bit, notifies BR.format observers
     * and requests a rebind.
     */
    public abstract void setFormat(@Nullable Format format);

    @Nullable
    public Format getFormat() {
        return mFormat;
    }

    @NonNull
    public static SeGpDialogVideoItemFormatBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component overload, which inflates with no parent and without
        // attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeGpDialogVideoItemFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null it supplies layout params, and the view is added to it only if
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeGpDialogVideoItemFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SeGpDialogVideoItemFormatBinding>inflateInternal(inflater, R.layout.se_gp_dialog_video_item_format, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SeGpDialogVideoItemFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
        return ViewDataBinding.<SeGpDialogVideoItemFormatBinding>inflateInternal(inflater, R.layout.se_gp_dialog_video_item_format, null, false, component);
    }

    /**
     * Reuses a view already inflated from this layout instead of inflating a new one.
     */
    public static SeGpDialogVideoItemFormatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeGpDialogVideoItemFormatBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id ties the lookup to se_gp_dialog_video_item_format before the cast.
        return (SeGpDialogVideoItemFormatBinding)bind(component, view, R.layout.se_gp_dialog_video_item_format);
    }
}
