package com.navercorp.android.fennonia.editor.databinding;

import android.text.TextUtils;
import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the image variant of the OG link layout to an SEEditorOGLinkViewModel. Dirty bits: 0x1
 * means the showFocusedLayer LiveData changed, 0x2 means the view model was replaced, and 0x4
 * means everything was invalidated.
 */
public class SeCtComponentOglinkImageLightThemeBindingImpl extends SeCtComponentOglinkImageLightThemeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The divider carries an id but no binding expression, so it is mapped to slot 7 by id.
        // The other views are located through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeCtComponentOglinkImageLightThemeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, covering indices 0 to 7. It must exceed the highest index read
        // below, which is bindings[7].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SeCtComponentOglinkImageLightThemeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields: the one LiveData, registered under id 0. Arguments
        // follow the superclass parameter order, not slot order; for example, title is bindings[1]
        // but comes last.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Mapping relied on these tags, so they are cleared once each view is held in a field.
        this.description.setTag(null);
        this.domain.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.image.setTag(null);
        this.imageIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        // Ties the root view back to this binding, so a later bind on the same root can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x4 falls inside both masks 0x7 and 0x6, so on its
                // own it reruns every branch of executeBindings.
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
        // Only the viewModel variable exists here. Any other id returns false and changes nothing.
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
            // The new view model may expose a different LiveData, so 0x2 also reruns the LiveData
            // registration inside the 0x7 branch.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The rebind is deferred, so several setter calls before the next pass collapse into a
        // single executeBindings.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the id passed to updateLiveDataRegistration below.
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // LiveData reports with BR._all. Any other field id returns false and leaves the flags
        // untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Only 0x1 is set, so the next pass refreshes the toolbar visibility (mask
                    // 0x7) and skips text and image (mask 0x6).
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
            // Flags are read and cleared under the lock. A change that lands mid-pass sets a fresh
            // bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDomain = null;
        boolean hasDescription = false;
        boolean showDomain = false;
        com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent viewModelThumbnail = null;
        boolean viewModelShowIcon = false;
        java.lang.String viewModelDescription = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<Boolean> viewModelShowFocusedLayer = null;
        java.lang.String viewModelTitle = null;
        boolean hasTitle = false;
        boolean showFocusedLayer = false;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {

                    // With no view model, every string stays null. TextUtils.isEmpty(null) is
                    // true, so title, description and domain are hidden and the icon flag is
                    // false.
                    if (viewModel != null) {
                        // read viewModel.domain
                        viewModelDomain = viewModel.getDomain();
                        // read viewModel.showIcon
                        viewModelShowIcon = viewModel.getShowIcon();
                        // read viewModel.thumbnail
                        viewModelThumbnail = viewModel.getThumbnail();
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

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // The current LiveData is always re-registered under id 0, so a replaced view
                // model stops notifying through its old LiveData. A null here leaves nothing
                // observed.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
            showFocusedLayer = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
        }
        // Text, image and icon are touched only on a view-model swap or a full invalidate, never
        // on a showFocusedLayer change alone.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelDescription);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.description, hasDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.domain, viewModelDomain);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.domain, showDomain);
            // The view model is passed as well as the thumbnail. Both are null when no view model
            // is set.
            com.navercorp.fennonia.core.utils.BindingAdapters.loadImageWithCallback(this.image, viewModelThumbnail, viewModel);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.imageIcon, viewModelShowIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.title, hasTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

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
