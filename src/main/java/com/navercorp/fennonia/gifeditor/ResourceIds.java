/*
 * Holds integer resource ids for the gif editor, grouped by resource type into nested classes for
 * colors, dimensions, drawables, layouts, one xml resource, one navigation graph, styles, and view
 * or action ids. Other code reads them as plain static ints; for example, DataBinderMapperImpl
 * keys both of its layout tables on five of the ResourceIds.layout values. The nested classes
 * share no state and need no setup beyond class loading. In most groups the values run one apart
 * in declaration order, which is alphabetical by name. ViewIds does not follow that pattern.
 */
package com.navercorp.fennonia.gifeditor;

/**
 * The class is final and has no instances, so all access goes through the static fields of its
 * nested classes. Those fields are not final, so they are not compile-time constants. Callers read
 * them at run time and cannot use them as switch case labels, which is why DataBinderMapperImpl
 * maps them to its own final indexes and switches on those.
 */
public final class ResourceIds {

  /**
   * Seventeen color ids, from 2131101004 to 2131101020, each one above the previous in declaration
   * order.
   */
  public static final class color {
    public static int se_gif_bg = 2131101004;

    public static int se_gif_black = 2131101005;

    public static int se_gif_black_10 = 2131101006;

    public static int se_gif_btn_editor_controls = 2131101007;

    public static int se_gif_camera_image_count_background = 2131101008;

    public static int se_gif_camera_image_count_progress = 2131101009;

    public static int se_gif_camera_shutter_outline_not_pressed = 2131101010;

    public static int se_gif_camera_shutter_outline_pressed = 2131101011;

    public static int se_gif_editor_bottom_btn_text_normal = 2131101012;

    public static int se_gif_editor_bottom_btn_text_pressed = 2131101013;

    public static int se_gif_frame_background_color = 2131101014;

    public static int se_gif_gray = 2131101015;

    public static int se_gif_primary = 2131101016;

    public static int se_gif_primary_60 = 2131101017;

    public static int se_gif_progress_background = 2131101018;

    public static int se_gif_selection_non_select_area = 2131101019;

    public static int se_gif_white = 2131101020;

    /**
     * The constructor is private so the holder cannot be instantiated; every nested class below
     * repeats this.
     */
    private color() {
    }
  }

  /**
   * Four dimension ids, 2131166111 to 2131166114, in declaration order.
   */
  public static final class dimen {
    public static int se_gif_editor_frame_selection_handler_width = 2131166111;

    public static int se_gif_editor_framestream_container_height = 2131166112;

    public static int se_gif_vps_frame_selector_changer_min_width = 2131166113;

    public static int se_gif_vps_selection_height = 2131166114;

    private dimen() {
    }
  }

  /**
   * Thirty-seven drawable ids, from 2131232008 to 2131232044, each one above the previous. The
   * big_icon and btn families each cover loop enabled and disabled, ratio crop and original, and
   * the four speed variants.
   */
  public static final class drawable {
    public static int se_gif_big_icon_loop_disabled = 2131232008;

    public static int se_gif_big_icon_loop_enabled = 2131232009;

    public static int se_gif_big_icon_ratio_crop = 2131232010;

    public static int se_gif_big_icon_ratio_original = 2131232011;

    public static int se_gif_big_icon_speed_05 = 2131232012;

    public static int se_gif_big_icon_speed_10 = 2131232013;

    public static int se_gif_big_icon_speed_15 = 2131232014;

    public static int se_gif_big_icon_speed_20 = 2131232015;

    public static int se_gif_btn_back = 2131232016;

    public static int se_gif_btn_camera = 2131232017;

    public static int se_gif_btn_camera_back = 2131232018;

    public static int se_gif_btn_camera_flash_off = 2131232019;

    public static int se_gif_btn_camera_flash_on = 2131232020;

    public static int se_gif_btn_camera_front = 2131232021;

    public static int se_gif_btn_camera_normal = 2131232022;

    public static int se_gif_btn_camera_pressed = 2131232023;

    public static int se_gif_btn_camera_ratio_1_1 = 2131232024;

    public static int se_gif_btn_camera_ratio_3_4 = 2131232025;

    public static int se_gif_btn_camera_ratio_4_3 = 2131232026;

    public static int se_gif_btn_close = 2131232027;

    public static int se_gif_btn_finish = 2131232028;

    public static int se_gif_btn_loop_disabled = 2131232029;

    public static int se_gif_btn_loop_enabled = 2131232030;

    public static int se_gif_btn_next = 2131232031;

    public static int se_gif_btn_ratio_crop = 2131232032;

