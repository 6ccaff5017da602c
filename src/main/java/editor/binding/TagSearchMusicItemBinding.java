/*
 * Abstract binding for one music item in tag search results, with a MaterialMusic as its bindable
 * variable that subclasses set through setMusic. Its inflate and bind factories all aim at the
 * se_tag_search_music_item layout and use the default binding component when none is given.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialMusic;

public abstract class TagSearchMusicItemBinding extends ViewDataBinding {
    @Bindable
    public MaterialMusic mMusic;

    /**
     * Declares no view fields, so only the component, the root and the observable slot count are
     * passed to ViewDataBinding.
     */
    public TagSearchMusicItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setMusic(@Nullable MaterialMusic music);

    @Nullable
    public MaterialMusic getMusic() {
        return mMusic;
    }

    @NonNull
    public static TagSearchMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root view.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagSearchMusicItemBinding inflateWithRoot(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithRootAndComponent(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TagSearchMusicItemBinding inflateWithRootAndComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.se_tag_search_music_item, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static TagSearchMusicItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.se_tag_search_music_item, null, false, bindingComponent);
    }

    public static TagSearchMusicItemBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TagSearchMusicItemBinding bindWithComponent(@NonNull View view,
            @Nullable Object bindingComponent) {
        // Casts the binding that ViewDataBinding.bind returns for this layout id to this class.
        return (TagSearchMusicItemBinding)bind(bindingComponent, view, R.layout.se_tag_search_music_item);
    }
}
