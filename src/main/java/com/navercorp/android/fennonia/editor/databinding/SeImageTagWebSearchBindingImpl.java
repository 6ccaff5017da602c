/*
 * Binds the web search layout and drives its nested item binding. Its only data work is forwarding
 * the view model to webResult and then flushing webResult's pending bindings in the same pass.
 * Invalidation, the pending-binding check and the lifecycle owner are all passed on to the child,
 * so the parent and the included item refresh together. mDirtyFlags, always accessed under
 * synchronized(this), records whether the child, the model or a full rebind needs attention.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.imagetag.search.web.ImageTagWebCategoryViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeImageTagWebSearchBindingImpl extends SeImageTagWebSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four view slots. Slot 0, the root, includes se_image_tag_web_item, and that include's
        // binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"se_image_tag_web_item"},
            new int[] {1}, 
            new int[] {com.navercorp.android.fennonia.editor.R.layout.se_image_tag_web_item});
        sViewsWithIds = new SparseIntArray();
        // progress and empty_text have IDs but no expressions, and are found by ID into slots 2
        // and 3.
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.progress, 2);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.empty_text, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeImageTagWebSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeImageTagWebSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches onFieldChange's single case, the webResult binding.
        // Slot 1 holds a binding object, not a view, and is cast to SeImageTagWebItemBinding.
        super(bindingComponent, root, 1
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (com.navercorp.android.fennonia.commons.view.SELoadingContainerView) bindings[2]
            , (com.navercorp.android.fennonia.editor.databinding.SeImageTagWebItemBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers webResult as a child of this binding.
        setContainedBinding(this.webResult);
        setRootTag(root);
        // Sets the full-rebind bit and invalidates the child, so the first pass writes both
        // layouts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, which alone passes the 0x6 test in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes its first pass write every item view, even if no
        // model ever reaches it.
        webResult.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because this binding's executeBindings
        // is what runs the child.
        if (webResult.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel ID is accepted; any other ID returns false.
        if (BR.viewModel == variableId) {
            setViewModel((ImageTagWebCategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ImageTagWebCategoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings hand the new model to webResult.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the nested item observes under the same lifecycle as this
        // binding.
        webResult.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWebResult((com.navercorp.android.fennonia.editor.databinding.SeImageTagWebItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWebResult(com.navercorp.android.fennonia.editor.databinding.SeImageTagWebItemBinding WebResult, int fieldId) {
        // A BR._all change from webResult sets bit 0x1 and requests a rebind. No write here tests
        // that bit; the child is flushed at the end of every pass regardless.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.imagetag.search.web.ImageTagWebCategoryViewModel viewModel = mViewModel;

        // Only a model change or a full rebind forwards the model. For example, after setViewModel
        // the snapshot is 0x2, and 0x2 & 0x6 is nonzero. webResult.setViewModel is therefore
        // called, which sets the child's own 0x2 bit.
        if ((dirtyFlags & 0x6L) != 0) {

                this.webResult.setViewModel(viewModel);
        }
        // Runs on every pass, so the model forwarded just above is written into the item's views
        // within this same pass.
        executeBindingsOn(webResult);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): webResult
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
