/*
 * Declares the binding type for the search movie item layout: it holds one bindable movie model
 * and offers factories that either inflate that layout or wrap a view already inflated from it.
 * The plain factories supply the library's default binding component and forward to deprecated
 * overloads that take the component explicitly, which call inflateInternal or bind with the layout
 * id.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialMovie;

public abstract class MaterialSearchMovieItemBinding extends androidx.databinding.ViewDataBinding {
    // variables
    @Bindable
    public MaterialMovie mViewModel;
    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the subclass passes
     * 0.
     */
    public MaterialSearchMovieItemBinding(Object _bindingComponent, View _root,  int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }
    public abstract void setViewModel(@Nullable com.navercorp.android.fennonia.network.model.material.MaterialMovie ViewModel);
    @Nullable
    public MaterialMovie getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static MaterialSearchMovieItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MaterialSearchMovieItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MaterialSearchMovieItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Inflates with no parent and attachToRoot false, so the returned view is not added to any
        // group.
        return androidx.databinding.ViewDataBinding.<MaterialSearchMovieItemBinding>inflateInternal(inflater, R.layout.material_search_movie_item, null, false, component);
    }
    @NonNull
    @Deprecated
    public static MaterialSearchMovieItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<MaterialSearchMovieItemBinding>inflateInternal(inflater, R.layout.material_search_movie_item, root, attachToRoot, component);
    }
    public static MaterialSearchMovieItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MaterialSearchMovieItemBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // Casts the library's binding for this view and layout id to this type.
        return (MaterialSearchMovieItemBinding)bind(component, view, R.layout.material_search_movie_item);
    }
}
