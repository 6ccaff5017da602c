/*
 * Binds an SEMaterialTagNewsViewModel to a ConstraintLayout that holds a focus view and an
 * included MaterialNewsBaseBinding named content. Three events set a bit in dirtyFlags and request
 * a rebind: setViewModel (0x4), a change in the view model's focused ObservableBoolean (0x2) and
 * invalidateAll (0x8); 0x1 marks a content change. executeBindings consumes the bits in a single
 * pass. Thumbnail, wide-thumbnail flag, description and title go to content, focused drives
 * focusView, and the office name color and title line limit are read from resources on full
 * invalidation.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.imagetag.search.material.SEMaterialTagNewsViewModel;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.databinding.MaterialNewsBaseBinding;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeImageTagMaterialNewsBindingImpl extends SeImageTagMaterialNewsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots: 0 is the root container, 1 the focus view and 2 the included material_news_base
        // layout inside slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"material_news_base"}, new int[]{2}, new int[]{R.layout.material_news_base});
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    @NonNull
    private final android.view.View focusView;

    // dirty flag
    private long dirtyFlags = -1L;

    public SeImageTagMaterialNewsBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SeImageTagMaterialNewsBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Two local fields: 0 is content and 1 is focused, as handled in onFieldChange.
        super(bindingComponent, root, 2,
                (MaterialNewsBaseBinding) bindings[2]);
        // Makes this binding the parent of content, so the included layout is rebound through it.
        this.setContainedBinding(this.content);
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tags so these views are not matched as binding slots again.
        this.containerLayout.setTag(null);
        this.focusView = (android.view.View) bindings[1];
        this.focusView.setTag(null);
        setRootTag(root);
        // Starts with only bit 0x8 set, so the first pass sets every value, including both
        // resource values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 passes all three masks in executeBindings, so assigning it still redoes every
            // step.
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
        // Pending work in the included layout also counts.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, and a value of another type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SEMaterialTagNewsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeContent((MaterialNewsBaseBinding) object, fieldId);
            case 1:
                return onChangeViewModelFocused((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(MaterialNewsBaseBinding ContentItemBaseBinding, int fieldId) {
        // No step in executeBindings tests bit 0x1; it only keeps hasPendingBindings true.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFocused(ObservableBoolean ViewModelFocused, int fieldId) {
        // Bit 0x2 refreshes only focusView, because it is outside the 0xc mask.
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
        // Passes the same lifecycle owner to the included layout.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so changes that arrive during the pass
        // schedule a new pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelDescription = null;
        androidx.databinding.ObservableBoolean viewModelFocused = null;
        java.lang.String viewModelThumbnailPath = null;
        boolean viewModelWideThumbnail = false;
        com.navercorp.android.fennonia.editor.imagetag.search.material.SEMaterialTagNewsViewModel viewModel = this.mViewModel;
        java.lang.String viewModelTitle = null;
        boolean viewModelFocusedGet = false;
        int integerTagTitleLinesViewRes18 = 0;
        int colorTagNewsOfficeNameViewRes17 = 0;

        // Example: after invalidateAll the flags are 0x8, which passes 0xe, 0xc and 0x8, so every
        // block below runs.
        if ((dirtyFlags & 0xe) != 0) {

                // With a null view model the strings stay null and wideThumbnail stays false,
                // which clears content.
                if ((dirtyFlags & 0xc) != 0 && viewModel != null) {
                    // read viewModel.thumbnailPath
                    viewModelThumbnailPath = viewModel.getThumbnailPath();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.wideThumbnail
                    viewModelWideThumbnail = viewModel.isWideThumbnail();
                }

                // read viewModel.focused
                viewModelFocused = (viewModel != null) ? viewModel.getFocused() : null;
                // Tracks the current focused observable as local id 1; null removes the previous
                // registration.
                updateRegistration(1, viewModelFocused);


                if (viewModelFocused != null) {
                    // read viewModel.focused.get()
                    viewModelFocusedGet = viewModelFocused.get();
                }
        }
        // Text setters run only when the values were actually read above.
        if ((dirtyFlags & 0xc) != 0) {

                this.content.setImagePath(viewModelThumbnailPath);
                // The view model's wideThumbnail flag is passed on as the big-image flag, and
                // description as the office name.
                this.content.setIsBigImage(viewModelWideThumbnail);
                this.content.setOfficeName(viewModelDescription);
                this.content.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x8) != 0) {

                // Both resources are read only on full invalidation, because they do not change
                // between passes.
                colorTagNewsOfficeNameViewRes17 = getColorFromResource(getRoot(), com.navercorp.android.fennonia.editor.R.color.se_image_tag_news_office_name);
                integerTagTitleLinesViewRes18 = getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.tag_title_lines);
                this.content.setOfficeNameColor(colorTagNewsOfficeNameViewRes17);
                this.content.setTitleMaxLines(integerTagTitleLinesViewRes18);
        }
        if ((dirtyFlags & 0xe) != 0) {

            // Becomes false when the view model or focused is null.
            BindingAdapters.bindVisibility(this.focusView, viewModelFocusedGet);
        }
        // Applies the included layout's bindings after its values were set.
        executeBindingsOn(content);
    }

    @Override

    public void setViewModel(@Nullable SEMaterialTagNewsViewModel ViewModel) {
        // Stores the model, marks bit 0x4, notifies BR.viewModel listeners and schedules a rebind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
