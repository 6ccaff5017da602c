/*
 * Declares the data-binding class for the se_video_upload_status_bar layout. It holds complete,
 * inprogress and retry child bindings, an upload ProgressBar and a bindable
 * VideoUploaderStatusViewModel. The class is abstract: setViewModel is left to a subclass, and the
 * static inflate and bind methods return the instance ViewDataBinding creates for this layout,
 * cast to this type. Each overload without a bindingComponent argument passes
 * DataBindingUtil.getDefaultComponent(), then reaches ViewDataBinding.inflateInternal or the
 * inherited static bind.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel;
import com.navercorp.android.smarteditor.editor.databinding.SeVideoUploadStatusBarRetryBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeVideoUploadStatusBarBinding extends ViewDataBinding {
  @NonNull
  public final SeVideoUploadStatusBarCompleteBinding complete;

  @NonNull
  public final SeVideoUploadStatusBarInprogressBinding inprogress;

  @NonNull
  public final SeVideoUploadStatusBarRetryBinding retry;

  @NonNull
  public final ProgressBar uploadProgressBar;

  @Bindable
  public VideoUploaderStatusViewModel mViewModel;

  /**
   * _localFieldCount is handed straight to ViewDataBinding. The child bindings and progress bar
   * are stored as given, with no null checks.
   */
  public SeVideoUploadStatusBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeVideoUploadStatusBarCompleteBinding complete,
      SeVideoUploadStatusBarInprogressBinding inprogress, SeVideoUploadStatusBarRetryBinding retry,
      ProgressBar uploadProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.complete = complete;
    this.inprogress = inprogress;
    this.retry = retry;
    this.uploadProgressBar = uploadProgressBar;
  }

  public abstract void setViewModel(@Nullable VideoUploaderStatusViewModel viewModel);

  @Nullable
  public VideoUploaderStatusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeVideoUploadStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeVideoUploadStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeVideoUploadStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot is passed through to inflateInternal unchanged, rather than handled by a
    // separate addView as in the view-binding classes.
    return (SeVideoUploadStatusBarBinding) ViewDataBinding.inflateInternal(inflater, com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static SeVideoUploadStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (SeVideoUploadStatusBarBinding) ViewDataBinding.inflateInternal(inflater, com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar, null, false, bindingComponent);
  }

  public static SeVideoUploadStatusBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeVideoUploadStatusBarBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Calls the inherited ViewDataBinding.bind with this layout's resource ID. The cast expects
    // the returned binding to be of this type.
    return (SeVideoUploadStatusBarBinding)bind(bindingComponent, view, com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar);
  }
}
