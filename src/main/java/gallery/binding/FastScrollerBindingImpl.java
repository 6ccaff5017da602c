/*
 * Concrete binding for the fast scroller layout: it looks up views by id into an array, passes
 * four of them to the abstract parent and keeps the root FrameLayout itself. A single dirty-flag
 * field, read and written under synchronized(this), records whether a rebind is pending. There are
 * no bound expressions, so executeBindings only resets that flag.
 */
package gallery.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FastScrollerBindingImpl extends FastScrollerBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids map to slots 1 to 4 of the bindings array; slot 0 holds the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.handler, 1);
    sViewsWithIds.put(R.id.label_container, 2);
    sViewsWithIds.put(R.id.label, 3);
    sViewsWithIds.put(R.id.base_handler, 4);
  }
  @NonNull
  public final FrameLayout mboundView0;

  public FastScrollerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public FastScrollerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[3]
        , (CardView) bindings[2]
        );
    // The root view is cast to FrameLayout, so a different root type in the layout throws
    // ClassCastException here.
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind as the last step of construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
