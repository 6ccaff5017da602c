/*
 * Implements the image tag detail binding. The constructor captures the layout's four views by
 * index, clears their tags and invalidates everything; executeBindings later copies the tag's
 * title, description and icon into them. The long mDirtyFlags, guarded by synchronized(this),
 * records pending work: bit 0x1 means imageTag changed and bit 0x2 means a full invalidation. The
 * setter and invalidateAll set bits before requesting a rebind, and executeBindings takes and
 * clears the flags under the lock, then refreshes every view when either bit is set.
 */
package app.material;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.fennonia.core.BR;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.imagetag.ImageTagViewHelper;

import document.subcomponent.MediaTagLinkSubComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageTagDetailLayerBindingImpl extends ImageTagDetailLayerBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts at -1, with all bits set, so hasPendingBindings already reports true before the
   * constructor's invalidateAll replaces the value with 0x2.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final FrameLayout rootFrame;

  public ImageTagDetailLayerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a four-slot array of views; no id-based lookup table is supplied because
    // sViewsWithIds is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public ImageTagDetailLayerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root frame, 1 the image, 2 the title and 3 the description; these indexes must
    // match the array that mapBindings fills.
    super(bindingComponent, root, 0
        , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
        );
    // Tags set on the views during inflation are cleared once the views have been captured.
    this.description.setTag(null);
    this.image.setTag(null);
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x2 on its own already makes executeBindings refresh
        // every view.
        mDirtyFlags = 0x2L;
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
    if (BR.imageTag == variableId) {
      setImageTag((MediaTagLinkSubComponent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setImageTag(@Nullable MediaTagLinkSubComponent ImageTag) {
    this.imageTag = ImageTag;
    synchronized(this) {
      // The field is written before the flag, so the executeBindings that this rebind triggers
      // reads the new tag.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.imageTag);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    @Nullable
    MediaTagLinkSubComponent imageTag = this.imageTag;
    java.lang.String titleText = null;
    java.lang.String imageTagDescription = null;
    java.lang.String imageTagTitle = null;
    boolean hasDescription = false;
    boolean hasTitle = false;

    // Mask 0x3 covers both the variable bit and the invalidate bit, so either a new tag or
    // invalidateAll leads to a full refresh.
    if ((dirtyFlags & 0x3L) != 0) {
        if (imageTag != null) {
            imageTagDescription = imageTag.getDescription();
            imageTagTitle = imageTag.getTitle();
        }

        // With a null tag both strings stay null, so hasDescription and hasTitle are both false.
        hasDescription = !TextUtils.isEmpty(imageTagDescription);
        hasTitle = !TextUtils.isEmpty(imageTagTitle);
        if((dirtyFlags & 0x3L) != 0) {
            if(hasTitle) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
    }
    // Falls back to a "not found" text when the tag has no title
    if ((dirtyFlags & 0x3L) != 0) {
        // For example, a title of "" gives hasTitle false and shows the resource text, while a
        // title of "Cat" is shown unchanged.
        titleText = hasTitle ? imageTagTitle : this.title.getResources().getString(CommonResources.string.se_text_material_data_not_found);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // The description view is hidden when its text is empty: a description of "" gives
        // hasDescription false even though the tag is present.
        ImageTagViewHelper.setTagMaxWidth(this.description, imageTag);
        BindingAdapters.bindVisibility(this.description, hasDescription);
        ImageTagViewHelper.setTagDescription(this.description, imageTagDescription);
        ImageTagViewHelper.setTagIcon(this.image, imageTag);
        ImageTagViewHelper.setTagVisibility(this.image, imageTag);
        ImageTagViewHelper.setTagMaxWidth(this.title, imageTag);
        TextViewBindingAdapter.setText(this.title, titleText);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, because the local field count passed to the superclass is 0.
    return false;
  }
}
