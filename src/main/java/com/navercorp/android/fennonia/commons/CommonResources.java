/*
 * Holds named integer resource identifiers, laid out the way Android resource classes are, so
 * calling code can refer to colors, strings, drawables, layouts, styles and other resources by
 * name instead of by raw number. Values are sorted into static nested holder classes by resource
 * kind, and each holder has a private constructor, so nothing here is ever instantiated. There are
 * no methods and no control flow: every value is set when its nested class is initialised and read
 * directly by name afterwards. The only links inside the file run from styleable to attr: each
 * styleable array lists attr values, and the styleable index fields give each attribute's position
 * in that array. No call order is needed, and nothing beyond these static fields is shared.
 */
package com.navercorp.android.fennonia.commons;

/**
 * Acts only as a namespace. It declares no fields or methods of its own, so every value is reached
 * through a qualified name such as CommonResources.color.white or
 * CommonResources.string.se_common_ok. Because the class is final, the grouping cannot be extended
 * by subclassing. The holder fields are static but not final, so Java does not treat them as
 * compile-time constants. They cannot be switch case labels or annotation arguments, and callers
 * read them at run time instead of having them copied in when compiled.
 */
public final class CommonResources {
    /**
     * Holder for array resource identifiers. It has a single entry, so any lookup by array id from
     * this table goes through that one name.
     */
    public static final class array {
      /**
       * The int names the array resource, not its elements. The elements themselves come from a
       * resource lookup that takes this value. Passing the value where a string or color id is
       * expected would point at the wrong kind of resource.
       */
      public static int se_alert_btn_select_file_type=2130903051;

      /**
       * The private constructor keeps code outside this class from creating instances, because the
       * class exists only to carry its static field. The same pattern closes every holder below.
       */
      private array() {}
    }
    /**
     * Holder for attribute identifiers. Seven of the eight values reappear as elements of the int
     * arrays in styleable further down. A change here therefore has to be matched by the same
     * change there, or an attribute looked up by index stops meaning what its name says.
     */
    public static final class attr {
      /**
       * 2130969884 is also element 0 of styleable.EvenThumbHorizontalScrollView. That is the slot
       * that styleable.EvenThumbHorizontalScrollView_scrollbarHeight, left at its default of 0,
       * points to.
       */
      public static int scrollbarHeight=2130969884;
      /**
       * 2130969885 is element 1 of styleable.EvenThumbHorizontalScrollView, matching the index
       * field EvenThumbHorizontalScrollView_scrollbarMarginLeft=1. The three margin attributes run
       * consecutively from 2130969885 to 2130969887.
       */
      public static int scrollbarMarginLeft=2130969885;
      public static int scrollbarMarginRight=2130969886;
      /**
       * 2130969887 sits at index 3 of the styleable array, paired with
       * EvenThumbHorizontalScrollView_scrollbarMarginTop=3. That makes it the last of the four
       * consecutive scrollbar values that open the array.
       */
      public static int scrollbarMarginTop=2130969887;
      /**
       * 2130969888 is the single element of styleable.SELoadingContainerView, so the index field
       * SELoadingContainerView_seLoadingType, implicitly 0, resolves to this attribute.
       */
      public static int seLoadingType=2130969888;
      /**
       * Unlike its neighbours, 2130970145 appears in neither styleable array in this file. It is
       * therefore not reachable through any of the index fields declared here.
       */
      public static int textViewComplexUnit=2130970145;
      /**
       * 2130970158 is element 4 of styleable.EvenThumbHorizontalScrollView, matching
       * EvenThumbHorizontalScrollView_thumbColor=4. There is a jump from the scrollbar values
       * before it, so positions in the array cannot be worked out by subtracting ids.
       */
      public static int thumbColor=2130970158;
      /**
       * 2130970216 is the last element, index 5, of styleable.EvenThumbHorizontalScrollView, and
       * pairs with EvenThumbHorizontalScrollView_trackColor=5.
       */
      public static int trackColor=2130970216;

      private attr() {}
    }
    /**
     * Holder for boolean resource identifiers. It has one entry.
     */
    public static final class bool {
      /**
       * The field holds only the identifier. The true or false value itself is produced by a
       * resource lookup with this int, so code must not test this field directly as if it were the
       * flag.
       */
      public static int se_is_tablet=2131034120;

      private bool() {}
    }
    /**
     * Holder for color resource identifiers, and the second-largest group after string. Names such
     * as gray_e0e1e5 or se_black_a30 are used as they stand. The ints are identifiers, not packed
     * color values, so they must go through a color lookup before being drawn. Drawing with the
     * raw int would give an unrelated color.
     */
    public static final class color {
      /**
       * black and white sit at opposite ends of this holder (2131099699 and 2131101450). The
       * values follow the names' order in this class, not their meaning.
       */
      public static int black=2131099699;
      /**
       * The gray_ entries form one unbroken run. gray_11 is 2131099879 and gray_fc is 2131099953,
       * which gives 75 values for the 75 gray names down to gray_fc. That run is specific to this
       * listing: adding or removing a name shifts every later value, so no code should compute a
       * gray id by offset.
       */
      public static int gray_11=2131099879;
      public static int gray_11_90=2131099880;
      public static int gray_19=2131099881;
      public static int gray_22=2131099882;
      public static int gray_22_a30=2131099883;
      public static int gray_24=2131099884;
      public static int gray_292a2c=2131099885;
      public static int gray_2a=2131099886;
      public static int gray_323237_a90=2131099887;
      public static int gray_33=2131099888;
      public static int gray_33_a50=2131099889;
      public static int gray_35=2131099890;
      public static int gray_39=2131099891;
      public static int gray_3e=2131099892;
      public static int gray_44=2131099893;
      public static int gray_51=2131099894;
      public static int gray_55=2131099895;
      public static int gray_5b635e=2131099896;
      public static int gray_66=2131099897;
      public static int gray_74=2131099898;
      public static int gray_77=2131099899;
      public static int gray_7f=2131099900;
      public static int gray_88=2131099901;
      public static int gray_90=2131099902;
      public static int gray_95=2131099903;
      public static int gray_97_a50=2131099904;
      public static int gray_98a69c=2131099905;
      public static int gray_99=2131099906;
      public static int gray_9b=2131099907;
      public static int gray_a9=2131099908;
      public static int gray_aa=2131099909;
      public static int gray_ab=2131099910;
      public static int gray_b7=2131099911;
      public static int gray_bb=2131099912;
      public static int gray_bf=2131099913;
      public static int gray_c1=2131099914;
      public static int gray_c4=2131099915;
      public static int gray_ca=2131099916;
      public static int gray_cc=2131099917;
      /**
       * gray_cc_a20, like gray_11_90 and gray_22_a30 earlier, is a separate identifier with its
       * own value, 2131099918. It is not gray_cc adjusted at run time, so switching between them
       * means picking a different field.
       */
      public static int gray_cc_a20=2131099918;
      public static int gray_cf=2131099919;
      public static int gray_d2=2131099920;
      public static int gray_d6d8da=2131099921;
      public static int gray_d7=2131099922;
      public static int gray_d9=2131099923;
      public static int gray_dcdfe4=2131099924;
      public static int gray_dd=2131099925;
      public static int gray_de=2131099926;
      public static int gray_df=2131099927;
      public static int gray_e0e1e5=2131099928;
      public static int gray_e1=2131099929;
      public static int gray_e3=2131099930;
      public static int gray_e4=2131099931;
      public static int gray_e5=2131099932;
      public static int gray_e6=2131099933;
      public static int gray_e7=2131099934;
      public static int gray_e8=2131099935;
      public static int gray_e8e3e3=2131099936;
      public static int gray_ea=2131099937;
      public static int gray_eb=2131099938;
      public static int gray_ec=2131099939;
      public static int gray_ecedf0=2131099940;
      public static int gray_ee=2131099941;
      public static int gray_f1=2131099942;
      public static int gray_f1f3f4=2131099943;
      public static int gray_f2=2131099944;
      public static int gray_f5=2131099945;
      public static int gray_f6=2131099946;
      public static int gray_f7=2131099947;
      public static int gray_f8=2131099948;
      public static int gray_f9=2131099949;
      public static int gray_f9fafc=2131099950;
      public static int gray_fa=2131099951;
      public static int gray_fbfcfc=2131099952;
      public static int gray_fc=2131099953;
      /**
       * The se_black_a entries run consecutively from 2131100883 (a03) to 2131100899 (a90), 17
       * names for 17 values. After that the numbering skips to 2131100902 for se_blue_1, so the
       * block cannot be walked past a90 by incrementing.
       */
      public static int se_black_a03=2131100883;
      public static int se_black_a04=2131100884;
      public static int se_black_a05=2131100885;
      public static int se_black_a06=2131100886;
      public static int se_black_a07=2131100887;
      public static int se_black_a08=2131100888;
      public static int se_black_a10=2131100889;
      public static int se_black_a12=2131100890;
      public static int se_black_a15=2131100891;
      public static int se_black_a20=2131100892;
      public static int se_black_a30=2131100893;
      public static int se_black_a40=2131100894;
      public static int se_black_a50=2131100895;
      public static int se_black_a60=2131100896;
      public static int se_black_a70=2131100897;
      public static int se_black_a80=2131100898;
      public static int se_black_a90=2131100899;
      /**
       * The se_blue_ series covers seven consecutive values, 2131100902 through 2131100908.
       * se_blue_1 plus 6 lands on se_blue_7, but only for this exact listing.
       */
      public static int se_blue_1=2131100902;
      public static int se_blue_2=2131100903;
      public static int se_blue_3=2131100904;
      public static int se_blue_4=2131100905;
      public static int se_blue_5=2131100906;
      public static int se_blue_6=2131100907;
      public static int se_blue_7=2131100908;
      /**
       * The se_common_ colors are not contiguous. 2131100924 (se_common_caption_text) is followed
       * by 2131100926, with nothing declared for 2131100925. This is one reason ids must be taken
       * from the named fields rather than derived from a neighbour.
       */
      public static int se_common_background=2131100920;
      public static int se_common_background_2=2131100921;
      public static int se_common_background_3=2131100922;
      public static int se_common_background_gray_f9=2131100923;
      public static int se_common_caption_text=2131100924;
      public static int se_common_search_layout_stroke=2131100926;
      public static int se_common_search_text_color=2131100927;
      public static int se_common_search_text_hint_color=2131100928;
      public static int se_common_text_component_color_default=2131100929;
      public static int se_common_text_component_hint_color=2131100930;
      /**
       * The toast background and toast text colors are a pair, 2131100931 and 2131100932. The
       * toast layout and container id are declared under layout and id.
       */
      public static int se_common_toast_bg=2131100931;
      public static int se_common_toast_text=2131100932;
      /**
       * Dark-mode grays follow se_dark_grey consecutively, from 2131100972 to 2131100976. There is
       * no dark-mode gray_1 entry; the series starts at _2.
       */
      public static int se_dark_grey=2131100972;
      public static int se_dark_mode_gray_2=2131100973;
      public static int se_dark_mode_gray_3=2131100974;
      public static int se_dark_mode_gray_4=2131100975;
      public static int se_dark_mode_gray_main=2131100976;
      /**
       * The ten se_dialog_ colors run without gaps from 2131100978 to 2131100987. Text colors for
       * enabled, disabled and normal buttons are three separate identifiers, so a state change
       * means selecting a different field.
       */
      public static int se_dialog_button_container_background=2131100978;
      public static int se_dialog_button_text=2131100979;
      public static int se_dialog_button_text_disabled=2131100980;
      public static int se_dialog_button_text_normal=2131100981;
      public static int se_dialog_button_vertical_divider=2131100982;
      public static int se_dialog_common_message=2131100983;
      public static int se_dialog_common_title=2131100984;
      public static int se_dialog_container_background=2131100985;
      public static int se_dialog_container_outline=2131100986;
      public static int se_dialog_content_horizontal_divider=2131100987;
      /**
       * The cursor and selection colors are not adjacent: 2131100997 is followed by 2131101000.
       * This is another spot where arithmetic on ids would land on undeclared values.
       */
      public static int se_edit_text_cursor=2131100997;
      public static int se_edit_text_selection=2131101000;
      /**
       * se_font_color_map_no_color is an ordinary identifier with a nonzero value, 2131101001.
       * Code testing for "no color" has to compare against this field, not against 0.
       */
      public static int se_font_color_map_no_color=2131101001;
      public static int se_gnb_bottom_shadow=2131101021;
      public static int se_greysh_brown=2131101073;
      public static int se_pinch_zoomable_image_view_background=2131101180;
      /**
       * The primary color and its _20, _60 and _90 variants take four consecutive values,
       * 2131101204 to 2131101207. Each variant is a separate resource and not a transformation of
       * the base.
       */
      public static int se_primary_color=2131101204;
      public static int se_primary_color_20=2131101205;
      public static int se_primary_color_60=2131101206;
      public static int se_primary_color_90=2131101207;
      public static int se_red_1=2131101215;
      /**
       * The secondary and tertiary colors are far apart (2131101229 and 2131101282).
       * se_tertiary_color_11 comes straight after the tertiary base.
       */
      public static int se_secondary_color=2131101229;
      public static int se_tertiary_color=2131101282;
      public static int se_tertiary_color_11=2131101283;
      /**
       * The se_white_a run spans 2131101326 (a04) to 2131101341 (a90), 16 values for 16 names. It
       * includes se_white_a05_12, so the names are not a simple step-by-ten sequence and positions
       * cannot be inferred from the suffix.
       */
      public static int se_white_a04=2131101326;
      public static int se_white_a05=2131101327;
      public static int se_white_a05_12=2131101328;
      public static int se_white_a06=2131101329;
      public static int se_white_a07=2131101330;
      public static int se_white_a08=2131101331;
      public static int se_white_a10=2131101332;
      public static int se_white_a15=2131101333;
      public static int se_white_a20=2131101334;
      public static int se_white_a30=2131101335;
      public static int se_white_a40=2131101336;
      public static int se_white_a50=2131101337;
      public static int se_white_a60=2131101338;
      public static int se_white_a70=2131101339;
      public static int se_white_a80=2131101340;
      public static int se_white_a90=2131101341;
      public static int white=2131101450;

