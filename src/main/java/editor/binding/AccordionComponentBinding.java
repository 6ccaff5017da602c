/*
 * Colours the three separator views of an accordion layout according to the view model's focus
 * state. It uses one colour resource when the focus StateFlow holds true and another when it holds
 * false or null. setViewModel and flow emissions set dirty bits under the object lock and request
 * a rebind. executeBindings takes a snapshot of those bits and clears them, re-registers
 * observation of the current flow, reads its value and applies the backgrounds. The constructor
 * must end with invalidateAll so that the first pass covers every view.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel;
import com.navercorp.fennonia.core.ResourceIds;

import kotlinx.coroutines.flow.StateFlow;

public class AccordionComponentBinding extends AccordionCloseBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    public static final IncludedLayouts sIncludes = null;

    /**
     * Tells mapBindings which id-only views to collect: the separator id goes into slot 4 of the
     * bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(EditorResources.EditorIds.separator, 4);
    }
    @NonNull
    public final ConstraintLayout rLayoutBinding;

    /**
     * Dirty bits: 0x1 means the selected flow emitted, 0x2 means a new view model was set, and 0x4
     * means invalidate everything. The all-ones start value is replaced with 0x4 by the
     * constructor's invalidateAll.
     */
    public long rDirtyFlags = ~0L;

    public AccordionComponentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for five slots, indices 0 to 4, which the other constructor reads by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public AccordionComponentBinding(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the observed focus flow. Slots 1, 3, 4
        // and 2 are handed to the superclass in that order.
        super(bindingComponent, root, 1
                , (View) bindings[1]
                , (View) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (View) bindings[2]
        );
        // Clears the tag that marked the view during mapping, so tags set later by other code are
        // not confused with binding markers.
        bottomSeparator.setTag(null);
        endSeparator.setTag(null);
        rLayoutBinding = (ConstraintLayout) bindings[0];
        rLayoutBinding.setTag(null);
        startSeparator.setTag(null);
        // Links the root view to this binding.
        setRootTag(root);
        // Schedules the first full bind. Without it the separators keep their layout colours until
        // some variable changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because a full rebind covers any bits already pending.
            rDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any change until the next executeBindings clears the bits.
            if (rDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only this variable id. Any other id returns false so the caller knows it was not
        // handled, and a wrong value type fails at the cast.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEEditorAccordionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorAccordionViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            rDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only observed field, matching the local field count of 1 passed to the
        // superclass.
        switch (localFieldId) {
            case 0 :
                return handleSelectedChange((kotlinx.coroutines.flow.StateFlow<Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean handleSelectedChange(kotlinx.coroutines.flow.StateFlow<Boolean> viewModelSelected, int fieldId) {
        // Reacts only to the all-properties id: it marks bit 0x1 and returns true so the change
        // counts as affecting the bindings.
        if (fieldId == com.navercorp.android.fennonia.editor.BR._all) {
            synchronized(this) {
                rDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long rDirtyFlagsLocal = 0;
        synchronized (this) {
            // The snapshot and clear happen under the lock, so a change made while the views are
            // updated sets fresh bits and causes another pass instead of being lost.
            rDirtyFlagsLocal = rDirtyFlags;
            rDirtyFlags = 0;
        }
        int rViewModelSelectedViewColorView4View = 0;
        int rViewModelSelectedViewColorView5RViewModelSelectedColorView1View = 0;
        SEEditorAccordionViewModel ViewModel = mViewModel;
        kotlinx.coroutines.flow.StateFlow<Boolean> viewModelSelected = null;
        boolean rViewModelSelected = false;
        int rViewModelSelectedViewColorView5RViewModelSelectedColorView2View = 0;
        Boolean rViewModelSelectedGetValue = null;

        // Any of the three bits forces the colours to be recomputed.
        if ((rDirtyFlagsLocal & 0x7L) != 0) {
            if (ViewModel != null) {
                // read ViewModel.selected
                viewModelSelected = ViewModel.getFocusState();
            }
            // Moves observation to the flow returned now, or drops it when that is null, so later
            // emissions reach onFieldChange with id 0.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSelected);
            if (viewModelSelected != null) {
                // read ViewModel.selected.getValue()
                rViewModelSelectedGetValue = viewModelSelected.getValue();
            }

            // A missing model, a missing flow or a null value all unbox to false. For example,
            // with no view model every separator takes the non-selected colour.
            rViewModelSelected = androidx.databinding.ViewDataBinding.safeUnbox(rViewModelSelectedGetValue);
            if ((rDirtyFlagsLocal & 0x7L) != 0) {
                if (rViewModelSelected) {
                    rDirtyFlagsLocal |= 0x150L;
                }
                else {
                    rDirtyFlagsLocal |= 0xA8L;
                }
            }


            // read ViewModel.selected ? @color/se_secondary_color : @color/se_component_accordion_separator
            rViewModelSelectedViewColorView4View = rViewModelSelected ? ViewDataBinding.getColorFromResource(startSeparator, CommonResources.color.se_secondary_color) : ViewDataBinding.getColorFromResource(startSeparator, ResourceIds.color.se_component_accordion_separator);
            // read ViewModel.selected ? @color/se_secondary_color : @color/se_component_accordion_separator
            rViewModelSelectedViewColorView5RViewModelSelectedColorView1View = rViewModelSelected ? ViewDataBinding.getColorFromResource(bottomSeparator, CommonResources.color.se_secondary_color) : ViewDataBinding.getColorFromResource(bottomSeparator, ResourceIds.color.se_component_accordion_separator);
            // read ViewModel.selected ? @color/se_secondary_color : @color/se_component_accordion_separator
            rViewModelSelectedViewColorView5RViewModelSelectedColorView2View = rViewModelSelected ? ViewDataBinding.getColorFromResource(endSeparator, CommonResources.color.se_secondary_color) : ViewDataBinding.getColorFromResource(endSeparator, ResourceIds.color.se_component_accordion_separator);
        }
        // Each colour int is wrapped in a drawable and set as the background of the matching
        // separator.
        if ((rDirtyFlagsLocal & 0x7L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.bottomSeparator, androidx.databinding.adapters.Converters.convertColorToDrawable(rViewModelSelectedViewColorView5RViewModelSelectedColorView1View));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.endSeparator, androidx.databinding.adapters.Converters.convertColorToDrawable(rViewModelSelectedViewColorView5RViewModelSelectedColorView2View));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.startSeparator, androidx.databinding.adapters.Converters.convertColorToDrawable(rViewModelSelectedViewColorView4View));
        }
    }
}
