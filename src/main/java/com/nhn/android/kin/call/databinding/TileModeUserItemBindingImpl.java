/*
 * Binds a tile layout to a user-info object so that the profile image view shows that user's
 * picture URL, or a placeholder drawable when there is none. Setting the user marks a dirty bit
 * and asks for a rebind. A later executeBindings pass takes and clears the bits under the object
 * lock, then hands the URL to loadUrl. The member view is only looked up and exposed; nothing is
 * bound to it.
 */
package com.nhn.android.kin.call.databinding;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TileModeUserItemBindingImpl extends TileModeUserItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The member view has no binding expression, so it is found by its id and placed in slot 2
        // of the mapped view array.
        sViewsWithIds.put(com.nhn.android.kin.call.AppResources.id.member, 2);
    }

    public TileModeUserItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 is the root ConstraintLayout, 1 the profile image and 2 the
        // member view, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TileModeUserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.nhn.android.kin.call.ui.group.widget.GroupClassMemberView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags used to locate these views while mapping, so they no longer carry
        // binding markers.
        this.profileImage.setTag(null);
        this.tileUserLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, and it replaces the all-ones value from the field
                // initializer. It is enough for the first pass because executeBindings tests the
                // mask 0x3, which includes it.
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
        // For any other variable id the user is left unchanged and false is returned, so the
        // caller can tell the variable was not taken.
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
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // Bit 0x1 marks the user as changed. Because 0x1 & 0x3 is nonzero, the next pass
            // reloads the image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so this always reports
        // that nothing changed.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed in one locked step. A change that lands during the
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nhn.android.kin.call.domain.model.GroupClassUserInfo userInfo = mUserInfo;
        java.lang.String userInfoProfileImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null user leaves the URL null, so loadUrl gets null together with the
                // placeholder drawable.
                if (userInfo != null) {
                    // read userInfo.profileImageUrl
                    userInfoProfileImageUrl = userInfo.getProfileImageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.nhn.android.kin.call.ui.BindingAdaptersKt.loadUrl(this.profileImage, userInfoProfileImageUrl, AppCompatResources.getDrawable(this.profileImage.getContext(), com.nhn.android.kin.call.AppResources.drawable.profile_null_300_normal));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
