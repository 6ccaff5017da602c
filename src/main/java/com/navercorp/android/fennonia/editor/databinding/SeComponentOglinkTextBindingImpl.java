/*
 * Binds an SEEditorOGLinkViewModel to a text-only link card: the title, description and domain
 * each go to their own text view, and each text view is shown only when its string is non-empty. A
 * fifth view gets a border drawable picked from the model's showFocusedLayer LiveData.
 * setViewModel (bit 0x2), a LiveData change seen by onFieldChange (bit 0x1) and invalidateAll (bit
 * 0x4) only record work in mDirtyFlags. executeBindings then takes and clears those bits and
 * recomputes the texts, their visibility flags and the border as the bits require.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

public class SeComponentOglinkTextBindingImpl extends SeComponentOglinkTextBinding  {

    /**
     * This layout includes no other layouts, so mapBindings receives null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view here is located by its binding tag, so no id-only views need extra slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView1;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView2;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView3;
    @NonNull
    private final android.view.View mboundView4;

    public SeComponentOglinkTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 5 tagged views, the root ConstraintLayout in slot 0, the three text views
        // in 1 to 3 and the border view in 4, and passes them on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeComponentOglinkTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot is reserved; executeBindings registers the showFocusedLayer
        // LiveData in slot 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each view's tag is cleared once it has been found, so the marker that mapBindings used
        // to locate it does not stay on the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.navercorp.fennonia.core.view.SETextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.navercorp.fennonia.core.view.SETextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.navercorp.fennonia.core.view.SETextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Must come after the views are assigned, because the pass it schedules writes into all of
        // them; with no model the texts are set to null and hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because both masks in executeBindings (0x7 and 0x6) contain
                // it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no nested bindings, so pending work means only a nonzero flag set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled; any other id returns false and changes nothing.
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
        // The 0x2 bit makes the next pass reread every model value, not just the border.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so every other slot id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer, int fieldId) {
        // Only a whole-object change (BR._all) sets 0x1; other field ids leave the flags untouched
        // and return false.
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
            // The flags are copied and zeroed atomically, so a change racing with this pass lands
            // in a fresh bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.String viewModelDomainValue = null;
        boolean seOgTextDomainViewModelDomainVisibility = false;
        boolean seOgTextDescriptionViewModelDescriptionVisibility = false;
        android.graphics.drawable.Drawable viewModelSeVisible = null;
        boolean seOgTextTitleViewModelTitleVisibility = false;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel viewModel = mViewModel;
        java.lang.String viewModelDescriptionValue = null;

        // Any of the three bits redraws the border; for example, dirtyFlags 0x1 from a focus
        // change enters here but fails the 0x6 test below, so the texts are not rewritten.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Also runs with a null LiveData, which drops the observation kept from a previous
                // view model.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                // A null LiveData or a null value unboxes to false and gives the transparent
                // border; only a true value selects the selected border.
                if (androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null)) {
                    if((dirtyFlags & 0x7L) != 0) {
                        if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null)) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
                        // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.se_selected_component_border_line)
                        viewModelSeVisible = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.se_selected_component_border_line);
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
                        // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.se_transparent_border_line)
                        viewModelSeVisible = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.se_transparent_border_line);
                }
        }
        // Each visibility flag is true only when its string is neither null nor length 0:
        // description "" or null gives false, while " " gives true.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.domain
                    viewModelDomainValue = viewModel.getDomain();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.description
                    viewModelDescriptionValue = viewModel.getDescription();
                }


                // read !TextUtils.isEmpty(viewModel.domain)
                seOgTextDomainViewModelDomainVisibility = !android.text.TextUtils.isEmpty(viewModelDomainValue);
                // read !TextUtils.isEmpty(viewModel.description)
                seOgTextDescriptionViewModelDescriptionVisibility = !android.text.TextUtils.isEmpty(viewModelDescriptionValue);
                // read !TextUtils.isEmpty(viewModel.title)
                seOgTextTitleViewModelTitleVisibility = !android.text.TextUtils.isEmpty(viewModelTitle);
        }
        // The text and its visibility are written together, so a view that is hidden also has its
        // text cleared to the current value.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
            // Gets the title's non-empty test from above, so an empty title hides its text view.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView1, seOgTextTitleViewModelTitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDescriptionValue);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView2, seOgTextDescriptionViewModelDescriptionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDomainValue);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView3, seOgTextDomainViewModelDomainVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The drawable is loaded through this view's own context.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, viewModelSeVisible);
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
