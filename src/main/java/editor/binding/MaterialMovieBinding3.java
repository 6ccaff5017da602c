package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.material.MaterialItemBaseBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialMovieViewModel;

/**
 * Abstract binding for the material movie layout. The subclass supplies setViewModel and the
 * rebinding.
 */
public abstract class MaterialMovieBinding3 extends ViewDataBinding {
  @NonNull2()
  public final MaterialItemBaseBinding content;

  /**
   * Set by the subclass in setViewModel, and null until then.
   */
  @Bindable()
  public SEEditorMaterialMovieViewModel mViewModel;

  public MaterialMovieBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialItemBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setViewModel(
      @Nullable2 SEEditorMaterialMovieViewModel viewModel);

  @Nullable2()
  public SEEditorMaterialMovieViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull2()
  public static MaterialMovieBinding3 inflate(@NonNull2() LayoutInflater inflater) {
    // Uses the default binding component, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2()
  public static MaterialMovieBinding3 inflate(@NonNull2() LayoutInflater inflater,
      @Nullable2() ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2()
  public static MaterialMovieBinding3 inflate(@NonNull2() LayoutInflater inflater,
      @Nullable2() ViewGroup root, boolean attachToRoot, @Nullable2() Object component) {
    // Passing root lets the layout take its params from the parent even when attachToRoot is
    // false.
    return ViewDataBinding.<MaterialMovieBinding3>inflateInternal(inflater, EditorResources.layout.se_component_material_movie, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull2()
  public static MaterialMovieBinding3 inflate(@NonNull2() LayoutInflater inflater,
      @Nullable2() Object component) {
    return ViewDataBinding.<MaterialMovieBinding3>inflateInternal(inflater, EditorResources.layout.se_component_material_movie, null, false, component);
  }

  public static MaterialMovieBinding3 bind(@NonNull2() View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialMovieBinding3 bind(@NonNull2() View view, @Nullable2() Object component) {
    // The view must be the root of se_component_material_movie, or the cast does not hold.
    return (MaterialMovieBinding3)bind(component, view, EditorResources.layout.se_component_material_movie);
  }
}
