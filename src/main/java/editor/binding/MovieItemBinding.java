/*
 * Base binding for a movie search result item that carries one bindable MaterialMovie and no typed
 * view references. All the static inflate and bind overloads end in ViewDataBinding with layout
 * se_tag_search_movie_item, substitute DataBindingUtil.getDefaultComponent() when no component is
 * passed, and cast to this type. A subclass implements setMovie and the view updates.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.network.model.material.MaterialMovie;

public abstract class MovieItemBinding extends ViewDataBinding {
    /**
     * Null until a subclass's setMovie stores a value; getMovie returns it unchanged.
     */
    @Bindable
    public MaterialMovie mMovie;
    /**
     * No views are handed in, so anything shown for the movie is reached through getRoot() or the
     * subclass.
     */
    public MovieItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setMovie(@Nullable MaterialMovie movie);

    @Nullable
    public MaterialMovie getMovie() {
        return mMovie;
    }

    @NonNull
    public static MovieItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains to the deprecated two-argument overload, which inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MovieItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MovieItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
         boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the layout resolves to a binding outside this
        // class hierarchy.
        return ((MovieItemBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_tag_search_movie_item, root, attachToRoot, bindingComponent));
    }

    @NonNull
    @Deprecated
    public static MovieItemBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable Object bindingComponent) {
        // A null root and false attachToRoot leave attaching getRoot() to the caller.
        return ((MovieItemBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_tag_search_movie_item, null, false, bindingComponent));
    }

    public static MovieItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MovieItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must have been inflated from se_tag_search_movie_item.
        return (MovieItemBinding)bind(bindingComponent, view, EditorResources.layout.se_tag_search_movie_item);
    }
}
