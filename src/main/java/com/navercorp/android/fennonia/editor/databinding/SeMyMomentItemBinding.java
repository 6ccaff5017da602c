/*
 * Declares the views and bindable variables of a moment list item. The four views are fixed at
 * construction, and the setters for the view model and the moment record are left to subclasses.
 * bind looks up the binding for the item layout through DataBindingUtil's default component and
 * casts the result, so callers get the concrete subclass behind this abstract type.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;

/**
 * Abstract binding of se_my_moment_item: the moment's image, title and date, and the view model
 * a tap goes to. SeMyMomentItemBindingImpl binds them.
 */
public abstract class SeMyMomentItemBinding extends ViewDataBinding {
    /**
     * The four views are assigned once by the constructor and are declared never null.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentContainer;

    @NonNull
    public final android.widget.TextView dateText;

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Read back by getViewModel; only a subclass's setViewModel assigns it.
     */
    @Bindable
    protected com.navercorp.android.fennonia.editor.moment.MyMomentViewModel mViewModel;

    /**
     * Read back by getData; only a subclass's setData assigns it.
     */
    @Bindable
    protected com.navercorp.android.fennonia.network.model.moment.MyMoment mData;

    protected SeMyMomentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout contentContainer, android.widget.TextView dateText,
            android.widget.ImageView image, android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.dateText = dateText;
        this.image = image;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable com.navercorp.android.fennonia.editor.moment.MyMomentViewModel viewModel);

    @Nullable
    public com.navercorp.android.fennonia.editor.moment.MyMomentViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setData(@Nullable com.navercorp.android.fennonia.network.model.moment.MyMoment data);

    @Nullable
    public com.navercorp.android.fennonia.network.model.moment.MyMoment getData() {
        return mData;
    }

    @NonNull
    public static SeMyMomentItemBinding bind(@NonNull View view) {
        // The layout id chooses which binding is built, and the cast assumes the view was inflated
        // from se_my_moment_item.
        return (SeMyMomentItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.se_my_moment_item);
    }
}
