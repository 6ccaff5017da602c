/*
 * Declares the view holder for the main menu layout, exposing a LinearLayout menu container and a
 * nullable MainMenuViewModel slot. The inflate and bind overloads all route to the base
 * ViewDataBinding helpers with the same layout resource. When none is given, they default the
 * binding component. A concrete subclass implements setViewModel.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.presentation.menu.main.MainMenuViewModel;

public abstract class FragmentMenuMainBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Null until setViewModel runs. getViewModel returns it unchanged.
   */
  @Bindable
  public MainMenuViewModel mViewModel;

  /**
   * Final and assigned once in the constructor, so it always refers to the container from this
   * inflation.
   */
  @NonNull
  public final LinearLayout menuContainer;

  public FragmentMenuMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout menuContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuContainer = menuContainer;
  }

  public abstract void setViewModel(@Nullable MainMenuViewModel viewModel);

  @Nullable
  public MainMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMenuMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the default binding component from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentMenuMainBinding>inflateInternal(inflater, R.layout.cineditor_fragment_menu_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a hierarchy
    // itself.
    return androidx.databinding.ViewDataBinding.<FragmentMenuMainBinding>inflateInternal(inflater, R.layout.cineditor_fragment_menu_main, null, false, component);
  }

  public static FragmentMenuMainBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the main menu layout.
    return (FragmentMenuMainBinding)bind(component, view, R.layout.cineditor_fragment_menu_main);
  }
}
