/*
 * Routes data binding requests for this module's layouts to the matching binding classes. A layout
 * resource id is first turned into a local number from 1 to 7 by INTERNAL_LAYOUT_ID_LOOKUP. The
 * root view's tag, which names the layout file variant, then picks the binding class, and
 * fragment_sticker_main has both a landscape and a default variant. InnerLayoutIdLookup handles
 * the reverse direction, from tag to layout id, and InnerBrLookup turns binding ids back into
 * property names.
 */
package sticker.naver.com.nsticker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sticker.databinding.StickerItemBindingImpl;
import sticker.databinding.StickerListBinding;
import sticker.databinding.StickerMainBindingImpl;
import sticker.databinding.StickerMainBindingImplV2;
import sticker.databinding.StickerPackFooterItemBindingImpl;
import sticker.databinding.StickerPackItemBinding2;
import sticker.databinding.StickerWebViewBindingImpl;
import sticker.databinding.StickerWebViewBindingImpl2;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 so that 0, which SparseIntArray.get returns for an absent key, can
   * mean the layout is not handled here.
   */
  public static final int LAYOUT_ACTIVITYSTICKERWEBVIEW = 1;

  public static final int LAYOUT_FRAGMENTSTICKERMAIN = 2;

  public static final int LAYOUT_FRAGMENTSTICKERPAGE = 3;

  public static final int LAYOUT_FRAGMENTSTICKERWEBVIEW = 4;

  public static final int LAYOUT_STICKERITEM = 5;

  public static final int LAYOUT_STICKERPACKFOOTERITEM = 6;

  public static final int LAYOUT_STICKERPACKITEM = 7;

  /**
   * Keys are R.layout ids and values are the local numbers above; the capacity of 7 matches the
   * seven entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sticker_web_view, LAYOUT_ACTIVITYSTICKERWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sticker_main, LAYOUT_FRAGMENTSTICKERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sticker_page, LAYOUT_FRAGMENTSTICKERPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sticker_web_view, LAYOUT_FRAGMENTSTICKERWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_item, LAYOUT_STICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_pack_footer_item, LAYOUT_STICKERPACKFOOTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_pack_item, LAYOUT_STICKERPACKITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The androidx base adapters mapper is the only dependency, so the capacity of 1 matches the
    // single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id missing from the table reads as 0, so the whole block is skipped and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout file the view was inflated from. Without a tag no
      // binding class can be chosen, so the method fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSTICKERWEBVIEW: {
          if("layout/activity_sticker_web_view_0".equals(tag)) {
            return new StickerWebViewBindingImpl(bindingComponent, view);
          }
          // A tag naming another file means the view does not match the layout id passed in. Each
          // case rejects it this way instead of building the wrong binding class.
          throw new IllegalArgumentException("The tag for activity_sticker_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTICKERMAIN: {
          // The two variants get different classes: tag "layout-land/fragment_sticker_main_0"
          // yields StickerMainBindingImplV2, while "layout/fragment_sticker_main_0" yields
          // StickerMainBindingImpl.
          if("layout-land/fragment_sticker_main_0".equals(tag)) {
            return new StickerMainBindingImplV2(bindingComponent, view);
          }
          if("layout/fragment_sticker_main_0".equals(tag)) {
            return new StickerMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sticker_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTICKERPAGE: {
          if("layout/fragment_sticker_page_0".equals(tag)) {
            return new StickerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sticker_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTICKERWEBVIEW: {
          if("layout/fragment_sticker_web_view_0".equals(tag)) {
            return new StickerWebViewBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sticker_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_STICKERITEM: {
          if("layout/sticker_item_0".equals(tag)) {
            return new StickerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sticker_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STICKERPACKFOOTERITEM: {
          if("layout/sticker_pack_footer_item_0".equals(tag)) {
            return new StickerPackFooterItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sticker_pack_footer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STICKERPACKITEM: {
          if("layout/sticker_pack_item_0".equals(tag)) {
            return new StickerPackItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sticker_pack_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts not in INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller that this
    // mapper does not handle the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty input gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and only for this module's layouts. A null tag throws,
    // but even a valid tag ends in null, since no case here builds a binding from several views.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from InnerLayoutIdLookup both give 0. For example,
    // "layout/sticker_item_0" gives R.layout.sticker_item, and any unlisted tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 19, so an unknown id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Maps binding ids 0 to 19 to property names; id 0, "_all", is the data binding id for a change
   * to every property at once.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "draweeController");
      sKeys.put(2, "isAnimated");
      sKeys.put(3, "isClicked");
      sKeys.put(4, "isLoading");
      sKeys.put(5, "isNetworkAvailable");
      sKeys.put(6, "isShownRetry");
      sKeys.put(7, "isShownSetting");
      sKeys.put(8, "sticker");
      sKeys.put(9, "stickerDownloadProgress");
      sKeys.put(10, "stickerItemListener");
      sKeys.put(11, "stickerList");
      sKeys.put(12, "stickerListItemDecoration");
      sKeys.put(13, "stickerPack");
      sKeys.put(14, "stickerPackItemSpacingDecoration");
      sKeys.put(15, "stickerPackListener");
      sKeys.put(16, "stickerPageListener");
      sKeys.put(17, "stickerRetryListener");
      sKeys.put(18, "stickerSettingListener");
      sKeys.put(19, "swipeEnable");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The landscape and default tags both map to R.layout.fragment_sticker_main, so going from tag
     * to id loses the variant that getDataBinder relies on. The capacity of 8 matches the eight
     * entries.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_sticker_web_view_0", R.layout.activity_sticker_web_view);
      sKeys.put("layout-land/fragment_sticker_main_0", R.layout.fragment_sticker_main);
      sKeys.put("layout/fragment_sticker_main_0", R.layout.fragment_sticker_main);
      sKeys.put("layout/fragment_sticker_page_0", R.layout.fragment_sticker_page);
      sKeys.put("layout/fragment_sticker_web_view_0", R.layout.fragment_sticker_web_view);
      sKeys.put("layout/sticker_item_0", R.layout.sticker_item);
      sKeys.put("layout/sticker_pack_footer_item_0", R.layout.sticker_pack_footer_item);
      sKeys.put("layout/sticker_pack_item_0", R.layout.sticker_pack_item);
    }
  }
}
