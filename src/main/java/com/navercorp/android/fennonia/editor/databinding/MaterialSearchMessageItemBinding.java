/*
 * Declares the binding type for the search message item layout: it holds one bindable String and
 * offers factories that either inflate that layout or wrap a view already inflated from it,
 * returning the matching binding. The plain factories fill in the library's default binding
 * component and forward to deprecated overloads that take the component explicitly.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.navercorp.android.fennonia.editor.R;

public abstract class MaterialSearchMessageItemBinding extends androidx.databinding.ViewDataBinding {
    // variables
    @Bindable
    public String mViewModel;
    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the subclass passes
     * 0.
     */
    public MaterialSearchMessageItemBinding(Object _bindingComponent, View _root,  int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }
    public abstract void setViewModel(@Nullable String ViewModel);
    @Nullable
    public String getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static MaterialSearchMessageItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MaterialSearchMessageItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MaterialSearchMessageItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Inflates with no parent and attachToRoot false, so the returned view is not added to any
        // group.
        return androidx.databinding.ViewDataBinding.<MaterialSearchMessageItemBinding>inflateInternal(inflater, R.layout.material_search_message_item, null, false, component);
    }
    @NonNull
    @Deprecated
    public static MaterialSearchMessageItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates the layout by its resource id and returns the binding created
        // for it.
        return androidx.databinding.ViewDataBinding.<MaterialSearchMessageItemBinding>inflateInternal(inflater, R.layout.material_search_message_item, root, attachToRoot, component);
    }
    public static MaterialSearchMessageItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MaterialSearchMessageItemBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // Casts the library's binding for this view and layout id to this type.
        return (MaterialSearchMessageItemBinding)bind(component, view, R.layout.material_search_message_item);
    }
}
