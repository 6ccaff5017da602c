package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Large image variant of the link card, with the same dirty bits. 0x1 is showFocusedLayer, 0x2 is
 * the model, 0x4 is a full refresh, and 0x8/0x10 are the border branch.
 */
public class SeComponentOglinkLargeImageBindingImpl extends SeComponentOglinkLargeImageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView3;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView4;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView5;
    @NonNull
    private final android.view.View mboundView6;

    public SeComponentOglinkLargeImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 bound views. Index 2 is playButton, which goes to the superclass, so there is no
        // mboundView2 field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SeComponentOglinkLargeImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field slot 0 is reserved for the showFocusedLayer LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.navercorp.fennonia.core.view.SETextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.navercorp.fennonia.core.view.SETextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.navercorp.fennonia.core.view.SETextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        // playButton was also located by its tag, so its tag is cleared like the others.
        this.playButton.setTag(null);
        setRootTag(root);
        // 4L lies inside both the 0x6 and 0x7 masks, so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any single pending bit, since a full refresh covers them.
                mDirtyFlags = 4L;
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
        // Any id other than BR.viewModel returns false, telling the caller the variable is not
        // part of this layout.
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
        // The model is stored before its dirty bit is raised, so the rebind sees the new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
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
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only a whole-object change schedules a rebind. Setting only 0x1 limits the next pass to
        // the border.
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
        // Bits are read and cleared atomically, so changes made during the update trigger another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDomain = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer = false;
        boolean viewModelDescriptionBoolean = false;
        boolean viewModelShowIcon = false;
        com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent viewModelThumbnail = null;
        boolean viewModelDomainBoolean = false;
        java.lang.String viewModelDescription = null;
        boolean viewModelTitleBoolean = false;
        java.lang.String viewModelTitle = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelShowFocusedLayerViewBg = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Each pass moves the observer to the current model's LiveData. Null drops the
                // previous one.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer)
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);

            if((dirtyFlags & 0x7L) != 0) {
                // safeUnbox gives false for a missing LiveData or a null value, so the border
                // stays transparent.
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer) ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                viewModelShowFocusedLayerViewBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView6.getContext(), ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer) ? (R.drawable.se_selected_component_border_line) : (R.drawable.se_transparent_border_line)));

            // Model-only values are skipped when only the LiveData changed (0x1).
            if((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.domain
                    viewModelDomain = viewModel.getDomain();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.showIcon
                    viewModelShowIcon = viewModel.getShowIcon();
                    // read viewModel.thumbnail
                    viewModelThumbnail = viewModel.getThumbnail();
                }


                // read TextUtils.isEmpty(viewModel.domain)
                viewModelDomainBoolean = android.text.TextUtils.isEmpty(viewModelDomain);
                // read TextUtils.isEmpty(viewModel.title)
                viewModelTitleBoolean = android.text.TextUtils.isEmpty(viewModelTitle);
                // read !TextUtils.isEmpty(viewModel.description)
                viewModelDescriptionBoolean = !android.text.TextUtils.isEmpty(viewModelDescription);
            }
        }
        // Unlike the image variant, there is no hasThumbnail() check here. The image view always
        // gets loadImage with the thumbnail.
        if ((dirtyFlags & 0x6L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.loadImageWithCallback(this.mboundView1, viewModelThumbnail, viewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTitle);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView3, !viewModelTitleBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDescription);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView4, viewModelDescriptionBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelDomain);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView5, !viewModelDomainBoolean);
            // In this layout showIcon drives the play button.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.playButton, viewModelShowIcon);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // mboundView6's background marks the card as focused.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, viewModelShowFocusedLayerViewBg);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
