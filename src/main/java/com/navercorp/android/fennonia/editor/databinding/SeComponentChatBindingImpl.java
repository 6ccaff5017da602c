/*
 * Binds a chat component made of a messages RecyclerView and a border view whose background
 * follows the view model's focus LiveData. The view model setter and the LiveData callback set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears the bits. Because all
 * three stored bits share the 0x7 mask, any one of them makes it re-read the focus value and reset
 * the border. The list is only handed to the base class here; nothing is bound to it.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

public class SeComponentChatBindingImpl extends SeComponentChatBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // messages maps to slot 2; slots 0 and 1 (the root and the border view) are filled without
        // this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.messages, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;

    public SeComponentChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots in total.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeComponentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, for the focus LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside mask 0x7, so the first pass and every full invalidate reset
                // the border.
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
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel) variable);
        }
        else {
            // Unknown variable ids change nothing and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch the new view model's LiveData and move slot 0 to
            // it.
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
        // Only a whole-object notification (BR._all) sets bit 0x1; any other field id is reported
        // as no change.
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
            // Copying and clearing under the lock keeps bits that arrive during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel viewModel = mViewModel;
        boolean viewModelShowFocusedLayerBoxViewModelShowFocusedLayerGetValue = false;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        android.graphics.drawable.Drawable viewModelShowFocusedLayerOnMboundView1AndroidDrawableSeSelectedComponentBorderLineMboundView1AndroidDrawableSeTransparentBorderLine = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // Re-registering slot 0 on each pass makes the listener follow a swapped view
                    // model's LiveData.
                    updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                    if (viewModelShowFocusedLayer != null) {
                        // read viewModel.showFocusedLayer.getValue()
                        viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                    }


                    // read safeUnbox(viewModel.showFocusedLayer.getValue())
                    viewModelShowFocusedLayerBoxViewModelShowFocusedLayerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
                // safeUnbox turns a null value into false, which selects the transparent border.
                // For example, true sets local bit 0x10 and selects
                // se_selected_component_border_line. Bits 0x8 and 0x10 are never stored in
                // mDirtyFlags.
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelShowFocusedLayerBoxViewModelShowFocusedLayerGetValue) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // read safeUnbox(viewModel.showFocusedLayer.getValue()) ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                    viewModelShowFocusedLayerOnMboundView1AndroidDrawableSeSelectedComponentBorderLineMboundView1AndroidDrawableSeTransparentBorderLine = (viewModelShowFocusedLayerBoxViewModelShowFocusedLayerGetValue) ? AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.se_selected_component_border_line) : AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.se_transparent_border_line);
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // The border view's background is the drawable chosen from the focus value.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, viewModelShowFocusedLayerOnMboundView1AndroidDrawableSeSelectedComponentBorderLineMboundView1AndroidDrawableSeTransparentBorderLine);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): !viewModel.showFocusedLayer
        flag 4 (0x10L): viewModel.showFocusedLayer
    flag mapping end*/
}
