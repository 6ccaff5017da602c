/*
 * Binds a webtoon editor view model to a pager layout of a list, page-indicator texts and a
 * slider, but drives only one value: the view model's focused-layer LiveData sets the toolbar
 * layer's visibility. setViewModel and the LiveData callback OR bits into mDirtyFlags and request
 * a rebind. executeBindings then reads the value, re-registers the observer and passes the result
 * to BindingAdapters.bindVisibility; the other views are only located and handed to the
 * superclass.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.slider.Slider;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

public class WebtoonPagerBinding extends WebtoonComponentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Seven views are found by id alone and stored in slots 2 to 8; slots 0 and 1 are tagged
        // views, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.list, 2);
        sViewsWithIds.put(EditorResources.EditorIds.page_indicator, 3);
        sViewsWithIds.put(EditorResources.EditorIds.current_page, 4);
        sViewsWithIds.put(EditorResources.EditorIds.page_divider, 5);
        sViewsWithIds.put(EditorResources.EditorIds.total_page, 6);
        sViewsWithIds.put(EditorResources.EditorIds.slider_container, 7);
        sViewsWithIds.put(EditorResources.EditorIds.slider, 8);
    }

    /**
     * Bits: 0x1 focused-layer LiveData, 0x2 view model, 0x4 full invalidation; mask 0x7 covers all
     * three, so any of them rewrites the toolbar visibility.
     */
    public long mDirtyFlags = -1L;

    public WebtoonPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public WebtoonPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, slot 0, for the focused-layer LiveData.
        super(bindingComponent, root, 1
            , (SETextView) bindings[4]
            , (FrameLayout) bindings[1]
            , (RecyclerView) bindings[2]
            , (SETextView) bindings[5]
            , (ConstraintLayout) bindings[3]
            , (Slider) bindings[8]
            , (ConstraintLayout) bindings[7]
            , (SETextView) bindings[6]
            , (ConstraintLayout) bindings[0]
            );
        this.toolbarLayer.setTag(null);
        this.wrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other variable id is rejected with false.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEEditorWebtoonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorWebtoonViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x7, so a new view model re-reads and re-registers the
            // focused-layer LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeShowFocusedLayer((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowFocusedLayer(LiveData<Boolean> ShowFocusedLayer, int fieldId) {
        // Only the KEY_UNKNOWN field id sets bit 0x1; any other id reports no change.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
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
        boolean viewModelShowFocusedLayerGetValueUnboxViewModelShowFocusedLayerGetValue = false;

        // Flags are taken and cleared together, so changes during this pass set bits for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read through the base view model type, whose getShowFocusedLayer supplies
        // the value.
        SEBaseViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel != null ? viewModel.getShowFocusedLayer() : null
            LiveData<Boolean> viewModelShowFocusedLayer = (viewModel != null) ? viewModel.getShowFocusedLayer() : null;

            // Re-registers slot 0 on the current LiveData, so a new view model's LiveData replaces
            // the old observer.
            updateLiveDataRegistration(0, viewModelShowFocusedLayer);

            // read viewModel.getShowFocusedLayer().getValue()
            Boolean viewModelShowFocusedLayerGetValue = null;
            // A null view model, a null LiveData or an unset value all unbox to false.
            if (viewModelShowFocusedLayer != null) {
                viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
            }

            // read safeUnbox(viewModel.getShowFocusedLayer().getValue())
            viewModelShowFocusedLayerGetValueUnboxViewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // The flag goes to bindVisibility on every pass that has any bit set; with no view
            // model it receives false.
            BindingAdapters.bindVisibility(this.toolbarLayer, viewModelShowFocusedLayerGetValueUnboxViewModelShowFocusedLayerGetValue);
        }
    }
}
