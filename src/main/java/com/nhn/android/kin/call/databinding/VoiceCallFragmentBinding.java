/*
 * Declares the data-binding base for the voice call screen: twelve public view fields plus a
 * protected view model that a subclass fills through setViewModel. The static inflate and bind
 * methods pass the voice_call_fragment layout to ViewDataBinding. They use the default binding
 * component unless one is passed, and cast the result to this type. Callers read the views
 * directly and supply state through setViewModel, after which getViewModel returns that same
 * object.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.presentation.onetoone.VoiceCallViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VoiceCallFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Chronometer chronometerConnectingTime;

  @NonNull
  public final FrameLayout flPeerProfileContainer;

  @NonNull
  public final FrameLayout flToast;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivEndCall;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivPeerProfile;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final ImageView ivToastClose;

  @NonNull
  public final TextView tvToast;

  @NonNull
  public final TextView tvUsername;

  @Bindable
  protected VoiceCallViewModel mViewModel;

  /**
   * The view arguments must arrive in this exact order, since each is stored straight into the
   * field at the same position. _localFieldCount tells the base class how many observable slots
   * the subclass tracks.
   */
  public VoiceCallFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chronometer chronometerConnectingTime, FrameLayout flPeerProfileContainer,
      FrameLayout flToast, Guideline guideline, ImageView ivEndCall, ImageView ivLoading,
      ImageView ivMute, ImageView ivPeerProfile, ImageView ivSpeaker, ImageView ivToastClose,
      TextView tvToast, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chronometerConnectingTime = chronometerConnectingTime;
    this.flPeerProfileContainer = flPeerProfileContainer;
    this.flToast = flToast;
    this.guideline = guideline;
    this.ivEndCall = ivEndCall;
    this.ivLoading = ivLoading;
    this.ivMute = ivMute;
    this.ivPeerProfile = ivPeerProfile;
    this.ivSpeaker = ivSpeaker;
    this.ivToastClose = ivToastClose;
    this.tvToast = tvToast;
    this.tvUsername = tvUsername;
  }

  /**
   * Abstract because the concrete subclass stores the model and schedules the rebind.
   */
  public abstract void setViewModel(@Nullable VoiceCallViewModel viewModel);

  @Nullable
  public VoiceCallViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VoiceCallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component. With attachToRoot false and a non-null root,
    // root only supplies layout parameters and the views are not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VoiceCallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoiceCallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VoiceCallFragmentBinding>inflateInternal(inflater, AppResources.layout.voice_call_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VoiceCallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned binding's root view has no parent.
    return ViewDataBinding.<VoiceCallFragmentBinding>inflateInternal(inflater, AppResources.layout.voice_call_fragment, null, false, component);
  }

  public static VoiceCallFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VoiceCallFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from voice_call_fragment; the cast
    // assumes that layout yields this type.
    return (VoiceCallFragmentBinding)bind(component, view, AppResources.layout.voice_call_fragment);
  }
}
