/*
 * Binds a single-place map component to an SEEditorPlacesMapViewModel. The name and address of the
 * first place in the model's places flow go to two text views. The remote selection flow drives an
 * included selection view, and the focused-layer LiveData picks the divider's border drawable.
 * Observers and setViewModel set bits in dirtyFlags, and executeBindings takes and clears them,
 * recomputes only the affected values, applies them and then runs the included binding.
 */
package editor.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlinx.coroutines.flow.StateFlow;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.view.SETextView;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;
import document.Place;
import remote.RemoteComponentSelection;
import androidx.core.content.ContextCompat;

public class SeEditorComponentPlacesmapSingleDefaultBinding extends PlacesMapBinding {

    @annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    @annotation.Nullable
    public static final SparseIntArray viewsWithIds;

    // views
    @annotation.NonNull
    public final FrameLayout rootLayout;

    @annotation.NonNull
    public final View divider;

    @annotation.Nullable
    public final RemoteComponentSelectionBinding remoteSelectionView;

    /**
     * Bits 0x1, 0x2 and 0x4 are observed fields 0 to 2, 0x8 is a new view model and 0x10 is a full
     * refresh. Bits 0x20 to 0x100 are set only in the local copy inside executeBindings to record
     * chosen branches. The starting value of -1 becomes 0x10 when the constructor calls
     * invalidateAll.
     */
    public long dirtyFlags = -1L;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);

        // bind SeRemoteComponentSelectionView with @layout/se_remote_component_selection_view
        includedLayouts.setIncludes(0, new String[]{
                        "se_remote_component_selection_view",
                },
                new int[]{4},
                new int[]{
                        EditorResources.layout.se_remote_component_selection_view
                });
        // The views at indices 5 to 8 are located by these ids during mapping rather than by
        // binding tags.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(EditorResources.EditorIds.se_placesmap_wrapper, 5);
        viewsWithIds.put(EditorResources.EditorIds.error_text, 6);
        viewsWithIds.put(EditorResources.EditorIds.thumbnail, 7);
        viewsWithIds.put(EditorResources.EditorIds.rlayout_place_item, 8);
    }

    /**
     * Maps the root's tagged, included and id-located views into a nine-slot array and hands it to
     * the array constructor.
     */
    public SeEditorComponentPlacesmapSingleDefaultBinding(@annotation.Nullable DataBindingComponent bindingComponent, @annotation.NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        9, includedLayouts, viewsWithIds));
    }

    public SeEditorComponentPlacesmapSingleDefaultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed, one per onFieldChange case. The superclass receives the
        // id-located views and the two text views at indices 1 and 2.
        super(bindingComponent,
                root,
                3,
                (SETextView) bindings[6],
                (SETextView) bindings[2],
                (SETextView) bindings[1],
                (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[5],
                (ImageView) bindings[7]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.remoteSelectionView = (RemoteComponentSelectionBinding) bindings[4];
        // Registers the include as a child, so a rebind it requests is routed through this
        // binding.
        setContainedBinding(remoteSelectionView);

        this.divider = (View) bindings[3];
        this.divider.setTag(null);

        // placeAddress and placeName come from the superclass; their binding tags are cleared here
        // like those of the other tagged views.
        this.placeAddress.setTag(null);
        this.placeName.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 belongs to every recompute mask (0x19, 0x1a, 0x1c), so assigning it alone
            // refreshes every value.
            dirtyFlags = 16;
        }
        // The include keeps its own flags and is invalidated separately.
        remoteSelectionView.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@annotation.Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same owner that this binding's flow and LiveData registrations
        // observe through.
        remoteSelectionView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is either non-zero flags here or pending bindings in the include.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (remoteSelectionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePlaces(((StateFlow<List<Place>>) object), fieldId);
            case 1:
                return onChangeRemoteSelection(((StateFlow<RemoteComponentSelection>) object), fieldId);
            case 2:
                return onChangeShowFocusedLayer(((LiveData<Boolean>) object), fieldId);
        }
        return false;
    }

    /**
     * A change reported with fieldId KeyCodes.KEY_UNKNOWN sets 0x1 and returns true so a rebind is
     * requested; other property ids return false. The two handlers below apply the same rule to
     * 0x2 and 0x4.
     */
    public final boolean onChangePlaces(StateFlow<List<Place>> Places, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRemoteSelection(StateFlow<RemoteComponentSelection> RemoteSelection, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowFocusedLayer(LiveData<Boolean> ShowFocusedLayer, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only KeyCodes.KEY_MEDIA_NEXT is handled. Another id returns false, and a value of the
        // wrong type makes the cast throw ClassCastException.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEEditorPlacesMapViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@annotation.Nullable SEEditorPlacesMapViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        // requestRebind schedules executeBindings rather than running it, so several setter calls
        // before the next pass are applied together.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so changes made during this pass mark a
        // later one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SEEditorPlacesMapViewModel viewModel = this.viewModel;
        String valueAddress;
        String valueName;
        Drawable dividerBackground;
        RemoteComponentSelection remoteSelection;
        int remoteSelectionVisibility;

        // 0x1f covers every input bit. With none set, all values stay null or 0 and no view below
        // is touched apart from running the include.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                StateFlow<List<Place>> valueLivePlaces = null;
                if (viewModel != null) {
                    valueLivePlaces = viewModel.getPlaces();
                }
                // Re-registering each time this branch runs swaps the subscription when the model
                // returns a different flow and drops it when the model is null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, valueLivePlaces);

                List<Place> valuePlaces = null;
                if (valueLivePlaces != null) {
                    valuePlaces = valueLivePlaces.getValue();
                }

                // only the first place is shown
                Place place = null;
                // A null or empty list or a null first element leaves both texts null.
                if (valuePlaces != null && !valuePlaces.isEmpty()) {
                    place = valuePlaces.get(0);
                }

                if (place != null) {
                    // Example: with places [A, B], where A has name "Cafe" and address "1 Main
                    // St", those two strings are bound and B has no effect.
                    valueAddress = place.getAddress();
                    valueName = place.getName();
                } else {
                    valueName = null;
                    valueAddress = null;
                }
            } else {
                valueName = null;
                valueAddress = null;
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                StateFlow<RemoteComponentSelection> valueLiveRemoteSelection = null;
                if (viewModel != null) {
                    valueLiveRemoteSelection = viewModel.getLayerEvents();
                }
                // Slot 1 follows the same re-registration rule as the places flow.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, valueLiveRemoteSelection);

                remoteSelection = null;
                if (valueLiveRemoteSelection != null) {
                    remoteSelection = valueLiveRemoteSelection.getValue();
                }

                boolean valueRemoteSelectionGetValueNull = remoteSelection == null;
                if (valueRemoteSelectionGetValueNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }

                // the selection view is hidden while nothing is selected
                remoteSelectionVisibility = valueRemoteSelectionGetValueNull ? View.INVISIBLE : View.VISIBLE;
            } else {
                remoteSelection = null;
                remoteSelectionVisibility = 0;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Boolean> valueShowFocusedLayerLiveData = null;
                if (viewModel != null) {
                    valueShowFocusedLayerLiveData = viewModel.getShowFocusedLayer();
                }
                updateLiveDataRegistration(2, valueShowFocusedLayerLiveData);

                // safeUnbox maps a null LiveData or a null value to false, which selects the
                // transparent border.
                boolean valueShowFocusedLayer = ViewDataBinding.safeUnbox(valueShowFocusedLayerLiveData != null ? valueShowFocusedLayerLiveData.getValue() : null);
                if (valueShowFocusedLayer) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }

                Context context;
                int borderLine;
                if (valueShowFocusedLayer) {
                    context = divider.getContext();
                    borderLine = ResourceIds.drawable.se_selected_component_border_line;
                } else {
                    context = divider.getContext();
                    borderLine = ResourceIds.drawable.se_transparent_border_line;
                }
                // Both branches use the divider's context, so the drawable is resolved against
                // that view's theme.
                dividerBackground = ContextCompat.getDrawable(context, borderLine);
            } else {
                dividerBackground = null;
            }
        } else {
            dividerBackground = null;
            valueName = null;
            remoteSelectionVisibility = 0;
            remoteSelection = null;
            valueAddress = null;
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            // Visibility goes on the include's root view, and the selection is handed to the
            // included binding as a variable.
            remoteSelectionView.getRoot().setVisibility(remoteSelectionVisibility);
            remoteSelectionView.setSelection(remoteSelection);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // This runs only when a bit in 0x1c is set; otherwise the divider keeps the drawable
            // from an earlier pass.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(divider, dividerBackground);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // TextViewBindingAdapter.setText leaves a view untouched when its text is unchanged,
            // so repeated passes with the same place do not reset it.
            TextViewBindingAdapter.setText(placeAddress, valueAddress);
            TextViewBindingAdapter.setText(placeName, valueName);
        }
        // Runs the include's pending bindings within this call, after its selection and visibility
        // have been set.
        ViewDataBinding.executeBindingsOn(remoteSelectionView);
    }
}
