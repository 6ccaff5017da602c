/*
 * Declares the typed view holder for the bottom menu layout: a center text, a close image button,
 * a confirm image button, and a nullable BaseGlobalViewModelFragment slot. Every static inflate
 * and bind overload ends in the base ViewDataBinding helpers with this same layout resource. When
 * the caller passes no binding component, the overloads fill in the default one from
 * DataBindingUtil. A concrete subclass implements setViewModel and wires the buttons to the view
 * model.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.Bindable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.menu.BaseGlobalViewModelFragment;

import com.navercorp.cineditor.R;

public abstract class BottomMenuViewBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The concrete subclass reads this when a button is clicked. It stays null until setViewModel is
   * called, and getViewModel returns it unchanged.
   */
  @Bindable
  public BaseGlobalViewModelFragment mViewModel;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton confirmButton;

  public BottomMenuViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView centerText, ImageButton closeButton, ImageButton confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerText = centerText;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
  }

  public abstract void setViewModel(@Nullable BaseGlobalViewModelFragment viewModel);

  @Nullable
  public BaseGlobalViewModelFragment getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BottomMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaving out the parent is the same as inflate(inflater, null, false), so the returned root
    // is not attached to any hierarchy.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root. The binding is returned in either case.
    return androidx.databinding.ViewDataBinding.<BottomMenuViewBinding>inflateInternal(inflater, R.layout.cineditor_bottom_menu_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BottomMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<BottomMenuViewBinding>inflateInternal(inflater, R.layout.cineditor_bottom_menu_view, null, false, component);
  }

  public static BottomMenuViewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomMenuViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this same bottom menu layout.
    return (BottomMenuViewBinding)bind(component, view, R.layout.cineditor_bottom_menu_view);
  }
}
