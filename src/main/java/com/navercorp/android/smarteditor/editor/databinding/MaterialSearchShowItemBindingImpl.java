/*
 * Binds one MaterialShow item to an included material_item_base layout wrapped in a FrameLayout
 * root. The constructor maps the two binding slots, registers the included binding, then calls
 * invalidateAll to mark everything dirty and schedule a rebind. setViewModel and setVariable store
 * the model and raise bit 0x1. executeBindings takes and clears the dirty bits under a lock, reads
 * the place, genre, title, image and period from the model, unescapes genre and title, and pushes
 * them into the included binding. Resource headings and the title line count are pushed only on
 * bit 0x2, which only invalidateAll sets.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.databinding.MaterialSearchShowItemBinding;
import com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaterialSearchShowItemBindingImpl extends MaterialSearchShowItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two binding slots: slot 0 is the root FrameLayout and slot 1 is the included
        // material_item_base binding. setIncludes(0, ...) places that include under root index 0
        // and stores its binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"material_item_base"},
            new int[] {1},
            new int[] {com.navercorp.fennonia.core.R.layout.material_item_base});
        // No views with ids need a separate lookup, because only the root and the include are
        // bound.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final MaterialItemBaseBinding mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView01;

    public MaterialSearchShowItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the Object[] laid out as sIncludes describes, with the root at index
        // 0 and the include at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MaterialSearchShowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are tracked, which is why onFieldChange below never reacts.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (MaterialItemBaseBinding) bindings[1];
        // Registers the included binding as a child of this one, so its rebinds are driven from
        // here.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.FrameLayout) bindings[0];
        // The root's tag was needed only to locate it during mapping, so it is cleared here.
        this.mboundView01.setTag(null);
        // Stores this binding on the root view so a later bind or lookup on that view returns this
        // instance.
        setRootTag(root);
        // Runs last because it touches mboundView0, which must already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, leaves only the demand bit. executeBindings tests 0x3,
                // and that mask includes 0x2, so a demand pass also re-reads the model. With
                // dirty=0x2, both the value block and the heading block run.
                mDirtyFlags = 0x2L;
        }
        // Cascades to the included binding so its own views are rebound as well.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported if either this binding or the included one still has dirty
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Returning false tells the caller the variable does
        // not belong to this layout.
        if (BR.viewModel == variableId) {
            // Throws ClassCastException if the variable is not a MaterialShow.
            setViewModel((com.navercorp.android.fennonia.network.model.material.MaterialShow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.network.model.material.MaterialShow ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is raised, so the static headings are not re-read. For example, with
            // dirty=0x1, the test 0x1&0x3 is non-zero and the values are pushed, while 0x1&0x2 is
            // 0 and the headings are skipped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes with the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setViewModel that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetPlaceName = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelImage = null;
        java.lang.String viewModelGetPeriodString = null;
        // A local copy is used so the whole pass reads one model, even if the field is replaced
        // meanwhile.
        com.navercorp.android.fennonia.network.model.material.MaterialShow viewModel = mViewModel;
        java.lang.String viewModelGetGenreName = null;
        java.lang.String viewModelTitleGetUnescapeHtmlStringMinimalViewModelGetGenreNameViewModelTitleString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the getters are skipped, and the locals are still null when
                // they reach the unescape calls and the setters below.
                if (viewModel != null) {
                    // read viewModel.getPlaceName()
                    viewModelGetPlaceName = viewModel.getPlaceName();
                    // read viewModel.getGenreName()
                    viewModelGetGenreName = viewModel.getGenreName();
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.getImage()
                    viewModelImage = viewModel.getImage();
                    // read viewModel.getFormattedPeriod()
                    viewModelGetPeriodString = viewModel.getFormattedPeriod();
                }
                // read MaterialConstant.unescapeHtmlStringMinimal(viewModel.getGenreName())
                viewModelTitleGetUnescapeHtmlStringMinimalViewModelGetGenreNameViewModelTitleString = com.navercorp.android.fennonia.editor.material.MaterialConstant.unescapeHtmlStringMinimal(viewModelGetGenreName);
                // read MaterialConstant.unescapeHtmlStringMinimal(viewModel.getTitle())
                viewModelTitle = com.navercorp.android.fennonia.editor.material.MaterialConstant.unescapeHtmlStringMinimal(viewModelTitle);
        }
        // These values depend only on resources, not on the model, so they are pushed only on a
        // demand pass.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setFirstHeading(getRoot().getResources().getString(com.navercorp.android.smarteditor.editor.R.string.se_text_material_show_genre_android));
            this.mboundView0.setSecondHeading(getRoot().getResources().getString(com.navercorp.android.smarteditor.editor.R.string.se_text_material_show_place_android));
            this.mboundView0.setThirdHeading(getRoot().getResources().getString(com.navercorp.android.smarteditor.editor.R.string.se_text_material_show_period_android));
            this.mboundView0.setTitleMaxLines(getRoot().getResources().getInteger(com.navercorp.android.smarteditor.editor.R.integer.material_item_title_lines));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setFirstValue(viewModelTitleGetUnescapeHtmlStringMinimalViewModelGetGenreNameViewModelTitleString);
            this.mboundView0.setSecondValue(viewModelGetPlaceName);
            this.mboundView0.setThirdValue(viewModelGetPeriodString);
            this.mboundView0.setTitle(viewModelTitle);
            this.mboundView0.setImagePath(viewModelImage);
        }
        // Runs the included binding's pending work now, so its views show the values set above in
        // this same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): demand
    flag mapping end*/
}
