package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.cineditor.AppResources;
import com.navercorp.cineditor.presentation.menu.BottomMenuView;
import com.navercorp.cineditor.presentation.menu.crop.CropMenuViewModel;

/**
 * Crop menu layout with a bottom menu view and a ratio list, bound to a crop menu view model.
 */
public abstract class FragmentMenuCropBinding extends androidx.databinding.ViewDataBinding {
  @Bindable
  public CropMenuViewModel mViewModel;

  @NonNull2
  public final BottomMenuView ratioBottomMenuView;

  @NonNull2
  public final RecyclerView ratioRecyclerView;

  public FragmentMenuCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomMenuView ratioBottomMenuView, RecyclerView ratioRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratioBottomMenuView = ratioBottomMenuView;
    this.ratioRecyclerView = ratioRecyclerView;
  }

  /**
   * Implementations hand the model to the bottom menu view on the next rebind. Null is accepted
   * and passed on as is.
   */
  public abstract void setViewModel(@Nullable2 CropMenuViewModel viewModel);

  /**
   * Null until setViewModel is called, or after it is called with null.
   */
  @Nullable2
  public CropMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull2
  public static FragmentMenuCropBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  public static FragmentMenuCropBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2
  public static FragmentMenuCropBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    // Every inflate overload ends here. With a null root and attachToRoot false, the returned view
    // is not added to any parent.
    return androidx.databinding.ViewDataBinding.<FragmentMenuCropBinding>inflateInternal(inflater, AppResources.layout.cineditor_fragment_menu_crop, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull2
  public static FragmentMenuCropBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentMenuCropBinding>inflateInternal(inflater, AppResources.layout.cineditor_fragment_menu_crop, null, false, component);
  }

  /**
   * The view must be the root of the crop menu layout, because the lookup is keyed by that layout
   * id.
   */
  public static FragmentMenuCropBinding bind(@NonNull2 View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuCropBinding bind(@NonNull2 View view, @Nullable2 Object component) {
    return (FragmentMenuCropBinding)bind(component, view, AppResources.layout.cineditor_fragment_menu_crop);
  }
}
