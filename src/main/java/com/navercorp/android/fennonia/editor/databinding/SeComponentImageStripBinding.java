/*
 * Holds the view references and view-model slot for the se_component_image_strip layout, leaving
 * setViewModel to a subclass. It also supplies static inflate and bind entry points. Overloads
 * without a component argument fill in DataBindingUtil's default component and delegate to the
 * deprecated overloads that take one. Those pass the layout id to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel;

public abstract class SeComponentImageStripBinding extends ViewDataBinding {

    @NonNull
    public final SEEditText caption;

    @NonNull
    public final LinearLayout captionWrapper;

    /**
     * image1 to image3 are separate nested bindings, so their views and variables are reached
     * through each of them rather than directly from this class.
     */
    @NonNull
    public final SeComponentImageStripItemBinding image1;

    @NonNull
    public final SeComponentImageStripItemBinding image2;

    @NonNull
    public final SeComponentImageStripItemBinding image3;

    @NonNull
    public final LinearLayout images;

    @NonNull
    public final LinearLayout overallLayout;

    @Bindable
    public SEEditorImageStripViewModel mViewModel;

    public SeComponentImageStripBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SEEditText caption, LinearLayout captionWrapper, SeComponentImageStripItemBinding image1,
        SeComponentImageStripItemBinding image2, SeComponentImageStripItemBinding image3,
        LinearLayout images, LinearLayout overallLayout) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.caption = caption;
        this.captionWrapper = captionWrapper;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.images = images;
        this.overallLayout = overallLayout;
    }

    public abstract void setViewModel(@Nullable SEEditorImageStripViewModel viewModel);

    @Nullable
    public SEEditorImageStripViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeComponentImageStripBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeComponentImageStripBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SeComponentImageStripBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeComponentImageStripBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_image_strip, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static SeComponentImageStripBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the inflated view comes back unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_image_strip, null, false, bindingComponent);
    }

    @Deprecated
    public static SeComponentImageStripBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Binds an already inflated view, resolving it against the se_component_image_strip layout
        // id.
        return (SeComponentImageStripBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.se_component_image_strip);
    }
}
