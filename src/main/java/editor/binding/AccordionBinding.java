/*
 * Binds an accordion header layout to an SEEditorAccordionViewModel. Each input sets one bit in
 * mDirtyFlags: the three observed view-model values, the expanded-state variable, the view model
 * itself and a full invalidation. executeBindings later takes those bits and refreshes only the
 * views that depend on them. The selected flow drives the three separator colours, the expanded
 * flow picks the button drawable, and the title field plus the expanded-state variable feed the
 * title text. Listeners are attached to the title only on a full invalidation, and text edits flow
 * back into the view model's title field through titleCallback.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;


import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public class AccordionBinding extends AccordionOpenBinding implements
        com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener,
        com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener {

    // Included Layouts
    @androidx.annotation.Nullable
    public final static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the separator view, which has an id but no binding expression, to slot 6 of the array
     * that mapBindings fills.
     */
    @androidx.annotation.Nullable
    public final static SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator, 6);
    }
    /**
     * Bits of pending work: 0x1 selected flow, 0x2 expanded flow, 0x4 title field, 0x8
     * expanded-state variable, 0x10 view model, 0x20 full invalidation. It starts as all ones and
     * the constructor replaces it through invalidateAll; every access is inside
     * synchronized(this).
     */
    public long mDirtyFlags = -1L;
    @androidx.annotation.Nullable
    public final OnReachMaxLengthListener maxLengthListener;
    @androidx.annotation.Nullable
    public final Function0 remainedLengthProvider;
    @androidx.annotation.NonNull
    public final ConstraintLayout accordionLayout;

    public AccordionBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Scans the inflated root into a 7-slot array: slot 0 is the root layout, slots 1 to 5 the
        // bound views, and slot 6 the separator from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AccordionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, one slot each for the selected flow, expanded flow and
        // title field registered in executeBindings; each cast must match the view type in its
        // slot.
        super(bindingComponent, root, 3
            , (View) bindings[3]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (View) bindings[2]
            , (SEEditText) bindings[4]
            , (View) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views.
        endSeparator.setTag(null);
        expandCollapseButton.setTag(null);
        this.accordionLayout = (ConstraintLayout) bindings[0];
        this.accordionLayout.setTag(null);
        startSeparator.setTag(null);
        title.setTag(null);
        topSeparator.setTag(null);
        // Tags the root with this binding so the binding can be recovered from the view.
        setRootTag(root);
        // listeners
        maxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        remainedLengthProvider = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 2);
        // Replaces the all-ones start value with 0x20, so the first executeBindings pass binds
        // every view and attaches the title listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every guard in executeBindings includes 0x20, so any
                // other bits would add nothing.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings rather than running it here.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Unmatched ids return false so the caller knows this layout has no such variable; a value
        // of the wrong type throws ClassCastException at the cast.
        if (KeyCodes.KEY_TAB == variableId) {
            setExpandedState((java.lang.Boolean) variable);
        }
        else if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEEditorAccordionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExpandedState(@androidx.annotation.Nullable java.lang.Boolean SkipTextBind) {
        // Stored even when null; bit 0x8 is only in the 0x3f and 0x3c guards, so the next pass
        // reruns just the title text binding.
        this.mExpandedState = SkipTextBind;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(KeyCodes.KEY_TAB);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@androidx.annotation.Nullable SEEditorAccordionViewModel ViewModel) {
        // Bit 0x10 is in every guard except the 0x20-only listener block. A new view model
        // therefore refreshes colours, drawable, editor key, spans and title but does not reattach
        // listeners; the callbacks read mViewModel at call time, so they follow the new model
        // anyway.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to the registration calls in executeBindings: 0 selected
        // flow, 1 expanded flow, 2 title field. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSelected((kotlinx.coroutines.flow.StateFlow<Boolean>) object, fieldId);
            case 1 :
                return onChangeExpanded((kotlinx.coroutines.flow.StateFlow<Boolean>) object, fieldId);
            case 2 :
                return onChangeTitle((ObservableField<Spannable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelected(kotlinx.coroutines.flow.StateFlow<Boolean> ViewModelSelected, int fieldId) {
        // Only KEY_UNKNOWN marks the binding dirty; any other field id is ignored and returns
        // false.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeExpanded(kotlinx.coroutines.flow.StateFlow<Boolean> ViewModelExpanded, int fieldId) {
        // Bit 0x2 reaches only the drawable compute and apply blocks.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitle(ObservableField<Spannable> ViewModelTitle, int fieldId) {
        // Bit 0x4 reaches only the title blocks; for example, a new title value reruns bindText
        // and nothing else.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them under the lock, so a change that arrives while
            // binding sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean expandedState = this.mExpandedState;
        ObservableField<Spannable> viewModelTitle = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> expanded = null;
        int startSeparatorColor = 0;
        Drawable expandCollapseButtonDrawable = null;
        int topSeparatorColor = 0;
        boolean expandedGet = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> selected = null;
        Spannable titleGet = null;
        SEEditorAccordionViewModel viewModel = this.mViewModel;
        boolean selectedGet = false;
        int endSeparatorColor = 0;
        java.lang.Boolean selectedJavaLangObject = null;
        java.lang.Boolean expandedJavaLangObject = null;
        Set viewModelSupportedSpanTypes = null;
        EditorKey viewModelEditorKey = null;


        // 0x3f covers every input bit; the nested guards then pick which values to recompute.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Separator colours depend on the selected flow, the view model and full invalidation
            // (0x1, 0x10 and 0x20).
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selected
                        selected = viewModel.getFocusState();
                    }
                    // Re-registers slot 0 on the current flow, so swapping the view model moves
                    // observation to the new model's flow; with no view model the flow is null.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, selected);


                    // read viewModel.selected.getValue()
                    selectedJavaLangObject = (selected != null) ? selected.getValue() : null;


                    // A null flow or null value unboxes to false, which gives the unselected
                    // separator colour.
                    selectedGet = ViewDataBinding.safeUnbox(selectedJavaLangObject);
                if((dirtyFlags & 0x31L) != 0) {
                    if(selectedGet) {
                            dirtyFlags |= 0x2880L;
                    }
                    else {
                            dirtyFlags |= 0x1440L;
                    }
                }


                // read selected ? @color/se_secondary_color : @color/se_component_accordion_separator
                startSeparatorColor = ViewDataBinding.getColorFromResource(startSeparator, selectedGet ? com.navercorp.android.fennonia.commons.R.color.se_secondary_color : com.navercorp.fennonia.core.R.color.se_component_accordion_separator);


                // read selected ? @color/se_secondary_color : @color/se_component_accordion_separator
                topSeparatorColor = ViewDataBinding.getColorFromResource(topSeparator, selectedGet ? com.navercorp.android.fennonia.commons.R.color.se_secondary_color : com.navercorp.fennonia.core.R.color.se_component_accordion_separator);


                // read selected ? @color/se_secondary_color : @color/se_component_accordion_separator
                endSeparatorColor = ViewDataBinding.getColorFromResource(endSeparator, selectedGet ? com.navercorp.android.fennonia.commons.R.color.se_secondary_color : com.navercorp.fennonia.core.R.color.se_component_accordion_separator);
            }
            // Span types and the editor key are read only on a view model change or full
            // invalidation, never on an observed value change.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSupportedSpanTypes()
                        viewModelSupportedSpanTypes = viewModel.getSupportedSpanTypes();
                        // read viewModel.getEditorKey()
                        viewModelEditorKey = viewModel.getEditorKey();
                    }
            }
            // True picks the collapse button drawable; false or null picks the expand button.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.expanded
                        expanded = viewModel.getExpandedFlow();
                    }
                    // Slot 1 follows the current view model's expanded flow, like slot 0 above.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, expanded);


                    // read viewModel.expanded.getValue()
                    expandedJavaLangObject = (expanded != null) ? expanded.getValue() : null;


                    expandedGet = ViewDataBinding.safeUnbox(expandedJavaLangObject);
                if((dirtyFlags & 0x32L) != 0) {
                    if(expandedGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read expanded ? @drawable/se_accordion_collapse_button : @drawable/se_accordion_expand_button
                    expandCollapseButtonDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(expandCollapseButton.getContext(), expandedGet ? com.navercorp.fennonia.core.R.drawable.se_accordion_collapse_button : com.navercorp.fennonia.core.R.drawable.se_accordion_expand_button);
            }
            // The title is reread when the field, the view model or the expanded-state variable
            // changes, or on full invalidation.
            if ((dirtyFlags & 0x3cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTitle()
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Slot 2 uses updateRegistration because the title is an ObservableField, not
                    // a StateFlow.
                    updateRegistration(2, viewModelTitle);


                    // read androidx.databinding.ObservableField.get()
                    titleGet = (viewModelTitle != null) ? viewModelTitle.get() : null;
            }
        }
        // The apply guards match the compute guards, so each view only receives values computed in
        // this same pass.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.endSeparator, androidx.databinding.adapters.Converters.convertColorToDrawable(endSeparatorColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.startSeparator, androidx.databinding.adapters.Converters.convertColorToDrawable(startSeparatorColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topSeparator, androidx.databinding.adapters.Converters.convertColorToDrawable(topSeparatorColor));
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.expandCollapseButton, expandCollapseButtonDrawable);
        }
        // With a null view model, all three calls receive null.
        if ((dirtyFlags & 0x30L) != 0) {

            this.title.setEditorKey(viewModelEditorKey);
            EditTextBindings.bindInputContentHandler(this.title, viewModel);
            EditTextBindings.bindPermittedSpans(this.title, viewModelSupportedSpanTypes);
        }
        // Only full invalidation reaches this block, so the listeners and text watcher are
        // attached once per invalidateAll, not on every change.
        if ((dirtyFlags & 0x20L) != 0) {

            EditTextBindings.bindOnReachMaxLength(this.title, maxLengthListener);
            this.title.setRemainedLengthInDocument(remainedLengthProvider);
            // titleCallback is the after-change hook, so each edit writes back to the view model's
            // title field.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.title, null, null, null, titleCallback);
        }
        if ((dirtyFlags & 0x3cL) != 0) {

            // titleGet is null when there is no view model or no value; expandedState is passed as
            // is, including null.
            BindingAdapters.bindText(this.title, titleGet, expandedState);
        }
    }

    @Override
    public final Integer _internalCallbackInvoke(int source){
        // Reads mViewModel at call time, so the provider follows setViewModel without a rebind.
        // Returns null when there is no view model or it has no remaining-length function.
        SEEditorAccordionViewModel variable = mViewModel;
        if(variable != null) {
            Function0<Integer> remainedLengthInDocument = variable.getRemainedLengthInDocument();
            if(remainedLengthInDocument != null)
                return remainedLengthInDocument.invoke();
        }
        return null;
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int source, EditText editText, int maxLength, OnReachMaxLengthListener.LimitedBy limitedBy){
        // Shows the overflow popup only when both a view model and the edit text are present,
        // using the edit text's context.
        SEEditorAccordionViewModel variable = mViewModel;
        if(variable != null && editText != null)
            variable.showLengthOverflowPopup(editText.getContext());
    }
    // Writes the edited title text back to the view model
    public InverseBindingListener titleCallback = new InverseBindingListener() {

        // Runs as the title text watcher's after-change hook; with no view model or no title
        // field, the edit is not stored.
        @Override
        public void onChange() {

            // Inverse of BindingAdapters.getText(title)
            Spannable spannable = BindingAdapters.getText(title);
            SEEditorAccordionViewModel variable = mViewModel;
            if (variable != null) {
                ObservableField<Spannable> viewModelTitle = variable.getTitle();
                if (viewModelTitle != null) {
                    // Setting the field may notify slot 2, which sets 0x4 and reruns bindText with
                    // the stored value.
                    viewModelTitle.set(spannable);
                }
            }
        }
    };
}
