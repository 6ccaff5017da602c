/*
 * Concrete binding that shows an item's selection number and toggles two views from it. Changes
 * arrive either through setItem or through the item's selection-order ObservableField; each sets a
 * bit in dirtyFlags and requests a rebind. executeBindings then reads and clears those bits under
 * the object lock and pushes visibility and text to the views. The observable is re-registered in
 * slot 0 on every pass, so a new item's field replaces the old subscription.
 */
package gallery.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.gallerypicker.BR;

import com.navercorp.cineditor.gallerypicker.R;
import com.navercorp.cineditor.picker.model.GalleryViewItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GalleryImageItemBindingImpl extends GalleryImageItemBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the thumbnail is found by id; the other views come from tagged positions 0 to 3 of the
    // five-slot bindings array.
    sViewsWithIds.put(R.id.thumbnail, 4);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View selectionMarker;

  @NonNull
  public final TextView selectedNumText;

  /**
   * Bits: 0x1 means the observable changed, 0x2 means the item was replaced, 0x4 means a full
   * invalidate; 0x7 masks all three.
   */
  public long dirtyFlags = -1L;

  public GalleryImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public GalleryImageItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field slot, used for the selection-order observable.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[2]
        , (ImageView) bindings[4]
        );
    this.layoutItemSelected.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.selectionMarker = (View) bindings[1];
    this.selectionMarker.setTag(null);
    this.selectedNumText = (TextView) bindings[3];
    this.selectedNumText.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings pass fills all views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((GalleryViewItem) variable);
    }
    else {
      // Any variable id other than BR.item is rejected and reported with false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable GalleryViewItem Item) {
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onItemSelectedNumChange((ObservableField<Integer>) object, fieldId);
    }
    return false;
  }
  /**
   * Only BR._all notifications mark the item dirty; returning true lets the base class schedule
   * the rebind.
   */
  public final boolean onItemSelectedNumChange(ObservableField<Integer> ItemSelectedNum, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and resetting under the lock means a change that lands while binding sets fresh
      // bits for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String selectedNumString = null;
    boolean itemVisible = false;
    GalleryViewItem item = this.item;
    ObservableField<Integer> itemSelectedNum = null;
    int selectedNumValue = 0;
    boolean hasSelection = false;
    Integer selectedNumBoxed = null;
    int selectionMarkerVisibility = 0;
    int layoutItemSelectedVisibility = 0;

    if ((dirtyFlags & 0x7L) != 0) {
      if (item != null) {
        // read item.selectedNum
        itemSelectedNum = item.getSelectionOrder();
      }
      // Registering null when the item or its field is missing drops the old subscription.
      updateRegistration(0, itemSelectedNum);


      if (itemSelectedNum != null) {
        // read item.selectedNum.get()
        selectedNumBoxed = itemSelectedNum.get();
      }


      // read item.selectedNum.get() == null ? 0 : item.selectedNum.get()
      selectedNumValue = ViewDataBinding.safeUnbox(selectedNumBoxed);


      // a selection exists once the number is at least 1
      hasSelection = selectedNumValue >= 1;


      // read String.valueOf(item.selectedNum.get() == null ? 0 : item.selectedNum.get())
      selectedNumString = String.valueOf(selectedNumValue);
      // These bits change only the local copy; 0x10, set when there is a selection, is what makes
      // the next block read item.isVisible().
      if((dirtyFlags & 0x7L) != 0) {
        if(hasSelection) {
            dirtyFlags |= 0x50L;
        }
        else {
            dirtyFlags |= 0x28L;
        }
      }

      selectionMarkerVisibility = hasSelection ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x10L) != 0) {
      if (item != null) {
        // read item.visible
        itemVisible = item.isVisible();
      }
    }

    // The frame is shown only when there is a selection and the item reports itself visible.
    if ((dirtyFlags & 0x7L) != 0) {
        if (!hasSelection) {
            itemVisible = false;
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(itemVisible) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        layoutItemSelectedVisibility = itemVisible ? View.VISIBLE : View.GONE;
    }

    // Example: selection 3 with isVisible true shows the marker and the frame with text "3"; a
    // null item or null number unboxes to 0, hiding both views with text "0".
    if ((dirtyFlags & 0x7L) != 0) {
      this.layoutItemSelected.setVisibility(layoutItemSelectedVisibility);
      this.selectionMarker.setVisibility(selectionMarkerVisibility);
      TextViewBindingAdapter.setText(this.selectedNumText, selectedNumString);
    }
  }
}
