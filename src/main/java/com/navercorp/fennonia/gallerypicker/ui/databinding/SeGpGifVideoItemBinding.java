/*
 * Abstract binding for the gif video item layout. It holds createBtn, the nested binding of the
 * included se_gp_media_video_item layout, and three bindable variables: item, selectableCount and
 * viewModel. The getters read the m-fields directly. The setters are abstract, so the subclass can
 * mark dirty bits and request a rebind when a value changes. The static factories inflate or bind
 * the layout through the default or a given component.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.loader.model.Media;
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel;
import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpGifVideoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView createBtn;

  /**
   * A binding object for the included layout, not a View. The subclass forwards the item and the
   * lifecycle owner to it and runs its bindings.
   */
  @NonNull
  public final SeGpMediaVideoItemBinding video;

  /**
   * Public and written by setItem. Assigning it directly skips the dirty bit that setItem sets, so
   * no rebind follows.
   */
  @Bindable
  public Media mItem;

  @Bindable
  public Integer mSelectableCount;

  @Bindable
  public GalleryPickerViewModel mViewModel;

  /**
   * The subclass passes 2 local fields: the hasSelectedItems LiveData and the nested video
   * binding.
   */
  public SeGpGifVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView createBtn, SeGpMediaVideoItemBinding video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createBtn = createBtn;
    this.video = video;
  }

  /**
   * Implementations store the value, mark it dirty, notify BR.item and request a rebind.
   */
  public abstract void setItem(@Nullable Media item);

  @Nullable
  public Media getItem() {
    return mItem;
  }

  public abstract void setSelectableCount(@Nullable Integer selectableCount);

  @Nullable
  public Integer getSelectableCount() {
    return mSelectableCount;
  }

  /**
   * Implementations store the value and mark it dirty. The view model supplies the
   * hasSelectedItems LiveData that decides whether createBtn is shown.
   */
  public abstract void setViewModel(@Nullable GalleryPickerViewModel viewModel);

  @Nullable
  public GalleryPickerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeGpGifVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpGifVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<SeGpGifVideoItemBinding>inflateInternal(inflater, R.layout.se_gp_gif_video_item, null, false, component);
  }

  @NonNull
  public static SeGpGifVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpGifVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root; otherwise root only provides
    // layout params.
    return ViewDataBinding.<SeGpGifVideoItemBinding>inflateInternal(inflater, R.layout.se_gp_gif_video_item, root, attachToRoot, component);
  }

  public static SeGpGifVideoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpGifVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from se_gp_gif_video_item.
    return (SeGpGifVideoItemBinding)bind(component, view, R.layout.se_gp_gif_video_item);
  }
}
