/*
 * Holds typed references to the five views of the SNS image picker fragment layout, plus two
 * bindable slots for the fragment's click handler and view model. Callers get an instance through
 * the static inflate or bind factories, which resolve to the concrete binding for this layout.
 * They then hand it a handler and view model through the abstract setters. The getters return
 * whatever those setters last stored, or null before any call.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.commons.gnb.SEGnb;
import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.fennonia.gallerypicker.ui.R;
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.SnsImagePickerFragment;
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.SnsImagePickerViewModel;

public abstract class SeGpFragmentSnsImagePickerBinding extends ViewDataBinding {
  /**
   * Navigation bar of the layout; like the other view fields, it is fixed at construction and
   * never null.
   */
  @NonNull
  public final SEGnb gnb;

  /**
   * List that shows the SNS images.
   */
  @NonNull
  public final RecyclerView items;

  /**
   * Loading overlay shown while images are fetched.
   */
  @NonNull
  public final SELoadingContainerView loadingView;

  /**
   * Container for the empty state, for when there are no SNS images.
   */
  @NonNull
  public final LinearLayout noSnsImage;

  /**
   * Shadow view at the top of the list.
   */
  @NonNull
  public final View topShadow;

  /**
   * Last value passed to setClickHandler; it is null until then.
   */
  @Bindable
  public SnsImagePickerFragment.ClickHandler mClickHandler;

  /**
   * Last value passed to setViewModel; it is null until then.
   */
  @Bindable
  public SnsImagePickerViewModel mViewModel;

  /**
   * Takes views already resolved from the inflated tree, so subclasses must pass them in the order
   * of the parameters.
   */
  public SeGpFragmentSnsImagePickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SEGnb gnb, RecyclerView items, SELoadingContainerView loadingView,
      LinearLayout noSnsImage, View topShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gnb = gnb;
    this.items = items;
    this.loadingView = loadingView;
    this.noSnsImage = noSnsImage;
    this.topShadow = topShadow;
  }

  /**
   * Implemented by the concrete binding, which decides whether setting the handler also schedules
   * a rebind.
   */
  public abstract void setClickHandler(@Nullable SnsImagePickerFragment.ClickHandler clickHandler);

  @Nullable
  public SnsImagePickerFragment.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setViewModel(@Nullable SnsImagePickerViewModel viewModel);

  @Nullable
  public SnsImagePickerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the app-wide default binding component; with attachToRoot false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static SeGpFragmentSnsImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view stays unattached until the caller adds it.
   */
  @NonNull
  public static SeGpFragmentSnsImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that is already inflated from this layout rather than inflating a new one.
   */
  public static SeGpFragmentSnsImagePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here, passing this layout's id so the returned binding is the
   * concrete type for it.
   */
  @Deprecated
  @NonNull
  public static SeGpFragmentSnsImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SeGpFragmentSnsImagePickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_fragment_sns_image_picker, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeGpFragmentSnsImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SeGpFragmentSnsImagePickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_fragment_sns_image_picker, null, false, component);
  }

  /**
   * Resolves the binding for an existing view through the shared data binding lookup, keyed by
   * this layout's id.
   */
  @Deprecated
  public static SeGpFragmentSnsImagePickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeGpFragmentSnsImagePickerBinding)bind(component, view, R.layout.se_gp_fragment_sns_image_picker);
  }
}
