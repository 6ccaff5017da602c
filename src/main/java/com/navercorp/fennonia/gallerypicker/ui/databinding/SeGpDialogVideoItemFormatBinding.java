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

import f.e0_2;
import f.g0_2;

/**
 * Typed holder for se_gp_dialog_video_item_format. It has one bindable variable, format, which
 * decides which of the two options, default or 360, appears selected.
 */
public abstract class SeGpDialogVideoItemFormatBinding extends ViewDataBinding {
    @e0_2
    public final ConstraintLayout format360;

    @e0_2
    public final ImageView format360Checkbox;

    @e0_2
    public final ImageView format360Icon;

    @e0_2
    public final ConstraintLayout formatDefault;

    @e0_2
    public final ImageView formatDefaultCheckbox;

    @e0_2
    public final ImageView formatDefaultIcon;

    /**
     * Read by executeBindings. Assign it through setFormat so the dirty flag is raised and a
     * rebind is requested. Writing the field directly does not change the screen.
     */
    @Bindable
    public Format mFormat;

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
     * Null is accepted. In that case neither option ends up selected.
     */
    public abstract void setFormat(@g0_2 Format format);

    /**
     * Returns the last value given to setFormat, or null if it was never called.
     */
    @g0_2
    public Format getFormat() {
        return mFormat;
    }

    @e0_2
    public static SeGpDialogVideoItemFormatBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    public static SeGpDialogVideoItemFormatBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use this when the format item is placed in a parent. The root may be null, and attachToRoot
     * only counts when a root is given.
     */
    @e0_2
    @Deprecated
    public static SeGpDialogVideoItemFormatBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        return ViewDataBinding.<SeGpDialogVideoItemFormatBinding>inflateInternal(inflater, R.layout.se_gp_dialog_video_item_format, root, attachToRoot, component);
    }

    @e0_2
    @Deprecated
    public static SeGpDialogVideoItemFormatBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
        return ViewDataBinding.<SeGpDialogVideoItemFormatBinding>inflateInternal(inflater, R.layout.se_gp_dialog_video_item_format, null, false, component);
    }

    public static SeGpDialogVideoItemFormatBinding bind(@e0_2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeGpDialogVideoItemFormatBinding bind(@e0_2 View view, @g0_2 Object component) {
        // The view must come from se_gp_dialog_video_item_format for this cast to hold.
        return (SeGpDialogVideoItemFormatBinding)bind(component, view, R.layout.se_gp_dialog_video_item_format);
    }
}
