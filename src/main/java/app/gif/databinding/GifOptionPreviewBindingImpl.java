/*
 * Shows a GifOption's icon and label resources in a preview layout's image and text views.
 * setGifOption registers the option for changes and marks it dirty. Its property notifications go
 * through onGifOptionChanged to set finer bits. executeBindings then reads only the resource ids
 * those bits call for and applies them through ImageViewBindings.
 */
package app.gif.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gifeditor.BR;
import com.navercorp.fennonia.gifeditor.R;
import com.navercorp.fennonia.gifeditor.editor.options.GifOption;

import databinding.ImageViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>The type Gif option preview binding impl.</p>
 */
public class GifOptionPreviewBindingImpl extends GifOptionPreviewBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the preview LinearLayout is found by ID, in slot 3. Slots 0 to 2 are the tagged root,
    // image and text views, whose tags the constructor clears.
    sViewsWithIds.put(R.id.preview, 3);
  }
  // views
  @NonNull
  public final ImageView previewImage;
  @NonNull
  public final TextView previewText;

  public GifOptionPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the size of the bindings array that mapBindings fills.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public GifOptionPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, slot 0, which holds the bound GifOption.
    super(bindingComponent, root, 1
        , (MotionLayout) bindings[0]
        , (LinearLayout) bindings[3]
        );
    this.previewImage = (ImageView) bindings[1];
    this.previewImage.setTag(null);
    this.previewText = (TextView) bindings[2];
    this.previewText.setTag(null);
    // Tags are no longer needed once the views are in the array. setRootTag records this binding
    // on the root view.
    this.motionLayout.setTag(null);
    setRootTag(root);
    // invalidateAll sets 0x8. Both 0xb and 0xd include that bit, so the first pass applies the
    // image and the text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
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

  /**
   * Only BR.gifOption is accepted. Other ids return false and leave the binding unchanged.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.gifOption == variableId) {
      setGifOption((GifOption) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setGifOption(@Nullable GifOption gifOption) {
    // Registering first swaps slot 0's observed object for the new option, so later notifications
    // come from this object only.
    updateRegistration(0, gifOption);
    this.mGifOption = gifOption;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.gifOption);
    super.requestRebind();
  }

  /**
   * Only slot 0 exists, so every other localFieldId returns false.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onGifOptionChanged((GifOption) object, fieldId);
    }
    return false;
  }
  /**
   * Maps the changed property to its bit: the whole object gives 0x1, iconRes gives 0x2 and labelRes
   * gives 0x4. Other ids return false and schedule nothing.
   */
  public final boolean onGifOptionChanged(GifOption GifOption, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.iconRes) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.labelRes) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The bits are copied and cleared together under the lock, so changes made while binding runs
    // are kept for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int previewImageImgViewSrcGifOptionImgRes1 = 0;
    int previewTextMsgIdTvTextIdGifOptionMsgId = 0;
    GifOption gifOption = mGifOption;

    if ((dirtyFlags & 0xfL) != 0) {
      // 0xb = 0x8|0x2|0x1, which covers invalidate, iconRes or a new object. 0xd uses 0x4 in place
      // of 0x2, so a labelRes change leaves the image alone.
      if (((dirtyFlags & 0xbL) != 0)) {

        // When gifOption is null the id stays 0, and 0 is what setImageSrc receives.
        if (gifOption != null) {
          // read gifOption.imgRes
          previewImageImgViewSrcGifOptionImgRes1 = gifOption.getIconRes();
        }
      }
      if (((dirtyFlags & 0xdL) != 0)) {

        if (gifOption != null) {
          // read gifOption.msgId
          previewTextMsgIdTvTextIdGifOptionMsgId = gifOption.getLabelRes();
        }
      }
    }
    // After invalidateAll with no option set (0x8 alone), this block and the text block both run
    // with id 0.
    if ((dirtyFlags & 0xbL) != 0) {
      ImageViewBindings.setImageSrc(this.previewImage, previewImageImgViewSrcGifOptionImgRes1);
    }
    // The label takes this branch for invalidate, a new option or a labelRes change.
    if ((dirtyFlags & 0xdL) != 0) {
      ImageViewBindings.setTextRes(this.previewText, previewTextMsgIdTvTextIdGifOptionMsgId);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): gifOption
      flag 1 (0x2L): gifOption.imgRes
      flag 2 (0x4L): gifOption.msgId
      flag 3 (0x8L): null
    flag mapping end*/
}
