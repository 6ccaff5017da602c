package com.navercorp.android.fennonia.editor.databinding;

import android.text.TextUtils;
import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the dark-theme OG link card. Only showFocusedLayer is observed. The text, thumbnail and
 * icon are read once per view model change.
 */
public class SeCtComponentOglinkImageDarkThemeBindingImpl extends SeCtComponentOglinkImageDarkThemeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        // Only the divider is found by id, into slot 7. The other views occupy slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.divider, 7);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeCtComponentOglinkImageDarkThemeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SeCtComponentOglinkImageDarkThemeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed slot: 0 is the showFocusedLayer LiveData.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[1]
        );
        this.description.setTag(null);
        this.domain.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.image.setTag(null);
        this.imageIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside both masks 0x6 and 0x7, so every view is rewritten on the
                // next pass.
                mDirtyFlags = 0x4L;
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Title, domain, description, thumbnail and showIcon are not observed. Model changes
            // to them appear only after setViewModel or invalidateAll.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-value change (BR._all) sets bit 0x1. Other field ids are ignored.
     */
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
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
            // Bits are read and cleared together under the lock, so changes during the pass
            // schedule another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleJavaLangObjectNull = null;
        java.lang.String viewModelDomainJavaLangObjectNull = null;
        java.lang.String viewModelDescriptionJavaLangObjectNull = null;
        com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent viewModelThumbnail = null;
        boolean viewModelDomain1 = false;
        boolean viewModelTitle2 = false;
        boolean viewModelShowFocusedLayerGetValue = false;
        boolean viewModelShowIcon = false;
        boolean viewModelDescription = false;

        if ((dirtyFlags & 0x7L) != 0) {


            // 0x6 = viewModel 0x2 | invalidate all 0x4. A showFocusedLayer-only change skips these
            // reads.
            if ((dirtyFlags & 0x6L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitleJavaLangObjectNull = viewModel.getTitle();
                            // read viewModel.domain
                            viewModelDomainJavaLangObjectNull = viewModel.getDomain();
                            // read viewModel.description
                            viewModelDescriptionJavaLangObjectNull = viewModel.getDescription();
                            // read viewModel.thumbnail
                            viewModelThumbnail = viewModel.getThumbnail();
                            // read viewModel.showIcon
                            viewModelShowIcon = viewModel.getShowIcon();
                        }


                        // A null or empty string hides its TextView. For example, an empty domain
                        // gives false.
                        viewModelDomain1 = !TextUtils.isEmpty(viewModelDomainJavaLangObjectNull);
                        viewModelTitle2 = !TextUtils.isEmpty(viewModelTitleJavaLangObjectNull);
                        viewModelDescription = !TextUtils.isEmpty(viewModelDescriptionJavaLangObjectNull);
            }
                    // This runs for any bit in 0x7, so the LiveData is fetched again even when
                    // only its value changed.
                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // This is called with null too, so a replaced model's LiveData is no longer
                    // observed.
                    updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                    // A missing LiveData or a null value gives false, which hides the toolbar.
                    if (viewModelShowFocusedLayer != null) {
                        // read viewModel.showFocusedLayer.getValue()
                        viewModelShowFocusedLayerGetValue = safeUnbox(viewModelShowFocusedLayer.getValue());
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelDescriptionJavaLangObjectNull);
            BindingAdapters.bindVisibility(this.description, viewModelDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.domain, viewModelDomainJavaLangObjectNull);
            BindingAdapters.bindVisibility(this.domain, viewModelDomain1);
            // The view model is passed along with the thumbnail, and may be null.
            BindingAdapters.loadImageWithCallback(this.image, viewModelThumbnail, viewModel);
            BindingAdapters.bindVisibility(this.imageIcon, viewModelShowIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleJavaLangObjectNull);
            BindingAdapters.bindVisibility(this.title, viewModelTitle2);
        }
        // 0x7 covers all three bits, so the toolbar visibility is reapplied after any change.
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocusedLayerGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
