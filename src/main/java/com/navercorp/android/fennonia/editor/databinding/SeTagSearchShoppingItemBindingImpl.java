/*
 * Fills the shopping tag search item by forwarding a MaterialShopping's title, image and mall name
 * to the included material_shopping_base binding. When the original mall name is empty, a
 * formatted price-comparison string is shown in its place. Setters and invalidateAll raise bits in
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits, picks the
 * mall text, pushes the changed values, and then runs the included binding's own pass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.network.model.material.MaterialShopping;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.databinding.MaterialShoppingBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeTagSearchShoppingItemBindingImpl extends SeTagSearchShoppingItemBinding {

    @NonNull
    private final FrameLayout mboundView0;
    /**
     * The included base binding at mapped index 1; every value computed in executeBindings goes
     * through its setters rather than to views here.
     */
    @Nullable
    private final MaterialShoppingBaseBinding mboundView01;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits inside view 0 and takes slot 1, so mapBindings, asked for 2 slots, puts
        // its binding at bindings[1].
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(
            0,new String[]{"material_shopping_base"}, new int[]{1}, new int[]{
                com.navercorp.fennonia.core.R.layout.material_shopping_base});
        sViewsWithIds = null;
    }
    // bit 1: viewModel changed, bit 2: full rebind requested,
    // bit 4/8: mall name present / empty
    private long mDirtyFlags = -1L;

    /**
     * Registers the include as a contained binding, clears the root's tag once mapping has read
     * it, and tags the root so bind can find this binding again. It ends with invalidateAll, so
     * the first pass loads both the resources and the view-model values.
     */
    private SeTagSearchShoppingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView01 = (MaterialShoppingBaseBinding) bindings[1];
        this.setContainedBinding(this.mboundView01);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public SeTagSearchShoppingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 rather than OR-ing it in. Because executeBindings tests the view model
            // with mask 3, this one bit also makes the next pass push view-model values and
            // re-pick the mall text.
            this.mDirtyFlags = 2L;
        }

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
        // layout lacks it; a value that is not a MaterialShopping fails the cast.
        if (BR.viewModel == variableId) {
            this.setViewModel((MaterialShopping)variable);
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
    public void setViewModel(@Nullable MaterialShopping viewModel) {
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
        MaterialShopping viewModel = mViewModel;
        boolean mallNameEmpty = false;
        String mallNameString = null;
        String imageString = null;
        String titleString = null;
        String mallNameOrgString = null;
        long viewModelDirtyFlags = dirtyFlags & 3L;
        String mallNameIsEmptyString = null;

        // mallNameEmpty is computed only when the view model is dirty; otherwise it stays false,
        // and the blocks below that depend on it are skipped as well.
        if (viewModelDirtyFlags != 0L) {
            if (viewModel != null) {
                mallNameOrgString = viewModel.getMallNameOrg();
                titleString = viewModel.getTitle();
                imageString = viewModel.getImage();
            }

            mallNameEmpty = TextUtils.isEmpty(mallNameOrgString);

            if (viewModelDirtyFlags != 0L) {
                // Bits 8 and 4 are set only in the local copy, never in mDirtyFlags, so they steer
                // this pass alone: 8 requests the price-comparison text, while 4 keeps the
                // original mall name.
                if (mallNameEmpty) {
                    dirtyFlags |= (long)8;
                } else {
                    dirtyFlags |= (long)4;
                }
            }
        }

        // Example: a view model whose getMallNameOrg is null or empty sets bit 8, so its formatted
        // price is fetched and formatted into the price-comparison string. A null view model also
        // lands here, and getString then receives a null price argument.
        if ((dirtyFlags & 8L) != 0L) {
            String priceString = null;

            if (viewModel != null) {
                priceString = viewModel.getFormattedPrice();
            }

            mallNameIsEmptyString = getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_imagetag_shopping_price_comparison_android, priceString);
        }

        // Bits 4 and 8 leave the low two bits untouched, so this mask still reflects only the
        // view-model and full-rebind bits.
        viewModelDirtyFlags = dirtyFlags & 3L;

        if (viewModelDirtyFlags != 0L) {
            // Shows the price-comparison text when the original mall name is empty, and the
            // original name otherwise.
            mallNameString = mallNameEmpty ? mallNameIsEmptyString : mallNameOrgString;
        }

        if (viewModelDirtyFlags != 0L) {
            this.mboundView01.setImagePath(imageString);
            this.mboundView01.setMallName(mallNameString);
            this.mboundView01.setTitle(titleString);
        }

        // Only the title line count comes from resources, so a full invalidate reloads just that
        // value here.
        if ((dirtyFlags & 2L) != 0L) {
            Integer titleMaxLines = getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.tag_title_lines);
            this.mboundView01.setTitleMaxLines(titleMaxLines);
        }

        // Runs the include's pending bindings now, so its views show the values set in this same
        // pass.
        ViewDataBinding.executeBindingsOn(this.mboundView01);
    }
}
