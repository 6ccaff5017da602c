/*
 * Binds a group class screen to a user record and a view model. The user record drives the me
 * badge, the expert badge, the mic icon and the name label. Two LiveData booleans on the view
 * model drive the selected state of the camera and mic buttons. Setters and LiveData callbacks
 * only set bits in mDirtyFlags and ask for a rebind; executeBindings later takes and clears those
 * bits under the object's lock and refreshes only the views whose inputs changed. The bits are 0x1
 * mic LiveData, 0x2 camera LiveData, 0x4 user, 0x8 view model and 0x20 full refresh.
 */
package com.nhn.android.kin.call.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.nhn.android.kin.call.BR;
import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.R;
import com.nhn.android.kin.call.domain.model.GroupClassInfo;
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo;
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel;
import com.nhn.android.kin.call.ui.BindingAdaptersKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutGroupClassBindingImpl extends LayoutGroupClassBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 7–28 of the bindings array. Slots 0–6 hold the root and the views
        // found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.entry_username_container, 7);
        sViewsWithIds.put(AppResources.id.entry_share_username_container, 8);
        sViewsWithIds.put(AppResources.id.user_share_icon, 9);
        sViewsWithIds.put(AppResources.id.share_username_label, 10);
        sViewsWithIds.put(AppResources.id.share_full_screen_btn, 11);
        sViewsWithIds.put(AppResources.id.start_or_finish_class_toast_layout, 12);
        sViewsWithIds.put(AppResources.id.start_class_toast_text, 13);
        sViewsWithIds.put(AppResources.id.start_class_toast_close_btn, 14);
        sViewsWithIds.put(AppResources.id.bottom_nav, 15);
        sViewsWithIds.put(AppResources.id.bottom_navi_cam_layout, 16);
        sViewsWithIds.put(AppResources.id.bottom_navi_cam_text, 17);
        sViewsWithIds.put(AppResources.id.bottom_navi_mic_layout, 18);
        sViewsWithIds.put(AppResources.id.bottom_navi_mic_text, 19);
        sViewsWithIds.put(AppResources.id.open_chat, 20);
        sViewsWithIds.put(AppResources.id.chat_unread_count, 21);
        sViewsWithIds.put(AppResources.id.class_info, 22);
        sViewsWithIds.put(AppResources.id.menu_total_count, 23);
        sViewsWithIds.put(AppResources.id.main_more, 24);
        // These four ids come from R rather than AppResources, but they go into the same map as
        // the others.
        sViewsWithIds.put(R.id.chat_exist_view, 25);
        sViewsWithIds.put(R.id.chat_exist_text, 26);
        sViewsWithIds.put(R.id.main_chat, 27);
        sViewsWithIds.put(R.id.share_user_mic_icon, 28);
    }
    /**
     * Root view from slot 0; its tag is cleared in the constructor before the binding is stored on
     * the root.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutGroupClassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the array size, one past the highest slot, 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * The views are handed to the base class by slot, in the superclass constructor's parameter
     * order, so a slot cast to the wrong type fails with ClassCastException at inflation. The 2 is
     * the number of observed local fields, ids 0 and 1 in onFieldChange.
     */
    private LayoutGroupClassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[15]
            , (AppCompatImageView) bindings[5]
            , (LinearLayout) bindings[16]
            , (AppCompatTextView) bindings[17]
            , (AppCompatImageView) bindings[6]
            , (LinearLayout) bindings[18]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[21]
            , (LinearLayout) bindings[22]
            , (RelativeLayout) bindings[8]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[24]
            , (AppCompatTextView) bindings[23]
            , (FrameLayout) bindings[20]
            , (AppCompatImageView) bindings[11]
            , (AppCompatTextView) bindings[10]
            , (AppCompatImageView) bindings[14]
            , (AppCompatTextView) bindings[13]
            , (LinearLayout) bindings[12]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[9]
            , (AppCompatTextView) bindings[2]
            , (FrameLayout) bindings[25]
            , (AppCompatTextView) bindings[26]
            , (AppCompatImageView) bindings[27]
            , (AppCompatImageView) bindings[28]
            );
        // Views in slots 1–6 carried binding tags so that mapBindings could find them, and those
        // tags are cleared once the views are mapped.
        this.bottomNaviCamImage.setTag(null);
        this.bottomNaviMicImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userExpertBadge.setTag(null);
        this.userMeBadge.setTag(null);
        this.userMicIcon.setTag(null);
        this.usernameLabel.setTag(null);
        // setRootTag stores this binding on the root so DataBindingUtil can find it later;
        // invalidateAll then makes the first pass bind every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20 rather than OR-ing it in, because 0x20 alone selects every
     * branch of executeBindings: 0x20 is nonzero against 0x24, 0x2b, 0x29 and 0x2a.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True from any setter call or LiveData change until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by its BR id to the typed setter and returns false for ids this layout does
     * not declare. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.userInfo == variableId) {
            setUserInfo((com.nhn.android.kin.call.domain.model.GroupClassUserInfo) variable);
        }
        else if (BR.groupClassViewModel == variableId) {
            setGroupClassViewModel((com.nhn.android.kin.call.presentation.group.GroupClassViewModel) variable);
        }
        else if (BR.groupClassInfo == variableId) {
            setGroupClassInfo((com.nhn.android.kin.call.domain.model.GroupClassInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which mask 0x24 picks up to redo the badges, the mic icon and the name; 0x4 &
     * 0x2b is 0, so the bottom buttons are left alone.
     */
    @Override
    public void setUserInfo(@Nullable GroupClassUserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in both 0x29 and 0x2a, so a new view model makes executeBindings fetch both
     * LiveData objects again and move the observers onto them.
     */
    @Override
    public void setGroupClassViewModel(@Nullable GroupClassViewModel GroupClassViewModel) {
        this.mGroupClassViewModel = GroupClassViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.groupClassViewModel);
        super.requestRebind();
    }
    @Override
    public void setGroupClassInfo(@Nullable GroupClassInfo GroupClassInfo) {
        this.mGroupClassInfo = GroupClassInfo;
    }

    /**
     * Called by the base class when an observed LiveData emits; localFieldId is the slot given to
     * updateLiveDataRegistration, 0 for mic and 1 for camera. Returning true makes the base class
     * schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroupClassViewModelIsMicEnabled((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeGroupClassViewModelIsCameraEnabled((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for a whole-object change (BR._all), which is the id a LiveData emission
     * carries; any other field id is ignored and no rebind follows.
     */
    private boolean onChangeGroupClassViewModelIsMicEnabled(LiveData<java.lang.Boolean> GroupClassViewModelIsMicEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like the mic handler, but sets bit 0x2 for the camera LiveData.
     */
    private boolean onChangeGroupClassViewModelIsCameraEnabled(LiveData<java.lang.Boolean> GroupClassViewModelIsCameraEnabled, int fieldId) {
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
        // Takes a snapshot of the flags and clears them under the lock, so a change that arrives
        // while views are being written sets fresh bits and causes another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupClassUserInfo userInfo = mUserInfo;
        GroupClassViewModel groupClassViewModel = mGroupClassViewModel;
        LiveData<java.lang.Boolean> groupClassViewModelIsMicEnabled = null;
        LiveData<java.lang.Boolean> groupClassViewModelIsCameraEnabled = null;
        boolean userInfoIsMe = false;
        boolean userInfoIsCounselor = false;
        int userMicIconVisibility = 0;
        int userExpertBadgeVisibility = 0;
        int userMeBadgeVisibility = 0;
        boolean userInfoNameJavaLangObjectNull = false;
        java.lang.String userInfoName = null;
        boolean groupClassViewModelIsMicEnabledValue = false;
        boolean groupClassViewModelIsCameraEnabledValue = false;

        // The user block runs on bit 0x4 or 0x20. With a null user every flag stays false and the
        // name stays null, so both badges are GONE, the mic icon is VISIBLE and the label is
        // empty.
        if ((dirtyFlags & 0x24L) != 0) {
            if (userInfo != null) {
                userInfoIsMe = userInfo.isMe();
                // The icon shows when the user's mic is off: isMicEnabled true gives GONE, and
                // false gives VISIBLE.
                userMicIconVisibility = userInfo.isMicEnabled() ? View.GONE : View.VISIBLE;
                userInfoIsCounselor = userInfo.isCounselor();
                userInfoName = userInfo.getName();
            }
            if (userInfoIsMe) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            if (userMicIconVisibility != 0) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
            if (userInfoIsCounselor) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }

            userMeBadgeVisibility = userInfoIsMe ? View.VISIBLE : View.GONE;
            userExpertBadgeVisibility = userInfoIsCounselor ? View.VISIBLE : View.GONE;
            userInfoNameJavaLangObjectNull = (userInfoName) == (null);
            if (userInfoNameJavaLangObjectNull) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        // 0x2b covers mic, camera, view model and full refresh. The inner masks split it, so a mic
        // emission (0x1) rereads only the mic value and leaves the camera registration as it is.
        if ((dirtyFlags & 0x2bL) != 0) {

            if ((dirtyFlags & 0x29L) != 0) {

                    if (groupClassViewModel != null) {
                        groupClassViewModelIsMicEnabled = groupClassViewModel.isMicEnabled();
                    }
                    // Registers the current LiveData on slot 0; passing null, as happens with a
                    // null view model, removes the earlier observer.
                    updateLiveDataRegistration(0, groupClassViewModelIsMicEnabled);

                // safeUnbox turns a null or unset value into false, so the button shows unselected
                // until the LiveData holds a value.
                groupClassViewModelIsMicEnabledValue = ViewDataBinding.safeUnbox(groupClassViewModelIsMicEnabled != null ? groupClassViewModelIsMicEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (groupClassViewModel != null) {
                        groupClassViewModelIsCameraEnabled = groupClassViewModel.isCameraEnabled();
                    }
                    // Slot 1 holds the camera LiveData, which case 1 in onFieldChange matches.
                    updateLiveDataRegistration(1, groupClassViewModelIsCameraEnabled);

                groupClassViewModelIsCameraEnabledValue = ViewDataBinding.safeUnbox(groupClassViewModelIsCameraEnabled != null ? groupClassViewModelIsCameraEnabled.getValue() : null);
            }
        }
        // an absent name is shown as an empty label
        java.lang.String userName = ((dirtyFlags & 0x24L) != 0) ? (userInfoNameJavaLangObjectNull ? "" : userInfoName) : null;
        // Each view is written only when its inputs' bits are set. For example, a camera emission
        // gives flags 0x2, which passes 0x2a but neither 0x29 nor 0x24, so only the camera button
        // changes.
        if ((dirtyFlags & 0x2aL) != 0) {
            BindingAdaptersKt.setSelected(this.bottomNaviCamImage, groupClassViewModelIsCameraEnabledValue);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            BindingAdaptersKt.setSelected(this.bottomNaviMicImage, groupClassViewModelIsMicEnabledValue);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.userExpertBadge.setVisibility(userExpertBadgeVisibility);
            this.userMeBadge.setVisibility(userMeBadgeVisibility);
            this.userMicIcon.setVisibility(userMicIconVisibility);
            TextViewBindingAdapter.setText(this.usernameLabel, userName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
