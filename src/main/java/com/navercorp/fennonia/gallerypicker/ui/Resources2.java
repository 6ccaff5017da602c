/*
 * Holds integer identifiers in nested classes grouped by kind: view ids, colors, dimensions,
 * drawables, layouts and styles. Each field is a public static int set when its class initializes,
 * and callers read it by name; nothing here resolves, checks or changes the values. Within every
 * nested class the values rise in declaration order, which is also the alphabetical order of the
 * names. The six classes use ranges that do not overlap, so no value appears twice in the file.
 */
package com.navercorp.fennonia.gallerypicker.ui;

/**
 * Has no fields or methods of its own; its nested classes are only namespaces for the static ints,
 * reached as Resources2.color.se_white and so on.
 */
public final class Resources2 {

  /**
   * Values run from 2131361940 to 2131363567 with uneven gaps, so one id cannot be derived from
   * another by adding an offset.
   */
  public static final class ViewIds {

    /**
     * The fields are not final, so reads are not inlined into callers at compile time, none can
     * serve as a switch case label, and a reassignment anywhere is seen by every later reader.
     */
    public static int base = 2131361940;

    /**
     * This is the only pair at the start of the block that is exactly one apart, 2131361940 and
     * 2131361941; the next entry jumps to 2131362015.
     */
    public static int base_handler = 2131361941;

    public static int btn_preview = 2131362015;

    public static int checkbox = 2131362096;

    public static int container = 2131362142;

    public static int create_btn = 2131362169;

    public static int deleted_component_holder = 2131362202;

    public static int dot_loading = 2131362240;

    public static int fast_scroller = 2131362325;

    public static int group_image = 2131362437;

    public static int handler = 2131362447;

    public static int horizontal_scroll = 2131362467;

    public static int horizontal_touch_wrapper = 2131362469;

    public static int icon = 2131362471;

    public static int image_group_cell_item = 2131362498;

    /**
     * Names sort by character code, so item_selected_border comes before items because '_' sorts
     * below 's', and its value, 2131362542, is lower than 2131362544.
     */
    public static int item_selected_border = 2131362542;

    public static int items = 2131362544;

    public static int label = 2131362584;

    public static int label_container = 2131362588;

    public static int message = 2131362732;

    public static int message_layout = 2131362736;

    public static int primary = 2131363046;

    public static int progress_layout = 2131363057;

    /**
     * progress_layout, progressbar and progressed_count sit close together at 2131363057,
     * 2131363059 and 2131363060, matching their sort order.
     */
    public static int progressbar = 2131363059;

    public static int progressed_count = 2131363060;

    public static int secondary = 2131363186;

    public static int thumbnail = 2131363387;

    public static int total_image_count = 2131363440;

    public static int vertical_scroll = 2131363559;

    public static int vertical_scroll_wrapper = 2131363560;

    public static int video_360_icon = 2131363566;

    public static int video_icon = 2131363567;

    /**
     * A private constructor blocks instantiation from outside Resources2, so the class is used
     * only through its static fields; the same holds for each nested class below.
     */
    private ViewIds() {}
  }


  /**
   * Color values span 2131100878 to 2131101342. Gaps appear outside the se_gp_ run, for example
   * 2131100882 to 2131100900 between se_black_60 and se_black_russian.
   */
  public static final class color {

    /**
     * Read by name like any other field here; the value is a plain int, and nothing in this class
     * turns it into a color.
     */
    public static int se_black = 2131100878;

    public static int se_black_10 = 2131100879;

    public static int se_black_30 = 2131100880;

    public static int se_black_50 = 2131100881;

    public static int se_black_60 = 2131100882;

    public static int se_black_russian = 2131100900;

    public static int se_blizzard_white = 2131100901;

    public static int se_castle_walls = 2131100909;

    public static int se_cerebral_grey = 2131100910;

    public static int se_common_era = 2131100925;

    public static int se_cumulus = 2131100969;

    public static int se_cursed_grey = 2131100970;

    public static int se_dark_charcoal = 2131100971;

    public static int se_darker_gun_powder_gray = 2131100977;

    public static int se_dreamless_sleep = 2131100995;

    public static int se_drop_the_bass = 2131100996;

    public static int se_forced_into_a_mental_ward = 2131101002;

    public static int se_froth = 2131101003;

