/*
 * Shows one status text chosen from isStarted: the class_started string when true, and
 * class_finished otherwise. setIsStarted sets dirty bit 1 and requests a rebind. invalidateAll
 * sets bit 2. executeBindings takes and clears the flags under the lock and rewrites the text when
 * either bit is set. No click handlers or observable fields are involved.
 */
package com.nhn.android.kin.call.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemGroupChatClassStatusBindingImpl extends ItemGroupChatClassStatusBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No view is looked up by id, so only the two tagged views are mapped.
        sViewsWithIds = null;
    }

    // Bit 1: isStarted changed, bit 2: full rebind.
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final TextView mboundView1;

    public ItemGroupChatClassStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout and 1 is the status TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemGroupChatClassStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tags found by mapBindings leaves each view's tag free for other uses.
        mboundView0.setTag(null);
        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough for a full refresh, because the text check uses mask 3.
            mDirtyFlags = 2L;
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
        // Returns false for ids this layout does not declare. A non-Boolean value throws a
        // ClassCastException.
        boolean handled = true;
        if (BR.isStarted == variableId) {
            setIsStarted((Boolean) value);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setIsStarted(@Nullable Boolean isStarted) {
        this.mIsStarted = isStarted;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.isStarted);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing under the lock lets a setter that runs during binding queue a
        // further pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean isStarted;
        String mboundView1TextValue = null;
        Boolean isStartedObj = this.mIsStarted;
        // Mask 3 is isStarted bit 1 or full bit 2.
        if ((dirtyFlags & 3L) != 0L) {
            // safeUnbox turns null into false, so an unset value shows class_finished.
            isStarted = ViewDataBinding.safeUnbox(isStartedObj);
            if ((dirtyFlags & 3L) != 0L) {
                if (isStarted) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if (isStarted) {
                mboundView1TextValue = this.mboundView1.getResources().getString(AppResources.string.class_started);
            } else {
                mboundView1TextValue = this.mboundView1.getResources().getString(AppResources.string.class_finished);
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            // The text is written only when the mask matched. Otherwise mboundView1TextValue stays
            // null and is not applied.
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1TextValue);
        }
    }
}
