/*
 * Declares the typed views of the incoming call layout, two buttons, two images and two texts,
 * together with two bindable variables, state and viewModel. The static factories create or attach
 * a binding for that layout through ViewDataBinding. Each overload without a component parameter
 * passes DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one. The
 * setters are abstract: a subclass stores the value in mState or mViewModel and schedules a
 * rebind. The getters here only return whatever was last stored, so they return null until the
 * matching setter has run.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class IncomingCallActivityBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAccept;

    @NonNull
    public final Button btnDecline;

    @NonNull
    public final ImageView ivExpertLogo;

    @NonNull
    public final ImageView ivPeerProfile;

    @NonNull
    public final TextView tvExpertCallLabel;

    @NonNull
    public final TextView tvUsername;

    /**
     * Protected so that the subclass setter can write it. Nothing in this class assigns it.
     */
    @Bindable
    protected CallConnectionState mState;

    @Bindable
    protected IncomingCallViewModel mViewModel;

    /**
     * localFieldCount is the number of observable fields the base class tracks. The subclass finds
     * the six views in the layout and passes them in.
     */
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

    @NonNull
    public static IncomingCallActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncomingCallActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IncomingCallActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncomingCallActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates incoming_call_activity and returns the binding typed by the
        // call site.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.incoming_call_activity, root,
                attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static IncomingCallActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.incoming_call_activity, null, false,
                component);
    }

    @Deprecated
    public static IncomingCallActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated from incoming_call_activity. The cast fails if
        // the binding found for the view is of another type.
        return (IncomingCallActivityBinding) ViewDataBinding.bind(component, view, AppResources.layout.incoming_call_activity);
    }

    /**
     * Implementations are expected to record the value and request a rebind, so the views update
     * on the next executeBindings.
     */
    public abstract void setState(@Nullable CallConnectionState state);

    @Nullable
    public CallConnectionState getState() {
        return mState;
    }

    public abstract void setViewModel(@Nullable IncomingCallViewModel viewModel);

    @Nullable
    public IncomingCallViewModel getViewModel() {
        return mViewModel;
    }
}
