/*
 * Fills the incoming call layout from two variables. state supplies the peer's name and profile
 * image URL. The view model's media type chooses the expert label text and the accept button
 * background, video or voice. Each setter sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags under the lock and updates only the views whose
 * inputs changed. A click on the decline button goes through mCallback5 into
 * _internalCallbackOnClick, which calls declineCall on whichever view model is set at that moment.
 */
package com.nhn.android.kin.call.databinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.BR;
import com.nhn.android.kin.call.domain.model.CallConnectionState;
import com.nhn.android.kin.call.domain.model.CallMediaType;
import com.nhn.android.kin.call.domain.model.CallUserInfo;
import com.nhn.android.kin.call.generated.callback.OnClickListener;
import com.nhn.android.kin.call.presentation.onetoone.IncomingCallViewModel;
import com.nhn.android.kin.call.ui.BindingAdaptersKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

public class IncomingCallActivityBindingImpl extends IncomingCallActivityBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // iv_expert_logo has no expression bound to it, so it is found by id and stored in slot 6
        // of the bindings array. The other views are found through their tags, which the
        // constructor later clears.
        sViewsWithIds.put(AppResources.id.iv_expert_logo, 6);
    }

    // Bit 1: state changed, bit 2: view model changed, bit 4: full rebind.
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Created once with source id 1 and installed on btnDecline during a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback5;

    public IncomingCallActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, which match the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private IncomingCallActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 1 is the profile image, 2 the user name, 3 the expert label, 4 decline, 5
        // accept, 6 the expert logo.
        super(bindingComponent, root, 0, (Button) bindings[5], (Button) bindings[4], (ImageView) bindings[6],
                (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        btnAccept.setTag(null);
        btnDecline.setTag(null);
        ivPeerProfile.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        tvExpertCallLabel.setTag(null);
        tvUsername.setTag(null);
        // Tags the root with this binding so that a later bind on the same view can find it.
        setRootTag(root);
        mCallback5 = new OnClickListener(this, 1);
        // Forces the first executeBindings to fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 4 alone satisfies both the state mask 5 and the
            // view model mask 6, so every view is refreshed.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns false for ids this layout does not declare. A value of the wrong type fails the
        // cast with a ClassCastException.
        if (BR.state == variableId) {
            setState((CallConnectionState) value);
        } else if (BR.viewModel == variableId) {
            setViewModel((IncomingCallViewModel) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setState(@Nullable CallConnectionState state) {
        this.mState = state;
        synchronized (this) {
            // Only bit 1 is set, so the next pass refreshes the profile image and name but leaves
            // the media-type views alone.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable IncomingCallViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (count 0), so there is never a field change to react
        // to.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // sourceId is not checked because mCallback5 is the only callback. If no view model is
        // set, the click does nothing.
        IncomingCallViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.declineCall();
        }
    }

    @Override
    public void executeBindings() {
        CallMediaType mediaType;
        long dirtyFlags;
        Drawable btnAcceptBackgroundValue;

        // Copying and clearing under the lock means a setter that runs during binding sets fresh
        // bits and triggers another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CallConnectionState state = this.mState;
        CallUserInfo peerInfo = null;
        String peerProfileUrl = null;
        String peerName = null;
        IncomingCallViewModel viewModel = this.mViewModel;
        boolean isVideo = false;
        btnAcceptBackgroundValue = null;
        String expertLabel = null;
        // Mask 5 is state bit 1 or full bit 4. A null state or null peer info leaves the URL and
        // name null.
        if ((dirtyFlags & 5L) != 0L) {
            if (state != null) {
                peerInfo = state.getPeerInfo();
            }
            if (peerInfo != null) {
                peerProfileUrl = peerInfo.getProfileImageUrl();
                peerName = peerInfo.getName();
            }
        }
        // Mask 6 is view model bit 2 or full bit 4. A missing view model or media type counts as
        // voice. For example, a video media type selects kin_expert_video_call and
        // btn_video_call_accept, and anything else selects the voice pair.
        if ((dirtyFlags & 6L) != 0L) {
            mediaType = viewModel != null ? viewModel.getMediaType() : null;
            isVideo = mediaType != null ? mediaType.isVideo() : false;
            if ((dirtyFlags & 6L) != 0L) {
                if (isVideo) {
                    dirtyFlags |= 16;
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                }
            }
            Resources tvExpertCallLabelResources = tvExpertCallLabel.getResources();
            int string = isVideo ? AppResources.string.kin_expert_video_call : AppResources.string.kin_expert_voice_call;
            expertLabel = tvExpertCallLabelResources.getString(string);
            Context btnAcceptCtx = btnAccept.getContext();
            int drawable = isVideo ? AppResources.drawable.btn_video_call_accept : AppResources.drawable.btn_voice_call_accept;
            btnAcceptBackgroundValue = AppCompatResources.getDrawable(btnAcceptCtx, drawable);
        }
        if ((dirtyFlags & 6L) != 0L) {
            // Applied together with the label so both always reflect the same media type.
            ViewBindingAdapter.setBackground(btnAccept, btnAcceptBackgroundValue);
            TextViewBindingAdapter.setText(tvExpertCallLabel, expertLabel);
        }

        if ((dirtyFlags & 4L) != 0L) {
            // The listener object never changes, so it is installed only on a full rebind.
            this.btnDecline.setOnClickListener(this.mCallback5);
        }
        if ((dirtyFlags & 5L) != 0L) {
            ImageView view = this.ivPeerProfile;
            // loadUrl gets the placeholder drawable along with the URL, which is null when state
            // or peer info is missing.
            BindingAdaptersKt.loadUrl(view, peerProfileUrl,
                    AppCompatResources.getDrawable(view.getContext(), AppResources.drawable.img_profile_placeholder));
            TextViewBindingAdapter.setText(this.tvUsername, peerName);
        }
    }
}
