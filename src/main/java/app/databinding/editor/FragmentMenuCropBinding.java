/*
 * Declares the view holder for the crop menu layout: a BottomMenuView toolbar and a RecyclerView
 * for ratios, plus a nullable CropMenuViewModel slot. The inflate and bind overloads all resolve
 * to the base ViewDataBinding helpers with the same layout resource. They use the default binding
 * component when none is passed. The concrete subclass implements setViewModel and passes the view
 * model on to the bottom menu view.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.presentation.menu.BottomMenuView;
import com.navercorp.cineditor.presentation.menu.crop.CropMenuViewModel;

public abstract class FragmentMenuCropBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Holds the last value passed to setViewModel. It is null until then.
   */
  @Bindable
  public CropMenuViewModel mViewModel;

  @NonNull
  public final BottomMenuView ratioBottomMenuView;

  @NonNull
  public final RecyclerView ratioRecyclerView;

  public FragmentMenuCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomMenuView ratioBottomMenuView, RecyclerView ratioRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratioBottomMenuView = ratioBottomMenuView;
    this.ratioRecyclerView = ratioRecyclerView;
  }

  /**
   * The implementation in this package stores the value and schedules a rebind rather than
   * updating the bottom menu view immediately.
   */
  public abstract void setViewModel(@Nullable CropMenuViewModel viewModel);

  @Nullable
  public CropMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMenuCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMenuCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMenuCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentMenuCropBinding>inflateInternal(inflater, R.layout.cineditor_fragment_menu_crop, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMenuCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with no parent and attachToRoot false.
    return androidx.databinding.ViewDataBinding.<FragmentMenuCropBinding>inflateInternal(inflater, R.layout.cineditor_fragment_menu_crop, null, false, component);
  }

  public static FragmentMenuCropBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the crop menu layout.
    return (FragmentMenuCropBinding)bind(component, view, R.layout.cineditor_fragment_menu_crop);
  }
}
