/*
 * Connects the place item layout's views to a PlaceSubComponent through dirty flags. mapBindings
 * collects the six views into an array, and the constructor casts them into the superclass's
 * parameter order. setPlace and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then reads and clears those flags under the lock and copies the place's name and
 * address into the two text views. mDirtyFlags is shared by the setters and executeBindings and is
 * only touched inside synchronized(this).
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AeComponentPlacesmapPlaceItemBindingImpl extends AeComponentPlacesmapPlaceItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // mapBindings places each view listed here at the given array index. Indexes 3 to 5 are used
    // here, while 0 to 2 hold the root and the two text views, as the constructor's casts show.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.marker, 3);
    sViewsWithIds.put(R.id.textDescriptionContainer, 4);
    sViewsWithIds.put(R.id.ae_component_place_item_divider, 5);
  }

  /**
   * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with 0x4.
   */
  private long mDirtyFlags = -1L;
  public AeComponentPlacesmapPlaceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the size of the bindings array, matching indexes 0 to 5 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AeComponentPlacesmapPlaceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the local observable field count, in line with onFieldChange returning false. The
    // array index order differs from the parameter order: 5 is the divider, 3 the marker, 2 the
    // address, 1 the name, 0 the root and 4 the text container.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[3]
        , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
        , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        );
    // Clears the tags these views carried for lookup during mapping.
    this.placeAddress.setTag(null);
    this.placeName.setTag(null);
    this.rlayoutPlaceItem.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-invalidation bit. executeBindings tests 0x5, which includes it, so a
        // full invalidation rewrites both text views.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero bit means a binding pass is still owed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for an id it does not handle, so callers can tell the variable was not
    // accepted. The casts throw ClassCastException if the value has the wrong type.
    if (BR.place == variableId) {
      setPlace((com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent) variable);
    }
    else if (BR.layout == variableId) {
      setLayout((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setLayout(@Nullable java.lang.String Layout) {
    // Only stores the value; no dirty bit is set and no rebind is requested.
    this.mLayout = Layout;
  }

  @Override
  public void setPlace(@Nullable com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent Place) {
    this.mPlace = Place;
    synchronized(this) {
      // Bit 0x1 marks the place as changed, and the next executeBindings pass picks it up.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.place);
    // requestRebind schedules executeBindings rather than running it at once, so several setter
    // calls can share one pass.
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing under the lock means a setter that runs after this point sets a fresh
      // bit and gets its own pass.
      mDirtyFlags = 0;
    }
    com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent place = mPlace;
    java.lang.String placeAddress = null;
    java.lang.String placeNamePlace = null;

    // Example: after setPlace the flags are 0x1, and 0x1 & 0x5 is nonzero, so the texts update.
    // With a null place, both strings stay null and both text views are given null.
    if ((dirtyFlags & 0x5L) != 0) {
                if (place != null) {
                    // read place.name
                    placeNamePlace = place.getName();
                    // read place.address
                    placeAddress = place.getAddress();
                }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeAddress, placeAddress);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeName, placeNamePlace);
    }
  }
}