      /**
       * The private constructor blocks instances; color is reached only through its static fields.
       */
      private color() {}
    }
    /**
     * Holder for dimension resource identifiers, four entries. The measurements themselves are
     * fetched by lookup with these ints and are not the field values.
     */
    public static final class dimen {
      public static int se_common_gnb_height=2131166089;
      /**
       * 2131166103 identifies the dialog width resource. Reading the field as a width would give a
       * meaningless size, so it must be resolved first.
       */
      public static int se_dialog_width=2131166103;
      public static int se_gnb_bottom_shadow_height=2131166115;
      public static int se_toast_side_margin=2131166228;

      private dimen() {}
    }
    /**
     * Holder for drawable resource identifiers: toast and dialog backgrounds, two ripples, two
     * icons and a set of loading images.
     */
    public static final class drawable {
      public static int editor_toast_background=2131231137;
      public static int se_default_btn_ripple=2131231999;
      public static int se_dialog_btn_divider=2131232000;
      public static int se_icon_bottom_banner_close=2131232092;
      public static int se_icon_image_viewer_back=2131232114;
      /**
       * se_loading_gif (2131232145) and se_loadingx2 (2131232146) are two identifiers separate
       * from the numbered frames that follow. Choosing between a single loading drawable and the
       * frame set means choosing between these fields.
       */
      public static int se_loading_gif=2131232145;
      public static int se_loadingx2=2131232146;
      /**
       * The numbered frames form a consecutive run of 30: se_loadingx2_0001 is 2131232147 and
       * se_loadingx2_0030 is 2131232176. In this listing frame n equals 2131232147 + n - 1; for
       * example, frame 0005 is 2131232147 + 4 = 2131232151, which matches its field. Code built on
       * that offset only holds as long as the frames keep this exact layout.
       */
      public static int se_loadingx2_0001=2131232147;
      public static int se_loadingx2_0002=2131232148;
      public static int se_loadingx2_0003=2131232149;
      public static int se_loadingx2_0004=2131232150;
      public static int se_loadingx2_0005=2131232151;
      public static int se_loadingx2_0006=2131232152;
      public static int se_loadingx2_0007=2131232153;
      public static int se_loadingx2_0008=2131232154;
      public static int se_loadingx2_0009=2131232155;
      public static int se_loadingx2_0010=2131232156;
      public static int se_loadingx2_0011=2131232157;
      public static int se_loadingx2_0012=2131232158;
      public static int se_loadingx2_0013=2131232159;
      public static int se_loadingx2_0014=2131232160;
      public static int se_loadingx2_0015=2131232161;
      /**
       * Halfway through the series, frame 0016 is 2131232162, which is 2131232147 + 15, as the
       * offset rule above predicts.
       */
      public static int se_loadingx2_0016=2131232162;
      public static int se_loadingx2_0017=2131232163;
      public static int se_loadingx2_0018=2131232164;
      public static int se_loadingx2_0019=2131232165;
      public static int se_loadingx2_0020=2131232166;
      public static int se_loadingx2_0021=2131232167;
      public static int se_loadingx2_0022=2131232168;
      public static int se_loadingx2_0023=2131232169;
      public static int se_loadingx2_0024=2131232170;
      public static int se_loadingx2_0025=2131232171;
      public static int se_loadingx2_0026=2131232172;
      public static int se_loadingx2_0027=2131232173;
      public static int se_loadingx2_0028=2131232174;
      public static int se_loadingx2_0029=2131232175;
      /**
       * se_loadingx2_0030 closes the frame run. The next value, 2131232345 for
       * se_transparent_btn_ripple, is far beyond it, so stepping past frame 0030 does not reach
       * another frame.
       */
      public static int se_loadingx2_0030=2131232176;
      /**
       * Two ripple drawables are declared, se_default_btn_ripple at 2131231999 and this
       * transparent one. They are distinct resources and cannot be swapped by changing a number.
       */
      public static int se_transparent_btn_ripple=2131232345;

      private drawable() {}
    }
    /**
     * Holds ten int identifiers that are compared or looked up by value elsewhere. Each value is
     * unique within the holder, so two names never resolve to the same target here.
     */
    public static final class id {
      public static int DP=2131361796;
      public static int SP=2131361804;
      /**
       * content, message and title are plain names with distinct values (2132017... ranges are
       * strings, these sit near 2131362...), so they must not be mixed up with the string or
       * layout ids of similar names.
       */
      public static int content=2131362144;
      public static int divider=2131362230;
      public static int message=2131362732;
      /**
       * negative_btn and positive_btn have unrelated values, 2131362819 and 2131363026. They match
       * the SE_Dialog_Button_Negative and SE_Dialog_Button_Positive style names only by wording,
       * and nothing in this class links them.
       */
      public static int negative_btn=2131362819;
      public static int positive_btn=2131363026;
      public static int se_base_fragment=2131363131;
      public static int title=2131363413;
      /**
       * toast_container shares its theme with layout.se_layout_toast and the se_common_toast_
       * colors, but each belongs to a different holder and holds a different int.
       */
      public static int toast_container=2131363424;

