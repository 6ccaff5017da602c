package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

/**
 * Binds an OG link view model to an image area with a thumbnail and an icon, three texts and a
 * border view. Empty texts and a missing thumbnail are hidden.
 */
public class SeComponentOglinkVerticalImageBindingImpl extends SeComponentOglinkVerticalImageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView4;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView5;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView6;
    @NonNull
    private final android.view.View mboundView7;

    public SeComponentOglinkVerticalImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, the thumbnail container, the two images, the three texts and the
        // border view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SeComponentOglinkVerticalImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the showFocusedLayer LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.navercorp.fennonia.core.view.SETextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.navercorp.fennonia.core.view.SETextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.navercorp.fennonia.core.view.SETextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // The first full pass runs even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 sets a bit inside both the 0x6 and 0x7 masks, so every block
                // reruns.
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
            // Bit 0x2 is in both masks, so a new view model refreshes the image, icon, texts,
            // observer and border.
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
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer, int fieldId) {
        // A LiveData change sets only 0x1. Since 0x1 & 0x6 = 0, the image load and the texts are
        // skipped and only the border is redrawn.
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
        // Snapshot and clear under the lock, so a change that lands mid-pass schedules another
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent seImageViewModelThumbnail = null;
        boolean seImageIconViewModelShowIconVisibility = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.String viewModelDomainValue = null;
        boolean seOgVerticalImageDescriptionViewModelDescriptionVisibility = false;
        boolean seImageViewModelHasThumbnail = false;
        boolean seOgVerticalImageTitleViewModelTitleVisibility = false;
        android.graphics.drawable.Drawable viewModelSeVisible = null;
        boolean seOgVerticalImageDomainViewModelDomainVisibility = false;
        java.lang.String viewModelTitle = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel viewModel = mViewModel;
        java.lang.String viewModelDescriptionValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Re-registering on every pass moves the observer to the current view model's
                // LiveData, or removes it when that is null.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                // A null view model, a null LiveData or an unset value all unbox to false and
                // select the transparent border.
                if (androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null)) {
                    if((dirtyFlags & 0x7L) != 0) {
                        if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null)) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
                        // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.se_selected_component_border_line)
                        viewModelSeVisible = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.se_selected_component_border_line);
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
                        // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.se_transparent_border_line)
                        viewModelSeVisible = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.se_transparent_border_line);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With no view model, hasThumbnail and showIcon stay false, which hides the
                // thumbnail container and the icon, and the thumbnail stays null.
                if (viewModel != null) {
                    // read viewModel.hasThumbnail
                    seImageViewModelHasThumbnail = viewModel.hasThumbnail();
                    // read viewModel.domain
                    viewModelDomainValue = viewModel.getDomain();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.description
                    viewModelDescriptionValue = viewModel.getDescription();
                    // read viewModel.showIcon
                    seImageIconViewModelShowIconVisibility = viewModel.getShowIcon();
                    // read viewModel.thumbnail
                    seImageViewModelThumbnail = viewModel.getThumbnail();
                }


                // read !TextUtils.isEmpty(viewModel.description)
                seOgVerticalImageDescriptionViewModelDescriptionVisibility = !android.text.TextUtils.isEmpty(viewModelDescriptionValue);
                // read !TextUtils.isEmpty(viewModel.domain)
                seOgVerticalImageDomainViewModelDomainVisibility = !android.text.TextUtils.isEmpty(viewModelDomainValue);
                // read !TextUtils.isEmpty(viewModel.title)
                seOgVerticalImageTitleViewModelTitleVisibility = !android.text.TextUtils.isEmpty(viewModelTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // This hides the whole thumbnail container, not only the image, when hasThumbnail is
            // false.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView1, seImageViewModelHasThumbnail);
            // loadImage is called even when the thumbnail or the view model is null, so it has to
            // accept both.
            com.navercorp.fennonia.core.utils.BindingAdapters.loadImageWithCallback(this.mboundView2, seImageViewModelThumbnail, viewModel);
            // The icon's visibility comes straight from showIcon and does not depend on
            // hasThumbnail.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView3, seImageIconViewModelShowIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTitle);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView4, seOgVerticalImageTitleViewModelTitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelDescriptionValue);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView5, seOgVerticalImageDescriptionViewModelDescriptionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelDomainValue);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView6, seOgVerticalImageDomainViewModelDomainVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Covers both the focused and the unfocused drawable; the choice was made above from
            // showFocusedLayer.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, viewModelSeVisible);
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
