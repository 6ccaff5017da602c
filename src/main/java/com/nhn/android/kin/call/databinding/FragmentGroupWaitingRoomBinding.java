/*
 * Declares the data-binding type for the fragment_group_waiting_room layout. It exposes the
 * layout's views and two included-layout bindings as final fields, plus three bindable variables:
 * entry view model, group class info and user info. The setters for these variables are abstract
 * and are implemented by FragmentGroupWaitingRoomBindingImpl. The inflate and bind overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * hand the layout ID to ViewDataBinding, which builds the concrete binding for this layout.
 * Getters return whatever was last set, which may be null.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.domain.model.GroupClassInfo;
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo;
import com.nhn.android.kin.call.presentation.group.EntryViewModel;
import com.nhn.android.kin.call.ui.group.widget.GroupClassMemberView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentGroupWaitingRoomBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView cameraSwitch;

    @NonNull
    public final LinearLayout classTitle;

    @NonNull
    public final AppCompatImageView close;

    @NonNull
    public final AppCompatTextView groupClassTime;

    /**
     * Included layouts appear as their own binding objects rather than as views, so their children
     * are reached through these fields.
     */
    @NonNull
    public final LayoutGroupLoadingBinding loadingContainer;

    @NonNull
    public final LayoutGroupWaitingRoomBinding waitingContainer;

    @NonNull
    public final GroupClassMemberView waitingFullscreenCamera;

    /**
     * These fields are written by the subclass setters; the getters below only read them and never
     * request a rebind.
     */
    @Bindable
    protected EntryViewModel mEntryViewModel;

    @Bindable
    protected GroupClassInfo mGroupClassInfo;

    @Bindable
    protected GroupClassUserInfo mUserInfo;

    /**
     * _localFieldCount sizes the base class's tracking of observed local fields. The subclass
     * passes 2, one for each included binding.
     */
    public FragmentGroupWaitingRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              AppCompatImageView cameraSwitch, LinearLayout classTitle, AppCompatImageView close, AppCompatTextView groupClassTime,
                                              LayoutGroupLoadingBinding loadingContainer, LayoutGroupWaitingRoomBinding waitingContainer, GroupClassMemberView waitingFullscreenCamera) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraSwitch = cameraSwitch;
        this.classTitle = classTitle;
        this.close = close;
        this.groupClassTime = groupClassTime;
        this.loadingContainer = loadingContainer;
        this.waitingContainer = waitingContainer;
        this.waitingFullscreenCamera = waitingFullscreenCamera;
    }

    /**
     * The subclass stores the value in mEntryViewModel, marks it dirty and requests a rebind, so
     * the view updates on a later pass, not during this call.
     */
    public abstract void setEntryViewModel(@Nullable EntryViewModel entryViewModel);

    @Nullable
    public EntryViewModel getEntryViewModel() {
        return mEntryViewModel;
    }

    public abstract void setGroupClassInfo(@Nullable GroupClassInfo groupClassInfo);

    @Nullable
    public GroupClassInfo getGroupClassInfo() {
        return mGroupClassInfo;
    }

    public abstract void setUserInfo(@Nullable GroupClassUserInfo userInfo);

    @Nullable
    public GroupClassUserInfo getUserInfo() {
        return mUserInfo;
    }

    @NonNull
    public static FragmentGroupWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGroupWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGroupWaitingRoomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGroupWaitingRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding that the data binding
        // library maps to this layout ID, cast to this type. With attachToRoot true, the view is
        // added to root.
        return ViewDataBinding.<FragmentGroupWaitingRoomBinding>inflateInternal(inflater, AppResources.layout.fragment_group_waiting_room, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentGroupWaitingRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentGroupWaitingRoomBinding>inflateInternal(inflater, AppResources.layout.fragment_group_waiting_room, null, false, component);
    }

    @Deprecated
    public static FragmentGroupWaitingRoomBinding bind(@NonNull View view, @Nullable Object component) {
        // bind wraps a view already inflated from this layout. The cast relies on the library
        // mapping this layout ID to a subclass of this type.
        return (FragmentGroupWaitingRoomBinding)ViewDataBinding.bind(component, view, AppResources.layout.fragment_group_waiting_room);
    }
}