      private id() {}
    }
    /**
     * Holder for layout resource identifiers, six entries. A layout is produced by inflating
     * through one of these ints, never by using the value directly.
     */
    public static final class layout {
      public static int se_common_loading=2131558724;
      /**
       * The primary and secondary loading layouts are consecutive, 2131558724 and 2131558725.
       * se_loading_container at 2131558862 is a separate, non-adjacent entry.
       */
      public static int se_common_secondary_loading=2131558725;
      public static int se_dialog_common_content=2131558805;
      /**
       * se_dialog_common_content (2131558805) and se_dialog_fragment (2131558807) leave 2131558806
       * undeclared between them, which again rules out computing one id from the other.
       */
      public static int se_dialog_fragment=2131558807;
      public static int se_layout_toast=2131558861;
      public static int se_loading_container=2131558862;

      private layout() {}
    }
    /**
     * Holder for string resource identifiers, by far the largest group. Entries carry prefixes
     * such as font_, gp_, se_ and sevo_, which are used as they stand. Each int names a string
     * resource; the text itself, in whatever language the lookup resolves, comes back from that
     * lookup.
     */
    public static final class string {
      /**
       * The two font_ strings are consecutive, 2132017356 and 2132017357, and come before the gp_
       * block, because values follow alphabetical order of names in this class.
       */
      public static int font_common_btn_fontname_no_font=2132017356;
      public static int font_popup_message_not_support_font=2132017357;
      /**
       * The gp_ strings form one unbroken run. gp_alert_btn_install is 2132017367 and
       * gp_text_limited_access_guide is 2132017432, which gives 66 values for the 66 gp_ names.
       * This holds only for this listing.
       */
      public static int gp_alert_btn_install=2132017367;
      public static int gp_alert_btn_limited_access_permission_setting=2132017368;
      public static int gp_alert_btn_limited_access_select_more=2132017369;
      public static int gp_alert_message_gifmaker_camera_unavailable=2132017370;
      public static int gp_alert_message_image_attaching=2132017371;
      public static int gp_alert_message_install_ncloud=2132017372;
      public static int gp_alert_text_format_360_video=2132017373;
      public static int gp_alert_text_format_general_video=2132017374;
      public static int gp_alert_title_select_360_video_type=2132017375;
      public static int gp_btn_create=2132017376;
      public static int gp_btn_create_gif=2132017377;
      public static int gp_btn_edit_video=2132017378;
      public static int gp_btn_gif_camera=2132017379;
      public static int gp_btn_gif_maker_fit_screen=2132017380;
      public static int gp_btn_gif_maker_forward=2132017381;
      public static int gp_btn_gif_maker_original_ratio=2132017382;
      public static int gp_btn_gif_maker_reverse=2132017383;
      public static int gp_btn_gif_maker_speed=2132017384;
      public static int gp_btn_group_image=2132017385;
      public static int gp_btn_group_image_collage=2132017386;
      public static int gp_btn_group_image_each_photo=2132017387;
      public static int gp_btn_group_image_edit=2132017388;
      public static int gp_btn_group_image_remove=2132017389;
      public static int gp_btn_group_image_replace=2132017390;
      public static int gp_btn_group_image_slide=2132017391;
      public static int gp_btn_location_setting=2132017392;
      public static int gp_btn_photo_edit=2132017393;
      public static int gp_common_attach=2132017394;
      public static int gp_common_videos=2132017395;
      /**
       * The several count_overflow and count_exceed messages are separate identifiers for audio,
       * file, image, media and video cases. Reporting a specific overflow means choosing the field
       * that matches the case; no single id covers them all.
       */
      public static int gp_popup_message_audio_attach_select_count_overflow=2132017396;
      public static int gp_popup_message_file_attach_select_count_overflow=2132017397;
      public static int gp_popup_message_gif_maker_unavailable_video=2132017398;
      public static int gp_popup_message_image_attach_select_count_overflow=2132017399;
      public static int gp_popup_message_image_count_exceed=2132017400;
      public static int gp_popup_message_image_size_overflow=2132017401;
      public static int gp_popup_message_image_video_count_exceed=2132017402;
      public static int gp_popup_message_malformed_image=2132017403;
      public static int gp_popup_message_malformed_video=2132017404;
      public static int gp_popup_message_max_video_size_overflow=2132017405;
      public static int gp_popup_message_media_attach_count_overflow=2132017406;
      public static int gp_popup_message_media_attach_select_count_overflow=2132017407;
      /**
       * The mediameta upload messages for cancel, delete failure, insert failure, done and fail
       * each have their own id, 2132017408 through 2132017412. A status change maps to a different
       * field rather than a parameter.
       */
      public static int gp_popup_message_mediameta_upload_alert_cancel=2132017408;
      public static int gp_popup_message_mediameta_upload_alert_fail_delete=2132017409;
      public static int gp_popup_message_mediameta_upload_alert_fail_insert=2132017410;
      public static int gp_popup_message_mediameta_upload_status_subject_done=2132017411;
      public static int gp_popup_message_mediameta_upload_status_subject_fail_android=2132017412;
      public static int gp_popup_message_not_edit_not_cellular_store=2132017413;
      public static int gp_popup_message_not_support_extension=2132017414;
      public static int gp_popup_message_photo_edit_failed=2132017415;
      public static int gp_popup_message_select_photo=2132017416;
      public static int gp_popup_message_video_count_exceed=2132017417;
      public static int gp_text_bucket_location=2132017418;
      public static int gp_text_bucket_others_folder=2132017419;
      public static int gp_text_bucket_sns_cloud_photo=2132017420;
      public static int gp_text_bucket_sns_cloud_video=2132017421;
      public static int gp_text_bucket_time=2132017422;
      public static int gp_text_gif_bucket_all=2132017423;
      public static int gp_text_gif_bucket_photo=2132017424;
      public static int gp_text_gif_maker_select_3_sec=2132017425;
      public static int gp_text_gif_maker_select_section=2132017426;
      public static int gp_text_gnb_all_images=2132017427;
      public static int gp_text_gnb_all_media=2132017428;
      public static int gp_text_gnb_title_gif_image=2132017429;
      public static int gp_text_gnb_title_group_image=2132017430;
      public static int gp_text_image_list_placeholder=2132017431;
      public static int gp_text_limited_access_guide=2132017432;
      /**
       * The se_accessbility_btn_component_toolbar_ strings run from 2132017803 to 2132017895. The
       * next block starts at 2132017897 with nothing declared at 2132017896, so these two groups
       * are not one contiguous range.
       */
      public static int se_accessbility_btn_component_toolbar_code_remove=2132017803;
      public static int se_accessbility_btn_component_toolbar_code_style1=2132017804;
      public static int se_accessbility_btn_component_toolbar_code_style2=2132017805;
      public static int se_accessbility_btn_component_toolbar_code_style3=2132017806;
      public static int se_accessbility_btn_component_toolbar_document_title_align_center=2132017807;
      public static int se_accessbility_btn_component_toolbar_document_title_align_justify=2132017808;
      public static int se_accessbility_btn_component_toolbar_document_title_align_left=2132017809;
      public static int se_accessbility_btn_component_toolbar_document_title_align_right=2132017810;
      public static int se_accessbility_btn_component_toolbar_document_title_bg_image_edit=2132017811;
      public static int se_accessbility_btn_component_toolbar_document_title_bg_image_remove=2132017812;
      public static int se_accessbility_btn_component_toolbar_document_title_bg_image_replace=2132017813;
      public static int se_accessbility_btn_component_toolbar_document_title_font_family=2132017814;
      public static int se_accessbility_btn_component_toolbar_document_title_font_family_close=2132017815;
      public static int se_accessbility_btn_component_toolbar_document_title_font_family_name=2132017816;
      public static int se_accessbility_btn_component_toolbar_document_title_font_family_open=2132017817;
      public static int se_accessbility_btn_component_toolbar_document_title_font_family_selected=2132017818;
      public static int se_accessbility_btn_component_toolbar_document_title_font_size=2132017819;
      public static int se_accessbility_btn_component_toolbar_document_title_font_size_close=2132017820;
      public static int se_accessbility_btn_component_toolbar_document_title_font_size_open=2132017821;
      public static int se_accessbility_btn_component_toolbar_document_title_font_size_value=2132017822;
      public static int se_accessbility_btn_component_toolbar_document_title_font_size_value_selected=2132017823;
      public static int se_accessbility_btn_component_toolbar_file_remove=2132017824;
      public static int se_accessbility_btn_component_toolbar_groupimage_edit=2132017825;
      public static int se_accessbility_btn_component_toolbar_image_align_center=2132017826;
      public static int se_accessbility_btn_component_toolbar_image_align_left=2132017827;
      public static int se_accessbility_btn_component_toolbar_image_align_right=2132017828;
      public static int se_accessbility_btn_component_toolbar_image_caption_align_center=2132017829;
      public static int se_accessbility_btn_component_toolbar_image_caption_align_left=2132017830;
      public static int se_accessbility_btn_component_toolbar_image_caption_align_right=2132017831;
      public static int se_accessbility_btn_component_toolbar_image_caption_bold_close=2132017832;
      public static int se_accessbility_btn_component_toolbar_image_caption_bold_open=2132017833;
      public static int se_accessbility_btn_component_toolbar_image_caption_close=2132017834;
      public static int se_accessbility_btn_component_toolbar_image_caption_link=2132017835;
      public static int se_accessbility_btn_component_toolbar_image_caption_link_close=2132017836;
      public static int se_accessbility_btn_component_toolbar_image_caption_link_open=2132017837;
      public static int se_accessbility_btn_component_toolbar_image_caption_open=2132017838;
      public static int se_accessbility_btn_component_toolbar_image_edit=2132017839;
      public static int se_accessbility_btn_component_toolbar_image_extend=2132017840;
      public static int se_accessbility_btn_component_toolbar_image_fit=2132017841;
      public static int se_accessbility_btn_component_toolbar_image_original=2132017842;
      public static int se_accessbility_btn_component_toolbar_image_replace=2132017843;
      public static int se_accessbility_btn_component_toolbar_image_set_link=2132017844;
      public static int se_accessbility_btn_component_toolbar_image_set_tag=2132017845;
      /**
       * The eight line_ entries take consecutive values, 2132017846 for line_1 up to 2132017853
       * for line_8. Within this run, line_n is 2132017846 + n - 1; for example, line_4 is
       * 2132017849.
       */
      public static int se_accessbility_btn_component_toolbar_line_1=2132017846;
      public static int se_accessbility_btn_component_toolbar_line_2=2132017847;
      public static int se_accessbility_btn_component_toolbar_line_3=2132017848;
      public static int se_accessbility_btn_component_toolbar_line_4=2132017849;
      public static int se_accessbility_btn_component_toolbar_line_5=2132017850;
      public static int se_accessbility_btn_component_toolbar_line_6=2132017851;
      public static int se_accessbility_btn_component_toolbar_line_7=2132017852;
      public static int se_accessbility_btn_component_toolbar_line_8=2132017853;
      public static int se_accessbility_btn_component_toolbar_line_align_center=2132017854;
      public static int se_accessbility_btn_component_toolbar_line_align_left=2132017855;
      public static int se_accessbility_btn_component_toolbar_line_align_right=2132017856;
      public static int se_accessbility_btn_component_toolbar_line_remove=2132017857;
      public static int se_accessbility_btn_component_toolbar_link_extend=2132017858;
      public static int se_accessbility_btn_component_toolbar_link_fit=2132017859;
      public static int se_accessbility_btn_component_toolbar_link_original=2132017860;
      public static int se_accessbility_btn_component_toolbar_link_remove=2132017861;
      public static int se_accessbility_btn_component_toolbar_link_type_image_hide=2132017862;
      public static int se_accessbility_btn_component_toolbar_link_type_image_show=2132017863;
      public static int se_accessbility_btn_component_toolbar_location_edit=2132017864;
      public static int se_accessbility_btn_component_toolbar_location_hide_map=2132017865;
      public static int se_accessbility_btn_component_toolbar_location_remove=2132017866;
      public static int se_accessbility_btn_component_toolbar_location_show_map=2132017867;
      public static int se_accessbility_btn_component_toolbar_material_remove=2132017868;
      /**
       * Each quotation style from 1 to 6 has both a plain and a _selected string, placed
       * alternately. quotation_1 is 2132017869 and quotation_1_selected is 2132017870, so selected
       * and unselected forms of one style differ by 1 in this listing.
       */
      public static int se_accessbility_btn_component_toolbar_quotation_1=2132017869;
      public static int se_accessbility_btn_component_toolbar_quotation_1_selected=2132017870;
      public static int se_accessbility_btn_component_toolbar_quotation_2=2132017871;
      public static int se_accessbility_btn_component_toolbar_quotation_2_selected=2132017872;
      public static int se_accessbility_btn_component_toolbar_quotation_3=2132017873;
      public static int se_accessbility_btn_component_toolbar_quotation_3_selected=2132017874;
      public static int se_accessbility_btn_component_toolbar_quotation_4=2132017875;
      public static int se_accessbility_btn_component_toolbar_quotation_4_selected=2132017876;
      public static int se_accessbility_btn_component_toolbar_quotation_5=2132017877;
      public static int se_accessbility_btn_component_toolbar_quotation_5_selected=2132017878;
      public static int se_accessbility_btn_component_toolbar_quotation_6=2132017879;
      public static int se_accessbility_btn_component_toolbar_quotation_6_selected=2132017880;
      public static int se_accessbility_btn_component_toolbar_quotation_remove=2132017881;
      public static int se_accessbility_btn_component_toolbar_remove_item=2132017882;
      public static int se_accessbility_btn_component_toolbar_sticker_align_center=2132017883;
      public static int se_accessbility_btn_component_toolbar_sticker_align_left=2132017884;
      public static int se_accessbility_btn_component_toolbar_sticker_align_right=2132017885;
      public static int se_accessbility_btn_component_toolbar_sticker_remove=2132017886;
      public static int se_accessbility_btn_component_toolbar_table_remove=2132017887;
      public static int se_accessbility_btn_component_toolbar_video_align_center=2132017888;
      public static int se_accessbility_btn_component_toolbar_video_align_left=2132017889;
      public static int se_accessbility_btn_component_toolbar_video_align_right=2132017890;
      public static int se_accessbility_btn_component_toolbar_video_edit=2132017891;
      public static int se_accessbility_btn_component_toolbar_video_extend=2132017892;
      public static int se_accessbility_btn_component_toolbar_video_fit=2132017893;
      public static int se_accessbility_btn_component_toolbar_video_info_edit=2132017894;
      public static int se_accessbility_btn_component_toolbar_video_original=2132017895;
      /**
       * The se_accessbility_btn_toolbar_ strings begin here, at 2132017897, after the one-value
       * gap that ends the component toolbar block.
       */
      public static int se_accessbility_btn_toolbar_align_center_selected=2132017897;
      public static int se_accessbility_btn_toolbar_align_justify_selected=2132017898;
      public static int se_accessbility_btn_toolbar_align_left_selected=2132017899;
      public static int se_accessbility_btn_toolbar_align_right_selected=2132017900;
      public static int se_accessbility_btn_toolbar_back=2132017901;
      public static int se_accessbility_btn_toolbar_cartoon=2132017902;
      public static int se_accessbility_btn_toolbar_chat=2132017903;
      public static int se_accessbility_btn_toolbar_clip=2132017904;
      public static int se_accessbility_btn_toolbar_file=2132017905;
      public static int se_accessbility_btn_toolbar_gallery=2132017906;
      public static int se_accessbility_btn_toolbar_hide_text_type_dialog=2132017907;
      public static int se_accessbility_btn_toolbar_line=2132017908;
      public static int se_accessbility_btn_toolbar_link=2132017909;
      public static int se_accessbility_btn_toolbar_link_close=2132017910;
      public static int se_accessbility_btn_toolbar_link_edittext=2132017911;
      public static int se_accessbility_btn_toolbar_link_open=2132017912;
      public static int se_accessbility_btn_toolbar_link_query_delete=2132017913;
      public static int se_accessbility_btn_toolbar_material=2132017914;
      public static int se_accessbility_btn_toolbar_more=2132017915;
      public static int se_accessbility_btn_toolbar_more_close=2132017916;
      public static int se_accessbility_btn_toolbar_more_open=2132017917;
      public static int se_accessbility_btn_toolbar_placesmap=2132017918;
      public static int se_accessbility_btn_toolbar_quotation=2132017919;
      public static int se_accessbility_btn_toolbar_quotation_type=2132017920;
      public static int se_accessbility_btn_toolbar_richtext_font_bg_color_close=2132017921;
      public static int se_accessbility_btn_toolbar_richtext_font_bg_color_open=2132017922;
      public static int se_accessbility_btn_toolbar_richtext_font_color_close=2132017923;
      public static int se_accessbility_btn_toolbar_richtext_font_color_open=2132017924;
      public static int se_accessbility_btn_toolbar_richtext_font_family_barungothic=2132017925;
      public static int se_accessbility_btn_toolbar_richtext_font_family_close=2132017926;
      public static int se_accessbility_btn_toolbar_richtext_font_family_name=2132017927;
      public static int se_accessbility_btn_toolbar_richtext_font_family_nanumgothic=2132017928;
      public static int se_accessbility_btn_toolbar_richtext_font_family_nanummyeongjo=2132017929;
      public static int se_accessbility_btn_toolbar_richtext_font_family_nanumsquare=2132017930;
      public static int se_accessbility_btn_toolbar_richtext_font_family_open=2132017931;
      public static int se_accessbility_btn_toolbar_richtext_font_family_selected=2132017932;
      public static int se_accessbility_btn_toolbar_richtext_font_family_system=2132017933;
      public static int se_accessbility_btn_toolbar_richtext_font_size=2132017934;
      public static int se_accessbility_btn_toolbar_richtext_font_size_close=2132017935;
      public static int se_accessbility_btn_toolbar_richtext_font_size_open=2132017936;
      public static int se_accessbility_btn_toolbar_richtext_font_size_selected=2132017937;
      /**
       * Most rich-text toggles come as a _disable and _enable pair, such as bold, italic,
       * underline and strikethrough. Reflecting a toggle's state therefore means picking one of
       * two fields, and the pair members sit next to each other.
       */
      public static int se_accessbility_btn_toolbar_richtext_quotation_bold_disable=2132017938;
      public static int se_accessbility_btn_toolbar_richtext_quotation_bold_enable=2132017939;
      public static int se_accessbility_btn_toolbar_richtext_quotation_font_color=2132017940;
      public static int se_accessbility_btn_toolbar_richtext_quotation_italic_disable=2132017941;
      public static int se_accessbility_btn_toolbar_richtext_quotation_italic_enable=2132017942;
      public static int se_accessbility_btn_toolbar_richtext_quotation_type=2132017943;
      public static int se_accessbility_btn_toolbar_richtext_quotation_underline_disable=2132017944;
      public static int se_accessbility_btn_toolbar_richtext_quotation_underline_enable=2132017945;
      public static int se_accessbility_btn_toolbar_richtext_section_title_align_center=2132017946;
      public static int se_accessbility_btn_toolbar_richtext_section_title_align_justify=2132017947;
      public static int se_accessbility_btn_toolbar_richtext_section_title_align_left=2132017948;
      public static int se_accessbility_btn_toolbar_richtext_section_title_align_right=2132017949;
      public static int se_accessbility_btn_toolbar_richtext_section_title_bold_disable=2132017950;
      public static int se_accessbility_btn_toolbar_richtext_section_title_bold_enable=2132017951;
      public static int se_accessbility_btn_toolbar_richtext_section_title_font_color=2132017952;
      public static int se_accessbility_btn_toolbar_richtext_section_title_font_family=2132017953;
      public static int se_accessbility_btn_toolbar_richtext_section_title_font_size=2132017954;
      public static int se_accessbility_btn_toolbar_richtext_section_title_italic_disable=2132017955;
      public static int se_accessbility_btn_toolbar_richtext_section_title_italic_enable=2132017956;
      public static int se_accessbility_btn_toolbar_richtext_section_title_link=2132017957;
      public static int se_accessbility_btn_toolbar_richtext_section_title_quotation=2132017958;
      public static int se_accessbility_btn_toolbar_richtext_section_title_type=2132017959;
      public static int se_accessbility_btn_toolbar_richtext_section_title_underline_disable=2132017960;
      public static int se_accessbility_btn_toolbar_richtext_section_title_underline_enable=2132017961;
      public static int se_accessbility_btn_toolbar_richtext_text_align_center=2132017962;
      public static int se_accessbility_btn_toolbar_richtext_text_align_justify=2132017963;
      public static int se_accessbility_btn_toolbar_richtext_text_align_left=2132017964;
      public static int se_accessbility_btn_toolbar_richtext_text_align_right=2132017965;
      public static int se_accessbility_btn_toolbar_richtext_text_bold_disable=2132017966;
      public static int se_accessbility_btn_toolbar_richtext_text_bold_enable=2132017967;
      public static int se_accessbility_btn_toolbar_richtext_text_bullet_list=2132017968;
      public static int se_accessbility_btn_toolbar_richtext_text_font_bg_color=2132017969;
      public static int se_accessbility_btn_toolbar_richtext_text_font_color=2132017970;
      public static int se_accessbility_btn_toolbar_richtext_text_font_family=2132017971;
      public static int se_accessbility_btn_toolbar_richtext_text_font_size=2132017972;
      public static int se_accessbility_btn_toolbar_richtext_text_italic_disable=2132017973;
      public static int se_accessbility_btn_toolbar_richtext_text_italic_enable=2132017974;
      public static int se_accessbility_btn_toolbar_richtext_text_link=2132017975;
      public static int se_accessbility_btn_toolbar_richtext_text_list_disable=2132017976;
      public static int se_accessbility_btn_toolbar_richtext_text_number_list=2132017977;
      public static int se_accessbility_btn_toolbar_richtext_text_quotation=2132017978;
      public static int se_accessbility_btn_toolbar_richtext_text_strikethrough_disable=2132017979;
      public static int se_accessbility_btn_toolbar_richtext_text_strikethrough_enable=2132017980;
      public static int se_accessbility_btn_toolbar_richtext_text_type=2132017981;
      public static int se_accessbility_btn_toolbar_richtext_text_underline_disable=2132017982;
      public static int se_accessbility_btn_toolbar_richtext_text_underline_enable=2132017983;
      public static int se_accessbility_btn_toolbar_section_title_type=2132017984;
      public static int se_accessbility_btn_toolbar_show_text_type_dialog=2132017985;
      public static int se_accessbility_btn_toolbar_speech=2132017986;
      public static int se_accessbility_btn_toolbar_spellchecker=2132017987;
      public static int se_accessbility_btn_toolbar_sticker=2132017988;
      public static int se_accessbility_btn_toolbar_tempsave=2132017989;
      /**
       * se_accessbility_btn_toolbar_tempsave_count at 2132017990 is followed by
       * se_accessbility_btn_toolbar_text at 2132017994, skipping three values. Ids in this region
       * are not consecutive.
       */
      public static int se_accessbility_btn_toolbar_tempsave_count=2132017990;
      public static int se_accessbility_btn_toolbar_text=2132017994;
      public static int se_accessbility_btn_toolbar_text_cloes=2132017995;
      public static int se_accessbility_btn_toolbar_text_open=2132017996;
      public static int se_accessbility_btn_toolbar_text_type=2132017997;
      /**
       * The se_accessbility_color_ strings run consecutively from 2132017998 to 2132018013. They
       * include _button, _button_selected and _none as well as named colors, so the list is not
       * only color names.
       */
      public static int se_accessbility_color_black=2132017998;
      public static int se_accessbility_color_blue=2132017999;
      public static int se_accessbility_color_bluegreen=2132018000;
      public static int se_accessbility_color_button=2132018001;
      public static int se_accessbility_color_button_selected=2132018002;
      public static int se_accessbility_color_gray=2132018003;
      public static int se_accessbility_color_green=2132018004;
      public static int se_accessbility_color_none=2132018005;
      public static int se_accessbility_color_orange=2132018006;
      public static int se_accessbility_color_pink=2132018007;
      public static int se_accessbility_color_purple=2132018008;
      public static int se_accessbility_color_red=2132018009;
      public static int se_accessbility_color_sky=2132018010;
      public static int se_accessbility_color_white=2132018011;
      public static int se_accessbility_color_yellow=2132018012;
      public static int se_accessbility_color_yellowgreen=2132018013;
      public static int se_accordion_text_placeholder=2132018014;
      public static int se_accordion_title_placeholder=2132018015;
      /**
       * The se_ai_toggle_ strings include separate labels, descriptions and tooltip parts for
       * editor and viewer. Editor tooltip descriptions 1 to 3 sit at consecutive values 2132018019
       * to 2132018021.
       */
      public static int se_ai_toggle_description=2132018016;
      public static int se_ai_toggle_label=2132018017;
      public static int se_ai_toggle_label_long=2132018018;
      public static int se_ai_toggle_tooltip_description_editor_1=2132018019;
      public static int se_ai_toggle_tooltip_description_editor_2=2132018020;
      public static int se_ai_toggle_tooltip_description_editor_3=2132018021;
      public static int se_ai_toggle_tooltip_description_viewer=2132018022;
      public static int se_ai_toggle_tooltip_learn_more_editor=2132018023;
      public static int se_ai_toggle_tooltip_learn_more_viewer=2132018024;
      public static int se_ai_toggle_tooltip_title_editor=2132018025;
      public static int se_ai_toggle_tooltip_title_viewer=2132018026;
      public static int se_alert_btn_location_global_search=2132018027;
      public static int se_alert_btn_location_korea_search=2132018028;
      public static int se_alert_btn_location_title_android=2132018029;
      /**
       * The yes, no and ok alert buttons are three separate ids (2132018030 to 2132018032).
       * se_common_ok and se_common_cancel further down are yet other identifiers with different
       * values.
       */
      public static int se_alert_btn_no=2132018030;
      public static int se_alert_btn_ok=2132018031;
      public static int se_alert_btn_yes=2132018032;
      public static int se_alert_device_low_in_storage=2132018033;
      public static int se_alert_imagetag_add_tag=2132018034;
      public static int se_alert_imagetag_add_url=2132018035;
      public static int se_alert_imagetag_change_category=2132018036;
      public static int se_alert_imagetag_change_channel=2132018037;
      public static int se_alert_imagetag_exit=2132018038;
      public static int se_alert_imagetag_remove=2132018039;
      public static int se_alert_input_url_placeholder=2132018040;
      public static int se_alert_message_attachment_cannot_be_edited=2132018041;
      public static int se_alert_message_cannot_attache_file=2132018042;
      public static int se_alert_message_change_location_boundary=2132018043;
      public static int se_alert_message_close_if_added_place_exists=2132018044;
      public static int se_alert_message_close_if_changed_place_exists=2132018045;
      public static int se_alert_message_confirm_delete_location=2132018046;
      public static int se_alert_message_gps_off_state=2132018047;
      public static int se_alert_message_location_network_error=2132018048;
      public static int se_alert_message_mediameta_delete_tag=2132018049;
      public static int se_alert_message_not_valid_file_name_android=2132018050;
      /**
       * se_alert_message_registreing is used as it stands. The field name is what callers must
       * write, whatever the string itself reads.
       */
      public static int se_alert_message_registreing=2132018051;
      public static int se_alert_message_search_within_korea=2132018052;
      public static int se_alert_message_speech_network_error=2132018053;
      public static int se_alert_message_speech_recognition_error=2132018054;
      public static int se_alert_message_upload_file_network_error=2132018055;
      public static int se_alert_message_upload_general_error=2132018056;
      public static int se_alert_message_upload_image_general_error_android=2132018057;
      public static int se_alert_message_upload_image_general_error_partially=2132018058;
      public static int se_alert_upload_file_error_message=2132018059;
      public static int se_alert_xcam_failed_publish=2132018060;
      public static int se_alert_xcam_filtered_publish=2132018061;
      /**
       * The se_btn_ strings run from 2132018062 to 2132018106 without gaps, covering place,
       * location, material and toolbar buttons, 45 names for 45 values.
       */
      public static int se_btn_add_a_place=2132018062;
      public static int se_btn_gnb_complete=2132018063;
      public static int se_btn_location_search_foreign=2132018064;
      public static int se_btn_location_search_korea=2132018065;
      public static int se_btn_location_search_setting=2132018066;
      public static int se_btn_material_banner_ogq=2132018067;
      public static int se_btn_material_banner_unsplash=2132018068;
      public static int se_btn_material_banner_view=2132018069;
      public static int se_btn_material_photo_filter_landscape=2132018070;
      public static int se_btn_material_photo_filter_portrait=2132018071;
      public static int se_btn_material_travel_filter_domestic_place=2132018072;
      public static int se_btn_material_travel_filter_overseas_attraction=2132018073;
      public static int se_btn_material_travel_filter_overseas_place=2132018074;
      public static int se_btn_place_endview_call=2132018075;
      public static int se_btn_place_endview_reserve=2132018076;
      public static int se_btn_place_endview_save=2132018077;
      public static int se_btn_representative_location_placeholder=2132018078;
      public static int se_btn_retry=2132018079;
      public static int se_btn_template_add=2132018080;
      public static int se_btn_toolbar_accordion=2132018081;
      public static int se_btn_toolbar_align=2132018082;
      /**
       * se_btn_toolbar_audio is 2132018083, while sevo_btn_toolbar_audio near the end of this
       * holder is 2132018575. The two are different resources, so swapping one name for the other
       * changes which string is shown.
       */
      public static int se_btn_toolbar_audio=2132018083;
      public static int se_btn_toolbar_cartoon=2132018084;
      public static int se_btn_toolbar_chat=2132018085;
      public static int se_btn_toolbar_code=2132018086;
      public static int se_btn_toolbar_edit_group_image=2132018087;
      public static int se_btn_toolbar_edit_placesemap=2132018088;
      public static int se_btn_toolbar_file=2132018089;
      public static int se_btn_toolbar_font_default=2132018090;
      public static int se_btn_toolbar_horizontal_line=2132018091;
      public static int se_btn_toolbar_image_type=2132018092;
      public static int se_btn_toolbar_list=2132018093;
      public static int se_btn_toolbar_ogtag=2132018094;
      public static int se_btn_toolbar_picture=2132018095;
      public static int se_btn_toolbar_placesmap=2132018096;
      public static int se_btn_toolbar_quote=2132018097;
      public static int se_btn_toolbar_speech=2132018098;
      public static int se_btn_toolbar_sticker=2132018099;
      public static int se_btn_toolbar_template=2132018100;
      public static int se_btn_toolbar_text_main_type=2132018101;
      public static int se_btn_toolbar_text_quote_type=2132018102;
      public static int se_btn_toolbar_text_subtitle_type=2132018103;
      public static int se_btn_toolbar_text_type=2132018104;
      public static int se_btn_toolbar_topicsearch=2132018105;
      public static int se_btn_toolbar_translation=2132018106;
      /**
       * The se_cartoon_ and se_chateditor_ entries continue the consecutive run that started at
       * se_btn_, through 2132018123 for se_chateditor_writer_delete_alert.
       */
      public static int se_cartoon_btn_horizontal=2132018107;
      public static int se_cartoon_btn_vertical=2132018108;
      public static int se_cartoon_gnb_title=2132018109;
      public static int se_cartoon_guide_placeholder=2132018110;
      public static int se_cartoon_loading_placeholder=2132018111;
      public static int se_cartoon_message_minimum_page=2132018112;
      public static int se_cartoon_upload_placeholder=2132018113;
      public static int se_chateditor_btn_add=2132018114;
      public static int se_chateditor_btn_confirm=2132018115;
      public static int se_chateditor_gnb_title=2132018116;
      public static int se_chateditor_max_message_count=2132018117;
      public static int se_chateditor_max_text_count=2132018118;
      public static int se_chateditor_message_hint=2132018119;
      public static int se_chateditor_no_messages_placesholder=2132018120;
      public static int se_chateditor_writer_btn_delete=2132018121;
      public static int se_chateditor_writer_count=2132018122;
      public static int se_chateditor_writer_delete_alert=2132018123;
      public static int se_clip_no_clip_placeholder=2132018124;
      public static int se_clip_title=2132018125;
      public static int se_clip_toolbar_btn_text=2132018126;
      /**
       * The se_common_ strings sit at consecutive values 2132018127 to 2132018137. se_common_ok
       * here differs from se_alert_btn_ok, so the two must not be assumed interchangeable ids.
       */
      public static int se_common_cancel=2132018127;
      public static int se_common_casting=2132018128;
      public static int se_common_device_file=2132018129;
      public static int se_common_empty_input_placeholder=2132018130;
      public static int se_common_item_name=2132018131;
      public static int se_common_ndrive=2132018132;
      public static int se_common_ok=2132018133;
      public static int se_common_section_title_placeholder=2132018134;
      public static int se_common_select_file=2132018135;
      public static int se_common_setting=2132018136;
      public static int se_common_text_placeholder=2132018137;
      public static int se_component_xcam_filtered_description=2132018138;
      public static int se_description_xcam_filtering=2132018139;
      /**
       * There is a gap before this entry: se_description_xcam_filtering is 2132018139 and this
       * field is 2132018154.
       */
      public static int se_empty_string=2132018154;
      /**
       * The se_input_ placeholders run consecutively from 2132018268 to 2132018275, and the
       * se_message_ entries carry on straight after them to 2132018280.
       */
      public static int se_input_document_title_placeholder=2132018268;
      public static int se_input_image_caption_placeholder=2132018269;
      public static int se_input_location_search_global_address_placeholder=2132018270;
      public static int se_input_location_search_korea_address_placeholder=2132018271;
      public static int se_input_material_search_query_placeholder=2132018272;
      public static int se_input_mediameta_content_placeholder=2132018273;
      public static int se_input_mediameta_subject_placeholder=2132018274;
      public static int se_input_video_caption_placeholder=2132018275;
      public static int se_message_upload_file_error=2132018276;
      public static int se_message_upload_video_thumbnail_fail=2132018277;
      public static int se_message_video_cover_set_fail=2132018278;
      public static int se_message_video_thumbnail_extraction_error=2132018279;
      public static int se_message_video_thumbnail_for_copied_videos=2132018280;
      public static int se_new_feature_tooltip_material_travel=2132018281;
      public static int se_newnotice_banner_description_font=2132018282;
      public static int se_newnotice_banner_description_font_tablet=2132018283;
      public static int se_newnotice_banner_title_button_font=2132018284;
      public static int se_newnotice_banner_title_font=2132018285;
      public static int se_newnotice_tooltip_description_font=2132018286;
      /**
       * The attach_document popup messages cover separate combinations of unsupported extension,
       * size overflow and count overflow, each with its own id. Showing the right one depends on
       * choosing the field for that combination, not on composing smaller messages.
       */
      public static int se_popup_message_attach_document_not_supported_extension_count_overflow=2132018287;
      public static int se_popup_message_attach_document_not_supported_extension_size_overflow=2132018288;
      public static int se_popup_message_attach_document_not_supported_extension_size_overflow_count_overflow=2132018289;
      public static int se_popup_message_attach_document_size_overflow_count_overflow=2132018290;
      public static int se_popup_message_attach_large_image=2132018291;
      public static int se_popup_message_attachfile_limit_audio_duration=2132018292;
      public static int se_popup_message_attachfile_limit_audio_size=2132018293;
      public static int se_popup_message_attachfile_limit_file_size=2132018294;
      public static int se_popup_message_audio_count_exceed=2132018295;
      public static int se_popup_message_body_content_length_overflow=2132018296;
      public static int se_popup_message_cannot_add_place_both_local_and_global=2132018297;
      public static int se_popup_message_cannot_add_place_overflow=2132018298;
      public static int se_popup_message_cannot_attach_file=2132018299;
      public static int se_popup_message_cannot_load_image_file=2132018300;
      public static int se_popup_message_cannot_load_map_info=2132018301;
      public static int se_popup_message_code_length_overflow=2132018302;
      public static int se_popup_message_document_title_length_overflow=2132018303;
      public static int se_popup_message_duplicate_place=2132018304;
      /**
       * se_popup_message_duplicate_place is 2132018304 and the next entry is 2132018306, leaving
       * 2132018305 undeclared in this listing.
       */
      public static int se_popup_message_empty_document_content=2132018306;
      public static int se_popup_message_empty_document_title=2132018307;
      public static int se_popup_message_empty_document_title_and_content=2132018308;
      public static int se_popup_message_error_attach_document_count_overflow=2132018309;
      public static int se_popup_message_error_attach_document_not_supported_extension=2132018310;
      public static int se_popup_message_error_attach_document_size_overflow=2132018311;
      public static int se_popup_message_error_network=2132018312;
      public static int se_popup_message_error_server=2132018313;
      public static int se_popup_message_failed_load_sticker=2132018314;
      public static int se_popup_message_file_count_exceed=2132018315;
      public static int se_popup_message_imagetag_description_limit=2132018316;
      public static int se_popup_message_imagetag_edit_disallow=2132018317;
      public static int se_popup_message_imagetag_edit_disallow_title=2132018318;
      public static int se_popup_message_imagetag_enter_description=2132018319;
      public static int se_popup_message_imagetag_enter_title=2132018320;
      public static int se_popup_message_imagetag_enter_title_description=2132018321;
      public static int se_popup_message_imagetag_title_description_limit=2132018322;
      public static int se_popup_message_imagetag_title_limit=2132018323;
      public static int se_popup_message_imagetag_total_limit=2132018324;
      public static int se_popup_message_imagetag_warn_special_characters=2132018325;
      public static int se_popup_message_map_business_info_changed=2132018326;
      public static int se_popup_message_material_search_error=2132018327;
      public static int se_popup_message_mediameta_description_length_overflow=2132018328;
      public static int se_popup_message_mediameta_tag_can_not_special_character=2132018329;
      public static int se_popup_message_mediameta_tag_duplicate=2132018330;
      public static int se_popup_message_mediameta_tag_length_overflow=2132018331;
      public static int se_popup_message_mediameta_title_overflow=2132018332;
      public static int se_popup_message_need_permission_for_attach_android=2132018333;
      public static int se_popup_message_oglink_auto_paste=2132018334;
      /**
       * The permission_item_ strings for camera, contacts, location, mic, phone and storage are
       * consecutive, 2132018335 to 2132018340. se_popup_message_permission_request follows at
       * 2132018341.
       */
      public static int se_popup_message_permission_item_camera=2132018335;
      public static int se_popup_message_permission_item_contacts=2132018336;
      public static int se_popup_message_permission_item_location=2132018337;
      public static int se_popup_message_permission_item_mic=2132018338;
      public static int se_popup_message_permission_item_phone=2132018339;
      public static int se_popup_message_permission_item_storage=2132018340;
      public static int se_popup_message_permission_request=2132018341;
      public static int se_popup_message_single_file_count_overflow=2132018342;
      public static int se_popup_message_specify_different_color=2132018343;
      public static int se_popup_message_template_attach_confirm=2132018344;
      public static int se_popup_message_template_delete_confirm=2132018345;
      public static int se_popup_message_template_save_complete=2132018346;
      public static int se_popup_message_unknown_material_attach_error=2132018347;
      public static int se_popup_message_unsupported_data_types=2132018348;
      public static int se_popup_message_xcam_warning=2132018349;
      /**
       * The se_schedule_endview_ strings jump from 2132018349 (se_popup_message_xcam_warning) to
       * 2132018363. Within the schedule block, the noti_end_, noti_period_ and noti_type_ groups
       * each cover the same four cases: accepting, available, recruiting and sale.
       */
      public static int se_schedule_endview_end=2132018363;
      public static int se_schedule_endview_every_month_date=2132018364;
      public static int se_schedule_endview_every_month_week=2132018365;
      public static int se_schedule_endview_every_other_week=2132018366;
      public static int se_schedule_endview_every_week=2132018367;
      public static int se_schedule_endview_noti_end_accepting=2132018368;
      public static int se_schedule_endview_noti_end_available=2132018369;
      public static int se_schedule_endview_noti_end_recruiting=2132018370;
      public static int se_schedule_endview_noti_end_sale=2132018371;
      public static int se_schedule_endview_noti_period_accepting=2132018372;
      public static int se_schedule_endview_noti_period_available=2132018373;
      public static int se_schedule_endview_noti_period_recruiting=2132018374;
      public static int se_schedule_endview_noti_period_sale=2132018375;
      public static int se_schedule_endview_noti_type_accepting=2132018376;
      public static int se_schedule_endview_noti_type_available=2132018377;
      public static int se_schedule_endview_noti_type_recruiting=2132018378;
      public static int se_schedule_endview_noti_type_sale=2132018379;
      public static int se_schedule_endview_period_end=2132018380;
      public static int se_schedule_endview_period_start=2132018381;
      /**
       * Spell-check strings appear under both se_spell_check_ and se_spellcheck_ spellings, and
       * also as se_spellchecker_. Each name is a separate field, and callers must use the exact
       * spelling of the one they mean.
       */
      public static int se_spell_check_complete_message=2132018382;
      public static int se_spell_check_complete_no_more=2132018383;
      public static int se_spell_check_complete_title=2132018384;
      public static int se_spell_check_loading=2132018385;
      public static int se_spell_check_quit_without_changes=2132018386;
      public static int se_spellcheck_apply_same_word=2132018387;
      public static int se_spellcheck_errata_modify=2132018388;
      public static int se_spellcheck_errata_modify_all=2132018389;
      public static int se_spellcheck_errata_modify_cancel=2132018390;
      public static int se_spellcheck_errata_modify_except=2132018391;
      public static int se_spellcheck_error_description=2132018392;
      public static int se_spellcheck_error_timeout_description=2132018393;
      public static int se_spellcheck_error_title=2132018394;
      /**
       * The three error types are consecutive, 2132018395 to 2132018397. In this listing type n is
       * 2132018394 + n; for example, type 2 is 2132018396.
       */
      public static int se_spellcheck_error_type_1=2132018395;
      public static int se_spellcheck_error_type_2=2132018396;
      public static int se_spellcheck_error_type_3=2132018397;
      public static int se_spellcheck_suggest_hint=2132018398;
      public static int se_spellchecker_title=2132018399;
      public static int se_spellchecker_toolbar_btn_text=2132018400;
      /**
       * The se_tab_name_ strings cover broadcast, nine material tabs and three template tabs,
       * 2132018401 to 2132018412.
       */
      public static int se_tab_name_broadcast=2132018401;
      public static int se_tab_name_material_book=2132018402;
      public static int se_tab_name_material_movie=2132018403;
      public static int se_tab_name_material_music=2132018404;
      public static int se_tab_name_material_news=2132018405;
      public static int se_tab_name_material_photo=2132018406;
      public static int se_tab_name_material_shopping=2132018407;
      public static int se_tab_name_material_show=2132018408;
      public static int se_tab_name_material_travel=2132018409;
      public static int se_tab_name_template_entire=2132018410;
      public static int se_tab_name_template_my=2132018411;
      public static int se_tab_name_template_partial=2132018412;
      /**
       * se_text_clip_search_failed at 2132018446 follows se_tab_name_template_partial at
       * 2132018412. From here the se_text_ strings run consecutively up to 2132018537, with one
       * gap: 2132018526 is not declared between se_text_oglink_shopping_product_link and
       * se_text_quotation_source_placeholder.
       */
      public static int se_text_clip_search_failed=2132018446;
      public static int se_text_component_formula_name=2132018447;
      public static int se_text_component_general_only_pc_placeholder=2132018448;
      public static int se_text_component_schedule_name=2132018449;
      public static int se_text_component_unknown_placeholder_android=2132018450;
      public static int se_text_component_video_placeholder_android=2132018451;
      public static int se_text_gnb_title_imagetag=2132018452;
      public static int se_text_gnb_title_location=2132018453;
      public static int se_text_gnb_title_material_search=2132018454;
      public static int se_text_gnb_title_mediameta=2132018455;
      public static int se_text_imagetag_added_tags=2132018456;
      public static int se_text_imagetag_edit_description=2132018457;
      public static int se_text_imagetag_edit_description_placeholder=2132018458;
      public static int se_text_imagetag_edit_title=2132018459;
      public static int se_text_imagetag_edit_title_placeholder=2132018460;
      public static int se_text_imagetag_input_keyword_guide=2132018461;
      public static int se_text_imagetag_input_keyword_url_guide=2132018462;
      public static int se_text_imagetag_intro_guide=2132018463;
      public static int se_text_imagetag_link_failed=2132018464;
      public static int se_text_imagetag_no_result_keyword=2132018465;
      public static int se_text_imagetag_search_failed=2132018466;
      public static int se_text_imagetag_search_keyword_placeholder=2132018467;
      public static int se_text_imagetag_search_keyword_url_placeholder=2132018468;
      public static int se_text_imagetag_shopping_price_comparison_android=2132018469;
      /**
       * The material recommend list headers each have their own id per category, book to travel. A
       * header for a category has to be mapped to its own field, because nothing here is indexed
       * by category.
       */
      public static int se_text_list_header_material_recommend_book=2132018470;
      public static int se_text_list_header_material_recommend_broadcast=2132018471;
      public static int se_text_list_header_material_recommend_movie=2132018472;
      public static int se_text_list_header_material_recommend_music=2132018473;
      public static int se_text_list_header_material_recommend_news=2132018474;
      public static int se_text_list_header_material_recommend_photo=2132018475;
      public static int se_text_list_header_material_recommend_show=2132018476;
      public static int se_text_list_header_material_recommend_travel=2132018477;
      /**
       * se_text_list_total_count is a single id. Whatever count it displays must be supplied by
       * the caller when the string is resolved or formatted; this field holds no number.
       */
      public static int se_text_list_total_count=2132018478;
      public static int se_text_location_search_list_foreign_detail_placeholder=2132018479;
      public static int se_text_location_search_list_foreign_title_placeholder=2132018480;
      public static int se_text_location_search_list_local_detail_placeholder=2132018481;
      public static int se_text_location_search_list_local_title_placeholder=2132018482;
      public static int se_text_location_search_list_no_result_detail_placeholder=2132018483;
      public static int se_text_location_search_list_no_result_title_placeholder=2132018484;
      public static int se_text_location_search_no_gps_info_placeholder=2132018485;
      public static int se_text_location_search_no_setting_app_detail_placeholder=2132018486;
      public static int se_text_location_search_no_setting_service_detail_placeholder=2132018487;
      public static int se_text_material_banner_description=2132018488;
      public static int se_text_material_book_author=2132018489;
      public static int se_text_material_book_publisher=2132018490;
      public static int se_text_material_book_release_date=2132018491;
      public static int se_text_material_broadcast_date=2132018492;
      public static int se_text_material_broadcast_director=2132018493;
      public static int se_text_material_data_not_found=2132018494;
      public static int se_text_material_image_placeholder=2132018495;
      public static int se_text_material_movie_actor=2132018496;
      public static int se_text_material_movie_director=2132018497;
      public static int se_text_material_movie_release_date=2132018498;
      public static int se_text_material_movie_reopened=2132018499;
      public static int se_text_material_music_artist=2132018500;
      public static int se_text_material_music_release_date=2132018501;
      public static int se_text_material_release_not_found=2132018502;
      public static int se_text_material_search_result_placeholder=2132018503;
      public static int se_text_material_shopping_price_android=2132018504;
      public static int se_text_material_shopping_price_comparison_android=2132018505;
      public static int se_text_material_shopping_search_placeholder=2132018506;
      public static int se_text_material_show_genre_android=2132018507;
      public static int se_text_material_show_period_android=2132018508;
      public static int se_text_material_show_place_android=2132018509;
      public static int se_text_material_travel_continent=2132018510;
      public static int se_text_material_travel_country=2132018511;
      public static int se_text_material_travel_desc=2132018512;
      public static int se_text_material_travel_location=2132018513;
      public static int se_text_material_travel_tags=2132018514;
      public static int se_text_mediameta_add_tag_placeholder=2132018515;
      public static int se_text_mediameta_content=2132018516;
      public static int se_text_mediameta_edit_tag=2132018517;
      public static int se_text_mediameta_edit_tag_max_count=2132018518;
      public static int se_text_mediameta_subject=2132018519;
      public static int se_text_mediameta_thumbnail=2132018520;
      public static int se_text_mediameta_upload_status_file_fail=2132018521;
      public static int se_text_mediameta_upload_status_file_finish=2132018522;
      public static int se_text_mediameta_upload_status_file_progress=2132018523;
      public static int se_text_oglink_load_link_error=2132018524;
      public static int se_text_oglink_shopping_product_link=2132018525;
      /**
       * se_text_quotation_source_placeholder is 2132018527, one past the undeclared 2132018526,
       * while its predecessor se_text_oglink_shopping_product_link is 2132018525.
       */
      public static int se_text_quotation_source_placeholder=2132018527;
      public static int se_text_represent=2132018528;
      public static int se_text_speech_before_listening_message=2132018529;
      public static int se_text_speech_done_message=2132018530;
      public static int se_text_speech_listening_message=2132018531;
      public static int se_text_speech_typing_message=2132018532;
      public static int se_text_table_error=2132018533;
      public static int se_text_template_no_template=2132018534;
      public static int se_text_template_search_failed=2132018535;
      public static int se_text_toolbar_tooltip_message_video_mediameta=2132018536;
      public static int se_text_video_no_title=2132018537;
      /**
       * se_title_endview_download_file at 2132018538 is followed by se_translation_btn_auto at
       * 2132018543, so four values are skipped before the translation block.
       */
      public static int se_title_endview_download_file=2132018538;
      /**
       * The se_translation_btn_ entries run consecutively from 2132018543 to 2132018560, one per
       * language suffix plus auto, detected and unknown. Mapping a language code to a button
       * string has to go through these field names one by one, since this class holds no lookup
       * table.
       */
      public static int se_translation_btn_auto=2132018543;
      public static int se_translation_btn_de=2132018544;
      public static int se_translation_btn_detected=2132018545;
      public static int se_translation_btn_en=2132018546;
      public static int se_translation_btn_es=2132018547;
      public static int se_translation_btn_fr=2132018548;
      public static int se_translation_btn_hi=2132018549;
      public static int se_translation_btn_id=2132018550;
      public static int se_translation_btn_it=2132018551;
      public static int se_translation_btn_ja=2132018552;
      public static int se_translation_btn_ko=2132018553;
      public static int se_translation_btn_pt=2132018554;
      public static int se_translation_btn_ru=2132018555;
      public static int se_translation_btn_th=2132018556;
      public static int se_translation_btn_unknown=2132018557;
      public static int se_translation_btn_vi=2132018558;
      public static int se_translation_btn_zh_ch=2132018559;
      public static int se_translation_btn_zh_tw=2132018560;
      /**
       * The translation messages and title continue the run from 2132018561 to 2132018566,
       * followed directly by the two se_video_endview_ strings and se_voiceinput_space up to
       * 2132018569.
       */
      public static int se_translation_message_check_source_lang_code=2132018561;
      public static int se_translation_message_description_limit=2132018562;
      public static int se_translation_message_error_failed=2132018563;
      public static int se_translation_message_text_to_translate=2132018564;
      public static int se_translation_message_translation_description_limit=2132018565;
      public static int se_translation_text_title=2132018566;
      public static int se_video_endview_auto_quality=2132018567;
      public static int se_video_endview_play_count_android=2132018568;
      public static int se_voiceinput_space=2132018569;
      /**
       * sevo_btn_toolbar_audio is the last string, at 2132018575, after another skip from
       * 2132018569. It is distinct from se_btn_toolbar_audio, as noted above.
       */
      public static int sevo_btn_toolbar_audio=2132018575;

