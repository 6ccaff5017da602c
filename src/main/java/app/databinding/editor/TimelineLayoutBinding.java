/*
 * Concrete binding for the timeline layout that declares no variables and observes no fields. It
 * looks up six view slots, hands five of them to the parent and keeps the root ConstraintLayout
 * itself. Its dirty flag only records whether the first binding pass is still owed: invalidateAll
 * sets it and executeBindings clears it without touching any view.
 */
package app.databinding.editor;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TimelineLayoutBinding extends TimelineFragmentBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 5 are found by view id; slot 0, the root, is not listed here and is taken from
    // its binding tag.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.navercorp.cineditor.R.id.tvCurrentTime, 1);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.tvTotalTime, 2);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.ivTimeline, 3);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.rvTimelineDetails, 4);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.timelineController, 5);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
  // dirty flag
  public  long mDirtyFlags = -1L;

  public TimelineLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the bindings array length, covering slots 0 through 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public TimelineLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields, since nothing in this layout is observed.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
      , (com.navercorp.cineditor.presentation.timeline.TimelineHandlerLayout) bindings[5]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.constraintRoot.setTag(null);
    setRootTag(root);
    // Leaves hasPendingBindings true until the first executeBindings.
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
    // No variable is stored; true is returned for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }



  /**
   * With nothing to apply, zeroing the flags is the whole pass and makes hasPendingBindings return
   * false.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
