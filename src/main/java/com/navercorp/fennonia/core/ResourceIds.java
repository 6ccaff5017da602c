/*
 * Maps names to integer resource identifiers for the editor core module, sorted into nested holder
 * classes by resource kind: attributes, colors, dimensions, drawables, view ids, integers,
 * layouts, styles and styleable attribute sets. Each holder has only a private empty constructor
 * and public static fields, so the structure is a set of lookup tables with no behaviour, no
 * shared state beyond the fields and no call order. No field is final, so none is a compile-time
 * constant: reads go through the class at run time, and no field can serve as a switch case label.
 * The styleable holder repeats attr values inside its arrays.
 */
package com.navercorp.fennonia.core;

/**
 * Resource ids used by the editor core module.
 */
public final class ResourceIds {

    /**
     * Attribute ids. Each of the four values is repeated as a literal inside a styleable array
     * further down; for example layoutType's 2130969327 is the only element of
     * styleable.GroupImage. Nothing links the two copies, so changing a value here without the
     * matching array entry leaves them disagreeing. The four values rise in name order, and all
     * lie below every number in the other holders except the two unnamed elements at the start of
     * styleable.SETextView.
     */
    public static final class attr {

        /**
         * Private and empty so no holder object can be made; every member is static. The same
         * pattern repeats in each nested class below.
         */
        private attr() {
        }

        /**
         * Must stay equal to styleable.GroupImage[0], the element that
         * styleable.GroupImage_layoutType selects through its default value of 0.
         */
        public static int layoutType = 2130969327;
        /**
         * Used twice in styleable: it is the single entry of SELineHeightEditText and entry 2 of
         * SETextView. A change here has to be copied into both arrays.
         */
        public static int lineHeight = 2130969412;
        /**
         * Matches SETextView[3], the slot that styleable.SETextView_linkClickable points at.
         */
        public static int linkClickable = 2130969415;
        /**
         * Matches the single element of styleable.SECodeTextView. It is a different number from
         * color.se_code_stripe_odd_line_color (2131100918), so the two cannot stand in for each
         * other despite their similar names.
         */
        public static int oddLineColor = 2130969615;

    }

    /**
     * Color ids, ranging from 2131099805 to 2131101314 in this list. That band lies above every
     * attr value and below every dimen value, and each later holder has its own band in the same
     * rising order, so any number in this file can be traced to its holder by range alone. Entries
     * are listed in name order, and here that is also ascending value order. The values are not
     * contiguous, so no id can be derived by adding an offset to another.
     */
    public static final class color {

        private color() {
        }

        /**
         * Lowest color value. The names without the se_ prefix sort ahead of the se_ block, and
         * because value order follows name order in this holder, they also hold the smallest
         * numbers.
         */
        public static int component_selected = 2131099805;
        public static int file_component_title = 2131099869;
        public static int image_loading = 2131099988;
        public static int material_border_innerline = 2131100465;
        public static int material_content_title = 2131100466;
        public static int material_image_loading_background = 2131100555;
        public static int material_innerline = 2131100556;
        public static int material_news_content = 2131100557;
        public static int material_news_office_name = 2131100558;
        public static int material_shopping_price = 2131100621;
        public static int material_shopping_text_link = 2131100622;
        public static int material_sub_content = 2131100629;
        public static int material_sub_title = 2131100630;
        public static int material_thumbnail_bg = 2131100631;
        public static int se_background_dimmed_dialog = 2131100875;
        public static int se_background_mediameta_item = 2131100876;
        public static int se_background_toast = 2131100877;
        /**
         * The four code-block colors sit at consecutive values 2131100915 to 2131100918. That run
         * is a property of this list rather than a rule the code enforces, so each is read by its
         * own name.
         */
        public static int se_code_black_bg = 2131100915;
        public static int se_code_default_bg = 2131100916;
        public static int se_code_stripe_bg = 2131100917;
        public static int se_code_stripe_odd_line_color = 2131100918;
        public static int se_component_accordion_expand_collapse_button = 2131100933;
        public static int se_component_accordion_separator = 2131100934;
        public static int se_component_accordion_title = 2131100935;
        public static int se_component_accordion_title_hint = 2131100936;
        public static int se_component_audio_name = 2131100937;
        /**
         * Shares its name with drawable.se_component_container_border (2131231965) but holds
         * 2131100938. The holder class, not the name, decides which resource kind is meant, so
         * code that reads it must keep the color qualifier.
         */
        public static int se_component_container_border = 2131100938;
        /**
         * Also duplicated by name in drawable, as 2131231966. Both are plain ints, so using the
         * drawable one where a color is wanted compiles without complaint and only yields an id of
         * the wrong kind.
         */
        public static int se_component_deleted_background = 2131100939;
        /**
         * Its drawable namesake is 2131231967. For the three names shared by color and drawable,
         * the drawable value is 131027 higher each time (for example 2131231967 minus 2131100940),
         * but nothing in the class guarantees that gap, so look each one up by name.
         */
        public static int se_component_deleted_background_for_items_without_shadow = 2131100940;
        public static int se_component_deleted_border = 2131100941;
        public static int se_component_deleted_text = 2131100942;
        public static int se_component_image_caption_background = 2131100945;
        /**
         * Sits three above the caption background (2131100945 versus 2131100948). It is one of
         * several gaps in the values, so no id between two listed ones should be assumed to exist.
         */
        public static int se_component_image_caption_text_hint_color = 2131100948;
        public static int se_component_image_group_caption_background = 2131100949;
        public static int se_component_image_group_slide_thumb = 2131100950;
        public static int se_component_image_group_slide_track = 2131100951;
        public static int se_component_image_strip_caption_background = 2131100952;
        public static int se_component_placesmap_item_address_text = 2131100958;
        public static int se_component_placesmap_item_divider = 2131100959;
        public static int se_component_placesmap_item_layout_bg = 2131100960;
        public static int se_component_placesmap_item_layout_border = 2131100961;
        public static int se_component_placesmap_item_name_text = 2131100962;
        public static int se_component_quotation_line = 2131100963;
        public static int se_component_quotation_source_text = 2131100964;
        public static int se_component_video_caption_background = 2131100965;
        public static int se_component_webtoon_page_indicator_bg = 2131100968;
        public static int se_document_background = 2131100988;
        public static int se_document_border = 2131100989;
        public static int se_document_title_divider = 2131100990;
        /**
         * The four representative-location colors form a two-by-two set: icon or text, each with
         * and without the _with_location suffix, at 2131100991 to 2131100994. They are independent
         * values, so editing one variant leaves the other three unchanged.
         */
        public static int se_document_title_representative_location_icon_color = 2131100991;
        public static int se_document_title_representative_location_icon_color_with_location = 2131100992;
        public static int se_document_title_representative_location_text_color = 2131100993;
        public static int se_document_title_representative_location_text_color_with_location = 2131100994;
        public static int se_edit_text_hint = 2131100998;
        public static int se_edit_text_link = 2131100999;
        /**
         * Only four horizontal-line colors exist (a_b, c, dark_gray, h), whereas dimen holds eight
         * heights lettered a to h. Colors and heights are therefore not paired one-to-one by
         * letter.
         */
        public static int se_horizontal_line_a_b = 2131101074;
        public static int se_horizontal_line_c = 2131101075;
        public static int se_horizontal_line_dark_gray = 2131101076;
        public static int se_horizontal_line_h = 2131101077;
        public static int se_image_tag_detail_layer_background_color = 2131101082;
        public static int se_image_tag_detail_layer_shadow_color = 2131101083;
        public static int se_material_foreground_outline = 2131101172;
        public static int se_mediameta_tags = 2131101173;
        public static int se_oglink_image_desc = 2131101177;
        public static int se_oglink_image_domain = 2131101178;
        public static int se_oglink_image_title = 2131101179;
        public static int se_places_map_divider_dark_gray = 2131101181;
        public static int se_places_map_divider_gray = 2131101182;
        public static int se_places_map_search_autocomplete_text_highlight = 2131101183;
        /**
         * Day and month each have a plain and an _expired entry, at 2131101216 to 2131101219. The
         * four are independent values, so changing a plain one does not change its expired
         * partner.
         */
        public static int se_schedule_cal_day = 2131101216;
        public static int se_schedule_cal_day_expired = 2131101217;
        public static int se_schedule_cal_month = 2131101218;
        public static int se_schedule_cal_month_expired = 2131101219;
        public static int se_schedule_divider = 2131101220;
        public static int se_schedule_duration = 2131101221;
        public static int se_schedule_notification = 2131101222;
        public static int se_schedule_place_address = 2131101223;
        public static int se_schedule_place_content = 2131101224;
        public static int se_schedule_place_link = 2131101225;
        public static int se_schedule_place_name = 2131101226;
        public static int se_schedule_title = 2131101227;
        public static int se_table_error_text = 2131101271;
        /**
         * Table styling is spread over three holders: this grid color,
         * dimen.se_table_cell_border_width with the two cell paddings, and
         * integer.se_table_visible_column_count.
         */
        public static int se_table_grid_color = 2131101272;
        public static int se_text_list_marker = 2131101285;
        /**
         * The five video_component_meta_ colors run consecutively from 2131101299 to 2131101303 in
         * name order.
         */
        public static int se_video_component_meta_container = 2131101299;
        public static int se_video_component_meta_divider = 2131101300;
        public static int se_video_component_meta_text_description = 2131101301;
        public static int se_video_component_meta_text_folded = 2131101302;
        public static int se_video_component_meta_text_title = 2131101303;
        /**
         * Holds 2131101304, while se_video_screen two lines below holds 2131101306. The names
         * differ only by the word component, so they are easy to mix up, yet they are distinct
         * ids.
         */
        public static int se_video_component_screen = 2131101304;
        public static int se_video_screen = 2131101306;
        /**
         * The two webtoon text colors are the highest color values, 2131101313 and 2131101314,
         * because their names sort last.
         */
        public static int se_webtoon_general_text = 2131101313;
        public static int se_webtoon_general_translucent_text = 2131101314;
    }

