/*
 * Declares a handle for each view of the video call screen layout and a slot for its view model.
 * It also offers static factories that either inflate that layout or bind an existing view of it.
 * The constructor fills every public field once from views that have already been mapped, and the
 * fields never change afterwards. A concrete subclass supplies setViewModel and the logic that
 * pushes model values into these views. The overloads without a component argument pass
 * DataBindingUtil's default component along to the deprecated overloads that take one.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.nhn.android.kin.call.presentation.onetoone.VideoCallViewModel;
import com.nhn.android.kin.call.ui.onetoone.widget.CallVideoPauseView;
import com.nhn.android.kin.call.ui.onetoone.widget.CallVideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Subclasses must implement setViewModel. This class only holds the view references and the model
 * reference that getViewModel returns.
 */
public abstract class VideoCallFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Chronometer chronometerConnectingTime;
    @NonNull
    public final Chronometer chronometerConnectingTimeSmall;
    @NonNull
    public final ConstraintLayout clRootView;
    @NonNull
    public final FrameLayout flToast;
    /**
     * The three Group fields are constraint-layout groups: connected, controls and
     * waiting-for-connection. A group lets one visibility change apply to all of its referenced
     * views.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupConnected;
    @NonNull
    public final androidx.constraintlayout.widget.Group groupControls;
    @NonNull
    public final androidx.constraintlayout.widget.Group groupWaitConnected;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageButton ivCamera;
    @NonNull
    public final ImageView ivCameraSwitch;
    @NonNull
    public final ImageView ivEndCall;
    @NonNull
    public final ImageView ivMic;
    @NonNull
    public final ImageView ivPeerProfile;
    @NonNull
    public final ImageView ivPip;
    @NonNull
    public final ImageView ivToastClose;
    @NonNull
    public final LinearLayout llUsernameContainer;
    @NonNull
    public final TextView tvToast;
    @NonNull
    public final TextView tvUsername;
    /**
     * There are four separate CallVideoView fields: floating, fullscreen, PiP corner and PiP
     * fullscreen. Of these, the concrete binding drives only the floating one's visibility.
     */
    @NonNull
    public final CallVideoView vFloatingVideo;
    @NonNull
    public final View vFloatingViewMoveArea;
    @NonNull
    public final CallVideoView vFullscreenVideo;
    @NonNull
    public final CallVideoView vPipCornerVideo;
    @NonNull
    public final CallVideoPauseView vPipError;
    @NonNull
    public final CallVideoView vPipFullscreenVideo;
    @NonNull
    public final View vShadow;
    /**
     * The field is written by the subclass setter and read by getViewModel. It is bindable so that
     * the setter's notifyPropertyChanged call has a matching property.
     */
    @Bindable
    protected VideoCallViewModel mViewModel;

    /**
     * _localFieldCount goes to the base class, which prepares one observer slot per observed
     * field. The subclass passes 6, one for each LiveData it watches.
     */
    public VideoCallFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Chronometer chronometerConnectingTime, Chronometer chronometerConnectingTimeSmall,
        ConstraintLayout clRootView, FrameLayout flToast, androidx.constraintlayout.widget.Group groupConnected,
        androidx.constraintlayout.widget.Group groupControls,
        androidx.constraintlayout.widget.Group groupWaitConnected, Guideline guideline, ImageButton ivCamera,
        ImageView ivCameraSwitch, ImageView ivEndCall, ImageView ivMic, ImageView ivPeerProfile, ImageView ivPip,
        ImageView ivToastClose, LinearLayout llUsernameContainer, TextView tvToast, TextView tvUsername,
        CallVideoView vFloatingVideo, View vFloatingViewMoveArea, CallVideoView vFullscreenVideo,
        CallVideoView vPipCornerVideo, CallVideoPauseView vPipError, CallVideoView vPipFullscreenVideo,
        View vShadow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chronometerConnectingTime = chronometerConnectingTime;
        this.chronometerConnectingTimeSmall = chronometerConnectingTimeSmall;
        this.clRootView = clRootView;
        this.flToast = flToast;
        this.groupConnected = groupConnected;
        this.groupControls = groupControls;
        this.groupWaitConnected = groupWaitConnected;
        this.guideline = guideline;
        this.ivCamera = ivCamera;
        this.ivCameraSwitch = ivCameraSwitch;
        this.ivEndCall = ivEndCall;
        this.ivMic = ivMic;
        this.ivPeerProfile = ivPeerProfile;
        this.ivPip = ivPip;
        this.ivToastClose = ivToastClose;
        this.llUsernameContainer = llUsernameContainer;
        this.tvToast = tvToast;
        this.tvUsername = tvUsername;
        this.vFloatingVideo = vFloatingVideo;
        this.vFloatingViewMoveArea = vFloatingViewMoveArea;
        this.vFullscreenVideo = vFullscreenVideo;
        this.vPipCornerVideo = vPipCornerVideo;
        this.vPipError = vPipError;
        this.vPipFullscreenVideo = vPipFullscreenVideo;
        this.vShadow = vShadow;
    }

    /**
     * Abstract so the concrete class can set its dirty bit and request a rebind in addition to
     * storing the model.
     */
    public abstract void setViewModel(@Nullable VideoCallViewModel viewModel);

    @Nullable
    public VideoCallViewModel getViewModel() {
        // Returns null until a model has been set, or after null has been set.
        return mViewModel;
    }

    @NonNull
    public static VideoCallFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // root and attachToRoot follow LayoutInflater rules: with attachToRoot false, root only
        // supplies layout params and the view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoCallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no layout params from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VideoCallFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // This component-taking overload always inflates detached, passing a null parent and
        // false.
        return ViewDataBinding.<VideoCallFragmentBinding>inflateInternal(inflater, com.nhn.android.kin.call.AppResources.layout.video_call_fragment, null, false, component);
    }

    @NonNull
    @Deprecated
    public static VideoCallFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VideoCallFragmentBinding>inflateInternal(inflater, com.nhn.android.kin.call.AppResources.layout.video_call_fragment, root, attachToRoot, component);
    }

    /**
     * Binds to a view that was already inflated from this layout instead of inflating a new one.
     */
    public static VideoCallFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoCallFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the runtime choose the binding class for this layout; the result is
        // then cast to this type.
        return (VideoCallFragmentBinding)bind(component, view, com.nhn.android.kin.call.AppResources.layout.video_call_fragment);
    }
}
