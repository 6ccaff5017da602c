/*
 * Keeps the group waiting-room views in step with a GroupClassUserInfo and an EntryViewModel. It
 * shows the user's profile image and name, and for both mic and camera it sets a switch, a text
 * label and the selected state of an image. All work goes through the mDirtyFlags bit mask:
 * setters, LiveData observers and invalidateAll mark bits under a lock on this instance and
 * request a rebind. executeBindings then takes and clears the bits and updates only the views they
 * select. Clicks on the camera and mic switches come back through _internalCallbackOnClick and
 * call the matching toggle on the current view model.
 */
package com.nhn.android.kin.call.databinding;

import android.view.View;
import androidx.appcompat.content.res.AppCompatResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nhn.android.kin.call.BR;
import com.nhn.android.kin.call.R;
import com.nhn.android.kin.call.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so the two click callback objects built in the constructor
 * forward into _internalCallbackOnClick with their source id.
 */
public class LayoutGroupWaitingRoomBindingImpl extends LayoutGroupWaitingRoomBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to slots 9 to 20 of the bindings
        // array; slots 0 to 8 hold the root and the views that are bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_profile_container, 9);
        sViewsWithIds.put(R.id.user_image_layout, 10);
        sViewsWithIds.put(R.id.user_thumbnail_label, 11);
        sViewsWithIds.put(R.id.user_name_layout, 12);
        sViewsWithIds.put(R.id.username_private_info, 13);
        sViewsWithIds.put(R.id.privacy_enable, 14);
        sViewsWithIds.put(R.id.camera_enable_label_container, 15);
        sViewsWithIds.put(R.id.camera_enable_icon, 16);
        sViewsWithIds.put(R.id.mic_enable_label_container, 17);
        sViewsWithIds.put(R.id.mic_enable_icon, 18);
        sViewsWithIds.put(R.id.join, 19);
        sViewsWithIds.put(R.id.entry_info_bottom_text, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public LayoutGroupWaitingRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 21 slots, indices 0 to 20, which covers every index the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private LayoutGroupWaitingRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching LiveData slot 0 (mic) and slot 1
        // (camera) used in onFieldChange and executeBindings.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (android.widget.FrameLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        // Clears the lookup tags on each bound view once it has been taken from its slot.
        this.cameraEnable.setTag(null);
        this.cameraEnableLabel.setTag(null);
        this.entryCameraImage.setTag(null);
        this.entryMicImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.micEnable.setTag(null);
        this.micEnableLabel.setTag(null);
        this.userProfile.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 1);
        mCallback8 = new OnClickListener(this, 2);
        // Sets only the 0x10 bit, so the first executeBindings refreshes every view, and only that
        // kind of pass attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because a pass with only 0x10 set already reaches every
                // update block: each mask tested in executeBindings includes 0x10, or is filled in
                // from a block that does.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, such as one recorded by a setter or an observer since the last
            // pass, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than userInfo and entryViewModel; a value of the wrong
        // type for a known id fails the cast.
        boolean variableSet = true;
        if (BR.userInfo == variableId) {
            setUserInfo((com.nhn.android.kin.call.domain.model.GroupClassUserInfo) variable);
        }
        else if (BR.entryViewModel == variableId) {
            setEntryViewModel((com.nhn.android.kin.call.presentation.group.EntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.nhn.android.kin.call.domain.model.GroupClassUserInfo UserInfo) {
        // Bit 0x4 reruns the user blocks for profile image and name; the field is written before
        // the bit is set, so the pass that requestRebind triggers reads the new value.
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }
    @Override
    public void setEntryViewModel(@Nullable com.nhn.android.kin.call.presentation.group.EntryViewModel EntryViewModel) {
        // Bit 0x8 reruns both the mic and camera blocks, which fetch the new view model's LiveData
        // and move the observers in slots 0 and 1 onto it.
        this.mEntryViewModel = EntryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.entryViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the mic LiveData and slot 1 the camera LiveData, as registered in
        // executeBindings; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEntryViewModelIsMicEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeEntryViewModelIsCameraEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntryViewModelIsMicEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> EntryViewModelIsMicEnabled, int fieldId) {
        // Only a BR._all change sets the mic bit 0x1; returning true tells the caller a rebind is
        // needed, false leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntryViewModelIsCameraEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> EntryViewModelIsCameraEnabled, int fieldId) {
        // Same rule for the camera LiveData, with bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags together under the lock means a change that arrives
            // during the view updates sets fresh bits and gets its own later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nhn.android.kin.call.domain.model.GroupClassUserInfo userInfo = mUserInfo;
        com.nhn.android.kin.call.presentation.group.EntryViewModel entryViewModel = mEntryViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> entryViewModelIsMicEnabled = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> entryViewModelIsCameraEnabled = null;
        boolean entryViewModelIsMicEnabledGet = false;
        boolean entryViewModelIsCameraEnabledGet = false;
        java.lang.String micEnableLabelText = null;
        java.lang.String cameraEnableLabelText = null;
        boolean userInfoIsPrivateMode = false;
        java.lang.String userInfoProfileImageUrl = null;
        boolean userInfoProfileImageUrlNull = false;
        java.lang.String userInfoProfileImageUrlOrEmpty = null;
        java.lang.String userInfoMaskingName = null;
        java.lang.String userInfoName = null;
        java.lang.String userInfoDisplayName = null;
        boolean userInfoDisplayNameNull = false;
        java.lang.String usernameText = null;

        // 0x14 is the userInfo bit 0x4 or the full-refresh bit 0x10; with a null userInfo the URL
        // stays null and private mode stays false.
        if ((dirtyFlags & 0x14L) != 0) {

                if (userInfo != null) {
                    // read userInfo.getProfileImageUrl()
                    userInfoProfileImageUrl = userInfo.getProfileImageUrl();
                    // read userInfo.isPrivateMode()
                    userInfoIsPrivateMode = userInfo.isPrivateMode();
                }
                // Records private mode as 0x400 when true or 0x200 when false, so the name block
                // below reads only the matching getter. For example, setUserInfo with a
                // private-mode user gives 0x4 | 0x400, so getMaskingName is read and getName is
                // not.
                if((dirtyFlags & 0x814L) != 0) {
                    if(userInfoIsPrivateMode) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // read (userInfo.getProfileImageUrl()) == (null)
                userInfoProfileImageUrlNull = (userInfoProfileImageUrl) == (null);
                // Records whether the profile URL is null (0x40) or present (0x20).
                if((dirtyFlags & 0x14L) != 0) {
                    if(userInfoProfileImageUrlNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }
        // 0x1b covers the mic bit 0x1, the camera bit 0x2, the view-model bit 0x8 and full refresh
        // 0x10; 0x19 selects the mic part and 0x1a the camera part.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    if (entryViewModel != null) {
                        // read entryViewModel.isMicEnabled()
                        entryViewModelIsMicEnabled = entryViewModel.isMicEnabled();
                    }
                // Points observer slot 0 at the mic LiveData just read, replacing any earlier one,
                // so later value changes reach onFieldChange with localFieldId 0; a null view
                // model leaves nothing observed there.
                updateLiveDataRegistration(0, entryViewModelIsMicEnabled);

                // read (entryViewModel.isMicEnabled()).getValue()
                entryViewModelIsMicEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(entryViewModelIsMicEnabled != null ? entryViewModelIsMicEnabled.getValue() : null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(entryViewModelIsMicEnabledGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                // The label is one of two fixed strings, chosen by the mic value.
                micEnableLabelText = ((entryViewModelIsMicEnabledGet) ? ("\ub9c8\uc774\ud06c \ucf1c\uc9d0") : ("\ub9c8\uc774\ud06c \uaebc\uc9d0"));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (entryViewModel != null) {
                        // read entryViewModel.isCameraEnabled()
                        entryViewModelIsCameraEnabled = entryViewModel.isCameraEnabled();
                    }
                // Same registration for the camera LiveData, in slot 1.
                updateLiveDataRegistration(1, entryViewModelIsCameraEnabled);

                // read (entryViewModel.isCameraEnabled()).getValue()
                entryViewModelIsCameraEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(entryViewModelIsCameraEnabled != null ? entryViewModelIsCameraEnabled.getValue() : null);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(entryViewModelIsCameraEnabledGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // The camera label is one of two fixed strings, chosen by the camera value.
                cameraEnableLabelText = ((entryViewModelIsCameraEnabledGet) ? ("\uce74\uba54\ub77c \ucf1c\uc9d0") : ("\uce74\uba54\ub77c \uaebc\uc9d0"));
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
                // A null profile URL, including the case of a null userInfo, is passed on as an
                // empty string.
                userInfoProfileImageUrlOrEmpty = ((userInfoProfileImageUrlNull) ? ("") : (userInfoProfileImageUrl));
        }
        // Only one of 0x400 and 0x200 is set in a pass, so at most one name getter is called.
        if ((dirtyFlags & 0x600L) != 0) {
            if ((dirtyFlags & 0x400L) != 0 && userInfo != null) {
                // read userInfo.getMaskingName()
                userInfoMaskingName = userInfo.getMaskingName();
            }
            if ((dirtyFlags & 0x200L) != 0 && userInfo != null) {
                // read userInfo.getName()
                userInfoName = userInfo.getName();
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {

                // read userInfo.isPrivateMode() ? userInfo.getMaskingName() : userInfo.getName()
                userInfoDisplayName = ((userInfoIsPrivateMode) ? (userInfoMaskingName) : (userInfoName));
                userInfoDisplayNameNull = (userInfoDisplayName) == (null);
                if((dirtyFlags & 0x14L) != 0) {
                    if(userInfoDisplayNameNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // A null name, for example when userInfo is null or the chosen getter returns
                // null, is shown as a single space.
                usernameText = ((userInfoDisplayNameNull) ? (" ") : (userInfoDisplayName));
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {
            // The camera switch, label and image selected state all follow the one boolean read
            // above, so they cannot disagree within a pass.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cameraEnable, entryViewModelIsCameraEnabledGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cameraEnableLabel, cameraEnableLabelText);
            com.nhn.android.kin.call.ui.BindingAdaptersKt.setSelected(this.entryCameraImage, entryViewModelIsCameraEnabledGet);
        }
        // The click listeners never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            this.cameraEnable.setOnClickListener(mCallback7);
            this.micEnable.setOnClickListener(this.mCallback8);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The mic image, switch and label follow the mic boolean in the same way.
            com.nhn.android.kin.call.ui.BindingAdaptersKt.setSelected(this.entryMicImage, entryViewModelIsMicEnabledGet);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.micEnable, entryViewModelIsMicEnabledGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.micEnableLabel, micEnableLabelText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
                // loadUrl gets either the URL or an empty string, together with the profile
                // placeholder drawable.
                com.nhn.android.kin.call.ui.BindingAdaptersKt.loadUrl(
                        this.userProfile
                        , userInfoProfileImageUrlOrEmpty
                , AppCompatResources.getDrawable(
                    userProfile.getContext(), R.drawable.img_profile_placeholder
                )
            );
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, usernameText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from the camera switch callback and 2 from the mic switch callback.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // entryViewModel != null
                boolean entryViewModelJavaLangObjectNull = false;
                // entryViewModel
                com.nhn.android.kin.call.presentation.group.EntryViewModel entryViewModel = mEntryViewModel;


                // mEntryViewModel is read once into a local; when no view model is set, the click
                // does nothing.
                entryViewModelJavaLangObjectNull = (entryViewModel) != (null);
                if (entryViewModelJavaLangObjectNull) {




                    entryViewModel.toggleCameraEnabled();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // entryViewModel != null
                boolean entryViewModelJavaLangObjectNull = false;
                // entryViewModel
                com.nhn.android.kin.call.presentation.group.EntryViewModel entryViewModel = mEntryViewModel;


                // Same null check for the mic switch. After the toggle, the switch state is set
                // again from the mic LiveData when executeBindings runs.
                entryViewModelJavaLangObjectNull = (entryViewModel) != (null);
                if (entryViewModelJavaLangObjectNull) {




                    entryViewModel.toggleMicEnabled();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entryViewModel.isMicEnabled()
        flag 1 (0x2L): entryViewModel.isCameraEnabled()
        flag 2 (0x4L): userInfo
        flag 3 (0x8L): entryViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): (userInfo.getProfileImageUrl()) == (null) is false
        flag 6 (0x40L): (userInfo.getProfileImageUrl()) == (null) is true
        flag 7 (0x80L): (entryViewModel.isCameraEnabled()).getValue() is false
        flag 8 (0x100L): (entryViewModel.isCameraEnabled()).getValue() is true
        flag 9 (0x200L): userInfo.isPrivateMode() is false
        flag 10 (0x400L): userInfo.isPrivateMode() is true
        flag 11 (0x800L): (userInfo.isPrivateMode() ? userInfo.getMaskingName() : userInfo.getName()) == (null) is false
        flag 12 (0x1000L): (userInfo.isPrivateMode() ? userInfo.getMaskingName() : userInfo.getName()) == (null) is true
        flag 13 (0x2000L): (entryViewModel.isMicEnabled()).getValue() is false
        flag 14 (0x4000L): (entryViewModel.isMicEnabled()).getValue() is true
    flag mapping end*/
}
