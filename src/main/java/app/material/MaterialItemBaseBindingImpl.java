/*
 * Keeps the material item row's views in sync with nine nullable variables by recording changes as
 * bits in mDirtyFlags and updating only the affected views in executeBindings. Each setter stores
 * its value, ORs in its bit under the object lock, notifies observers and asks for a rebind.
 * executeBindings later takes and clears the flags, derives display values such as the
 * se_text_material_data_not_found string for a missing duration, size, date or title, updates the
 * views and finally runs the included thumbnail binding. The constructor must map the views before
 * it calls invalidateAll, because the first pass needs every view and the full-rebind bit.
 */
package app.material;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.fennonia.core.BR;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

public class MaterialItemBaseBindingImpl extends MaterialItemBaseBinding {
  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Fourteen binding slots in total; the thumbnail layout is included inside the view at slot 1,
    // and its binding is stored in slot 9.
    sIncludes = new IncludedLayouts(14);
    sIncludes.setIncludes(1, new String[] {"material_item_thumbnail"}, new int[] {9}, new int[] {ResourceIds.layout.material_item_thumbnail});
    // Views located by id rather than by binding tag, each with the slot it fills: divider 10,
    // headings 11, button_container 12, delete_btn 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.id.divider, 10);
    sViewsWithIds.put(ResourceIds.id.headings, 11);
    sViewsWithIds.put(ResourceIds.id.button_container, 12);
    sViewsWithIds.put(ResourceIds.id.delete_btn, 13);
  }

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout mboundView1;

  @NonNull
  public final SETextView nameView;

  @NonNull
  public final SETextView descriptionView;

  @NonNull
  public final SETextView extraView;

  @NonNull
  public final SETextView durationView;

  @NonNull
  public final SETextView sizeView;

  @NonNull
  public final SETextView dateView;

  // one bit per variable (see the setters); 0x400 requests a full rebind
  public long mDirtyFlags;

  public MaterialItemBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and returns the 14-slot array that the next
    // constructor unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  public MaterialItemBaseBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of observed local fields: only the thumbnail binding, watched as field 0
    // (see onFieldChange). Slot 12 (button_container) becomes container and slot 13 (delete_btn)
    // becomes deleteButton.
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[12]
        , (ImageButton) bindings[13]
        , (View) bindings[10]
        , (LinearLayout) bindings[11]
        , (MaterialItemThumbnailBinding) bindings[9]
        , (SETextView) bindings[2]
        );
    // Overwritten by invalidateAll at the end of the constructor, which narrows it to the single
    // full-rebind bit 0x400.
    this.mDirtyFlags = -1L;
    // Links the included thumbnail binding to this one as its container, which makes its changes
    // reach onFieldChange as field 0.
    setContainedBinding(this.thumbnailBinding);
    // Clears the tag that was used to locate this view during mapping; the same is done for each
    // bound view below.
    this.titleView.setTag(null);
    this.frame = (FrameLayout) bindings[0];
    this.frame.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.nameView = (SETextView) bindings[3];
    this.nameView.setTag(null);
    this.descriptionView = (SETextView) bindings[4];
    this.descriptionView.setTag(null);
    this.extraView = (SETextView) bindings[5];
    this.extraView.setTag(null);
    this.durationView = (SETextView) bindings[6];
    this.durationView.setTag(null);
    this.sizeView = (SETextView) bindings[7];
    this.sizeView.setTag(null);
    this.dateView = (SETextView) bindings[8];
    this.dateView.setTag(null);
    // Tags the root with this binding so a later lookup on the same view can find it.
    setRootTag(root);
    // Schedules the first full pass so every view is filled even if no setter is ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Assigns instead of ORing: 0x400 matches every mask tested in executeBindings, so keeping
        // other bits would add nothing.
        mDirtyFlags = 0x400L;
    }
    // The child gets its own full-rebind bit; it runs at the end of this binding's
    // executeBindings.
    thumbnailBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending while any own bit is set, or while the thumbnail binding still has work.
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (thumbnailBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.description == variableId) {
      setDescription((String) variable);
    }
    else if (BR.duration == variableId) {
      setDuration((String) variable);
    }
    else if (BR.name == variableId) {
      setName((String) variable);
    }
    else if (BR.imageUrl == variableId) {
      setImageUrl((String) variable);
    }
    else if (BR.maxLines == variableId) {
      setMaxLines((Integer) variable);
    }
    else if (BR.date == variableId) {
      setDate((String) variable);
    }
    else if (BR.size == variableId) {
      setSize((String) variable);
    }
    else if (BR.extra == variableId) {
      setExtra((String) variable);
    }
    else if (BR.title == variableId) {
      setTitle((String) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setDescription(@Nullable String Description) {
    // Each setter follows the same order: store the value, set its bit under the lock so
    // executeBindings reads and clears it atomically, notify observers of this property, then
    // request a rebind. Setting the same value again still marks it dirty.
    this.description = Description;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.description);
    super.requestRebind();
  }

  @Override
  public void setDuration(@Nullable String Duration) {
    this.duration = Duration;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.duration);
    super.requestRebind();
  }

  @Override
  public void setName(@Nullable String Name) {
    this.name = Name;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.name);
    super.requestRebind();
  }

  @Override
  public void setImageUrl(@Nullable String ImageUrl) {
    this.imageUrl = ImageUrl;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.imageUrl);
    super.requestRebind();
  }

  @Override
  public void setMaxLines(@Nullable Integer MaxLines) {
    this.maxLines = MaxLines;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.maxLines);
    super.requestRebind();
  }

  @Override
  public void setDate(@Nullable String Date) {
    this.date = Date;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.date);
    super.requestRebind();
  }

  @Override
  public void setSize(@Nullable String Size) {
    this.size = Size;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.size);
    super.requestRebind();
  }

  @Override
  public void setExtra(@Nullable String Extra) {
    this.extra = Extra;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.extra);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.title = Title;
    synchronized(this) {
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the thumbnail binding registered by setContainedBinding; any other id is not
    // observed and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeThumbnailBinding((MaterialItemThumbnailBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeThumbnailBinding(MaterialItemThumbnailBinding ThumbnailBinding,
      int fieldId) {
    // Only a change to all of the child's properties sets bit 0x1; a single-property change of the
    // child returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Hands the same lifecycle owner to the included binding, so both observe with one owner.
    super.setLifecycleOwner(lifecycleOwner);
    thumbnailBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    // Copy and clear under the lock: a setter that runs during this pass sets fresh bits and
    // triggers the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String description = this.description;
    java.lang.String duration = this.duration;
    java.lang.String name = this.name;
    java.lang.String imageUrl = this.imageUrl;
    java.lang.Integer maxLines = this.maxLines;
    java.lang.String date = this.date;
    java.lang.String size = this.size;
    java.lang.String extra = this.extra;
    java.lang.String title = this.title;

    boolean descriptionIsEmptyBoolean = false;
    int durationIsNull = 0;
    int maxLinesUnboxed = 0;
    boolean maxLines1 = false;
    int dateIsNull = 0;
    int sizeIsNull = 0;
    boolean extraIsEmptyBoolean = false;
    boolean titleIsEmptyBoolean = false;
    // Each mask pairs a variable bit with 0x400, so a full rebind recomputes everything. This flag
    // is true when description is non-empty; "" or null gives false.
    if ((dirtyFlags & 0x402L) != 0) {
      descriptionIsEmptyBoolean = !TextUtils.isEmpty(description);
    }
    if ((dirtyFlags & 0x404L) != 0) {
      // Only null counts as missing here: a null duration shows the not-found string, while "" is
      // shown as empty text. Trace: setDuration(null) leaves bit 0x4 set, 0x4 & 0x404 is non-zero,
      // and durationIsNull becomes 1.
      durationIsNull = (duration) == (null) ? 1 : 0;
      if ((dirtyFlags & 0x404L) != 0) {
        if (durationIsNull != 0) {
          // The bits above 0x400 are set only in this local copy and are not written back to
          // mDirtyFlags.
          dirtyFlags |= 0x4000L;
        }
        else {
          dirtyFlags |= 0x2000L;
        }
      }
    }
    if ((dirtyFlags & 0x420L) != 0) {
      // safeUnbox turns a null maxLines into 0; maxLines1 is true only for exactly 1, so null
      // gives a limit of 0 and false.
      maxLinesUnboxed = ViewDataBinding.safeUnbox(maxLines);
      maxLines1 = (maxLinesUnboxed) == (1);
    }
    if ((dirtyFlags & 0x440L) != 0) {
      dateIsNull = (date) == (null) ? 1 : 0;
      if ((dirtyFlags & 0x440L) != 0) {
        if (dateIsNull != 0) {
          dirtyFlags |= 0x10000L;
        }
        else {
          dirtyFlags |= 0x8000L;
        }
      }
    }
    if ((dirtyFlags & 0x480L) != 0) {
      sizeIsNull = (size) == (null) ? 1 : 0;
      if ((dirtyFlags & 0x480L) != 0) {
        if (sizeIsNull != 0) {
          dirtyFlags |= 0x1000L;
        }
        else {
          dirtyFlags |= 0x800L;
        }
      }
    }
    if ((dirtyFlags & 0x500L) != 0) {
      extraIsEmptyBoolean = !TextUtils.isEmpty(extra);
    }
    if ((dirtyFlags & 0x600L) != 0) {
      // Unlike duration, size and date, the title is checked with TextUtils.isEmpty, so both null
      // and "" fall back to the not-found string.
      titleIsEmptyBoolean = TextUtils.isEmpty(title) ? true : false;
      if ((dirtyFlags & 0x600L) != 0) {
        if (titleIsEmptyBoolean) {
          dirtyFlags |= 0x20000L;
        }
        else {
          dirtyFlags |= 0x40000L;
        }
      }
    }

    java.lang.String dateJavaLangObjectNullDatePropertyGetDateResourcesGetStringSeTextMaterialDataNotFoundDateJavaLangStringNull = null;
    java.lang.String durationJavaLangObjectNullDurationPropertyGetDurationResourcesGetStringSeTextMaterialDataNotFoundDurationJavaLangStringNull = null;
    java.lang.String sizeJavaLangObjectNullSizePropertyGetSizeResourcesGetStringSeTextMaterialDataNotFoundSizeJavaLangStringNull = null;
    java.lang.String titleJavaLangObjectNullTitlePropertyGetTitleResourcesGetStringSeTextMaterialDataNotFoundTitleJavaLangStringNull = null;
    if ((dirtyFlags & 0x480L) != 0) {
      // The fallback text is looked up from the target view's own resources at bind time.
      sizeJavaLangObjectNullSizePropertyGetSizeResourcesGetStringSeTextMaterialDataNotFoundSizeJavaLangStringNull = sizeIsNull != 0 ? (sizeView.getResources().getString(CommonResources.string.se_text_material_data_not_found)) : size;
    }
    if ((dirtyFlags & 0x404L) != 0) {
      durationJavaLangObjectNullDurationPropertyGetDurationResourcesGetStringSeTextMaterialDataNotFoundDurationJavaLangStringNull = durationIsNull != 0 ? (durationView.getResources().getString(CommonResources.string.se_text_material_data_not_found)) : duration;
    }
    if ((dirtyFlags & 0x440L) != 0) {
      dateJavaLangObjectNullDatePropertyGetDateResourcesGetStringSeTextMaterialDataNotFoundDateJavaLangStringNull = dateIsNull != 0 ? (dateView.getResources().getString(CommonResources.string.se_text_material_data_not_found)) : date;
    }
    if ((dirtyFlags & 0x600L) != 0) {
      titleJavaLangObjectNullTitlePropertyGetTitleResourcesGetStringSeTextMaterialDataNotFoundTitleJavaLangStringNull = titleIsEmptyBoolean ? (titleView.getResources().getString(CommonResources.string.se_text_material_data_not_found)) : title;
    }

    if ((dirtyFlags & 0x410L) != 0) {
      // Passes imageUrl down; the child marks its own dirty bit and is run by executeBindingsOn at
      // the end of this same pass.
      this.thumbnailBinding.setImageUrl(imageUrl);
    }
    if ((dirtyFlags & 0x420L) != 0) {
        // Applies the line limit, then the single-line adapter receives true only when the limit
        // is exactly 1.
        this.titleView.setMaxLines(maxLinesUnboxed);
        BindingAdapters.bindOptionalSingleLine(this.titleView, maxLines1);
    }
    if ((dirtyFlags & 0x600L) != 0) {
        TextViewBindingAdapter.setText(this.titleView, titleJavaLangObjectNullTitlePropertyGetTitleResourcesGetStringSeTextMaterialDataNotFoundTitleJavaLangStringNull);
    }
    if ((dirtyFlags & 0x408L) != 0) {
        TextViewBindingAdapter.setText(this.nameView, name);
    }
    if ((dirtyFlags & 0x402L) != 0) {
        TextViewBindingAdapter.setText(this.descriptionView, description);
      // Both the description and size views follow the description flag, so a non-empty
      // description passes true for both and an empty one passes false for both.
      BindingAdapters.bindVisibility(descriptionView, descriptionIsEmptyBoolean);
      BindingAdapters.bindVisibility(sizeView, descriptionIsEmptyBoolean);
    }
    if ((dirtyFlags & 0x500L) != 0) {
        TextViewBindingAdapter.setText(this.extraView, extra);
      // Likewise, the extra and date views share the extra flag.
      BindingAdapters.bindVisibility(extraView, extraIsEmptyBoolean);
      BindingAdapters.bindVisibility(dateView, extraIsEmptyBoolean);
    }
    if ((dirtyFlags & 0x404L) != 0) {
        TextViewBindingAdapter.setText(this.durationView, durationJavaLangObjectNullDurationPropertyGetDurationResourcesGetStringSeTextMaterialDataNotFoundDurationJavaLangStringNull);
    }
    if ((dirtyFlags & 0x480L) != 0) {
        TextViewBindingAdapter.setText(this.sizeView, sizeJavaLangObjectNullSizePropertyGetSizeResourcesGetStringSeTextMaterialDataNotFoundSizeJavaLangStringNull);
    }
    if ((dirtyFlags & 0x440L) != 0) {
        TextViewBindingAdapter.setText(this.dateView, dateJavaLangObjectNullDatePropertyGetDateResourcesGetStringSeTextMaterialDataNotFoundDateJavaLangStringNull);
    }
    // Runs the thumbnail binding's pending work last, after imageUrl has been forwarded above.
    ViewDataBinding.executeBindingsOn(thumbnailBinding);
  }
}
