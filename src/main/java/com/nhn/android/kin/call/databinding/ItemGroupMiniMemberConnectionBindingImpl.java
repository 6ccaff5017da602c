/*
 * Formats a member connection line from two variables, isConnected and username, into the TextView
 * inside a LinearLayout root. Each setter stores its value, sets its own dirty bit (0x1 or 0x2)
 * and requests a rebind, and invalidateAll uses 0x4. executeBindings takes the bits, unboxes
 * isConnected and records the branch as 0x10 or 0x8. It then formats only the matching
 * member_connected or member_disconnected string with username, parses it as HTML and sets the
 * result as the text. A null isConnected counts as false.
 */
package com.nhn.android.kin.call.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.BR;
import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemGroupMiniMemberConnectionBindingImpl extends ItemGroupMiniMemberConnectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemGroupMiniMemberConnectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two binding slots: slot 0 is the root LinearLayout and slot 1 is the TextView that
        // receives the formatted text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemGroupMiniMemberConnectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces the first pass so the text is set even before either variable is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask, so an invalidate alone still makes
                // executeBindings recompute and reset the text.
                mDirtyFlags = 0x4L;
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
        // Returns false for any id other than isConnected or username; a value of the wrong type
        // throws ClassCastException on the cast.
        if (BR.isConnected == variableId) {
            setIsConnected((Boolean) variable);
        }
        else if (BR.username == variableId) {
            setUsername((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsConnected(@Nullable Boolean IsConnected) {
        this.mIsConnected = IsConnected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isConnected);
        super.requestRebind();
    }
    @Override
    public void setUsername(@Nullable String Username) {
        // A username change needs its own bit because username is a format argument of both
        // strings, so the text must be rebuilt even when isConnected is unchanged.
        this.mUsername = Username;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.username);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means setter calls made while binding mark bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        Boolean isConnected = mIsConnected;
        java.lang.String username = mUsername;
        boolean isConnectedJavaLangObjectNullBooleanTrueBooleanFalse = false;
        java.lang.String androidTextHtmlTextIsConnectedJavaLangStringUsername1 = null;
        java.lang.String androidTextHtmlTextIsConnectedJavaLangStringUsername = null;
        Spanned connectionText = null;
        // Worked case: only setUsername was called, so dirty is 0x2; 0x2 & 0x7 is not zero, the
        // unbox gives false if isConnected is null, bit 0x8 is set, and the 0x18 check below then
        // formats member_disconnected.
        if ((dirtyFlags & 0x7L) != 0) {

                isConnectedJavaLangObjectNullBooleanTrueBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(isConnected);
                if (isConnectedJavaLangObjectNullBooleanTrueBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
        }
        // Only the string for the chosen branch is built; the other local stays null.
        if ((dirtyFlags & 0x18L) != 0) {

                if((dirtyFlags & 0x10L) != 0) {
                    androidTextHtmlTextIsConnectedJavaLangStringUsername = mboundView1.getResources().getString(R.string.member_connected, username);
                }
                if((dirtyFlags & 0x8L) != 0) {
                    androidTextHtmlTextIsConnectedJavaLangStringUsername1 = mboundView1.getResources().getString(R.string.member_disconnected, username);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The ternary uses the same boolean that set the branch bit, so it always picks the
            // string that was just formatted, never the null one.
            connectionText = Html.fromHtml(((isConnectedJavaLangObjectNullBooleanTrueBooleanFalse) ? (androidTextHtmlTextIsConnectedJavaLangStringUsername) : (androidTextHtmlTextIsConnectedJavaLangStringUsername1)));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs under the same 0x7 condition as the line above, so connectionText is never null
            // when it is written.
            TextViewBindingAdapter.setText(this.mboundView1, connectionText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isConnected
        flag 1 (0x2L): username
        flag 2 (0x4L): null
        flag 3 (0x8L): isConnected ? @string/member_connected : @string/member_disconnected (false)
        flag 4 (0x10L): isConnected ? @string/member_connected : @string/member_disconnected (true)
    flag mapping end*/
}