    /**
     * From here to se_gp_separator_secondary there are 51 entries at consecutive values,
     * 2131101022 through 2131101072, each one higher than the one before.
     */
    public static int se_gp_bottom_button_tint = 2131101022;

    public static int se_gp_bottom_button_tint_normal = 2131101023;

    public static int se_gp_bottom_button_tint_pressed = 2131101024;

    public static int se_gp_bottom_buttons_background = 2131101025;

    public static int se_gp_bottom_buttons_divider = 2131101026;

    public static int se_gp_bottom_buttons_outline = 2131101027;

    public static int se_gp_bucket_cluster_bottom_divider = 2131101028;

    public static int se_gp_bucket_cluster_item_divider = 2131101029;

    public static int se_gp_bucket_count_normal = 2131101030;

    public static int se_gp_bucket_count_pressed = 2131101031;

    public static int se_gp_bucket_external_background = 2131101032;

    public static int se_gp_bucket_external_bottom_divider = 2131101033;

    public static int se_gp_bucket_item_divider = 2131101034;

    public static int se_gp_bucket_master_bucket_bottom_divider = 2131101035;

    public static int se_gp_bucket_name_normal = 2131101036;

    public static int se_gp_bucket_name_pressed = 2131101037;

    public static int se_gp_bucket_time_label = 2131101038;

    public static int se_gp_bucket_top_divider = 2131101039;

    public static int se_gp_dialog_video_format_item_divider = 2131101040;

    public static int se_gp_dialog_video_format_item_normal = 2131101041;

    public static int se_gp_dialog_video_format_item_selected = 2131101042;

    public static int se_gp_dialog_video_format_title = 2131101043;

    public static int se_gp_dialog_video_format_title_divider = 2131101044;

    public static int se_gp_fast_scroller_title = 2131101045;

    public static int se_gp_fast_scroller_title_background = 2131101046;

    public static int se_gp_gallery_top_shadow_gradient_start = 2131101047;

    public static int se_gp_gbn_arrow = 2131101048;

    public static int se_gp_gif_bucket_item_divider = 2131101049;

    public static int se_gp_gif_bucket_list_background = 2131101050;

    public static int se_gp_gif_bucket_name_normal = 2131101051;

    public static int se_gp_gif_bucket_name_pressed = 2131101052;

    public static int se_gp_gif_camera_icon_background = 2131101053;

    public static int se_gp_gif_gnb_dot_shape = 2131101054;

    public static int se_gp_group_image_bird_view_outline = 2131101055;

    public static int se_gp_group_image_canvas_background = 2131101056;

    public static int se_gp_group_image_canvas_divider = 2131101057;

    public static int se_gp_group_image_deleted_item_background = 2131101058;

    public static int se_gp_group_image_deleted_item_outline = 2131101059;

    public static int se_gp_group_image_drag_and_drop_guide = 2131101060;

    public static int se_gp_group_image_scrollbar_thumb = 2131101061;

    public static int se_gp_group_image_scrollbar_track = 2131101062;

    public static int se_gp_group_image_type = 2131101063;

    public static int se_gp_group_image_type_normal = 2131101064;

    public static int se_gp_group_image_type_selected = 2131101065;

    public static int se_gp_menu_btn_library_tint = 2131101066;

    public static int se_gp_menu_btn_tint_normal = 2131101067;

    public static int se_gp_menu_btn_tint_pressed = 2131101068;

    public static int se_gp_progress_bar_background = 2131101069;

    public static int se_gp_screen_background = 2131101070;

    public static int se_gp_separator_primary = 2131101071;

    public static int se_gp_separator_secondary = 2131101072;

    /**
     * After the se_gp_ run the values jump from 2131101072 to 2131101163, and the sequence resumes
     * in name order with the remaining se_ names.
     */
    public static int se_lanzer_grey = 2131101163;

    public static int se_midnight_grey = 2131101174;

    public static int se_million_grey = 2131101175;

    public static int se_pure_grey = 2131101211;

    public static int se_screaming_grey = 2131101228;

    public static int se_snowflake = 2131101230;

    public static int se_steam = 2131101262;

    public static int se_stone_cold_grey = 2131101269;

    public static int se_street_paper = 2131101270;

    public static int se_the_weak_must_perish = 2131101286;

    public static int se_titanium_white = 2131101287;

    public static int se_unknown_dcdfe4 = 2131101296;

    public static int se_vapor = 2131101297;

    public static int se_white = 2131101323;

