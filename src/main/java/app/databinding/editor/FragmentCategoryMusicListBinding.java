/*
 * Declares the view holder for the category music list layout, which exposes a single RecyclerView
 * and has no view model variable. The inflate and bind overloads all route to the base
 * ViewDataBinding helpers with the same layout resource. When none is given, they use the default
 * binding component. The concrete subclass does the view mapping.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.cineditor.R;

public abstract class FragmentCategoryMusicListBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Final and assigned once in the constructor, so it always refers to the RecyclerView from this
   * inflation. Adapter and items are left to the caller.
   */
  @NonNull
  public final RecyclerView musicListView;

  public FragmentCategoryMusicListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView musicListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.musicListView = musicListView;
  }

  @NonNull
  public static FragmentCategoryMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaving out the parent is the same as passing no root and attachToRoot false.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCategoryMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root. The returned binding is the same in both
    // cases.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCategoryMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentCategoryMusicListBinding>inflateInternal(inflater, R.layout.cineditor_fragment_category_music_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCategoryMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentCategoryMusicListBinding>inflateInternal(inflater, R.layout.cineditor_fragment_category_music_list, null, false, component);
  }

  public static FragmentCategoryMusicListBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategoryMusicListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the music list layout.
    return (FragmentCategoryMusicListBinding)bind(component, view, R.layout.cineditor_fragment_category_music_list);
  }
}
