/*
 * Answers androidx data binding's layout and property-id queries for this module. Its own layout
 * tables are empty, so both getDataBinder overloads return null and getLayoutId returns 0, while
 * collectDependencies lists eleven mappers of other modules for the framework to consult.
 * convertBrIdToString turns a property id back into its name through InnerBrLookup, whose pairs
 * match the BR constants.
 */
package com.nhn.android.kin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout id to an internal index; created empty, so get returns its default of 0 for
   * every id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the eleven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.navercorp.android.fennonia.commons.DataBinderMapperImpl());
    result.add(new com.navercorp.android.fennonia.editor.DataBinderMapperImpl());
    result.add(new com.navercorp.apollo.uisupport.DataBinderMapperImpl());
    result.add(new com.navercorp.cineditor.DataBinderMapperImpl());
    result.add(new com.navercorp.cineditor.gallerypicker.DataBinderMapperImpl());
    result.add(new com.navercorp.fennonia.core.DataBinderMapperImpl());
    result.add(new com.navercorp.fennonia.gallerypicker.loader.DataBinderMapperImpl());
    result.add(new com.navercorp.fennonia.gallerypicker.ui.DataBinderMapperImpl());
    result.add(new com.nhn.android.kin.call.DataBinderMapperImpl());
    result.add(new sticker.naver.com.nsticker.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // With the table empty this is 0 for any layoutId, so the tag check is skipped and null is
    // returned; a positive value would first require the view to carry a tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns null before the lookup; otherwise only the first view's tag is
    // checked.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0; with the map empty, every tag does.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so only ids 0 through 87 yield a name,
    // e.g. 82 gives "title".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Capacity 88 holds ids 0 through 87, filled once by the static block when the class
     * initializes.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(88);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "artist");
      sKeys.put(2, "artistLabel");
      sKeys.put(3, "bigIcon");
      sKeys.put(4, "click");
      sKeys.put(5, "clickHandler");
      sKeys.put(6, "delete");
      sKeys.put(7, "draweeController");
      sKeys.put(8, "entryViewModel");
      sKeys.put(9, "firstDesc");
      sKeys.put(10, "firstHeading");
      sKeys.put(11, "firstValue");
      sKeys.put(12, "flashControllable");
      sKeys.put(13, "flashIcon");
      sKeys.put(14, "globalViewModel");
      sKeys.put(15, "groupClassInfo");
      sKeys.put(16, "groupClassViewModel");
      sKeys.put(17, "icon");
      sKeys.put(18, "imagePath");
      sKeys.put(19, "isAnimated");
      sKeys.put(20, "isBigImage");
      sKeys.put(21, "isClicked");
      sKeys.put(22, "isConnected");
      sKeys.put(23, "isDeletable");
      sKeys.put(24, "isLoading");
      sKeys.put(25, "isNaverPayOrderType");
      sKeys.put(26, "isNaverPayPaymentType");
      sKeys.put(27, "isNetworkAvailable");
      sKeys.put(28, "isShowHotelStar");
      sKeys.put(29, "isShownRetry");
      sKeys.put(30, "isShownSetting");
      sKeys.put(31, "isStarted");
      sKeys.put(32, "item");
      sKeys.put(33, "layout");
      sKeys.put(34, "lensIcon");
      sKeys.put(35, "mallName");
      sKeys.put(36, "message");
      sKeys.put(37, "oembedComponent");
      sKeys.put(38, "officeName");
      sKeys.put(39, "officeNameColor");
      sKeys.put(40, "ogLinkComponent");
      sKeys.put(41, "onInputEnterListener");
      sKeys.put(42, "onReachMaxLengthListener");
      sKeys.put(43, "option");
      sKeys.put(44, "place");
      sKeys.put(45, "placeName");
      sKeys.put(46, "price");
      sKeys.put(47, "primaryText");
      sKeys.put(48, "ratioControllable");
      sKeys.put(49, "ratioIcon");
      sKeys.put(50, "releaseDate");
      sKeys.put(51, "releaseDateLabel");
      sKeys.put(52, "secondHeading");
      sKeys.put(53, "secondValue");
      sKeys.put(54, "secondaryDesc");
      sKeys.put(55, "secondaryHeading");
      sKeys.put(56, "secondaryText");
      sKeys.put(57, "selectableCount");
      sKeys.put(58, "selectedNumber");
      sKeys.put(59, "selection");
      sKeys.put(60, "showAiToggle");
      sKeys.put(61, "skipTextBind");
      sKeys.put(62, "state");
      sKeys.put(63, "sticker");
      sKeys.put(64, "stickerDownloadProgress");
      sKeys.put(65, "stickerItemListener");
      sKeys.put(66, "stickerList");
      sKeys.put(67, "stickerListItemDecoration");
      sKeys.put(68, "stickerPack");
      sKeys.put(69, "stickerPackItemSpacingDecoration");
      sKeys.put(70, "stickerPackListener");
      sKeys.put(71, "stickerPageListener");
      sKeys.put(72, "stickerRetryListener");
      sKeys.put(73, "stickerSettingListener");
      sKeys.put(74, "subscription");
      sKeys.put(75, "subtitle");
      sKeys.put(76, "subtitleVisibility");
      sKeys.put(77, "swipeEnable");
      sKeys.put(78, "tag");
      sKeys.put(79, "text");
      sKeys.put(80, "thirdHeading");
      sKeys.put(81, "thirdValue");
      sKeys.put(82, "title");
      sKeys.put(83, "titleMaxLines");
      sKeys.put(84, "userInfo");
      sKeys.put(85, "username");
      sKeys.put(86, "value");
      sKeys.put(87, "viewModel");
    }

    /**
     * Private constructor: only the static table is used.
     */
    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Tag-to-layout-id map read by getLayoutId; created empty and never filled.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

    private InnerLayoutIdLookup() {}
  }
}
