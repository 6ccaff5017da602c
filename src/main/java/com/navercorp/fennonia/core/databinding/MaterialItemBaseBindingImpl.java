/*
 * Concrete binding for the material item layout: it finds its views once, records changed
 * variables as bits in mDirtyFlags, and rewrites only the affected views when executeBindings
 * runs. Each setter stores its value, sets its bit under the object lock, notifies property
 * listeners and requests a rebind. executeBindings snapshots and clears the flags, derives
 * visibility, max-lines and fallback text, then applies them. An empty second or third heading
 * gives that heading and its value view the same visibility flag, and a null value shows a
 * localized not-found string. Bit 0x200 refreshes every view, and the constructor sets it so the
 * first pass fills everything.
 */
package com.navercorp.fennonia.core.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.navercorp.fennonia.core.BR;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class MaterialItemBaseBindingImpl extends MaterialItemBaseBinding {

  /**
   * No included layouts, so mapBindings has no includes to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 9 to 13 of the bindings array; the bound views in slots 0 to 8 are
   * found through their binding tags instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.txt_image_loading, 9);
    sViewsWithIds.put(R.id.divider, 10);
    sViewsWithIds.put(R.id.headings, 11);
    sViewsWithIds.put(R.id.button_container, 12);
    sViewsWithIds.put(R.id.delete_btn, 13);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;
  /**
   * mboundView3, 4 and 5 show the first, second and third headings; mboundView6, 7 and 8 show the
   * matching values.
   */
  @NonNull
  private final SETextView mboundView3;
  @NonNull
  private final SETextView mboundView4;
  @NonNull
  private final SETextView mboundView5;
  @NonNull
  private final SETextView mboundView6;
  @NonNull
  private final SETextView mboundView7;
  @NonNull
  private final SETextView mboundView8;

  /**
   * Starts as -1, with all bits set; the constructor then replaces it with 0x200 through
   * invalidateAll. The bit meanings are listed in the flag mapping at the end of the class.
   */
  private long mDirtyFlags = -1L;

  public MaterialItemBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Requests 14 slots, one for each bound or id-carrying view, indexed as in sViewsWithIds and
    // the layout's binding tags.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private MaterialItemBaseBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 12, 13, 10, 11, 1, 2 and 9 fill the base class's public view fields in its parameter
    // order. The local field count is 0, which matches onFieldChange never reacting.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[12], (android.widget.ImageButton) bindings[13], (android.view.View) bindings[10], (android.widget.LinearLayout) bindings[11], (android.widget.ImageView) bindings[1], (com.navercorp.fennonia.core.view.SETextView) bindings[2], (com.navercorp.fennonia.core.view.SETextView) bindings[9]);

    // Clears the tags that mapBindings used to find these bound views.
    this.materialContentImage.setTag(null);
    this.materialTitle.setTag(null);
    this.mboundView0 = (FrameLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (SETextView)bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (SETextView)bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (SETextView)bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (SETextView)bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (SETextView)bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (SETextView)bindings[8];
    this.mboundView8.setTag(null);

    // Stores this binding on the root view so a later lookup from that view returns this object.
    setRootTag(root);
    // Sets only the all bit and schedules the first executeBindings, which then writes every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of OR-ing, since 0x200 already stands for every single variable bit.
      mDirtyFlags = 0x200L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit, the all bit included, means a rebind has not run yet.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.secondHeading == variableId) {
      setSecondHeading((String) variable);
    }
    else if (BR.firstValue == variableId) {
      setFirstValue((String) variable);
    }
    else if (BR.firstHeading == variableId) {
      setFirstHeading((String) variable);
    }
    else if (BR.imagePath == variableId) {
      setImagePath((String) variable);
    }
    else if (BR.titleMaxLines == variableId) {
      setTitleMaxLines((Integer) variable);
    }
    else if (BR.thirdValue == variableId) {
      setThirdValue((String) variable);
    }
    else if (BR.secondValue == variableId) {
      setSecondValue((String) variable);
    }
    else if (BR.thirdHeading == variableId) {
      setThirdHeading((String) variable);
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
  public void setFirstHeading(@Nullable String FirstHeading) {
    // Every setter keeps this order: store the field, set its dirty bit under the lock, notify
    // property listeners, then request a rebind. The bit must be set before requestRebind so the
    // scheduled pass sees it.
    this.mFirstHeading = FirstHeading;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.firstHeading);
    super.requestRebind();
  }
  @Override
  public void setFirstValue(@Nullable String FirstValue) {
    this.mFirstValue = FirstValue;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.firstValue);
    super.requestRebind();
  }
  @Override
  public void setImagePath(@Nullable String ImagePath) {
    this.mImagePath = ImagePath;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.imagePath);
    super.requestRebind();
  }
  @Override
  public void setSecondHeading(@Nullable String SecondHeading) {
    this.mSecondHeading = SecondHeading;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.secondHeading);
    super.requestRebind();
  }
  @Override
  public void setSecondValue(@Nullable String SecondValue) {
    this.mSecondValue = SecondValue;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.secondValue);
    super.requestRebind();
  }
  @Override
  public void setThirdHeading(@Nullable String ThirdHeading) {
    this.mThirdHeading = ThirdHeading;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.thirdHeading);
    super.requestRebind();
  }
  @Override
  public void setThirdValue(@Nullable String ThirdValue) {
    this.mThirdValue = ThirdValue;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.thirdValue);
    super.requestRebind();
  }
  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }
  @Override
  public void setTitleMaxLines(@Nullable Integer TitleMaxLines) {
    this.mTitleMaxLines = TitleMaxLines;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.titleMaxLines);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a setter that runs during this pass sets
    // fresh bits and causes another rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads each field once into a local, so the whole pass uses one set of values even if setters
    // run meanwhile.
    String secondHeading = mSecondHeading;
    String firstValue = mFirstValue;
    String firstHeading = mFirstHeading;
    String imagePath = mImagePath;
    Integer titleMaxLines = mTitleMaxLines;
    String thirdValue = mThirdValue;
    String secondValue = mSecondValue;
    String thirdHeading = mThirdHeading;
    String title = mTitle;

    boolean titleMaxLinesOnevalueTrue = false;
    int titleMaxLinesInt = 0;
    boolean secondHeadingBoolean = false;
    boolean thirdHeadingBoolean = false;
    boolean firstValueJavaLangObjectNull = false;
    boolean secondValueJavaLangObjectNull = false;
    boolean thirdValueJavaLangObjectNull = false;

    // Each mask pairs a variable bit with the all bit: dirty 0x001 or dirty 0x200 both match
    // 0x201, so a heading change and a full refresh both recompute its visibility.
    if ((dirtyFlags & 0x201L) != 0) {
        // read !TextUtils.isEmpty(secondHeading)
        secondHeadingBoolean = !TextUtils.isEmpty(secondHeading);
    }
    // Along with the null test, this records a null bit (0x2000) or a non-null bit (0x1000) in the
    // local copy for this pass.
    if ((dirtyFlags & 0x202L) != 0) {
        // read firstValue == null
        firstValueJavaLangObjectNull = (firstValue) == (null);
        if((dirtyFlags & 0x202L) != 0) {
            if(firstValueJavaLangObjectNull) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
    }
    // safeUnbox turns a null titleMaxLines into 0, so an unset value leads to setMaxLines(0). Only
    // exactly 1 turns the single-line flag on; 2, for example, gives false.
    if ((dirtyFlags & 0x210L) != 0) {
            // read titleMaxLines, unboxed, and titleMaxLines == 1
            titleMaxLinesInt = ViewDataBinding.safeUnbox(titleMaxLines);
            titleMaxLinesOnevalueTrue = (titleMaxLinesInt) == (1);
    }
    if ((dirtyFlags & 0x220L) != 0) {
        // read thirdValue == null
        thirdValueJavaLangObjectNull = (thirdValue) == (null);
        if((dirtyFlags & 0x220L) != 0) {
            if(thirdValueJavaLangObjectNull) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
    }
    if ((dirtyFlags & 0x240L) != 0) {
        // read secondValue == null
        secondValueJavaLangObjectNull = (secondValue) == (null);
        if((dirtyFlags & 0x240L) != 0) {
            if(secondValueJavaLangObjectNull) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
    }
    if ((dirtyFlags & 0x280L) != 0) {
        // read !TextUtils.isEmpty(thirdHeading)
        thirdHeadingBoolean = !TextUtils.isEmpty(thirdHeading);
    }
    // batch finished

    // missing values show the "data not found" text of the view that displays them
    if ((dirtyFlags & 0x240L) != 0) {
        // The fallback applies only to null; an empty value string is shown as it is, while
        // headings are tested with isEmpty.
        if(secondValueJavaLangObjectNull) {
                secondValue = mboundView7.getResources().getString(R.string.se_text_material_data_not_found);
        }
    }
    else {
            // With the value bit clear this local is never used, because its setText call below
            // sits behind the same mask.
            secondValue = null;
    }
    if ((dirtyFlags & 0x202L) != 0) {
        if(firstValueJavaLangObjectNull) {
                firstValue = mboundView6.getResources().getString(R.string.se_text_material_data_not_found);
        }
    }
    else {
            firstValue = null;
    }
    if ((dirtyFlags & 0x220L) != 0) {
        if(thirdValueJavaLangObjectNull) {
                thirdValue = mboundView8.getResources().getString(R.string.se_text_material_data_not_found);
        }
    }
    else {
            thirdValue = null;
    }
    // batch finished
    if ((dirtyFlags & 0x208L) != 0) {
        // The image loader also receives txtImageLoading along with the image path.
        BindingAdapters.loadMaterialImage(this.materialContentImage, imagePath, this.txtImageLoading);
    }
    if ((dirtyFlags & 0x210L) != 0) {
            // Max lines are set first, so bindOptionalSingleLine runs after that value is in
            // place.
            this.materialTitle.setMaxLines(titleMaxLinesInt);
        BindingAdapters.bindOptionalSingleLine(this.materialTitle, titleMaxLinesOnevalueTrue);
    }
    // 0x300 is the title bit 0x100 plus the all bit.
    if ((dirtyFlags & 0x300L) != 0) {
        TextViewBindingAdapter.setText(this.materialTitle, title);
    }
    // The first heading only gets text; no visibility flag is bound for it or for its value view.
    if ((dirtyFlags & 0x204L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, firstHeading);
    }
    // The second heading's emptiness sets one flag for both the heading and its value view, so the
    // value's visibility follows the heading, not the value.
    if ((dirtyFlags & 0x201L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView4, secondHeading);
        BindingAdapters.bindVisibility(this.mboundView4, secondHeadingBoolean);
        BindingAdapters.bindVisibility(this.mboundView7, secondHeadingBoolean);
    }
    // Same pairing for the third heading and its value view.
    if ((dirtyFlags & 0x280L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView5, thirdHeading);
        BindingAdapters.bindVisibility(this.mboundView5, thirdHeadingBoolean);
        BindingAdapters.bindVisibility(this.mboundView8, thirdHeadingBoolean);
    }
    if ((dirtyFlags & 0x202L) != 0) {
        // Runs after the fallback above, so a null first value shows the not-found text taken from
        // mboundView6's resources.
        TextViewBindingAdapter.setText(this.mboundView6, firstValue);
    }
    if ((dirtyFlags & 0x240L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView7, secondValue);
    }
    if ((dirtyFlags & 0x220L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView8, thirdValue);
    }
  }
  /* flag mapping
        flag 0 (0x1L): secondHeading
        flag 1 (0x2L): firstValue
        flag 2 (0x4L): firstHeading
        flag 3 (0x8L): imagePath
        flag 4 (0x10L): titleMaxLines
        flag 5 (0x20L): thirdValue
        flag 6 (0x40L): secondValue
        flag 7 (0x80L): thirdHeading
        flag 8 (0x100L): title
        flag 9 (0x200L): all (invalidateAll)
        flag 10 (0x400L): secondValue != null
        flag 11 (0x800L): secondValue == null
        flag 12 (0x1000L): firstValue != null
        flag 13 (0x2000L): firstValue == null
        flag 14 (0x4000L): thirdValue != null
        flag 15 (0x8000L): thirdValue == null
    flag mapping end*/
}
