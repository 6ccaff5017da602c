/*
 * Binds the dark-theme text link card to an SEEditorOGLinkViewModel. The constructor takes five
 * mapped views, and executeBindings writes the title, description and domain texts, their
 * visibility, and the layer toolbar's visibility. Pending work lives in mDirtyFlags: 0x1 means the
 * observed showFocusedLayer LiveData changed, 0x2 a new view model, and 0x4 a full invalidation.
 * onFieldChange, setViewModel and invalidateAll set these bits and request a rebind.
 * executeBindings clears the flags, rebinds the three text views only for 0x2 or 0x4, and lets the
 * toolbar follow any bit.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.TextUtils;
import android.view.View;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentOglinkTextDarkThemeBindingImpl extends SeCtComponentOglinkTextDarkThemeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view here is looked up by id; each mapped view is found through its layout tag, so
        // this table stays null.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeCtComponentOglinkTextDarkThemeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 is the root ConstraintLayout, and 1 to 4 hold the title,
        // description, domain and toolbar. The 1 given to super counts the single observed
        // LiveData.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeCtComponentOglinkTextDarkThemeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The views now sit in fields, so the tags used to find them are dropped.
        this.description.setTag(null);
        this.domain.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x4 in place of the all-ones start value, forcing a complete first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, since 0x4 passes both the 0x6 and 0x7 checks and
                // nothing is skipped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any set bit, including the all-ones value a fresh field holds.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; unknown ids return false with no effect. An object of
        // another type makes the cast throw ClassCastException.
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
        // With null, executeBindings reads no getters, so the texts are set to null and every
        // visibility flag to false.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the showFocusedLayer LiveData registered in executeBindings; any other id
        // yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Partial property notifications are ignored and only BR._all marks bit 0x1. The true
        // result asks the base class to rebind.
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
        // Taking and zeroing the flags inside the lock means updates made during binding set new
        // bits and get their own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDomain = null;
        boolean hasDescription = false;
        boolean showDomain = false;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<Boolean> viewModelShowFocusedLayer = null;
        java.lang.String viewModelTitle = null;
        boolean hasTitle = false;
        java.lang.String viewModelDescription = null;
        boolean showFocusedLayer = false;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;

        // Here the LiveData lookup comes first and the text reads are nested inside it. The masks
        // match the later writes, so the order does not change the result.
        if ((dirtyFlags & 0x7L) != 0) {

                // Fetched on each pass, so after a model swap the new model's LiveData is the one
                // observed rather than the old one's.
                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Attaches the LiveData to local field 0, the id onFieldChange switches on. Null
                // leaves field 0 unobserved.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                // A null LiveData or a null value becomes false through safeUnbox.
                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
            showFocusedLayer = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
            // Text getters are skipped on a LiveData-only pass, because 0x1 & 0x6 = 0.
            if ((dirtyFlags & 0x6L) != 0) {

                    // A null model leaves the strings null, and TextUtils.isEmpty(null) is true,
                    // so hasTitle, hasDescription and showDomain stay false.
                    if (viewModel != null) {
                        // read viewModel.domain
                        viewModelDomain = viewModel.getDomain();
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }


                    // read !TextUtils.isEmpty(viewModel.domain)
                    showDomain = !TextUtils.isEmpty(viewModelDomain);
                    // read !TextUtils.isEmpty(viewModel.description)
                    hasDescription = !TextUtils.isEmpty(viewModelDescription);
                // read !TextUtils.isEmpty(viewModel.title)
                hasTitle = !TextUtils.isEmpty(viewModelTitle);
            }
        }
        // Same 0x6 mask as the reads, so a 0x1 pass never writes the unread null defaults into the
        // text views.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelDescription);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.description, hasDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.domain, viewModelDomain);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.domain, showDomain);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.title, hasTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit. For flags 0x1 this is the only view updated.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, showFocusedLayer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
