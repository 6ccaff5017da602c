/*
 * Defines the typed handle for the se_activity_edit_mediameta layout. It exposes each id'd view
 * and the included upload status bar binding as public final fields, plus a bindable
 * VideoUploaderStatusViewModel. A concrete subclass fills the fields through the constructor and
 * implements setViewModel. The static inflate and bind methods pass this layout id to
 * ViewDataBinding.inflateInternal or bind, and use DataBindingUtil's default component when none
 * is given.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.databinding.SeVideoUploadStatusBarBinding;
import com.navercorp.android.fennonia.editor.mediameta.SEMediaMetaEditText;
import com.navercorp.android.fennonia.editor.mediameta.SimpleFlowLayout;
import com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeActivityEditMediametaBinding extends ViewDataBinding {
  @NonNull
  public final SEGnb gnb;

  @NonNull
  public final RecyclerView rvSeMediametaRepresentImage;

  @NonNull
  public final RecyclerView rvVideoItemList;

  @NonNull
  public final ConstraintLayout rvVideoItemListContainer;

  @NonNull
  public final SEMediaMetaEditText seEtMediametaDescription;

  @NonNull
  public final SEMediaMetaEditText seEtMediametaTagEdit;

  @NonNull
  public final SEMediaMetaEditText seEtMediametaTitle;

  @NonNull
  public final ConstraintLayout seMediametaRepresentImageContainer;

  @NonNull
  public final SETextView seTvMediametaDescription;

  @NonNull
  public final SETextView seTvMediametaTag;

  @NonNull
  public final SETextView seTvMediametaTitle;

  @NonNull
  public final View seVMediametaEdittextDivider;

  @NonNull
  public final View seVMediametaTitle;

  /**
   * The included layout is exposed as its own binding rather than as a view. Its views are reached
   * through that binding or through getRoot().
   */
  @NonNull
  public final SeVideoUploadStatusBarBinding seVideoUploadStatusBarContainer;

  @NonNull
  public final SimpleFlowLayout sflTags;

  @NonNull
  public final SETextView thumbnailsLabel;

  /**
   * Holds the model for subclasses. Assigning it directly does not notify observers or schedule a
   * rebind, because only setViewModel does that.
   */
  @Bindable
  public VideoUploaderStatusViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * arrive in the order the subclass casts them out of its bindings array.
   */
  public SeActivityEditMediametaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SEGnb gnb, RecyclerView rvSeMediametaRepresentImage,
      RecyclerView rvVideoItemList, ConstraintLayout rvVideoItemListContainer,
      SEMediaMetaEditText seEtMediametaDescription, SEMediaMetaEditText seEtMediametaTagEdit,
      SEMediaMetaEditText seEtMediametaTitle, ConstraintLayout seMediametaRepresentImageContainer,
      SETextView seTvMediametaDescription, SETextView seTvMediametaTag,
      SETextView seTvMediametaTitle, View seVMediametaEdittextDivider, View seVMediametaTitle,
      SeVideoUploadStatusBarBinding seVideoUploadStatusBarContainer, SimpleFlowLayout sflTags,
      SETextView thumbnailsLabel) {
    // The base class records the component, the root and the number of tracked fields before the
    // views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.gnb = gnb;
    this.rvSeMediametaRepresentImage = rvSeMediametaRepresentImage;
    this.rvVideoItemList = rvVideoItemList;
    this.rvVideoItemListContainer = rvVideoItemListContainer;
    this.seEtMediametaDescription = seEtMediametaDescription;
    this.seEtMediametaTagEdit = seEtMediametaTagEdit;
    this.seEtMediametaTitle = seEtMediametaTitle;
    this.seMediametaRepresentImageContainer = seMediametaRepresentImageContainer;
    this.seTvMediametaDescription = seTvMediametaDescription;
    this.seTvMediametaTag = seTvMediametaTag;
    this.seTvMediametaTitle = seTvMediametaTitle;
    this.seVMediametaEdittextDivider = seVMediametaEdittextDivider;
    this.seVMediametaTitle = seVMediametaTitle;
    this.seVideoUploadStatusBarContainer = seVideoUploadStatusBarContainer;
    this.sflTags = sflTags;
    this.thumbnailsLabel = thumbnailsLabel;
  }

  public abstract void setViewModel(
      @Nullable VideoUploaderStatusViewModel viewModel);

  @Nullable
  public VideoUploaderStatusViewModel getViewModel() {
    // Returns the last model that was assigned, which is null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static SeActivityEditMediametaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, passing no parent and no attach.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeActivityEditMediametaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag are passed straight through with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeActivityEditMediametaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under the optional root, attaching to it when attachToRoot is true, and
    // returns the binding registered for this layout id.
    return ViewDataBinding.<SeActivityEditMediametaBinding>inflateInternal(inflater, R.layout.se_activity_edit_mediameta, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeActivityEditMediametaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's XML layout params are not applied, and the view is
    // returned detached.
    return ViewDataBinding.<SeActivityEditMediametaBinding>inflateInternal(inflater, R.layout.se_activity_edit_mediameta, null, false, component);
  }

  public static SeActivityEditMediametaBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeActivityEditMediametaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from se_activity_edit_mediameta, the layout id
    // passed here.
    return (SeActivityEditMediametaBinding)bind(component, view, R.layout.se_activity_edit_mediameta);
  }
}
