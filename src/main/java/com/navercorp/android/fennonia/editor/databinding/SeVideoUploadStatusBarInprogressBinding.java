/*
 * Declares the binding for the in-progress sub-layout, holding seven SETextView references for
 * counts, file sizes, two dividers and a label, plus the @Bindable view model. Static inflate and
 * bind methods create or attach the binding for R.layout.se_video_upload_status_bar_inprogress,
 * and setViewModel is left to the concrete subclass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class SeVideoUploadStatusBarInprogressBinding extends ViewDataBinding {
  @NonNull
  public final SETextView seTvVideoUploadTotalCount;

  @NonNull
  public final SETextView seTvVideoUploadUploadedCount;

  @NonNull
  public final SETextView seVideoUploadTotalFileSize;

  @NonNull
  public final SETextView seVideoUploadUploadedFileSize;

  @NonNull
  public final SETextView uploadCountDivider;

  @NonNull
  public final SETextView uploadPercentageDivider;

  @NonNull
  public final SETextView uploadingText;

  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel; it is null until
   * set.
   */
  @Bindable
  public VideoUploaderStatusViewModel mViewModel;

  /**
   * The subclass passes in the text views from its mapped slots in this parameter order.
   * _localFieldCount sizes its observable registrations.
   */
  public SeVideoUploadStatusBarInprogressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SETextView seTvVideoUploadTotalCount,
      SETextView seTvVideoUploadUploadedCount, SETextView seVideoUploadTotalFileSize,
      SETextView seVideoUploadUploadedFileSize, SETextView uploadCountDivider,
      SETextView uploadPercentageDivider, SETextView uploadingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seTvVideoUploadTotalCount = seTvVideoUploadTotalCount;
    this.seTvVideoUploadUploadedCount = seTvVideoUploadUploadedCount;
    this.seVideoUploadTotalFileSize = seVideoUploadTotalFileSize;
    this.seVideoUploadUploadedFileSize = seVideoUploadUploadedFileSize;
    this.uploadCountDivider = uploadCountDivider;
    this.uploadPercentageDivider = uploadPercentageDivider;
    this.uploadingText = uploadingText;
  }

  /**
   * The status bar binding calls this with its own view model whenever that model changes or a
   * full pass runs.
   */
  public abstract void setViewModel(@Nullable VideoUploaderStatusViewModel viewModel);

  @Nullable
  public VideoUploaderStatusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeVideoUploadStatusBarInprogressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component, as do the other overloads without one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeVideoUploadStatusBarInprogressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeVideoUploadStatusBarInprogressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the in-progress layout under root. With attachToRoot false, root only supplies
    // layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_video_upload_status_bar_inprogress, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeVideoUploadStatusBarInprogressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent and no attachment.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_video_upload_status_bar_inprogress, null, false, component);
  }

  public static SeVideoUploadStatusBarInprogressBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeVideoUploadStatusBarInprogressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind resolves the binding for this layout id, and the cast assumes view is this layout's
    // root.
    return (SeVideoUploadStatusBarInprogressBinding)bind(component, view, R.layout.se_video_upload_status_bar_inprogress);
  }
}
