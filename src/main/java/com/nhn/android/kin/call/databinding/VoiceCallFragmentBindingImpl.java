/*
 * Implements the voice call binding. It ties five LiveData values from the view model to the
 * chronometer, the mute and speaker buttons, the profile image and the user name, and it routes
 * three button clicks back to the view model. onFieldChange and setViewModel set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose bits are set. Each read and write of mDirtyFlags inside the methods holds
 * the instance lock.
 */
package com.nhn.android.kin.call.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.BR;
import com.nhn.android.kin.call.generated.callback.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.content.res.AppCompatResources;

public class VoiceCallFragmentBindingImpl extends VoiceCallFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 12 of the bindings array go to views that only need an id, such as the toast
     * parts. Slot 0 is the root, and slots 1 to 6 are the views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.fl_peer_profile_container, 7);
        sViewsWithIds.put(AppResources.id.iv_loading, 8);
        sViewsWithIds.put(AppResources.id.guideline, 9);
        sViewsWithIds.put(AppResources.id.fl_toast, 10);
        sViewsWithIds.put(AppResources.id.tv_toast, 11);
        sViewsWithIds.put(AppResources.id.iv_toast_close, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * There is one listener per clickable button. The number given to each OnClickListener is the
     * sourceId that _internalCallbackOnClick switches on: 1 ends the call, 2 toggles the mic and 3
     * toggles the speaker.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public VoiceCallFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 13-slot array, one slot for each index from 0 to 12 used below, and
        // hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VoiceCallFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed LiveData slots, matching cases 0 to 4 of onFieldChange.
        // Views are passed in the base constructor's parameter order, so ivPeerProfile comes from
        // slot 1 and tvUsername from slot 2; reordering these casts would put views into the wrong
        // fields.
        super(bindingComponent, root, 5
            , (android.widget.Chronometer) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            );
        // The tags on the bound views are cleared once each view is held in a field.
        this.chronometerConnectingTime.setTag(null);
        this.ivEndCall.setTag(null);
        this.ivMute.setTag(null);
        this.ivPeerProfile.setTag(null);
        this.ivSpeaker.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvUsername.setTag(null);
        // setRootTag stores this binding on the root view, so a later bind on the same view can
        // find it.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 3);
        mCallback6 = new OnClickListener(this, 1);
        mCallback7 = new OnClickListener(this, 2);
        // Starts with every binding pending, so the first pass sets the listeners and reads all
        // LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x40 is set, yet every mask in executeBindings includes it. One
                // invalidate therefore reruns all six update blocks, including the click listener
                // block, which no other bit triggers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one from a LiveData change that has not
            // been applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false and changes
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.nhn.android.kin.call.presentation.onetoone.VoiceCallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.nhn.android.kin.call.presentation.onetoone.VoiceCallViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in the masks of all five LiveData blocks but not in the listener block.
            // A new view model therefore re-reads every LiveData and re-registers observers, while
            // the listeners that are already set stay in place.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings; an
        // unknown slot returns false and marks no work.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStates((androidx.lifecycle.LiveData<com.nhn.android.kin.call.domain.model.CallConnectionState>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSpeakerOn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPeerImageUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPeerName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsMicMuted((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStates(androidx.lifecycle.LiveData<com.nhn.android.kin.call.domain.model.CallConnectionState> ViewModelStates, int fieldId) {
        // Only a whole-value change (BR._all) sets the states bit; other field ids are ignored and
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSpeakerOn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSpeakerOn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPeerImageUrl(androidx.lifecycle.LiveData<java.lang.String> ViewModelPeerImageUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPeerName(androidx.lifecycle.LiveData<java.lang.String> ViewModelPeerName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMicMuted(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsMicMuted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a change that arrives mid-pass sets
        // fresh bits for a later pass instead of being cleared by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPeerImageUrlGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSpeakerOn = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPeerName = null;
        boolean viewModelIsMicMutedGetValue = false;
        java.lang.String viewModelPeerNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsMicMuted = null;
        androidx.lifecycle.LiveData<com.nhn.android.kin.call.domain.model.CallConnectionState> viewModelStates = null;
        boolean viewModelIsSpeakerOnGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPeerImageUrl = null;
        com.nhn.android.kin.call.presentation.onetoone.VoiceCallViewModel viewModel = mViewModel;
        com.nhn.android.kin.call.domain.model.CallConnectionState viewModelStatesGetValue = null;

        // 0x7f covers all seven flags, and each inner mask is one LiveData bit plus 0x20 and 0x40.
        // For example, a peerName change sets only 0x8, which matches 0x68 and no other mask, so
        // only the user name is read and set.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.states
                        viewModelStates = viewModel.getStates();
                    }
                    // Called even when viewModel or its LiveData is null, so slot 0 always tracks
                    // the current model's states, or nothing at all.
                    updateLiveDataRegistration(0, viewModelStates);


                    if (viewModelStates != null) {
                        // read viewModel.states.getValue()
                        viewModelStatesGetValue = viewModelStates.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSpeakerOn
                        viewModelIsSpeakerOn = viewModel.isSpeakerOn();
                    }
                    updateLiveDataRegistration(1, viewModelIsSpeakerOn);


                    // safeUnbox maps a null Boolean to false, so an unset LiveData shows the
                    // speaker as not selected.
                    if (viewModelIsSpeakerOn != null) {
                        // read viewModel.isSpeakerOn.getValue()
                        viewModelIsSpeakerOnGetValue = safeUnbox(viewModelIsSpeakerOn.getValue());
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.peerImageUrl
                        viewModelPeerImageUrl = viewModel.getPeerImageUrl();
                    }
                    updateLiveDataRegistration(2, viewModelPeerImageUrl);


                    if (viewModelPeerImageUrl != null) {
                        // read viewModel.peerImageUrl.getValue()
                        viewModelPeerImageUrlGetValue = viewModelPeerImageUrl.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.peerName
                        viewModelPeerName = viewModel.getPeerName();
                    }
                    updateLiveDataRegistration(3, viewModelPeerName);


                    if (viewModelPeerName != null) {
                        // read viewModel.peerName.getValue()
                        viewModelPeerNameGetValue = viewModelPeerName.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMicMuted
                        viewModelIsMicMuted = viewModel.isMicMuted();
                    }
                    updateLiveDataRegistration(4, viewModelIsMicMuted);


                    if (viewModelIsMicMuted != null) {
                        // read viewModel.isMicMuted.getValue()
                        viewModelIsMicMutedGetValue = safeUnbox(viewModelIsMicMuted.getValue());
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

            // Also reached with a null state when the model is missing, and the adapter receives
            // that null.
            com.nhn.android.kin.call.ui.BindingAdaptersKt.setState(this.chronometerConnectingTime, viewModelStatesGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            this.ivEndCall.setOnClickListener(mCallback6);
            this.ivMute.setOnClickListener(mCallback7);
            this.ivSpeaker.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            com.nhn.android.kin.call.ui.BindingAdaptersKt.setSelected(this.ivMute, viewModelIsMicMutedGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The placeholder drawable is fetched on every pass that touches the image and passed
            // to loadUrl together with the URL, which stays null until a value exists.
            com.nhn.android.kin.call.ui.BindingAdaptersKt.loadUrl(this.ivPeerProfile, viewModelPeerImageUrlGetValue, AppCompatResources.getDrawable(this.ivPeerProfile.getContext(), AppResources.drawable.img_profile_placeholder));
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.nhn.android.kin.call.ui.BindingAdaptersKt.setSelected(this.ivSpeaker, viewModelIsSpeakerOnGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // A null name is passed straight to setText when the model or its value is missing.
            TextViewBindingAdapter.setText(this.tvUsername, viewModelPeerNameGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.nhn.android.kin.call.presentation.onetoone.VoiceCallViewModel viewModel = mViewModel;



        switch(sourceId) {
            // Each case reads mViewModel at click time and does nothing while it is null, so
            // clicks that happen before setViewModel are dropped.
            case 1: {
                // viewModel
                com.nhn.android.kin.call.presentation.onetoone.CallViewModel viewModel_1 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull_1 = false;



                viewModelJavaLangObjectNull_1 = (viewModel_1) != (null);
                if (viewModelJavaLangObjectNull_1) {




                    viewModel_1.endCall();
                }
                break;
            }
            case 2: {
                // viewModel
                com.nhn.android.kin.call.presentation.onetoone.CallViewModel viewModel_1 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull_1 = false;



                viewModelJavaLangObjectNull_1 = (viewModel_1) != (null);
                if (viewModelJavaLangObjectNull_1) {




                    viewModel_1.toggleMicMute();
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleSpeakerOn();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.states
        flag 1 (0x2L): viewModel.isSpeakerOn
        flag 2 (0x4L): viewModel.peerImageUrl
        flag 3 (0x8L): viewModel.peerName
        flag 4 (0x10L): viewModel.isMicMuted
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
