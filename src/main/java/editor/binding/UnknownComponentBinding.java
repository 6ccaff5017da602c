/*
 * Binds an unknown-component placeholder: a text view showing placeholder text from the view
 * model, and a border view whose background switches with the view model's focused-layer LiveData.
 * Dirty bits follow the comment on dirtyFlags: an observed focus change sets 1, setViewModel sets
 * 2, and invalidateAll assigns 4. executeBindings snapshots and clears them under the lock,
 * observes focus on local slot 0, and updates each view only when its mask matches.
 */
package editor.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorUnknownViewModel;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.view.SETextView;

public class UnknownComponentBinding
  extends UnknownBinding
{
  @androidx.annotation.Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * No id map, so the views passed to the constructor are located by their binding tags alone.
   */
  @androidx.annotation.Nullable
  public static final SparseIntArray viewIds = null;
  // Bits: 1 = showFocusedLayer, 2 = viewModel, 4 = full rebind
  public long dirtyFlags = -1L;
  @androidx.annotation.NonNull
  public final View borderView;
  
  public UnknownComponentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slots: 0 error wrapper, 1 placeholder text, 2 border view; one observed local field for the
    // focus LiveData.
    super(bindingComponent, root, 1, (ConstraintLayout)bindings[0], (SETextView)bindings[1]);
    errorWrapper.setTag(null);
    borderView = ((View)bindings[2]);
    borderView.setTag(null);
    unknownText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  /**
   * Only a whole-value change (BR._all) marks the focus bit; other field ids return false and
   * cause no rebind.
   */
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
   * Bit 2 lies in both masks 7 and 6, so a new view model refreshes the border and the placeholder
   * text.
   */
  @Override
  public void setViewModel(@androidx.annotation.Nullable SEEditorUnknownViewModel viewModel)
  {
    this.viewModel = viewModel;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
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
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    SEEditorUnknownViewModel viewModel = this.viewModel;
    // Mask 7 covers every bit, so any change recomputes the border drawable.
    long showFocusedLayerDirty = dirtyFlags & 7L;
    Drawable borderDrawable = null;
    String placeholderText;
    if (showFocusedLayerDirty != 0L)
    {
      // The placeholder is only fetched for bits 2 or 4. Example: dirtyFlags = 1 leaves it null,
      // but 6&1 = 0 so the text view is not touched.
      placeholderText = (dirtyFlags & 6L) != 0L && viewModel != null ? viewModel.getUnknownPlaceholder(getRoot().getContext()) : null;
      LiveData<Boolean> showFocusedLayer;
      if (viewModel != null) {
        showFocusedLayer = viewModel.getShowFocusedLayer();
      } else {
        showFocusedLayer = null;
      }
      updateLiveDataRegistration(0, showFocusedLayer);
      // A null LiveData or value unboxes to false, giving the transparent border.
      boolean focused = ViewDataBinding.safeUnbox(showFocusedLayer != null ? showFocusedLayer.getValue() : null);
      if (showFocusedLayerDirty != 0L) {
        dirtyFlags |= focused ? 16L : 8L;
      }
      Context context;
      int borderResId;
      if (focused)
      {
        context = borderView.getContext();
        borderResId = R.drawable.se_selected_component_border_line;
      }
      else
      {
        context = borderView.getContext();
        borderResId = R.drawable.se_transparent_border_line;
      }
      borderDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, borderResId);
    }
    else
    {
      placeholderText = null;
    }
    // Same mask as the compute step, so borderDrawable is always computed before it is applied.
    if ((dirtyFlags & 7L) != 0L) {
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(borderView, borderDrawable);
    }
    if ((dirtyFlags & 6L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(unknownText, placeholderText);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Assigns bit 4, which both masks contain, so the next pass rewrites border and text.
      dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Slot 0 is the only registered observable, the focus LiveData; other slots return false.
    if (localFieldId != 0) {
      return false;
    }
    return onShowFocusedLayerChanged((LiveData)object, fieldId);
  }
  
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)
  {
    if (BR.viewModel == variableId)
    {
      setViewModel((SEEditorUnknownViewModel)variable);
      return true;
    }
    return false;
  }
  
  public UnknownComponentBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root)
  {
    // mapBindings gathers the layout's 3 views into the array the other constructor unpacks.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
  }
}
