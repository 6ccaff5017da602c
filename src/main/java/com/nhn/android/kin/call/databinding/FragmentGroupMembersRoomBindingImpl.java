/*
 * Connects the group members room layout to its views and writes product name, time info and
 * duration from a GroupClassInfo into three TextViews. A static table gives 43 listed views slots
 * 4 to 46 in the array mapBindings fills; slots 0 to 3, not in the table, hold the root and the
 * three text views. Changes are recorded as bits in mDirtyFlags under the instance lock, 0x8 for
 * invalidateAll and 0x2 for a new GroupClassInfo. executeBindings snapshots and clears those bits,
 * then rewrites all three texts when either bit (mask 0xa) was set.
 */
package com.nhn.android.kin.call.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;

import com.nhn.android.kin.call.BR;
import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentGroupMembersRoomBindingImpl extends FragmentGroupMembersRoomBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 4 to 46 come from this table; slots 0 to 3 are located by mapBindings without it.
    sViewsWithIds.put(R.id.members_title_gnb_layout, 4);
    sViewsWithIds.put(R.id.members_room_close, 5);
    sViewsWithIds.put(R.id.class_horizon_divider_gnb, 6);
    sViewsWithIds.put(R.id.link_copy, 7);
    sViewsWithIds.put(R.id.user_list_class_time_box, 8);
    sViewsWithIds.put(R.id.user_list_class_duration, 9);
    sViewsWithIds.put(R.id.group_class_control_buttons, 10);
    sViewsWithIds.put(R.id.group_class_cancel_btn, 11);
    sViewsWithIds.put(R.id.group_class_start_btn, 12);
    sViewsWithIds.put(R.id.group_class_finish_btn, 13);
    sViewsWithIds.put(R.id.class_horizon_divider, 14);
    sViewsWithIds.put(R.id.member_expert_layout, 15);
    sViewsWithIds.put(R.id.member_expert_profile_image, 16);
    sViewsWithIds.put(R.id.member_expert_nickname, 17);
    sViewsWithIds.put(R.id.member_expert_nickname_login, 18);
    sViewsWithIds.put(R.id.member_expert_badge, 19);
    sViewsWithIds.put(R.id.expert_control_self_box, 20);
    sViewsWithIds.put(R.id.member_expert_camera, 21);
    sViewsWithIds.put(R.id.member_expert_mic, 22);
    sViewsWithIds.put(R.id.member_expert_icon_more, 23);
    sViewsWithIds.put(R.id.expert_setting_layout, 24);
    sViewsWithIds.put(R.id.setting_arrow, 25);
    sViewsWithIds.put(R.id.setting_list, 26);
    sViewsWithIds.put(R.id.camera_setting, 27);
    sViewsWithIds.put(R.id.setting_camera_image, 28);
    sViewsWithIds.put(R.id.setting_camera_text, 29);
    sViewsWithIds.put(R.id.camera_setting_toggle, 30);
    sViewsWithIds.put(R.id.mic_setting, 31);
    sViewsWithIds.put(R.id.setting_mic_image, 32);
    sViewsWithIds.put(R.id.setting_mic_text, 33);
    sViewsWithIds.put(R.id.mic_setting_toggle, 34);
    sViewsWithIds.put(R.id.chat_setting, 35);
    sViewsWithIds.put(R.id.setting_chat_image, 36);
    sViewsWithIds.put(R.id.setting_chat_text, 37);
    sViewsWithIds.put(R.id.chat_setting_toggle, 38);
    sViewsWithIds.put(R.id.share_setting, 39);
    sViewsWithIds.put(R.id.setting_share_image, 40);
    sViewsWithIds.put(R.id.setting_share_text, 41);
    sViewsWithIds.put(R.id.share_setting_toggle, 42);
    sViewsWithIds.put(R.id.member_total_layout, 43);
    sViewsWithIds.put(R.id.member_login_total, 44);
    sViewsWithIds.put(R.id.member_total, 45);
    sViewsWithIds.put(R.id.member_list, 46);
  }
  /**
   * Holds slot 3, a TextView with no field in the base class; executeBindings writes the duration
   * text here.
   */
  @NonNull
  private final android.widget.TextView mboundView3;

  public FragmentGroupMembersRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 47 is the slot count, one more than the highest index, 46, in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
  }
  private FragmentGroupMembersRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, each slot cast to its parameter's
    // widget type, so a slot holding a different kind of widget throws ClassCastException during
    // construction.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
        , (android.widget.Switch) bindings[30]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
        , (android.widget.Switch) bindings[38]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[23]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.ImageView) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[46]
        , (android.widget.TextView) bindings[44]
        , (android.widget.TextView) bindings[45]
        , (android.widget.LinearLayout) bindings[43]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
        , (android.widget.Switch) bindings[34]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.TextView) bindings[29]
        , (android.widget.ImageView) bindings[36]
        , (android.widget.TextView) bindings[37]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.ImageView) bindings[32]
        , (android.widget.TextView) bindings[33]
        , (android.widget.ImageView) bindings[40]
        , (android.widget.TextView) bindings[41]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
        , (android.widget.Switch) bindings[42]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[8]
        );
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.membersRoom.setTag(null);
    this.productName.setTag(null);
    this.userListClassTime.setTag(null);
    setRootTag(root);
    // Sets bit 0x8, so the first pass writes all three texts even if no GroupClassInfo was set, in
    // which case they are empty strings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment rather than OR replaces pending bits with 0x8; because 0x8 lies inside the 0xa
      // mask, the next pass still rewrites every text.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit counts, including the 0x8 left by construction, so a fresh binding reports pending
      // work until its first pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Dispatches by BR id to the three setters and returns false for any other id; a non-null
    // value of the wrong type throws ClassCastException from the cast.
    boolean variableSet = true;
    if (BR.userInfo == variableId) {
      setUserInfo((com.nhn.android.kin.call.domain.model.CallUserInfo) variable);
    }
    else if (BR.groupClassInfo == variableId) {
      setGroupClassInfo((com.nhn.android.kin.call.domain.model.GroupClassInfo) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.nhn.android.kin.call.presentation.group.GroupClassViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGroupClassInfo(@Nullable com.nhn.android.kin.call.domain.model.GroupClassInfo GroupClassInfo) {
    // The field is written before the dirty bit is set under the lock, so a pass that sees 0x2
    // reads this value or a newer one.
    this.mGroupClassInfo = GroupClassInfo;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies listeners of this binding about groupClassInfo, then schedules a rebind that leads
    // to executeBindings.
    notifyPropertyChanged(BR.groupClassInfo);
    super.requestRebind();
  }
  @Override
  public void setUserInfo(@Nullable com.nhn.android.kin.call.domain.model.CallUserInfo UserInfo) {
    // Only stores the value: no dirty bit is set, no rebind is requested and executeBindings never
    // reads it.
    this.mUserInfo = UserInfo;
  }
  @Override
  public void setViewModel(@Nullable com.nhn.android.kin.call.presentation.group.GroupClassViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Copies and clears the flags under the lock; a setter that runs after the copy sets its bit
    // again, so its change is picked up by the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local so all three texts come from the same object, even if the setter runs
    // during the pass.
    com.nhn.android.kin.call.domain.model.GroupClassInfo groupClassInfo = mGroupClassInfo;
    java.lang.String groupClassInfoProductName = null;
    java.lang.String groupClassInfoDuration = null;
    java.lang.String groupClassInfoTimeInfo = null;
    java.lang.String groupClassInfoProductNameGroupClassInfoProductNameJavaLangObjectNullGroupClassInfoNull = null;
    boolean groupClassInfoTimeInfoJavaLangObjectNull = false;
    boolean groupClassInfoProductNameJavaLangObjectNull = false;
    boolean groupClassInfoDurationJavaLangObjectNull = false;
    java.lang.String groupClassInfoTimeInfoGroupClassInfoTimeInfoJavaLangObjectNullGroupClassInfoNull = null;
    java.lang.String groupClassInfoDurationGroupClassInfoDurationJavaLangObjectNullGroupClassInfoNull = null;

    // 0xa is 0x8 | 0x2, meaning a full invalidate or a new GroupClassInfo.
    if ((dirtyFlags & 0xaL) != 0) {



        // With null info all three strings stay null and each becomes "" further down.
        if (groupClassInfo != null) {
          // read groupClassInfo.productName
          groupClassInfoProductName = groupClassInfo.getProductName();
          // read groupClassInfo.timeInfo
          groupClassInfoTimeInfo = groupClassInfo.getTimeInfo();
          // read groupClassInfo.duration
          groupClassInfoDuration = groupClassInfo.getDuration();
        }


        // read groupClassInfo.productName == null
        groupClassInfoProductNameJavaLangObjectNull = (groupClassInfoProductName) == (null);
        // read groupClassInfo.timeInfo == null
        groupClassInfoTimeInfoJavaLangObjectNull = (groupClassInfoTimeInfo) == (null);
        // read groupClassInfo.duration == null
        groupClassInfoDurationJavaLangObjectNull = (groupClassInfoDuration) == (null);
      // These bits go only into the local copy: 0x200 or 0x100 for a null or present product name,
      // 0x20 or 0x10 for time info, and 0x80 or 0x40 for duration; mDirtyFlags is not changed.
      if((dirtyFlags & 0xaL) != 0) {
        if(groupClassInfoProductNameJavaLangObjectNull) {
                dirtyFlags |= 0x200L;
        }
        else {
                dirtyFlags |= 0x100L;
        }
      }
      if((dirtyFlags & 0xaL) != 0) {
        if(groupClassInfoTimeInfoJavaLangObjectNull) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
      }
      if((dirtyFlags & 0xaL) != 0) {
        if(groupClassInfoDurationJavaLangObjectNull) {
                dirtyFlags |= 0x80L;
        }
        else {
                dirtyFlags |= 0x40L;
        }
      }

        // read groupClassInfo.productName == null ? "" : groupClassInfo.productName
        groupClassInfoProductNameGroupClassInfoProductNameJavaLangObjectNullGroupClassInfoNull = ((groupClassInfoProductNameJavaLangObjectNull) ? ("") : (groupClassInfoProductName));
        // read groupClassInfo.timeInfo == null ? "" : groupClassInfo.timeInfo
        groupClassInfoTimeInfoGroupClassInfoTimeInfoJavaLangObjectNullGroupClassInfoNull = ((groupClassInfoTimeInfoJavaLangObjectNull) ? ("") : (groupClassInfoTimeInfo));
        // read groupClassInfo.duration == null ? "" : groupClassInfo.duration
        groupClassInfoDurationGroupClassInfoDurationJavaLangObjectNullGroupClassInfoNull = ((groupClassInfoDurationJavaLangObjectNull) ? ("") : (groupClassInfoDuration));
    }
    // Example: product name "A", time info null and duration "60" give "60" in slot 3, "A" in
    // productName and "" in userListClassTime; null is never passed to setText.
    if ((dirtyFlags & 0xaL) != 0) {

      // TextViewBindingAdapter.setText leaves a view unchanged when its current text already
      // equals the new value.
      TextViewBindingAdapter.setText(this.mboundView3, groupClassInfoDurationGroupClassInfoDurationJavaLangObjectNullGroupClassInfoNull);
      TextViewBindingAdapter.setText(this.productName, groupClassInfoProductNameGroupClassInfoProductNameJavaLangObjectNullGroupClassInfoNull);
      TextViewBindingAdapter.setText(this.userListClassTime, groupClassInfoTimeInfoGroupClassInfoTimeInfoJavaLangObjectNullGroupClassInfoNull);
    }
  }
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x8 before
   * any pass runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;

}
