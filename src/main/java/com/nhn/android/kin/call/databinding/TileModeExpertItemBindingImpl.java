/*
 * Loads the expert tile's profile image from a GroupClassUserInfo. setUserInfo stores the value,
 * sets bit 0x1 in mDirtyFlags and requests a rebind, and invalidateAll sets 0x2. executeBindings
 * takes and clears both bits under a lock, and when either was set it loads the profile URL with a
 * placeholder drawable. No LiveData is observed, so these two calls are the only paths that mark
 * changes.
 */
package com.nhn.android.kin.call.databinding;

import android.view.View;
import androidx.appcompat.content.res.AppCompatResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nhn.android.kin.call.BR;
import com.nhn.android.kin.call.R;

public class TileModeExpertItemBindingImpl extends TileModeExpertItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the expert view is mapped by id, into slot 2; slot 0 is the root and slot 1 the
        // profile image.
        sViewsWithIds.put(R.id.expert, 2);
    }

    public TileModeExpertItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, indices 0 to 2, matching the indices the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TileModeExpertItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (com.nhn.android.kin.call.ui.group.widget.GroupClassMemberView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.expertProfileImage.setTag(null);
        this.expertUserLayout.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass loads the image, showing the placeholder even before any
        // userInfo is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces all earlier bits; the 0x3 mask in executeBindings still
                // runs the image load.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than userInfo; a wrong type for userInfo fails the cast.
        if (BR.userInfo == variableId) {
            setUserInfo((com.nhn.android.kin.call.domain.model.GroupClassUserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.nhn.android.kin.call.domain.model.GroupClassUserInfo UserInfo) {
        // The field is written before the bit is set, so the rebind reads the new value.
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together under the lock lets a setUserInfo call during binding
            // set a fresh bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nhn.android.kin.call.domain.model.GroupClassUserInfo userInfo = mUserInfo;
        java.lang.String userInfoProfileImageUrl = null;

        // 0x3 is the userInfo bit 0x1 or the refresh bit 0x2; with a null userInfo, loadUrl gets a
        // null URL together with the placeholder.
        if ((dirtyFlags & 0x3L) != 0) {



                if (userInfo != null) {
                    // read userInfo.getProfileImageUrl()
                    userInfoProfileImageUrl = userInfo.getProfileImageUrl();
                }


                // The URL is passed exactly as read, with no empty-string substitution.
                com.nhn.android.kin.call.ui.BindingAdaptersKt.loadUrl(
                        this.expertProfileImage
                        , userInfoProfileImageUrl
                , AppCompatResources.getDrawable(
                    expertProfileImage.getContext(), R.drawable.img_profile_placeholder
                )
            );
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
