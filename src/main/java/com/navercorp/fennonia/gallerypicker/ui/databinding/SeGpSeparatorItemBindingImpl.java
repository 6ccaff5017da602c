/*
 * Keeps the separator row's two text views in step with primaryText and secondaryText, using one
 * dirty bit per string plus one bit for full invalidation. Each setter stores its value, sets its
 * bit under the lock and requests a rebind. executeBindings takes and clears the mask and rewrites
 * only the views whose bits are set. The secondary view's visibility follows its text: GONE for
 * null, VISIBLE otherwise.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.fennonia.gallerypicker.ui.BR;

public class SeGpSeparatorItemBindingImpl extends SeGpSeparatorItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SeGpSeparatorItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, for the root and the two text views, all found by tag because no ids are
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeGpSeparatorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, because both strings are plain values, so onFieldChange never has a
        // case to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags served only to locate the views in mapBindings and are cleared once the views
        // are held.
        this.rootLayout.setTag(null);
        this.primary.setTag(null);
        this.secondary.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks that executeBindings tests (0x5 and 0x6), so a full
                // invalidation rewrites both views.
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
        // Dispatches by BR id to the typed setter; an unknown id sets nothing and returns false,
        // so the caller can tell the value was not accepted.
        if (BR.primaryText == variableId) {
            setPrimaryText((java.lang.String) variable);
        }
        else if (BR.secondaryText == variableId) {
            setSecondaryText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrimaryText(@Nullable String PrimaryText) {
        this.mPrimaryText = PrimaryText;
        synchronized(this) {
            // 0x1 only meets mask 0x5, so changing the primary text leaves the secondary view
            // alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.primaryText);
        super.requestRebind();
    }
    @Override
    public void setSecondaryText(@Nullable String SecondaryText) {
        this.mSecondaryText = SecondaryText;
        synchronized(this) {
            // 0x2 only meets mask 0x6, which rewrites the secondary text and its visibility
            // together.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.secondaryText);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a setter racing with this pass
            // re-marks its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String primaryText = mPrimaryText;
        java.lang.String secondaryText = mSecondaryText;
        int secondaryTextVISIBLEViewVISIBLEViewGONE = 0;
        boolean secondaryTextJavaLangObjectNull = false;

        // For example, after setSecondaryText(null) the mask is 0x2. This block yields GONE, the
        // view below is given null text and hidden, and the 0x5 block for the primary view is
        // skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                // read secondaryText != null
                secondaryTextJavaLangObjectNull = (secondaryText) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(secondaryTextJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read secondaryText != null ? View.VISIBLE : View.GONE
                secondaryTextVISIBLEViewVISIBLEViewGONE = ((secondaryTextJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primary, primaryText);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondary, secondaryText);
            this.secondary.setVisibility(secondaryTextVISIBLEViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): primaryText
        flag 1 (0x2L): secondaryText
        flag 2 (0x4L): null
        flag 3 (0x8L): secondaryText != null ? View.VISIBLE : View.GONE
        flag 4 (0x10L): secondaryText != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