    public static int se_gif_btn_ratio_original = 2131232033;

    public static int se_gif_btn_speed_05 = 2131232034;

    public static int se_gif_btn_speed_10 = 2131232035;

    public static int se_gif_btn_speed_15 = 2131232036;

    public static int se_gif_btn_speed_20 = 2131232037;

    public static int se_gif_camera_image_count = 2131232038;

    public static int se_gif_divider_editor_controls = 2131232039;

    public static int se_gif_editor_timeline_crop = 2131232040;

    public static int se_gif_editor_timeline_drag_end = 2131232041;

    public static int se_gif_editor_timeline_drag_start = 2131232042;

    public static int se_gif_progress = 2131232043;

    public static int se_gif_vps_timeline_crop = 2131232044;

    private drawable() {
    }
  }

  /**
   * Seven layout ids, from 2131558824 to 2131558830, in declaration order.
   */
  public static final class layout {
    /**
     * This layout is not in DataBinderMapperImpl's tables. getDataBinder returns null for it, and
     * no tag string leads to it through getLayoutId.
     */
    public static int se_gif_activity_editor = 2131558824;

    /**
     * Shares its name with xml.se_gif_editor_option_preview but is a different id: 2131558825 here
     * versus 2132213769 there. DataBinderMapperImpl uses this layout id, not the xml one.
     */
    public static int se_gif_editor_option_preview = 2131558825;

    public static int se_gif_fragment_camera = 2131558826;

    public static int se_gif_fragment_editor = 2131558827;

    public static int se_gif_fragment_video_part_selector = 2131558828;

    /**
     * se_gif_loading_fragment has no binding entry. se_gif_loading_layout, two fields below, maps
     * to SeGifLoadingLayoutBindingImpl.
     */
    public static int se_gif_loading_fragment = 2131558829;

    public static int se_gif_loading_layout = 2131558830;

    private layout() {
    }
  }

  /**
   * A single xml resource id, separate from the layout of the same name.
   */
  public static final class xml {
    public static int se_gif_editor_option_preview = 2132213769;

    private xml() {
    }
  }

  public static final class navigation {
    /**
     * ViewIds.se_gif_editor_nav_graph has the same name but the value 2131363141, so the two
     * fields are not interchangeable.
     */
    public static int se_gif_editor_nav_graph = 2131820544;

    private navigation() {
    }
  }

  /**
   * Style ids come in two runs of 43 each. The Base_ names run from 2132083061 to 2132083103, the
   * SE_ names from 2132084509 to 2132084551, and the theme id follows.
   */
  public static final class style {
    public static int Base_SE_Gif_Camera_ImageCount = 2132083061;

    public static int Base_SE_Gif_Camera_Options_CloseBtn = 2132083062;

    public static int Base_SE_Gif_Camera_Options_Container = 2132083063;

    public static int Base_SE_Gif_Camera_Options_FlashBtn = 2132083064;

    public static int Base_SE_Gif_Camera_Options_NextBtn = 2132083065;

    public static int Base_SE_Gif_Camera_Options_RatioBtn = 2132083066;

    public static int Base_SE_Gif_Camera_Options_SwitchBtn = 2132083067;

    public static int Base_SE_Gif_Camera_Shutter = 2132083068;

    public static int Base_SE_Gif_Editor_BottomControls_BackBtn = 2132083069;

    public static int Base_SE_Gif_Editor_BottomControls_Container = 2132083070;

    public static int Base_SE_Gif_Editor_BottomControls_Editing_Btn_Container = 2132083071;

    public static int Base_SE_Gif_Editor_BottomControls_Editing_Btn_Icon = 2132083072;

    public static int Base_SE_Gif_Editor_BottomControls_Editing_Btn_Text = 2132083073;

    public static int Base_SE_Gif_Editor_BottomControls_Editing_Container = 2132083074;

    public static int Base_SE_Gif_Editor_BottomControls_FinishBtn = 2132083075;

    public static int Base_SE_Gif_Editor_FrameStream_Container = 2132083076;

    public static int Base_SE_Gif_Editor_FrameStream_NotSelectedArea_Left = 2132083077;

    public static int Base_SE_Gif_Editor_FrameStream_NotSelectedArea_Right = 2132083078;

    public static int Base_SE_Gif_Editor_FrameStream_Preview = 2132083079;

    public static int Base_SE_Gif_Editor_FrameStream_SelectedArea = 2132083080;

    public static int Base_SE_Gif_Editor_FrameStream_SelectionHandler_End = 2132083081;

