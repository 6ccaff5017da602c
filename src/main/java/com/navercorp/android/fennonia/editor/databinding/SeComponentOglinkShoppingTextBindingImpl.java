/*
 * Keeps the views of a link card layout in step with an SEEditorOGLinkViewModel. Two text views
 * show the model's title and description, and a third view gets a border drawable chosen by the
 * model's showFocusedLayer LiveData. Changes are recorded as bits in mDirtyFlags: setViewModel
 * sets 0x2, a LiveData change sets 0x1 through onFieldChange, and invalidateAll resets the set to
 * 0x4. executeBindings later takes and clears those bits and reapplies only what they cover, so
 * the texts are refreshed on 0x2 or 0x4 and the border on any of the three. A view with id npay is
 * located in the layout but has no data bound to it.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

public class SeComponentOglinkShoppingTextBindingImpl extends SeComponentOglinkShoppingTextBinding  {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the npay view in slot 4 of the bindings array, after the four tagged views in slots
        // 0 to 3, so the constructor can pick it out by index.
        sViewsWithIds.put(R.id.npay, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView1;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;

    /**
     * Collects the 5 views under root into an array (slots 0 to 3 for the bound views, slot 4 for
     * npay) and hands it to the private constructor.
     */
    public SeComponentOglinkShoppingTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeComponentOglinkShoppingTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed-field slot, slot 0, which executeBindings uses for the
        // showFocusedLayer LiveData; the npay view in slot 4 is passed up as an ImageView.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each view's tag is cleared once it has been found, so the marker that mapBindings used
        // to locate it does not stay on the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.navercorp.fennonia.core.view.SETextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.navercorp.fennonia.core.view.SETextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs last so the first pass fills every view even if no view model is ever set; with a
        // null model both texts become null and the border gets the transparent drawable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing because 0x4 alone is enough: both masks used in
                // executeBindings, 0x7 and 0x6, include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked, because it holds no nested bindings that
            // could also be pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel id is accepted, and any other id returns false so the caller knows
        // nothing was set; a value of the wrong type fails on the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel ViewModel) {
        // The field is written before the 0x2 bit is raised, so the pass that requestRebind
        // schedules reads the new model; notifyPropertyChanged tells listeners of the bindable
        // viewModel property.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, matching the count of 1 given to the superclass; any
        // other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer, int fieldId) {
        // Only a whole-object change (BR._all) marks flag 0x1 and returns true; any other field id
        // is ignored.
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
            // The flags are taken and cleared under the lock, so a change that arrives during this
            // pass sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        android.graphics.drawable.Drawable viewModelSeVisible = null;
        java.lang.String viewModelDescription = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel viewModel = mViewModel;

        // Example: a LiveData change alone gives dirtyFlags 0x1; 0x1 & 0x7 is nonzero, so the
        // border is recomputed, but 0x1 & 0x6 is 0, so the texts are left as they are.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Called even with null, so replacing the view model or setting it to null moves
                // or drops the observation of the old LiveData.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                // safeUnbox turns a missing LiveData or unset value into false, so no model or no
                // value selects the transparent border.
                if (androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null)) {
                    if((dirtyFlags & 0x7L) != 0) {
                        if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null)) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
                        // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.se_selected_component_border_line)
                        viewModelSeVisible = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.se_selected_component_border_line);
                }
                else {
                    if((dirtyFlags & 0x7L) != 0) {
                        if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null)) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
                        // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.se_transparent_border_line)
                        viewModelSeVisible = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.se_transparent_border_line);
                }
        }
        // The title and description are read again only when the model changed or everything was
        // invalidated; with a null model both stay null and the texts are cleared.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDescription);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Uses the drawable chosen above, loaded through the context of this same view.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, viewModelSeVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.showFocusedLayer ? R.drawable.se_selected_component_border_line : R.drawable.se_transparent_border_line
        flag 4 (0x10L): viewModel.showFocusedLayer ? R.drawable.se_selected_component_border_line : R.drawable.se_transparent_border_line
    flag mapping end*/
}
