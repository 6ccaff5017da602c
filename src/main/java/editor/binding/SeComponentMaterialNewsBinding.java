/*
 * Concrete binding for a news material component that nests two included layouts, a news content
 * binding and a remote component selection binding, inside a RelativeLayout root. Setting the view
 * model, or a change in an observed LiveData or StateFlow, marks bits in mDirtyFlags and requests
 * a rebind. executeBindings then snapshots and clears those bits, reads only the view model values
 * whose bits are set, pushes them into the views and the content binding, and finally runs both
 * included bindings. Lifecycle owner, invalidation and pending checks are forwarded to both
 * included bindings so the three stay in step.
 */
package editor.binding;

import android.view.View;

import androidx.databinding.ViewDataBindingKtx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentMaterialNewsBinding extends MaterialNewsBinding  {

    /**
     * There are five binding slots. setIncludes(1, ...) places the two included layouts under the
     * view in slot 1 and stores them in slots 3 and 4, which the constructor hands on as content
     * and mboundView4.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
            new String[] {"material_news_base", "se_remote_component_selection_view"},
            new int[] {3, 4},
            new int[] {com.navercorp.fennonia.core.ResourceIds.layout.material_news_base,
                com.navercorp.android.fennonia.editor.EditorResources.layout.se_remote_component_selection_view});
        // No views are looked up by id alone, so mapBindings finds slots 0 to 2 only through their
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final RemoteComponentSelectionBinding mboundView4;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    public final android.view.View mboundView2;
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public SeComponentMaterialNewsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a five-element array, which the
        // second constructor unpacks by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SeComponentMaterialNewsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, ids 0 to 3, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (newsbase.MaterialNewsBase) bindings[3]
            );
        // Registering each included binding as contained routes its rebind requests through this
        // binding.
        this.setContainedBinding(this.content);
                this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tags served only as markers for mapBindings and are cleared once the view is
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (RemoteComponentSelectionBinding) bindings[4];
        this.setContainedBinding(this.mboundView4);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The first invalidateAll replaces the all-ones initial value of mDirtyFlags with 0x20, so
        // the first executeBindings sets everything, including the resource-based color and line
        // count.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending bits are dropped because 0x20
                // already matches every mask tested in executeBindings.
                mDirtyFlags = 0x20L;
        }
        content.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding first, then each included binding, so a change pending only in a
            // child still reports true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                boolean variableSet = true;
        // Only the id KEY_MEDIA_NEXT is accepted, and a value of another type fails with
        // ClassCastException at the cast. Any other id returns false so the caller can tell the
        // variable was not taken.
        if (com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialNewsViewModel) variable);
        }
        else {
            variableSet = false;
                }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialNewsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
                // Bit 0x10 selects every view model read in executeBindings, since each mask from
                // 0x30 to 0x38 includes it.
                mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot under which an observable was registered: 1 by
        // updateStateFlowRegistration, and 2 and 3 by updateLiveDataRegistration. Unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onContentChanged((newsbase.MaterialNewsBase) object, fieldId);
            case 1 :
                return onLatestSelectionChanged((kotlinx.coroutines.flow.StateFlow<remotecomponent.RemoteComponentSelection>) object, fieldId);
            case 2 :
                return onGravityChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onShowFocusedLayerChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onContentChanged(newsbase.MaterialNewsBase Content, int fieldId) {
        // Only a change reported with fieldId KEY_UNKNOWN sets bit 0x1. That bit falls outside the
        // 0x3e read mask, so no values are re-read from the view model for it.
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLatestSelectionChanged(kotlinx.coroutines.flow.StateFlow<remotecomponent.RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onGravityChanged(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGravity, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowFocusedLayerChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner so their LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives while bindings run sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentTitle = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialNewsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGravity = null;
        boolean viewModelIsVisible = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean isEditing = false;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        java.lang.String viewModelPrice = null;
        remotecomponent.RemoteComponentSelection viewModelLatestSelectionGetValue = null;
        int viewModelGravityGetValueJavaLangInteger = 0;
        int selectionVisible = 0;
        java.lang.String contentDescription = null;
        kotlinx.coroutines.flow.StateFlow<remotecomponent.RemoteComponentSelection> viewModelLatestSelection = null;
        java.lang.String contentSubtitle = null;
        java.lang.String contentPrice = null;
        java.lang.Integer viewModelGravityGetValue = null;

        // 0x3e is the union of the selection, gravity, focused layer, view model and invalidate
        // bits, so bit 0x1 alone skips every read.
        if ((dirtyFlags & 0x3eL) != 0) {



                if ((dirtyFlags & 0x30L) != 0) {
                        // With a null view model these values stay null or false and are still
                        // pushed to the content binding below.
                        if (viewModel != null) {
                            // read viewModel.isVisible
                            viewModelIsVisible = viewModel.isVisible();
                            // read viewModel.getDescription()
                            contentDescription = viewModel.getDescription();
                            // read viewModel.getPrice()
                            contentPrice = viewModel.getPrice();
                            // read viewModel.getSubtitle()
                            contentSubtitle = viewModel.getSubtitle();
                            // read viewModel.getTitle()
                            contentTitle = viewModel.getTitle();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.getLayerEvents()
                            viewModelLatestSelection = viewModel.getLayerEvents();
                        }
                        // Passing null drops any earlier subscription under id 1; otherwise new
                        // emissions reach onFieldChange as local field 1.
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelLatestSelection);


                        // Example: a null StateFlow or a null current value gives isEditing true
                        // and selectionVisible View.INVISIBLE, while any selection gives
                        // View.VISIBLE.
                        if (viewModelLatestSelection != null) {
                            // read viewModel.getLayerEvents().getValue()
                            viewModelLatestSelectionGetValue = viewModelLatestSelection.getValue();
                        }


                        // read viewModel.getLayerEvents().getValue() == null
                        isEditing = (viewModelLatestSelectionGetValue) == (null);
                    if((dirtyFlags & 0x32L) != 0) {
                        if(isEditing) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read viewModel.getLayerEvents().getValue() == null ? View.INVISIBLE : View.VISIBLE
                        selectionVisible = ((isEditing) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getAlignment()
                            viewModelGravity = viewModel.getAlignment();
                        }
                        // Registers the alignment LiveData as local field 2, so its updates mark
                        // bit 0x4.
                        updateLiveDataRegistration(2, viewModelGravity);


                        // safeUnbox turns a missing LiveData or a null value into 0, so the root
                        // gravity becomes 0 in that case.
                        if (viewModelGravity != null) {
                            // read viewModel.getAlignment().getValue()
                            viewModelGravityGetValue = viewModelGravity.getValue();
                        }


                        // read safeUnbox(viewModel.getAlignment().getValue())
                        viewModelGravityGetValueJavaLangInteger = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGravityGetValue);
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getShowFocusedLayer()
                            viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                        }
                        // Registered as local field 3, so updates mark bit 0x8 through
                        // onShowFocusedLayerChanged.
                        updateLiveDataRegistration(3, viewModelShowFocusedLayer);


                        // A null LiveData or a null value ends as false after safeUnbox, which is
                        // then boxed back into the Boolean.
                        if (viewModelShowFocusedLayer != null) {
                            // read viewModel.getShowFocusedLayer().getValue()
                            viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                        }


                        // read safeUnbox(viewModel.getShowFocusedLayer().getValue())
                        viewModelShowFocusedLayerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // These values are pushed only when the view model changes or everything is
            // invalidated. The content binding applies them in executeBindingsOn(content) at the
            // end.
            this.content.setPrice(contentPrice);
            this.content.setVisible(viewModelIsVisible);
            this.content.setDescription(contentDescription);
            this.content.setSubtitle(contentSubtitle);
            this.content.setTitle(contentTitle);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Color and line count come from resources, so they are set only on full invalidation
            // (0x20) and never depend on the view model.
            this.content.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), com.navercorp.fennonia.core.ResourceIds.color.material_news_office_name));
            this.content.setCount(getRoot().getResources().getInteger(com.navercorp.fennonia.core.ResourceIds.integer.material_item_title_lines));
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView0.setGravity(viewModelGravityGetValueJavaLangInteger);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The visibility of the included root and its selection both come from the same
            // StateFlow read.
            this.mboundView4.getRoot().setVisibility(selectionVisible);
            this.mboundView4.setSelection(viewModelLatestSelectionGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView2, viewModelShowFocusedLayerGetValue);
        }
        // The included bindings run last so they see the values just set on them in this pass.
        executeBindingsOn(content);
        executeBindingsOn(mboundView4);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): latestSelection
        flag 2 (0x4L): gravity
        flag 3 (0x8L): showFocusedLayer
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.getLayerEvents().getValue() == null ? View.INVISIBLE : View.VISIBLE
        flag 7 (0x80L): viewModel.getLayerEvents().getValue() == null ? View.INVISIBLE : View.VISIBLE
        flag 8 (0xffffffffffffffffL): null
    flag mapping end*/
}