    public static int Base_SE_Gif_Editor_FrameStream_SelectionHandler_Start = 2132083082;

    public static int Base_SE_Gif_Editor_Guide = 2132083083;

    public static int Base_SE_Gif_Editor_Loading_Container = 2132083084;

    public static int Base_SE_Gif_Editor_Loading_Layout = 2132083085;

    public static int Base_SE_Gif_Editor_OptionPreview_Container = 2132083086;

    public static int Base_SE_Gif_Editor_OptionPreview_Icon = 2132083087;

    public static int Base_SE_Gif_Editor_OptionPreview_Label = 2132083088;

    public static int Base_SE_Gif_Editor_Preview_Animation = 2132083089;

    public static int Base_SE_Gif_Editor_Preview_Animation_Container = 2132083090;

    public static int Base_SE_Gif_Loading = 2132083091;

    public static int Base_SE_Gif_VPS_BottomControls_BackBtn = 2132083092;

    public static int Base_SE_Gif_VPS_BottomControls_Container = 2132083093;

    public static int Base_SE_Gif_VPS_BottomControls_NextBtn = 2132083094;

    public static int Base_SE_Gif_VPS_Guide = 2132083095;

    public static int Base_SE_Gif_VPS_Loading_Container = 2132083096;

    public static int Base_SE_Gif_VPS_Loading_Layout = 2132083097;

    public static int Base_SE_Gif_VPS_Player_Loading_Layout = 2132083098;

    public static int Base_SE_Gif_VPS_Player_Preview_Container = 2132083099;

    public static int Base_SE_Gif_VPS_Player_Selection_Container = 2132083100;

    public static int Base_SE_Gif_VPS_Player_Selection_NotSelectedArea_Left = 2132083101;

    public static int Base_SE_Gif_VPS_Player_Selection_NotSelectedArea_Right = 2132083102;

    public static int Base_SE_Gif_VPS_Player_Selection_SelectedArea = 2132083103;

    /**
     * Both runs list the same suffixes in the same order with consecutive values, so each SE_ id
     * is its Base_ counterpart plus 1448. For ImageCount, 2132083061 + 1448 = 2132084509.
     */
    public static int SE_Gif_Camera_ImageCount = 2132084509;

    public static int SE_Gif_Camera_Options_CloseBtn = 2132084510;

    public static int SE_Gif_Camera_Options_Container = 2132084511;

    public static int SE_Gif_Camera_Options_FlashBtn = 2132084512;

    public static int SE_Gif_Camera_Options_NextBtn = 2132084513;

    public static int SE_Gif_Camera_Options_RatioBtn = 2132084514;

    public static int SE_Gif_Camera_Options_SwitchBtn = 2132084515;

    public static int SE_Gif_Camera_Shutter = 2132084516;

    public static int SE_Gif_Editor_BottomControls_BackBtn = 2132084517;

    public static int SE_Gif_Editor_BottomControls_Container = 2132084518;

    public static int SE_Gif_Editor_BottomControls_Editing_Btn_Container = 2132084519;

    public static int SE_Gif_Editor_BottomControls_Editing_Btn_Icon = 2132084520;

    public static int SE_Gif_Editor_BottomControls_Editing_Btn_Text = 2132084521;

    public static int SE_Gif_Editor_BottomControls_Editing_Container = 2132084522;

    public static int SE_Gif_Editor_BottomControls_FinishBtn = 2132084523;

    public static int SE_Gif_Editor_FrameStream_Container = 2132084524;

    public static int SE_Gif_Editor_FrameStream_NotSelectedArea_Left = 2132084525;

    public static int SE_Gif_Editor_FrameStream_NotSelectedArea_Right = 2132084526;

    public static int SE_Gif_Editor_FrameStream_Preview = 2132084527;

    public static int SE_Gif_Editor_FrameStream_SelectedArea = 2132084528;

    public static int SE_Gif_Editor_FrameStream_SelectionHandler_End = 2132084529;

    public static int SE_Gif_Editor_FrameStream_SelectionHandler_Start = 2132084530;

    public static int SE_Gif_Editor_Guide = 2132084531;

    public static int SE_Gif_Editor_Loading_Container = 2132084532;

    public static int SE_Gif_Editor_Loading_Layout = 2132084533;

    public static int SE_Gif_Editor_OptionPreview_Container = 2132084534;

    public static int SE_Gif_Editor_OptionPreview_Icon = 2132084535;

    public static int SE_Gif_Editor_OptionPreview_Label = 2132084536;

    public static int SE_Gif_Editor_Preview_Animation = 2132084537;