      /**
       * The private constructor prevents instances; string is reached only through its static
       * fields.
       */
      private string() {}
    }
    /**
     * Holder for style and theme identifiers. Unlike the other holders, declaration order here
     * does not match numeric order: SEToastText (2132084767) is declared before SE_Dialog_Button
     * (2132084060), which is lower. Code must not assume these values are sorted.
     */
    public static final class style {
      /**
       * The Base_SE_Dialog_ styles run consecutively from 2132082937 to 2132082943, and their
       * names mirror the SE_Dialog_ entries below. The two sets have different values, so picking
       * a Base_ name or a plain name selects a different style.
       */
      public static int Base_SE_Dialog_Button=2132082937;
      public static int Base_SE_Dialog_Button_Container=2132082938;
      public static int Base_SE_Dialog_Common_Content_Container=2132082939;
      public static int Base_SE_Dialog_Common_Message=2132082940;
      public static int Base_SE_Dialog_Common_Title=2132082941;
      public static int Base_SE_Dialog_Container=2132082942;
      public static int Base_SE_Dialog_Content_Divider=2132082943;
      /**
       * Base_Theme_SE is 2132083353 and Theme_SE is 2132085067. They are separate identifiers, and
       * applying one is not the same as applying the other.
       */
      public static int Base_Theme_SE=2132083353;
      public static int SEToastText=2132084767;
      /**
       * The SE_Dialog_ styles run consecutively from 2132084060 to 2132084070. They include
       * separate positive and negative button styles for both the plain and the Common variants,
       * four button-side entries in all.
       */
      public static int SE_Dialog_Button=2132084060;
      public static int SE_Dialog_Button_Container=2132084061;
      public static int SE_Dialog_Button_Negative=2132084062;
      public static int SE_Dialog_Button_Positive=2132084063;
      public static int SE_Dialog_Common_Button_Negative=2132084064;
      public static int SE_Dialog_Common_Button_Positive=2132084065;
      public static int SE_Dialog_Common_Content_Container=2132084066;
      public static int SE_Dialog_Common_Message=2132084067;
      public static int SE_Dialog_Common_Title=2132084068;
      public static int SE_Dialog_Container=2132084069;
      public static int SE_Dialog_Content_Divider=2132084070;
      /**
       * Theme_AppCompat_Translucent sits at 2132084982, between SEToastText and Theme_SE, although
       * it is declared after both. This is another sign that this holder's listing order differs
       * from its numeric order.
       */
      public static int Theme_AppCompat_Translucent=2132084982;
      public static int Theme_SE=2132085067;
      /**
       * Theme_SE_ImageViewer is 2132085076, nine above Theme_SE. No other theme in this holder
       * falls in that range.
       */
      public static int Theme_SE_ImageViewer=2132085076;

