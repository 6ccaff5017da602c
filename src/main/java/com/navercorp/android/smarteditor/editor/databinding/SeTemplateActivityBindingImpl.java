/*
 * Connects a TemplateViewModel to the template activity layout by handing its onTabSelected
 * callback to SearchBindingAdapters.bindOnTabSelected for the TabLayout. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock; when either bit is set, it reads the callback and passes it on, or
 * passes null when no model is set. The other views are only located and exposed through the
 * superclass fields.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.smarteditor.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

public class SeTemplateActivityBindingImpl extends SeTemplateActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: gnb_container to 2, divider to 3 and
        // viewPager to 4. Slot 0 is the root and slot 1 is the TabLayout, which is not listed
        // here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gnb_container, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeTemplateActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the tab layout and the three views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeTemplateActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes divider, gnbContainer, tabLayout and viewPager in that order, so
        // the slots are passed as 3, 2, 1, 4.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (com.navercorp.android.fennonia.commons.gnb.SEGnb) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the tab layout are cleared here; the views mapped by id are left
        // alone.
        this.tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone still matches executeBindings' 0x3 test, so a full invalidation
                // rebinds the tab callback.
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
        // Only the viewModel id is accepted; any other id returns false and leaves the state
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.template.view.TemplateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.template.view.TemplateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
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
        com.navercorp.android.fennonia.editor.template.view.TemplateViewModel viewModel = mViewModel;
        kotlin.jvm.functions.Function1<com.google.android.material.tabs.TabLayout.Tab, Unit> viewModelGetOnTabSelected = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the callback null, and that null is passed to the adapter.
                if (viewModel != null) {
                    // read viewModel.onTabSelected
                    viewModelGetOnTabSelected = viewModel.getOnTabSelected();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on every pass that has a dirty bit, after setViewModel (0x1) or invalidateAll
            // (0x2), even when the callback has not changed.
            com.navercorp.android.fennonia.editor.imagetag.search.SearchBindingAdapters.bindOnTabSelected(this.tabLayout, viewModelGetOnTabSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag mapping end*/
}
