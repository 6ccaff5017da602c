/*
 * Concrete binding for a webtoon component layout whose only bound expression is the visibility of
 * one plain View, driven by the view model's focused-layer LiveData. Setting the view model, or a
 * change in that LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * snapshots and clears the bits, re-reads the LiveData, re-registers it as local field 0 and
 * applies bindVisibility.
 */
package editor.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentWebtoonBinding extends WebtoonBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 8 are found by view id. Slots 0 and 1, the wrapper root and mboundView1, are
        // found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.list, 2);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.page_indicator, 3);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.current_page, 4);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.page_divider, 5);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.total_page, 6);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.slider_container, 7);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.slider, 8);
    }
    // views
    @NonNull
    public final android.view.View mboundView1;
    // dirty flag
    public long mDirtyFlags = -1L;

    public SeComponentWebtoonBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a nine-element array, one entry for each slot up to the highest, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public SeComponentWebtoonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields. The view arguments follow the superclass
        // parameter order rather than slot order: slot 4 comes first and the root in slot 0 comes
        // last.
        super(bindingComponent, root, 1
            , (com.navercorp.fennonia.core.view.SETextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.slider.Slider) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
                this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.wrapper.setTag(null);
        setRootTag(root);
        // Starts with bit 0x4 set, replacing the initial -1, so the first pass binds the
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment drops other pending bits, since 0x4 already satisfies the 0x7
                // mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included layouts, so only this binding's own bits are checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                boolean variableSet = true;
        // Only KEY_MEDIA_NEXT is accepted, and its value is cast to SEEditorWebtoonViewModel;
        // other ids return false.
        if (com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel) variable);
        }
        else {
            variableSet = false;
                }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
                // Bit 0x2 falls under the 0x7 mask, so a new view model always re-reads the
                // LiveData.
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVisibilityChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onVisibilityChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only fieldId KEY_UNKNOWN sets bit 0x1; other ids are ignored and report false.
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read through the SEBaseViewModel type, which is enough for
        // getShowFocusedLayer.
        com.navercorp.fennonia.core.viewmodel.SEBaseViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelVisibilityGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVisibility = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getShowFocusedLayer()
                    viewModelVisibility = viewModel.getShowFocusedLayer();
                }
                // Passing null drops any earlier observer under id 0; otherwise value changes
                // return through onFieldChange.
                updateLiveDataRegistration(0, viewModelVisibility);


                // Example: a null view model, a null LiveData or a null value all end as false, so
                // mboundView1 gets bindVisibility with false.
                if (viewModelVisibility != null) {
                    // read viewModel.getShowFocusedLayer().getValue()
                    viewModelVisibilityGetValue = viewModelVisibility.getValue();
                }


                // read safeUnbox(viewModel.getShowFocusedLayer().getValue())
                viewModelVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibilityGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView1, viewModelVisibilityGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): showFocusedLayer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
