/*
 * Builds the generated binding object for a view inflated from one of five gif-editor layouts, and
 * answers data binding's reverse lookups. A layout resource id is first mapped through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to 5. The view's tag is then checked against
 * the expected "layout/..._0" string before the matching binding class is constructed. getLayoutId
 * works the other way, going from tag string to resource id through InnerLayoutIdLookup, and
 * convertBrIdToString names property ids through InnerBrLookup. Further mappers come from
 * collectDependencies.
 */
package com.navercorp.fennonia.gifeditor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.gif.databinding.FragmentEditorBindingImpl;
import app.gif.databinding.GifCameraFragmentBindingImpl;
import app.gif.databinding.GifOptionPreviewBindingImpl;
import app.gif.databinding.SeGifLoadingLayoutBindingImpl;
import app.gif.databinding.VideoPartSelectorBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key. That lets 0
   * mean "not one of these layouts".
   */
  public static final int LAYOUT_SEGIFEDITOROPTIONPREVIEW = 1;

  public static final int LAYOUT_SEGIFFRAGMENTCAMERA = 2;

  public static final int LAYOUT_SEGIFFRAGMENTEDITOR = 3;

  public static final int LAYOUT_SEGIFFRAGMENTVIDEOPARTSELECTOR = 4;

  public static final int LAYOUT_SEGIFLOADINGLAYOUT = 5;

  // Maps layout resource ids to the local binding indexes above.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    // Runs once at class load. ResourceIds.layout.se_gif_activity_editor and
    // se_gif_loading_fragment are not listed, so lookups for them yield 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.se_gif_editor_option_preview, LAYOUT_SEGIFEDITOROPTIONPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.se_gif_fragment_camera, LAYOUT_SEGIFFRAGMENTCAMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.se_gif_fragment_editor, LAYOUT_SEGIFFRAGMENTEDITOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.se_gif_fragment_video_part_selector, LAYOUT_SEGIFFRAGMENTVIDEOPARTSELECTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.se_gif_loading_layout, LAYOUT_SEGIFLOADINGLAYOUT);
      }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the mappers of the base adapters library and the commons module so their layouts and
    // property ids are resolved as well. A new list is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.navercorp.android.fennonia.commons.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0 here, skips the whole block and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Example: se_gif_fragment_camera maps to index 2, so the tag must equal
      // "layout/se_gif_fragment_camera_0". Any other tag throws an IllegalArgumentException that
      // includes the tag received. A view with no tag at all throws RuntimeException before the
      // switch.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws. Control leaves the switch only for an index
      // matching no case, and the lookup never stores one.
      switch(localizedLayoutId) {
        case  LAYOUT_SEGIFEDITOROPTIONPREVIEW: {
          if("layout/se_gif_editor_option_preview_0".equals(tag)) {
            return new GifOptionPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gif_editor_option_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGIFFRAGMENTCAMERA: {
          if("layout/se_gif_fragment_camera_0".equals(tag)) {
            return new GifCameraFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gif_fragment_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGIFFRAGMENTEDITOR: {
          if("layout/se_gif_fragment_editor_0".equals(tag)) {
            return new FragmentEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gif_fragment_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGIFFRAGMENTVIDEOPARTSELECTOR: {
          if("layout/se_gif_fragment_video_part_selector_0".equals(tag)) {
            return new VideoPartSelectorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gif_fragment_video_part_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGIFLOADINGLAYOUT: {
          if("layout/se_gif_loading_layout_0".equals(tag)) {
            return new SeGifLoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gif_loading_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or a tag absent from InnerLayoutIdLookup, gives 0. Otherwise the Integer is
    // unboxed; for example, "layout/se_gif_loading_layout_0" gives
    // ResourceIds.layout.se_gif_loading_layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Maps a BindingIds value to its property name, for example 9 to "text". Ids with no entry,
    // which covers 11 to 87, give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Returns null for a null or empty array. For a known layout it throws only when the first
    // view has no tag. No case here builds a binding from several views, so every other call also
    // returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Table from property id to name, with 11 entries filled once at class load; its keys match
   * BindingIds 0 to 10.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bigIcon");
      sKeys.put(2, "flashControllable");
      sKeys.put(3, "flashIcon");
      sKeys.put(4, "icon");
      sKeys.put(5, "lensIcon");
      sKeys.put(6, "option");
      sKeys.put(7, "ratioControllable");
      sKeys.put(8, "ratioIcon");
      sKeys.put(9, "text");
      sKeys.put(10, "viewModel");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder: each tag maps to a layout id that
   * INTERNAL_LAYOUT_ID_LOOKUP also holds. Both tables must therefore list the same five layouts
   * for a round trip to succeed.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/se_gif_editor_option_preview_0", ResourceIds.layout.se_gif_editor_option_preview);
      sKeys.put("layout/se_gif_fragment_camera_0", ResourceIds.layout.se_gif_fragment_camera);
      sKeys.put("layout/se_gif_fragment_editor_0", ResourceIds.layout.se_gif_fragment_editor);
      sKeys.put("layout/se_gif_fragment_video_part_selector_0", ResourceIds.layout.se_gif_fragment_video_part_selector);
      sKeys.put("layout/se_gif_loading_layout_0", ResourceIds.layout.se_gif_loading_layout);
    }
  }
}