    public static int se_white_04 = 2131101324;

    public static int se_white_70 = 2131101325;

    public static int se_white_flight = 2131101342;

    /**
     * Same private-constructor rule as the other nested classes: color is never instantiated.
     */
    private color() {}
  }

  /**
   * Holds only three entries, at consecutive values 2131166117 to 2131166119, following the name
   * order gallery, group_image_bottom, group_image_preview.
   */
  public static final class dimen {

    public static int se_gp_gallery_bottom_padding = 2131166117;

    public static int se_gp_group_image_bottom_padding = 2131166118;

    public static int se_gp_group_image_preview_gnb_height = 2131166119;

    /**
     * Private so that the dimen class is never instantiated.
     */
    private dimen() {}
  }

  /**
   * Holds 37 entries at consecutive values, 2131232047 through 2131232083, so each drawable id
   * here is one more than the previous field.
   */
  public static final class drawable {

    public static int se_gp_btn_make_gif_background = 2131232047;

    public static int se_gp_btn_menu_gif = 2131232048;

    public static int se_gp_btn_menu_library = 2131232049;

    public static int se_gp_btn_menu_photo = 2131232050;

    public static int se_gp_btn_menu_video = 2131232051;

    public static int se_gp_deleted_item_background = 2131232052;

    public static int se_gp_fast_scroller_background = 2131232053;

    public static int se_gp_gif_icon_camera_item = 2131232054;

    public static int se_gp_gnb_arrow = 2131232055;

    public static int se_gp_group_image_selected_outline = 2131232056;

    public static int se_gp_icon_360_image = 2131232057;

    public static int se_gp_icon_360_video = 2131232058;

    public static int se_gp_icon_bucket_time = 2131232059;

    /**
     * se_gp_icon_checkbox_selected sorts before se_gp_icon_checkbox_selected_not because it is a
     * prefix of it, giving 2131232060 and 2131232061.
     */
    public static int se_gp_icon_checkbox_selected = 2131232060;

    public static int se_gp_icon_checkbox_selected_not = 2131232061;

    public static int se_gp_icon_dialog_video_format_360 = 2131232062;

    public static int se_gp_icon_dialog_video_format_normal = 2131232063;

    public static int se_gp_icon_external_naver_mybox = 2131232064;

    public static int se_gp_icon_fast_scroller_thumb = 2131232065;

    public static int se_gp_icon_gif_image = 2131232066;

    public static int se_gp_icon_group_image_delete = 2131232067;

    public static int se_gp_icon_group_image_edit = 2131232068;

    public static int se_gp_icon_group_image_preview = 2131232069;

    public static int se_gp_icon_group_image_replace = 2131232070;

    public static int se_gp_icon_group_image_type_collage = 2131232071;

    public static int se_gp_icon_group_image_type_individual = 2131232072;

    public static int se_gp_icon_group_image_type_slide = 2131232073;

    public static int se_gp_icon_preview_back = 2131232074;

    public static int se_gp_icon_preview_checkbox_selected_not = 2131232075;

    public static int se_gp_icon_video_item = 2131232076;

    public static int se_gp_icon_warning = 2131232077;

    public static int se_gp_preview_checkbox = 2131232078;

    public static int se_gp_progress_bar_horizontal = 2131232079;

    public static int se_gp_shape_green_circle = 2131232080;

    public static int se_gp_shape_selected_item_outline = 2131232081;

    public static int se_gp_shape_selected_item_overlay = 2131232082;

    public static int se_gp_shape_video_details_overlay = 2131232083;

    /**
     * Private so that the drawable class is never instantiated.
     */
    private drawable() {}
  }

  /**
   * Holds 13 entries at consecutive values, 2131558831 through 2131558843.
   */
  public static final class layout {

    public static int se_gp_content = 2131558831;

    public static int se_gp_dialog_attach_image = 2131558832;

    public static int se_gp_fast_scroller = 2131558833;

    public static int se_gp_gif_camera_item = 2131558834;

    public static int se_gp_gif_content = 2131558835;

    public static int se_gp_gif_image_item = 2131558836;

    public static int se_gp_gif_video_item = 2131558837;

    public static int se_gp_group_image_item = 2131558838;

    public static int se_gp_media_image_item = 2131558839;

    public static int se_gp_media_item = 2131558840;

    public static int se_gp_media_video_item = 2131558841;

