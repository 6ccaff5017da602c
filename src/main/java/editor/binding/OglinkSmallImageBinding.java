/*
 * Declares the binding type for the small-image OG link dialog layout. It holds the image and text
 * containers and an OGLinkComponent view model, and its static factories inflate or bind that
 * layout through ViewDataBinding. The concrete binding supplies setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;

import app.document.component.OGLinkComponent;

public abstract class OglinkSmallImageBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout imageContainer;

  @androidx.annotation.NonNull
  public final LinearLayout textContainer;

  @Bindable
  public OGLinkComponent mViewModel;

  /**
   * Stores views the concrete binding resolved from the layout; _localFieldCount goes straight to
   * ViewDataBinding for its observation slots.
   */
  public OglinkSmallImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout imageContainer, LinearLayout textContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageContainer = imageContainer;
    this.textContainer = textContainer;
  }

  /**
   * Left to the concrete binding; getViewModel returns only what mViewModel holds, which may be
   * null.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable OGLinkComponent viewModel);

  @androidx.annotation.Nullable
  public OGLinkComponent getViewModel() {
    return mViewModel;
  }

  @androidx.annotation.NonNull
  public static OglinkSmallImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static OglinkSmallImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent, attachToRoot decides whether the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static OglinkSmallImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // Every inflate overload ends in inflateInternal with the same layout id.
    return ViewDataBinding.<OglinkSmallImageBinding>inflateInternal(inflater, R.layout.se_oglink_dialog_small_image, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static OglinkSmallImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<OglinkSmallImageBinding>inflateInternal(inflater, R.layout.se_oglink_dialog_small_image, null, false, component);
  }

  public static OglinkSmallImageBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OglinkSmallImageBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
    // Binds an existing view; the cast holds only for a view from se_oglink_dialog_small_image.
    return (OglinkSmallImageBinding)bind(component, view, R.layout.se_oglink_dialog_small_image);
  }
}
