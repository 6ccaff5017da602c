/*
 * Fills the news tag search item by forwarding a MaterialNews's title, image and office name to
 * the included material_news_base binding, which does the view work. Setters and invalidateAll
 * raise bits in mDirtyFlags and request a rebind. executeBindings then snapshots and clears those
 * bits, pushes only the values whose bits were set, and runs the included binding's own pass. The
 * lifecycle owner and invalidation are passed down so that both bindings stay in step.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.network.model.material.MaterialNews;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.databinding.MaterialNewsBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeTagSearchNewsItemBindingImpl extends SeTagSearchNewsItemBinding {

    @NonNull
    private final FrameLayout mboundView0;
    /**
     * The included base binding at mapped index 1; every value computed in executeBindings goes
     * through its setters rather than to views here.
     */
    @Nullable
    private final MaterialNewsBaseBinding mboundView01;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits inside view 0 and takes slot 1, so mapBindings, asked for 2 slots, puts
        // its binding at bindings[1].
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(
            0,new String[]{"material_news_base"}, new int[]{1}, new int[]{
                com.navercorp.fennonia.core.R.layout.material_news_base});
        // No child views carry ids of their own, so only the root and the include are mapped.
        sViewsWithIds = null;
    }
    // bit 1: viewModel changed, bit 2: full rebind requested
    private long mDirtyFlags = -1L;

    /**
     * Registers the include as a contained binding, clears the root's tag once mapping has read
     * it, and tags the root so bind can find this binding again. It ends with invalidateAll, so
     * the first pass loads both the resources and the view-model values.
     */
    private SeTagSearchNewsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView01 = (MaterialNewsBaseBinding) bindings[1];
        this.setContainedBinding(this.mboundView01);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public SeTagSearchNewsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 rather than OR-ing it in. Because executeBindings tests the view model
            // with mask 3, this one bit also makes the next pass push view-model values, so a full
            // invalidate refreshes everything.
            this.mDirtyFlags = 2L;
        }

        // The include is invalidated too, so its own next pass also repaints in full.
        this.mboundView01.invalidateAll();
        this.requestRebind();
    }

    // Check if any variable in a binding expression has changed.
    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags first and then the include's, so pending work in either one
        // reports true.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.mboundView01.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so a caller setting variables generically can tell this
        // layout lacks it; a value that is not a MaterialNews fails the cast.
        if (BR.viewModel == variableId) {
            this.setViewModel((MaterialNews)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so that the include observes the same lifecycle as this binding.
        this.mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable MaterialNews viewModel) {
        this.mViewModel = viewModel;

        synchronized (this) {
            // ORs in bit 1 so a pending full invalidate (2) is kept; the next pass then sees 3 and
            // does both parts.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding was built with zero observed local fields.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a setter racing with this pass is picked
        // up in the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MaterialNews viewModel = mViewModel;

        String imageString = null;
        String officeNameString = null;
        String titleString = null;
        long viewModelDirtyFlags = dirtyFlags & 3L;

        // Example: right after construction dirtyFlags is 2, and 2 & 3 = 2, so this block runs;
        // with a null view model all three strings stay null and the include is cleared. After
        // setViewModel alone dirtyFlags is 1, so this block runs but the color and line count
        // below are not reloaded.
        if (viewModelDirtyFlags != 0L) {
            if (viewModel != null) {
                titleString = viewModel.getTitle();
                imageString = viewModel.getImage();
                officeNameString = viewModel.getOfficeName();
            }

            if (viewModelDirtyFlags != 0L) {
                this.mboundView01.setImagePath(imageString);
                this.mboundView01.setOfficeName(officeNameString);
                this.mboundView01.setTitle(titleString);
            }
        }

        // The office-name color is resolved against the root view's context and theme; like the
        // title line count, it is reloaded only on a full invalidate.
        if ((dirtyFlags & 2L) != 0L) {
            int officeNameColor = ViewDataBinding.getColorFromResource(getRoot(), com.navercorp.android.fennonia.editor.R.color.se_image_tag_news_office_name);
            Integer titleMaxLines = getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.tag_title_lines);

            this.mboundView01.setOfficeNameColor(officeNameColor);
            this.mboundView01.setTitleMaxLines(titleMaxLines);
        }

        // Runs the include's pending bindings now, so its views show the values set in this same
        // pass.
        ViewDataBinding.executeBindingsOn(this.mboundView01);
    }
}