      private style() {}
    }
    /**
     * Pairs attribute arrays with index fields. Each int[] lists attr identifiers, and each index
     * field gives the position of one attribute inside its array. A styled-attribute lookup with
     * the array returns values in the same order, so reading index k yields the attribute at
     * element k. Adding, removing or reordering an element requires the same change to both the
     * index fields and attr.
     */
    public static final class styleable {
      /**
       * With no initializer, this field takes Java's default of 0. Element 0 of
       * EvenThumbHorizontalScrollView is 2130969884, the value of attr.scrollbarHeight, so the
       * pairing holds.
       */
      public static int EvenThumbHorizontalScrollView_scrollbarHeight;
      /**
       * Index 1 reads element 2130969885, which matches attr.scrollbarMarginLeft. The next two
       * indexes, 2 and 3, match attr.scrollbarMarginRight (2130969886) and attr.scrollbarMarginTop
       * (2130969887) in the same way.
       */
      public static int EvenThumbHorizontalScrollView_scrollbarMarginLeft=1;
      public static int EvenThumbHorizontalScrollView_scrollbarMarginRight=2;
      public static int EvenThumbHorizontalScrollView_scrollbarMarginTop=3;
      /**
       * Index 4 reads element 2130970158, attr.thumbColor. The attr values skip between index 3
       * and index 4, so an index cannot be worked out from the difference between attr ids.
       */
      public static int EvenThumbHorizontalScrollView_thumbColor=4;
      /**
       * Index 5 is the last valid position, because EvenThumbHorizontalScrollView has six
       * elements. Index 6 or above would fall outside the array.
       */
      public static int EvenThumbHorizontalScrollView_trackColor=5;
      /**
       * Left at Java's default of 0, this is the only valid index into the one-element
       * SELoadingContainerView array. That element, 2130969888, equals attr.seLoadingType.
       */
      public static int SELoadingContainerView_seLoadingType;
      /**
       * Six attr values in ascending order: [0] 2130969884 scrollbarHeight, [1] 2130969885
       * scrollbarMarginLeft, [2] 2130969886 scrollbarMarginRight, [3] 2130969887
       * scrollbarMarginTop, [4] 2130970158 thumbColor, [5] 2130970216 trackColor. The field is a
       * non-final array, so both the reference and its elements can be changed at run time, and
       * every reader sees any such change.
       */
      public static int[] EvenThumbHorizontalScrollView={
      2130969884, 2130969885, 2130969886, 2130969887, 2130970158, 2130970216
      };
      /**
       * Single-element array holding 2130969888, the value of attr.seLoadingType. Like the array
       * above, its reference and contents are not final.
       */
      public static int[] SELoadingContainerView={
      2130969888
      };

      /**
       * The private constructor blocks instances; styleable, like the other holders, exists only
       * for its static fields and arrays.
       */
      private styleable() {}
    }
}
