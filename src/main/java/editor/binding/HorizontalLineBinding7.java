/*
 * Binds a horizontal-line view model to a layout with three parts: a root RelativeLayout, an inner
 * RelativeLayout whose gravity follows the model's alignment, and a View whose background switches
 * between a focused border and a transparent one. An included selection view is shown only while a
 * selection exists. Setters and change callbacks only OR bits into mDirtyFlags under a lock and
 * then ask for a rebind. executeBindings later takes a snapshot of those bits, reads only the
 * model sources whose bits are set, re-registers observers on them and writes the matching views.
 * The included binding is invalidated, given the lifecycle owner and executed together with this
 * one.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import kotlinx.coroutines.flow.StateFlow;
import remote.RemoteComponentSelection;

public class HorizontalLineBinding7 extends HorizontalLineBinding6 {

    @androidx.annotation.Nullable
    public static final IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    public final View mboundView2;
    @androidx.annotation.Nullable
    public final RemoteComponentSelectionBinding mboundView6;
    @androidx.annotation.NonNull
    public final RelativeLayout mboundView1;
    /**
     * Pending-change bits: 0x1 focused-layer flag, 0x2 latest selection, 0x4 gravity, 0x8 view
     * model replaced, 0x10 full rebind. It starts as all ones, but the constructor's invalidateAll
     * call replaces that with 0x10 before any pass runs.
     */
    public long mDirtyFlags = -1L;

    static {
        // Five binding slots: 0 root, 1 inner layout, 2 background view, 3 included selection
        // binding, 4 the line image found by id. The include entry places the selection layout
        // inside slot 0 at slot 3.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"se_remote_component_selection_view"}, new int[]{3}, new int[]{EditorResources.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.se_horizontal_line_image, 4);
    }

    public HorizontalLineBinding7(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Locates the views under root and fills the five-slot array that the other constructor
        // unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public HorizontalLineBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed model sources, matching local field ids 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (RelativeLayout) bindings[0]
                , (android.view.View) bindings[4]
        );
        this.horizontalLineWrapper.setTag(null);
        this.mboundView6 = (RemoteComponentSelectionBinding) bindings[3];
        // Links the included selection binding to this one as its container, so its pending state
        // is tied to this binding's passes.
        this.setContainedBinding(this.mboundView6);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues the first full pass; bit 0x10 is in every mask in executeBindings, so every view
        // gets its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 already implies every other bit and earlier
            // bits need not be kept.
            mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, because executeBindings ends by running
        // it.
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only the view model variable id is accepted; any other id returns false to report that
        // nothing was set.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEEditorHorizontalLineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable SEEditorHorizontalLineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 forces all three model sources to be re-read and re-registered on the next
            // pass, since the existing observers still point at the previous model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down to the included binding, so both observe with one lifecycle.
        this.mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the registration slot used in executeBindings (0 focused layer, 1 selection, 2
        // gravity) to the bit it dirties; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelLatestSelection((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            case 2:
                return onChangeViewModelGravity((androidx.lifecycle.LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only KEY_UNKNOWN as the field id marks this source dirty; any other field id returns
        // false and leaves the flags untouched.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLatestSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelGravity(androidx.lifecycle.LiveData<Integer> ViewModelGravity, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set by a change arriving during this pass
            // stay in mDirtyFlags for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SEBaseViewModel ViewModel = this.mViewModel;
        Drawable showFocusedLayerBackground;
        int gravity;
        RemoteComponentSelection latestSelection;
        int selectionVisibility;

        // 0x1f is the union of every input bit; with none set, all values fall to defaults and
        // none of the guarded view writes below runs.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // 0x19 means focused layer (0x1), new view model (0x8) or full rebind (0x10).
            long showFocusedLayerFlags = dirtyFlags & 0x19L;
            if (showFocusedLayerFlags != 0L) {
                androidx.lifecycle.LiveData ShowFocusedLayerViewModelShowFocusedLayer;
                if (ViewModel != null) {
                    ShowFocusedLayerViewModelShowFocusedLayer = ViewModel.getShowFocusedLayer();
                } else {
                    ShowFocusedLayerViewModelShowFocusedLayer = null;
                }
                // Re-registers slot 0 on the current LiveData, which drops the observer on any
                // previous one; with a null model it only unregisters.
                updateLiveDataRegistration(0, ShowFocusedLayerViewModelShowFocusedLayer);
                // safeUnbox turns a missing or null value into false, so the transparent border is
                // used until the model reports focus.
                boolean showFocusedLayer = ViewDataBinding.safeUnbox(ShowFocusedLayerViewModelShowFocusedLayer != null ? (Boolean) ShowFocusedLayerViewModelShowFocusedLayer.getValue() : null);
                if (showFocusedLayerFlags != 0L) {
                    dirtyFlags |= showFocusedLayer ? 0x100L : 0x80L;
                }
                // border drawn around the line while it is focused
                showFocusedLayerBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView2.getContext(),
                        showFocusedLayer ? ResourceIds.drawable.se_selected_component_border_line
                        : ResourceIds.drawable.se_transparent_border_line);
            } else {
                showFocusedLayerBackground = null;
            }

            // 0x1a means selection (0x2), new view model or full rebind.
            long latestSelectionFlags = dirtyFlags & 0x1aL;
            if (latestSelectionFlags != 0L) {
                kotlinx.coroutines.flow.StateFlow LatestSelectionViewModelLatestSelection;
                if (ViewModel != null) {
                    LatestSelectionViewModelLatestSelection = ViewModel.getLayerEvents();
                } else {
                    LatestSelectionViewModelLatestSelection = null;
                }
                // The StateFlow source uses the Kotlin helper instead of
                // updateLiveDataRegistration but the same slot numbering, here slot 1.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, LatestSelectionViewModelLatestSelection);
                if (LatestSelectionViewModelLatestSelection != null) {
                    latestSelection = (RemoteComponentSelection) LatestSelectionViewModelLatestSelection.getValue();
                } else {
                    latestSelection = null;
                }
                boolean noSelection = latestSelection == null;
                if (latestSelectionFlags != 0L) {
                    dirtyFlags |= noSelection ? 0x40L : 0x20L;
                }
                // the selection view is hidden while nothing is selected
                selectionVisibility = noSelection ? View.INVISIBLE : View.VISIBLE;
            } else {
                latestSelection = null;
                // This default never reaches the view: the visibility write below is guarded by
                // the same 0x1a mask that leads to the branch above.
                selectionVisibility = 0;
            }

            // 0x1c means gravity (0x4), new view model or full rebind; a null model or null value
            // unboxes to 0.
            if ((dirtyFlags & 0x1cL) != 0L) {
                androidx.lifecycle.LiveData GravityViewModelGravity;
                if (ViewModel != null) {
                    GravityViewModelGravity = ViewModel.getAlignment();
                } else {
                    GravityViewModelGravity = null;
                }
                updateLiveDataRegistration(2, GravityViewModelGravity);
                gravity = ViewDataBinding.safeUnbox(GravityViewModelGravity != null ? (Integer) GravityViewModelGravity.getValue() : null);
            } else {
                gravity = 0;
            }
        } else {
            gravity = 0;
            showFocusedLayerBackground = null;
            selectionVisibility = 0;
            latestSelection = null;
        }
        // Each view write repeats the mask its value was computed under, so only views whose
        // inputs changed are touched.
        if ((dirtyFlags & 0x1aL) != 0L) {
            this.mboundView6.getRoot().setVisibility(selectionVisibility);
            this.mboundView6.setSelection(latestSelection);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            this.mboundView1.setGravity(gravity);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, showFocusedLayerBackground);
        }
        // Runs the included binding's pending work after it has been handed the new selection and
        // visibility.
        executeBindingsOn(mboundView6);
    }
}
