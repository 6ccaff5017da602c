/*
 * Binds an SEEditorMaterialShowViewModel to a RelativeLayout that holds an item layout, an
 * included MaterialItemBaseBinding as content, an included RemoteComponentSelectionBinding and a
 * focus layer view. Setters and change callbacks OR bits into dirtyFlags under the instance lock
 * and request a rebind. executeBindings then snapshots and clears those flags, rereads only the
 * view model values whose bits are set, and pushes them into the views and the two child bindings.
 * Last, it runs the children's own pending bindings. Observed sources use local field IDs 0 to 3,
 * which matches the count of 4 given to the superclass.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.material.MaterialItemBaseBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShowViewModel;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import remote.RemoteComponentSelection;

public class MaterialShowBinding2 extends MaterialShowBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[] {"material_item_base", "se_remote_component_selection_view"},
            new int[] {3, 4}, new int[] {ResourceIds.layout.material_item_base, EditorResources.layout.se_remote_component_selection_view});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.view.View focusLayer;
    @Nullable
    public final RemoteComponentSelectionBinding componentSelection;

    /**
     * Bit meanings used below: 0x1 content, 0x2 layerEvents, 0x4 alignment, 0x8 showFocusedLayer,
     * 0x10 view model replaced, 0x20 full invalidation. The constructor's invalidateAll call
     * overwrites the -1 start value with 0x20.
     */
    public long dirtyFlags = -1L;
    public MaterialShowBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Bindings array order from mapBindings: 0 root RelativeLayout, 1 item layout, 2 focus layer,
     * 3 content include, 4 component selection include.
     */
    public MaterialShowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (MaterialItemBaseBinding) bindings[3]);
        setContainedBinding(this.content);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.componentSelection = (RemoteComponentSelectionBinding) bindings[4];
        setContainedBinding(this.componentSelection);
        this.focusLayer = (android.view.View) bindings[2];
        this.focusLayer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing is enough here, because 0x20 alone falls inside every
            // mask tested in executeBindings, so the next pass refreshes every view. Both children
            // are invalidated as well, so their bound values are redrawn when they run.
            dirtyFlags = 0x20L;
        }
        content.invalidateAll();
        componentSelection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        if (componentSelection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other ID returns false, telling the caller that the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorMaterialShowViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorMaterialShowViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 marks every value read from the view model as stale, since the new model may
            // return different objects and observables.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both children so that their observed values follow the same
        // lifecycle. LiveData sources need a lifecycle owner before data binding observes them.
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
        componentSelection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change callback by local field ID to the handler that sets that source's dirty
        // bit. A true result tells the base class that a rebind is needed; an unknown ID returns
        // false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((MaterialItemBaseBinding) object, fieldId);
            case 1 :
                return onChangeRemoteComponentSelection((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            case 2 :
                return onChangeGravity((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeShowFocusedLayer((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks the bit. The three handlers below follow the same rule for
     * their own bits.
     */
    private boolean onChangeContent(MaterialItemBaseBinding Content, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemoteComponentSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> RemoteComponentSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGravity(androidx.lifecycle.LiveData<Integer> Gravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowFocusedLayer(androidx.lifecycle.LiveData<Boolean> ShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change flagged after this point sets
        // fresh bits and waits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> layerEvents = null;
        java.lang.String mViewModelLayoutName = null;
        java.lang.String mViewModelRegdate = null;
        java.lang.String mViewModelLayoutSize = null;
        java.lang.String mViewModelTitle = null;
        java.lang.String mViewModelSubTitle = null;
        java.lang.String mViewModelSavedDate = null;
        java.lang.String mViewModelSize = null;
        java.lang.String mViewModelPeriod = null;
        int remoteComponentSelectionStateVisibleCompat = View.VISIBLE;
        RemoteComponentSelection componentSelectionViewModelLayerEventsValue = null;
        int editorAlignment = 0;
        boolean isContentFocusedActivated = false;
        androidx.lifecycle.LiveData<Integer> mEditorAlignment = null;
        androidx.lifecycle.LiveData<Boolean> mIsContentFocusedActivated = null;

        SEEditorMaterialShowViewModel View_Model = mViewModel;

        // 0x3e covers every bit except 0x1. A change reported only by the content child therefore
        // reads nothing here and reaches that child only through executeBindingsOn.
        if ((dirtyFlags & 0x3eL) != 0) {

                    // The content setters below receive name from genreLabel, duration from genre,
                    // imageUrl from thumbnailSrc, description from locationNameLabel, size from
                    // locationName, extra from periodLabel, date from period and title from title.
                    // With a null view model, all of them receive null.
                    if ((dirtyFlags & 0x30L) != 0 && View_Model != null) {
                        // read ViewModel.periodLabel
                        mViewModelLayoutName = View_Model.getPeriodLabel();
                        // read ViewModel.locationNameLabel
                        mViewModelRegdate = View_Model.getLocationNameLabel();
                        // read ViewModel.genre
                        mViewModelLayoutSize = View_Model.getGenre();
                        // read ViewModel.thumbnailSrc
                        mViewModelTitle = View_Model.getThumbnailSrc();
                        // read ViewModel.genreLabel
                        mViewModelSubTitle = View_Model.getGenreLabel();
                        // read ViewModel.title
                        mViewModelSavedDate = View_Model.getTitle();
                        // read ViewModel.locationName
                        mViewModelSize = View_Model.getLocationName();
                        // read ViewModel.period
                        mViewModelPeriod = View_Model.getPeriod();
                    }
            // Worked case: a new layerEvents value sets 0x2. That matches this mask (0x32) but not
            // 0x30, 0x34 or 0x38, so only the selection child is rebound.
            if ((dirtyFlags & 0x32L) != 0) {
                if (View_Model != null) {
                    // read ViewModel.layerEvents
                    layerEvents = View_Model.getLayerEvents();
                }
                // Updating the registration at ID 1 on every pass moves observation to whatever
                // flow the view model now returns, and stops observing when that flow is null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, layerEvents);


                if (layerEvents != null) {
                    // read ViewModel.layerEvents.getValue()
                    componentSelectionViewModelLayerEventsValue = layerEvents.getValue();
                }
                // A null selection makes the child INVISIBLE, which keeps its space in the layout,
                // rather than GONE.
                remoteComponentSelectionStateVisibleCompat = (componentSelectionViewModelLayerEventsValue!=null) ? View.VISIBLE : View.INVISIBLE;

                if((dirtyFlags & 0x32L) != 0) {
                    if(remoteComponentSelectionStateVisibleCompat == View.INVISIBLE) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (View_Model != null) {
                    // read ViewModel.alignment
                    mEditorAlignment = View_Model.getAlignment();
                }
                updateLiveDataRegistration(2, mEditorAlignment);


                // read ViewModel.alignment.getValue()
                editorAlignment = androidx.databinding.ViewDataBinding.safeUnbox(mEditorAlignment != null ? mEditorAlignment.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (View_Model != null) {
                    // read ViewModel.showFocusedLayer
                    mIsContentFocusedActivated = View_Model.getShowFocusedLayer();
                }
                updateLiveDataRegistration(3, mIsContentFocusedActivated);


                // read ViewModel.showFocusedLayer.getValue()
                isContentFocusedActivated = androidx.databinding.ViewDataBinding.safeUnbox(mIsContentFocusedActivated != null ? mIsContentFocusedActivated.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.content.setName(mViewModelSubTitle);
            this.content.setDuration(mViewModelLayoutSize);
            this.content.setImageUrl(mViewModelTitle);
            this.content.setDescription(mViewModelRegdate);
            this.content.setSize(mViewModelSize);
            this.content.setExtra(mViewModelLayoutName);
            this.content.setDate(mViewModelPeriod);
            this.content.setTitle(mViewModelSavedDate);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The title line limit comes from a resource and depends on no observed value. It is
            // therefore set only on a full invalidation (0x20), not when the view model changes.
            this.content.setMaxLines(getRoot().getResources().getInteger(com.navercorp.fennonia.core.ResourceIds.integer.material_item_title_lines));
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.rootLayout.setGravity(editorAlignment);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.componentSelection.getRoot().setVisibility(remoteComponentSelectionStateVisibleCompat);
            // The selection is handed to the child here, and the child applies it when
            // executeBindingsOn runs it at the end of this pass.
            this.componentSelection.setSelection(componentSelectionViewModelLayerEventsValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            BindingAdapters.bindVisibility(this.focusLayer, isContentFocusedActivated);
        }
        // The children run last, so they see the values pushed into them during this pass.
        ViewDataBinding.executeBindingsOn(content);
        ViewDataBinding.executeBindingsOn(componentSelection);
    }
}
