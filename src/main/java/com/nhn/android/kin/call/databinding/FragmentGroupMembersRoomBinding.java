/*
 * Declares typed handles to the views of the group members room layout, three bindable variables,
 * and the static entry points that produce a binding for fragment_group_members_room. inflate
 * builds the view tree from that layout and bind wraps a view already built from it, both through
 * ViewDataBinding with this layout id. FragmentGroupMembersRoomBindingImpl fills every view field
 * by passing cast slots of its bindings array to the constructor, in parameter order. Reading the
 * variables happens here; the setters are abstract, and the subclass decides which of them marks
 * the binding dirty and triggers a rebind.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nhn.android.kin.call.R;
import com.nhn.android.kin.call.domain.model.CallUserInfo;
import com.nhn.android.kin.call.domain.model.GroupClassInfo;
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentGroupMembersRoomBinding extends ViewDataBinding {
  /**
   * Every view field is final and non-null; it is assigned once in the constructor and refers to
   * the same view for the life of the binding.
   */
  @NonNull
  public final ConstraintLayout cameraSetting;

  @NonNull
  public final Switch cameraSettingToggle;

  @NonNull
  public final ConstraintLayout chatSetting;

  @NonNull
  public final Switch chatSettingToggle;

  @NonNull
  public final LinearLayout classHorizonDivider;

  @NonNull
  public final FrameLayout classHorizonDividerGnb;

  @NonNull
  public final LinearLayout expertControlSelfBox;

  @NonNull
  public final ConstraintLayout expertSettingLayout;

  @NonNull
  public final TextView groupClassCancelBtn;

  @NonNull
  public final LinearLayout groupClassControlButtons;

  @NonNull
  public final TextView groupClassFinishBtn;

  @NonNull
  public final TextView groupClassStartBtn;

  @NonNull
  public final LinearLayout linkCopy;

  @NonNull
  public final ImageView memberExpertBadge;

  @NonNull
  public final ImageView memberExpertCamera;

  @NonNull
  public final ImageView memberExpertIconMore;

  @NonNull
  public final ConstraintLayout memberExpertLayout;

  @NonNull
  public final ImageView memberExpertMic;

  @NonNull
  public final TextView memberExpertNickname;

  @NonNull
  public final TextView memberExpertNicknameLogin;

  @NonNull
  public final ImageView memberExpertProfileImage;

  /**
   * The binding sets no adapter or items on this list; the subclass's executeBindings writes only
   * three text views.
   */
  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final TextView memberLoginTotal;

  @NonNull
  public final TextView memberTotal;

  @NonNull
  public final LinearLayout memberTotalLayout;

  /**
   * Receives slot 0 of the subclass's bindings array, one of the four views whose tags the
   * subclass clears.
   */
  @NonNull
  public final LinearLayout membersRoom;

  @NonNull
  public final ImageView membersRoomClose;

  @NonNull
  public final FrameLayout membersTitleGnbLayout;

  @NonNull
  public final ConstraintLayout micSetting;

  @NonNull
  public final Switch micSettingToggle;

  /**
   * Set by the subclass's executeBindings to the class's product name, or to an empty string when
   * the info or the name is null.
   */
  @NonNull
  public final TextView productName;

  @NonNull
  public final ImageView settingArrow;

  @NonNull
  public final ImageView settingCameraImage;

  @NonNull
  public final TextView settingCameraText;

  @NonNull
  public final ImageView settingChatImage;

  @NonNull
  public final TextView settingChatText;

  @NonNull
  public final LinearLayout settingList;

  @NonNull
  public final ImageView settingMicImage;

  @NonNull
  public final TextView settingMicText;

  @NonNull
  public final ImageView settingShareImage;

  @NonNull
  public final TextView settingShareText;

  @NonNull
  public final ConstraintLayout shareSetting;

  @NonNull
  public final Switch shareSettingToggle;

  /**
   * The subclass writes the duration text to its own private TextView field for slot 3, not to
   * this view.
   */
  @NonNull
  public final TextView userListClassDuration;

  /**
   * Receives the class's time info, or an empty string when the info or the time info is null.
   */
  @NonNull
  public final TextView userListClassTime;

  @NonNull
  public final LinearLayout userListClassTimeBox;

  /**
   * Source of all three texts; in the subclass only this variable's setter marks the binding dirty
   * and requests a rebind.
   */
  @Bindable
  protected GroupClassInfo mGroupClassInfo;

  /**
   * The subclass setter only stores this value, and its executeBindings does not read it.
   */
  @Bindable
  protected CallUserInfo mUserInfo;

  /**
   * Stored by the subclass setter without marking the binding dirty.
   */
  @Bindable
  protected GroupClassViewModel mViewModel;

  /**
   * Assigns each argument to the field of the same name; the parameter order is the contract with
   * the subclass, which passes bindings slots in exactly this order, so reordering here means
   * reordering the casts there.
   */
  public FragmentGroupMembersRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cameraSetting, Switch cameraSettingToggle, ConstraintLayout chatSetting,
      Switch chatSettingToggle, LinearLayout classHorizonDivider, FrameLayout classHorizonDividerGnb,
      LinearLayout expertControlSelfBox, ConstraintLayout expertSettingLayout,
      TextView groupClassCancelBtn, LinearLayout groupClassControlButtons,
      TextView groupClassFinishBtn, TextView groupClassStartBtn, LinearLayout linkCopy,
      ImageView memberExpertBadge, ImageView memberExpertCamera, ImageView memberExpertIconMore,
      ConstraintLayout memberExpertLayout, ImageView memberExpertMic,
      TextView memberExpertNickname, TextView memberExpertNicknameLogin,
      ImageView memberExpertProfileImage, RecyclerView memberList, TextView memberLoginTotal,
      TextView memberTotal, LinearLayout memberTotalLayout, LinearLayout membersRoom,
      ImageView membersRoomClose, FrameLayout membersTitleGnbLayout, ConstraintLayout micSetting,
      Switch micSettingToggle, TextView productName, ImageView settingArrow,
      ImageView settingCameraImage, TextView settingCameraText, ImageView settingChatImage,
      TextView settingChatText, LinearLayout settingList, ImageView settingMicImage,
      TextView settingMicText, ImageView settingShareImage, TextView settingShareText,
      ConstraintLayout shareSetting, Switch shareSettingToggle, TextView userListClassDuration,
      TextView userListClassTime, LinearLayout userListClassTimeBox) {
    // _localFieldCount is the number of observable fields the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraSetting = cameraSetting;
    this.cameraSettingToggle = cameraSettingToggle;
    this.chatSetting = chatSetting;
    this.chatSettingToggle = chatSettingToggle;
    this.classHorizonDivider = classHorizonDivider;
    this.classHorizonDividerGnb = classHorizonDividerGnb;
    this.expertControlSelfBox = expertControlSelfBox;
    this.expertSettingLayout = expertSettingLayout;
    this.groupClassCancelBtn = groupClassCancelBtn;
    this.groupClassControlButtons = groupClassControlButtons;
    this.groupClassFinishBtn = groupClassFinishBtn;
    this.groupClassStartBtn = groupClassStartBtn;
    this.linkCopy = linkCopy;
    this.memberExpertBadge = memberExpertBadge;
    this.memberExpertCamera = memberExpertCamera;
    this.memberExpertIconMore = memberExpertIconMore;
    this.memberExpertLayout = memberExpertLayout;
    this.memberExpertMic = memberExpertMic;
    this.memberExpertNickname = memberExpertNickname;
    this.memberExpertNicknameLogin = memberExpertNicknameLogin;
    this.memberExpertProfileImage = memberExpertProfileImage;
    this.memberList = memberList;
    this.memberLoginTotal = memberLoginTotal;
    this.memberTotal = memberTotal;
    this.memberTotalLayout = memberTotalLayout;
    this.membersRoom = membersRoom;
    this.membersRoomClose = membersRoomClose;
    this.membersTitleGnbLayout = membersTitleGnbLayout;
    this.micSetting = micSetting;
    this.micSettingToggle = micSettingToggle;
    this.productName = productName;
    this.settingArrow = settingArrow;
    this.settingCameraImage = settingCameraImage;
    this.settingCameraText = settingCameraText;
    this.settingChatImage = settingChatImage;
    this.settingChatText = settingChatText;
    this.settingList = settingList;
    this.settingMicImage = settingMicImage;
    this.settingMicText = settingMicText;
    this.settingShareImage = settingShareImage;
    this.settingShareText = settingShareText;
    this.shareSetting = shareSetting;
    this.shareSettingToggle = shareSettingToggle;
    this.userListClassDuration = userListClassDuration;
    this.userListClassTime = userListClassTime;
    this.userListClassTimeBox = userListClassTimeBox;
  }

  /**
   * The subclass stores the value, sets dirty bit 0x2 and requests a rebind, so the three texts
   * refresh on the next pass.
   */
  public abstract void setGroupClassInfo(@Nullable GroupClassInfo groupClassInfo);

  /**
   * Returns the last value passed to the setter, or null if none was passed.
   */
  @Nullable
  public GroupClassInfo getGroupClassInfo() {
    return mGroupClassInfo;
  }

  public abstract void setUserInfo(@Nullable CallUserInfo userInfo);

  @Nullable
  public CallUserInfo getUserInfo() {
    return mUserInfo;
  }

  public abstract void setViewModel(@Nullable GroupClassViewModel viewModel);

  @Nullable
  public GroupClassViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and no attachment, using the default binding component.
   */
  @NonNull
  public static FragmentGroupMembersRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root; a non-null root also supplies the
   * layout parameters either way.
   */
  @NonNull
  public static FragmentGroupMembersRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated overloads accept the component as a plain Object and end in inflateInternal
   * with this layout id; the other overloads supply DataBindingUtil.getDefaultComponent() instead.
   */
  @NonNull
  @Deprecated
  public static FragmentGroupMembersRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentGroupMembersRoomBinding>inflateInternal(inflater, R.layout.fragment_group_members_room, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentGroupMembersRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentGroupMembersRoomBinding>inflateInternal(inflater, R.layout.fragment_group_members_room, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from fragment_group_members_room, using the default component.
   */
  public static FragmentGroupMembersRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupMembersRoomBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on the base bind returning a binding for the layout id passed here.
    return (FragmentGroupMembersRoomBinding)bind(bindingComponent, view, R.layout.fragment_group_members_room);
  }
}
