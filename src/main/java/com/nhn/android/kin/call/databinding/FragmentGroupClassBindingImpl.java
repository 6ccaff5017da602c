/*
 * Implements the group class screen's data binding. Two static tables assign a slot number to the
 * include and to each view with an ID. mapBindings fills a 14-slot array from the view tree, and
 * the constructor casts those slots into the base-class fields. Each setter records its variable
 * as a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * and pushes only the affected values: the product name goes into the title text, and user info
 * and the view model go into the nested classContainer binding. That nested binding is
 * invalidated, given the lifecycle owner and executed together with this one.
 */
package com.nhn.android.kin.call.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.BR;
import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentGroupClassBindingImpl extends FragmentGroupClassBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 14 slots: 0 is the root ConstraintLayout, 1 the text view bound by expression, 2 the
    // included layout, and 3 through 13 the views with IDs.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    // The include sits under slot 0, the root, and its binding object is stored in slot 2.
    sIncludes.setIncludes(0, new String[]{"layout_group_class"}, new int[]{2}, new int[]{R.layout.layout_group_class});
    // Slot numbers here must match the bindings indices cast in the private constructor; for
    // example, camera_switch at 8 becomes the cameraSwitch argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.small_chat_list, 3);
    sViewsWithIds.put(R.id.fullscreen_camera, 4);
    sViewsWithIds.put(R.id.tile_mode_fragment, 5);
    sViewsWithIds.put(R.id.main_left_top_layout, 6);
    sViewsWithIds.put(R.id.view_type_switch, 7);
    sViewsWithIds.put(R.id.camera_switch, 8);
    sViewsWithIds.put(R.id.class_title, 9);
    sViewsWithIds.put(R.id.chronometer_group_class, 10);
    sViewsWithIds.put(R.id.no_chronometer, 11);
    sViewsWithIds.put(R.id.close, 12);
    sViewsWithIds.put(R.id.chronometer_group_class_full_mode, 13);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Has no ID; mapBindings finds it as slot 1, and executeBindings writes the product name into
   * it.
   */
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView1;

  public FragmentGroupClassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's view tree and returns the 14-slot array described by the two
    // tables.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentGroupClassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: the classContainer binding is observed as local field 0,
    // which onFieldChange handles.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.widget.Chronometer) bindings[10]
        , (android.widget.Chronometer) bindings[13]
        , (com.nhn.android.kin.call.databinding.LayoutGroupClassBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (com.nhn.android.kin.call.ui.group.widget.GroupClassMemberView) bindings[4]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.fragment.app.FragmentContainerView) bindings[3]
        , (androidx.fragment.app.FragmentContainerView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        );
    // Registers classContainer as a child of this binding, so rebind requests from the nested
    // binding go through this one.
    setContainedBinding(this.classContainer);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The binding tag was needed only by mapBindings to locate this view, so it is cleared once
    // the view is captured.
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on the root view, so later lookups on that root return this instance.
    setRootTag(root);
    // Forces a first full bind of every expression.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is the invalidate-all bit; each mask in executeBindings (0x12, 0x14, 0x18) includes
      // it, so every block runs, for example 0x10 & 0x12 = 0x10, which is nonzero.
      mDirtyFlags = 0x10L;
    }
    // The nested binding is also marked fully dirty, because executeBindings runs it as part of
    // this pass.
    classContainer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Counts as pending when the nested binding still has work, even if this binding's own flags
    // are clear.
    if (classContainer.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for an ID this layout does not declare, so the caller can tell the variable
    // was not applied.
    boolean variableSet = true;
    if (BR.groupClassInfo == variableId) {
      setGroupClassInfo((com.nhn.android.kin.call.domain.model.GroupClassInfo) variable);
    }
    else if (BR.userInfo == variableId) {
      setUserInfo((com.nhn.android.kin.call.domain.model.GroupClassUserInfo) variable);
    }
    else if (BR.groupClassViewModel == variableId) {
      setGroupClassViewModel((com.nhn.android.kin.call.presentation.group.GroupClassViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGroupClassInfo(@Nullable com.nhn.android.kin.call.domain.model.GroupClassInfo GroupClassInfo) {
    // The field is written before the bit is raised under the lock, and executeBindings reads the
    // fields only after taking the bits under that lock, so the rebind sees this value.
    this.mGroupClassInfo = GroupClassInfo;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies listeners of this bindable property, then schedules executeBindings; the same order
    // is used in the other two setters.
    notifyPropertyChanged(BR.groupClassInfo);
    super.requestRebind();
  }
  @Override
  public void setUserInfo(@Nullable com.nhn.android.kin.call.domain.model.GroupClassUserInfo UserInfo) {
    this.mUserInfo = UserInfo;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.userInfo);
    super.requestRebind();
  }
  @Override
  public void setGroupClassViewModel(@Nullable com.nhn.android.kin.call.presentation.group.GroupClassViewModel GroupClassViewModel) {
    this.mGroupClassViewModel = GroupClassViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.groupClassViewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the nested binding's observed values follow the same lifecycle.
    classContainer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the classContainer binding; any other ID returns false, which means no
    // rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeClassContainer((com.nhn.android.kin.call.databinding.LayoutGroupClassBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeClassContainer(LayoutGroupClassBinding ClassContainer, int fieldId) {
    // Only a whole-object change (BR._all) marks bit 0 and returns true; any other field ID of the
    // nested binding is ignored here.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Takes the bits and zeroes them in one locked step, so a setter running during this pass
    // raises its bit for the next pass and the change is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.nhn.android.kin.call.domain.model.GroupClassInfo groupClassInfo = mGroupClassInfo;
    com.nhn.android.kin.call.domain.model.GroupClassUserInfo userInfo = mUserInfo;
    com.nhn.android.kin.call.presentation.group.GroupClassViewModel groupClassViewModel = mGroupClassViewModel;
    java.lang.String groupClassInfoProductName = null;
    boolean groupClassInfoProductNameNull = false;
    java.lang.String groupClassInfoProductNameNullGroupClassInfoProductName = null;

    // 0x12 means groupClassInfo changed (0x2) or everything was invalidated (0x10).
    if ((dirtyFlags & 0x12L) != 0) {



        // A null groupClassInfo leaves the product name null.
        if (groupClassInfo != null) {
          // read groupClassInfo.productName
          groupClassInfoProductName = groupClassInfo.getProductName();
        }


        // read groupClassInfo.productName == null
        groupClassInfoProductNameNull = (groupClassInfoProductName) == (null);
        if((dirtyFlags & 0x12L) != 0) {
          // Records which branch was taken (0x40 for a null name, 0x20 otherwise). A null name,
          // including one caused by a null groupClassInfo, is then replaced by an empty string.
          if(groupClassInfoProductNameNull) {
            dirtyFlags |= 0x40L;
          }
          else {
            dirtyFlags |= 0x20L;
          }
        }


        // read groupClassInfo.productName == null ? "" : groupClassInfo.productName
        groupClassInfoProductNameNullGroupClassInfoProductName = ((groupClassInfoProductNameNull) ? ("") : (groupClassInfoProductName));
    }

    // 0x18 means the view model changed (0x8) or everything was invalidated; it is handed down to
    // the nested binding.
    if ((dirtyFlags & 0x18L) != 0) {

      this.classContainer.setGroupClassViewModel(groupClassViewModel);
    }
    // 0x14 means user info changed (0x4) or everything was invalidated.
    if ((dirtyFlags & 0x14L) != 0) {

      this.classContainer.setUserInfo(userInfo);
    }
    if ((dirtyFlags & 0x12L) != 0) {

      // TextViewBindingAdapter.setText leaves the view untouched when the new text equals what it
      // already shows.
      TextViewBindingAdapter.setText(this.mboundView1, groupClassInfoProductNameNullGroupClassInfoProductName);
    }
    // Runs the nested binding's pending work now, after its variables were set above, so both
    // layouts update in the same pass.
    executeBindingsOn(classContainer);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): classContainer
      flag 1 (0x2L): groupClassInfo
      flag 2 (0x4L): userInfo
      flag 3 (0x8L): groupClassViewModel
      flag 4 (0x10L): null
      flag 5 (0x20L): groupClassInfo.productName != null
      flag 6 (0x40L): groupClassInfo.productName == null
    flag mapping end*/
}
