/*
 * Abstract binding for the slide image group layout. It holds final references to the caption, its
 * wrapper, the layer toolbar, the group image, its wrapper and a horizontal scroll view, plus the
 * bindable view model. Static bind and inflate methods create it for the
 * se_ct_component_imagegroup_slide_default layout; the forms without a component pass the default
 * DataBindingComponent to the deprecated ones. A concrete subclass supplies setViewModel.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.view.SingleTabHorizontalScrollView;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.ArticleGroupImageView;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel;

public abstract class SeCtComponentImagegroupSlideDefaultBinding extends ViewDataBinding {

    @NonNull
    public final BackgroundEditText caption;

    @NonNull
    public final LinearLayout captionWrapper;

    @NonNull
    public final FrameLayout flLayerToolbar;

    @NonNull
    public final ArticleGroupImageView groupImage;

    @NonNull
    public final ConstraintLayout groupImageWrapper;

    @NonNull
    public final SingleTabHorizontalScrollView horizontalScroll;

    /**
     * Assigned by the subclass's setViewModel and read through getViewModel; it may be null.
     */
    @Bindable
    public SEEditorImageGroupViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable registration slots the subclass
     * uses; the view arguments are stored as given.
     */
    public SeCtComponentImagegroupSlideDefaultBinding(Object _bindingComponent, View _root,
            int _localFieldCount, BackgroundEditText caption, LinearLayout captionWrapper,
            FrameLayout flLayerToolbar, ArticleGroupImageView groupImage,
            ConstraintLayout groupImageWrapper, SingleTabHorizontalScrollView horizontalScroll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.caption = caption;
        this.captionWrapper = captionWrapper;
        this.flLayerToolbar = flLayerToolbar;
        this.groupImage = groupImage;
        this.groupImageWrapper = groupImageWrapper;
        this.horizontalScroll = horizontalScroll;
    }

    /**
     * Binds an already inflated view of this layout, using the default component.
     */
    public static SeCtComponentImagegroupSlideDefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentImagegroupSlideDefaultBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id tells the data binding framework which generated binding to create for the
        // view.
        return (SeCtComponentImagegroupSlideDefaultBinding) ViewDataBinding.bind(component, view,
                R.layout.se_ct_component_imagegroup_slide_default);
    }

    /**
     * root supplies the parent; when attachToRoot is true, the inflated layout is also added to
     * it.
     */
    @NonNull
    public static SeCtComponentImagegroupSlideDefaultBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentImagegroupSlideDefaultBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return (SeCtComponentImagegroupSlideDefaultBinding) inflateInternal(inflater,
                R.layout.se_ct_component_imagegroup_slide_default, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so no layout params from a parent are
     * applied.
     */
    @NonNull
    public static SeCtComponentImagegroupSlideDefaultBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentImagegroupSlideDefaultBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SeCtComponentImagegroupSlideDefaultBinding) inflateInternal(inflater,
                R.layout.se_ct_component_imagegroup_slide_default, null, false, component);
    }

    /**
     * Returns the last view model stored in mViewModel, or null if none has been set.
     */
    @Nullable
    public SEEditorImageGroupViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SEEditorImageGroupViewModel viewModel);
}
