package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.domain.model.CallConnectionState;
import com.nhn.android.kin.call.presentation.onetoone.IncomingCallViewModel;

import annotation.NonNull2;
import annotation.Nullable2;

/**
 * Base binding for incoming_call_activity with two bindable variables, state and viewModel. The
 * subclass's setters store the value and schedule a rebind.
 */
public abstract class IncomingCallActivityBinding extends ViewDataBinding {
    @NonNull2
    public final Button btnAccept;

    @NonNull2
    public final Button btnDecline;

    @NonNull2
    public final ImageView ivExpertLogo;

    @NonNull2
    public final ImageView ivPeerProfile;

    @NonNull2
    public final TextView tvExpertCallLabel;

    @NonNull2
    public final TextView tvUsername;

    /**
     * Holds the last value passed to setState. It is null until set, and the getter hands it back
     * unchanged.
     */
    @Bindable
    protected CallConnectionState mState;

    @Bindable
    protected IncomingCallViewModel mViewModel;

    public IncomingCallActivityBinding(Object bindingComponent, View root, int localFieldCount,
            Button btnAccept, Button btnDecline, ImageView ivExpertLogo, ImageView ivPeerProfile,
            TextView tvExpertCallLabel, TextView tvUsername) {
        super(bindingComponent, root, localFieldCount);
        this.btnAccept = btnAccept;
        this.btnDecline = btnDecline;
        this.ivExpertLogo = ivExpertLogo;
        this.ivPeerProfile = ivPeerProfile;
        this.tvExpertCallLabel = tvExpertCallLabel;
        this.tvUsername = tvUsername;
    }

    @NonNull2
    public static IncomingCallActivityBinding inflate(@NonNull2 LayoutInflater inflater,
            @Nullable2 ViewGroup root, boolean attachToRoot) {
        // These overloads all delegate to the deprecated ones, using the default binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static IncomingCallActivityBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IncomingCallActivityBinding bind(@NonNull2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated overloads let a caller supply an explicit component. The layout id fixes
     * which layout is inflated, and attaching to root follows attachToRoot.
     */
    @NonNull2
    @Deprecated
    public static IncomingCallActivityBinding inflate(@NonNull2 LayoutInflater inflater,
            @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.incoming_call_activity, root,
                attachToRoot, component);
    }

    @NonNull2
    @Deprecated
    public static IncomingCallActivityBinding inflate(@NonNull2 LayoutInflater inflater,
            @Nullable2 Object component) {
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.incoming_call_activity, null, false,
                component);
    }

    @Deprecated
    public static IncomingCallActivityBinding bind(@NonNull2 View view, @Nullable2 Object component) {
        // The view must be the root of an inflated incoming_call_activity layout for this bind to
        // map it.
        return ViewDataBinding.bind(component, view, AppResources.layout.incoming_call_activity);
    }

    /**
     * Implementations must also request a rebind, otherwise views keep showing the old state.
     */
    public abstract void setState(@Nullable2 CallConnectionState state);

    @Nullable2
    public CallConnectionState getState() {
        return mState;
    }

    public abstract void setViewModel(@Nullable2 IncomingCallViewModel viewModel);

    @Nullable2
    public IncomingCallViewModel getViewModel() {
        return mViewModel;
    }
}
