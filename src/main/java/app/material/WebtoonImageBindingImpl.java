/*
 * Implements the webtoon image binding, which has no variables. The constructor picks up the root,
 * the image and the placeholder container, using the ids in sViewsWithIds for the two inner views.
 * The only state is mDirtyFlags, guarded by synchronized(this); hasPendingBindings reports it as
 * pending until executeBindings clears it.
 */
package app.material;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.ResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WebtoonImageBindingImpl extends WebtoonImageBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResourceIds.id.image, 1);
    sViewsWithIds.put(ResourceIds.id.placeholder_container, 2);
  }

  /**
   * Starts at -1 so the binding counts as pending until the constructor's invalidateAll sets 0x1.
   */
  public long mDirtyFlags = -1L;

  public WebtoonImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public WebtoonImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot indexes here must match sViewsWithIds: 1 for the image, 2 for the placeholder and 0
    // for the root.
    super(bindingComponent, root, 0
        , (com.navercorp.fennonia.core.webtoon.SEWebtoonImageView) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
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
  public void executeBindings() {
    // No view depends on data, so running the bindings only clears the pending state.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
