/*
 * Binds the se_image_tag_material_music layout, whose content is itself a nested
 * MaterialMusicBaseBinding, to a MaterialMusicImageTag that serves as the bindable model. The
 * static inflate and bind overloads all resolve to this layout id. When no binding component is
 * given, they default it through DataBindingUtil. The concrete setViewModel is left to a subclass.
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

import app.material.MaterialMusicBaseBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.material.MaterialMusicImageTag;

public abstract class MaterialMusicBinding3 extends ViewDataBinding {
  /**
   * A whole nested binding rather than a single view, so the included layout's own views and
   * variables are reached through it.
   */
  @NonNull
  public final MaterialMusicBaseBinding content;

  /**
   * Returned by getViewModel; setting it directly bypasses the subclass's setViewModel.
   */
  @Bindable
  public MaterialMusicImageTag viewModel;

  public MaterialMusicBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialMusicBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setViewModel(@Nullable MaterialMusicImageTag viewModel);

  @Nullable
  public MaterialMusicImageTag getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MaterialMusicBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialMusicBinding3 inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialMusicBinding3 inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // A non-null parent supplies layout parameters; the root is added to it only when
    // attachToParent is true.
    return (MaterialMusicBinding3)ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_material_music, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static MaterialMusicBinding3 inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the root comes back unattached and without container
    // layout parameters.
    return (MaterialMusicBinding3)ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_material_music, null, false, bindingComponent);
  }

  public static MaterialMusicBinding3 bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialMusicBinding3 bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a tree already inflated from se_image_tag_material_music; the cast expects the binding
    // produced for that layout to be this type.
    return (MaterialMusicBinding3)bind(bindingComponent, view, R.layout.se_image_tag_material_music);
  }
}
