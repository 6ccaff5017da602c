/*
 * Binds the sticker layout variant that carries an included remote-selection overlay to an
 * SEEditorStickerViewModel. The view model's component, layer-event StateFlow, alignment LiveData
 * and focused-layer LiveData drive visibility, gravity, the overlay's selection and border
 * backgrounds. Each change sets a bit in dirtyFlags under the object lock and requests a rebind.
 * executeBindings takes and clears the flags, recomputes and applies only the groups whose bits
 * are set, and then runs the included binding's pending work. Observables are registered at local
 * ids 0, 1 and 2, which onFieldChange maps back to bits 0x1, 0x2 and 0x4.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import kotlinx.coroutines.flow.StateFlow;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel;

import app.document.component.StickerComponent;
import remote.RemoteComponentSelection;

public class ComponentStickerWithSelectionBinding extends ComponentStickerBinding  {

  @androidx.annotation.Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @androidx.annotation.Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Eight binding slots; slot 0, the root, holds one include, the selection view layout, which
    // mapBindings places in slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] {"se_remote_component_selection_view"}, new int[] {5}, new int[] {R.layout.se_remote_component_selection_view});
    // Views without binding expressions get fixed slots: the sticker image goes to 6 and the
    // failure description to 7. The constructor reads slots 0 to 4 as the other views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.se_sticker_image, 6);
    sViewsWithIds.put(R.id.failureDescription, 7);
  }
  // views
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
  @androidx.annotation.Nullable
  public final RemoteComponentSelectionBinding stickerSelectionBinding;
  @androidx.annotation.NonNull
  public final RelativeLayout stickerRoot;
  @androidx.annotation.NonNull
  public final View stickerSelectionFocusedRootLayer;
  @androidx.annotation.NonNull
  public final View stickerSelectionRootLayer;

  /**
   * Bits: 0x1 selection flow, 0x2 alignment, 0x4 focused layer, 0x8 view model replaced, 0x10 full
   * invalidate. The constructor's invalidateAll overwrites the initial -1 with 0x10.
   */
  public long dirtyFlags = -1L;

  public ComponentStickerWithSelectionBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // mapBindings walks the inflated tree and fills an 8-element array indexed by the slot numbers
    // described above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public ComponentStickerWithSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 observable local fields, matching the cases in onFieldChange.
    super(bindingComponent, root, 3
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[6]
        );
    // Clears the tag that mapBindings used to locate each bound view. The same step is repeated
    // for each view below.
    this.errorWrapper.setTag(null);
    this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.constraintLayout.setTag(null);
    this.stickerSelectionBinding = (RemoteComponentSelectionBinding) bindings[5];
    // Registers the included selection binding as a child of this binding.
    setContainedBinding(this.stickerSelectionBinding);
    this.stickerRoot = (android.widget.RelativeLayout) bindings[1];
    this.stickerRoot.setTag(null);
    this.stickerSelectionFocusedRootLayer = (android.view.View) bindings[2];
    this.stickerSelectionFocusedRootLayer.setTag(null);
    this.stickerSelectionRootLayer = (android.view.View) bindings[4];
    this.stickerSelectionRootLayer.setTag(null);
    setRootTag(root);
    // Schedules a full first bind, so every group in executeBindings runs once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is part of every group mask below (0x1f, 0x18, 0x19, 0x1a, 0x1c), so a plain
        // assignment is enough to recompute everything.
        dirtyFlags = 0x10L;
    }
    // The included binding keeps its own dirty flags, so it has to be invalidated separately.
    stickerSelectionBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending work in either this binding or the included one counts.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (stickerSelectionBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    // BR.viewModel is the only variable id handled; any other id leaves everything unchanged and
    // returns false.
    if (BR.viewModel == variableId) {
      setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@androidx.annotation.Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel ViewModel) {
    // The field is assigned before bit 0x8 is set. Each group mask includes 0x8, so replacing the
    // view model re-reads all four sources and re-registers their observers.
    this.viewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner so its LiveData observers follow the same
    // lifecycle.
    stickerSelectionBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id passed to the registration calls in executeBindings: 0 is the
    // layer-event flow, 1 the alignment and 2 the focused-layer flag.
    switch (localFieldId) {
      case 0 :
        return onRemoteSelectionChanged((StateFlow<RemoteComponentSelection>) object, fieldId);
      case 1 :
        return onGravityChanged((LiveData<Integer>) object, fieldId);
      case 2 :
        return onFocusedLayerChanged((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onRemoteSelectionChanged(StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
    // Only a whole-value change (BR._all) marks the field dirty; returning true tells
    // ViewDataBinding to schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onGravityChanged(LiveData<Integer> ViewModelGravity, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onFocusedLayerChanged(LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and cleared under the lock, so a change that arrives during this pass
    // sets fresh bits for the next pass and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    int viewModelGravity = 0;
    int viewModelStickerLoadFailedViewGONEViewVISIBLE = 0;
    int viewModelStickerLoadFailedViewVISIBLEViewGONE = 0;
    int viewModelLatestRemoteComponentSelectionGetValueJavaLangObjectNullViewINVISIBLEViewVISIBLE = 0;
    RemoteComponentSelection viewModelLatestRemoteComponentSelectionGetValue = null;
    Drawable viewModelShowFocusedLayerFocusedRootLayerDrawable = null;
    Drawable viewModelShowFocusedLayerRootLayerDrawable = null;
    StickerComponent viewModelComponent = null;
    boolean viewModelStickerLoadFailed = false;
    StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection = null;
    boolean viewModelLatestRemoteComponentSelectionGetValueJavaLangObjectNull = false;
    LiveData<Integer> viewModelGravity1 = null;
    LiveData<Boolean> viewModelShowFocusedLayer1 = null;
    boolean viewModelShowFocusedLayer = false;
    SEEditorStickerViewModel viewModel = this.viewModel;

    // 0x1f is the union of the five source bits; with none set the computation block is skipped,
    // and every apply step below is masked as well.
    if ((dirtyFlags & 0x1fL) != 0) {

        if ((dirtyFlags & 0x18L) != 0) {
                // A null view model leaves the component null, so the load-failure flag falls back
                // to false.
                if (viewModel != null) {
                    // read viewModel.component
                    viewModelComponent = ((StickerComponent) viewModel.getComponent());
                }

                // read viewModel.component.get_stickerLoadFailed()
                viewModelStickerLoadFailed = ViewDataBinding.safeUnbox(Boolean.valueOf(viewModelComponent != null
                        ? viewModelComponent.get_stickerLoadFailed() : false));
        // Records the chosen branch in the local flag copy only. For example, a failed load gives
        // errorWrapper VISIBLE while stickerRoot and the focused layer are GONE.
        if((dirtyFlags & 0x18L) != 0) {
            if(viewModelStickerLoadFailed) {
                    dirtyFlags |= 0x140L;
            }
            else {
                    dirtyFlags |= 0xa0L;
            }
        }

        // read viewModel.component.get_stickerLoadFailed() ? View.GONE : View.VISIBLE
        viewModelStickerLoadFailedViewGONEViewVISIBLE = (viewModelStickerLoadFailed) ? View.GONE : View.VISIBLE;

        // read viewModel.component.get_stickerLoadFailed() ? View.VISIBLE : View.GONE
        viewModelStickerLoadFailedViewVISIBLEViewGONE = (viewModelStickerLoadFailed) ? View.VISIBLE : View.GONE;
            }
        // 0x19 runs when the selection flow changed, the view model was replaced, or everything
        // was invalidated.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.latestRemoteComponentSelection
                    viewModelLatestRemoteComponentSelection = viewModel.getLayerEvents();
                }
                // Re-registers local field 0 against the current flow, so a new flow from a new
                // view model replaces the old observation; passing null removes it.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLatestRemoteComponentSelection);

                if (viewModelLatestRemoteComponentSelection != null) {
                    // read viewModel.latestRemoteComponentSelection.getValue()
                    viewModelLatestRemoteComponentSelectionGetValue = viewModelLatestRemoteComponentSelection.getValue();
                }

                // read viewModel.latestRemoteComponentSelection.getValue() == null
                viewModelLatestRemoteComponentSelectionGetValueJavaLangObjectNull = (viewModelLatestRemoteComponentSelectionGetValue) == (null);
        // A null current selection later makes the overlay root INVISIBLE, so it keeps its layout
        // space, and VISIBLE otherwise.
        if((dirtyFlags & 0x19L) != 0) {
            if(viewModelLatestRemoteComponentSelectionGetValueJavaLangObjectNull) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }

        // read viewModel.latestRemoteComponentSelection.getValue() == null ? View.INVISIBLE : View.VISIBLE
        viewModelLatestRemoteComponentSelectionGetValueJavaLangObjectNullViewINVISIBLEViewVISIBLE = ((viewModelLatestRemoteComponentSelectionGetValueJavaLangObjectNull) ? (View.INVISIBLE) : (View.VISIBLE));
            }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.gravity
                    viewModelGravity1 = viewModel.getAlignment();
                }
                // Same re-registration for local field 1. safeUnbox of a missing view model or an
                // unset value yields gravity 0.
                updateLiveDataRegistration(1, viewModelGravity1);

                // read viewModel.gravity.getValue()
                viewModelGravity = ViewDataBinding.safeUnbox(viewModelGravity1 != null ? viewModelGravity1.getValue() : null);
            }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer1 = viewModel.getShowFocusedLayer();
                }
                // Local field 2. A null LiveData or value unboxes to false, which selects the
                // transparent border for both layers.
                updateLiveDataRegistration(2, viewModelShowFocusedLayer1);

                // read viewModel.showFocusedLayer.getValue()
                viewModelShowFocusedLayer = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer1 != null ? viewModelShowFocusedLayer1.getValue() : null);
        if((dirtyFlags & 0x1cL) != 0) {
            if(viewModelShowFocusedLayer) {
                    dirtyFlags |= 0x4400L;
            }
            else {
                    dirtyFlags |= 0x2200L;
            }
        }

        // border drawable for each layer, selected or transparent by showFocusedLayer
        viewModelShowFocusedLayerFocusedRootLayerDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.stickerSelectionFocusedRootLayer.getContext(),
                viewModelShowFocusedLayer ? com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line
                : com.navercorp.fennonia.core.R.drawable.se_transparent_border_line);
        // Each drawable is resolved against its own view's context.
        viewModelShowFocusedLayerRootLayerDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.stickerSelectionRootLayer.getContext(),
                viewModelShowFocusedLayer ? com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line
                : com.navercorp.fennonia.core.R.drawable.se_transparent_border_line);
            }
    }

        // Gravity is applied to both the error wrapper and the sticker root, so content is aligned
        // the same way whether or not the load failed.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.errorWrapper.setGravity(viewModelGravity);
            this.stickerRoot.setGravity(viewModelGravity);
        }
        // The error wrapper and the sticker root always get opposite visibilities, and the focused
        // layer follows the sticker root.
        if ((dirtyFlags & 0x18L) != 0) {
            this.errorWrapper.setVisibility(viewModelStickerLoadFailedViewVISIBLEViewGONE);
            this.stickerRoot.setVisibility(viewModelStickerLoadFailedViewGONEViewVISIBLE);
            this.stickerSelectionFocusedRootLayer.setVisibility(viewModelStickerLoadFailedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The selection is passed on even when null, together with the visibility derived from
            // that same null check.
            this.stickerSelectionBinding.getRoot().setVisibility(viewModelLatestRemoteComponentSelectionGetValueJavaLangObjectNullViewINVISIBLEViewVISIBLE);
            this.stickerSelectionBinding.setSelection(viewModelLatestRemoteComponentSelectionGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.stickerSelectionFocusedRootLayer, viewModelShowFocusedLayerFocusedRootLayerDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.stickerSelectionRootLayer, viewModelShowFocusedLayerRootLayerDrawable);
        }
        // Runs the included binding's pending bindings in this pass, after setSelection, so the
        // overlay reflects the new selection right away.
        androidx.databinding.ViewDataBinding.executeBindingsOn(stickerSelectionBinding);
    }
}