    public static int se_gp_separator_item = 2131558842;

    /**
     * se_group_image is the last entry because "se_gr" sorts after every "se_gp" name, which is
     * why its value, 2131558843, is the highest in the block.
     */
    public static int se_group_image = 2131558843;

    /**
     * Private so that the layout class is never instantiated.
     */
    private layout() {}
  }

  /**
   * Styles form three consecutive runs: Base_ names at 2132083022 to 2132083060, SE_GP_ names at
   * 2132084463 to 2132084508, and Theme_ names at 2132085070 to 2132085073. Uppercase 'B' sorts
   * before 'S' and 'T', which fixes this order.
   */
  public static final class style {

    /**
     * Every Base_ name in this run has an SE_GP_ field with the same suffix further down. The two
     * values differ, so code must look up each one by name.
     */
    public static int Base_SE_GP_Dialog_ImageAttaching_ProgressBar = 2132083022;

    public static int Base_SE_GP_Dialog_ImageAttaching_ProgressedCount = 2132083023;

    public static int Base_SE_GP_Dialog_ImageAttaching_TotalImageCount = 2132083024;

    public static int Base_SE_GP_FastScroller_Label = 2132083025;

    public static int Base_SE_GP_Gif_Media_Video_Item_Create = 2132083026;

    public static int Base_SE_GP_Gif_Picker_Camera_Background = 2132083027;

    public static int Base_SE_GP_Gif_Picker_Camera_Container = 2132083028;

    public static int Base_SE_GP_Gif_Picker_Camera_Icon = 2132083029;

    public static int Base_SE_GP_Gif_Picker_Camera_Label = 2132083030;

    public static int Base_SE_GP_Gif_Picker_Container = 2132083031;

    public static int Base_SE_GP_Gif_Picker_Items = 2132083032;

    public static int Base_SE_GP_GroupImage_Canvas_Container = 2132083033;

    public static int Base_SE_GP_GroupImage_Canvas_VerticalScroll = 2132083034;

    public static int Base_SE_GP_GroupImage_Container = 2132083035;

    public static int Base_SE_GP_GroupImage_Item_Deleted_Container = 2132083036;

    public static int Base_SE_GP_GroupImage_Item_Deleted_Icon = 2132083037;

    public static int Base_SE_GP_GroupImage_Item_Outline = 2132083038;

    public static int Base_SE_GP_GroupImage_Item_PreviewIcon = 2132083039;

    public static int Base_SE_GP_GroupImage_Type_BottomDivider = 2132083040;

    public static int Base_SE_GP_GroupImage_Type_Container = 2132083041;

    public static int Base_SE_GP_GroupImage_Type_Icon = 2132083042;

    public static int Base_SE_GP_GroupImage_Type_Label = 2132083043;

    public static int Base_SE_GP_Media_Image_Item_Icon360 = 2132083044;

    public static int Base_SE_GP_Media_Image_Item_IconGif = 2132083045;

    public static int Base_SE_GP_Media_Image_Item_Outline = 2132083046;

    public static int Base_SE_GP_Media_Item_CheckBox_Container = 2132083047;

    public static int Base_SE_GP_Media_Item_CheckBox_Icon = 2132083048;

    public static int Base_SE_GP_Media_Item_CheckBox_Number = 2132083049;

    public static int Base_SE_GP_Media_Item_Overlay = 2132083050;

    public static int Base_SE_GP_Media_Item_Separator_Container = 2132083051;

    public static int Base_SE_GP_Media_Item_Separator_Primary = 2132083052;

    public static int Base_SE_GP_Media_Item_Separator_Secondary = 2132083053;

    public static int Base_SE_GP_Media_Item_Thumbnail = 2132083054;

    public static int Base_SE_GP_Media_Video_Item_Details = 2132083055;

    public static int Base_SE_GP_Media_Video_Item_Duration = 2132083056;

    public static int Base_SE_GP_Media_Video_Item_Icon360 = 2132083057;

    public static int Base_SE_GP_Media_Video_Item_IconVideo = 2132083058;

    public static int Base_SE_GP_Media_Video_Item_Outline = 2132083059;

    public static int Base_SE_GP_Picker_Items = 2132083060;

    /**
     * This run has 46 entries against 39 in the Base_ run. The extra ones, such as the dialog
     * buttons, the message and the three group image types, have no Base_ counterpart.
     */
    public static int SE_GP_Dialog_ImageAttaching_Button_Negative = 2132084463;

