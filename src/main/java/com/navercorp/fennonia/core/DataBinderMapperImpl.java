/*
 * Resolves data binding classes for this module's layouts, turning a layout resource id and a
 * tagged root view into the matching binding object. Lookup runs in two steps. LAYOUT_IDS turns a
 * resource id into a local id from 1 to 11, and getDataBinder switches on that id and checks the
 * view tag before constructing the binding. LayoutTags maps tag strings back to resource ids for
 * getLayoutId, and BrNames maps binding property ids to names for convertBrIdToString.
 * Unregistered layouts get null, and collectDependencies supplies the other mappers the data
 * binding framework can consult instead.
 */
package com.navercorp.fennonia.core;

import com.navercorp.fennonia.core.databinding.MaterialItemBaseBindingImpl;
import app.material.MaterialItemThumbnailBindingImpl;
import com.navercorp.fennonia.core.databinding.MaterialMusicBaseBindingImpl;
import com.navercorp.fennonia.core.databinding.MaterialNewsBaseBindingImpl;
import com.navercorp.fennonia.core.databinding.MaterialShoppingBaseBindingImpl;
import app.material.MaterialItemBinding;
import app.material.OwnerMessageItemBindingImpl;
import app.material.NotOwnerMessageItemBindingImpl;
import app.material.HiddenComponentBindingImpl;
import app.material.WebtoonImageBindingImpl;
import app.material.ImageTagDetailLayerBindingImpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key. getDataBinder
   * treats 0 as "not a layout of this module".
   */
  public static final int MATERIAL_ITEM_BASE_ID = 1;
  public static final int MATERIAL_ITEM_THUMBNAIL_ID = 2;
  public static final int MATERIAL_MUSIC_BASE_ID = 3;
  public static final int MATERIAL_NEWS_BASE_ID = 4;
  public static final int MATERIAL_SHOPPING_BASE_ID = 5;
  public static final int MATERIAL_TRAVEL_BASE_ID = 6;
  public static final int SE_CHAT_MESSAGE_OWNER_ID = 7;
  public static final int SE_CHAT_MESSAGE_OWNER_NOT_ID = 8;
  public static final int SE_COMPONENT_HIDDEN_ID = 9;
  public static final int SE_COMPONENT_WEBTOON_IMAGE_ID = 10;
  public static final int SE_IMAGE_TAG_DETAIL_LAYER_CONTENT_ID = 11;

  // Maps layout resource ids to the local ids switched on in getDataBinder.
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(11);

  static {
    // Each registration needs a matching case in getDataBinder and a tag entry in LayoutTags. A
    // layout put here without a case falls through the switch and yields null.
    LAYOUT_IDS.put(ResourceIds.layout.material_item_base, MATERIAL_ITEM_BASE_ID);
    LAYOUT_IDS.put(ResourceIds.layout.material_item_thumbnail, MATERIAL_ITEM_THUMBNAIL_ID);
    LAYOUT_IDS.put(ResourceIds.layout.material_music_base, MATERIAL_MUSIC_BASE_ID);
    LAYOUT_IDS.put(ResourceIds.layout.material_news_base, MATERIAL_NEWS_BASE_ID);
    LAYOUT_IDS.put(ResourceIds.layout.material_shopping_base, MATERIAL_SHOPPING_BASE_ID);
    LAYOUT_IDS.put(ResourceIds.layout.material_travel_base, MATERIAL_TRAVEL_BASE_ID);
    LAYOUT_IDS.put(ResourceIds.layout.se_chat_component_message_item_owner, SE_CHAT_MESSAGE_OWNER_ID);
    LAYOUT_IDS.put(ResourceIds.layout.se_chat_component_message_item_owner_not, SE_CHAT_MESSAGE_OWNER_NOT_ID);
    LAYOUT_IDS.put(ResourceIds.layout.se_component_hidden, SE_COMPONENT_HIDDEN_ID);
    LAYOUT_IDS.put(ResourceIds.layout.se_component_webtoon_image, SE_COMPONENT_WEBTOON_IMAGE_ID);
    LAYOUT_IDS.put(ResourceIds.layout.se_image_tag_detail_layer_content, SE_IMAGE_TAG_DETAIL_LAYER_CONTENT_ID);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added. Layouts and binding ids this class does not
    // register are looked up in these mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.navercorp.android.fennonia.commons.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId yields 0, skips all tag handling, and reaches the final return
    // null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if (localizedLayoutId > 0) {
      // For a registered layout, a view without a tag throws a RuntimeException instead of
      // returning null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  MATERIAL_ITEM_BASE_ID: {
          // The tag must equal the layout path with the _0 suffix. For example, a
          // material_item_base view tagged "layout/material_news_base_0" throws an
          // IllegalArgumentException naming the layout and the received tag.
          if ("layout/material_item_base_0".equals(tag)) {
            return new MaterialItemBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for material_item_base is invalid. Received: " + tag);
        }
        case  MATERIAL_ITEM_THUMBNAIL_ID: {
          if ("layout/material_item_thumbnail_0".equals(tag)) {
            return new MaterialItemThumbnailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for material_item_thumbnail is invalid. Received: " + tag);
        }
        case  MATERIAL_MUSIC_BASE_ID: {
          if ("layout/material_music_base_0".equals(tag)) {
            return new MaterialMusicBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for material_music_base is invalid. Received: " + tag);
        }
        case  MATERIAL_NEWS_BASE_ID: {
          if ("layout/material_news_base_0".equals(tag)) {
            return new MaterialNewsBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for material_news_base is invalid. Received: " + tag);
        }
        case  MATERIAL_SHOPPING_BASE_ID: {
          if ("layout/material_shopping_base_0".equals(tag)) {
            return new MaterialShoppingBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for material_shopping_base is invalid. Received: " + tag);
        }
        case  MATERIAL_TRAVEL_BASE_ID: {
          if ("layout/material_travel_base_0".equals(tag)) {
            // The travel layout is bound by MaterialItemBinding rather than a class ending in
            // BindingImpl, but its tag check follows the same pattern.
            return new MaterialItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for material_travel_base is invalid. Received: " + tag);
        }
        case  SE_CHAT_MESSAGE_OWNER_ID: {
          if ("layout/se_chat_component_message_item_owner_0".equals(tag)) {
            return new OwnerMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_chat_component_message_item_owner is invalid. Received: " + tag);
        }
        case  SE_CHAT_MESSAGE_OWNER_NOT_ID: {
          if ("layout/se_chat_component_message_item_owner_not_0".equals(tag)) {
            return new NotOwnerMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_chat_component_message_item_owner_not is invalid. Received: " + tag);
        }
        case  SE_COMPONENT_HIDDEN_ID: {
          if ("layout/se_component_hidden_0".equals(tag)) {
            return new HiddenComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_component_hidden is invalid. Received: " + tag);
        }
        case  SE_COMPONENT_WEBTOON_IMAGE_ID: {
          if ("layout/se_component_webtoon_image_0".equals(tag)) {
            return new WebtoonImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_component_webtoon_image is invalid. Received: " + tag);
        }
        case  SE_IMAGE_TAG_DETAIL_LAYER_CONTENT_ID: {
          if ("layout/se_image_tag_detail_layer_content_0".equals(tag)) {
            return new ImageTagDetailLayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_image_tag_detail_layer_content is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // Only the first view's tag is examined. A missing tag throws; otherwise the method returns
    // null even for a registered layout, since no layout here is built from a view array.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers get one "not found" value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTags.TAG_TO_LAYOUT_ID.get(tag);
    // Guards the unboxing: an unknown tag would otherwise produce a NullPointerException when
    // converting null to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so callers must handle a null name.
    String tmpVal = BrNames.BR_NAMES.get(localId);
    return tmpVal;
  }

  public static class BrNames {
    /**
     * Id 0 maps to "_all", and ids 1 to 30 map to property names. The capacity of 31 equals the
     * number of entries.
     */
    public static final SparseArray<String> BR_NAMES = new SparseArray<String>(31);

    static {
      BR_NAMES.put(0, "_all");
      BR_NAMES.put(1, "artist");
      BR_NAMES.put(2, "artistLabel");
      BR_NAMES.put(3, "firstDesc");
      BR_NAMES.put(4, "firstHeading");
      BR_NAMES.put(5, "firstValue");
      BR_NAMES.put(6, "imagePath");
      BR_NAMES.put(7, "isBigImage");
      BR_NAMES.put(8, "isNaverPayOrderType");
      BR_NAMES.put(9, "isNaverPayPaymentType");
      BR_NAMES.put(10, "isShowHotelStar");
      BR_NAMES.put(11, "mallName");
      BR_NAMES.put(12, "officeName");
      BR_NAMES.put(13, "officeNameColor");
      BR_NAMES.put(14, "price");
      BR_NAMES.put(15, "releaseDate");
      BR_NAMES.put(16, "releaseDateLabel");
      BR_NAMES.put(17, "secondHeading");
      BR_NAMES.put(18, "secondValue");
      BR_NAMES.put(19, "secondaryDesc");
      BR_NAMES.put(20, "secondaryHeading");
      BR_NAMES.put(21, "skipTextBind");
      BR_NAMES.put(22, "subscription");
      BR_NAMES.put(23, "subtitle");
      BR_NAMES.put(24, "subtitleVisibility");
      BR_NAMES.put(25, "tag");
      BR_NAMES.put(26, "thirdHeading");
      BR_NAMES.put(27, "thirdValue");
      BR_NAMES.put(28, "title");
      BR_NAMES.put(29, "titleMaxLines");
      BR_NAMES.put(30, "viewModel");
    }
  }

  public static class LayoutTags {
    /**
     * The keys are the same tag strings that getDataBinder checks, and the values are the resource
     * ids registered in LAYOUT_IDS. Adding a layout means updating all three places together.
     */
    public static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(11);

    static {
      TAG_TO_LAYOUT_ID.put("layout/material_item_base_0", ResourceIds.layout.material_item_base);
      TAG_TO_LAYOUT_ID.put("layout/material_item_thumbnail_0", ResourceIds.layout.material_item_thumbnail);
      TAG_TO_LAYOUT_ID.put("layout/material_music_base_0", ResourceIds.layout.material_music_base);
      TAG_TO_LAYOUT_ID.put("layout/material_news_base_0", ResourceIds.layout.material_news_base);
      TAG_TO_LAYOUT_ID.put("layout/material_shopping_base_0", ResourceIds.layout.material_shopping_base);
      TAG_TO_LAYOUT_ID.put("layout/material_travel_base_0", ResourceIds.layout.material_travel_base);
      TAG_TO_LAYOUT_ID.put("layout/se_chat_component_message_item_owner_0", ResourceIds.layout.se_chat_component_message_item_owner);
      TAG_TO_LAYOUT_ID.put("layout/se_chat_component_message_item_owner_not_0", ResourceIds.layout.se_chat_component_message_item_owner_not);
      TAG_TO_LAYOUT_ID.put("layout/se_component_hidden_0", ResourceIds.layout.se_component_hidden);
      TAG_TO_LAYOUT_ID.put("layout/se_component_webtoon_image_0", ResourceIds.layout.se_component_webtoon_image);
      TAG_TO_LAYOUT_ID.put("layout/se_image_tag_detail_layer_content_0", ResourceIds.layout.se_image_tag_detail_layer_content);
    }
  }
}
