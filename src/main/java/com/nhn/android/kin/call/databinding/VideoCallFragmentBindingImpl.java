/*
 * Connects the video call screen to its view model. Six LiveData sources drive the two
 * chronometers, the camera and mic button selection, the peer image, the peer name and the
 * floating video's visibility. Four buttons forward clicks to view-model actions. A LiveData
 * change or a model swap sets one bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes the bits and re-reads and re-registers only the sources whose masks match, then updates
 * only the views those sources feed.
 */
package com.nhn.android.kin.call.databinding;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing this listener interface lets each OnClickListener object call back into
 * _internalCallbackOnClick with its own source id.
 */
public class VideoCallFragmentBindingImpl extends VideoCallFragmentBinding implements com.nhn.android.kin.call.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views without binding expressions are found by id and placed in slots 10 to 24 of the
        // mapped array. Slots 0 to 9 hold the views that carry bindings.
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.v_fullscreen_video, 10);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.v_shadow, 11);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.iv_pip, 12);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.ll_username_container, 13);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.guideline, 14);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.v_floating_view_move_area, 15);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.fl_toast, 16);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.tv_toast, 17);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.iv_toast_close, 18);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.v_pip_fullscreen_video, 19);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.v_pip_corner_video, 20);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.group_wait_connected, 21);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.group_controls, 22);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.group_connected, 23);
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.v_pip_error, 24);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each listener is tied to one source id: 1 for the camera switch, 2 for end call, 3 for the
     * mic and 4 for the camera button.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    public VideoCallFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 25 slots in total: the 10 bound views plus the 15 views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private VideoCallFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 local fields are one per observed LiveData. They match the cases in onFieldChange
        // and the slot numbers passed to updateLiveDataRegistration.
        super(bindingComponent, root, 6
            , (android.widget.Chronometer) bindings[3]
            , (android.widget.Chronometer) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[22]
            , (androidx.constraintlayout.widget.Group) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (com.nhn.android.kin.call.ui.onetoone.widget.CallVideoView) bindings[9]
            , (android.view.View) bindings[15]
            , (com.nhn.android.kin.call.ui.onetoone.widget.CallVideoView) bindings[10]
            , (com.nhn.android.kin.call.ui.onetoone.widget.CallVideoView) bindings[20]
            , (com.nhn.android.kin.call.ui.onetoone.widget.CallVideoPauseView) bindings[24]
            , (com.nhn.android.kin.call.ui.onetoone.widget.CallVideoView) bindings[19]
            , (android.view.View) bindings[11]
            );
        // Clears the marker tags on the ten bound views once mapping has found them.
        this.chronometerConnectingTime.setTag(null);
        this.chronometerConnectingTimeSmall.setTag(null);
        this.clRootView.setTag(null);
        this.ivCamera.setTag(null);
        this.ivCameraSwitch.setTag(null);
        this.ivEndCall.setTag(null);
        this.ivMic.setTag(null);
        this.ivPeerProfile.setTag(null);
        this.tvUsername.setTag(null);
        this.vFloatingVideo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.nhn.android.kin.call.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.nhn.android.kin.call.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.nhn.android.kin.call.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.nhn.android.kin.call.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 alone forces a full pass. Every mask tested in executeBindings includes
                // it, and it is the only bit that attaches the click listeners. It replaces the
                // all-ones field initializer.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including bits added after the last pass took its
            // snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // For any other id the model is untouched and false is returned.
        if (BR.viewModel == variableId) {
            setViewModel((com.nhn.android.kin.call.presentation.onetoone.VideoCallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.nhn.android.kin.call.presentation.onetoone.VideoCallViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of every per-source mask, 0xc1 through 0xe0, so a new model
            // re-reads and re-registers all six LiveData values. The listeners are not
            // re-attached, because 0x40 & 0x80 is 0.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: slots 0 to 5 map to bits
        // 0x1 to 0x20. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPeerName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsCameraOn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelStates((androidx.lifecycle.LiveData<com.nhn.android.kin.call.domain.model.CallConnectionState>) object, fieldId);
            case 3 :
                return onChangeViewModelIsFloatingVideoVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPeerImageUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelIsMicMuted((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPeerName(androidx.lifecycle.LiveData<java.lang.String> ViewModelPeerName, int fieldId) {
        // The bit is set and true returned only when fieldId equals BR._all. Any other id is
        // ignored and returns false. The five handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCameraOn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsCameraOn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStates(androidx.lifecycle.LiveData<com.nhn.android.kin.call.domain.model.CallConnectionState> ViewModelStates, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFloatingVideoVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsFloatingVideoVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPeerImageUrl(androidx.lifecycle.LiveData<java.lang.String> ViewModelPeerImageUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMicMuted(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsMicMuted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and zeroed under the lock. Changes that arrive during the pass
            // set new bits and schedule another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or false. A source whose mask did not match keeps its
        // default, but the view it feeds is guarded by the same mask, so those defaults are never
        // pushed to a view.
        androidx.lifecycle.LiveData<com.nhn.android.kin.call.domain.model.CallConnectionState> viewModelStates = null;
        com.nhn.android.kin.call.presentation.onetoone.VideoCallViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsFloatingVideoVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPeerImageUrl = null;
        boolean viewModelIsCameraOff = false;
        java.lang.String viewModelPeerImageUrlGetValue = null;
        boolean viewModelIsMicMutedJavaLangBooleanFalse = false;
        java.lang.Boolean viewModelIsMicMutedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsMicMuted = null;
        com.nhn.android.kin.call.domain.model.CallConnectionState viewModelStatesGetValue = null;
        java.lang.String viewModelPeerNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsCameraOn = null;
        boolean viewModelIsCameraOnJavaLangBooleanFalse = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPeerName = null;
        java.lang.Boolean viewModelIsCameraOnGetValue = null;
        java.lang.Boolean viewModelIsFloatingVideoVisibleGetValue = null;
        boolean viewModelIsFloatingVideoVisibleJavaLangBooleanFalse = false;

        // 0xff covers all eight bits, so any pending change enters this block.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: a peerName change sets 0x1. Since 0x1 & 0xc1 is nonzero, the name is
            // re-read; since 0x1 & 0xc2 is 0, the camera source is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.peerName
                        viewModelPeerName = viewModel.getPeerName();
                    }
                    // Moves slot 0's observation to whatever LiveData the current model returns. A
                    // null model passes null, which drops the observation and leaves the name
                    // null.
                    updateLiveDataRegistration(0, viewModelPeerName);


                    if (viewModelPeerName != null) {
                        // read viewModel.peerName.getValue()
                        viewModelPeerNameGetValue = viewModelPeerName.getValue();
                    }
            }
            // safeUnbox turns a null value into false, so a missing camera value counts as off.
            // Trace: null gives false, which makes viewModelIsCameraOff true, so ivCamera is shown
            // selected.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCameraOn
                        viewModelIsCameraOn = viewModel.isCameraOn();
                    }
                    updateLiveDataRegistration(1, viewModelIsCameraOn);


                    if (viewModelIsCameraOn != null) {
                        // read viewModel.isCameraOn.getValue()
                        viewModelIsCameraOnGetValue = viewModelIsCameraOn.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCameraOn.getValue())
                    viewModelIsCameraOnJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCameraOnGetValue);


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCameraOn.getValue())
                    viewModelIsCameraOff = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!viewModelIsCameraOnJavaLangBooleanFalse));
            }
            // The connection state is only read here, not unboxed, so a null model or LiveData
            // leaves it null for both chronometers.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.states
                        viewModelStates = viewModel.getStates();
                    }
                    updateLiveDataRegistration(2, viewModelStates);


                    if (viewModelStates != null) {
                        // read viewModel.states.getValue()
                        viewModelStatesGetValue = viewModelStates.getValue();
                    }
            }
            // A null floating-visibility value unboxes to false, so setVisible receives false for
            // the floating video.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isFloatingVideoVisible
                        viewModelIsFloatingVideoVisible = viewModel.isFloatingVideoVisible();
                    }
                    updateLiveDataRegistration(3, viewModelIsFloatingVideoVisible);


                    if (viewModelIsFloatingVideoVisible != null) {
                        // read viewModel.isFloatingVideoVisible.getValue()
                        viewModelIsFloatingVideoVisibleGetValue = viewModelIsFloatingVideoVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFloatingVideoVisible.getValue())
                    viewModelIsFloatingVideoVisibleJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFloatingVideoVisibleGetValue);
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.peerImageUrl
                        viewModelPeerImageUrl = viewModel.getPeerImageUrl();
                    }
                    updateLiveDataRegistration(4, viewModelPeerImageUrl);


                    if (viewModelPeerImageUrl != null) {
                        // read viewModel.peerImageUrl.getValue()
                        viewModelPeerImageUrlGetValue = viewModelPeerImageUrl.getValue();
                    }
            }
            // A null mic value unboxes to false, which leaves ivMic unselected.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMicMuted
                        viewModelIsMicMuted = viewModel.isMicMuted();
                    }
                    updateLiveDataRegistration(5, viewModelIsMicMuted);


                    if (viewModelIsMicMuted != null) {
                        // read viewModel.isMicMuted.getValue()
                        viewModelIsMicMutedGetValue = viewModelIsMicMuted.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMicMuted.getValue())
                    viewModelIsMicMutedJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMicMutedGetValue);
            }
        }
        // Both chronometers receive the same connection state in every pass that touches it.
        if ((dirtyFlags & 0xc4L) != 0) {

            com.nhn.android.kin.call.ui.BindingAdaptersKt.setState(this.chronometerConnectingTime, viewModelStatesGetValue);
            com.nhn.android.kin.call.ui.BindingAdaptersKt.setState(this.chronometerConnectingTimeSmall, viewModelStatesGetValue);
        }
        // Listeners are attached only on a full pass. Because they read mViewModel when clicked, a
        // later model swap still reaches the current model without re-attaching them.
        if ((dirtyFlags & 0x80L) != 0) {

            this.ivCamera.setOnClickListener(mCallback4);
            this.ivCameraSwitch.setOnClickListener(mCallback1);
            this.ivEndCall.setOnClickListener(mCallback2);
            this.ivMic.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // ivCamera is selected when the camera is off, the inverse of the isCameraOn value.
            com.nhn.android.kin.call.ui.BindingAdaptersKt.setSelected(this.ivCamera, viewModelIsCameraOff);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            com.nhn.android.kin.call.ui.BindingAdaptersKt.setSelected(this.ivMic, viewModelIsMicMutedJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The placeholder drawable is resolved from the image view's own context each time the
            // peer image updates.
            com.nhn.android.kin.call.ui.BindingAdaptersKt.loadUrl(this.ivPeerProfile, viewModelPeerImageUrlGetValue, AppCompatResources.getDrawable(this.ivPeerProfile.getContext(), com.nhn.android.kin.call.AppResources.drawable.img_profile_placeholder));
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // A null name, from a null model, LiveData or value, is passed straight to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, viewModelPeerNameGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            com.nhn.android.kin.call.ui.BindingAdaptersKt.setVisible(this.vFloatingVideo, viewModelIsFloatingVideoVisibleJavaLangBooleanFalse);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each listener was built with in the constructor. Ids outside 1 to
        // 4 match no case and do nothing.
        switch(sourceId) {
            case 1: {
                // The model is read at click time, so a click before setViewModel, or after null
                // is set, does nothing.
                com.nhn.android.kin.call.presentation.onetoone.VideoCallViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.switchCamera();
                }
                break;
            }
            case 2: {
                // endCall is reached through the CallViewModel type. VideoCallViewModel must
                // extend or implement it for this assignment to compile, and the mic case below
                // relies on the same type.
                com.nhn.android.kin.call.presentation.onetoone.CallViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.endCall();
                }
                break;
            }
            case 3: {
                com.nhn.android.kin.call.presentation.onetoone.CallViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleMicMute();
                }
                break;
            }
            case 4: {
                // toggleCameraOn, like switchCamera in case 1, is reached through
                // VideoCallViewModel itself.
                com.nhn.android.kin.call.presentation.onetoone.VideoCallViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleCameraOn();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.peerName
        flag 1 (0x2L): viewModel.isCameraOn
        flag 2 (0x4L): viewModel.states
        flag 3 (0x8L): viewModel.isFloatingVideoVisible
        flag 4 (0x10L): viewModel.peerImageUrl
        flag 5 (0x20L): viewModel.isMicMuted
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
