/*
 * Binds a horizontal-line component's view model to three views: a border view whose background
 * follows a focused-layer flag, a RelativeLayout whose gravity follows an alignment value, and an
 * included selection layout shown only when a selection exists. Setters and observer callbacks
 * record changes by OR-ing bits into dirtyFlags under this object's lock and then request a
 * rebind. executeBindings later snapshots and clears those bits, reads the three observables from
 * the view model, re-registers observation on them, and updates only the views whose bits were
 * set. The included selection binding is invalidated, given the lifecycle owner, and executed
 * together with this one.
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

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import kotlinx.coroutines.flow.StateFlow;
import remote.RemoteComponentSelection;

public class HorizontalLineBinding5
  extends HorizontalLineBinding4
{
  @androidx.annotation.Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
  /**
   * Maps the line image id to binding slot 4, which the constructor hands to the superclass as a
   * plain View.
   */
  @androidx.annotation.Nullable
  public static final SparseIntArray viewIds;
  // Bits: 1 = showFocusedLayer, 2 = latest selection, 4 = gravity, 8 = viewModel, 16 = full rebind
  public long dirtyFlags = -1L;
  @androidx.annotation.NonNull
  public final View borderView;
  @androidx.annotation.NonNull
  public final RelativeLayout gravityLayout;
  /**
   * Child binding for the included selection layout; its visibility and selection are driven from
   * executeBindings here.
   */
  @androidx.annotation.Nullable
  public final RemoteComponentSelectionBinding selectionViewBinding;
  
  static
  {
    // Registers one include under view index 0: the selection layout lands in slot 3, which the
    // constructor casts to RemoteComponentSelectionBinding.
    includedLayouts.setIncludes(0, new String[] { "se_remote_component_selection_view" }, new int[] { 3 }, new int[] { R.layout.se_remote_component_selection_view });
    viewIds = new SparseIntArray();
    viewIds.put(R.id.se_horizontal_line_image, 4);
  }
  
  /**
   * Slot layout of bindings: 0 root wrapper, 1 gravity layout, 2 border, 3 included selection
   * binding, 4 line image. invalidateAll at the end makes the first executeBindings apply every
   * view.
   */
  public HorizontalLineBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The count 3 is the number of observed local fields: slot 0 focus LiveData, slot 1 selection
    // StateFlow, slot 2 gravity LiveData.
    super(bindingComponent, root, 3, (RelativeLayout)bindings[0], (View)bindings[4]);
    horizontalLineWrapper.setTag(null);
    selectionViewBinding = (RemoteComponentSelectionBinding)bindings[3];
    // Marks the child as contained by this binding so its rebind requests go through this binding.
    setContainedBinding(selectionViewBinding);
    gravityLayout = (RelativeLayout)bindings[1];
    gravityLayout.setTag(null);
    this.borderView = ((View)bindings[2]);
    this.borderView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  /**
   * Only a whole-value change (BR._all) sets the gravity bit; any other field id returns false and
   * triggers no rebind.
   */
  private boolean onGravityChanged(LiveData<Integer> viewModelGravity, int fieldId)
  {
    if (fieldId != BR._all) {
      return false;
    }
    synchronized (this)
    {
      dirtyFlags |= 4L;
      return true;
    }
  }
  
  /**
   * Same rule as the gravity handler, but sets bit 2 so only the selection section is recomputed.
   */
  private boolean onSelectionChanged(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection, int fieldId)
  {
    if (fieldId != BR._all) {
      return false;
    }
    synchronized (this)
    {
      dirtyFlags |= 2L;
      return true;
    }
  }
  
  private boolean onShowFocusedLayerChanged(LiveData<Boolean> viewModelShowFocusedLayer, int fieldId)
  {
    if (fieldId != BR._all) {
      return false;
    }
    synchronized (this)
    {
      dirtyFlags |= 1L;
      return true;
    }
  }
  
  /**
   * Bit 8 is part of all three section masks (0x19, 0x1a, 0x1c), so a new view model recomputes
   * border, selection and gravity.
   */
  @Override
  public void setViewModel(@androidx.annotation.Nullable SEEditorHorizontalLineViewModel viewModel)
  {
    this.viewModel = viewModel;
    synchronized (this)
    {
      this.dirtyFlags |= 8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  
  @Override
  public void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Snapshot and clear under the lock, so changes arriving during this pass set fresh bits for
      // the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    SEBaseViewModel viewModel = this.viewModel;
    Drawable borderDrawable;
    int gravity;
    RemoteComponentSelection selection;
    int selectionVisibility;
    // 0x1f covers all five dirty bits. Example: a gravity change leaves dirtyFlags = 4; 0x19&4 and
    // 0x1a&4 are 0, so only the 0x1c section runs.
    if ((0x1fL & dirtyFlags) != 0L)
    {
      long showFocusedLayerDirty = dirtyFlags & 0x19L;
      if (showFocusedLayerDirty != 0L)
      {
        LiveData showFocusedLayer;
        if (viewModel != null) {
          showFocusedLayer = viewModel.getShowFocusedLayer();
        } else {
          showFocusedLayer = null;
        }
        // Re-registers slot 0 on each pass, replacing the old LiveData when the view model
        // changed; a null source drops observation.
        updateLiveDataRegistration(0, showFocusedLayer);
        // safeUnbox turns a null value into false, so without a view model or value the
        // transparent border is used.
        boolean focused = ViewDataBinding.safeUnbox(showFocusedLayer != null ? (Boolean)showFocusedLayer.getValue() : null);
        if (showFocusedLayerDirty != 0L) {
          dirtyFlags |= focused ? 256L : 128L;
        }
        borderDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(borderView.getContext(),
            focused ? com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line
            : com.navercorp.fennonia.core.R.drawable.se_transparent_border_line);
      }
      else
      {
        borderDrawable = null;
      }
      long selectionDirty = dirtyFlags & 0x1aL;
      if (selectionDirty != 0L)
      {
        kotlinx.coroutines.flow.StateFlow latestSelection;
        if (viewModel != null) {
          latestSelection = viewModel.getLayerEvents();
        } else {
          latestSelection = null;
        }
        boolean noSelection = true;
        // Selection comes from getLayerEvents and is observed as a StateFlow on slot 1.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, latestSelection);
        if (latestSelection != null) {
          selection = (RemoteComponentSelection)latestSelection.getValue();
        } else {
          selection = null;
        }
        if (selection != null) {
          noSelection = false;
        }
        if (selectionDirty != 0L) {
          dirtyFlags |= noSelection ? 64L : 32L;
        }
        // INVISIBLE rather than GONE keeps the selection view's space in the layout when nothing
        // is selected.
        if (noSelection) {
          selectionVisibility = View.INVISIBLE;
        } else {
          selectionVisibility = View.VISIBLE;
        }
      }
      else
      {
        selection = null;
        // Defaults in skipped branches are never applied, since each apply step below tests the
        // same mask as its compute step.
        selectionVisibility = 0;
      }
      if ((dirtyFlags & 0x1cL) != 0L)
      {
        LiveData gravityData;
        if (viewModel != null) {
          gravityData = viewModel.getAlignment();
        } else {
          gravityData = null;
        }
        updateLiveDataRegistration(2, gravityData);
        // A missing alignment value unboxes to 0 before being used as gravity.
        gravity = ViewDataBinding.safeUnbox(gravityData != null ? (Integer)gravityData.getValue() : null);
      }
      else
      {
        gravity = 0;
      }
    }
    else
    {
      gravity = 0;
      borderDrawable = null;
      selectionVisibility = 0;
      selection = null;
    }
    if ((0x1aL & dirtyFlags) != 0L)
    {
      selectionViewBinding.getRoot().setVisibility(selectionVisibility);
      selectionViewBinding.setSelection(selection);
    }
    if ((0x1cL & dirtyFlags) != 0L) {
      gravityLayout.setGravity(gravity);
    }
    if ((dirtyFlags & 0x19L) != 0L) {
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(borderView, borderDrawable);
    }
    // Runs the child's pending bindings after setSelection so the new selection reaches its views
    // in this same pass.
    ViewDataBinding.executeBindingsOn(selectionViewBinding);
  }
  
  /**
   * Also reports pending work when only the included child binding is dirty.
   */
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    if (selectionViewBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Assigns rather than ORs bit 16, which is inside every section mask, so the next pass
      // recomputes everything.
      dirtyFlags = 16L;
    }
    selectionViewBinding.invalidateAll();
    requestRebind();
  }
  
  /**
   * Dispatches on the slot index used at registration: 0 focus, 1 selection, 2 gravity; any other
   * slot returns false.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    if (localFieldId != 0)
    {
      if (localFieldId != 1)
      {
        if (localFieldId != 2) {
          return false;
        }
        return onGravityChanged((LiveData)object, fieldId);
      }
      return onSelectionChanged((kotlinx.coroutines.flow.StateFlow)object, fieldId);
    }
    return onShowFocusedLayerChanged((LiveData)object, fieldId);
  }
  
  @Override
  public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner)
  {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner to the child so its observables are tied to the same lifecycle as this
    // binding's.
    selectionViewBinding.setLifecycleOwner(lifecycleOwner);
  }
  
  /**
   * Only BR.viewModel is accepted; a value of another type fails the cast with ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)
  {
    if (BR.viewModel == variableId)
    {
      setViewModel((SEEditorHorizontalLineViewModel)variable);
      return true;
    }
    return false;
  }
  
  public HorizontalLineBinding5(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root)
  {
    // mapBindings collects the layout's 5 views into the bindings array that the other constructor
    // unpacks.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
  }
}
