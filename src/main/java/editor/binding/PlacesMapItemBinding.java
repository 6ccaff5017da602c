/*
 * Binds a places-map item. The background view shows a selected or a transparent border drawable
 * depending on a focused-layer LiveData, and an included selection view follows a StateFlow of
 * remote selections. Changes set bits in dirtyFlags: 1 focused layer, 2 remote selection, 4 view
 * model and 8 full invalidation. executeBindings recomputes only the groups hit by those bits. The
 * included selection binding shares this binding's lifecycle owner, invalidation and pending
 * checks, and it executes after this binding.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import remote.RemoteComponentSelection;
import androidx.core.content.ContextCompat;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;

import kotlinx.coroutines.flow.StateFlow;

public class PlacesMapItemBinding extends PlacesMapMultipleBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Six slots: 0 the wrapper frame, 1 background, 2 the selection view included directly
        // inside slot 0, then 3 error text, 4 thumbnail and 5 item layout. The last three are
        // located by view id.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[]{"se_remote_component_selection_view"}, new int[]{2}, new int[]{R.layout.se_remote_component_selection_view});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.error_text, 3);
        viewsWithIds.put(R.id.thumbnail, 4);
        viewsWithIds.put(R.id.se_placesmap_item_layout, 5);
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 8.
     */
    public long dirtyFlags = -1L;
    @Nullable
    public final RemoteComponentSelectionBinding selectionView;
    @NonNull
    public final View background;

    public PlacesMapItemBinding(@Nullable DataBindingComponent component, @NonNull 
        View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includes, viewsWithIds));
    }

    public PlacesMapItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields. The error text, item layout, wrapper and
        // thumbnail slots are handed to the base class in the order its constructor takes them.
        super(bindingComponent, root, 2
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            );
        this.selectionView = (RemoteComponentSelectionBinding) bindings[2];
        setContainedBinding(this.selectionView);
        this.background = (View) bindings[1];
        this.background.setTag(null);
        this.placesmapWrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeRemoteSelection(StateFlow<RemoteComponentSelection> remoteSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * For example, a focus change sets bit 1. 1 & 13 is nonzero and 1 & 14 is zero, so only the
     * border drawable is recomputed and reapplied.
     */
    private boolean onChangeFocusedLayer(LiveData<Boolean> focusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SEEditorPlacesMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFocusedLayer(((LiveData<Boolean>) (object)), fieldId);
            case 1 :
                return onChangeRemoteSelection(((StateFlow<RemoteComponentSelection>) (object)), fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Held as SEBaseViewModel, and both getters used below are called through that type.
        com.navercorp.fennonia.core.viewmodel.SEBaseViewModel viewModel = this.mViewModel;
        Drawable androidBackgroundViewGetContextAndroidGraphicsDrawableDrawable = null;
        RemoteComponentSelection selectionRemoteSelectionValue = null;
        int selectionMVisibility = 0;

        // 15 covers all four bits. Mask 13 leaves out the selection bit and mask 14 leaves out the
        // focus bit.
        if ((dirtyFlags & 15L) != 0L) {
            if ((dirtyFlags & 13L) != 0L) {
                {
                    LiveData<Boolean> focusedLayer = null;
                    if (viewModel != null) {
                        focusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // Registers the focused-layer LiveData as local field 0. Passing null drops
                    // any observer on a previous model's LiveData.
                    updateLiveDataRegistration(0, focusedLayer);

                    // A missing LiveData or null value counts as not focused, so the transparent
                    // border is chosen.
                    boolean focusedLayerAndroidxLifecycleLiveDataValue = ViewDataBinding.safeUnbox(focusedLayer != null ? focusedLayer.getValue() : null);
                    if ((dirtyFlags & 13L) != 0L) {
                        if (focusedLayerAndroidxLifecycleLiveDataValue) {
                            dirtyFlags |= 32L;
                        } else {
                            dirtyFlags |= 16L;
                        }
                    }

                    // a focused layer gets the selection border, otherwise a transparent one
                    androidBackgroundViewGetContextAndroidGraphicsDrawableDrawable = ContextCompat.getDrawable(background.getContext(),
                            (focusedLayerAndroidxLifecycleLiveDataValue)
                                    ? com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line
                                    : com.navercorp.fennonia.core.R.drawable.se_transparent_border_line);
                }
            }
            if ((dirtyFlags & 14L) != 0L) {
                {
                    StateFlow<RemoteComponentSelection> remoteSelection = null;
                    if (viewModel != null) {
                        remoteSelection = viewModel.getLayerEvents();
                    }
                    // Registers the flow as local field 1 in place of any earlier one.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, remoteSelection);

                    if (remoteSelection != null) {
                        selectionRemoteSelectionValue = remoteSelection.getValue();
                    }

                    // A null flow and a null current value both count as missing. INVISIBLE keeps
                    // the view's space, unlike GONE.
                    boolean selectionMissing = selectionRemoteSelectionValue == null;
                    if ((dirtyFlags & 14L) != 0L) {
                        if (selectionMissing) {
                            dirtyFlags |= 128L;
                        } else {
                            dirtyFlags |= 64L;
                        }
                    }

                    // the selection view stays invisible until a remote selection arrives
                    selectionMVisibility = (selectionMissing) ? View.INVISIBLE : View.VISIBLE;
                }
            }
        }
        if ((dirtyFlags & 14L) != 0) {
            this.selectionView.getRoot().setVisibility(selectionMVisibility);
            this.selectionView.setSelection(selectionRemoteSelectionValue);
        }
        if ((dirtyFlags & 13L) != 0) {
            // Runs under the same mask as the group that looked up the drawable, so the background
            // never receives the unset default.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.background, androidBackgroundViewGetContextAndroidGraphicsDrawableDrawable);
        }
        // The included selection binding executes after receiving its new selection.
        ViewDataBinding.executeBindingsOn(selectionView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists when this binding has dirty bits or the selection binding
            // reports its own.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (selectionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 8, replacing leftover bits. 8 is in both group masks, so the next pass
                // recomputes the border and the selection.
                dirtyFlags = 8;
        }
        selectionView.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The selection binding gets the same lifecycle owner so its observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        selectionView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; other ids return false, and a value of the wrong type
        // fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorPlacesMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
