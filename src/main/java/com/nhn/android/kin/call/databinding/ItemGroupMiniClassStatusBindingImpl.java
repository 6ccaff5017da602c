/*
 * Shows whether a class has started by binding a nullable Boolean, isStarted, to the text of the
 * one TextView inside a LinearLayout root. Calling setIsStarted stores the value, sets a dirty bit
 * and requests a rebind. executeBindings later takes and clears those bits under the object lock,
 * picks the class_started or class_finished string and writes it to the view. The constructor ends
 * with invalidateAll, so the first pass fills the text even if isStarted is never set.
 */
package com.nhn.android.kin.call.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.BR;
import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemGroupMiniClassStatusBindingImpl extends ItemGroupMiniClassStatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings finds the two bound views only by their binding positions.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemGroupMiniClassStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the bindings array: slot 0 is the root LinearLayout and slot 1 is the
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemGroupMiniClassStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, now that the field holds the
        // reference.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings writes the status text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, yet 0x2 lies inside the 0x3 mask that
                // executeBindings checks, so a full recompute still follows; for example, a
                // pending 0x1 becomes 0x2, and 0x2 & 0x3 is not zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Because mDirtyFlags starts as all ones, this stays true until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so callers can tell that this layout has no such variable; a
        // non-Boolean value here throws ClassCastException.
        if (BR.isStarted == variableId) {
            setIsStarted((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsStarted(@Nullable Boolean IsStarted) {
        this.mIsStarted = IsStarted;
        synchronized(this) {
            // Sets bit 0x1, which falls under the 0x3 mask, so the next pass recomputes the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isStarted);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change can
        // trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared together under the lock, so a setter that runs
            // during binding sets fresh bits for the next pass and is not lost.
            mDirtyFlags = 0;
        }
        Boolean isStarted = mIsStarted;
        boolean isStartedJavaLangObjectNullBooleanTrueBooleanFalse = false;
        java.lang.String isStartedJavaLangObjectNullClassStartedClassFinished = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // safeUnbox turns a null isStarted into false, so null shows class_finished.
            isStartedJavaLangObjectNullBooleanTrueBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(isStarted);
            if((dirtyFlags & 0x3L) != 0) {
                if(isStartedJavaLangObjectNullBooleanTrueBooleanFalse) {
                        // Records the chosen branch as bit 0x8 (true) or 0x4 (false); this method
                        // never reads these bits again.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if(isStartedJavaLangObjectNullBooleanTrueBooleanFalse) {
                    isStartedJavaLangObjectNullClassStartedClassFinished = mboundView1.getResources().getString(R.string.class_started);
            }
            else {
                    isStartedJavaLangObjectNullClassStartedClassFinished = mboundView1.getResources().getString(R.string.class_finished);
            }
        }
        // The view is written only when isStarted changed or an invalidate is pending, so other
        // rebinds leave the text alone.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, isStartedJavaLangObjectNullClassStartedClassFinished);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isStarted
        flag 1 (0x2L): null
        flag 2 (0x4L): isStarted ? @string/class_started : @string/class_finished (false)
        flag 3 (0x8L): isStarted ? @string/class_started : @string/class_finished (true)
    flag mapping end*/
}
