/*
 * Exposes the loading layout's ProgressBar through a data binding. The inflate and bind overloads
 * that take no component fill in DataBindingUtil's default component and delegate to the
 * deprecated overloads that take an explicit one. Those overloads hand the layout id to the data
 * binding runtime, which creates the concrete binding for that layout.
 */
package app.gif.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gifeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGifLoadingLayoutBinding extends ViewDataBinding {

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for this binding.
   */
  public SeGifLoadingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static SeGifLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGifLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGifLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SeGifLoadingLayoutBinding>inflateInternal(inflater, R.layout.se_gif_loading_layout, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static SeGifLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and detached, so the caller must add the root to a view hierarchy
    // itself.
    return ViewDataBinding.<SeGifLoadingLayoutBinding>inflateInternal(inflater, R.layout.se_gif_loading_layout, null, false, component);
  }

  public static SeGifLoadingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGifLoadingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of se_gif_loading_layout, since the runtime picks the
    // binding for that layout id.
    return (SeGifLoadingLayoutBinding)bind(component, view, R.layout.se_gif_loading_layout);
  }
}