    public static int SE_Gif_Editor_Preview_Animation_Container = 2132084538;

    public static int SE_Gif_Loading = 2132084539;

    public static int SE_Gif_VPS_BottomControls_BackBtn = 2132084540;

    public static int SE_Gif_VPS_BottomControls_Container = 2132084541;

    public static int SE_Gif_VPS_BottomControls_NextBtn = 2132084542;

    public static int SE_Gif_VPS_Guide = 2132084543;

    public static int SE_Gif_VPS_Loading_Container = 2132084544;

    public static int SE_Gif_VPS_Loading_Layout = 2132084545;

    public static int SE_Gif_VPS_Player_Loading_Layout = 2132084546;

    public static int SE_Gif_VPS_Player_Preview_Container = 2132084547;

    public static int SE_Gif_VPS_Player_Selection_Container = 2132084548;

    public static int SE_Gif_VPS_Player_Selection_NotSelectedArea_Left = 2132084549;

    public static int SE_Gif_VPS_Player_Selection_NotSelectedArea_Right = 2132084550;

    public static int SE_Gif_VPS_Player_Selection_SelectedArea = 2132084551;

    /**
     * The only theme id; its value lies outside both style runs.
     */
    public static int Theme_SE_GifEditor = 2132085074;

    private style() {
    }
  }

  /**
   * Ids named after views, fragments, navigation actions and the nav graph, all in one namespace.
   * Unlike the other groups, these values are neither consecutive nor in declaration order, so
   * code must not rely on their ordering.
   */
  public static final class ViewIds {
    /**
     * The five action_ ids are 2131361854, 2131361859, 2131361860, 2131361861 and 2131361868, with
     * gaps between them.
     */
    public static int action_cameraFragment_to_gifEditorFragment = 2131361854;

    public static int action_loadingFragment_to_cameraFragment = 2131361859;

    public static int action_loadingFragment_to_editorFragment = 2131361860;

    public static int action_loadingFragment_to_videoPartSelectorFragment = 2131361861;

    public static int action_videoPartSelectorFragment_to_gifEditorFragment = 2131361868;

    public static int backBtn = 2131361928;

    public static int blink_view = 2131361951;

    public static int bottomControls = 2131361958;

    public static int bottomEditingControls = 2131361959;

    public static int bottomNavigationControls = 2131361962;

    public static int cameraContainer = 2131362036;

    public static int cameraFragment = 2131362037;

    public static int cameraPreview = 2131362038;

    public static int closeBtn = 2131362120;

    public static int editorFragment = 2131362269;

    public static int end = 2131362283;

    public static int finishBtn = 2131362351;

    public static int flashBtn = 2131362369;

    public static int frameStreamController = 2131362388;

    public static int frameStreamPreview = 2131362389;

    public static int guide = 2131362444;

    public static int imageCount = 2131362491;

    public static int loading_layout = 2131362632;

    public static int loading_layout_background = 2131362633;

    /**
     * Declared after loading_layout (2131362632), yet its value, 2131362624, is lower. This is the
     * break in ordering that applies to ViewIds.
     */
    public static int loadingFragment = 2131362624;

    public static int navHostFragment = 2131362807;

    public static int nextBtn = 2131362825;

    public static int notSelectedAreaLeft = 2131362872;

    public static int notSelectedAreaRight = 2131362873;

    public static int optionPreview = 2131362907;

    public static int optionPreviewLayout = 2131362908;

    public static int preview = 2131363034;

    public static int previewAnimation = 2131363035;

    public static int previewAnimationContainer = 2131363036;

    public static int previewContainer = 2131363037;

    public static int preview_loading_layout = 2131363044;

    public static int progress_bar = 2131363054;

    public static int ratioBtn = 2131363069;

    public static int rootView = 2131363100;

    /**
     * Same name as navigation.se_gif_editor_nav_graph, but this value, 2131363141, differs from
     * that field's 2131820544.
     */
    public static int se_gif_editor_nav_graph = 2131363141;

    public static int selectedArea = 2131363200;

    public static int selectionChanger = 2131363202;

    public static int selectionControlFrames = 2131363203;

    public static int selectionControls = 2131363204;

    public static int selectionHandlerEnd = 2131363205;

    public static int selectionHandlerStart = 2131363206;

    public static int shutter = 2131363237;

    public static int start = 2131363286;

    public static int switchBtn = 2131363331;

    public static int topControls = 2131363431;

    public static int videoPartSelectorFragment = 2131363563;

    /**
     * As in every group here, the private constructor keeps the holder from being instantiated.
     */
    private ViewIds() {
    }
  }
}
