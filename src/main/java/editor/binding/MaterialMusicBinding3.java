package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotation.NonNull2;
import annotation.Nullable2;

import app.material.MaterialMusicBaseBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.material.MaterialMusicImageTag;

/**
 * Binding for se_image_tag_material_music. Its content is the included MaterialMusicBaseBinding,
 * and a concrete subclass implements setViewModel.
 */
public abstract class MaterialMusicBinding3 extends ViewDataBinding {
  @NonNull2
  public final MaterialMusicBaseBinding content;

  /**
   * Holds the image tag last passed to setViewModel; it stays null until then.
   */
  @Bindable
  public MaterialMusicImageTag viewModel;

  public MaterialMusicBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialMusicBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setViewModel(@Nullable2 MaterialMusicImageTag viewModel);

  @Nullable2
  public MaterialMusicImageTag getViewModel() {
    return viewModel;
  }

  @NonNull2
  public static MaterialMusicBinding3 inflate(@NonNull2 LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  public static MaterialMusicBinding3 inflateAttached(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2
  public static MaterialMusicBinding3 inflateAttachedWithComponent(
      @NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent,
      @Nullable2 Object bindingComponent) {
    // The cast assumes the binding created for this layout is of this type.
    return (MaterialMusicBinding3)ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_material_music, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull2
  public static MaterialMusicBinding3 inflateWithComponent(
      @NonNull2 LayoutInflater inflater, @Nullable2 Object bindingComponent) {
    return (MaterialMusicBinding3)ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_material_music, null, false, bindingComponent);
  }

  public static MaterialMusicBinding3 bind(@NonNull2 View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialMusicBinding3 bindWithComponent(@NonNull2 View view,
      @Nullable2 Object bindingComponent) {
    // The view must be the root of this layout for the cast to hold.
    return (MaterialMusicBinding3)bind(bindingComponent, view, R.layout.se_image_tag_material_music);
  }
}
