/*
 * Abstract binding for the se_component_material_news layout that holds a nested
 * MaterialNewsBaseBinding for the included content and the bindable material-news view model. Its
 * static inflate and bind overloads use DataBindingUtil's default component when none is given.
 * Each one ends in inflateInternal or bind with this layout id. Subclasses implement setViewModel.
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

import app.material.MaterialNewsBaseBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialNewsViewModel;

public abstract class MaterialNewsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialNewsBaseBinding content;

  @Bindable
  public SEEditorMaterialNewsViewModel mViewModel;

  public MaterialNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialNewsBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    // content is a child binding, not a view, so the views inside it are reached through content
    // rather than through fields of this class.
    this.content = content;
  }

  public abstract void setViewModel(@Nullable SEEditorMaterialNewsViewModel viewModel);

  @Nullable
  public SEEditorMaterialNewsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MaterialNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is created detached and the caller must attach it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaterialNewsBinding>inflateInternal(inflater, R.layout.se_component_material_news, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MaterialNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MaterialNewsBinding>inflateInternal(inflater, R.layout.se_component_material_news, null, false, component);
  }

  public static MaterialNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from se_component_material_news.
    return (MaterialNewsBinding)bind(component, view, R.layout.se_component_material_news);
  }
}
