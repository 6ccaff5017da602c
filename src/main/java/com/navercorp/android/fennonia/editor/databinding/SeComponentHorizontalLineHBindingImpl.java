/*
 * Keeps layout se_component_horizontal_line_h in step with an SEEditorHorizontalLineViewModel. The
 * Boolean from getShowFocusedLayer chooses a selected or transparent border drawable for the line
 * view, and the Integer from getAlignment sets the gravity of the gravity layout. Every input
 * change ORs a bit into mDirtyFlags and requests a rebind. executeBindings takes and clears the
 * bits under the lock, re-registers the observers it needs, and writes only the views whose masks
 * the bits hit.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class SeComponentHorizontalLineHBindingImpl extends SeComponentHorizontalLineHBinding  {

    /**
     * Null because the layout includes no sub-layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The id-mapped view fills slot 3 and becomes seHorizontalLineImage in the base class.
        sViewsWithIds.put(R.id.se_horizontal_line_image, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout containerLayout;
    @NonNull
    private final android.widget.RelativeLayout gravityLayout;
    @NonNull
    private final android.view.View lineView;

    /**
     * mapBindings returns 4 views, which the private constructor casts into fields.
     */
    public SeComponentHorizontalLineHBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeComponentHorizontalLineHBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields, for LiveData slots 0 and 1.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[3]
            );
        this.containerLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the locating tag once the view is captured.
        this.containerLayout.setTag(null);
        this.gravityLayout = (android.widget.RelativeLayout) bindings[1];
        this.gravityLayout.setTag(null);
        this.lineView = (android.view.View) bindings[2];
        this.lineView.setTag(null);
        // Lets later lookups on root return this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 hits both masks 0xd and 0xe, so a full recompute follows.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit remains set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.viewModel is rejected with false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 triggers both branches, so a replaced or cleared model refreshes border and
            // gravity.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observer slot: 0 for focus, 1 for alignment, anything else false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelGravity((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // A BR._all update from LiveData sets 0x1 and returns true so the base class schedules a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGravity(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGravity, int fieldId) {
        // A BR._all update on slot 1 sets 0x2 the same way.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot-and-clear is atomic, so concurrent updates are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelShowFocusedLayerBorderDrawable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean viewModelShowFocusedLayerGetValue = false;
        int viewModelGravity = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGravity1 = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Runs for bits 0x1, 0x4 or 0x8. For example, setViewModel sets 0x4, and 0x4 & 0xd =
            // 0x4, so the border is recomputed.
            if ((dirtyFlags & 0xdL) != 0) {

                // Without a model, safeUnbox(null) gives false and the transparent drawable is
                // chosen.
                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Moves the slot-0 observer to whatever LiveData is current, or clears it for
                // null.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                // read viewModel.showFocusedLayer.getValue()
                viewModelShowFocusedLayerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelShowFocusedLayerGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // focused border when the layer is shown, transparent border otherwise
                viewModelShowFocusedLayerBorderDrawable = ((viewModelShowFocusedLayerGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(lineView.getContext(), R.drawable.se_selected_component_border_line)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(lineView.getContext(), R.drawable.se_transparent_border_line)));
            }
            // Runs for bits 0x2, 0x4 or 0x8.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.gravity
                    viewModelGravity1 = viewModel.getAlignment();
                }
                // The slot-1 observer reports alignment changes back through onFieldChange.
                updateLiveDataRegistration(1, viewModelGravity1);


                // read viewModel.gravity.get()
                viewModelGravity = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGravity1 != null ? viewModelGravity1.getValue() : null);
            }
        }

        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Skipped when only the focus bit changed.
            this.gravityLayout.setGravity(viewModelGravity);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the drawable chosen above under this same mask.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.lineView, viewModelShowFocusedLayerBorderDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel.gravity
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.showFocusedLayer.getValue() is false
        flag 5 (0x20L): viewModel.showFocusedLayer.getValue() is true
    flag mapping end*/
}
