/*
 * Binds a horizontal-line editor view model to a layout made of a RelativeLayout wrapper, a
 * container, a line view and an included remote-component-selection binding. Three observable
 * sources on the model are registered in slots 0 to 2: a focus LiveData, a selection StateFlow and
 * an alignment LiveData. When one of them reports a change, onFieldChange sets its dirty bit and a
 * rebind follows. executeBindings then takes and clears the bits under the instance lock,
 * recomputes only the groups those bits select and writes them to the views. It finishes by
 * running the included binding's pending work. mDirtyFlags is the state shared by the setters, the
 * change callbacks and executeBindings.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ViewBindingAdapter;
import remote.RemoteComponentSelection;

public class HorizontalLineBinding2 extends HorizontalLineBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots are used. Slot 0 is the root RelativeLayout, and slots 1 and 2 are
        // the container and the line view. Slot 3 is the included selection layout attached under
        // the root (index 0), and slot 4 is the view found by the se_horizontal_line_image id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"se_remote_component_selection_view"},
                new int[]{3},
                new int[]{EditorResources.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.se_horizontal_line_image, 4);
    }
    // views
    @Nullable
    public final RemoteComponentSelectionBinding remoteComponentSelectionView;
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final android.view.View lineImage;

    public HorizontalLineBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills the five-slot array, which the next
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public HorizontalLineBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable fields are declared here, matching localFieldId 0 to 2 in
        // onFieldChange. The root RelativeLayout from slot 0 and the view from slot 4 go to the
        // parent class.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[4]
            );
        // The tag is cleared on each mapped view once its slot has been read.
        this.horizontalLineWrapper.setTag(null);
        this.remoteComponentSelectionView = (RemoteComponentSelectionBinding) bindings[3];
        // Registers the included binding with this one. invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings below also forward to it explicitly.
        setContainedBinding(this.remoteComponentSelectionView);
        this.container = (android.widget.RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.lineImage = (android.view.View) bindings[2];
        this.lineImage.setTag(null);
        setRootTag(root);
        // Everything is marked dirty, so the first executeBindings pass fills every view, even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than ORed. Flag 4 (0x10) lies inside all three
                // group masks 0x19, 0x1a and 0x1c, so the next pass re-reads focus, selection and
                // alignment, and the dropped bits add nothing.
                mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated too, so its own views refresh in the same pass.
        remoteComponentSelectionView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // runs it at its end.
        if (remoteComponentSelectionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id KeyCodes.KEY_MEDIA_NEXT is accepted. The value is cast to the
        // horizontal-line view model, so an object of another type throws ClassCastException,
        // while null passes through. Any other id returns false and changes nothing.
        boolean variableSet = true;
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 3 (0x8) lies in all three masks. A new model therefore makes the next pass
            // re-read every source and move each observer registration to the new model's streams.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its observers follow the same lifecycle as
        // this one's.
        remoteComponentSelectionView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot used in executeBindings: 0 for the focus LiveData,
        // 1 for the selection StateFlow and 2 for the alignment LiveData. Unknown slots return
        // false and set no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSelection((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            case 2 :
                return onChangeViewModelGravity((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the three handlers marks its own bit and returns true only when the field id is
     * KeyCodes.KEY_UNKNOWN. Any other id leaves the flags as they are and returns false.
     */
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        switch (fieldId) {
            case KeyCodes.KEY_UNKNOWN: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Flag 1 (0x2) is read by the 0x1a group, which refreshes the selection view's visibility and
     * value.
     */
    private boolean onChangeViewModelSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        switch (fieldId) {
            case KeyCodes.KEY_UNKNOWN: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Flag 2 (0x4) is read only by the 0x1c group, so an alignment change touches nothing but the
     * container gravity.
     */
    private boolean onChangeViewModelGravity(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGravity, int fieldId) {
        switch (fieldId) {
            case KeyCodes.KEY_UNKNOWN: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change reported while this pass runs sets
        // fresh bits, and the next pass handles it rather than losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SEBaseViewModel viewModel = this.viewModel;
        Drawable viewModelShowFocusedLayerBorder;
        int viewModelGravityValue;
        RemoteComponentSelection viewModelLatestRemoteComponentSelectionValue;
        int viewModelSelectionVisibility;

        // 0x1f covers flags 0 to 4. With none set, every value keeps a default and the later view
        // writes are skipped, since their masks lie inside 0x1f.
        if ((dirtyFlags & 0x1fL) != 0) {
            // This group runs on flag 0, 3 or 4; after invalidateAll, 0x10 & 0x19 = 0x10. A null
            // model, null LiveData or null value unboxes to false and selects the transparent
            // border. Only a true value selects the selected-component border.
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel != null ? viewModel.showFocusedLayer : null
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = (viewModel != null) ? viewModel.getShowFocusedLayer() : null;
                // Slot 0 is re-pointed at the current focus LiveData, so later changes arrive in
                // onFieldChange as localFieldId 0.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);

                // read viewModel.showFocusedLayer.value
                boolean viewModelShowFocusedLayerValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelShowFocusedLayerValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read viewModel.showFocusedLayer.value ? se_selected_component_border_line : se_transparent_border_line
                viewModelShowFocusedLayerBorder = AppCompatResources.getDrawable(lineImage.getContext(),
                        viewModelShowFocusedLayerValue ? ResourceIds.drawable.se_selected_component_border_line
                        : ResourceIds.drawable.se_transparent_border_line);
            } else {
                viewModelShowFocusedLayerBorder = null;
            }
            // This group runs on flag 1, 3 or 4. A null selection value, which a null model or
            // null StateFlow also gives, yields View.INVISIBLE: the included view is hidden but
            // keeps its space. Any non-null value yields View.VISIBLE.
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel != null ? viewModel.latestRemoteComponentSelection : null
                kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection = (viewModel != null) ? viewModel.getLayerEvents() : null;
                // The StateFlow registration uses slot 1, matching case 1 in onFieldChange.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelLatestRemoteComponentSelection);

                // read viewModel.latestRemoteComponentSelection.getValue()
                viewModelLatestRemoteComponentSelectionValue = (viewModelLatestRemoteComponentSelection != null) ? viewModelLatestRemoteComponentSelection.getValue() : null;

                boolean viewModelSelectionIsNull = viewModelLatestRemoteComponentSelectionValue == null;
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelSelectionIsNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read viewModel.latestRemoteComponentSelection.value == null ? View.INVISIBLE : View.VISIBLE
                viewModelSelectionVisibility = viewModelSelectionIsNull ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
            } else {
                viewModelLatestRemoteComponentSelectionValue = null;
                viewModelSelectionVisibility = 0;
            }
            // This group runs on flag 2, 3 or 4. Slot 2 follows the alignment LiveData, and a null
            // value unboxes to 0.
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel != null ? viewModel.gravity : null
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelGravity = (viewModel != null) ? viewModel.getAlignment() : null;
                updateLiveDataRegistration(2, viewModelGravity);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.gravity.value)
                viewModelGravityValue = ViewDataBinding.safeUnbox(viewModelGravity != null ? viewModelGravity.getValue() : null);
            } else {
                viewModelGravityValue = 0;
            }
        } else {
            // Nothing in flags 0 to 4 is dirty here. These defaults only satisfy definite
            // assignment, and none of them is written to a view.
            viewModelGravityValue = 0;
            viewModelShowFocusedLayerBorder = null;
            viewModelSelectionVisibility = 0;
            viewModelLatestRemoteComponentSelectionValue = null;
        }
        // Each write uses the same mask as its compute step, so only groups whose inputs changed
        // touch the views. Example: an alignment change alone gives 0x4; 0x4 & 0x1a and 0x4 & 0x19
        // are 0, while 0x4 & 0x1c is not, so only setGravity runs.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.remoteComponentSelectionView.getRoot().setVisibility(viewModelSelectionVisibility);
            this.remoteComponentSelectionView.setSelection(viewModelLatestRemoteComponentSelectionValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.container.setGravity(viewModelGravityValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdapter.setBackground(this.lineImage, viewModelShowFocusedLayerBorder);
        }
        // The included binding runs after setSelection, so it shows the new selection in this same
        // pass.
        executeBindingsOn(remoteComponentSelectionView);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel.latestRemoteComponentSelection
        flag 2 (0x4L): viewModel.gravity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.latestRemoteComponentSelection.value == null ? View.INVISIBLE : View.VISIBLE
        flag 6 (0x40L): viewModel.latestRemoteComponentSelection.value == null ? View.INVISIBLE : View.VISIBLE
        flag 7 (0x80L): viewModel.showFocusedLayer.value ? se_selected_component_border_line : se_transparent_border_line
        flag 8 (0x100L): viewModel.showFocusedLayer.value ? se_selected_component_border_line : se_transparent_border_line
    flag mapping end*/
}
