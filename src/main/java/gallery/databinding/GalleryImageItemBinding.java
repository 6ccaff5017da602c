/*
 * Abstract binding for the gallery image item layout: it exposes the selection frame and thumbnail
 * views, holds the bindable GalleryViewItem, and leaves setItem to a subclass. Every static
 * inflate and bind overload funnels into ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with the cineditor_gp_image_item layout id, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.gallerypicker.R;
import com.navercorp.cineditor.picker.model.GalleryViewItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * DataBinding
 * */
public abstract class GalleryImageItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutItemSelected;

  @NonNull
  public final ImageView thumbnail;

  @Bindable
  public GalleryViewItem item;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for this binding.
   */
  public GalleryImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutItemSelected, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutItemSelected = layoutItemSelected;
    this.thumbnail = thumbnail;
  }

  public abstract void setItem(@Nullable GalleryViewItem item);

  @Nullable
  public GalleryViewItem getItem() {
    return item;
  }

  /**
   * Goes through the component overload below, so the view is inflated with no parent and is not
   * attached.
   */
  @NonNull
  public static GalleryImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GalleryImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GalleryImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding created for this layout id being of this type.
    return ((GalleryImageItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_gp_image_item, root, attachToRoot, component));
  }

  @Deprecated
  @NonNull
  public static GalleryImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ((GalleryImageItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_gp_image_item, null, false, component));
  }

  /**
   * Meant for a view already inflated from this layout, not for inflating a new one.
   */
  public static GalleryImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GalleryImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (GalleryImageItemBinding)ViewDataBinding.bind(component, view, R.layout.cineditor_gp_image_item);
  }
}
