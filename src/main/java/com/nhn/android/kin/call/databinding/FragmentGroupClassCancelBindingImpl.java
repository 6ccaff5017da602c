/*
 * Binds the group-class cancel layout by giving each listed view id a slot in the array that
 * mapBindings fills, then passing those slots to the superclass cast to their widget types. The
 * only variable is a view model, and it is stored without marking anything dirty, so no view is
 * updated from it; executeBindings just clears the flags.
 */
package com.nhn.android.kin.call.databinding;

import android.view.View;

import com.nhn.android.kin.call.BR;
import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentGroupClassCancelBindingImpl extends FragmentGroupClassCancelBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array; ids fill slots 1 to 10, and
        // slot 0, read as a LinearLayout below, is not listed here.
        sViewsWithIds.put(R.id.group_class_cancel_gnb_layout, 1);
        sViewsWithIds.put(R.id.group_class_cancel_close, 2);
        sViewsWithIds.put(R.id.class_horizon_divider_gnb, 3);
        sViewsWithIds.put(R.id.cancel_reason_layout, 4);
        sViewsWithIds.put(R.id.group_class_cancel_reasons, 5);
        sViewsWithIds.put(R.id.cancel_reason_input, 6);
        sViewsWithIds.put(R.id.text_count_layout, 7);
        sViewsWithIds.put(R.id.cancel_text_count, 8);
        sViewsWithIds.put(R.id.group_class_cancel_reason_cancel_btn, 9);
        sViewsWithIds.put(R.id.group_class_cancel_reason_complete_btn, 10);
    }

    public FragmentGroupClassCancelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, one more than the highest slot index (10) used in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentGroupClassCancelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.groupClassCancelRoom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x2, so hasPendingBindings
                // reports true until the next executeBindings pass.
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
        // Returns true only for BR.viewModel, and false for any other id without changing state; a
        // non-null value of the wrong type throws ClassCastException from the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.nhn.android.kin.call.presentation.group.GroupClassViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.nhn.android.kin.call.presentation.group.GroupClassViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view depends on a variable, so a pass only resets the flags under the same lock.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
