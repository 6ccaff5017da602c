/*
 * Declares the audio component's binding type. It holds public references to two image views, a
 * wrapper layout and a placeholder container, plus the bindable view model. Static factories
 * inflate or bind R.layout.se_component_audio. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout id and uses the default binding
 * component when none is passed. A subclass supplies setViewModel and the actual view wiring.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAudioViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentAudioBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivAudioCheck;

  @NonNull
  public final ConstraintLayout llWrapper;

  @NonNull
  public final FrameLayout placeholderContainer;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it as stored.
   */
  @Bindable
  public SEEditorAudioViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass listens on.
   */
  public SeComponentAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAudio, ImageView ivAudioCheck, ConstraintLayout llWrapper,
      FrameLayout placeholderContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAudio = ivAudio;
    this.ivAudioCheck = ivAudioCheck;
    this.llWrapper = llWrapper;
    this.placeholderContainer = placeholderContainer;
  }

  public abstract void setViewModel(@Nullable SEEditorAudioViewModel viewModel);

  @Nullable
  public SEEditorAudioViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and the attach flag go straight to inflateInternal along with this layout id.
    return ViewDataBinding.<SeComponentAudioBinding>inflateInternal(inflater, R.layout.se_component_audio, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeComponentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must place the returned root view itself.
    return ViewDataBinding.<SeComponentAudioBinding>inflateInternal(inflater, R.layout.se_component_audio, null, false, component);
  }

  public static SeComponentAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // bind is called with this layout id, and its result is cast to this type.
    return (SeComponentAudioBinding)bind(component, view, R.layout.se_component_audio);
  }
}
