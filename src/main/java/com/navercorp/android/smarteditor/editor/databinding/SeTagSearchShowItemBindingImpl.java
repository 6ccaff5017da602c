/*
 * Binds a MaterialShow view model into an included material_item_base layout that sits inside a
 * FrameLayout root. Setting the view model or invalidating sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and reads genre, title,
 * period and image from the model. It unescapes genre and title through
 * MaterialConstant.unescapeHtmlStringMinimal and pushes the results into the included binding. The
 * fixed headings and the title line limit are pushed only on full invalidation. Invalidation,
 * pending-binding checks and the lifecycle owner are forwarded to the included binding so the two
 * stay in step.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.databinding.SeTagSearchShowItemBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeTagSearchShowItemBindingImpl extends SeTagSearchShowItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Root index 0, the FrameLayout, includes material_item_base, and the binding for that
        // include lands in slot 1 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"material_item_base"}, new int[]{1}, new int[]{com.navercorp.fennonia.core.R.layout.material_item_base});
        // No views are looked up by id; only the root and the include are bound.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SeTagSearchShowItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a two-slot array: slot 0 holds the FrameLayout and
        // slot 1 holds the included binding described by sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SeTagSearchShowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView1 = (com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding) bindings[1];
        // Registers the included binding as contained in this one, so it is handled as part of
        // this binding rather than on its own.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root view's tag; setRootTag then records this binding on root so the binding
        // can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass must write the headings as well as the model values, so it starts from a
        // full invalidation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, but executeBindings tests model values with mask 0x3, so
                // this one bit redoes both the headings and the model-derived values, even when no
                // view model is set.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty state, so it is invalidated too.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // flushes it.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and the value is ignored,
        // and a value that is not a MaterialShow throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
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
            // Bit 0x1 marks only the model as changed, so the next pass refreshes the model values
            // but skips the resource headings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so field changes never trigger a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner, so the owner is forwarded to it.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during this pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.network.model.material.MaterialShow viewModel = mViewModel;
        java.lang.String genreName = null;
        java.lang.String title = null;
        java.lang.String periodFormatted = null;
        java.lang.String unescapeHtmlStringMinimalViewModelGetGenreName = null;
        java.lang.String imagePath = null;
        java.lang.String unescapeHtmlStringMinimalViewModelGetTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all four values stay null, so unescapeHtmlStringMinimal is
                // called with null and the included layout receives nulls.
                if (viewModel != null) {
                    // read viewModel.formattedPeriod
                    periodFormatted = viewModel.getFormattedPeriod();
                    // read viewModel.genreName
                    genreName = viewModel.getGenreName();
                    // read viewModel.title
                    title = viewModel.getTitle();
                    // read viewModel.image
                    imagePath = viewModel.getImage();
                }


                // read com.navercorp.android.fennonia.editor.material.MaterialConstant.unescapeHtmlStringMinimal(viewModel.genreName)
                unescapeHtmlStringMinimalViewModelGetGenreName = com.navercorp.android.fennonia.editor.material.MaterialConstant.unescapeHtmlStringMinimal(genreName);
                // read com.navercorp.android.fennonia.editor.material.MaterialConstant.unescapeHtmlStringMinimal(viewModel.title)
                unescapeHtmlStringMinimalViewModelGetTitle = com.navercorp.android.fennonia.editor.material.MaterialConstant.unescapeHtmlStringMinimal(title);
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // Headings and the line limit come from resources and do not depend on the model, so
            // they are set only when bit 0x2 is dirty; flags of 0x1 from setViewModel skip this
            // block.
            this.mboundView1.setFirstHeading(getRoot().getResources().getString(R.string.se_text_material_show_genre_android));
            this.mboundView1.setSecondHeading(getRoot().getResources().getString(R.string.se_text_material_show_period_android));
            this.mboundView1.setTitleMaxLines(getRoot().getResources().getInteger(R.integer.tag_title_lines));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setFirstValue(unescapeHtmlStringMinimalViewModelGetGenreName);
            this.mboundView1.setImagePath(imagePath);
            this.mboundView1.setSecondValue(periodFormatted);
            this.mboundView1.setTitle(unescapeHtmlStringMinimalViewModelGetTitle);
        }
        // Makes the included binding apply the values set above at once, instead of waiting for
        // its own scheduled pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag mapping end*/
}
