/*
 * Connects the layouts of this package to their binding classes for the data binding library.
 * getDataBinder turns a layout resource id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view carries the expected tag string, and only
 * then constructs the matching binding. getLayoutId goes the other way, from a tag string to a
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString names property ids from
 * InnerBrLookup. All three tables are static and filled once, when their class is initialized, so
 * lookups need no setup call.
 */
package com.nhn.android.kin.call;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.databinding.CustomToastLayoutBindingImpl;
import com.nhn.android.kin.call.databinding.ExtendedModeUserItemBindingImpl;
import com.nhn.android.kin.call.databinding.FragmentGroupClassBindingImpl;
import com.nhn.android.kin.call.databinding.FragmentGroupClassCancelBindingImpl;
import com.nhn.android.kin.call.databinding.FragmentGroupMembersRoomBindingImpl;
import com.nhn.android.kin.call.databinding.FragmentGroupWaitingRoomBindingImpl;
import com.nhn.android.kin.call.databinding.IncomingCallActivityBindingImpl;
import com.nhn.android.kin.call.databinding.ItemGroupChatClassStatusBindingImpl;
import com.nhn.android.kin.call.databinding.ItemGroupChatMemberConnectionBindingImpl;
import com.nhn.android.kin.call.databinding.ItemGroupChatTextBindingImpl;
import com.nhn.android.kin.call.databinding.ItemGroupMemberRoomBindingImpl;
import com.nhn.android.kin.call.databinding.ItemGroupMiniClassStatusBindingImpl;
import com.nhn.android.kin.call.databinding.ItemGroupMiniMemberConnectionBindingImpl;
import com.nhn.android.kin.call.databinding.ItemGroupMiniTextBindingImpl;
import com.nhn.android.kin.call.databinding.LayoutGroupClassBindingImpl;
import com.nhn.android.kin.call.databinding.LayoutGroupLoadingBindingImpl;
import com.nhn.android.kin.call.databinding.LayoutGroupWaitingRoomBindingImpl;
import com.nhn.android.kin.call.databinding.TileModeExpertItemBindingImpl;
import com.nhn.android.kin.call.databinding.TileModeUserItemBindingImpl;
import com.nhn.android.kin.call.databinding.VideoCallFragmentBindingImpl;
import com.nhn.android.kin.call.databinding.VoiceCallFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the 21 layouts appears in four places that must agree: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in getDataBinder and a tag string in
 * InnerLayoutIdLookup. Adding or renaming a layout in only some of them makes the lookups
 * disagree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local codes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder reads 0 as a layout this mapper does not know.
   */
  private static final int LAYOUT_CUSTOMTOASTLAYOUT = 1;

  private static final int LAYOUT_EXTENDEDMODEUSERITEM = 2;

  private static final int LAYOUT_FRAGMENTGROUPCLASS = 3;

  private static final int LAYOUT_FRAGMENTGROUPCLASSCANCEL = 4;

  private static final int LAYOUT_FRAGMENTGROUPMEMBERSROOM = 5;

  private static final int LAYOUT_FRAGMENTGROUPWAITINGROOM = 6;

  private static final int LAYOUT_INCOMINGCALLACTIVITY = 7;

  private static final int LAYOUT_ITEMGROUPCHATCLASSSTATUS = 8;

  private static final int LAYOUT_ITEMGROUPCHATMEMBERCONNECTION = 9;

  private static final int LAYOUT_ITEMGROUPCHATTEXT = 10;

  private static final int LAYOUT_ITEMGROUPMEMBERROOM = 11;

  private static final int LAYOUT_ITEMGROUPMINICLASSSTATUS = 12;

  private static final int LAYOUT_ITEMGROUPMINIMEMBERCONNECTION = 13;

  private static final int LAYOUT_ITEMGROUPMINITEXT = 14;

  private static final int LAYOUT_LAYOUTGROUPCLASS = 15;

  private static final int LAYOUT_LAYOUTGROUPLOADING = 16;

  private static final int LAYOUT_LAYOUTGROUPWAITINGROOM = 17;

  private static final int LAYOUT_TILEMODEEXPERTITEM = 18;

  private static final int LAYOUT_TILEMODEUSERITEM = 19;

  private static final int LAYOUT_VIDEOCALLFRAGMENT = 20;

  private static final int LAYOUT_VOICECALLFRAGMENT = 21;

  /**
   * Maps R.layout resource ids to the local codes above; the initial capacity of 21 matches the
   * number of entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Filled in the static initializer, which runs before any method of this class can read the
    // table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_toast_layout, LAYOUT_CUSTOMTOASTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.extended_mode_user_item, LAYOUT_EXTENDEDMODEUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_class, LAYOUT_FRAGMENTGROUPCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_class_cancel, LAYOUT_FRAGMENTGROUPCLASSCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_members_room, LAYOUT_FRAGMENTGROUPMEMBERSROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_waiting_room, LAYOUT_FRAGMENTGROUPWAITINGROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incoming_call_activity, LAYOUT_INCOMINGCALLACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_chat_class_status, LAYOUT_ITEMGROUPCHATCLASSSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_chat_member_connection, LAYOUT_ITEMGROUPCHATMEMBERCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_chat_text, LAYOUT_ITEMGROUPCHATTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_member_room, LAYOUT_ITEMGROUPMEMBERROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_mini_class_status, LAYOUT_ITEMGROUPMINICLASSSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_mini_member_connection, LAYOUT_ITEMGROUPMINIMEMBERCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_mini_text, LAYOUT_ITEMGROUPMINITEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_group_class, LAYOUT_LAYOUTGROUPCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_group_loading, LAYOUT_LAYOUTGROUPLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_group_waiting_room, LAYOUT_LAYOUTGROUPWAITINGROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tile_mode_expert_item, LAYOUT_TILEMODEEXPERTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tile_mode_user_item, LAYOUT_TILEMODEUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_call_fragment, LAYOUT_VIDEOCALLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_call_fragment, LAYOUT_VOICECALLFRAGMENT);
  }

  /**
   * Builds a new one-element list on each call, holding the base adapters mapper from the data
   * binding library, which the runtime then registers alongside this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves in two steps: the resource id picks a case, then the root view's tag must equal that
   * layout's tag string exactly. For R.layout.item_group_chat_text the lookup gives 10, the tag
   * must be "layout/item_group_chat_text_0", and the result is a new ItemGroupChatTextBindingImpl
   * for that view. An id not in the table gives 0, and the method returns null without reading the
   * tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of other layouts
      // are never required to have one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag fails with an unchecked exception instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      // No default branch is needed because the table only yields the values 1 to 21 and each has
      // a case. Every case either returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_CUSTOMTOASTLAYOUT: {
          // equals is called on the literal, so a tag that is not a String, or that differs in any
          // character, fails the check instead of causing a ClassCastException.
          if ("layout/custom_toast_layout_0".equals(tag)) {
            return new CustomToastLayoutBindingImpl(bindingComponent, view);
          }
          // The message includes the received tag, so a mismatch, such as a view from another
          // layout, shows which tag actually arrived.
          throw new IllegalArgumentException("The tag for custom_toast_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EXTENDEDMODEUSERITEM: {
          if ("layout/extended_mode_user_item_0".equals(tag)) {
            return new ExtendedModeUserItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for extended_mode_user_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPCLASS: {
          if ("layout/fragment_group_class_0".equals(tag)) {
            return new FragmentGroupClassBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_class is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPCLASSCANCEL: {
          if ("layout/fragment_group_class_cancel_0".equals(tag)) {
            return new FragmentGroupClassCancelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_class_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPMEMBERSROOM: {
          if ("layout/fragment_group_members_room_0".equals(tag)) {
            return new FragmentGroupMembersRoomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_members_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPWAITINGROOM: {
          if ("layout/fragment_group_waiting_room_0".equals(tag)) {
            return new FragmentGroupWaitingRoomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_waiting_room is invalid. Received: " + tag);
        }
        case  LAYOUT_INCOMINGCALLACTIVITY: {
          if ("layout/incoming_call_activity_0".equals(tag)) {
            return new IncomingCallActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for incoming_call_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPCHATCLASSSTATUS: {
          if ("layout/item_group_chat_class_status_0".equals(tag)) {
            return new ItemGroupChatClassStatusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_group_chat_class_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPCHATMEMBERCONNECTION: {
          if ("layout/item_group_chat_member_connection_0".equals(tag)) {
            return new ItemGroupChatMemberConnectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_group_chat_member_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPCHATTEXT: {
          if ("layout/item_group_chat_text_0".equals(tag)) {
            return new ItemGroupChatTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_group_chat_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPMEMBERROOM: {
          if ("layout/item_group_member_room_0".equals(tag)) {
            return new ItemGroupMemberRoomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_group_member_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPMINICLASSSTATUS: {
          if ("layout/item_group_mini_class_status_0".equals(tag)) {
            return new ItemGroupMiniClassStatusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_group_mini_class_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPMINIMEMBERCONNECTION: {
          if ("layout/item_group_mini_member_connection_0".equals(tag)) {
            return new ItemGroupMiniMemberConnectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_group_mini_member_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPMINITEXT: {
          if ("layout/item_group_mini_text_0".equals(tag)) {
            return new ItemGroupMiniTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_group_mini_text is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGROUPCLASS: {
          if ("layout/layout_group_class_0".equals(tag)) {
            return new LayoutGroupClassBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_group_class is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGROUPLOADING: {
          if ("layout/layout_group_loading_0".equals(tag)) {
            return new LayoutGroupLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_group_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGROUPWAITINGROOM: {
          if ("layout/layout_group_waiting_room_0".equals(tag)) {
            return new LayoutGroupWaitingRoomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_group_waiting_room is invalid. Received: " + tag);
        }
        case  LAYOUT_TILEMODEEXPERTITEM: {
          if ("layout/tile_mode_expert_item_0".equals(tag)) {
            return new TileModeExpertItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tile_mode_expert_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TILEMODEUSERITEM: {
          if ("layout/tile_mode_user_item_0".equals(tag)) {
            return new TileModeUserItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tile_mode_user_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOCALLFRAGMENT: {
          if ("layout/video_call_fragment_0".equals(tag)) {
            return new VideoCallFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_call_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICECALLFRAGMENT: {
          if ("layout/voice_call_fragment_0".equals(tag)) {
            return new VoiceCallFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for voice_call_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: "layout/voice_call_fragment_0" yields
   * R.layout.voice_call_fragment. A null tag and an unknown tag both give 0. The null test on
   * tmpVal avoids unboxing a missing entry, which would throw a NullPointerException.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup, where SparseArray.get yields null for a missing key, so ids
   * outside 0 to 10 return null. For example, 7 gives "state", while BR.state in this package is
   * 62.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Overload for a binding whose root is several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which for an empty array would
    // throw ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload; unknown layout ids skip the tag check and fall
    // through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout a missing tag throws; otherwise
      // the method returns null, since none of the 21 layouts has a multi-view case here.
      if(views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds property names by int id 0 to 10 for convertBrIdToString, and the capacity of 11 equals
   * the number of entries put. The private constructor prevents instances, and the outer class
   * reads the package-private sKeys directly.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 maps to "_all", matching BR._all, but from 1 on these ids follow their own sequence
      // over eleven names rather than the BR values. For example, 10 is "viewModel" here and 87 in
      // BR.
      sKeys.put(0, "_all");
      sKeys.put(1, "entryViewModel");
      sKeys.put(2, "groupClassInfo");
      sKeys.put(3, "groupClassViewModel");
      sKeys.put(4, "isConnected");
      sKeys.put(5, "isStarted");
      sKeys.put(6, "message");
      sKeys.put(7, "state");
      sKeys.put(8, "userInfo");
      sKeys.put(9, "username");
      sKeys.put(10, "viewModel");
    }

    private InnerBrLookup() {}
  }

  /**
   * Maps each root-view tag string to its layout resource id, using the same 21 strings that
   * getDataBinder compares against. With an initial capacity of 21, HashMap sizes its table to 32
   * with a resize threshold of 24 at the default 0.75 load factor. The 21 puts below therefore
   * never trigger a rehash.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Keys are matched by String hash and equals, so lookups are exact and case-sensitive.
      sKeys.put("layout/custom_toast_layout_0", R.layout.custom_toast_layout);
      sKeys.put("layout/extended_mode_user_item_0", R.layout.extended_mode_user_item);
      sKeys.put("layout/fragment_group_class_0", R.layout.fragment_group_class);
      sKeys.put("layout/fragment_group_class_cancel_0", R.layout.fragment_group_class_cancel);
      sKeys.put("layout/fragment_group_members_room_0", R.layout.fragment_group_members_room);
      sKeys.put("layout/fragment_group_waiting_room_0", R.layout.fragment_group_waiting_room);
      sKeys.put("layout/incoming_call_activity_0", R.layout.incoming_call_activity);
      sKeys.put("layout/item_group_chat_class_status_0", R.layout.item_group_chat_class_status);
      sKeys.put("layout/item_group_chat_member_connection_0", R.layout.item_group_chat_member_connection);
      sKeys.put("layout/item_group_chat_text_0", R.layout.item_group_chat_text);
      sKeys.put("layout/item_group_member_room_0", R.layout.item_group_member_room);
      sKeys.put("layout/item_group_mini_class_status_0", R.layout.item_group_mini_class_status);
      sKeys.put("layout/item_group_mini_member_connection_0", R.layout.item_group_mini_member_connection);
      sKeys.put("layout/item_group_mini_text_0", R.layout.item_group_mini_text);
      sKeys.put("layout/layout_group_class_0", R.layout.layout_group_class);
      sKeys.put("layout/layout_group_loading_0", R.layout.layout_group_loading);
      sKeys.put("layout/layout_group_waiting_room_0", R.layout.layout_group_waiting_room);
      sKeys.put("layout/tile_mode_expert_item_0", R.layout.tile_mode_expert_item);
      sKeys.put("layout/tile_mode_user_item_0", R.layout.tile_mode_user_item);
      sKeys.put("layout/video_call_fragment_0", R.layout.video_call_fragment);
      sKeys.put("layout/voice_call_fragment_0", R.layout.voice_call_fragment);
    }

    private InnerLayoutIdLookup() {}
  }
}
