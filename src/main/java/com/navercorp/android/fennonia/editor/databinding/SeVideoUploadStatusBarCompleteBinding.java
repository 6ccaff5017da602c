/*
 * Declares the binding for the upload-complete sub-layout, holding its ImageView button, its
 * SETextView and the @Bindable view model. Static inflate and bind methods create or attach the
 * binding for R.layout.se_video_upload_status_bar_complete, and setViewModel is left for the
 * concrete subclass to implement with its own dirty-flag handling.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class SeVideoUploadStatusBarCompleteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnVideoUploadComplete;

  @NonNull
  public final SETextView uploadCompleted;

  /**
   * Stored by the subclass's setViewModel and returned as is by getViewModel; it is null until one
   * is set.
   */
  @Bindable
  public VideoUploaderStatusViewModel mViewModel;

  /**
   * The subclass passes in views it has already taken from the mapped binding slots.
   * _localFieldCount is how many observables the subclass can register.
   */
  public SeVideoUploadStatusBarCompleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnVideoUploadComplete, SETextView uploadCompleted) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVideoUploadComplete = btnVideoUploadComplete;
    this.uploadCompleted = uploadCompleted;
  }

  public abstract void setViewModel(@Nullable VideoUploaderStatusViewModel viewModel);

  @Nullable
  public VideoUploaderStatusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeVideoUploadStatusBarCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeVideoUploadStatusBarCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeVideoUploadStatusBarCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding for its root. With attachToRoot
    // false, root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_video_upload_status_bar_complete, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeVideoUploadStatusBarCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_video_upload_status_bar_complete, null, false, component);
  }

  public static SeVideoUploadStatusBarCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeVideoUploadStatusBarCompleteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind looks up the binding for this layout id, and the cast assumes view is the root of this
    // layout.
    return (SeVideoUploadStatusBarCompleteBinding)bind(component, view, R.layout.se_video_upload_status_bar_complete);
  }
}
