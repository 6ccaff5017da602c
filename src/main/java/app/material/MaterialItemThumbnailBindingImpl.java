/*
 * Loads the thumbnail image from imageUrl using a two-bit dirty scheme: the setter sets 0x1 and
 * requests a rebind, invalidateAll sets 0x2, and executeBindings consumes both before calling the
 * image adapter. No observed fields are registered, so changes arrive only through setImageUrl or
 * setVariable, usually called by the row binding that includes this layout.
 */
package app.material;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.navercorp.fennonia.core.BR;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaterialItemThumbnailBindingImpl extends MaterialItemThumbnailBinding {
  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts. There are three slots: the root frame at 0, the image at 1, and the
    // loading text at 2, located by id.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.id.txt_image_loading, 2);
  }

  @NonNull
  public final FrameLayout mboundView0;

  // 0x1: imageUrl changed; 0x2 requests a full rebind
  public long mDirtyFlags;

  public MaterialItemThumbnailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public MaterialItemThumbnailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed local fields, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (SETextView) bindings[2]
        );
    // Replaced by 0x2 when invalidateAll runs below.
    this.mDirtyFlags = -1L;
    this.image.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    // Any id other than imageUrl returns false and changes nothing.
    if (BR.imageUrl == variableId) {
      setImageUrl((String) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setImageUrl(@Nullable String ImageUrl) {
    this.imageUrl = ImageUrl;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.imageUrl);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copied and cleared under the lock, so a concurrent setImageUrl schedules another pass
    // instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String imageUrl = this.imageUrl;
      // Mask 0x3 fires on either a changed url or a full rebind; a null imageUrl is still passed
      // on to loadImagePath.
      if ((dirtyFlags & 0x3L) != 0) {
          BindingAdapters.loadImagePath(this.image, imageUrl);
      }
  }
}
