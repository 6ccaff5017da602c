/*
 * Wraps the movie material layout, exposing its included base item binding and a bindable movie
 * view-model slot, with static factories that inflate or bind the layout. All inflate overloads
 * end in inflateInternal with the same layout id, and the single-view bind goes through the
 * overload taking a component. setViewModel is abstract, so a subclass decides how the view model
 * is applied.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.material.MaterialItemBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialMovieViewModel;

public abstract class MaterialMovieBinding3 extends ViewDataBinding {
  @NonNull()
  public final MaterialItemBaseBinding content;

  @Bindable()
  public SEEditorMaterialMovieViewModel mViewModel;

  public MaterialMovieBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialItemBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  /**
   * getViewModel only reads mViewModel; storing the model and refreshing the views falls to the
   * implementing subclass.
   */
  public abstract void setViewModel(
      @Nullable SEEditorMaterialMovieViewModel viewModel);

  @Nullable()
  public SEEditorMaterialMovieViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull()
  public static MaterialMovieBinding3 inflate(@NonNull() LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull()
  public static MaterialMovieBinding3 inflate(@NonNull() LayoutInflater inflater,
      @Nullable() ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull()
  public static MaterialMovieBinding3 inflate(@NonNull() LayoutInflater inflater,
      @Nullable() ViewGroup root, boolean attachToRoot, @Nullable() Object component) {
    // If attachToRoot is true the inflated view is added to root, so a null root is only usable
    // with false.
    return ViewDataBinding.<MaterialMovieBinding3>inflateInternal(inflater, EditorResources.layout.se_component_material_movie, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull()
  public static MaterialMovieBinding3 inflate(@NonNull() LayoutInflater inflater,
      @Nullable() Object component) {
    return ViewDataBinding.<MaterialMovieBinding3>inflateInternal(inflater, EditorResources.layout.se_component_material_movie, null, false, component);
  }

  public static MaterialMovieBinding3 bind(@NonNull() View view) {
    // Binds an existing view of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialMovieBinding3 bind(@NonNull() View view, @Nullable() Object component) {
    // The cast holds only for a view inflated from this same layout id.
    return (MaterialMovieBinding3)bind(component, view, EditorResources.layout.se_component_material_movie);
  }
}
