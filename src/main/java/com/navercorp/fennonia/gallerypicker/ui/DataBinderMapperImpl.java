/*
 * Tells Android data binding which binding class to build for each of the package's 24 layouts. A
 * layout resource id is first mapped to a small internal number through INTERNAL_LAYOUT_ID_LOOKUP.
 * The switch then checks the root view's tag and constructs the binding. getLayoutId runs the
 * other way, from tag to resource id, through InnerLayoutIdLookup. Layouts this mapper does not
 * know yield null, and collectDependencies adds the base adapters mapper.
 */
package com.navercorp.fennonia.gallerypicker.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding lookup of the gallery picker's layouts (what the data binding compiler generates for the
 * package): a layout whose root carries the tag "layout/<name>_0" gets its BindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get answers 0 for a missing key, so 0 can
   * only mean "not one of these layouts". Each number must stay distinct and positive.
   */
  private static final int LAYOUT_SEGPACTIVITYGROUPIMAGEPREVIEW = 1;

  private static final int LAYOUT_SEGPBUCKETITEM = 2;

  private static final int LAYOUT_SEGPDIALOGATTACHIMAGE = 3;

  private static final int LAYOUT_SEGPFASTSCROLLER = 4;

  private static final int LAYOUT_SEGPFRAGMENTPREVIEW = 5;

  private static final int LAYOUT_SEGPGIFCAMERAITEM = 6;

  private static final int LAYOUT_SEGPGIFGNBTITLE = 7;

  private static final int LAYOUT_SEGPGNBTITLE = 8;

  private static final int LAYOUT_SEGPGROUPIMAGEITEM = 9;

  private static final int LAYOUT_SEGPGIFIMAGEITEM = 10;

  private static final int LAYOUT_SEGPGIFVIDEOITEM = 11;

  private static final int LAYOUT_SEGPMEDIAIMAGEITEM = 12;

  private static final int LAYOUT_SEGPMEDIAITEM = 13;

  private static final int LAYOUT_SEGPMEDIAVIDEOITEM = 14;

  private static final int LAYOUT_SEGPSEPARATORITEM = 15;

  private static final int LAYOUT_SEGPDIALOGVIDEOITEMFORMAT = 16;

  private static final int LAYOUT_SEGPFRAGMENTSNSIMAGEPICKER = 17;

  private static final int LAYOUT_SEGPSNSIMAGEITEM = 18;

  private static final int LAYOUT_SEGPPREVIEWITEM = 19;

  private static final int LAYOUT_SEGPFRAGMENTBUCKETLIST = 20;

  private static final int LAYOUT_SEGPBUCKETEXTERNALITEM = 21;

  private static final int LAYOUT_SEGPBUCKETCLUSTERITEM = 22;

  private static final int LAYOUT_SEGPGIFBUCKETITEM = 23;

  /**
   * The highest number, 24, equals the count of layouts and the capacity given to both lookup
   * tables.
   */
  private static final int LAYOUT_SEGPGIFBUCKETLIST = 24;

  /**
   * Maps each R.layout id to its internal number, so the switch below branches on these constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Filled once when the class loads. A layout missing here reaches no case and gets null from
    // getDataBinder, even if the switch handles its number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_activity_group_image_preview, LAYOUT_SEGPACTIVITYGROUPIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_bucket_item, LAYOUT_SEGPBUCKETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_dialog_attach_image, LAYOUT_SEGPDIALOGATTACHIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_fast_scroller, LAYOUT_SEGPFASTSCROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_fragment_preview, LAYOUT_SEGPFRAGMENTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_camera_item, LAYOUT_SEGPGIFCAMERAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_gnb_title, LAYOUT_SEGPGIFGNBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gnb_title, LAYOUT_SEGPGNBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_group_image_item, LAYOUT_SEGPGROUPIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_image_item, LAYOUT_SEGPGIFIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_video_item, LAYOUT_SEGPGIFVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_media_image_item, LAYOUT_SEGPMEDIAIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_media_item, LAYOUT_SEGPMEDIAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_media_video_item, LAYOUT_SEGPMEDIAVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_separator_item, LAYOUT_SEGPSEPARATORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_dialog_video_item_format, LAYOUT_SEGPDIALOGVIDEOITEMFORMAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_fragment_sns_image_picker, LAYOUT_SEGPFRAGMENTSNSIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_sns_image_item, LAYOUT_SEGPSNSIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_preview_item, LAYOUT_SEGPPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_fragment_bucket_list, LAYOUT_SEGPFRAGMENTBUCKETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_bucket_external_item, LAYOUT_SEGPBUCKETEXTERNALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_bucket_cluster_item, LAYOUT_SEGPBUCKETCLUSTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_bucket_item, LAYOUT_SEGPGIFBUCKETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_bucket_list, LAYOUT_SEGPGIFBUCKETLIST);
  }

  /**
   * Builds the binding for a single inflated root view. For example, R.layout.se_gp_bucket_item
   * looks up as 2. Case LAYOUT_SEGPBUCKETITEM checks that the tag is "layout/se_gp_bucket_item_0"
   * and returns a new SeGpBucketItemBindingImpl over the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any layout id not in the table gets 0 and skips to the final return null, telling the caller
    // this mapper has no binding for it.
    if(localizedLayoutId > 0) {
      // The tag is read once and compared against the single expected string of the chosen case.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag fails at once rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so none falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_SEGPACTIVITYGROUPIMAGEPREVIEW: {
          if ("layout/se_gp_activity_group_image_preview_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpActivityGroupImagePreviewBindingImpl(component, view);
          }
          // The message names the layout and the tag received, which shows when a view from
          // another layout is passed with this layout's id.
          throw new IllegalArgumentException("The tag for se_gp_activity_group_image_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPBUCKETITEM: {
          if ("layout/se_gp_bucket_item_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpBucketItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_bucket_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPDIALOGATTACHIMAGE: {
          if ("layout/se_gp_dialog_attach_image_0".equals(tag)) {
            // Some cases construct classes from the gallery.binding package rather than this
            // package's databinding package; the constructor still takes the component and the
            // root view.
            return new gallery.binding.AttachImageDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_dialog_attach_image is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPFASTSCROLLER: {
          if ("layout/se_gp_fast_scroller_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpFastScrollerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_fast_scroller is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPFRAGMENTPREVIEW: {
          if ("layout/se_gp_fragment_preview_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpFragmentPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_fragment_preview is invalid. Received: " + tag);
        }
        // This is another gallery.binding class, built only when the root tag is the camera
        // item's.
        case  LAYOUT_SEGPGIFCAMERAITEM: {
          if ("layout/se_gp_gif_camera_item_0".equals(tag)) {
            return new gallery.binding.GifCameraItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_gif_camera_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPGIFGNBTITLE: {
          if ("layout/se_gp_gif_gnb_title_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifGnbTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_gif_gnb_title is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPGNBTITLE: {
          if ("layout/se_gp_gnb_title_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGnbTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_gnb_title is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPGROUPIMAGEITEM: {
          if ("layout/se_gp_group_image_item_0".equals(tag)) {
            return new gallery.binding.GroupImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_group_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPGIFIMAGEITEM: {
          if ("layout/se_gp_gif_image_item_0".equals(tag)) {
            // The tag names se_gp_gif_image_item while the class built is
            // gallery.binding.MediaItemLayoutBindingImpl; only the tag is checked.
            return new gallery.binding.MediaItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_gif_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPGIFVIDEOITEM: {
          if ("layout/se_gp_gif_video_item_0".equals(tag)) {
            return new gallery.binding.GifVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_gif_video_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPMEDIAIMAGEITEM: {
          if ("layout/se_gp_media_image_item_0".equals(tag)) {
            return new gallery.binding.GalleryMediaItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_media_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPMEDIAITEM: {
          if ("layout/se_gp_media_item_0".equals(tag)) {
            // The class here carries no Impl suffix and is built with the same (component, view)
            // pair.
            return new gallery.binding.GalleryCheckboxItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_media_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPMEDIAVIDEOITEM: {
          if ("layout/se_gp_media_video_item_0".equals(tag)) {
            return new gallery.binding.MediaItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_media_video_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPSEPARATORITEM: {
          if ("layout/se_gp_separator_item_0".equals(tag)) {
            return new gallery.binding.SeparatorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_separator_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPDIALOGVIDEOITEMFORMAT: {
          if ("layout/se_gp_dialog_video_item_format_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpDialogVideoItemFormatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_dialog_video_item_format is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPFRAGMENTSNSIMAGEPICKER: {
          if ("layout/se_gp_fragment_sns_image_picker_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpFragmentSnsImagePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_fragment_sns_image_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPSNSIMAGEITEM: {
          if ("layout/se_gp_sns_image_item_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpSnsImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_sns_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPPREVIEWITEM: {
          if ("layout/se_gp_preview_item_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpPreviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_preview_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPFRAGMENTBUCKETLIST: {
          if ("layout/se_gp_fragment_bucket_list_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpFragmentBucketListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_fragment_bucket_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPBUCKETEXTERNALITEM: {
          if ("layout/se_gp_bucket_external_item_0".equals(tag)) {
            // The same two-argument construction is used for this package's
            // SeGpBucketExternalItemBinding, and the cluster item case below follows it.
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpBucketExternalItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_bucket_external_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPBUCKETCLUSTERITEM: {
          if ("layout/se_gp_bucket_cluster_item_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpBucketClusterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_bucket_cluster_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPGIFBUCKETITEM: {
          if ("layout/se_gp_gif_bucket_item_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_gif_bucket_item is invalid. Received: " + tag);
        }
        // Number 24, the last entry of the lookup table.
        case  LAYOUT_SEGPGIFBUCKETLIST: {
          if ("layout/se_gp_gif_bucket_list_0".equals(tag)) {
            return new com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_gif_bucket_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // No layout of the package has a merge root, so only the single-view form binds.
    return null;
  }

  /**
   * Reverses getDataBinder's tag check by turning a root tag back into its R.layout id. For
   * example, "layout/se_gp_preview_item_0" gives R.layout.se_gp_preview_item.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here first loads that holder class and fills its map;
    // getDataBinder never loads it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding property id into its name. Only 0 is entered, so every other id gives null
   * from the SparseArray.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a fresh list holding one new mapper, the data binding library's base adapters
   * mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested holder, its table is built the first time convertBrIdToString reads it, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the "_all" property, which stands for all properties of a binding at once.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout map, built on the first getLayoutId call. Its 24 keys are the same
   * tags the switch compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Each key is a root tag and each value the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps
      // on to an internal number. Adding a layout means adding it here, in that table, as a
      // constant and as a case.
      sKeys.put("layout/se_gp_activity_group_image_preview_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_activity_group_image_preview);
      sKeys.put("layout/se_gp_bucket_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_bucket_item);
      sKeys.put("layout/se_gp_dialog_attach_image_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_dialog_attach_image);
      sKeys.put("layout/se_gp_fast_scroller_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_fast_scroller);
      sKeys.put("layout/se_gp_fragment_preview_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_fragment_preview);
      sKeys.put("layout/se_gp_gif_camera_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_camera_item);
      sKeys.put("layout/se_gp_gif_gnb_title_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_gnb_title);
      sKeys.put("layout/se_gp_gnb_title_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gnb_title);
      sKeys.put("layout/se_gp_group_image_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_group_image_item);
      sKeys.put("layout/se_gp_gif_image_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_image_item);
      sKeys.put("layout/se_gp_gif_video_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_video_item);
      sKeys.put("layout/se_gp_media_image_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_media_image_item);
      sKeys.put("layout/se_gp_media_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_media_item);
      sKeys.put("layout/se_gp_media_video_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_media_video_item);
      sKeys.put("layout/se_gp_separator_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_separator_item);
      sKeys.put("layout/se_gp_dialog_video_item_format_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_dialog_video_item_format);
      sKeys.put("layout/se_gp_fragment_sns_image_picker_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_fragment_sns_image_picker);
      sKeys.put("layout/se_gp_sns_image_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_sns_image_item);
      sKeys.put("layout/se_gp_preview_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_preview_item);
      sKeys.put("layout/se_gp_fragment_bucket_list_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_fragment_bucket_list);
      sKeys.put("layout/se_gp_bucket_external_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_bucket_external_item);
      sKeys.put("layout/se_gp_bucket_cluster_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_bucket_cluster_item);
      sKeys.put("layout/se_gp_gif_bucket_item_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_bucket_item);
      sKeys.put("layout/se_gp_gif_bucket_list_0", com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_bucket_list);
    }
  }
}
