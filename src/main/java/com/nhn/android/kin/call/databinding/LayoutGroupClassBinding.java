/*
 * Gives typed access to the group class screen layout: bottom navigation for camera and mic, chat
 * entry and unread count, share and user badges, name labels, and a start or finish toast, plus
 * three bindable values (class info, view model and user info). Unlike the dialog bindings, it
 * builds on ViewDataBinding, so inflation and binding go through that class and a binding
 * component rather than direct ID lookups. The no-component factory methods fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads or to
 * ViewDataBinding. The setters are abstract and left to a subclass; the getters only read the
 * protected fields.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.domain.model.GroupClassInfo;
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo;
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstract, so callers receive a concrete subclass from inflate or bind and work with it through
 * this type.
 */
public abstract class LayoutGroupClassBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomNav;

  @NonNull
  public final AppCompatImageView bottomNaviCamImage;

  @NonNull
  public final LinearLayout bottomNaviCamLayout;

  @NonNull
  public final AppCompatTextView bottomNaviCamText;

  @NonNull
  public final AppCompatImageView bottomNaviMicImage;

  @NonNull
  public final LinearLayout bottomNaviMicLayout;

  @NonNull
  public final AppCompatTextView bottomNaviMicText;

  @NonNull
  public final AppCompatTextView chatUnreadCount;

  @NonNull
  public final LinearLayout classInfo;

  @NonNull
  public final RelativeLayout entryShareUsernameContainer;

  @NonNull
  public final LinearLayout entryUsernameContainer;

  @NonNull
  public final LinearLayout mainMore;

  @NonNull
  public final AppCompatTextView menuTotalCount;

  @NonNull
  public final FrameLayout openChat;

  @NonNull
  public final AppCompatImageView shareFullScreenBtn;

  @NonNull
  public final AppCompatTextView shareUsernameLabel;

  @NonNull
  public final AppCompatImageView startClassToastCloseBtn;

  @NonNull
  public final AppCompatTextView startClassToastText;

  @NonNull
  public final LinearLayout startOrFinishClassToastLayout;

  @NonNull
  public final AppCompatImageView userExpertBadge;

  @NonNull
  public final AppCompatImageView userMeBadge;

  @NonNull
  public final AppCompatImageView userMicIcon;

  @NonNull
  public final AppCompatImageView userShareIcon;

  @NonNull
  public final AppCompatTextView usernameLabel;

  @NonNull
  public final FrameLayout chatExistView;

  @NonNull
  public final AppCompatTextView chatExistText;

  @NonNull
  public final AppCompatImageView mainChat;

  @NonNull
  public final AppCompatImageView shareUserMicIcon;

  /**
   * Bindable variable read by getGroupClassInfo; it stays null until a setter call stores a value.
   */
  @Bindable
  protected GroupClassInfo mGroupClassInfo;

  /**
   * The view model set here is kept next to the two data models, so the layout can reach both data
   * and behaviour from one binding.
   */
  @Bindable
  protected GroupClassViewModel mGroupClassViewModel;

  /**
   * Bindable user data, held apart from the class-wide info in mGroupClassInfo.
   */
  @Bindable
  protected GroupClassUserInfo mUserInfo;

  /**
   * Receives the root and every view reference already resolved, so each field is set once here
   * and never reassigned; the binding component, root and local field count go unchanged to
   * ViewDataBinding.
   */
  public LayoutGroupClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomNav, AppCompatImageView bottomNaviCamImage,
      LinearLayout bottomNaviCamLayout, AppCompatTextView bottomNaviCamText,
      AppCompatImageView bottomNaviMicImage, LinearLayout bottomNaviMicLayout,
      AppCompatTextView bottomNaviMicText, AppCompatTextView chatUnreadCount,
      LinearLayout classInfo, RelativeLayout entryShareUsernameContainer,
      LinearLayout entryUsernameContainer, LinearLayout mainMore, AppCompatTextView menuTotalCount,
      FrameLayout openChat, AppCompatImageView shareFullScreenBtn,
      AppCompatTextView shareUsernameLabel, AppCompatImageView startClassToastCloseBtn,
      AppCompatTextView startClassToastText, LinearLayout startOrFinishClassToastLayout,
      AppCompatImageView userExpertBadge, AppCompatImageView userMeBadge,
      AppCompatImageView userMicIcon, AppCompatImageView userShareIcon,
      AppCompatTextView usernameLabel, FrameLayout chatExistView, AppCompatTextView chatExistText,
      AppCompatImageView mainChat, AppCompatImageView shareUserMicIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNav = bottomNav;
    this.bottomNaviCamImage = bottomNaviCamImage;
    this.bottomNaviCamLayout = bottomNaviCamLayout;
    this.bottomNaviCamText = bottomNaviCamText;
    this.bottomNaviMicImage = bottomNaviMicImage;
    this.bottomNaviMicLayout = bottomNaviMicLayout;
    this.bottomNaviMicText = bottomNaviMicText;
    this.chatUnreadCount = chatUnreadCount;
    this.classInfo = classInfo;
    this.entryShareUsernameContainer = entryShareUsernameContainer;
    this.entryUsernameContainer = entryUsernameContainer;
    this.mainMore = mainMore;
    this.menuTotalCount = menuTotalCount;
    this.openChat = openChat;
    this.shareFullScreenBtn = shareFullScreenBtn;
    this.shareUsernameLabel = shareUsernameLabel;
    this.startClassToastCloseBtn = startClassToastCloseBtn;
    this.startClassToastText = startClassToastText;
    this.startOrFinishClassToastLayout = startOrFinishClassToastLayout;
    this.userExpertBadge = userExpertBadge;
    this.userMeBadge = userMeBadge;
    this.userMicIcon = userMicIcon;
    this.userShareIcon = userShareIcon;
    this.usernameLabel = usernameLabel;
    this.chatExistView = chatExistView;
    this.chatExistText = chatExistText;
    this.mainChat = mainChat;
    this.shareUserMicIcon = shareUserMicIcon;
  }

  /**
   * Abstract, so storing the value and anything done after storing it belongs to the concrete
   * subclass.
   */
  public abstract void setGroupClassInfo(@Nullable GroupClassInfo groupClassInfo);

  @Nullable
  public GroupClassInfo getGroupClassInfo() {
    return mGroupClassInfo;
  }

  /**
   * Takes a nullable view model, so a caller may clear it by passing null.
   */
  public abstract void setGroupClassViewModel(
      @Nullable GroupClassViewModel groupClassViewModel);

  @Nullable
  public GroupClassViewModel getGroupClassViewModel() {
    return mGroupClassViewModel;
  }

  /**
   * Like the other two setters, accepts null and leaves the behaviour to the subclass.
   */
  public abstract void setUserInfo(@Nullable GroupClassUserInfo userInfo);

  @Nullable
  public GroupClassUserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static LayoutGroupClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers without a custom component avoid the
    // deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutGroupClassBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach are implied here, through the deprecated two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutGroupClassBinding bind(@NonNull View view) {
    // Binds an already-inflated view using DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutGroupClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding dialogs, attachToRoot is handed to inflateInternal together with the
    // layout ID, so attaching is handled there instead of by an explicit addView call.
    return ViewDataBinding.<LayoutGroupClassBinding>inflateInternal(inflater, AppResources.layout.layout_group_class, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutGroupClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and false for attach.
    return ViewDataBinding.<LayoutGroupClassBinding>inflateInternal(inflater, AppResources.layout.layout_group_class, null, false, component);
  }

  @Deprecated
  public static LayoutGroupClassBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout ID through the component; the cast
    // assumes that layout maps to this class.
    return (LayoutGroupClassBinding)bind(component, view, AppResources.layout.layout_group_class);
  }
}