    public static int SE_GP_Dialog_ImageAttaching_Message = 2132084464;

    public static int SE_GP_Dialog_ImageAttaching_ProgressBar = 2132084465;

    public static int SE_GP_Dialog_ImageAttaching_ProgressedCount = 2132084466;

    public static int SE_GP_Dialog_ImageAttaching_TotalImageCount = 2132084467;

    public static int SE_GP_Dialog_VideoFormat_Button_Negative = 2132084468;

    public static int SE_GP_Dialog_VideoFormat_Button_Positive = 2132084469;

    public static int SE_GP_FastScroller_Label = 2132084470;

    public static int SE_GP_Gif_Media_Video_Item_Create = 2132084471;

    public static int SE_GP_Gif_Picker_Camera_Background = 2132084472;

    public static int SE_GP_Gif_Picker_Camera_Container = 2132084473;

    public static int SE_GP_Gif_Picker_Camera_Icon = 2132084474;

    public static int SE_GP_Gif_Picker_Camera_Label = 2132084475;

    public static int SE_GP_Gif_Picker_Container = 2132084476;

    public static int SE_GP_Gif_Picker_Items = 2132084477;

    public static int SE_GP_GroupImage_Canvas_Container = 2132084478;

    public static int SE_GP_GroupImage_Canvas_VerticalScroll = 2132084479;

    public static int SE_GP_GroupImage_Container = 2132084480;

    public static int SE_GP_GroupImage_Item_Deleted_Container = 2132084481;

    public static int SE_GP_GroupImage_Item_Deleted_Icon = 2132084482;

    public static int SE_GP_GroupImage_Item_Outline = 2132084483;

    public static int SE_GP_GroupImage_Item_PreviewIcon = 2132084484;

    public static int SE_GP_GroupImage_Type_BottomDivider = 2132084485;

    /**
     * Collage, Individual and Slide have no Base_ entry. They are interleaved with the shared
     * Type_ names by sort order, so Collage (2132084486) falls between BottomDivider and
     * Container.
     */
    public static int SE_GP_GroupImage_Type_Collage = 2132084486;

    public static int SE_GP_GroupImage_Type_Container = 2132084487;

    public static int SE_GP_GroupImage_Type_Icon = 2132084488;

    public static int SE_GP_GroupImage_Type_Individual = 2132084489;

    public static int SE_GP_GroupImage_Type_Label = 2132084490;

    public static int SE_GP_GroupImage_Type_Slide = 2132084491;

    public static int SE_GP_Media_Image_Item_Icon360 = 2132084492;

    public static int SE_GP_Media_Image_Item_IconGif = 2132084493;

    public static int SE_GP_Media_Image_Item_Outline = 2132084494;

    public static int SE_GP_Media_Item_CheckBox_Container = 2132084495;

    public static int SE_GP_Media_Item_CheckBox_Icon = 2132084496;

    public static int SE_GP_Media_Item_CheckBox_Number = 2132084497;

    public static int SE_GP_Media_Item_Overlay = 2132084498;

    public static int SE_GP_Media_Item_Separator_Container = 2132084499;

    public static int SE_GP_Media_Item_Separator_Primary = 2132084500;

    public static int SE_GP_Media_Item_Separator_Secondary = 2132084501;

    public static int SE_GP_Media_Item_Thumbnail = 2132084502;

    public static int SE_GP_Media_Video_Item_Details = 2132084503;

    public static int SE_GP_Media_Video_Item_Duration = 2132084504;

    public static int SE_GP_Media_Video_Item_Icon360 = 2132084505;

    public static int SE_GP_Media_Video_Item_IconVideo = 2132084506;

    public static int SE_GP_Media_Video_Item_Outline = 2132084507;

    public static int SE_GP_Picker_Items = 2132084508;

    /**
     * The four Theme_ entries sit at consecutive values, with the bare Theme_SE_GalleryPicker
     * first because it is a prefix of the other three.
     */
    public static int Theme_SE_GalleryPicker = 2132085070;

    public static int Theme_SE_GalleryPicker_GifPicker = 2132085071;

    public static int Theme_SE_GalleryPicker_GroupImage = 2132085072;

    public static int Theme_SE_GalleryPicker_Main = 2132085073;

    /**
     * Private so that the style class is never instantiated.
     */
    private style() {}
  }
}
