package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds an SEEditorOGLinkViewModel to the image link card. Dirty bits: 0x1 means the
 * showFocusedLayer value changed, 0x2 means the view model was replaced and 0x4 means a full
 * refresh. 0x8 and 0x10 record which border branch was taken.
 */
public class SeComponentOglinkImageBindingImpl extends SeComponentOglinkImageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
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

    public SeComponentOglinkImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds 8 bound views, indices 0 to 7, which become mboundView0 to mboundView7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SeComponentOglinkImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, id 0, is reserved for observing the showFocusedLayer LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings located this view by its tag. Clearing the tag leaves it free for other
        // code.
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
        // Makes the first executeBindings set every view, since 4L falls inside both the 0x6 and
        // 0x7 masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because a full refresh already covers any single
                // pending bit.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters write under, so a bit raised on another thread is
        // seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false so the caller knows the
        // variable is not part of this layout.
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
        // The field is written before the dirty bit is raised, so a rebind triggered by that bit
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the showFocusedLayer LiveData registered in executeBindings. No other
        // id is in use.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only a whole-object change counts. Other field ids return false and schedule nothing.
        // Only 0x1 is set, so the next pass redoes the border, not the texts or the image.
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
        // Snapshot and clear under the lock. Changes that arrive while the views update raise
        // fresh bits and get their own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDomain = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel viewModel = mViewModel;
        boolean viewModelDomainBoolean = false;
        boolean viewModelDescriptionBoolean = false;
        java.lang.String viewModelTitle = null;
        boolean viewModelHasThumbnail = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer = false;
        java.lang.String viewModelDescription = null;
        boolean viewModelShowIcon = false;
        boolean viewModelTitleBoolean = false;
        com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent viewModelThumbnail = null;
        android.graphics.drawable.Drawable viewModelShowFocusedLayerViewBg = null;

        // 0x7 covers all three triggers, because the border depends on both the model and its
        // LiveData value.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Registering again on each pass moves the observer to the current model's
                // LiveData. With a null model, null is passed and the previous observer is
                // dropped.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer)
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);

            if((dirtyFlags & 0x7L) != 0) {
                // safeUnbox turns a missing LiveData or a null value into false, which selects the
                // transparent border.
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer) ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                viewModelShowFocusedLayerViewBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer) ? (R.drawable.se_selected_component_border_line) : (R.drawable.se_transparent_border_line)));

            // Texts, thumbnail and icon depend only on the model object, so a LiveData-only change
            // (0x1) skips them.
            if((dirtyFlags & 0x6L) != 0) {

                // With a null model every value below stays null or false and is passed on as
                // such.
                if (viewModel != null) {
                    // read viewModel.domain
                    viewModelDomain = viewModel.getDomain();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.hasThumbnail()
                    viewModelHasThumbnail = viewModel.hasThumbnail();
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
        // Title and domain count as present only when neither null nor empty, because
        // TextUtils.isEmpty treats both alike. The description flag is already negated.
        if ((dirtyFlags & 0x6L) != 0) {

            // The container's visibility follows hasThumbnail(), separately from the thumbnail
            // object handed to loadImage.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView1, viewModelHasThumbnail);
            com.navercorp.fennonia.core.utils.BindingAdapters.loadImageWithCallback(this.mboundView2, viewModelThumbnail, viewModel);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView3, viewModelShowIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTitle);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView4, !viewModelTitleBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelDescription);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView5, viewModelDescriptionBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelDomain);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView6, !viewModelDomainBoolean);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // mboundView7's background is what marks the card as focused.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, viewModelShowFocusedLayerViewBg);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