    /**
     * Dimension ids, 2131165390 to 2131166235. As in the color, drawable, id and layout holders,
     * name order here also gives ascending values, so an entry whose value breaks the rising order
     * stands out at once.
     */
    public static final class dimen {

        private dimen() {
        }

        /**
         * Lowest dimen value and the only entry before the material_ block, which begins 421
         * higher at 2131165811.
         */
        public static int layout_side_padding = 2131165390;
        public static int material_list_base_height = 2131165811;
        public static int material_list_item_bottom_offset = 2131165812;
        public static int material_list_item_description = 2131165813;
        public static int material_list_item_height = 2131165814;
        public static int material_list_item_offset = 2131165815;
        public static int material_list_item_subheading = 2131165816;
        public static int material_list_item_subheading_height = 2131165817;
        public static int material_list_item_title = 2131165818;
        public static int material_list_photo_item_bottom_offset = 2131165819;
        public static int material_list_photo_item_offset = 2131165820;
        /**
         * The three material_news_ dimensions continue the material_ run at 2131165821 to
         * 2131165823. The top margin has a _default and a _simple form, each with its own id.
         */
        public static int material_news_big_item_height = 2131165821;
        public static int material_news_margin_top_default = 2131165822;
        public static int material_news_margin_top_simple = 2131165823;
        /**
         * Starts the se_ block at 2131166088, well above the material_ run. The se_ prefixed
         * entries make up 67 of the holder's 81 dimensions.
         */
        public static int se_code_content_padding = 2131166088;
        /**
         * The places-map static-map height has a multiple (2131166090) and a single (2131166093)
         * form, in line with the Multiple and Single PlacesMap style families. They are
         * independent values.
         */
        public static int se_component_places_map_multiple_static_map_height = 2131166090;
        public static int se_component_places_map_single_static_map_height = 2131166093;
        /**
         * The side space and its _with_shadow sibling are separate ids (2131166094 and
         * 2131166095), just as drawable keeps shadowed and padding-free backgrounds as separate
         * entries.
         */
        public static int se_component_side_space = 2131166094;
        public static int se_component_side_space_with_shadow = 2131166095;
        public static int se_component_sticker_height = 2131166096;
        /**
         * Video meta margins come in named variants. The tags top margin has _default, _has_title
         * and _no_description forms, and the title top margin has _default and _no_description.
         * Each variant is its own id rather than an offset from another.
         */
        public static int se_component_video_meta_tags_top_margin_default = 2131166097;
        public static int se_component_video_meta_tags_top_margin_has_title = 2131166098;
        public static int se_component_video_meta_tags_top_margin_no_description = 2131166099;
        public static int se_component_video_meta_title_top_margin_default = 2131166100;
        public static int se_component_video_meta_title_top_margin_no_description = 2131166101;
        /**
         * Document styling is split across holders: this border width, color.se_document_border
         * and drawable.se_document_background_and_border are three separate ids that are edited
         * independently.
         */
        public static int se_document_border_width = 2131166104;
        public static int se_document_width_max_width = 2131166109;
        public static int se_focus_border_line_width = 2131166110;
        /**
         * Line heights a to h run at consecutive values 2131166121 to 2131166128, so letter order
         * and value order agree for heights.
         */
        public static int se_horizontal_line_height_a = 2131166121;
        public static int se_horizontal_line_height_b = 2131166122;
        public static int se_horizontal_line_height_c = 2131166123;
        public static int se_horizontal_line_height_d = 2131166124;
        public static int se_horizontal_line_height_e = 2131166125;
        public static int se_horizontal_line_height_f = 2131166126;
        public static int se_horizontal_line_height_g = 2131166127;
        public static int se_horizontal_line_height_h = 2131166128;
        /**
         * The line layout height has a plain form and a _60 form (2131166129 and 2131166130); the
         * suffix is part of the name only and changes nothing numerically.
         */
        public static int se_horizontal_line_layout_height = 2131166129;
        public static int se_horizontal_line_layout_height_60 = 2131166130;
        /**
         * The width entries are a, c, d, e, f, g and h at consecutive values 2131166131 to
         * 2131166137. As a result width_c is only one above width_a, and counting letters from
         * width_a lands on the wrong id.
         */
        public static int se_horizontal_line_width_a = 2131166131;
        public static int se_horizontal_line_width_c = 2131166132;
        public static int se_horizontal_line_width_d = 2131166133;
        public static int se_horizontal_line_width_e = 2131166134;
        public static int se_horizontal_line_width_f = 2131166135;
        public static int se_horizontal_line_width_g = 2131166136;
        public static int se_horizontal_line_width_h = 2131166137;
        public static int se_image_caption_between_margin = 2131166138;
        public static int se_image_caption_fontsize = 2131166139;
        /**
         * Shares the image-component prefix with the caption dimensions above it, but as a
         * separate id it can be changed without touching them.
         */
        public static int se_image_component_min_size = 2131166140;
        public static int se_image_tag_content_default_max_width = 2131166141;
        public static int se_image_tag_content_no_icon_max_width = 2131166142;
        /**
         * The seven detail-layer dimensions, from arrow height through shadow offset, run
         * consecutively from 2131166143 to 2131166149. They go with the two detail-layer colors in
         * color and layout.se_image_tag_detail_layer_content, all under separate ids.
         */
        public static int se_image_tag_detail_layer_arrow_height = 2131166143;
        public static int se_image_tag_detail_layer_arrow_min_offset = 2131166144;
        public static int se_image_tag_detail_layer_arrow_round = 2131166145;
        public static int se_image_tag_detail_layer_arrow_width = 2131166146;
        public static int se_image_tag_detail_layer_round = 2131166147;
        public static int se_image_tag_detail_layer_shadow_blur = 2131166148;
        public static int se_image_tag_detail_layer_shadow_offset = 2131166149;
        /**
         * The horizontal and vertical pin barriers are two ids, 2131166152 and 2131166153, so each
         * axis can be tuned alone.
         */
        public static int se_image_tag_pin_horizontal_barrier = 2131166152;
        public static int se_image_tag_pin_vertical_barrier = 2131166153;
        public static int se_placesmap_default_side_margin = 2131166187;
        /**
         * The bubble, corner and postit widths line up by name with the Quote_Bubble, Quote_Corner
         * and Quote_PostIt style families. The style and the width are still separate ids.
         */
        public static int se_quote_bubble_width = 2131166188;
        public static int se_quote_corner_width = 2131166189;
        public static int se_quote_postit_width = 2131166190;
        public static int se_quote_source_text_size = 2131166191;
        public static int se_schedule_expand_info_icon_margin = 2131166192;
        /**
         * Cell border width and horizontal and vertical padding are three ids at 2131166211 to
         * 2131166213. Keeping horizontal and vertical apart lets either change alone.
         */
        public static int se_table_cell_border_width = 2131166211;
        public static int se_table_cell_padding_horizontal = 2131166212;
        public static int se_table_cell_padding_vertical = 2131166213;
        /**
         * Bullet and decimal list markers each have their own lead width and marker width
         * (2131166219 and 2131166220 versus 2131166225 and 2131166227), so the two marker kinds
         * are sized independently. color.se_text_list_marker is the only list-marker color.
         */
        public static int se_text_list_bullet_lead_width = 2131166219;
        public static int se_text_list_bullet_marker_width = 2131166220;
        public static int se_text_list_bullet_solid_circle_radius = 2131166221;
        public static int se_text_list_bullet_solid_rect_half_size = 2131166222;
        public static int se_text_list_bullet_stroke_circle_radius = 2131166223;
        public static int se_text_list_bullet_stroke_circle_width = 2131166224;
        public static int se_text_list_decimal_lead_width = 2131166225;
        public static int se_text_list_decimal_marker_text = 2131166226;
        public static int se_text_list_decimal_marker_width = 2131166227;
        /**
         * The four video text sizes sit at 2131166232 to 2131166235 and end the holder. They are
         * separate from the matching video_component_meta_ colors.
         */
        public static int se_video_folded_textsize = 2131166232;
        public static int se_video_guide_textsize = 2131166233;
        public static int se_video_information_textsize = 2131166234;
        public static int se_video_title_textsize = 2131166235;
    }

    /**
     * Drawable ids, 2131231295 to 2131232419, with name order again matching value order. Related
     * visual states such as normal/pressed, active/dimd or expand/collapse appear as separate
     * side-by-side entries rather than as one id.
     */
    public static final class drawable {

        private drawable() {
        }

