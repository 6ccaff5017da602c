/*
 * Shows a CountDummyTemplate's count as text in the layout's single TextView, formatted through
 * the se_text_material_list_total_count string resource. setViewModel and invalidateAll set bits
 * in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * reads the count, formats it and sets the text. With no model the count defaults to 0, so the
 * text is formatted with 0 rather than cleared.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.smarteditor.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeTemplateItemCountBindingImpl extends SeTemplateItemCountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Nothing is included and no view is looked up by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public SeTemplateItemCountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 holds the ConstraintLayout root and 1 holds the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SeTemplateItemCountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Both views have their tags cleared once they have been collected.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone matches executeBindings' 0x3 test, so a full invalidation
                // reformats the count text.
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
        // Only the viewModel id is accepted; other ids return false, and a value that is not a
        // CountDummyTemplate throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.network.model.template.CountDummyTemplate) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.network.model.template.CountDummyTemplate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps any change made during the pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringStringThirdEditorSeTextMaterialListTotalCount = null;
        com.navercorp.android.fennonia.network.model.template.CountDummyTemplate viewModel = mViewModel;
        // Starts at 0, so a missing model still yields a formatted string.
        int viewModelGetCount = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A count of 12 is passed to getString as 12; a null model skips this read and
                // formats with 0.
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelGetCount = viewModel.getCount();
                }


                // read android.content.res.Resources.getString(R.string.se_text_material_list_total_count, viewModel.count)
                androidStringStringThirdEditorSeTextMaterialListTotalCount = ((mboundView1.getResources()).getString(R.string.se_text_material_list_total_count, viewModelGetCount));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Any dirty bit sets the text again, whether it is 0x1 from setViewModel or 0x2 from
            // invalidateAll.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, (java.lang.String) androidStringStringThirdEditorSeTextMaterialListTotalCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag mapping end*/
}
