/*
 * Implements the table binding by mapping seven views from the layout and pushing view-model state
 * into them whenever dirty flags show a change. Setting the model, a change in its
 * showFocusedLayer LiveData, or a change in the ObservableBoolean from getEnabled each sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * recomputes only the outputs they affect. Those outputs are the visibility of an inner layout,
 * the border drawable of an overlay view, and a scroll listener that forwards horizontal scrolls
 * to the model's logScrollOnce.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentTableBindingImpl extends SeComponentTableBinding implements com.navercorp.android.fennonia.editor.generated.callback.ScrollListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views with ids to fixed slots in the bindings array; mapBindings fills the
        // remaining slots 0 to 3 from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.table_container, 4);
        sViewsWithIds.put(R.id.too_many_cell, 5);
        sViewsWithIds.put(R.id.table_error, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    // variables
    @Nullable
    private final com.navercorp.fennonia.core.view.SEHorizontalScrollView.OnHorizontalScrollListener mCallback83;

    public SeComponentTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the highest index used below, 6, plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SeComponentTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 watches the showFocusedLayer LiveData and slot 1 the
        // ObservableBoolean from getEnabled, matching the ids switched on in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[4]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[6]
            , (com.navercorp.fennonia.core.view.SEHorizontalScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once mapping has located each bound view, its tag is reset to null.
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.tableScrollview.setTag(null);
        // Tagging the root links it to this binding, so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback83 = new com.navercorp.android.fennonia.editor.generated.callback.ScrollListener(this, 1);
        // Bit 0x8 forces every output, including the scroll listener, to be bound on the first
        // pass.
        invalidateAll();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs because 0x8 already falls inside every mask tested
                // in executeBindings, so earlier bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x8 from a fresh invalidation, means executeBindings still
            // has work.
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
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorTableViewModel) variable);
        }
        else {
            // Unknown ids report false, so the caller knows this binding does not hold that
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorTableViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies inside both the 0xe and 0xf masks, so a new model refreshes visibility and
            // border but not the scroll listener, which only 0x8 rebinds.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTableVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only whole-object notifications mark the field dirty; returning true lets the base class
        // schedule the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTableVisible(androidx.databinding.ObservableBoolean ViewModelTableVisible, int fieldId) {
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
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change arriving mid-pass sets fresh
            // bits that the next pass applies.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTableViewModel viewModel = mViewModel;
        boolean showSelectedBorder = false;
        androidx.databinding.ObservableBoolean viewModelTableVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer = false;
        boolean viewModelTableVisibleGet = false;
        boolean notViewModelTableVisibleGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        Drawable mboundView3Background = null;

        if ((dirtyFlags & 0xfL) != 0) {

                    // read viewModel != null ? viewModel.showFocusedLayer : null
                    viewModelShowFocusedLayer = ((viewModel) != (null)) ? viewModel.getShowFocusedLayer() : null;
                // Registration moves the LiveData observer to the current model's object, or drops
                // it when the model is null.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);
                    // read viewModel.showFocusedLayer != null ? viewModel.showFocusedLayer.getValue() : null
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer = androidx.databinding.ViewDataBinding.safeUnbox((viewModelShowFocusedLayer) != (null) ? viewModelShowFocusedLayer.getValue() : null);

                // safeUnbox turns a missing model, LiveData or value into false. 0x80 records a
                // true result so the enabled flag is read below even when its own bits are clear.
                if((dirtyFlags & 0xfL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

            // The enabled flag is read here only when the model or that flag changed; a change
            // with 0x1 alone skips this block.
            if ((dirtyFlags & 0xeL) != 0) {
                    // read viewModel.tableVisible
                    viewModelTableVisible = ((viewModel) != (null)) ? viewModel.getEnabled() : null;
                updateRegistration(1, viewModelTableVisible);
                if (viewModelTableVisible != null) {
                    viewModelTableVisibleGet = viewModelTableVisible.get();
                }
                    // read !viewModel.tableVisible.get()
                    notViewModelTableVisibleGet = !viewModelTableVisibleGet;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

                // Reached only while the focused layer shows, because the border then depends on
                // the enabled flag. For example, with only 0x1 dirty the flag has not been read
                // yet. When the layer is hidden the border is transparent anyway, so this read is
                // skipped.
                if (viewModel != null) {
                    viewModelTableVisible = viewModel.getEnabled();
                }
                updateRegistration(1, viewModelTableVisible);
                if (viewModelTableVisible != null) {
                    viewModelTableVisibleGet = viewModelTableVisible.get();
                }
                notViewModelTableVisibleGet = !viewModelTableVisibleGet;
        }

        if ((dirtyFlags & 0xfL) != 0) {

                // the border is selected only while the focused layer shows and the table is hidden
                showSelectedBorder = androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer ? notViewModelTableVisibleGet : false;
            if((dirtyFlags & 0xfL) != 0) {
                if(showSelectedBorder) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Example: focused layer true with getEnabled false gives the selected border,
                // while focused false or enabled true gives the transparent one.
                mboundView3Background = showSelectedBorder ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.se_selected_component_border_line) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.se_transparent_border_line);
        }

        if ((dirtyFlags & 0xeL) != 0) {

            // The inner layout gets the negated enabled flag, so a disabled or missing model (both
            // read as not enabled) passes true.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView2, notViewModelTableVisibleGet);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, mboundView3Background);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Bound only under 0x8 because mCallback83 is final and the same object on every pass.
            com.navercorp.fennonia.core.viewholder.SETableViewHolderKt.setOnTableScrolled(this.tableScrollview, mCallback83);
        }
    }

    @Override
    public final void _internalCallbackOnScrolled(int sourceId , int x, int y) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTableViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read once into a local, so a concurrent setViewModel cannot swap it between
        // the check and the call. With no model the scroll is dropped, and the offsets are never
        // passed on.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.logScrollOnce();
        }
    }

}