        /**
         * Lowest drawable value, 637 below the first se_ entry at 2131231932.
         */
        public static int material_foreground = 2131231295;
        public static int se_360_marker = 2131231932;
        /**
         * Collapse and expand are two adjacent ids (2131231933 and 2131231934), whereas color
         * keeps a single se_component_accordion_expand_collapse_button entry covering both words.
         */
        public static int se_accordion_collapse_button = 2131231933;
        public static int se_accordion_expand_button = 2131231934;
        public static int se_ai_toggle_tooltip_close = 2131231940;
        /**
         * The owner and owner_not pairing recurs across holders: these bubble backgrounds, the two
         * bubble anchors further down, the two message item layouts and the
         * Chat_Message_Item_Owner and _Owner_Not styles. A change to one side of a pair usually
         * has a counterpart on the other.
         */
        public static int se_background_chat_component_chat_bubble_owner = 2131231941;
        public static int se_background_chat_component_chat_bubble_owner_not = 2131231942;
        public static int se_btn_close_pop_small = 2131231949;
        public static int se_btn_document_title_bg = 2131231950;
        public static int se_btn_img_link = 2131231951;
        public static int se_btn_not_representative = 2131231953;
        public static int se_btn_play_og = 2131231954;
        public static int se_btn_rep_location_delete = 2131231955;
        public static int se_btn_representative_selected = 2131231956;
        public static int se_btn_text_all_delete = 2131231957;
        public static int se_btn_video_play = 2131231958;
        /**
         * Three shadow backgrounds, plain, _light and _no_side_paddings, sit at consecutive values
         * 2131231960 to 2131231962.
         */
        public static int se_common_background_shadow = 2131231960;
        public static int se_common_background_shadow_light = 2131231961;
        public static int se_common_background_shadow_no_side_paddings = 2131231962;
        /**
         * The container background also has a _with_no_side_paddings form. As with the shadow, the
         * padding-free variant is a separate id rather than a parameter.
         */
        public static int se_component_container_background = 2131231963;
        public static int se_component_container_background_with_no_side_paddings = 2131231964;
        public static int se_component_container_border = 2131231965;
        public static int se_component_deleted_background = 2131231966;
        public static int se_component_deleted_background_for_items_without_shadow = 2131231967;
        public static int se_component_icon_file = 2131231969;
        /**
         * The lettered line drawables cover only d to g (2131231970 to 2131231973), while the
         * style holder has HorizontalLine types A to H. Letters therefore do not map one-to-one
         * between the two holders.
         */
        public static int se_component_line_d = 2131231970;
        public static int se_component_line_e = 2131231971;
        public static int se_component_line_f = 2131231972;
        public static int se_component_line_g = 2131231973;
        /**
         * There is a general null-on-focus background and a placesmap one (2131231974 and
         * 2131231977); the values are three apart, not adjacent.
         */
        public static int se_component_null_on_focus_bg = 2131231974;
        public static int se_component_placesmap_null_on_focus_bg = 2131231977;
        /**
         * Quotation drawables come as a top and bottom pair for a and for f, with a single entry
         * for d, at 2131231978 to 2131231982.
         */
        public static int se_component_quotation_a_bottom = 2131231978;
        public static int se_component_quotation_a_top = 2131231979;
        public static int se_component_quotation_d = 2131231980;
        public static int se_component_quotation_f_bottom = 2131231981;
        public static int se_component_quotation_f_top = 2131231982;
        /**
         * Paired by name with color.se_component_webtoon_page_indicator_bg, but it is a drawable
         * id and the two are not interchangeable.
         */
        public static int se_component_webtoon_page_indicator_background = 2131231983;
        public static int se_document_background_and_border = 2131232001;
        public static int se_icon_arrow_bold_line_down = 2131232089;
        public static int se_icon_audio_check_large_normal = 2131232090;
        public static int se_icon_audio_normal = 2131232091;
        public static int se_icon_chat_component_chat_bubble_anchor_owner = 2131232094;
        public static int se_icon_chat_component_chat_bubble_anchor_owner_not = 2131232095;
        public static int se_icon_check_large_normal = 2131232108;
        public static int se_icon_check_small_normal = 2131232109;
        /**
         * The document-location icon has active and dimd states (2131232112 and 2131232113), and
         * the map-location icon has normal and pressed states (2131232115 and 2131232116), each as
         * its own id.
         */
        public static int se_icon_document_location_active = 2131232112;
        public static int se_icon_document_location_dimd = 2131232113;
        public static int se_icon_map_location_normal = 2131232115;
        public static int se_icon_map_location_pressed = 2131232116;
        public static int se_icon_material_delete = 2131232117;
        public static int se_icon_place_add = 2131232118;
        /**
         * Markers a to e occupy consecutive values 2131232119 to 2131232123, with _single right
         * after at 2131232124. The run is contiguous in this list, but each marker should still be
         * read by name.
         */
        public static int se_icon_placesmap_marker_a = 2131232119;
        public static int se_icon_placesmap_marker_b = 2131232120;
        public static int se_icon_placesmap_marker_c = 2131232121;
        public static int se_icon_placesmap_marker_d = 2131232122;
        public static int se_icon_placesmap_marker_e = 2131232123;
        public static int se_icon_placesmap_marker_single = 2131232124;
        /**
         * Five search icons end with se_icon_search_selector at 2131232132, an entry of its own
         * beside the highlight and normal ones.
         */
        public static int se_icon_search_highlight = 2131232128;
        public static int se_icon_search_normal = 2131232129;
        public static int se_icon_search_npay = 2131232130;
        public static int se_icon_search_npayplus = 2131232131;
        public static int se_icon_search_selector = 2131232132;
        /**
         * Tag icons default, mark and shopping sit at 2131232133, 2131232137 and 2131232138. The
         * tag_content_icon_ pair further down repeats default and shopping under other ids, so the
         * two sets are not interchangeable.
         */
        public static int se_icon_tag_default = 2131232133;
        public static int se_icon_tag_mark = 2131232137;
        public static int se_icon_tag_shopping = 2131232138;
        public static int se_icon_warning_filled = 2131232139;
        public static int se_icon_warning_outline = 2131232140;
        public static int se_image_gif_icon = 2131232141;
        public static int se_image_node = 2131232142;
        public static int se_img_npay = 2131232144;
        public static int se_material_travel_hotel_star = 2131232183;
        public static int se_oglink_clip_play = 2131232190;
        public static int se_oglink_image_border_preview = 2131232192;
        public static int se_quotation_bubble_bg = 2131232218;
        public static int se_quotation_postit_bg = 2131232219;
        public static int se_schedule_icon_explanation = 2131232222;
        public static int se_schedule_icon_link = 2131232223;
        public static int se_schedule_icon_map = 2131232224;
        public static int se_selected_component_border_line = 2131232228;
        public static int se_tag_content_icon_default = 2131232247;
        public static int se_tag_content_icon_shopping = 2131232248;
        /**
         * Undefined-text background and node, together with se_undefined_image, are three distinct
         * ids, so the text and image cases are set apart.
         */
        public static int se_text_undefined_background = 2131232252;
        public static int se_text_undefined_node = 2131232253;
        public static int se_transparent_black_1dp_border_line = 2131232343;
        public static int se_transparent_border_line = 2131232344;
        public static int se_undefined_image = 2131232346;
        public static int se_video_component_meta_info_arrow_down = 2131232347;
        public static int se_video_component_meta_info_arrow_up = 2131232348;
        /**
         * The three tag_point entries are consecutive (2131232417 to 2131232419) and hold the
         * highest drawable values, since their names sort after the se_ block.
         */
        public static int tag_point = 2131232417;
        public static int tag_point_normal = 2131232418;
        public static int tag_point_select = 2131232419;
    }

    /**
     * View ids, 2131361898 to 2131363623. Names here are short and generic (content, image, name,
     * values), so reading them through the id qualifier keeps them apart from similar names
     * elsewhere, such as drawable.se_image_node or layout.se_component_webtoon_image.
     */
    public static final class id {

        private id() {
        }

        /**
         * ai_toggle and ai_toggle_text are adjacent ids (2131361898 and 2131361899), separate from
         * the drawable se_ai_toggle_tooltip_close.
         */
        public static int ai_toggle = 2131361898;
        public static int ai_toggle_text = 2131361899;
        public static int anchor = 2131361910;
        public static int button_container = 2131362025;
        public static int content = 2131362144;
        public static int delete_btn = 2131362200;
        public static int description_text = 2131362211;
        public static int divider = 2131362230;
        public static int document_view = 2131362238;
        /**
         * group_image, image, image_layout and images are four distinct ids; the singular and
         * plural forms are not aliases.
         */
        public static int group_image = 2131362437;
        public static int headings = 2131362451;
        public static int icon_image = 2131362475;
        public static int image = 2131362486;
        public static int image_layout = 2131362502;
        public static int images = 2131362516;
        /**
         * The five material_ view ids are not consecutive (2131362674 to 2131362689), so none can
         * be computed from material_content_image.
         */
        public static int material_content_image = 2131362674;
        public static int material_layout = 2131362678;
        public static int material_subscription = 2131362681;
        public static int material_subtitle = 2131362682;
        public static int material_title = 2131362689;
        public static int name = 2131362805;
        public static int placeholder_container = 2131362994;
        public static int represent_mark = 2131363085;
        public static int text_layout = 2131363377;
        public static int title_text = 2131363422;
        /**
         * Shares the words image_loading with color.image_loading but is a view id of a different
         * holder and value.
         */
        public static int txt_image_loading = 2131363493;
        public static int values = 2131363554;
        public static int wrapper = 2131363623;
    }

    /**
     * Only two integer ids exist, 2131427371 and 2131427405. Both are resource references, not the
     * integer values themselves.
     */
    public static final class integer {

        private integer() {
        }

        /**
         * Holds the id of the title line count, not the count itself. Using 2131427371 directly as
         * a number of lines would be wrong.
         */
        public static int material_item_title_lines = 2131427371;
        /**
         * Likewise, this is the id under which the visible column count is stored, not the count.
         */
        public static int se_table_visible_column_count = 2131427405;

    }

    /**
     * Layout ids, 2131558557 to 2131558783. The eleven entries rise in name order.
     */
    public static final class layout {

        private layout() {
        }

        public static int material_item_base = 2131558557;
        public static int material_item_thumbnail = 2131558558;
        /**
         * The music, news, shopping and travel base layouts each have their own id (2131558559 to
         * 2131558572), while material_item_base and material_item_thumbnail serve as the general
         * pair above them.
         */
        public static int material_music_base = 2131558559;
        public static int material_news_base = 2131558560;
        public static int material_shopping_base = 2131558564;
        public static int material_travel_base = 2131558572;
        /**
         * The owner and owner_not message item layouts are adjacent (2131558716 and 2131558717)
         * and match the chat styles and drawables of the same pairing.
         */
        public static int se_chat_component_message_item_owner = 2131558716;
        public static int se_chat_component_message_item_owner_not = 2131558717;
        public static int se_component_hidden = 2131558737;
        /**
         * Differs from style.SE_Webtoon_Image (2132084752) despite the shared words. One is a
         * layout id and the other a style id.
         */
        public static int se_component_webtoon_image = 2131558783;
        public static int se_image_tag_detail_layer_content = 2131558845;
    }

    /**
     * Style ids, 2132082745 to 2132084752. Names fall into a Base_ family and an unprefixed SE_
     * family. Every Base_ value (at most 2132083169) lies below every SE_ value (at least
     * 2132083702), so the two families never share a number. Unlike the other holders, the listing
     * is in plain character order, where an uppercase letter sorts before an underscore, so value
     * order breaks at a few points noted below.
     */
    public static final class style {

        private style() {
        }

