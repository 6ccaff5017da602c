/*
 * Abstract binding for an image group collage layout: it holds the caption field, caption wrapper,
 * layer toolbar, group image view and its wrapper, and a bindable image group view model. The
 * static inflate and bind methods create or attach the binding for the
 * se_ct_component_imagegroup_collage_default layout. The overloads without a component argument
 * use DataBindingUtil's default component. A subclass must implement setViewModel to push view
 * model values into these views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.ArticleGroupImageView;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentImagegroupCollageDefaultBinding extends ViewDataBinding  {

  @NonNull
  public final BackgroundEditText caption;
  @NonNull
  public final LinearLayout captionWrapper;
  @NonNull
  public final FrameLayout flLayerToolbar;
  @NonNull
  public final ArticleGroupImageView groupImage;
  @NonNull
  public final ConstraintLayout groupImageWrapper;
  /**
   * Read by getViewModel and assigned by the subclass's setViewModel; it is null until a view
   * model is set.
   */
  @Bindable
  public SEEditorImageGroupViewModel mViewModel;

  public SeCtComponentImagegroupCollageDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BackgroundEditText caption, LinearLayout captionWrapper,
      FrameLayout flLayerToolbar, ArticleGroupImageView groupImage,
      ConstraintLayout groupImageWrapper) {
    // _localFieldCount tells the base class how many observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.captionWrapper = captionWrapper;
    this.flLayerToolbar = flLayerToolbar;
    this.groupImage = groupImage;
    this.groupImageWrapper = groupImageWrapper;
  }

  /**
   * Implementations are expected to store the model in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable SEEditorImageGroupViewModel viewModel);

  @Nullable
  public SEEditorImageGroupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeCtComponentImagegroupCollageDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentImagegroupCollageDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentImagegroupCollageDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; the result is cast to this
    // type.
    return (SeCtComponentImagegroupCollageDefaultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_imagegroup_collage_default, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentImagegroupCollageDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (SeCtComponentImagegroupCollageDefaultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_imagegroup_collage_default, null, false, component);
  }

  public static SeCtComponentImagegroupCollageDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentImagegroupCollageDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout; the cast assumes the view was inflated from
    // se_ct_component_imagegroup_collage_default.
    return (SeCtComponentImagegroupCollageDefaultBinding)bind(component, view, R.layout.se_ct_component_imagegroup_collage_default);
  }
}
