/*
 * Maps this module's 16 data-binding layouts to their binding classes. A layout resource id is
 * turned into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, the root view's tag is checked
 * against the one expected string for that layout, and the matching binding class is constructed;
 * a missing or different tag throws. getLayoutId goes the other way, from tag string to resource
 * id, convertBrIdToString names the six binding variable ids, and collectDependencies lists three
 * other mappers. Adding a layout means keeping a constant, both lookups and the switch cases in
 * step.
 */
package com.navercorp.cineditor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.editor.BottomMenuButtonBindingImpl;
import app.databinding.editor.BottomMenuViewBindingImpl;
import app.databinding.editor.FragmentCategoryMusicListBindingImpl;
import app.databinding.editor.FragmentMenuCropBindingImpl;
import app.databinding.editor.FragmentMenuFilterBindingImpl;
import app.databinding.editor.ItemMusicListBindingImpl;
import app.databinding.editor.LayoutMusicTimelineHandlerBindingImpl;
import app.databinding.editor.LayoutTimelineHandlerBindingImpl;
import app.databinding.editor.MainMenuBindingImpl;
import app.databinding.editor.MenuVolumeBindingImpl;
import app.databinding.editor.MusicListBindingImpl;
import app.databinding.editor.MusicMenuFragmentBindingImpl;
import app.databinding.editor.PreviewBinding2;
import app.databinding.editor.SignMenuFragmentBindingImpl;
import app.databinding.editor.SpeedMenuFragmentBindingImpl;
import app.databinding.editor.TimelineLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run 1 to 16 with none at 0, because INTERNAL_LAYOUT_ID_LOOKUP returns 0 for a
   * resource id it does not hold and getDataBinder reads 0 as unknown.
   */
  public static final int LAYOUT_BOTTOMMENUBUTTON = 1;

  public static final int LAYOUT_BOTTOMMENUVIEW = 2;

  public static final int LAYOUT_FRAGMENTCATEGORYMUSICLIST = 3;

  public static final int LAYOUT_FRAGMENTMENUCROP = 4;

  public static final int LAYOUT_FRAGMENTMENUFILTER = 5;

  public static final int LAYOUT_FRAGMENTMENUMAIN = 6;

  public static final int LAYOUT_FRAGMENTMENUMUSIC = 7;

  public static final int LAYOUT_FRAGMENTMENUSIGN = 8;

  public static final int LAYOUT_FRAGMENTMENUSPEED = 9;

  public static final int LAYOUT_FRAGMENTMENUVOLUME = 10;

  public static final int LAYOUT_FRAGMENTMUSICLIST = 11;

  public static final int LAYOUT_FRAGMENTPREVIEW = 12;

  public static final int LAYOUT_FRAGMENTTIMELINE = 13;

  public static final int LAYOUT_ITEMMUSICLIST = 14;

  public static final int LAYOUT_LAYOUTMUSICTIMELINEHANDLER = 15;

  public static final int LAYOUT_LAYOUTTIMELINEHANDLER = 16;

  /**
   * Keyed by layout resource id, valued by the LAYOUT_ constants above; sized for the 16 entries
   * put in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each resource id gets a distinct local constant; putting the same resource id twice would
    // keep only the later value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_bottom_menu_button, LAYOUT_BOTTOMMENUBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_bottom_menu_view, LAYOUT_BOTTOMMENUVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_fragment_category_music_list, LAYOUT_FRAGMENTCATEGORYMUSICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_fragment_menu_crop, LAYOUT_FRAGMENTMENUCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_fragment_menu_filter, LAYOUT_FRAGMENTMENUFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_fragment_menu_main, LAYOUT_FRAGMENTMENUMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_fragment_menu_music, LAYOUT_FRAGMENTMENUMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_fragment_menu_sign, LAYOUT_FRAGMENTMENUSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_fragment_menu_speed, LAYOUT_FRAGMENTMENUSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_fragment_menu_volume, LAYOUT_FRAGMENTMENUVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_fragment_music_list, LAYOUT_FRAGMENTMUSICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_fragment_preview, LAYOUT_FRAGMENTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_fragment_timeline, LAYOUT_FRAGMENTTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_item_music_list, LAYOUT_ITEMMUSICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_layout_music_timeline_handler, LAYOUT_LAYOUTMUSICTIMELINEHANDLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cineditor_layout_timeline_handler, LAYOUT_LAYOUTTIMELINEHANDLER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.cineditor_fragment_menu_crop gives 4, so the tag must be
    // "layout/cineditor_fragment_menu_crop_0" and a FragmentMenuCropBindingImpl is built; a
    // resource id not listed here gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A layout known here but inflated without a tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so control never falls from one case into
      // the next.
      switch(localizedLayoutId) {
        // The two bottom-menu bindings take a View array, so the single root is wrapped in a
        // one-element array; the other 14 take the view itself.
        case  LAYOUT_BOTTOMMENUBUTTON: {
          if("layout/cineditor_bottom_menu_button_0".equals(tag)) {
            return new BottomMenuButtonBindingImpl(bindingComponent, new View[]{view});
          }
          // Any other tag value, including a non-String object, fails equals and ends here.
          throw new IllegalArgumentException("The tag for cineditor_bottom_menu_button is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMMENUVIEW: {
          if("layout/cineditor_bottom_menu_view_0".equals(tag)) {
            return new BottomMenuViewBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for cineditor_bottom_menu_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORYMUSICLIST: {
          if("layout/cineditor_fragment_category_music_list_0".equals(tag)) {
            return new FragmentCategoryMusicListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_fragment_category_music_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUCROP: {
          if("layout/cineditor_fragment_menu_crop_0".equals(tag)) {
            return new FragmentMenuCropBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_fragment_menu_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUFILTER: {
          if("layout/cineditor_fragment_menu_filter_0".equals(tag)) {
            return new FragmentMenuFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_fragment_menu_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUMAIN: {
          if("layout/cineditor_fragment_menu_main_0".equals(tag)) {
            return new MainMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_fragment_menu_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUMUSIC: {
          if("layout/cineditor_fragment_menu_music_0".equals(tag)) {
            return new MusicMenuFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_fragment_menu_music is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUSIGN: {
          if("layout/cineditor_fragment_menu_sign_0".equals(tag)) {
            return new SignMenuFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_fragment_menu_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUSPEED: {
          if("layout/cineditor_fragment_menu_speed_0".equals(tag)) {
            return new SpeedMenuFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_fragment_menu_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUVOLUME: {
          if("layout/cineditor_fragment_menu_volume_0".equals(tag)) {
            return new MenuVolumeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_fragment_menu_volume is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMUSICLIST: {
          if("layout/cineditor_fragment_music_list_0".equals(tag)) {
            return new MusicListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_fragment_music_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEW: {
          if("layout/cineditor_fragment_preview_0".equals(tag)) {
            return new PreviewBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_fragment_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMELINE: {
          if("layout/cineditor_fragment_timeline_0".equals(tag)) {
            return new TimelineLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_fragment_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMUSICLIST: {
          if("layout/cineditor_item_music_list_0".equals(tag)) {
            return new ItemMusicListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_item_music_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMUSICTIMELINEHANDLER: {
          if("layout/cineditor_layout_music_timeline_handler_0".equals(tag)) {
            return new LayoutMusicTimelineHandlerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_layout_music_timeline_handler is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIMELINEHANDLER: {
          if("layout/cineditor_layout_timeline_handler_0".equals(tag)) {
            return new LayoutTimelineHandlerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cineditor_layout_timeline_handler is invalid. Received: " + tag);
        }
      }
    }
    // Null marks the layout as not handled by this mapper.
    return null;
  }

  /**
   * Handles roots made of several views; only the two bottom-menu layouts are built here, and any
   * other known layout with a non-null tag returns null even when its tag is correct.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id lookup as the single-view overload; 0 skips straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, while the whole array is passed to the binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMMENUBUTTON: {
          if("layout/cineditor_bottom_menu_button_0".equals(tag)) {
            return new BottomMenuButtonBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for cineditor_bottom_menu_button is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMMENUVIEW: {
          if("layout/cineditor_bottom_menu_view_0".equals(tag)) {
            return new BottomMenuViewBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for cineditor_bottom_menu_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check: "layout/cineditor_fragment_preview_0" yields
   * R.layout.cineditor_fragment_preview, and a null or unlisted tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A missing entry gives null, which the ternary turns into 0 before unboxing, so no
    // NullPointerException arises.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids 0 to 5 name the binding variables listed in InnerBrLookup; any other id returns null.
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Lists three mappers: the base-adapters one, the ui-support mapper, which holds no layouts, and
   * the gallery picker's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.navercorp.apollo.uisupport.DataBinderMapperImpl());
    result.add(new com.navercorp.cineditor.gallerypicker.DataBinderMapperImpl());
    return result;
  }

  /**
   * Ids 1 to 5 are this module's binding variable names; id 0, "_all", also appears in the
   * ui-support mapper's table.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "globalViewModel");
      sKeys.put(2, "item");
      sKeys.put(3, "playing");
      sKeys.put(4, "presenter");
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * Keys are the exact tag strings getDataBinder compares against, so a layout added to the switch
   * also needs its tag here or getLayoutId returns 0 for it.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/cineditor_bottom_menu_button_0", R.layout.cineditor_bottom_menu_button);
      sKeys.put("layout/cineditor_bottom_menu_view_0", R.layout.cineditor_bottom_menu_view);
      sKeys.put("layout/cineditor_fragment_category_music_list_0", R.layout.cineditor_fragment_category_music_list);
      sKeys.put("layout/cineditor_fragment_menu_crop_0", R.layout.cineditor_fragment_menu_crop);
      sKeys.put("layout/cineditor_fragment_menu_filter_0", R.layout.cineditor_fragment_menu_filter);
      sKeys.put("layout/cineditor_fragment_menu_main_0", R.layout.cineditor_fragment_menu_main);
      sKeys.put("layout/cineditor_fragment_menu_music_0", R.layout.cineditor_fragment_menu_music);
      sKeys.put("layout/cineditor_fragment_menu_sign_0", R.layout.cineditor_fragment_menu_sign);
      sKeys.put("layout/cineditor_fragment_menu_speed_0", R.layout.cineditor_fragment_menu_speed);
      sKeys.put("layout/cineditor_fragment_menu_volume_0", R.layout.cineditor_fragment_menu_volume);
      sKeys.put("layout/cineditor_fragment_music_list_0", R.layout.cineditor_fragment_music_list);
      sKeys.put("layout/cineditor_fragment_preview_0", R.layout.cineditor_fragment_preview);
      sKeys.put("layout/cineditor_fragment_timeline_0", R.layout.cineditor_fragment_timeline);
      sKeys.put("layout/cineditor_item_music_list_0", R.layout.cineditor_item_music_list);
      sKeys.put("layout/cineditor_layout_music_timeline_handler_0", R.layout.cineditor_layout_music_timeline_handler);
      sKeys.put("layout/cineditor_layout_timeline_handler_0", R.layout.cineditor_layout_timeline_handler);
    }
  }
}
