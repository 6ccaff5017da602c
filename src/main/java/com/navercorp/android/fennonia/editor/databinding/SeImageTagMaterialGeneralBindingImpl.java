/*
 * Binds an SEMaterialTagGeneralViewModel to a layout whose root ConstraintLayout holds a focus
 * view and an included MaterialItemBaseBinding named content. Three events set a bit in dirtyFlags
 * and request a rebind: setting the view model (0x4), a change in its focused ObservableBoolean
 * (0x2), and a full invalidation (0x8); 0x1 marks a content change. executeBindings later takes
 * and clears these bits under the lock and pushes only the affected values. Text and thumbnail go
 * to content, focused drives focusView, and the title line limit is read from resources.
 */
package com.navercorp.android.fennonia.editor.databinding;

import com.navercorp.android.smarteditor.editor.databinding.SeImageTagMaterialGeneralBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.imagetag.search.material.SEMaterialTagGeneralViewModel;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeImageTagMaterialGeneralBindingImpl extends SeImageTagMaterialGeneralBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three bound slots: 0 is the root container, 1 the focus view and 2 the included
        // material_item_base layout, which sits inside slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"material_item_base"}, new int[]{2}, new int[]{R.layout.material_item_base});
        // Null, because no views are bound by id alone.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    @NonNull
    private final android.view.View focusView;

    // dirty flag
    private long dirtyFlags = -1L;

    public SeImageTagMaterialGeneralBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks root and fills the three slots, which the private constructor casts
        // into fields.
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SeImageTagMaterialGeneralBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Two local fields, matching the ids that onFieldChange handles: 0 for content and 1 for
        // focused.
        super(bindingComponent, root, 2,
                (MaterialItemBaseBinding) bindings[2]);
        // Makes this binding the parent of content, so the included layout is rebound through this
        // binding.
        this.setContainedBinding(this.content);
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags the layout put on these views, so they are not matched as binding slots
        // again.
        this.containerLayout.setTag(null);
        this.focusView = (android.view.View) bindings[1];
        this.focusView.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x8 set, so the first pass pushes every value, including the
        // resource-based ones.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, which is safe because 0x8 passes the 0xe, 0xc and 0x8
            // tests in executeBindings and so redoes every step.
            dirtyFlags = 0x8L;
        }
        this.content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The binding still counts as pending while the included layout has unapplied work.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing, and a
        // value of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SEMaterialTagGeneralViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is content and id 1 is the focused observable registered in executeBindings;
        // any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeContent((MaterialItemBaseBinding) object, fieldId);
            case 1:
                return onChangeViewModelFocused((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(MaterialItemBaseBinding ContentItemBaseBinding, int fieldId) {
        // Only a BR._all notice sets bit 0x1. No step in executeBindings tests that bit, but it
        // keeps hasPendingBindings true until the next pass.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFocused(ObservableBoolean ViewModelFocused, int fieldId) {
        // ObservableBoolean.set notifies with BR._all. Bit 0x2 lies outside the 0xc mask, so the
        // next pass refreshes focusView without touching the text.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included layout the same lifecycle owner.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change arriving mid-pass sets fresh bits
        // and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelFirstHeading = null;
        java.lang.String viewModelFirstValue = null;
        androidx.databinding.ObservableBoolean viewModelFocused = null;
        java.lang.String viewModelThumbnailPath = null;
        java.lang.String viewModelSecondHeading = null;
        com.navercorp.android.fennonia.editor.imagetag.search.material.SEMaterialTagGeneralViewModel viewModel = this.mViewModel;
        java.lang.String viewModelTitle = null;
        boolean viewModelFocusedGet = false;
        java.lang.String viewModelSecondValue = null;
        int integerTagTitleLinesViewRes17 = 0;

        // Mask 0xe is 0x2 | 0x4 | 0x8. After setViewModel alone the flags are 0x4: focused is
        // reread here, the text block runs (0x4 & 0xc), and the resource block is skipped (0x4 &
        // 0x8 is 0).
        if ((dirtyFlags & 0xe) != 0) {



                // Text is read only when the view model was replaced or all was invalidated. A
                // null view model leaves the values null, which clears content.
                if ((dirtyFlags & 0xc) != 0 && viewModel != null) {
                    // read viewModel.firstHeading
                    viewModelFirstHeading = viewModel.getFirstHeading();
                    // read viewModel.firstValue
                    viewModelFirstValue = viewModel.getFirstValue();
                    // read viewModel.thumbnailPath
                    viewModelThumbnailPath = viewModel.getThumbnailPath();
                    // read viewModel.secondHeading
                    viewModelSecondHeading = viewModel.getSecondHeading();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.secondValue
                    viewModelSecondValue = viewModel.getSecondValue();
                }


                // read viewModel.focused
                viewModelFocused = (viewModel != null) ? viewModel.getFocused() : null;
                // Registers the current focused observable as local id 1 so its changes reach
                // onFieldChange; null drops the previous registration.
                updateRegistration(1, viewModelFocused);


                // A null view model or a null focused leaves the value false.
                if (viewModelFocused != null) {
                    // read viewModel.focused.get()
                    viewModelFocusedGet = viewModelFocused.get();
                }
        }
        // Skipped when only focused changed, so the content setters never receive the unread null
        // defaults.
        if ((dirtyFlags & 0xc) != 0) {

                this.content.setFirstHeading(viewModelFirstHeading);
                this.content.setFirstValue(viewModelFirstValue);
                this.content.setImagePath(viewModelThumbnailPath);
                this.content.setSecondHeading(viewModelSecondHeading);
                this.content.setSecondValue(viewModelSecondValue);
                this.content.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x8) != 0) {

                // Resource values cannot change between passes, so they are read only on full
                // invalidation.
                integerTagTitleLinesViewRes17 = getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.tag_title_lines);
                this.content.setTitleMaxLines(integerTagTitleLinesViewRes17);
        }
        if ((dirtyFlags & 0xe) != 0) {

            BindingAdapters.bindVisibility(this.focusView, viewModelFocusedGet);
        }
        // Runs the included layout's pending bindings in this same pass, after its new values were
        // set above.
        executeBindingsOn(content);
    }

    @Override

    public void setViewModel(@Nullable SEMaterialTagGeneralViewModel ViewModel) {
        // The field is stored before the bit is set; listeners of BR.viewModel are notified and a
        // rebind is scheduled.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