        /**
         * First Base_ value. Its SE_ namesake, SE_Component_Accordion_Title, is 2132083702, so the
         * Base_ and SE_ forms of one name are never the same id.
         */
        public static int Base_SE_Component_Accordion_Title = 2132082745;
        public static int Base_SE_Component_Audio_Check = 2132082746;
        public static int Base_SE_Component_Audio_Container = 2132082747;
        public static int Base_SE_Component_Audio_Content = 2132082748;
        public static int Base_SE_Component_Audio_Icon = 2132082749;
        public static int Base_SE_Component_Audio_Name = 2132082750;
        public static int Base_SE_Component_Chat_Container = 2132082751;
        public static int Base_SE_Component_Chat_Message_Item_Owner_Anchor = 2132082752;
        public static int Base_SE_Component_Chat_Message_Item_Owner_Content = 2132082753;
        public static int Base_SE_Component_Chat_Message_Item_Owner_Name = 2132082754;
        public static int Base_SE_Component_Chat_Message_Item_Owner_Not_Anchor = 2132082755;
        public static int Base_SE_Component_Chat_Message_Item_Owner_Not_Content = 2132082756;
        public static int Base_SE_Component_Chat_Message_Item_Owner_Not_Name = 2132082757;
        public static int Base_SE_Component_Chat_Messages = 2132082758;
        public static int Base_SE_Component_Code_Container = 2132082759;
        public static int Base_SE_Component_File_Container = 2132082760;
        public static int Base_SE_Component_File_Content = 2132082761;
        public static int Base_SE_Component_File_Icon = 2132082762;
        public static int Base_SE_Component_File_Name = 2132082763;
        public static int Base_SE_Component_File_Status = 2132082764;
        public static int Base_SE_Component_Formula_Container = 2132082765;
        public static int Base_SE_Component_Formula_Value = 2132082766;
        public static int Base_SE_Component_GroupImage_CellItem_Container = 2132082767;
        public static int Base_SE_Component_GroupImage_CellItem_Meta_Gif = 2132082768;
        public static int Base_SE_Component_GroupImage_Slide_ScrollView = 2132082769;
        /**
         * The Base line container is followed by views for types A to H at consecutive values
         * 2132082771 to 2132082778.
         */
        public static int Base_SE_Component_HorizontalLine_Container = 2132082770;
        public static int Base_SE_Component_HorizontalLine_TypeA_View = 2132082771;
        public static int Base_SE_Component_HorizontalLine_TypeB_View = 2132082772;
        public static int Base_SE_Component_HorizontalLine_TypeC_View = 2132082773;
        public static int Base_SE_Component_HorizontalLine_TypeD_View = 2132082774;
        public static int Base_SE_Component_HorizontalLine_TypeE_View = 2132082775;
        public static int Base_SE_Component_HorizontalLine_TypeF_View = 2132082776;
        public static int Base_SE_Component_HorizontalLine_TypeG_View = 2132082777;
        public static int Base_SE_Component_HorizontalLine_TypeH_View = 2132082778;
        /**
         * Listed after HorizontalLine_TypeH_View (2132082778) but holding 2132082785, while
         * Base_SE_Component_Image_Caption further down holds 2132082779. The list puts ImageStrip
         * before Image_ because S sorts before an underscore, whereas the values follow the
         * opposite order.
         */
        public static int Base_SE_Component_ImageStrip_Caption = 2132082785;
        public static int Base_SE_Component_ImageStrip_Container = 2132082786;
        public static int Base_SE_Component_ImageStrip_Content_SecondItem = 2132082787;
        public static int Base_SE_Component_ImageStrip_Content_ThirdItem = 2132082788;
        public static int Base_SE_Component_ImageStrip_Content_Wrapper = 2132082789;
        public static int Base_SE_Component_ImageStrip_Item_ImageView = 2132082790;
        public static int Base_SE_Component_ImageStrip_Item_Meta_Gif = 2132082791;
        public static int Base_SE_Component_ImageStrip_Item_Meta_Link = 2132082792;
        /**
         * Holds 2132082779, lower than each ImageStrip value listed above it (2132082785 to
         * 2132082792). This is one of the places where position in the list says nothing about
         * relative value.
         */
        public static int Base_SE_Component_Image_Caption = 2132082779;
        public static int Base_SE_Component_Image_Container = 2132082780;
        public static int Base_SE_Component_Image_Meta_360 = 2132082781;
        public static int Base_SE_Component_Image_Meta_Gif = 2132082782;
        public static int Base_SE_Component_Image_Meta_Link = 2132082783;
        public static int Base_SE_Component_Image_Meta_Tag = 2132082784;
        public static int Base_SE_Component_Material_Base_Container = 2132082793;
        public static int Base_SE_Component_Material_Container = 2132082794;
        public static int Base_SE_Component_Material_Delete_Container = 2132082795;
        public static int Base_SE_Component_Material_Delete_Icon = 2132082796;
        public static int Base_SE_Component_Material_Divider = 2132082797;
        public static int Base_SE_Component_Material_ForeGround = 2132082798;
        public static int Base_SE_Component_Material_Meta_Container = 2132082799;
        public static int Base_SE_Component_Material_Meta_Keys_Container = 2132082800;
        public static int Base_SE_Component_Material_Meta_Title = 2132082801;
        public static int Base_SE_Component_Material_Meta_Values_Container = 2132082802;
        public static int Base_SE_Component_Material_News_Default_Meta_Container = 2132082803;
        public static int Base_SE_Component_Material_News_Default_Thumbnail_Container = 2132082804;
        public static int Base_SE_Component_Material_News_Description = 2132082805;
        public static int Base_SE_Component_Material_News_LargeImage_Meta_Container = 2132082806;
        public static int Base_SE_Component_Material_News_LargeImage_Thumbnail_Container = 2132082807;
        public static int Base_SE_Component_Material_News_Outlet = 2132082808;
        public static int Base_SE_Component_Material_Prepare = 2132082809;
        public static int Base_SE_Component_Material_Shopping_Price = 2132082810;
        public static int Base_SE_Component_Material_Shopping_Producer = 2132082811;
        public static int Base_SE_Component_Material_Thumbnail = 2132082812;
        public static int Base_SE_Component_Material_Thumbnail_Container = 2132082813;
        public static int Base_SE_Component_Material_Travel_Meta_Keys_Container = 2132082814;
        public static int Base_SE_Component_Material_Travel_Meta_Subtitle = 2132082815;
        public static int Base_SE_Component_Material_Travel_Meta_Values_Container = 2132082816;
        public static int Base_SE_Component_Oembed_ErrorText = 2132082817;
        public static int Base_SE_Component_Oglink_Clip_Content = 2132082818;
        public static int Base_SE_Component_Oglink_Clip_Meta_Container = 2132082819;
        public static int Base_SE_Component_Oglink_Clip_Meta_Description = 2132082820;
        public static int Base_SE_Component_Oglink_Clip_Thumbnail_Icon_Play = 2132082821;
        public static int Base_SE_Component_Oglink_Image_Content = 2132082822;
        public static int Base_SE_Component_Oglink_Image_Meta_Container = 2132082823;
        public static int Base_SE_Component_Oglink_LargeImage_Meta_Container = 2132082824;
        /**
         * The ShoppingText entries (2132082828 to 2132082830) are listed before the Shopping_
         * entries yet are higher than them. This is the same ordering effect as with ImageStrip
         * and Image_.
         */
        public static int Base_SE_Component_Oglink_ShoppingText_Content = 2132082828;
        public static int Base_SE_Component_Oglink_ShoppingText_Meta_Container = 2132082829;
        public static int Base_SE_Component_Oglink_ShoppingText_Meta_NPlay = 2132082830;
        /**
         * Holds 2132082825, three below Base_SE_Component_Oglink_ShoppingText_Content above,
         * although it appears later in the list.
         */
        public static int Base_SE_Component_Oglink_Shopping_Content = 2132082825;
        public static int Base_SE_Component_Oglink_Shopping_Meta_Container = 2132082826;
        public static int Base_SE_Component_Oglink_Shopping_Meta_NPlay = 2132082827;
        public static int Base_SE_Component_Oglink_Text_Content = 2132082831;
        public static int Base_SE_Component_Oglink_Text_Meta_Container = 2132082832;
        public static int Base_SE_Component_Oglink_VerticalImage_Content = 2132082833;
        public static int Base_SE_Component_Oglink_VerticalImage_Meta_Container = 2132082834;
        public static int Base_SE_Component_Oglink_VerticalImage_Meta_Description = 2132082835;
        public static int Base_SE_Component_PlacesMap_Description_Address = 2132082836;
        public static int Base_SE_Component_PlacesMap_Description_Container = 2132082837;
        public static int Base_SE_Component_PlacesMap_Description_Marker = 2132082838;
        public static int Base_SE_Component_PlacesMap_Description_Name = 2132082839;
        public static int Base_SE_Component_PlacesMap_Multiple_Default_Container = 2132082840;
        public static int Base_SE_Component_PlacesMap_Multiple_Default_Content = 2132082841;
        public static int Base_SE_Component_PlacesMap_Multiple_Default_Divider_Bottom = 2132082842;
        public static int Base_SE_Component_PlacesMap_Multiple_Default_ErrorText = 2132082843;
        public static int Base_SE_Component_PlacesMap_Multiple_Default_ImageView = 2132082844;
        public static int Base_SE_Component_PlacesMap_Multiple_Text_Container = 2132082845;
        public static int Base_SE_Component_PlacesMap_Multiple_Text_Description_Container = 2132082846;
        public static int Base_SE_Component_PlacesMap_Single_Default_Container = 2132082847;
        public static int Base_SE_Component_PlacesMap_Single_Default_Content = 2132082848;
        public static int Base_SE_Component_PlacesMap_Single_Default_Description_Address = 2132082849;
        public static int Base_SE_Component_PlacesMap_Single_Default_Description_Container = 2132082850;
        public static int Base_SE_Component_PlacesMap_Single_Default_Description_Name = 2132082851;
        public static int Base_SE_Component_PlacesMap_Single_Default_Divider_Bottom = 2132082852;
        public static int Base_SE_Component_PlacesMap_Single_Default_ErrorText = 2132082853;
        public static int Base_SE_Component_PlacesMap_Single_Default_ImageView = 2132082854;
        public static int Base_SE_Component_PlacesMap_Single_Text_Container = 2132082855;
        public static int Base_SE_Component_PlacesMap_Single_Text_Description_Address = 2132082856;
        public static int Base_SE_Component_PlacesMap_Single_Text_Description_Container = 2132082857;
        public static int Base_SE_Component_PlacesMap_Single_Text_Description_Marker = 2132082858;
        public static int Base_SE_Component_PlacesMap_Single_Text_Description_Name = 2132082859;
        public static int Base_SE_Component_PlacesMap_TextDescription_Container = 2132082860;
        public static int Base_SE_Component_Quote_Bubble_Container = 2132082861;
        public static int Base_SE_Component_Quote_Bubble_Content = 2132082862;
        public static int Base_SE_Component_Quote_Bubble_Source = 2132082863;
        public static int Base_SE_Component_Quote_Bubble_Value = 2132082864;
        public static int Base_SE_Component_Quote_Corner_Container = 2132082865;
        public static int Base_SE_Component_Quote_Corner_Content = 2132082866;
        public static int Base_SE_Component_Quote_Corner_Icon_Bottom = 2132082867;
        public static int Base_SE_Component_Quote_Corner_Icon_Top = 2132082868;
        public static int Base_SE_Component_Quote_Corner_Source = 2132082869;
        public static int Base_SE_Component_Quote_Corner_Value = 2132082870;
        public static int Base_SE_Component_Quote_Default_Container = 2132082871;
        public static int Base_SE_Component_Quote_Default_Icon_Bottom = 2132082872;
        public static int Base_SE_Component_Quote_Default_Icon_Top = 2132082873;
        public static int Base_SE_Component_Quote_Default_Source = 2132082874;
        public static int Base_SE_Component_Quote_Default_Value = 2132082875;
        public static int Base_SE_Component_Quote_Line_Container = 2132082876;
        public static int Base_SE_Component_Quote_Line_Source = 2132082877;
        public static int Base_SE_Component_Quote_Line_Value = 2132082878;
        public static int Base_SE_Component_Quote_Line_View = 2132082879;
        public static int Base_SE_Component_Quote_PostIt_Container = 2132082880;
        public static int Base_SE_Component_Quote_PostIt_Content = 2132082881;
        public static int Base_SE_Component_Quote_PostIt_Source = 2132082882;
        public static int Base_SE_Component_Quote_PostIt_Value = 2132082883;
        public static int Base_SE_Component_Quote_Underline_Container = 2132082884;
        public static int Base_SE_Component_Quote_Underline_Icon_Bottom = 2132082885;
        public static int Base_SE_Component_Quote_Underline_Icon_Top = 2132082886;
        public static int Base_SE_Component_Quote_Underline_Source = 2132082887;
        public static int Base_SE_Component_Quote_Underline_Value = 2132082888;
        /**
         * The sixteen Base scheduler styles run consecutively from 2132082889 to 2132082904.
         */
        public static int Base_SE_Component_Scheduler_Calendar = 2132082889;
        public static int Base_SE_Component_Scheduler_Calendar_Day = 2132082890;
        public static int Base_SE_Component_Scheduler_Calendar_Month = 2132082891;
        public static int Base_SE_Component_Scheduler_Default_Layout = 2132082892;
        public static int Base_SE_Component_Scheduler_Divider = 2132082893;
        public static int Base_SE_Component_Scheduler_Duration = 2132082894;
        public static int Base_SE_Component_Scheduler_Expand_Layout = 2132082895;
        public static int Base_SE_Component_Scheduler_Expand_MapImage = 2132082896;
        public static int Base_SE_Component_Scheduler_Expand_Place_Address = 2132082897;
        public static int Base_SE_Component_Scheduler_Expand_Place_Layout = 2132082898;
        public static int Base_SE_Component_Scheduler_Expand_Place_Name = 2132082899;
        public static int Base_SE_Component_Scheduler_Expand_Text_Content = 2132082900;
        public static int Base_SE_Component_Scheduler_Expand_UrlLink = 2132082901;
        public static int Base_SE_Component_Scheduler_Layout = 2132082902;
        public static int Base_SE_Component_Scheduler_Notification = 2132082903;
        public static int Base_SE_Component_Scheduler_Title = 2132082904;
        public static int Base_SE_Component_Sticker_Container = 2132082905;
        public static int Base_SE_Component_SubTitle = 2132082906;
        public static int Base_SE_Component_Table_Error_Container = 2132082907;
        public static int Base_SE_Component_Table_Error_Shadow = 2132082908;
        public static int Base_SE_Component_Table_Error_Text = 2132082909;
        public static int Base_SE_Component_Table_ScrollView = 2132082910;
        public static int Base_SE_Component_Text = 2132082911;
        public static int Base_SE_Component_Title_Content = 2132082912;
        public static int Base_SE_Component_Title_Divider = 2132082913;
        public static int Base_SE_Component_Title_Text = 2132082914;
        public static int Base_SE_Component_Title_Thumbnail = 2132082915;
        public static int Base_SE_Component_Unknown_ImageView = 2132082916;
        public static int Base_SE_Component_Video_Caption = 2132082917;
        public static int Base_SE_Component_Video_Content = 2132082918;
        public static int Base_SE_Component_Video_Divider_Description = 2132082919;
        public static int Base_SE_Component_Video_Icon_Arrow = 2132082920;
        public static int Base_SE_Component_Video_Icon_Play = 2132082921;
        public static int Base_SE_Component_Video_Meta_360 = 2132082922;
        public static int Base_SE_Component_Video_Meta_Container = 2132082923;
        public static int Base_SE_Component_Video_Meta_Content = 2132082924;
        public static int Base_SE_Component_Video_Meta_Description = 2132082925;
        public static int Base_SE_Component_Video_Meta_Folded = 2132082926;
        public static int Base_SE_Component_Video_Meta_Tags = 2132082927;
        public static int Base_SE_Component_Video_Meta_Title = 2132082928;
        public static int Base_SE_Component_Video_Screen = 2132082929;
        public static int Base_SE_Component_Video_Thumbnail_Container = 2132082930;
        public static int Base_SE_Component_Webtoon_PageIndicator_Container = 2132082931;
        public static int Base_SE_Component_Webtoon_PageIndicator_CurrentPage = 2132082932;
        public static int Base_SE_Component_Webtoon_PageIndicator_Divider = 2132082933;
        public static int Base_SE_Component_Webtoon_PageIndicator_TotalPage = 2132082934;
        public static int Base_SE_Component_Webtoon_Slider = 2132082935;
        public static int Base_SE_Component_Webtoon_Slider_Container = 2132082936;
        /**
         * Base_SE_ImageTag values start at 2132083167, a jump of 231 above the last
         * Base_SE_Component value (2132082936).
         */
        public static int Base_SE_ImageTag_Tag_Content = 2132083167;
        public static int Base_SE_ImageTag_Tag_Description = 2132083168;
        public static int Base_SE_ImageTag_Tag_Title = 2132083169;
        /**
         * The SE_ family starts here at 2132083702, 533 above the highest Base_ value.
         */
        public static int SE_Component_Accordion_Title = 2132083702;
        public static int SE_Component_Audio_Check = 2132083703;
        public static int SE_Component_Audio_Container = 2132083704;
        public static int SE_Component_Audio_Content = 2132083705;
        /**
         * FocusableContainer and FocusedOutline styles have no Base_ namesake; this one,
         * SE_Component_Chat_FocusedOutline and SE_Component_FocusableContainer are examples. Not
         * every SE_ style therefore has a Base_ partner.
         */
        public static int SE_Component_Audio_FocusableContainer = 2132083706;
        public static int SE_Component_Audio_Icon = 2132083707;
        public static int SE_Component_Audio_Name = 2132083708;
        public static int SE_Component_Chat_Container = 2132083709;
        public static int SE_Component_Chat_FocusedOutline = 2132083710;
        public static int SE_Component_Chat_Message_Item_Owner_Anchor = 2132083711;
        public static int SE_Component_Chat_Message_Item_Owner_Content = 2132083712;
        public static int SE_Component_Chat_Message_Item_Owner_Name = 2132083713;
        public static int SE_Component_Chat_Message_Item_Owner_Not_Anchor = 2132083714;
        public static int SE_Component_Chat_Message_Item_Owner_Not_Content = 2132083715;
        public static int SE_Component_Chat_Message_Item_Owner_Not_Name = 2132083716;
        public static int SE_Component_Chat_Messages = 2132083717;
        /**
         * The Black, Default and Stripe code containers line up by name with
         * color.se_code_black_bg, se_code_default_bg and se_code_stripe_bg, but style and color
         * ids stay separate.
         */
        public static int SE_Component_Code_Black_Container = 2132083718;
        public static int SE_Component_Code_Default_Container = 2132083719;
        public static int SE_Component_Code_Stripe_Container = 2132083720;
        public static int SE_Component_File_Container = 2132083721;
        public static int SE_Component_File_Content = 2132083722;
        public static int SE_Component_File_FocusableContainer = 2132083723;
        public static int SE_Component_File_Icon = 2132083724;
        public static int SE_Component_File_Name = 2132083725;
        public static int SE_Component_File_Status = 2132083726;
        /**
         * A general focusable container alongside the per-family ones such as
         * SE_Component_Audio_FocusableContainer. Each is its own id.
         */
        public static int SE_Component_FocusableContainer = 2132083727;
        public static int SE_Component_Footer_Container = 2132083728;
        public static int SE_Component_Formula_Container = 2132083729;
        public static int SE_Component_Formula_Value = 2132083730;
        public static int SE_Component_GroupImage_CellItem_Container = 2132083731;
        public static int SE_Component_GroupImage_CellItem_Image = 2132083732;
        public static int SE_Component_GroupImage_CellItem_Meta_Gif = 2132083733;
        /**
         * GroupImage splits into Default and Slide families, each with its own caption container,
         * container, content and GroupImageView entries.
         */
        public static int SE_Component_GroupImage_Container = 2132083734;
        public static int SE_Component_GroupImage_Default_Caption_Container = 2132083735;
        public static int SE_Component_GroupImage_Default_Container = 2132083736;
        public static int SE_Component_GroupImage_Default_Content = 2132083737;
        public static int SE_Component_GroupImage_Default_GroupImageView = 2132083738;
        public static int SE_Component_GroupImage_Slide_Caption_Container = 2132083739;
        public static int SE_Component_GroupImage_Slide_Container = 2132083740;
        public static int SE_Component_GroupImage_Slide_Content = 2132083741;
        public static int SE_Component_GroupImage_Slide_GroupImageView = 2132083742;
        public static int SE_Component_GroupImage_Slide_ScrollView = 2132083743;
        public static int SE_Component_HorizontalLine_Container = 2132083744;
        public static int SE_Component_HorizontalLine_TypeA_Container = 2132083745;
        public static int SE_Component_HorizontalLine_TypeA_View = 2132083746;
        public static int SE_Component_HorizontalLine_TypeB_Container = 2132083747;
        public static int SE_Component_HorizontalLine_TypeB_View = 2132083748;
        public static int SE_Component_HorizontalLine_TypeC_Container = 2132083749;
        public static int SE_Component_HorizontalLine_TypeC_View = 2132083750;
        public static int SE_Component_HorizontalLine_TypeD_Container = 2132083751;
        public static int SE_Component_HorizontalLine_TypeD_View = 2132083752;
        public static int SE_Component_HorizontalLine_TypeE_Container = 2132083753;
        public static int SE_Component_HorizontalLine_TypeE_View = 2132083754;
        public static int SE_Component_HorizontalLine_TypeF_Container = 2132083755;
        public static int SE_Component_HorizontalLine_TypeF_View = 2132083756;
        public static int SE_Component_HorizontalLine_TypeG_Container = 2132083757;
        /**
         * Type G is the only horizontal line type with a FocusedOutline style.
         */
        public static int SE_Component_HorizontalLine_TypeG_FocusedOutline = 2132083758;
        public static int SE_Component_HorizontalLine_TypeG_View = 2132083759;
        public static int SE_Component_HorizontalLine_TypeH_Container = 2132083760;
        public static int SE_Component_HorizontalLine_TypeH_View = 2132083761;
        /**
         * Holds 2132083772, ten above SE_Component_Image_Caption (2132083762) even though that
         * entry is listed later.
         */
        public static int SE_Component_ImageStrip_Caption = 2132083772;
        public static int SE_Component_ImageStrip_Caption_Container = 2132083773;
        public static int SE_Component_ImageStrip_Container = 2132083774;
        public static int SE_Component_ImageStrip_Content = 2132083775;
        public static int SE_Component_ImageStrip_Content_FirstItem = 2132083776;
        public static int SE_Component_ImageStrip_Content_SecondItem = 2132083777;
        public static int SE_Component_ImageStrip_Content_ThirdItem = 2132083778;
        public static int SE_Component_ImageStrip_Content_Wrapper = 2132083779;
        public static int SE_Component_ImageStrip_Item_Container = 2132083780;
        public static int SE_Component_ImageStrip_Item_ImageView = 2132083781;
        public static int SE_Component_ImageStrip_Item_Meta_Gif = 2132083782;
        public static int SE_Component_ImageStrip_Item_Meta_Link = 2132083783;
        /**
         * Listed after the whole ImageStrip block but numerically below it, as on the Base_ side.
         */
        public static int SE_Component_Image_Caption = 2132083762;
        public static int SE_Component_Image_Caption_Container = 2132083763;
        public static int SE_Component_Image_Container = 2132083764;
        public static int SE_Component_Image_FocusedOutline = 2132083765;
        public static int SE_Component_Image_ImageView = 2132083766;
        public static int SE_Component_Image_Meta_360 = 2132083767;
        public static int SE_Component_Image_Meta_Gif = 2132083768;
        public static int SE_Component_Image_Meta_Link = 2132083769;
        public static int SE_Component_Image_Meta_Tag = 2132083770;
        public static int SE_Component_Image_Tag_Details = 2132083771;
        /**
         * The Material family has Book, Broadcast, Movie, Music, News, Shopping, Show and Travel
         * containers, each with a matching Content and FocusedOutline style.
         */
        public static int SE_Component_Material_Base_Container = 2132083784;
        public static int SE_Component_Material_Book_Container = 2132083785;
        public static int SE_Component_Material_Book_Content = 2132083786;
        public static int SE_Component_Material_Book_FocusedOutline = 2132083787;
        public static int SE_Component_Material_Broadcast_Container = 2132083788;
        public static int SE_Component_Material_Broadcast_Content = 2132083789;
        public static int SE_Component_Material_Broadcast_FocusedOutline = 2132083790;
        public static int SE_Component_Material_Container = 2132083791;
        public static int SE_Component_Material_Content = 2132083792;
        public static int SE_Component_Material_Delete_Container = 2132083793;
        public static int SE_Component_Material_Delete_Icon = 2132083794;
        public static int SE_Component_Material_Divider = 2132083795;
        public static int SE_Component_Material_FocusableContainer = 2132083796;
        public static int SE_Component_Material_ForeGround = 2132083797;
        public static int SE_Component_Material_Meta_Container = 2132083798;
        public static int SE_Component_Material_Meta_Key = 2132083799;
        public static int SE_Component_Material_Meta_Keys_Container = 2132083800;
        /**
         * Meta keys and values each have First, Second and Third entries (2132083801 to 2132083803
         * and 2132083807 to 2132083809). A key and the value of the same ordinal are six apart.
         */
        public static int SE_Component_Material_Meta_Keys_First = 2132083801;
        public static int SE_Component_Material_Meta_Keys_Second = 2132083802;
        public static int SE_Component_Material_Meta_Keys_Third = 2132083803;
        public static int SE_Component_Material_Meta_Title = 2132083804;
        public static int SE_Component_Material_Meta_Value = 2132083805;
        public static int SE_Component_Material_Meta_Values_Container = 2132083806;
        public static int SE_Component_Material_Meta_Values_First = 2132083807;
        public static int SE_Component_Material_Meta_Values_Second = 2132083808;
        public static int SE_Component_Material_Meta_Values_Third = 2132083809;
        public static int SE_Component_Material_Movie_Container = 2132083810;
        public static int SE_Component_Material_Movie_Content = 2132083811;
        public static int SE_Component_Material_Movie_FocusedOutline = 2132083812;
        public static int SE_Component_Material_Music_Container = 2132083813;
        public static int SE_Component_Material_Music_Content = 2132083814;
        public static int SE_Component_Material_Music_FocusedOutline = 2132083815;
        public static int SE_Component_Material_News_Container = 2132083816;
        public static int SE_Component_Material_News_Content = 2132083817;
        public static int SE_Component_Material_News_Default_Meta_Container = 2132083818;
        public static int SE_Component_Material_News_Default_Thumbnail_Container = 2132083819;
        public static int SE_Component_Material_News_Description = 2132083820;
        public static int SE_Component_Material_News_FocusedOutline = 2132083821;
        public static int SE_Component_Material_News_LargeImage_Meta_Container = 2132083822;
        public static int SE_Component_Material_News_LargeImage_Thumbnail_Container = 2132083823;
        public static int SE_Component_Material_News_MaterialContent = 2132083824;
        public static int SE_Component_Material_News_Meta_Container = 2132083825;
        public static int SE_Component_Material_News_Outlet = 2132083826;
        public static int SE_Component_Material_Prepare = 2132083827;
        public static int SE_Component_Material_Shopping_Container = 2132083828;
        public static int SE_Component_Material_Shopping_Content = 2132083829;
        public static int SE_Component_Material_Shopping_FocusedOutline = 2132083830;
        public static int SE_Component_Material_Shopping_Price = 2132083831;
        public static int SE_Component_Material_Shopping_Producer = 2132083832;
        public static int SE_Component_Material_Show_Container = 2132083833;
        public static int SE_Component_Material_Show_Content = 2132083834;
        public static int SE_Component_Material_Show_FocusedOutline = 2132083835;
        public static int SE_Component_Material_Thumbnail = 2132083836;
        public static int SE_Component_Material_Thumbnail_Container = 2132083837;
        public static int SE_Component_Material_Travel_Container = 2132083838;
        public static int SE_Component_Material_Travel_Content = 2132083839;
        public static int SE_Component_Material_Travel_FocusedOutline = 2132083840;
        public static int SE_Component_Material_Travel_Meta_Keys_Container = 2132083841;
        public static int SE_Component_Material_Travel_Meta_Subtitle = 2132083842;
        public static int SE_Component_Material_Travel_Meta_Values_Container = 2132083843;
        /**
         * Oembed styles, from the plain SE_Component_Oembed through WebView, run consecutively
         * from 2132083844 to 2132083849.
         */
        public static int SE_Component_Oembed = 2132083844;
        public static int SE_Component_Oembed_Container = 2132083845;
        public static int SE_Component_Oembed_Content = 2132083846;
        public static int SE_Component_Oembed_ErrorText = 2132083847;
        public static int SE_Component_Oembed_Loading = 2132083848;
        public static int SE_Component_Oembed_WebView = 2132083849;
        public static int SE_Component_Oglink_Clip_Container = 2132083850;
        public static int SE_Component_Oglink_Clip_Content = 2132083851;
        public static int SE_Component_Oglink_Clip_FocusedOutline = 2132083852;
        public static int SE_Component_Oglink_Clip_Meta_Container = 2132083853;
        public static int SE_Component_Oglink_Clip_Meta_Description = 2132083854;
        public static int SE_Component_Oglink_Clip_Meta_Domain = 2132083855;
        public static int SE_Component_Oglink_Clip_Meta_Title = 2132083856;
        public static int SE_Component_Oglink_Clip_Thumbnail_Container = 2132083857;
        public static int SE_Component_Oglink_Clip_Thumbnail_Icon_Play = 2132083858;
        public static int SE_Component_Oglink_Clip_Thumbnail_ImageView = 2132083859;
        /**
         * The general Oglink container, content and focusable container sit among the per-variant
         * Oglink styles. The general Meta_ styles further down are distinct ids from each
         * variant's own Meta_ styles.
         */
        public static int SE_Component_Oglink_Container = 2132083860;
        public static int SE_Component_Oglink_Content = 2132083861;
        public static int SE_Component_Oglink_FocusableContainer = 2132083862;
        public static int SE_Component_Oglink_Image_Container = 2132083863;
        public static int SE_Component_Oglink_Image_Content = 2132083864;
        public static int SE_Component_Oglink_Image_FocusedOutline = 2132083865;
        public static int SE_Component_Oglink_Image_Meta_Container = 2132083866;
        public static int SE_Component_Oglink_Image_Meta_Description = 2132083867;
        public static int SE_Component_Oglink_Image_Meta_Domain = 2132083868;
        public static int SE_Component_Oglink_Image_Meta_Title = 2132083869;
        public static int SE_Component_Oglink_Image_Thumbnail_Container = 2132083870;
        public static int SE_Component_Oglink_Image_Thumbnail_Icon_Play = 2132083871;
        public static int SE_Component_Oglink_Image_Thumbnail_ImageView = 2132083872;
        public static int SE_Component_Oglink_LargeImage_Container = 2132083873;
        public static int SE_Component_Oglink_LargeImage_Content = 2132083874;
        public static int SE_Component_Oglink_LargeImage_FocusedOutline = 2132083875;
        public static int SE_Component_Oglink_LargeImage_Meta_Container = 2132083876;
        public static int SE_Component_Oglink_LargeImage_Meta_Description = 2132083877;
        public static int SE_Component_Oglink_LargeImage_Meta_Domain = 2132083878;
        public static int SE_Component_Oglink_LargeImage_Meta_Title = 2132083879;
        public static int SE_Component_Oglink_LargeImage_Thumbnail_Container = 2132083880;
        public static int SE_Component_Oglink_LargeImage_Thumbnail_Icon_Play = 2132083881;
        public static int SE_Component_Oglink_LargeImage_Thumbnail_ImageView = 2132083882;
        /**
         * General Oglink meta description, domain and title (2132083883 to 2132083885) are
         * separate from each variant's own meta entries, such as
         * SE_Component_Oglink_Text_Meta_Title.
         */
        public static int SE_Component_Oglink_Meta_Description = 2132083883;
        public static int SE_Component_Oglink_Meta_Domain = 2132083884;
        public static int SE_Component_Oglink_Meta_Title = 2132083885;
        /**
         * As on the Base_ side, the ShoppingText block (2132083897 to 2132083904) is listed ahead
         * of the Shopping_ block (2132083886 to 2132083896) although it is numerically higher.
         */
        public static int SE_Component_Oglink_ShoppingText_Container = 2132083897;
        public static int SE_Component_Oglink_ShoppingText_Content = 2132083898;
        public static int SE_Component_Oglink_ShoppingText_FocusedOutline = 2132083899;
        public static int SE_Component_Oglink_ShoppingText_Meta_Container = 2132083900;
        public static int SE_Component_Oglink_ShoppingText_Meta_Description = 2132083901;
        public static int SE_Component_Oglink_ShoppingText_Meta_Domain = 2132083902;
        public static int SE_Component_Oglink_ShoppingText_Meta_NPlay = 2132083903;
        public static int SE_Component_Oglink_ShoppingText_Meta_Title = 2132083904;
        /**
         * Holds 2132083886, eleven below SE_Component_Oglink_ShoppingText_Container above.
         */
        public static int SE_Component_Oglink_Shopping_Container = 2132083886;
        public static int SE_Component_Oglink_Shopping_Content = 2132083887;
        public static int SE_Component_Oglink_Shopping_FocusedOutline = 2132083888;
        public static int SE_Component_Oglink_Shopping_Meta_Container = 2132083889;
        public static int SE_Component_Oglink_Shopping_Meta_Description = 2132083890;
        public static int SE_Component_Oglink_Shopping_Meta_Domain = 2132083891;
        public static int SE_Component_Oglink_Shopping_Meta_NPlay = 2132083892;
        public static int SE_Component_Oglink_Shopping_Meta_Title = 2132083893;
        public static int SE_Component_Oglink_Shopping_Thumbnail_Container = 2132083894;
        public static int SE_Component_Oglink_Shopping_Thumbnail_Icon_Play = 2132083895;
        public static int SE_Component_Oglink_Shopping_Thumbnail_ImageView = 2132083896;
        public static int SE_Component_Oglink_Text_Container = 2132083905;
        public static int SE_Component_Oglink_Text_Content = 2132083906;
        public static int SE_Component_Oglink_Text_FocusedOutline = 2132083907;
        public static int SE_Component_Oglink_Text_Meta_Container = 2132083908;
        public static int SE_Component_Oglink_Text_Meta_Description = 2132083909;
        public static int SE_Component_Oglink_Text_Meta_Domain = 2132083910;
        public static int SE_Component_Oglink_Text_Meta_Title = 2132083911;
        /**
         * The general thumbnail play icon and image view are separate from the per-variant
         * Thumbnail_Icon_Play and Thumbnail_ImageView styles.
         */
        public static int SE_Component_Oglink_Thumbnail_Icon_Play = 2132083912;
        public static int SE_Component_Oglink_Thumbnail_ImageView = 2132083913;
        public static int SE_Component_Oglink_VerticalImage_Container = 2132083914;
        public static int SE_Component_Oglink_VerticalImage_Content = 2132083915;
        public static int SE_Component_Oglink_VerticalImage_FocusedOutline = 2132083916;
        public static int SE_Component_Oglink_VerticalImage_Meta_Container = 2132083917;
        public static int SE_Component_Oglink_VerticalImage_Meta_Description = 2132083918;
        public static int SE_Component_Oglink_VerticalImage_Meta_Domain = 2132083919;
        public static int SE_Component_Oglink_VerticalImage_Meta_Title = 2132083920;
        public static int SE_Component_Oglink_VerticalImage_Thumbnail_Container = 2132083921;
        public static int SE_Component_Oglink_VerticalImage_Thumbnail_Icon_Play = 2132083922;
        public static int SE_Component_Oglink_VerticalImage_Thumbnail_ImageView = 2132083923;
        public static int SE_Component_PlacesMap_Description_Address = 2132083924;
        public static int SE_Component_PlacesMap_Description_Container = 2132083925;
        public static int SE_Component_PlacesMap_Description_Marker = 2132083926;
        public static int SE_Component_PlacesMap_Description_Name = 2132083927;
        public static int SE_Component_PlacesMap_FocusableContainer = 2132083928;
        /**
         * PlacesMap splits into Multiple and Single, each with a Default and a Text form. The
         * Single forms also carry Description_Wrapper entries that the Multiple forms lack.
         */
        public static int SE_Component_PlacesMap_Multiple_Default_Container = 2132083929;
        public static int SE_Component_PlacesMap_Multiple_Default_Content = 2132083930;
        public static int SE_Component_PlacesMap_Multiple_Default_Description_Container = 2132083931;
        public static int SE_Component_PlacesMap_Multiple_Default_Divider_Bottom = 2132083932;
        public static int SE_Component_PlacesMap_Multiple_Default_ErrorText = 2132083933;
        public static int SE_Component_PlacesMap_Multiple_Default_FocusedOutline = 2132083934;
        public static int SE_Component_PlacesMap_Multiple_Default_ImageView = 2132083935;
        public static int SE_Component_PlacesMap_Multiple_Text_Container = 2132083936;
        public static int SE_Component_PlacesMap_Multiple_Text_Description_Container = 2132083937;
        public static int SE_Component_PlacesMap_Multiple_Text_FocusableContainer = 2132083938;
        public static int SE_Component_PlacesMap_Multiple_Text_FocusedOutline = 2132083939;
        public static int SE_Component_PlacesMap_Single_Default_Container = 2132083940;
        public static int SE_Component_PlacesMap_Single_Default_Content = 2132083941;
        public static int SE_Component_PlacesMap_Single_Default_Description_Address = 2132083942;
        public static int SE_Component_PlacesMap_Single_Default_Description_Container = 2132083943;
        public static int SE_Component_PlacesMap_Single_Default_Description_Name = 2132083944;
        public static int SE_Component_PlacesMap_Single_Default_Description_Wrapper = 2132083945;
        public static int SE_Component_PlacesMap_Single_Default_Divider_Bottom = 2132083946;
        public static int SE_Component_PlacesMap_Single_Default_ErrorText = 2132083947;
        public static int SE_Component_PlacesMap_Single_Default_FocusedOutline = 2132083948;
        public static int SE_Component_PlacesMap_Single_Default_ImageView = 2132083949;
        public static int SE_Component_PlacesMap_Single_Text_Container = 2132083950;
        public static int SE_Component_PlacesMap_Single_Text_Description_Address = 2132083951;
        public static int SE_Component_PlacesMap_Single_Text_Description_Container = 2132083952;
        public static int SE_Component_PlacesMap_Single_Text_Description_Marker = 2132083953;
        public static int SE_Component_PlacesMap_Single_Text_Description_Name = 2132083954;
        public static int SE_Component_PlacesMap_Single_Text_Description_Wrapper = 2132083955;
        public static int SE_Component_PlacesMap_Single_Text_FocusableContainer = 2132083956;
        public static int SE_Component_PlacesMap_Single_Text_FocusedOutline = 2132083957;
        public static int SE_Component_PlacesMap_TextDescription_Container = 2132083958;
        public static int SE_Component_Quote_Bubble_Container = 2132083959;
        public static int SE_Component_Quote_Bubble_Content = 2132083960;
        public static int SE_Component_Quote_Bubble_Source = 2132083961;
        public static int SE_Component_Quote_Bubble_Source_Container = 2132083962;
        public static int SE_Component_Quote_Bubble_Value = 2132083963;
        public static int SE_Component_Quote_Bubble_Value_Container = 2132083964;
        public static int SE_Component_Quote_Corner_Container = 2132083965;
        public static int SE_Component_Quote_Corner_Content = 2132083966;
        public static int SE_Component_Quote_Corner_Icon_Bottom = 2132083967;
        public static int SE_Component_Quote_Corner_Icon_Top = 2132083968;
        public static int SE_Component_Quote_Corner_Source = 2132083969;
        public static int SE_Component_Quote_Corner_Source_Container = 2132083970;
        public static int SE_Component_Quote_Corner_Value = 2132083971;
        public static int SE_Component_Quote_Corner_Value_Container = 2132083972;
        public static int SE_Component_Quote_Default_Container = 2132083973;
        public static int SE_Component_Quote_Default_Icon_Bottom = 2132083974;
        public static int SE_Component_Quote_Default_Icon_Top = 2132083975;
        public static int SE_Component_Quote_Default_Source = 2132083976;
        public static int SE_Component_Quote_Default_Value = 2132083977;
        public static int SE_Component_Quote_Line_Container = 2132083978;
        public static int SE_Component_Quote_Line_Content = 2132083979;
        public static int SE_Component_Quote_Line_Source = 2132083980;
        public static int SE_Component_Quote_Line_Source_Container = 2132083981;
        public static int SE_Component_Quote_Line_Value = 2132083982;
        public static int SE_Component_Quote_Line_Value_Container = 2132083983;
        public static int SE_Component_Quote_Line_View = 2132083984;
        public static int SE_Component_Quote_PostIt_Container = 2132083985;
        public static int SE_Component_Quote_PostIt_Content = 2132083986;
        public static int SE_Component_Quote_PostIt_Source = 2132083987;
        public static int SE_Component_Quote_PostIt_Source_Container = 2132083988;
        public static int SE_Component_Quote_PostIt_Value = 2132083989;
        public static int SE_Component_Quote_PostIt_Value_Container = 2132083990;
        /**
         * A general quote source style sitting apart from the per-family Source entries such as
         * SE_Component_Quote_Line_Source.
         */
        public static int SE_Component_Quote_Source = 2132083991;
        public static int SE_Component_Quote_Underline_Container = 2132083992;
        public static int SE_Component_Quote_Underline_Icon_Bottom = 2132083993;
        public static int SE_Component_Quote_Underline_Icon_Top = 2132083994;
        public static int SE_Component_Quote_Underline_Source = 2132083995;
        public static int SE_Component_Quote_Underline_Value = 2132083996;
        /**
         * The general quote value style, paired with SE_Component_Quote_Source above and distinct
         * from each family's own Value entry.
         */
        public static int SE_Component_Quote_Value = 2132083997;
        /**
         * The scheduler SE_ styles run consecutively from 2132083998 to 2132084013, with a
         * Container entry that the Base_ scheduler list does not have.
         */
        public static int SE_Component_Scheduler_Calendar_Day = 2132083998;
        public static int SE_Component_Scheduler_Calendar_Month = 2132083999;
        public static int SE_Component_Scheduler_Container = 2132084000;
        public static int SE_Component_Scheduler_Default_Layout = 2132084001;
        public static int SE_Component_Scheduler_Divider = 2132084002;
        public static int SE_Component_Scheduler_Duration = 2132084003;
        public static int SE_Component_Scheduler_Expand_Layout = 2132084004;
        public static int SE_Component_Scheduler_Expand_MapImage = 2132084005;
        public static int SE_Component_Scheduler_Expand_Place_Address = 2132084006;
        public static int SE_Component_Scheduler_Expand_Place_Layout = 2132084007;
        public static int SE_Component_Scheduler_Expand_Place_Name = 2132084008;
        public static int SE_Component_Scheduler_Expand_Text_Content = 2132084009;
        public static int SE_Component_Scheduler_Expand_UrlLink = 2132084010;
        public static int SE_Component_Scheduler_Layout = 2132084011;
        public static int SE_Component_Scheduler_Notification = 2132084012;
        public static int SE_Component_Scheduler_Title = 2132084013;
        public static int SE_Component_Sticker_Container = 2132084014;
        public static int SE_Component_Sticker_ImageView = 2132084015;
        public static int SE_Component_SubTitle = 2132084016;
        public static int SE_Component_SubTitle_Container = 2132084017;
        /**
         * Table styles include an error container, icon, shadow and text, alongside the scroll
         * view and wrapper.
         */
        public static int SE_Component_Table_Container = 2132084018;
        public static int SE_Component_Table_Error_Container = 2132084019;
        public static int SE_Component_Table_Error_Icon = 2132084020;
        public static int SE_Component_Table_Error_Shadow = 2132084021;
        public static int SE_Component_Table_Error_Text = 2132084022;
        public static int SE_Component_Table_ScrollView = 2132084023;
        public static int SE_Component_Table_Wrapper = 2132084024;
        public static int SE_Component_Text = 2132084025;
        public static int SE_Component_Text_Container = 2132084026;
        public static int SE_Component_Title_Container = 2132084027;
        public static int SE_Component_Title_Content = 2132084028;
        public static int SE_Component_Title_Divider = 2132084029;
        public static int SE_Component_Title_Text = 2132084030;
        public static int SE_Component_Title_Thumbnail = 2132084031;
        public static int SE_Component_Unknown_Container = 2132084032;
        public static int SE_Component_Unknown_ImageView = 2132084033;
        public static int SE_Component_Video_Caption = 2132084034;
        public static int SE_Component_Video_Caption_Container = 2132084035;
        public static int SE_Component_Video_Container = 2132084036;
        public static int SE_Component_Video_Content = 2132084037;
        public static int SE_Component_Video_Divider_Description = 2132084038;
        public static int SE_Component_Video_Icon_Arrow = 2132084039;
        public static int SE_Component_Video_Icon_Play = 2132084040;
        public static int SE_Component_Video_Meta_360 = 2132084041;
        public static int SE_Component_Video_Meta_Container = 2132084042;
        public static int SE_Component_Video_Meta_Content = 2132084043;
        public static int SE_Component_Video_Meta_Description = 2132084044;
        public static int SE_Component_Video_Meta_Folded = 2132084045;
        public static int SE_Component_Video_Meta_Tags = 2132084046;
        public static int SE_Component_Video_Meta_Title = 2132084047;
        public static int SE_Component_Video_Screen = 2132084048;
        public static int SE_Component_Video_Thumbnail = 2132084049;
        public static int SE_Component_Video_Thumbnail_Container = 2132084050;
        /**
         * Webtoon styles close the SE_Component block at 2132084059.
         */
        public static int SE_Component_Webtoon_Container = 2132084051;
        public static int SE_Component_Webtoon_FocusedOutline = 2132084052;
        public static int SE_Component_Webtoon_List = 2132084053;
        public static int SE_Component_Webtoon_PageIndicator_Container = 2132084054;
        public static int SE_Component_Webtoon_PageIndicator_CurrentPage = 2132084055;
        public static int SE_Component_Webtoon_PageIndicator_Divider = 2132084056;
        public static int SE_Component_Webtoon_PageIndicator_TotalPage = 2132084057;
        public static int SE_Component_Webtoon_Slider = 2132084058;
        public static int SE_Component_Webtoon_Slider_Container = 2132084059;
        /**
         * SE_ImageTag values start at 2132084654, 595 above the last SE_Component value.
         */
        public static int SE_ImageTag_Tag_Container = 2132084654;
        public static int SE_ImageTag_Tag_Content = 2132084655;
        public static int SE_ImageTag_Tag_Description = 2132084656;
        public static int SE_ImageTag_Tag_Icon = 2132084657;
        public static int SE_ImageTag_Tag_Title = 2132084658;
        /**
         * Highest style value and the last entry, since SE_Webtoon sorts after SE_ImageTag.
         */
        public static int SE_Webtoon_Image = 2132084752;
    }

