/*
 * Abstract data-binding class for the se_gp_gif_image_item layout, holding a nested
 * SeGpMediaItemBinding plus two bindable variables, a GifPickerViewModel and a MediaItem.
 * Subclasses implement the two setters, while the getters here read the public fields directly.
 * Inflate and bind overloads end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * that layout id. They pass DataBindingUtil.getDefaultComponent() when no component is given and
 * cast the result to this type.
 */
package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;
import com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel;
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class GifImageItemBinding extends ViewDataBinding {
  /**
   * Both variables are null until a setter runs, so getViewModel and getModel can return null.
   */
  @Bindable
  public GifPickerViewModel mViewModel;

  @Bindable
  public MediaItem mModel;
  @NonNull
  public final SeGpMediaItemBinding dataHolder;


  /**
   * Only dataHolder is set here; the two bindable fields start as null.
   */
  public GifImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeGpMediaItemBinding dataHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataHolder = dataHolder;
  }

  @NonNull
  public static GifImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GifImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GifImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (GifImageItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_gif_image_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GifImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (GifImageItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_gif_image_item, null, false, component);
  }

  public static GifImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GifImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (GifImageItemBinding) ViewDataBinding.bind(component, view, R.layout.se_gp_gif_image_item);
  }

  /**
   * Abstract, so storing the value into mViewModel is left to the subclass; the getter reads only
   * that field.
   */
  public abstract void setViewModel(@Nullable GifPickerViewModel viewModel);

  @Nullable
  public GifPickerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Likewise left to the subclass for mModel.
   */
  public abstract void setModel(@Nullable MediaItem model);

  @Nullable
  public MediaItem getModel() {
    return mModel;
  }
}
