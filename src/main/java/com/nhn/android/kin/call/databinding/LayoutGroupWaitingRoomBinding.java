/*
 * Holds the waiting room layout's binding: twenty view references, two bindable variables for the
 * user and the entry view model, and static factories that inflate the layout or bind an existing
 * view. The variables live in protected fields that subclasses fill in their setters, which are
 * abstract here, and the getters only read those fields. The short factory overloads pass
 * DataBindingUtil's default component to the deprecated ones, which name the layout and delegate
 * to ViewDataBinding.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo;
import com.nhn.android.kin.call.presentation.group.EntryViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LayoutGroupWaitingRoomBinding extends ViewDataBinding {

    @NonNull
    public final SwitchCompat cameraEnable;

    @NonNull
    public final FrameLayout cameraEnableIcon;

    @NonNull
    public final AppCompatTextView cameraEnableLabel;

    @NonNull
    public final RelativeLayout cameraEnableLabelContainer;

    @NonNull
    public final AppCompatImageView entryCameraImage;

    @NonNull
    public final AppCompatTextView entryInfoBottomText;

    @NonNull
    public final AppCompatImageView entryMicImage;

    @NonNull
    public final AppCompatButton join;

    @NonNull
    public final SwitchCompat micEnable;

    @NonNull
    public final FrameLayout micEnableIcon;

    @NonNull
    public final AppCompatTextView micEnableLabel;

    @NonNull
    public final RelativeLayout micEnableLabelContainer;

    @NonNull
    public final SwitchCompat privacyEnable;

    @NonNull
    public final FrameLayout userImageLayout;

    @NonNull
    public final LinearLayout userNameLayout;

    @NonNull
    public final AppCompatImageView userProfile;

    @NonNull
    public final RelativeLayout userProfileContainer;

    @NonNull
    public final AppCompatTextView userThumbnailLabel;

    @NonNull
    public final AppCompatTextView username;

    @NonNull
    public final AppCompatTextView usernamePrivateInfo;

    /**
     * Marked Bindable so a subclass setter can announce a userInfo change through
     * notifyPropertyChanged; it stays null until set.
     */
    @Bindable
    protected GroupClassUserInfo mUserInfo;

    /**
     * Written only through the subclass's setEntryViewModel and read back by getEntryViewModel.
     */
    @Bindable
    protected EntryViewModel mEntryViewModel;

    /**
     * Assigns each view once. The subclass supplies the views in this parameter order from its
     * bindings array, so if two views of the same type are swapped there they land under the wrong
     * names without any error.
     */
    public LayoutGroupWaitingRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SwitchCompat cameraEnable, FrameLayout cameraEnableIcon, AppCompatTextView cameraEnableLabel,
        RelativeLayout cameraEnableLabelContainer, AppCompatImageView entryCameraImage,
        AppCompatTextView entryInfoBottomText, AppCompatImageView entryMicImage, AppCompatButton join,
        SwitchCompat micEnable, FrameLayout micEnableIcon, AppCompatTextView micEnableLabel,
        RelativeLayout micEnableLabelContainer, SwitchCompat privacyEnable, FrameLayout userImageLayout,
        LinearLayout userNameLayout, AppCompatImageView userProfile, RelativeLayout userProfileContainer,
        AppCompatTextView userThumbnailLabel, AppCompatTextView username, AppCompatTextView usernamePrivateInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraEnable = cameraEnable;
        this.cameraEnableIcon = cameraEnableIcon;
        this.cameraEnableLabel = cameraEnableLabel;
        this.cameraEnableLabelContainer = cameraEnableLabelContainer;
        this.entryCameraImage = entryCameraImage;
        this.entryInfoBottomText = entryInfoBottomText;
        this.entryMicImage = entryMicImage;
        this.join = join;
        this.micEnable = micEnable;
        this.micEnableIcon = micEnableIcon;
        this.micEnableLabel = micEnableLabel;
        this.micEnableLabelContainer = micEnableLabelContainer;
        this.privacyEnable = privacyEnable;
        this.userImageLayout = userImageLayout;
        this.userNameLayout = userNameLayout;
        this.userProfile = userProfile;
        this.userProfileContainer = userProfileContainer;
        this.userThumbnailLabel = userThumbnailLabel;
        this.username = username;
        this.usernamePrivateInfo = usernamePrivateInfo;
    }

    /**
     * Abstract, so storing the value and scheduling the rebind are left to the subclass.
     */
    public abstract void setUserInfo(@Nullable GroupClassUserInfo userInfo);

    /**
     * Returns the value last set, or null before any call.
     */
    @Nullable
    public GroupClassUserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Abstract like setUserInfo; the value ends up in mEntryViewModel for the getter below.
     */
    public abstract void setEntryViewModel(@Nullable EntryViewModel entryViewModel);

    @Nullable
    public EntryViewModel getEntryViewModel() {
        return mEntryViewModel;
    }

    /**
     * Pass attachToRoot true to add the inflated layout to root; the returned binding is the same
     * either way.
     */
    @NonNull
    public static LayoutGroupWaitingRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so no parent's layout params are applied to the root view.
     */
    @NonNull
    public static LayoutGroupWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Reuses the views of an already inflated waiting room layout instead of creating new ones.
     */
    public static LayoutGroupWaitingRoomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutGroupWaitingRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The deprecated overloads take the component as an Object and carry the layout id that
        // every factory in this class ends up using.
        return (LayoutGroupWaitingRoomBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_group_waiting_room, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutGroupWaitingRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LayoutGroupWaitingRoomBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_group_waiting_room, (ViewGroup) null, false, component);
    }

    @Deprecated
    public static LayoutGroupWaitingRoomBinding bind(@NonNull View view, @Nullable Object component) {
        // bind is ViewDataBinding's static lookup by layout id; the cast gives this abstract type,
        // not a particular subclass.
        return (LayoutGroupWaitingRoomBinding) bind(component, view, AppResources.layout.layout_group_waiting_room);
    }
}