    /**
     * Attribute sets. Each int[] lists attribute ids, and each int field is a position in one of
     * those arrays, named as array name, underscore, attribute name. A field with no initializer
     * is 0 under Java's default for static fields and so selects the first element. Adding or
     * reordering an array entry shifts the positions after it, so the index fields have to be
     * renumbered with it.
     */
    public static final class styleable {

        private styleable() {
        }

        /**
         * Position 0 in GroupImage, whose only element 2130969327 equals attr.layoutType.
         */
        public static int GroupImage_layoutType;
        /**
         * Position 0 in SECodeTextView; reading that slot yields 2130969615, the attr.oddLineColor
         * value.
         */
        public static int SECodeTextView_oddLineColor;
        /**
         * Position 0 in SELineHeightEditText, whose element 2130969412 equals attr.lineHeight.
         */
        public static int SELineHeightEditText_lineHeight;
        /**
         * Second slot of SETextView, which holds 16843287. That number is defined nowhere else in
         * this class.
         */
        public static int SETextView_android_lineSpacingExtra = 1;
        /**
         * No initializer, so it is 0 and selects 16842901, the smallest element of SETextView.
         */
        public static int SETextView_android_textSize;
        /**
         * SETextView[2] is 2130969412, the same number as attr.lineHeight and as the only element
         * of SELineHeightEditText.
         */
        public static int SETextView_lineHeight = 2;
        /**
         * SETextView[3] is 2130969415, equal to attr.linkClickable. It is the last valid index,
         * since the array has four elements.
         */
        public static int SETextView_linkClickable = 3;
        /**
         * A one-element array, so GroupImage_layoutType (0) is its only valid index; any other
         * index is out of bounds.
         */
        public static int[] GroupImage = {2130969327};
        /**
         * Single element matching attr.oddLineColor; 0, from SECodeTextView_oddLineColor, is the
         * only valid index.
         */
        public static int[] SECodeTextView = {2130969615};
        /**
         * Its single element is the same number as SETextView[2]. Both copies and attr.lineHeight
         * have to change together.
         */
        public static int[] SELineHeightEditText = {2130969412};
        /**
         * Four elements in ascending numeric order: two values below every attr id, then
         * attr.lineHeight and attr.linkClickable. The four SETextView_ index fields give positions
         * 0 to 3. If an element were inserted before position 2, SETextView_lineHeight would point
         * at the wrong entry until renumbered to 3.
         */
        public static int[] SETextView = {16842901, 16843287, 2130969412, 2130969415};

    }
}
