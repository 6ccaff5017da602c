/*
 * Binds one web category item view to an ImageTagWebCategoryViewModel. It sets the title and
 * description text, the thumbnail, click listeners, and the visibility of the preview, delete and
 * modify buttons and of mboundView8. Setting the model, or a change in the model's observable
 * focused flag, sets bits in mDirtyFlags and leads to a rebind. executeBindings takes a snapshot
 * of those bits, clears them, and writes only the views the bits cover. The focused flag gates the
 * delete and modify buttons: each is shown only when the item is focused and its listener is
 * non-null. mDirtyFlags is the only shared state and is always accessed under synchronized(this).
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.web.ImageTagWebCategoryViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeImageTagWebItemBindingImpl extends SeImageTagWebItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Set to null because this layout includes no other layouts.
        sIncludes = null;
        // Views that have an ID but no binding expression are found by ID and placed in slots 9
        // and 10 of the bindings array. The bound views fill slots 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_image_loading, 9);
        sViewsWithIds.put(R.id.button_container, 10);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final View mboundView8;

    public SeImageTagWebItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an 11-slot array, one slot per
        // view from 0 to 10, which the private constructor indexes by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SeImageTagWebItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count and matches onFieldChange's single case. The slot order
        // must match the superclass parameters: 10 is the button container, 7 delete, 4
        // description, 6 modify, 5 preview, 2 thumbnail, 3 title and 9 the loading text.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageButton) bindings[7]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[9]
            );
        // The bound views carried tags that mapBindings used to find them. These tags are reset to
        // null once the references are held.
        this.deleteBtn.setTag(null);
        this.descriptionText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.modifyBtn.setTag(null);
        this.previewBtn.setTag(null);
        this.thumbnail.setTag(null);
        this.titleText.setTag(null);
        // Tags the root so a later bind on the same view can find this binding.
        setRootTag(root);
        // Sets the full-rebind bit 0x4, so the first executeBindings writes every view even if no
        // model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone passes every 0x7 and 0x6 test in
                // executeBindings. Any bits set earlier make no difference.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed. The check runs under the same lock
            // that writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel ID is accepted. Any other ID returns false, telling the caller the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if the object is not an
            // ImageTagWebCategoryViewModel; a null value simply clears the model.
            setViewModel((ImageTagWebCategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ImageTagWebCategoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 means the model object itself changed, which makes executeBindings re-read
            // every model property, not only focused.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of the @Bindable viewModel property.
        notifyPropertyChanged(BR.viewModel);
        // Schedules a binding pass, so several setters called in a row can share one
        // executeBindings.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the focused ObservableBoolean registered through updateRegistration(0,
        // ...) in executeBindings. Any other local field returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.databinding.ObservableBoolean ViewModelFocused, int fieldId) {
        // A change reported as BR._all sets bit 0x1 and returns true, which asks for a rebind. Any
        // other field ID returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 passes the 0x7 tests but not the 0x6 tests. A focus toggle therefore
                    // re-reads focused and updates the button visibility without rewriting text,
                    // the thumbnail or listeners.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives while the views
        // are being written then sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        com.navercorp.android.fennonia.editor.imagetag.search.web.ImageTagWebCategoryViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelDeleteClick = null;
        boolean viewModelFocusedGet = false;
        boolean viewModelPreviewClickJavaLangObjectNullViewVISIBLEViewGONE = false;
        boolean viewModelModifyClickNotNull = false;
        boolean viewModelDeleteClickNotNull = false;
        boolean deleteBtnVisible = false;
        boolean modifyBtnVisible = false;
        android.view.View.OnClickListener viewModelModifyClick = null;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelThumbnail = null;
        boolean viewModelDescriptionViewVISIBLEBooleanFalse = false;
        android.view.View.OnClickListener viewModelItemClick = null;
        android.view.View.OnClickListener viewModelPreviewClick = null;
        androidx.databinding.ObservableBoolean viewModelFocused = null;

        // Entered for a focus change (0x1), a model change (0x2) or a full rebind (0x4).
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.focused
                    viewModelFocused = viewModel.getFocused();
                }
                // Observes whatever focused object the current model returns, so its later changes
                // reach onFieldChange as local field 0.
                updateRegistration(0, viewModelFocused);


                // A null model or a null focused object leaves viewModelFocusedGet false, which
                // hides delete, modify and mboundView8.
                if (viewModelFocused != null) {
                    // read viewModel.focused.get()
                    viewModelFocusedGet = viewModelFocused.get();
                }
                // a focused item reads its delete and modify listeners below
                if(viewModelFocusedGet) {
                        // The local bits 0x10 and 0x40 ask for DeleteClick and ModifyClick to be
                        // read below. When the item is unfocused, 0x8 and 0x20 are set instead. No
                        // later test in this method checks those two bits, so the listener null
                        // checks are skipped.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                // Text, thumbnail and listeners are read only when the model changed or a full
                // rebind is pending. A focus-only pass (0x1) skips both this read and the writes
                // at the 0x6 block further down.
                if ((dirtyFlags & 0x6L) != 0) {


                        // With a null model, every value read here stays null. The description is
                        // then empty and hidden, the preview is hidden because its listener is
                        // null, listeners are cleared and both texts are set to null.
                        if (viewModel != null) {
                            // read viewModel.ItemClick
                            viewModelItemClick = viewModel.getItemClick();
                            // read viewModel.ModifyClick
                            viewModelModifyClick = viewModel.getModifyClick();
                            // read viewModel.thumbnail
                            viewModelThumbnail = viewModel.getThumbnail();
                            // read viewModel.DeleteClick
                            viewModelDeleteClick = viewModel.getDeleteClick();
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                            // read viewModel.description
                            viewModelDescription = viewModel.getDescription();
                            // read viewModel.PreviewClick
                            viewModelPreviewClick = viewModel.getPreviewClick();
                        }
                    // read TextUtils.isEmpty(viewModel.description)
                    boolean viewModelDescriptionViewVISIBLEBooleanFalseJavaLangString = TextUtils.isEmpty(viewModelDescription);
                    // read !(TextUtils.isEmpty(viewModel.description))
                    viewModelDescriptionViewVISIBLEBooleanFalse = !(viewModelDescriptionViewVISIBLEBooleanFalseJavaLangString);
                    // read viewModel.PreviewClick == null
                    boolean viewModelPreviewClickJavaLangObjectNull = (viewModelPreviewClick) == (null);
                    // read !(viewModel.PreviewClick == null)
                    viewModelPreviewClickJavaLangObjectNullViewVISIBLEViewGONE = !(viewModelPreviewClickJavaLangObjectNull);
                }
        }
        // Reached only when focused is true. ModifyClick is read again here because a focus-only
        // pass skipped the 0x6 block, yet the null check is still needed.
        if ((dirtyFlags & 0x40L) != 0) {

                if (viewModel != null) {
                    // read viewModel.ModifyClick
                    viewModelModifyClick = viewModel.getModifyClick();
                }


                // read viewModel.ModifyClick != null
                viewModelModifyClickNotNull = (viewModelModifyClick) != (null);
        }
        // Same as the ModifyClick read above, for DeleteClick. This value feeds only
        // deleteBtnVisible; the listener itself is written only in the 0x6 block.
        if ((dirtyFlags & 0x10L) != 0) {

                if (viewModel != null) {
                    // read viewModel.DeleteClick
                    viewModelDeleteClick = viewModel.getDeleteClick();
                }


                // read viewModel.DeleteClick != null
                viewModelDeleteClickNotNull = (viewModelDeleteClick) != (null);
        }
        // Example: focused true, DeleteClick set and ModifyClick null gives delete visible and
        // modify hidden. Focused false hides both, whatever the listeners are.
        if ((dirtyFlags & 0x7L) != 0) {



                // read viewModel.focused ? (viewModel.DeleteClick != null) : false
                deleteBtnVisible = ((viewModelFocusedGet) ? (viewModelDeleteClickNotNull) : (false));
                // read viewModel.focused ? (viewModel.ModifyClick != null) : false
                modifyBtnVisible = ((viewModelFocusedGet) ? (viewModelModifyClickNotNull) : (false));
        }
        // Runs after a model change or a full rebind, and writes the values gathered in the 0x6
        // read block.
        if ((dirtyFlags & 0x6L) != 0) {

            this.deleteBtn.setOnClickListener(viewModelDeleteClick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelDescription);
            BindingAdapters.bindVisibility(this.descriptionText, viewModelDescriptionViewVISIBLEBooleanFalse);
            // mboundView1 is the item's clickable body. It takes ItemClick, separate from the
            // three button listeners.
            this.mboundView1.setOnClickListener(viewModelItemClick);
            this.modifyBtn.setOnClickListener(viewModelModifyClick);
            this.previewBtn.setOnClickListener(viewModelPreviewClick);
            BindingAdapters.bindVisibility(this.previewBtn, viewModelPreviewClickJavaLangObjectNullViewVISIBLEViewGONE);
            // txtImageLoading has no expression of its own; it reaches this adapter only as an
            // extra argument next to the thumbnail string.
            com.navercorp.fennonia.core.utils.BindingAdapters.loadMaterialImage(this.thumbnail, viewModelThumbnail, this.txtImageLoading);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        // Runs on focus changes as well, so toggling focused shows or hides delete, modify and
        // mboundView8 without rewriting anything else.
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.bindVisibility(this.deleteBtn, deleteBtnVisible);
            // mboundView8 follows focused directly and does not depend on any listener.
            BindingAdapters.bindVisibility(this.mboundView8, viewModelFocusedGet);
            BindingAdapters.bindVisibility(this.modifyBtn, modifyBtnVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.focused
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.focused is false
        flag 4 (0x10L): viewModel.focused is true, reads viewModel.DeleteClick
        flag 5 (0x20L): viewModel.focused is false
        flag 6 (0x40L): viewModel.focused is true, reads viewModel.ModifyClick
    flag mapping end*/
}
