/*
 * Holds integer keys in nested static holder classes named after kinds of resource (EditorIds,
 * dimen, layout, style, styleable, xml, color, integer, attr, drawable, font), with no methods and
 * no logic. Other code picks a key by naming a class and a field, such as
 * EditorResources.layout.se_editor_view, and nothing inside the file reads them. The only link
 * between classes is between styleable and attr. Each styleable int[] lists attr keys in ascending
 * order, and its companion index fields give each key's position in that array. Every field is
 * public, static and non-final, and each of the eleven holders has a private constructor.
 */
package com.navercorp.android.fennonia.editor;

/**
 * Acts only as an outer namespace and declares no fields or methods of its own, so all data sits
 * in the nested classes. The JVM initializes each nested class on its own first use, so touching
 * EditorResources.color does not initialize dimen or style.
 */
public final class EditorResources {

	/**
	 * Holds one int per view name. In this class the values are all distinct and rise in
	 * declaration order, from add_btn (2131361889) up to writers (2131363625). The steps between
	 * neighbours vary, so code must name each field and never derive one id from another.
	 */
	public static final class EditorIds {
		/**
		 * Like every field in the file, this one is static but not final, so it is not a constant
		 * expression. It cannot label a switch case. Callers read its current value at run time
		 * instead of having it inlined at compile time. Any assignment anywhere changes it for
		 * every later reader in the process.
		 */
		public static int add_btn = 2131361889;
		public static int add_description = 2131361890;
		public static int add_icon = 2131361891;
		public static int add_title = 2131361892;
		public static int adddate = 2131361893;
		/**
		 * The jump from adddate (2131361893) to ai_toggle_text (2131361899) is 6, with no field in
		 * between. Adjacent names do not imply adjacent values, so arithmetic such as adddate + 1
		 * does not produce another key of this class.
		 */
		public static int ai_toggle_text = 2131361899;
		public static int alignTextWatcher = 2131361903;
		public static int anchor = 2131361910;
		public static int background = 2131361930;
		public static int background_button = 2131361932;
		public static int background_button_container = 2131361933;
		public static int background_container = 2131361934;
		public static int background_group = 2131361935;
		public static int background_tint = 2131361936;
		public static int banner_group = 2131361937;
		public static int banner_image = 2131361938;
		public static int barrier = 2131361939;
		public static int basics = 2131361943;
		public static int bottomMask = 2131361960;
		public static int bottom_container = 2131361967;
		public static int bottom_separator = 2131361975;
		public static int btn_delete = 2131362011;
		public static int btn_delete_bubble = 2131362012;
		public static int button_container = 2131362025;
		public static int cal_day = 2131362032;
		public static int cal_month = 2131362033;
		public static int cancel_btn = 2131362050;
		public static int caption = 2131362058;
		public static int caption_wrapper = 2131362059;
		public static int category = 2131362063;
		public static int category_tab_layout = 2131362064;
		public static int category_tab_pager = 2131362065;
		public static int category_tab_top_divider = 2131362066;
		public static int clear_btn = 2131362113;
		public static int clip_og_thumbnail = 2131362116;
		public static int close = 2131362119;
		/**
		 * composeView (2131362130) and compose_view (2131362131) are different numbers, so one
		 * cannot stand in for the other. The same holds for the other near-twins here: delete_btn
		 * and delete_button, mapIcon and map_icon, place_addr and place_address, image and
		 * imageView.
		 */
		public static int composeView = 2131362130;
		public static int compose_view = 2131362131;
		public static int constraintLayout = 2131362140;
		public static int container = 2131362142;
		public static int container_layout = 2131362143;
		public static int content = 2131362144;
		public static int content_icon = 2131362147;
		public static int content_text = 2131362148;
		public static int count_label = 2131362165;
		public static int count_text = 2131362166;
		public static int current_page = 2131362176;
		public static int cursor = 2131362177;
		public static int d_and_d_mode = 2131362183;
		public static int decoration = 2131362190;
		public static int default_mode = 2131362192;
		/**
		 * editing_not has its own key, 2131362268, and deletable_editing_not has a different one,
		 * 2131362193. A name ending in _not is not derived from its positive namesake, so each
		 * must be referenced directly.
		 */
		public static int deletable_editing_not = 2131362193;
		public static int delete_btn = 2131362200;
		public static int delete_button = 2131362201;
		public static int deleted_component_holder = 2131362202;
		public static int deleted_container = 2131362203;
		public static int description = 2131362206;
		public static int description_bottom_bg = 2131362208;
		public static int description_edittext = 2131362209;
		public static int description_guide_text = 2131362210;
		public static int description_text = 2131362211;
		public static int detail_btn = 2131362217;
		public static int divider = 2131362230;
		public static int document_subtitle = 2131362235;
		public static int document_title = 2131362236;
		public static int document_title_underline = 2131362237;
		public static int document_view = 2131362238;
		public static int done_btn = 2131362239;
		public static int dragging_container = 2131362253;
		public static int dragging_target = 2131362254;
		public static int dur_first = 2131362257;
		public static int dur_second = 2131362258;
		public static int editing = 2131362267;
		public static int editing_not = 2131362268;
		public static int editor_base_container = 2131362274;
		public static int editor_layout = 2131362275;
		public static int editor_main_gnb_container = 2131362276;
		public static int editor_top_banner_container = 2131362277;
		public static int empty_guide = 2131362280;
		public static int empty_text = 2131362281;
		public static int end_separator = 2131362286;
		public static int errata_type = 2131362296;
		public static int error_text = 2131362300;
		public static int error_wrapper = 2131362301;
		public static int et_content = 2131362303;
		public static int et_sectiontitle_heading = 2131362304;
		public static int et_url = 2131362305;
		public static int expand_collapse_button = 2131362309;
		public static int expand_divider = 2131362310;
		public static int failureDescription = 2131362321;
		public static int fileIcon = 2131362326;
		public static int fl_layer_toolbar = 2131362365;
		public static int fl_preview = 2131362367;
		public static int formula_content = 2131362379;
		public static int formula_scroll = 2131362380;
		public static int fragment = 2131362382;
		public static int gif = 2131362405;
		public static int gif_marker = 2131362406;
		public static int gnb = 2131362410;
		public static int grammar_checker_bottom_divider = 2131362413;
		public static int group_cell_rep = 2131362422;
		public static int group_image_wrapper = 2131362438;
		public static int horizontal_button = 2131362462;
		public static int horizontal_icon = 2131362463;
		public static int horizontal_line_wrapper = 2131362464;
		public static int horizontal_scroll = 2131362467;
		public static int horizontal_text = 2131362468;
		public static int icon = 2131362471;
		public static int image = 2131362486;
		/**
		 * image1, image2 and image3 happen to be consecutive (2131362487 to 2131362489), but
		 * nothing in the file guarantees it. Refer to each by name rather than computing image1 +
		 * n, which would silently pick a wrong key if the numbers changed.
		 */
		public static int image1 = 2131362487;
		public static int image2 = 2131362488;
		public static int image3 = 2131362489;
		public static int imageContainer = 2131362490;
		public static int imageView = 2131362493;
		public static int image_bottom_container = 2131362494;
		public static int image_card = 2131362495;
		public static int image_container = 2131362496;
		public static int image_content = 2131362497;
		public static int image_group_cell_item = 2131362498;
		public static int image_group_gif = 2131362499;
		public static int image_group_map_info = 2131362500;
		public static int image_layout = 2131362502;
		public static int image_max_height_guide = 2131362503;
		public static int image_tag_count = 2131362505;
		/**
		 * The image_tag_ run from 2131362505 to 2131362513 is contiguous except that 2131362504 is
		 * skipped after image_max_height_guide (2131362503). This is one more reason not to step
		 * through these keys by offset.
		 */
		public static int image_tag_detail_layer_container = 2131362506;
		public static int image_tag_empty = 2131362507;
		public static int image_tag_group = 2131362508;
		public static int image_tag_label = 2131362509;
		public static int image_tag_label_bottom_divider = 2131362510;
		public static int image_tag_label_top_divider = 2131362511;
		public static int image_tag_list = 2131362512;
		public static int image_tag_pin_layout = 2131362513;
		public static int iv_audio = 2131362558;
		public static int iv_audio_check = 2131362559;
		public static int iv_btn_play = 2131362560;
		public static int iv_dialog_loading = 2131362563;
		public static int iv_video_thumbnail = 2131362573;
		public static int languages = 2131362590;
		public static int layout = 2131362592;
		public static int lim = 2131362605;
		public static int line = 2131362606;
		public static int link_marker = 2131362612;
		public static int list = 2131362613;
		public static int ll_wrapper = 2131362619;
		public static int loading = 2131362622;
		public static int loading_container = 2131362627;
		public static int loading_group = 2131362629;
		public static int loading_icon = 2131362630;
		public static int loading_progress = 2131362634;
		public static int loading_text = 2131362635;
		public static int location = 2131362639;
		public static int location_info_layout = 2131362640;
		public static int mapAddress = 2131362658;
		public static int mapIcon = 2131362659;
		public static int map_icon = 2131362660;
		public static int marker = 2131362661;
		public static int message_root = 2131362737;
		public static int message_text = 2131362738;
		public static int message_wrapper = 2131362743;
		public static int messages = 2131362744;
		public static int modify_all = 2131362754;
		public static int modify_btn = 2131362755;
		public static int name = 2131362805;
		public static int name_length = 2131362806;
		public static int new_toolbar_view = 2131362824;
		public static int no_messages_icon = 2131362867;
		public static int no_messages_text = 2131362868;
		public static int notification = 2131362874;
		public static int npay = 2131362878;
		public static int oembed_content = 2131362879;
		public static int oglink_contents = 2131362881;
		public static int oglink_wrapper = 2131362882;
		public static int overall_layout = 2131362922;
		public static int page_divider = 2131362928;
		public static int page_indicator = 2131362929;
		public static int place_addr = 2131362989;
		public static int place_address = 2131362990;
		public static int place_image = 2131362991;
		public static int place_info_layout = 2131362992;
		public static int place_name = 2131362993;
		public static int placeholder_container = 2131362994;
		/**
		 * The places_map_ keys run without a gap from 2131362995 to 2131363015. Even so, a loop
		 * over this range would also depend on no field being inserted or renumbered later, so
		 * listing the fields explicitly is the robust choice.
		 */
		public static int places_map_auto_complete_result_item_title = 2131362995;
		public static int places_map_fragment_container = 2131362996;
		public static int places_map_query_delete_icon = 2131362997;
		public static int places_map_result_item_address = 2131362998;
		public static int places_map_result_item_title = 2131362999;
		public static int places_map_search_edittext = 2131363000;
		public static int places_map_search_location_icon = 2131363001;
		public static int places_map_search_location_type_divider = 2131363002;
		public static int places_map_search_location_type_parent = 2131363003;
		public static int places_map_search_progress_icon = 2131363004;
		public static int places_map_search_provider_type = 2131363005;
		public static int places_map_search_provider_type_layout = 2131363006;
		public static int places_map_search_reloading_icon = 2131363007;
		public static int places_map_search_reloading_layout = 2131363008;
		public static int places_map_staticmap_add_place_item_root = 2131363009;
		public static int places_map_staticmap_add_place_plus_icon = 2131363010;
		public static int places_map_staticmap_add_place_text = 2131363011;
		public static int places_map_staticmap_item_addess = 2131363012;
		public static int places_map_staticmap_item_delete = 2131363013;
		public static int places_map_staticmap_item_marker = 2131363014;
		public static int places_map_staticmap_item_title = 2131363015;
		public static int play_button = 2131363017;
		public static int preBirdViewAlpha = 2131363028;
		public static int preview = 2131363034;
		public static int preview_btn = 2131363041;
		public static int progress = 2131363051;
		public static int progress_bar = 2131363054;
		public static int progress_text = 2131363058;
		public static int query = 2131363063;
		public static int quoteImage = 2131363064;
		public static int quote_container = 2131363065;
		public static int recycler = 2131363072;
		public static int refresh = 2131363075;
		public static int remove = 2131363077;
		public static int representative = 2131363086;
		public static int result_list = 2131363088;
		public static int rlayout_place_item = 2131363099;
		public static int same_count_text = 2131363114;
		public static int schedule_layout = 2131363123;
		public static int scroll_view = 2131363129;
		/**
		 * The se_ prefixed keys from 2131363132 to 2131363160 sit between scroll_view (2131363129)
		 * and searchTabGroup (2131363161). Their position follows the name ordering, not any
		 * grouping by purpose, and 2131363141, 2131363142 and 2131363150 are skipped.
		 */
		public static int se_bottom_sheet_container = 2131363132;
		public static int se_chateditor_message_id = 2131363133;
		public static int se_chateditor_writer_modifier_id = 2131363134;
		public static int se_code_edittext = 2131363135;
		public static int se_ct_text_guide = 2131363136;
		public static int se_document_title_key_move_target = 2131363137;
		public static int se_editor_view = 2131363138;
		public static int se_egg_img = 2131363139;
		public static int se_fragment_container = 2131363140;
		public static int se_horizontal_line_image = 2131363143;
		public static int se_placeholder = 2131363144;
		public static int se_places_map_places_list = 2131363145;
		public static int se_places_map_staticmap_divider = 2131363146;
		public static int se_places_map_staticmap_image = 2131363147;
		public static int se_placesmap_item_layout = 2131363148;
		public static int se_placesmap_wrapper = 2131363149;
		public static int se_quotation_key_move_target = 2131363151;
		public static int se_sticker_container = 2131363152;
		public static int se_sticker_image = 2131363153;
		public static int se_sticker_preview = 2131363154;
		public static int se_superflex_chat_message_root = 2131363155;
		public static int se_table_row_col_tag = 2131363156;
		public static int se_template_my_add = 2131363157;
		public static int se_video_meta_description_tag_id = 2131363158;
		public static int se_video_meta_description_text_id = 2131363159;
		public static int se_video_meta_title_text_id = 2131363160;
		public static int searchTabGroup = 2131363161;
		public static int search_btn = 2131363164;
		/**
		 * The search_places_ keys run consecutively from 2131363170 to 2131363180. The next field,
		 * searchbar, jumps to 2131363184, so any code relying on contiguity would break at that
		 * boundary.
		 */
		public static int search_places_address_from_gps_textview = 2131363170;
		public static int search_places_gps_on_off_layout_divider = 2131363171;
		public static int search_places_holder_button = 2131363172;
		public static int search_places_holder_description = 2131363173;
		public static int search_places_holder_title = 2131363174;
		public static int search_places_loading = 2131363175;
		public static int search_places_placeholder_desc_layout = 2131363176;
		public static int search_places_result_list = 2131363177;
		public static int search_places_search_bar = 2131363178;
		public static int search_places_search_bar_divider = 2131363179;
		public static int search_places_use_gps_layout = 2131363180;
		public static int searchbar = 2131363184;
		public static int separator = 2131363208;
		public static int settings_btn = 2131363220;
		public static int settings_btn_container = 2131363221;
		public static int sheet_shadow = 2131363232;
		public static int slider = 2131363250;
		public static int slider_container = 2131363251;
		public static int sourceText = 2131363265;
		public static int spell_checker_container = 2131363273;
		public static int start_separator = 2131363295;
		public static int status = 2131363299;
		public static int switch_container = 2131363333;
		public static int tab_badge = 2131363336;
		public static int tab_layout = 2131363337;
		public static int tab_name = 2131363338;
		public static int table_container = 2131363339;
		public static int table_error = 2131363340;
		public static int table_scrollview = 2131363341;
		public static int text = 2131363355;
		public static int textDescriptionContainer = 2131363358;
		public static int text_container = 2131363368;
		public static int thumbnail = 2131363387;
		public static int title = 2131363413;
		public static int title_bottom_bg = 2131363416;
		public static int title_container = 2131363417;
		public static int title_edittext = 2131363418;
		public static int title_guide_text = 2131363419;
		public static int title_layout = 2131363420;
		public static int title_text = 2131363422;
		public static int together_check = 2131363425;
		public static int toggle_thumb = 2131363427;
		public static int too_many_cell = 2131363428;
		public static int topMask = 2131363432;
		public static int top_container = 2131363436;
		public static int top_separator = 2131363437;
		public static int total_page = 2131363441;
		public static int tv_content = 2131363470;
		/**
		 * The tv_video_meta_ keys occupy 2131363483 to 2131363490, with tv_video_play_guide right
		 * after at 2131363491. Members of one name group are not separated from their neighbours
		 * by any marker in the value.
		 */
		public static int tv_video_meta_arrow = 2131363483;
		public static int tv_video_meta_folded = 2131363484;
		public static int tv_video_meta_information = 2131363485;
		public static int tv_video_meta_layout = 2131363486;
		public static int tv_video_meta_layout_divider = 2131363487;
		public static int tv_video_meta_layout_wrapper = 2131363488;
		public static int tv_video_meta_tags = 2131363489;
		public static int tv_video_meta_title = 2131363490;
		public static int tv_video_play_guide = 2131363491;
		public static int txt_image_loading = 2131363493;
		public static int unknown_text = 2131363497;
		public static int urllink_text = 2131363501;
		public static int valueText = 2131363553;
		public static int vertical_button = 2131363556;
		public static int vertical_icon = 2131363557;
		public static int vertical_text = 2131363561;
		public static int video_screen = 2131363568;
		public static int video_thumbnail_layout = 2131363569;
		public static int viewPager = 2131363572;
		public static int view_for_padding = 2131363577;
		public static int vr_marker = 2131363602;
		public static int web_refresh_container = 2131363607;
		public static int web_result = 2131363608;
		public static int web_search_container = 2131363609;
		public static int webtoon_layout_option_container = 2131363610;
		public static int webtoon_list = 2131363611;
		public static int webview = 2131363612;
		public static int wrapper = 2131363623;
		public static int writer_count = 2131363624;
		public static int writers = 2131363625;

		/**
		 * Blocks instantiation from outside EditorResources, since a private constructor is still
		 * accessible within the same top-level class. The class holds only static fields, so an
		 * instance would carry nothing.
		 */
		private EditorIds() {}
	}

	/**
	 * Holds keys for sizes, not the sizes themselves. se_toolbar_item_height stores 2131166229,
	 * which is meaningless as a length, so the value must not be used directly as a measurement.
	 * Values rise in declaration order from 2131165269 to 2131166238.
	 */
	public static final class dimen {
		/**
		 * The four article_ keys are consecutive (2131165269 to 2131165272). The next group,
		 * document_subtitle_margin_bottomof_title, starts at 2131165366, a gap of 94 with nothing
		 * between.
		 */
		public static int article_section_title_margin_between_header_and_text = 2131165269;
		public static int article_section_title_margin_start = 2131165270;
		public static int article_text_margin_between_header_and_text = 2131165271;
		public static int article_text_margin_left = 2131165272;
		public static int document_subtitle_margin_bottomof_title = 2131165366;
		public static int document_subtitle_margin_topof_title = 2131165367;
		public static int document_title_bg_height = 2131165368;
		public static int document_title_margin_bottomof_title = 2131165369;
		public static int document_title_margin_topof_title = 2131165370;
		/**
		 * The se_ai_toggle_ keys run from 2131166071 to 2131166075, and the chat-editor keys
		 * follow at once from 2131166076. The boundary between the two groups is visible only in
		 * the names.
		 */
		public static int se_ai_toggle_height = 2131166071;
		public static int se_ai_toggle_min_height = 2131166072;
		public static int se_ai_toggle_min_width = 2131166073;
		public static int se_ai_toggle_thumb_margin_selected = 2131166074;
		public static int se_ai_toggle_thumb_margin_selected_not = 2131166075;
		public static int se_chateditor_message_writer_modifier_item_icon_height = 2131166076;
		public static int se_chateditor_message_writer_modifier_item_icon_width = 2131166077;
		public static int se_chateditor_message_writers_container_height = 2131166078;
		public static int se_chateditor_message_writers_right_shadow_width = 2131166079;
		public static int se_chateditor_writer_modifier_bottom_container_height = 2131166080;
		public static int se_chateditor_writer_modifier_item_divider_height = 2131166081;
		public static int se_chateditor_writer_modifier_item_height = 2131166082;
		public static int se_chateditor_writer_modifier_top_container_height = 2131166083;
		public static int se_chateditor_writer_modifier_width = 2131166084;
		public static int se_chateditor_writer_modifier_writers_bottom_padding = 2131166085;
		public static int se_chateditor_writer_modifier_writers_max_height = 2131166086;
		public static int se_chateditor_writer_modifier_writers_min_height = 2131166087;
		public static int se_component_places_map_place_item_default_height = 2131166091;
		public static int se_component_places_map_place_item_text_height = 2131166092;
		public static int se_ct_document_title_bounce_background_button_size = 2131166102;
		/**
		 * These four keys form two pairs, has_image and has_not_image, for a top and a bottom
		 * margin (2131166105 to 2131166108). Each variant is a separate key, so choosing between
		 * them depends on state in the code that reads them; no field here encodes the choice.
		 */
		public static int se_document_title_text_margin_bottom_has_image = 2131166105;
		public static int se_document_title_text_margin_bottom_has_not_image = 2131166106;
		public static int se_document_title_text_margin_top_has_image = 2131166107;
		public static int se_document_title_text_margin_top_has_not_image = 2131166108;
		public static int se_horizontal_line_focus_border = 2131166120;
		public static int se_image_tag_item_horizontal_spacing = 2131166150;
		public static int se_image_tag_item_vertical_spacing = 2131166151;
		public static int se_image_tag_pin_horizontal_barrier = 2131166152;
		public static int se_image_tag_pin_vertical_barrier = 2131166153;
		public static int se_link_dialog_button_height = 2131166167;
		public static int se_link_dialog_delete_padding = 2131166168;
		public static int se_link_dialog_edittext_height = 2131166169;
		public static int se_link_dialog_edittext_line_spacing = 2131166170;
		public static int se_link_dialog_edittext_padding_left = 2131166171;
		public static int se_link_dialog_edittext_text_size = 2131166172;
		public static int se_link_dialog_minwidth = 2131166173;
		public static int se_mediameta_progress_bar_height = 2131166174;
		public static int se_newfeature_popupbanner_bottom_margin = 2131166175;
		public static int se_newfeature_popupbanner_height = 2131166176;
		public static int se_newfeature_popupbanner_width = 2131166177;
		public static int se_oglink_dialog_content_width = 2131166178;
		public static int se_oglink_dialog_width = 2131166179;
		public static int se_places_map_auto_complete_item_divider_margin_left = 2131166180;
		public static int se_places_map_auto_complete_item_divider_margin_right = 2131166181;
		public static int se_places_map_gnb_height = 2131166182;
		public static int se_places_map_search_item_divider_margin_left = 2131166183;
		public static int se_places_map_search_item_divider_margin_right = 2131166184;
		public static int se_places_map_static_map_image_height = 2131166185;
		public static int se_places_map_static_map_place_list_width = 2131166186;
		public static int se_search_tab_layout_margin = 2131166193;
		public static int se_search_tab_margin = 2131166194;
		public static int se_search_tab_min_width = 2131166195;
		public static int se_search_tab_padding = 2131166196;
		public static int se_search_tab_textsize = 2131166197;
		public static int se_speech_container_height = 2131166198;
		public static int se_speech_content_width = 2131166199;
		public static int se_speech_keypad_btn_height = 2131166200;
		public static int se_speech_keypad_side_margin = 2131166201;
		/**
		 * The spell-check sheet sizes come in plain and _with_ime variants, each with its own key.
		 * For example, se_spellcheck_bottom_sheet_height is 2131166206 and
		 * se_spellcheck_bottom_sheet_height_with_ime is 2131166207. Swapping one for the other
		 * compiles fine and only shows up as a wrong size.
		 */
		public static int se_spellcheck_bottom_sheet_bottom_padding = 2131166202;
		public static int se_spellcheck_bottom_sheet_bottom_padding_with_ime = 2131166203;
		public static int se_spellcheck_bottom_sheet_editText_bottom_margin = 2131166204;
		/**
		 * editText_bottom_margin (2131166204) and editText_bottom_margin_without_checkbox
		 * (2131166205) are separate keys. A caller that hides the checkbox has to switch keys
		 * itself, because the file offers no lookup between them.
		 */
		public static int se_spellcheck_bottom_sheet_editText_bottom_margin_without_checkbox = 2131166205;
		public static int se_spellcheck_bottom_sheet_height = 2131166206;
		public static int se_spellcheck_bottom_sheet_height_with_ime = 2131166207;
		public static int se_spellcheck_bottom_sheet_top_padding = 2131166208;
		public static int se_spellcheck_bottom_sheet_top_padding_with_ime = 2131166209;
		public static int se_sticker_guide_text_size = 2131166210;
		/**
		 * The template_ keys skip from se_sticker_guide_text_size (2131166210) to 2131166214, so
		 * 2131166211 to 2131166213 do not appear in this class. Keys cannot be enumerated by
		 * counting up from a known one.
		 */
		public static int se_template_add_button_width = 2131166214;
		public static int se_template_tab_layout_margin = 2131166215;
		public static int se_template_tab_margin = 2131166216;
		public static int se_template_tab_min_width = 2131166217;
		public static int se_template_tab_padding = 2131166218;
		public static int se_toolbar_item_height = 2131166229;
		public static int se_toolbar_optionbar_container_height = 2131166230;
		public static int se_toolbar_sticker_height = 2131166231;
		public static int se_webtoon_list_default_horizontal_padding = 2131166236;
		public static int se_webtoon_list_vertical_space = 2131166237;
		public static int se_webtoon_vertical_view_list_top_space = 2131166238;

		/**
		 * Private so that the holder is never instantiated outside EditorResources. Only its
		 * static fields are meant to be used.
		 */
		private dimen() {}
	}

	/**
	 * Holds keys for layouts. Values rise in declaration order from ae_image_map_info (2131558435)
	 * to se_webtoon_image (2131558901), with irregular gaps such as 2131558435 to 2131558536
	 * between the first two.
	 */
	public static final class layout {
		public static int ae_image_map_info = 2131558435;
		public static int layout_search_places_search_bar = 2131558536;
		public static int material_search_header_count = 2131558562;
		public static int material_search_message_item = 2131558563;
		public static int material_tab = 2131558565;
		public static int se_activity_places_map = 2131558713;
		public static int se_activity_single_web_page = 2131558714;
		public static int se_ai_toggle = 2131558715;
		public static int se_chateditor_activity = 2131558718;
		/**
		 * Each chat message layout has an owner and an owner_not variant, with keys 2131558719 and
		 * 2131558720. Picking one per message is left to the caller, and the two keys are
		 * unrelated as far as this file shows.
		 */
		public static int se_chateditor_message_item_owner = 2131558719;
		public static int se_chateditor_message_item_owner_not = 2131558720;
		public static int se_chateditor_message_writer_item = 2131558721;
		public static int se_chateditor_writer_modifier_fragment = 2131558722;
		public static int se_chateditor_writer_modifier_item = 2131558723;
		/**
		 * Accordion close (2131558726) and open (2131558727) are two separate layouts rather than
		 * one layout with two states. Switching state therefore means switching keys.
		 */
		public static int se_component_accordion_close = 2131558726;
		public static int se_component_accordion_open = 2131558727;
		public static int se_component_audio = 2131558728;
		public static int se_component_chat = 2131558729;
		/**
		 * The three code layouts, black, default and stripe, are 2131558730 to 2131558732. They
		 * match by name the three Code_*_EditText style pairs further down, but nothing in the
		 * file links them.
		 */
		public static int se_component_code_black = 2131558730;
		public static int se_component_code_default = 2131558731;
		public static int se_component_code_stripe = 2131558732;
		public static int se_component_document_title = 2131558733;
		public static int se_component_file = 2131558734;
		public static int se_component_footer = 2131558735;
		public static int se_component_formula = 2131558736;
		/**
		 * The eight horizontal-line layouts a to h run consecutively from 2131558738 to
		 * 2131558745. 2131558737 does not appear in this class, since it falls between formula
		 * (2131558736) and line_a. Keep selection by explicit field and not by offsets from
		 * line_a.
		 */
		public static int se_component_horizontal_line_a = 2131558738;
		public static int se_component_horizontal_line_b = 2131558739;
		public static int se_component_horizontal_line_c = 2131558740;
		public static int se_component_horizontal_line_d = 2131558741;
		public static int se_component_horizontal_line_e = 2131558742;
		public static int se_component_horizontal_line_f = 2131558743;
		public static int se_component_horizontal_line_g = 2131558744;
		public static int se_component_horizontal_line_h = 2131558745;
		public static int se_component_image = 2131558746;
		public static int se_component_image_group_cell_item = 2131558747;
		public static int se_component_image_group_collage = 2131558748;
		public static int se_component_image_group_slide = 2131558749;
		public static int se_component_image_strip = 2131558750;
		public static int se_component_image_strip_item = 2131558751;
		/**
		 * The eight material layouts (book through travel) are consecutive, 2131558752 to
		 * 2131558759. So are the seven oglink layouts, 2131558761 to 2131558767. Adding a ninth
		 * material type in between would shift neither group's existing keys, since each field
		 * holds its own literal.
		 */
		public static int se_component_material_book = 2131558752;
		public static int se_component_material_broadcast = 2131558753;
		public static int se_component_material_movie = 2131558754;
		public static int se_component_material_music = 2131558755;
		public static int se_component_material_news = 2131558756;
		public static int se_component_material_shopping = 2131558757;
		public static int se_component_material_show = 2131558758;
		public static int se_component_material_travel = 2131558759;
		public static int se_component_oembed_default = 2131558760;
		public static int se_component_oglink_clip = 2131558761;
		public static int se_component_oglink_image = 2131558762;
		public static int se_component_oglink_large_image = 2131558763;
		public static int se_component_oglink_shopping = 2131558764;
		public static int se_component_oglink_shopping_text = 2131558765;
		public static int se_component_oglink_text = 2131558766;
		public static int se_component_oglink_vertical_image = 2131558767;
		public static int se_component_only_pc = 2131558768;
		/**
		 * The six quotation layouts (bubble, corner, default, line, postit, underline) are
		 * 2131558769 to 2131558774. Their names match the Quote_* style groups and the six quote_a
		 * to quote_f drawables only loosely, and the file defines no mapping among them.
		 */
		public static int se_component_quotation_bubble = 2131558769;
		public static int se_component_quotation_corner = 2131558770;
		public static int se_component_quotation_default = 2131558771;
		public static int se_component_quotation_line = 2131558772;
		public static int se_component_quotation_postit = 2131558773;
		public static int se_component_quotation_underline = 2131558774;
		public static int se_component_schedule = 2131558775;
		public static int se_component_section_title_default = 2131558776;
		public static int se_component_sticker = 2131558777;
		public static int se_component_table = 2131558778;
		public static int se_component_text_default = 2131558779;
		public static int se_component_unknown = 2131558780;
		public static int se_component_video = 2131558781;
		public static int se_component_webtoon = 2131558782;
		public static int se_compose_viewholder_toolbarless_view = 2131558784;
		public static int se_compose_viewholder_view = 2131558785;
		/**
		 * Layouts prefixed se_ct_ are separate keys from their se_component_ namesakes. For
		 * example, se_ct_component_unknown is 2131558803 while se_component_unknown is 2131558780,
		 * so replacing one prefix with the other changes which layout is named.
		 */
		public static int se_ct_bounce_uploadable_placeholder_view = 2131558786;
		public static int se_ct_chat_component_message_item_owner_not_superflex = 2131558787;
		public static int se_ct_chat_component_message_item_owner_superflex = 2131558788;
		public static int se_ct_component_chat_default = 2131558789;
		public static int se_ct_component_document_title_bounce = 2131558790;
		public static int se_ct_component_document_title_edge = 2131558791;
		public static int se_ct_component_image_bounce = 2131558792;
		public static int se_ct_component_image_edge = 2131558793;
		public static int se_ct_component_image_group_cell_item = 2131558794;
		public static int se_ct_component_imagegroup_collage_superflex = 2131558795;
		public static int se_ct_component_imagegroup_slide_superflex = 2131558796;
		public static int se_ct_component_oembed = 2131558797;
		public static int se_ct_component_quotation_default_edge = 2131558798;
		public static int se_ct_component_quotation_line_edge = 2131558799;
		public static int se_ct_component_sectiontitle_heading1_superflex = 2131558800;
		public static int se_ct_component_sectiontitle_heading2_superflex = 2131558801;
		public static int se_ct_component_text_superflex = 2131558802;
		public static int se_ct_component_unknown = 2131558803;
		public static int se_ct_component_webtoon = 2131558804;
		public static int se_dialog_component_link = 2131558806;
		public static int se_dialog_loading_simple = 2131558808;
		public static int se_dialog_oglink = 2131558809;
		public static int se_dialog_text_link = 2131558811;
		public static int se_dialog_translator_language_change = 2131558812;
		public static int se_editor_component_placesmap_multiple_default = 2131558813;
		public static int se_editor_component_placesmap_multiple_text = 2131558814;
		public static int se_editor_component_placesmap_place_item = 2131558815;
		public static int se_editor_component_placesmap_single_default = 2131558816;
		public static int se_editor_component_placesmap_single_text = 2131558817;
		public static int se_editor_default_activity = 2131558818;
		public static int se_editor_view = 2131558819;
		public static int se_egg = 2131558820;
		public static int se_fragment_new_feature_popup_banner = 2131558821;
		public static int se_fragment_places_map_search_list = 2131558822;
		public static int se_fragment_places_map_staticmap = 2131558823;
		public static int se_image_tag_activity = 2131558844;
		public static int se_image_tag_material_general = 2131558846;
		public static int se_image_tag_material_music = 2131558847;
		public static int se_image_tag_material_news = 2131558848;
		public static int se_image_tag_material_shopping = 2131558849;
		public static int se_image_tag_modify_fragment = 2131558850;
		public static int se_image_tag_search_fragment = 2131558851;
		public static int se_image_tag_search_result = 2131558852;
		public static int se_image_tag_web_item = 2131558853;
		public static int se_image_tag_web_search = 2131558854;
		public static int se_layout_places_map_auto_complete_list_item = 2131558855;
		public static int se_layout_places_map_search_list_footer_view_item = 2131558856;
		public static int se_layout_places_map_search_list_item = 2131558857;
		public static int se_layout_places_map_staticmap_add_place_item = 2131558858;
		public static int se_layout_places_map_staticmap_places_list_item = 2131558859;
		public static int se_layout_searchbar = 2131558860;
		/**
		 * The ten oglink dialog layouts are consecutive from 2131558863 to 2131558872. Their names
		 * parallel the oglink component layouts, but the keys differ, so a dialog and a component
		 * layout are never interchangeable.
		 */
		public static int se_oglink_dialog_clip = 2131558863;
		public static int se_oglink_dialog_error = 2131558864;
		public static int se_oglink_dialog_image = 2131558865;
		public static int se_oglink_dialog_large_image = 2131558866;
		public static int se_oglink_dialog_loading = 2131558867;
		public static int se_oglink_dialog_oembed = 2131558868;
		public static int se_oglink_dialog_shopping = 2131558869;
		public static int se_oglink_dialog_small_image = 2131558870;
		public static int se_oglink_dialog_text = 2131558871;
		public static int se_oglink_dialog_vertical_image = 2131558872;
		public static int se_remote_component_selection_view = 2131558874;
		public static int se_remote_table_cell_selection_view = 2131558875;
		public static int se_schedule_basics = 2131558876;
		public static int se_schedule_details = 2131558877;
		public static int se_spell_check_activity = 2131558878;
		public static int se_spell_check_progress_fragment = 2131558879;
		public static int se_spell_checker_bottom_sheet = 2131558880;
		public static int se_sticker_preview_layout_internal = 2131558881;
		public static int se_tag_search_book_item = 2131558882;
		public static int se_tag_search_broadcast_item = 2131558883;
		public static int se_tag_search_movie_item = 2131558884;
		public static int se_tag_search_music_item = 2131558885;
		public static int se_tag_search_news_item = 2131558886;
		public static int se_tag_search_shopping_item = 2131558887;
		public static int se_tag_search_show_item = 2131558888;
		public static int se_tag_search_travel_item = 2131558889;
		public static int se_template_activity = 2131558890;
		public static int se_template_fragment = 2131558891;
		public static int se_template_fragment_add_my_template = 2131558892;
		public static int se_template_item_count = 2131558893;
		public static int se_template_item_my = 2131558894;
		public static int se_template_item_partial = 2131558895;
		public static int se_template_item_recommended = 2131558896;
		/**
		 * with_shadow (2131558897) and without_shadow (2131558898) are two keys for one
		 * placeholder. Nothing here chooses between them.
		 */
		public static int se_uploadable_placeholder_view_with_shadow = 2131558897;
		public static int se_uploadable_placeholder_view_without_shadow = 2131558898;
		public static int se_webtoon_activity = 2131558899;
		public static int se_webtoon_add_image = 2131558900;
		public static int se_webtoon_image = 2131558901;

		/**
		 * Private constructor, so the holder cannot be instantiated outside EditorResources.
		 */
		private layout() {}
	}

	/**
	 * Holds keys for styles and themes. Unlike the other holders, the values here are not sorted
	 * in declaration order (see SEDocumentTitleSubTitleStyle below). Base_SE_ entries and their
	 * SE_ namesakes are always separate keys, e.g. Base_SE_ChatEditor_Main_Container is 2132082715
	 * while SE_ChatEditor_Main_Container is 2132083672.
	 */
	public static final class style {
		public static int AE_Component_Image_Caption = 2132082688;
		public static int AE_Default_Component_Image_Caption = 2132082689;
		public static int Article_SectionTitle_Heading1_Default_TitleText = 2132082701;
		public static int Article_SectionTitle_Heading2_Default_TitleText = 2132082702;
		/**
		 * Nothing in this file ties a Base_SE_ key to its SE_ twin. Changing or removing one
		 * leaves the other unchanged, and code holding one key gets no route to the other.
		 */
		public static int Base_SE_ChatEditor_Main_Container = 2132082715;
		public static int Base_SE_ChatEditor_Message_Owner_Content = 2132082716;
		public static int Base_SE_ChatEditor_Message_Owner_Name = 2132082717;
		public static int Base_SE_ChatEditor_Message_Owner_Not_Content = 2132082718;
		public static int Base_SE_ChatEditor_Message_Owner_Not_Name = 2132082719;
		public static int Base_SE_ChatEditor_Messages_PlaceHolder_Container = 2132082720;
		public static int Base_SE_ChatEditor_Messages_PlaceHolder_Icon = 2132082721;
		public static int Base_SE_ChatEditor_Messages_PlaceHolder_Text = 2132082722;
		public static int Base_SE_ChatEditor_Messages_RecyclerView = 2132082723;
		public static int Base_SE_ChatEditor_Messages_Writer_Content = 2132082724;
		public static int Base_SE_ChatEditor_Messages_Writers_Container = 2132082725;
		public static int Base_SE_ChatEditor_Messages_Writers_RecyclerView = 2132082726;
		public static int Base_SE_ChatEditor_Messages_Writers_RightShadow = 2132082727;
		public static int Base_SE_ChatEditor_Messages_Writers_Settings_Btn = 2132082728;
		public static int Base_SE_ChatEditor_Messages_Writers_Settings_Container = 2132082729;
		public static int Base_SE_ChatEditor_Writer_Modifier_Add = 2132082730;
		public static int Base_SE_ChatEditor_Writer_Modifier_BottomShadow = 2132082731;
		public static int Base_SE_ChatEditor_Writer_Modifier_Buttons_Cancel = 2132082732;
		public static int Base_SE_ChatEditor_Writer_Modifier_Buttons_Confirm = 2132082733;
		public static int Base_SE_ChatEditor_Writer_Modifier_Buttons_Container = 2132082734;
		public static int Base_SE_ChatEditor_Writer_Modifier_Container = 2132082735;
		public static int Base_SE_ChatEditor_Writer_Modifier_Item_Button_Confirm = 2132082736;
		public static int Base_SE_ChatEditor_Writer_Modifier_Item_Button_Delete = 2132082737;
		public static int Base_SE_ChatEditor_Writer_Modifier_Item_Content = 2132082738;
		public static int Base_SE_ChatEditor_Writer_Modifier_Item_Icon = 2132082739;
		public static int Base_SE_ChatEditor_Writer_Modifier_Item_Text_NameCount = 2132082740;
		public static int Base_SE_ChatEditor_Writer_Modifier_Participants_Count = 2132082741;
		public static int Base_SE_ChatEditor_Writer_Modifier_Participants_Label = 2132082742;
		public static int Base_SE_ChatEditor_Writer_Modifier_Top_Container = 2132082743;
		public static int Base_SE_ChatEditor_Writer_Modifier_Writers = 2132082744;
		/**
		 * The previous field ends the chat-editor run at 2132082744, and this one starts the
		 * dialog run at 2132082944. No field fills the 200 values between them.
		 */
		public static int Base_SE_Dialog_Link_Delete_Button = 2132082944;
		public static int Base_SE_Dialog_Link_Url = 2132082945;
		public static int Base_SE_Dialog_Link_Url_Container = 2132082946;
		public static int Base_SE_Dialog_OgLink_Container = 2132082947;
		public static int Base_SE_Dialog_OgLink_Content_Container = 2132082948;
		public static int Base_SE_Dialog_OgLink_Error_Container = 2132082949;
		public static int Base_SE_Dialog_OgLink_Error_Text = 2132082950;
		public static int Base_SE_Dialog_OgLink_OEmbed_Container = 2132082951;
		public static int Base_SE_Dialog_OgLink_SmallImage_Container = 2132082952;
		public static int Base_SE_Dialog_OgLink_SmallImage_Content_Container = 2132082953;
		public static int Base_SE_Dialog_OgLink_SmallImage_Image = 2132082954;
		public static int Base_SE_Dialog_OgLink_SmallImage_Image_Container = 2132082955;
		public static int Base_SE_Dialog_OgLink_SmallImage_Image_Foreground = 2132082956;
		public static int Base_SE_Dialog_OgLink_SmallImage_Image_Play_Icon = 2132082957;
		public static int Base_SE_Dialog_OgLink_SmallImage_Text_Container = 2132082958;
		public static int Base_SE_Dialog_OgLink_Text_Container = 2132082959;
		public static int Base_SE_Dialog_OgLink_Text_Content_Container = 2132082960;
		public static int Base_SE_Dialog_OgLink_Text_Text_Container = 2132082961;
		public static int Base_SE_Dialog_SampleLink_Container = 2132082962;
		public static int Base_SE_Dialog_TextLink_Content_Container = 2132082963;
		public static int Base_SE_Dialog_TextLink_Content_EditText = 2132082964;
		public static int Base_SE_Dialog_TextLink_Content_TextView = 2132082965;
		public static int Base_SE_Dialog_TextLink_Content_Top_Divider = 2132082966;
		public static int Base_SE_EditText_OgLink = 2132082967;
		public static int Base_SE_EditText_PlacesMap_NearBy_Divider = 2132082968;
		public static int Base_SE_EditText_PlacesMap_NearBy_Icon = 2132082969;
		public static int Base_SE_EditText_PlacesMap_NearBy_Text = 2132082970;
		public static int Base_SE_EditText_PlacesMap_Search = 2132082971;
		public static int Base_SE_EditText_TextOgLink_OEmbed_Loading_Container = 2132082972;
		public static int Base_SE_Editor_Component_Code_Black_EditText = 2132082973;
		public static int Base_SE_Editor_Component_Code_Default_EditText = 2132082974;
		public static int Base_SE_Editor_Component_Code_Stripe_EditText = 2132082975;
		public static int Base_SE_Editor_Component_File_Status = 2132082976;
		public static int Base_SE_Editor_Component_GroupImage_CellItem_Representative_Text = 2132082977;
		/**
		 * The eight HorizontalLine TypeA to TypeH Content keys are consecutive (2132082978 to
		 * 2132082985). Their non-Base counterparts further down each come as a group of four:
		 * Container, Content, FocusedOutline and View.
		 */
		public static int Base_SE_Editor_Component_HorizontalLine_TypeA_Content = 2132082978;
		public static int Base_SE_Editor_Component_HorizontalLine_TypeB_Content = 2132082979;
		public static int Base_SE_Editor_Component_HorizontalLine_TypeC_Content = 2132082980;
		public static int Base_SE_Editor_Component_HorizontalLine_TypeD_Content = 2132082981;
		public static int Base_SE_Editor_Component_HorizontalLine_TypeE_Content = 2132082982;
		public static int Base_SE_Editor_Component_HorizontalLine_TypeF_Content = 2132082983;
		public static int Base_SE_Editor_Component_HorizontalLine_TypeG_Content = 2132082984;
		public static int Base_SE_Editor_Component_HorizontalLine_TypeH_Content = 2132082985;
		public static int Base_SE_Editor_Component_Image_Caption = 2132082986;
		public static int Base_SE_Editor_Component_ImageStrip_Caption = 2132082987;
		public static int Base_SE_Editor_Component_ImageStrip_Item_Representative_Text = 2132082988;
		public static int Base_SE_Editor_Component_OnlyPC_Container = 2132082989;
		public static int Base_SE_Editor_Component_OnlyPC_Content = 2132082990;
		public static int Base_SE_Editor_Component_OnlyPC_Icon = 2132082991;
		public static int Base_SE_Editor_Component_OnlyPC_Text = 2132082992;
		public static int Base_SE_Editor_Component_Quote_Bubble_Source = 2132082993;
		public static int Base_SE_Editor_Component_Quote_Bubble_Value = 2132082994;
		public static int Base_SE_Editor_Component_Quote_Corner_Source = 2132082995;
		public static int Base_SE_Editor_Component_Quote_Corner_Value = 2132082996;
		public static int Base_SE_Editor_Component_Quote_Default_Source = 2132082997;
		public static int Base_SE_Editor_Component_Quote_Default_Value = 2132082998;
		public static int Base_SE_Editor_Component_Quote_Line_Source = 2132082999;
		public static int Base_SE_Editor_Component_Quote_Line_Value = 2132083000;
		public static int Base_SE_Editor_Component_Quote_PostIt_Source = 2132083001;
		public static int Base_SE_Editor_Component_Quote_PostIt_Value = 2132083002;
		public static int Base_SE_Editor_Component_Quote_Underline_Source = 2132083003;
		public static int Base_SE_Editor_Component_Quote_Underline_Value = 2132083004;
		public static int Base_SE_Editor_Component_SubTitle = 2132083005;
		public static int Base_SE_Editor_Component_Text = 2132083006;
		public static int Base_SE_Editor_Component_Title_Icon_ImageReplace = 2132083007;
		public static int Base_SE_Editor_Component_Title_Location_Container = 2132083008;
		public static int Base_SE_Editor_Component_Title_Location_Icon_Delete = 2132083009;
		public static int Base_SE_Editor_Component_Title_Location_Text = 2132083010;
		public static int Base_SE_Editor_Component_Title_Text = 2132083011;
		public static int Base_SE_Editor_Component_Video_Caption = 2132083012;
		public static int Base_SE_Editor_Component_Video_Guide = 2132083013;
		public static int Base_SE_Editor_Component_Video_Guide_Container = 2132083014;
		public static int Base_SE_Editor_Representative_Container = 2132083015;
		public static int Base_SE_Editor_Representative_Icon = 2132083016;
		public static int Base_SE_Editor_Representative_Text = 2132083017;
		/**
		 * The four GNB keys (Cancel, Container, Done, Title) have Base_ entries only, 2132083018
		 * to 2132083021. No SE_GNB_ field exists in this class, so references must use these.
		 */
		public static int Base_SE_GNB_Cancel = 2132083018;
		public static int Base_SE_GNB_Container = 2132083019;
		public static int Base_SE_GNB_Done = 2132083020;
		public static int Base_SE_GNB_Title = 2132083021;
		public static int Base_SE_ImageTag_Add_Category_Divider_Bottom = 2132083131;
		public static int Base_SE_ImageTag_Add_Category_Divider_Top = 2132083132;
		public static int Base_SE_ImageTag_Add_Category_Tabs = 2132083133;
		public static int Base_SE_ImageTag_Add_Category_TabsDimensions = 2132083134;
		public static int Base_SE_ImageTag_Add_Container = 2132083135;
		public static int Base_SE_ImageTag_Add_Guide_Empty = 2132083136;
		public static int Base_SE_ImageTag_Add_Search_Result_List = 2132083137;
		public static int Base_SE_ImageTag_Add_WebSearch_Container = 2132083138;
		public static int Base_SE_ImageTag_Container = 2132083139;
		public static int Base_SE_ImageTag_Content_Container = 2132083140;
		public static int Base_SE_ImageTag_Content_Count = 2132083141;
		public static int Base_SE_ImageTag_Content_Divider = 2132083142;
		public static int Base_SE_ImageTag_Content_Empty = 2132083143;
		public static int Base_SE_ImageTag_Content_Label = 2132083144;
		public static int Base_SE_ImageTag_Content_Label_Divider = 2132083145;
		public static int Base_SE_ImageTag_Content_List = 2132083146;
		public static int Base_SE_ImageTag_Deleted_Container = 2132083147;
		public static int Base_SE_ImageTag_Deleted_Icon = 2132083148;
		public static int Base_SE_ImageTag_Deleted_Text = 2132083149;
		public static int Base_SE_ImageTag_Image = 2132083150;
		public static int Base_SE_ImageTag_Modify_Container = 2132083151;
		public static int Base_SE_ImageTag_Modify_Description_Divider = 2132083152;
		public static int Base_SE_ImageTag_Modify_Description_EditText = 2132083153;
		public static int Base_SE_ImageTag_Modify_Title_Divider = 2132083154;
		public static int Base_SE_ImageTag_Modify_Title_EditText = 2132083155;
		public static int Base_SE_ImageTag_Search_Web_Buttons_Container = 2132083156;
		public static int Base_SE_ImageTag_Search_Web_Buttons_Delete = 2132083157;
		public static int Base_SE_ImageTag_Search_Web_Buttons_Modify = 2132083158;
		public static int Base_SE_ImageTag_Search_Web_Buttons_Preview = 2132083159;
		public static int Base_SE_ImageTag_Search_Web_Container = 2132083160;
		public static int Base_SE_ImageTag_Search_Web_Description = 2132083161;
		public static int Base_SE_ImageTag_Search_Web_Divider = 2132083162;
		public static int Base_SE_ImageTag_Search_Web_FocusedOutline = 2132083163;
		public static int Base_SE_ImageTag_Search_Web_Foreground = 2132083164;
		public static int Base_SE_ImageTag_Search_Web_Thumbnail = 2132083165;
		public static int Base_SE_ImageTag_Search_Web_Title = 2132083166;
		public static int Base_SE_ImageTag_WebSearch_Container = 2132083170;
		public static int Base_SE_ImageTag_WebSearch_FailedText = 2132083171;
		public static int Base_SE_NewFeature_PopupBanner_Description = 2132083172;
		public static int Base_SE_NewFeature_PopupBanner_DetailButton = 2132083173;
		public static int Base_SE_NewFeature_PopupBanner_Title = 2132083174;
		public static int Base_SE_NewFeature_Tooltip_Text = 2132083175;
		public static int Base_SE_PlacesMap_AutoComplete_Item_Container = 2132083176;
		public static int Base_SE_PlacesMap_AutoComplete_Item_SearchNameText = 2132083177;
		public static int Base_SE_PlacesMap_Item_SearchAddressText = 2132083178;
		public static int Base_SE_PlacesMap_Item_SearchNameText = 2132083179;
		public static int Base_SE_PlacesMap_Item_SearchNameText_Container = 2132083180;
		public static int Base_SE_PlacesMap_Search_Bar_Container = 2132083181;
		public static int Base_SE_PlacesMap_Search_Bar_Container_Wrapper = 2132083182;
		public static int Base_SE_PlacesMap_Search_Bar_Divider = 2132083183;
		public static int Base_SE_PlacesMap_Search_Bar_Query_Delete_Icon = 2132083184;
		public static int Base_SE_PlacesMap_Search_Bar_Search_Icon = 2132083185;
		public static int Base_SE_PlacesMap_Search_Place_Container = 2132083186;
		public static int Base_SE_PlacesMap_Search_PlaceHolder_Button = 2132083187;
		public static int Base_SE_PlacesMap_Search_PlaceHolder_Container = 2132083188;
		public static int Base_SE_PlacesMap_Search_PlaceHolder_Description = 2132083189;
		public static int Base_SE_PlacesMap_Search_PlaceHolder_Title = 2132083190;
		public static int Base_SE_PlacesMap_StaticMap_Container = 2132083191;
		public static int Base_SE_PlacesMap_StaticMap_Container_Top_Shadow = 2132083192;
		public static int Base_SE_PlacesMap_StaticMap_Item_AddressText = 2132083193;
		public static int Base_SE_PlacesMap_StaticMap_Item_NameText = 2132083194;
		public static int Base_SE_PlacesMap_StaticMap_List_Add_Item_Container = 2132083195;
		public static int Base_SE_PlacesMap_StaticMap_List_Add_Item_Plus_Icon = 2132083196;
		public static int Base_SE_PlacesMap_StaticMap_List_Add_Item_Text = 2132083197;
		public static int Base_SE_PlacesMap_StaticMap_List_Container = 2132083198;
		public static int Base_SE_PlacesMap_StaticMap_List_Header_Divider = 2132083199;
		public static int Base_SE_PlacesMap_StaticMap_List_Item_Delete_Icon = 2132083200;
		public static int Base_SE_PlacesMap_StaticMap_List_Item_Marker = 2132083201;
		public static int Base_SE_SearchBar_Container = 2132083202;
		public static int Base_SE_SearchBar_EditText = 2132083203;
		public static int Base_SE_SearchBar_Icon_Clear = 2132083204;
		public static int Base_SE_SearchBar_Icon_Search = 2132083205;
		public static int Base_SE_SearchBar_Layout = 2132083206;
		public static int Base_SE_Template_Container = 2132083207;
		public static int Base_SE_Template_Item_Border = 2132083208;
		public static int Base_SE_Template_Item_Count = 2132083209;
		public static int Base_SE_Template_Item_My_Title = 2132083210;
		public static int Base_SE_Template_Item_My_adddate = 2132083211;
		public static int Base_SE_Template_Item_Recommended_Category = 2132083212;
		public static int Base_SE_Template_Item_Recommended_Divider = 2132083213;
		public static int Base_SE_Template_Item_Recommended_Title = 2132083214;
		public static int Base_SE_Template_Message = 2132083215;
		public static int Base_SE_Template_My_Add_Button = 2132083216;
		public static int Base_SE_Template_My_Divider = 2132083217;
		public static int Base_SE_Template_Partial_Container = 2132083218;
		public static int Base_SE_Template_Recommended_Container = 2132083219;
		public static int Base_SE_Template_RecyclerView = 2132083220;
		public static int Base_SE_Template_Tabs = 2132083221;
		public static int Base_SE_Template_divider = 2132083222;
		public static int Base_SE_Toolbar_Default_CompositeItem_Text = 2132083223;
		public static int Base_SE_Toolbar_Default_ImageItem_Container = 2132083224;
		public static int Base_SE_Toolbar_Default_ImageItem_Image = 2132083225;
		public static int Base_SE_Toolbar_Default_Item = 2132083226;
		public static int Base_SE_Toolbar_Default_TextItem_Text = 2132083227;
		public static int Base_SE_Toolbar_HorizontalLine_Divider_Container = 2132083228;
		public static int Base_SE_Toolbar_Main_PrimaryItems = 2132083229;
		public static int Base_SE_Toolbar_More_Item_Text = 2132083230;
		public static int Base_SE_Toolbar_More_RecyclerView = 2132083231;
		public static int Base_SE_Translator_Dialog_Language = 2132083232;
		public static int Base_SE_Webtoon_Activity_Container = 2132083233;
		public static int Base_SE_Webtoon_Activity_Loading_Icon = 2132083234;
		public static int Base_SE_Webtoon_Activity_Loading_Text = 2132083235;
		public static int Base_SE_Webtoon_Activity_Option_Button_Horizontal = 2132083236;
		public static int Base_SE_Webtoon_Activity_Option_Button_Horizontal_Icon = 2132083237;
		public static int Base_SE_Webtoon_Activity_Option_Button_Horizontal_Text = 2132083238;
		public static int Base_SE_Webtoon_Activity_Option_Button_Vertical = 2132083239;
		public static int Base_SE_Webtoon_Activity_Option_Button_Vertical_Icon = 2132083240;
		public static int Base_SE_Webtoon_Activity_Option_Button_Vertical_Text = 2132083241;
		public static int Base_SE_Webtoon_Activity_Option_Container = 2132083242;
		public static int Base_SE_Webtoon_Activity_PageIndicator_Container = 2132083243;
		public static int Base_SE_Webtoon_Activity_PageIndicator_CurrentPage = 2132083244;
		public static int Base_SE_Webtoon_Activity_PageIndicator_Divider = 2132083245;
		public static int Base_SE_Webtoon_Activity_PageIndicator_TotalPage = 2132083246;
		public static int Base_SE_Webtoon_AddImage_Container = 2132083247;
		public static int Base_SE_Webtoon_AddImage_Description = 2132083248;
		public static int Base_SE_Webtoon_AddImage_Icon = 2132083249;
		public static int Base_SE_Webtoon_AddImage_Title = 2132083250;
		public static int Base_SE_Webtoon_Image_Delete = 2132083251;
		public static int Base_SE_Webtoon_Image_Dragging = 2132083252;
		public static int Base_SE_Webtoon_Image_Loading_Container = 2132083253;
		public static int Base_SE_Webtoon_Image_Loading_Icon = 2132083254;
		/**
		 * ExtensionTab (2132083552) to PlacesMap_Item_NameText (2132083598) rise with the names.
		 * The next field breaks the sort, described below.
		 */
		public static int ExtensionTab = 2132083552;
		public static int JustGothic = 2132083557;
		public static int MaterialImagePrepare = 2132083585;
		public static int PlacesMap_Item_AddressText = 2132083597;
		public static int PlacesMap_Item_NameText = 2132083598;
		/**
		 * Declared here because of its name, yet its value 2132084757 is higher than every SE_ key
		 * that follows down to SE_Webtoon_Image_Loading_Icon (2132084756). Declaration order
		 * therefore says nothing about value order in this class, and a binary search over these
		 * values in declaration order would fail.
		 */
		public static int SEDocumentTitleSubTitleStyle = 2132084757;
		public static int SEDocumentTitleTitleTextStyle = 2132084758;
		public static int SEEditTextStyle = 2132084759;
		public static int SEImageLocationTextShadow = 2132084760;
		public static int SEImageTagImageHeightGuideStyle = 2132084761;
		public static int SEImageTagMaterialSearchTabStyle = 2132084762;
		public static int SEPlacesMapAddressTextStyle = 2132084763;
		public static int SEPlacesMapItemSearchAddressTextStyle = 2132084764;
		public static int SEPlacesMapItemSearchNameTextStyle = 2132084765;
		public static int SEPlacesMapNameTextStyle = 2132084766;
		public static int SEToastText = 2132084767;
		/**
		 * The SE_CT_ keys resume the lower sequence at 2132083666, directly after
		 * PlacesMap_Item_NameText's 2132083598 in value terms. They are declared after the SE*
		 * block above because of their names.
		 */
		public static int SE_CT_Component_DocumentTitle_Bounce_SubTitle = 2132083666;
		public static int SE_CT_Component_DocumentTitle_Bounce_TitleText = 2132083667;
		public static int SE_CT_Component_DocumentTitle_Edge_SubTitle = 2132083668;
		public static int SE_CT_Component_DocumentTitle_Edge_TitleText = 2132083669;
		public static int SE_CT_Component_Oembed_ErrorText = 2132083670;
		public static int SE_CT_Component_Oembed_Loading_Container = 2132083671;
		public static int SE_ChatEditor_Main_Container = 2132083672;
		public static int SE_ChatEditor_Message_Owner_Content = 2132083673;
		public static int SE_ChatEditor_Message_Owner_Name = 2132083674;
		public static int SE_ChatEditor_Message_Owner_Not_Content = 2132083675;
		public static int SE_ChatEditor_Message_Owner_Not_Name = 2132083676;
		public static int SE_ChatEditor_Messages_PlaceHolder_Container = 2132083677;
		public static int SE_ChatEditor_Messages_PlaceHolder_Icon = 2132083678;
		public static int SE_ChatEditor_Messages_PlaceHolder_Text = 2132083679;
		public static int SE_ChatEditor_Messages_RecyclerView = 2132083680;
		public static int SE_ChatEditor_Messages_Writer_Content = 2132083681;
		public static int SE_ChatEditor_Messages_Writers_Container = 2132083682;
		public static int SE_ChatEditor_Messages_Writers_RecyclerView = 2132083683;
		public static int SE_ChatEditor_Messages_Writers_RightShadow = 2132083684;
		public static int SE_ChatEditor_Messages_Writers_Settings_Btn = 2132083685;
		public static int SE_ChatEditor_Messages_Writers_Settings_Container = 2132083686;
		public static int SE_ChatEditor_Writer_Modifier_Add = 2132083687;
		public static int SE_ChatEditor_Writer_Modifier_BottomShadow = 2132083688;
		public static int SE_ChatEditor_Writer_Modifier_Buttons_Cancel = 2132083689;
		public static int SE_ChatEditor_Writer_Modifier_Buttons_Confirm = 2132083690;
		public static int SE_ChatEditor_Writer_Modifier_Buttons_Container = 2132083691;
		public static int SE_ChatEditor_Writer_Modifier_Container = 2132083692;
		public static int SE_ChatEditor_Writer_Modifier_Item_Button_Confirm = 2132083693;
		public static int SE_ChatEditor_Writer_Modifier_Item_Button_Delete = 2132083694;
		public static int SE_ChatEditor_Writer_Modifier_Item_Content = 2132083695;
		public static int SE_ChatEditor_Writer_Modifier_Item_Icon = 2132083696;
		public static int SE_ChatEditor_Writer_Modifier_Item_Text_NameCount = 2132083697;
		public static int SE_ChatEditor_Writer_Modifier_Participants_Count = 2132083698;
		public static int SE_ChatEditor_Writer_Modifier_Participants_Label = 2132083699;
		public static int SE_ChatEditor_Writer_Modifier_Top_Container = 2132083700;
		public static int SE_ChatEditor_Writer_Modifier_Writers = 2132083701;
		public static int SE_Dialog_Link_Delete_Button = 2132084071;
		public static int SE_Dialog_Link_Url = 2132084072;
		public static int SE_Dialog_Link_Url_Container = 2132084073;
		public static int SE_Dialog_OgLink_Button_Negative = 2132084074;
		public static int SE_Dialog_OgLink_Button_Positive = 2132084075;
		public static int SE_Dialog_OgLink_Container = 2132084076;
		public static int SE_Dialog_OgLink_Content_Container = 2132084077;
		public static int SE_Dialog_OgLink_Error_Container = 2132084078;
		public static int SE_Dialog_OgLink_Error_Text = 2132084079;
		public static int SE_Dialog_OgLink_OEmbed_Container = 2132084080;
		public static int SE_Dialog_OgLink_OEmbed_Loading_Container = 2132084081;
		public static int SE_Dialog_OgLink_SmallImage_Container = 2132084082;
		public static int SE_Dialog_OgLink_SmallImage_Content_Container = 2132084083;
		public static int SE_Dialog_OgLink_SmallImage_Image = 2132084084;
		public static int SE_Dialog_OgLink_SmallImage_Image_Container = 2132084085;
		public static int SE_Dialog_OgLink_SmallImage_Image_Foreground = 2132084086;
		public static int SE_Dialog_OgLink_SmallImage_Image_Play_Icon = 2132084087;
		public static int SE_Dialog_OgLink_SmallImage_Text_Container = 2132084088;
		public static int SE_Dialog_OgLink_Text_Container = 2132084089;
		public static int SE_Dialog_OgLink_Text_Content_Container = 2132084090;
		public static int SE_Dialog_OgLink_Text_Text_Container = 2132084091;
		public static int SE_Dialog_SampleLink_Container = 2132084092;
		public static int SE_Dialog_SimpleLink_Button_Negative = 2132084093;
		public static int SE_Dialog_SimpleLink_Button_Positive = 2132084094;
		public static int SE_Dialog_TextLink_Content_Container = 2132084095;
		public static int SE_Dialog_TextLink_Content_EditText = 2132084096;
		public static int SE_Dialog_TextLink_Content_TextView = 2132084097;
		public static int SE_Dialog_TextLink_Content_Top_Divider = 2132084098;
		/**
		 * SE_EditText (2132084099) and SEEditTextStyle (2132084759) are distinct keys with similar
		 * names. Applying one where the other is expected yields a different style without any
		 * compile error.
		 */
		public static int SE_EditText = 2132084099;
		public static int SE_EditText_OgLink = 2132084100;
		public static int SE_EditText_PlacesMap = 2132084101;
		public static int SE_EditText_PlacesMap_NearBy_Divider = 2132084102;
		public static int SE_EditText_PlacesMap_NearBy_Icon = 2132084103;
		public static int SE_EditText_PlacesMap_NearBy_Text = 2132084104;
		public static int SE_EditText_PlacesMap_Search = 2132084105;
		/**
		 * The SE_Editor_Component_ run starts here at 2132084106 and continues unbroken to
		 * SE_Editor_Representative_Text at 2132084462. Each component type contributes a small
		 * group such as Container, Content and FocusedOutline.
		 */
		public static int SE_Editor_Component_Accordion_Title = 2132084106;
		public static int SE_Editor_Component_Audio_Check = 2132084107;
		public static int SE_Editor_Component_Audio_Container = 2132084108;
		public static int SE_Editor_Component_Audio_Content = 2132084109;
		public static int SE_Editor_Component_Audio_FocusableContainer = 2132084110;
		public static int SE_Editor_Component_Audio_FocusedOutline = 2132084111;
		public static int SE_Editor_Component_Audio_Icon = 2132084112;
		public static int SE_Editor_Component_Audio_Name = 2132084113;
		public static int SE_Editor_Component_Chat_Container = 2132084114;
		public static int SE_Editor_Component_Chat_FocusedOutline = 2132084115;
		public static int SE_Editor_Component_Chat_Messages = 2132084116;
		public static int SE_Editor_Component_Code_Black_Container = 2132084117;
		public static int SE_Editor_Component_Code_Black_EditText = 2132084118;
		public static int SE_Editor_Component_Code_Default_Container = 2132084119;
		public static int SE_Editor_Component_Code_Default_EditText = 2132084120;
		public static int SE_Editor_Component_Code_EditText = 2132084121;
		public static int SE_Editor_Component_Code_Stripe_Container = 2132084122;
		public static int SE_Editor_Component_Code_Stripe_EditText = 2132084123;
		public static int SE_Editor_Component_File_Container = 2132084124;
		public static int SE_Editor_Component_File_Content = 2132084125;
		public static int SE_Editor_Component_File_FocusableContainer = 2132084126;
		public static int SE_Editor_Component_File_FocusedOutline = 2132084127;
		public static int SE_Editor_Component_File_Icon = 2132084128;
		public static int SE_Editor_Component_File_Name = 2132084129;
		public static int SE_Editor_Component_File_Status = 2132084130;
		public static int SE_Editor_Component_Footer_Container = 2132084131;
		public static int SE_Editor_Component_Formula_Container = 2132084132;
		public static int SE_Editor_Component_Formula_FocusedOutline = 2132084133;
		public static int SE_Editor_Component_Formula_Value = 2132084134;
		public static int SE_Editor_Component_GroupImage_Caption = 2132084135;
		public static int SE_Editor_Component_GroupImage_CellItem_Container = 2132084136;
		public static int SE_Editor_Component_GroupImage_CellItem_Image = 2132084137;
		public static int SE_Editor_Component_GroupImage_CellItem_Meta_Gif = 2132084138;
		public static int SE_Editor_Component_GroupImage_CellItem_Representative_Text = 2132084139;
		public static int SE_Editor_Component_GroupImage_Container = 2132084140;
		public static int SE_Editor_Component_GroupImage_Default_Caption = 2132084141;
		public static int SE_Editor_Component_GroupImage_Default_Caption_Container = 2132084142;
		public static int SE_Editor_Component_GroupImage_Default_Container = 2132084143;
		public static int SE_Editor_Component_GroupImage_Default_Content = 2132084144;
		public static int SE_Editor_Component_GroupImage_Default_FocusedOutline = 2132084145;
		public static int SE_Editor_Component_GroupImage_Default_GroupImageView = 2132084146;
		public static int SE_Editor_Component_GroupImage_Slide_Caption = 2132084147;
		public static int SE_Editor_Component_GroupImage_Slide_Caption_Container = 2132084148;
		public static int SE_Editor_Component_GroupImage_Slide_Container = 2132084149;
		public static int SE_Editor_Component_GroupImage_Slide_Content = 2132084150;
		public static int SE_Editor_Component_GroupImage_Slide_FocusedOutline = 2132084151;
		public static int SE_Editor_Component_GroupImage_Slide_GroupImageView = 2132084152;
		public static int SE_Editor_Component_GroupImage_Slide_ScrollView = 2132084153;
		/**
		 * TypeA to TypeH each contribute four consecutive keys: Container, Content, FocusedOutline
		 * and View. So TypeA spans 2132084154 to 2132084157 and TypeH spans 2132084182 to
		 * 2132084185, 32 keys in total.
		 */
		public static int SE_Editor_Component_HorizontalLine_TypeA_Container = 2132084154;
		public static int SE_Editor_Component_HorizontalLine_TypeA_Content = 2132084155;
		public static int SE_Editor_Component_HorizontalLine_TypeA_FocusedOutline = 2132084156;
		public static int SE_Editor_Component_HorizontalLine_TypeA_View = 2132084157;
		public static int SE_Editor_Component_HorizontalLine_TypeB_Container = 2132084158;
		public static int SE_Editor_Component_HorizontalLine_TypeB_Content = 2132084159;
		public static int SE_Editor_Component_HorizontalLine_TypeB_FocusedOutline = 2132084160;
		public static int SE_Editor_Component_HorizontalLine_TypeB_View = 2132084161;
		public static int SE_Editor_Component_HorizontalLine_TypeC_Container = 2132084162;
		public static int SE_Editor_Component_HorizontalLine_TypeC_Content = 2132084163;
		public static int SE_Editor_Component_HorizontalLine_TypeC_FocusedOutline = 2132084164;
		public static int SE_Editor_Component_HorizontalLine_TypeC_View = 2132084165;
		public static int SE_Editor_Component_HorizontalLine_TypeD_Container = 2132084166;
		public static int SE_Editor_Component_HorizontalLine_TypeD_Content = 2132084167;
		public static int SE_Editor_Component_HorizontalLine_TypeD_FocusedOutline = 2132084168;
		public static int SE_Editor_Component_HorizontalLine_TypeD_View = 2132084169;
		public static int SE_Editor_Component_HorizontalLine_TypeE_Container = 2132084170;
		public static int SE_Editor_Component_HorizontalLine_TypeE_Content = 2132084171;
		public static int SE_Editor_Component_HorizontalLine_TypeE_FocusedOutline = 2132084172;
		public static int SE_Editor_Component_HorizontalLine_TypeE_View = 2132084173;
		public static int SE_Editor_Component_HorizontalLine_TypeF_Container = 2132084174;
		public static int SE_Editor_Component_HorizontalLine_TypeF_Content = 2132084175;
		public static int SE_Editor_Component_HorizontalLine_TypeF_FocusedOutline = 2132084176;
		public static int SE_Editor_Component_HorizontalLine_TypeF_View = 2132084177;
		public static int SE_Editor_Component_HorizontalLine_TypeG_Container = 2132084178;
		public static int SE_Editor_Component_HorizontalLine_TypeG_Content = 2132084179;
		public static int SE_Editor_Component_HorizontalLine_TypeG_FocusedOutline = 2132084180;
		public static int SE_Editor_Component_HorizontalLine_TypeG_View = 2132084181;
		public static int SE_Editor_Component_HorizontalLine_TypeH_Container = 2132084182;
		public static int SE_Editor_Component_HorizontalLine_TypeH_Content = 2132084183;
		public static int SE_Editor_Component_HorizontalLine_TypeH_FocusedOutline = 2132084184;
		public static int SE_Editor_Component_HorizontalLine_TypeH_View = 2132084185;
		public static int SE_Editor_Component_Image_Caption = 2132084186;
		public static int SE_Editor_Component_Image_Caption_Container = 2132084187;
		public static int SE_Editor_Component_Image_Container = 2132084188;
		public static int SE_Editor_Component_Image_FocusedOutline = 2132084189;
		public static int SE_Editor_Component_Image_ImageView = 2132084190;
		public static int SE_Editor_Component_Image_Meta_360 = 2132084191;
		public static int SE_Editor_Component_Image_Meta_Gif = 2132084192;
		public static int SE_Editor_Component_Image_Meta_Link = 2132084193;
		public static int SE_Editor_Component_Image_Meta_Tag = 2132084194;
		public static int SE_Editor_Component_Image_Representative_Container = 2132084195;
		public static int SE_Editor_Component_Image_Representative_Icon = 2132084196;
		public static int SE_Editor_Component_Image_Representative_Text = 2132084197;
		public static int SE_Editor_Component_Image_TagLayer = 2132084198;
		public static int SE_Editor_Component_ImageStrip_Caption = 2132084199;
		public static int SE_Editor_Component_ImageStrip_Caption_Container = 2132084200;
		public static int SE_Editor_Component_ImageStrip_Container = 2132084201;
		public static int SE_Editor_Component_ImageStrip_Content = 2132084202;
		public static int SE_Editor_Component_ImageStrip_Content_FirstItem = 2132084203;
		public static int SE_Editor_Component_ImageStrip_Content_SecondItem = 2132084204;
		public static int SE_Editor_Component_ImageStrip_Content_ThirdItem = 2132084205;
		public static int SE_Editor_Component_ImageStrip_Content_Wrapper = 2132084206;
		public static int SE_Editor_Component_ImageStrip_FocusedOutline = 2132084207;
		public static int SE_Editor_Component_ImageStrip_Item_Container = 2132084208;
		public static int SE_Editor_Component_ImageStrip_Item_ImageView = 2132084209;
		public static int SE_Editor_Component_ImageStrip_Item_Meta_Gif = 2132084210;
		public static int SE_Editor_Component_ImageStrip_Item_Meta_Link = 2132084211;
		public static int SE_Editor_Component_ImageStrip_Item_Representative_Text = 2132084212;
		public static int SE_Editor_Component_Material_Book_Container = 2132084213;
		public static int SE_Editor_Component_Material_Book_Content = 2132084214;
		public static int SE_Editor_Component_Material_Book_FocusedOutline = 2132084215;
		public static int SE_Editor_Component_Material_Broadcast_Container = 2132084216;
		public static int SE_Editor_Component_Material_Broadcast_Content = 2132084217;
		public static int SE_Editor_Component_Material_Broadcast_FocusedOutline = 2132084218;
		public static int SE_Editor_Component_Material_Movie_Container = 2132084219;
		public static int SE_Editor_Component_Material_Movie_Content = 2132084220;
		public static int SE_Editor_Component_Material_Movie_FocusedOutline = 2132084221;
		public static int SE_Editor_Component_Material_Music_Container = 2132084222;
		public static int SE_Editor_Component_Material_Music_Content = 2132084223;
		public static int SE_Editor_Component_Material_Music_FocusedOutline = 2132084224;
		public static int SE_Editor_Component_Material_News_Container = 2132084225;
		public static int SE_Editor_Component_Material_News_Content = 2132084226;
		public static int SE_Editor_Component_Material_News_Default_Meta_Container = 2132084227;
		public static int SE_Editor_Component_Material_News_Default_Thumbnail_Container = 2132084228;
		public static int SE_Editor_Component_Material_News_FocusedOutline = 2132084229;
		public static int SE_Editor_Component_Material_News_LargeImage_Meta_Container = 2132084230;
		public static int SE_Editor_Component_Material_News_LargeImage_Thumbnail_Container = 2132084231;
		public static int SE_Editor_Component_Material_Shopping_Container = 2132084232;
		public static int SE_Editor_Component_Material_Shopping_Content = 2132084233;
		public static int SE_Editor_Component_Material_Shopping_FocusedOutline = 2132084234;
		public static int SE_Editor_Component_Material_Show_Container = 2132084235;
		public static int SE_Editor_Component_Material_Show_Content = 2132084236;
		public static int SE_Editor_Component_Material_Show_FocusedOutline = 2132084237;
		public static int SE_Editor_Component_Material_Travel_Container = 2132084238;
		public static int SE_Editor_Component_Material_Travel_Content = 2132084239;
		public static int SE_Editor_Component_Material_Travel_FocusedOutline = 2132084240;
		/**
		 * SE_Editor_Component_Oembed (2132084241) is a key of its own besides Oembed_Container
		 * (2132084242) and the other Oembed_ keys. The bare name is not a prefix alias for the
		 * group.
		 */
		public static int SE_Editor_Component_Oembed = 2132084241;
		public static int SE_Editor_Component_Oembed_Container = 2132084242;
		public static int SE_Editor_Component_Oembed_Content = 2132084243;
		public static int SE_Editor_Component_Oembed_ErrorText = 2132084244;
		public static int SE_Editor_Component_Oembed_FocusedOutline = 2132084245;
		public static int SE_Editor_Component_Oembed_Loading = 2132084246;
		public static int SE_Editor_Component_Oembed_WebView = 2132084247;
		/**
		 * The seven Oglink groups (Clip, Image, LargeImage, Shopping, ShoppingText, Text,
		 * VerticalImage) each have Container, Content, FocusedOutline, Meta_* and often
		 * Thumbnail_* keys. The groups vary in size, so a key's offset within one group does not
		 * carry over to another.
		 */
		public static int SE_Editor_Component_Oglink_Clip_Container = 2132084248;
		public static int SE_Editor_Component_Oglink_Clip_Content = 2132084249;
		public static int SE_Editor_Component_Oglink_Clip_FocusedOutline = 2132084250;
		public static int SE_Editor_Component_Oglink_Clip_Meta_Container = 2132084251;
		public static int SE_Editor_Component_Oglink_Clip_Meta_Description = 2132084252;
		public static int SE_Editor_Component_Oglink_Clip_Meta_Domain = 2132084253;
		public static int SE_Editor_Component_Oglink_Clip_Meta_Title = 2132084254;
		public static int SE_Editor_Component_Oglink_Clip_Thumbnail_Container = 2132084255;
		public static int SE_Editor_Component_Oglink_Clip_Thumbnail_Icon_Play = 2132084256;
		public static int SE_Editor_Component_Oglink_Clip_Thumbnail_ImageView = 2132084257;
		public static int SE_Editor_Component_Oglink_Image_Container = 2132084258;
		public static int SE_Editor_Component_Oglink_Image_Content = 2132084259;
		public static int SE_Editor_Component_Oglink_Image_FocusedOutline = 2132084260;
		public static int SE_Editor_Component_Oglink_Image_Meta_Container = 2132084261;
		public static int SE_Editor_Component_Oglink_Image_Meta_Description = 2132084262;
		public static int SE_Editor_Component_Oglink_Image_Meta_Domain = 2132084263;
		public static int SE_Editor_Component_Oglink_Image_Meta_Title = 2132084264;
		public static int SE_Editor_Component_Oglink_Image_Thumbnail_Container = 2132084265;
		public static int SE_Editor_Component_Oglink_Image_Thumbnail_Icon_Play = 2132084266;
		public static int SE_Editor_Component_Oglink_Image_Thumbnail_ImageView = 2132084267;
		public static int SE_Editor_Component_Oglink_LargeImage_Container = 2132084268;
		public static int SE_Editor_Component_Oglink_LargeImage_Content = 2132084269;
		public static int SE_Editor_Component_Oglink_LargeImage_FocusedOutline = 2132084270;
		public static int SE_Editor_Component_Oglink_LargeImage_Meta_Container = 2132084271;
		public static int SE_Editor_Component_Oglink_LargeImage_Meta_Description = 2132084272;
		public static int SE_Editor_Component_Oglink_LargeImage_Meta_Domain = 2132084273;
		public static int SE_Editor_Component_Oglink_LargeImage_Meta_Title = 2132084274;
		public static int SE_Editor_Component_Oglink_LargeImage_Thumbnail_Container = 2132084275;
		public static int SE_Editor_Component_Oglink_LargeImage_Thumbnail_Icon_Play = 2132084276;
		public static int SE_Editor_Component_Oglink_LargeImage_Thumbnail_ImageView = 2132084277;
		public static int SE_Editor_Component_Oglink_Shopping_Container = 2132084278;
		public static int SE_Editor_Component_Oglink_Shopping_Content = 2132084279;
		public static int SE_Editor_Component_Oglink_Shopping_FocusedOutline = 2132084280;
		public static int SE_Editor_Component_Oglink_Shopping_Meta_Container = 2132084281;
		public static int SE_Editor_Component_Oglink_Shopping_Meta_Description = 2132084282;
		public static int SE_Editor_Component_Oglink_Shopping_Meta_Domain = 2132084283;
		public static int SE_Editor_Component_Oglink_Shopping_Meta_NPlay = 2132084284;
		public static int SE_Editor_Component_Oglink_Shopping_Meta_Title = 2132084285;
		public static int SE_Editor_Component_Oglink_Shopping_Thumbnail_Container = 2132084286;
		public static int SE_Editor_Component_Oglink_Shopping_Thumbnail_Icon_Play = 2132084287;
		public static int SE_Editor_Component_Oglink_Shopping_Thumbnail_ImageView = 2132084288;
		public static int SE_Editor_Component_Oglink_ShoppingText_Container = 2132084289;
		public static int SE_Editor_Component_Oglink_ShoppingText_Content = 2132084290;
		public static int SE_Editor_Component_Oglink_ShoppingText_FocusedOutline = 2132084291;
		public static int SE_Editor_Component_Oglink_ShoppingText_Meta_Container = 2132084292;
		public static int SE_Editor_Component_Oglink_ShoppingText_Meta_Description = 2132084293;
		public static int SE_Editor_Component_Oglink_ShoppingText_Meta_Domain = 2132084294;
		public static int SE_Editor_Component_Oglink_ShoppingText_Meta_NPlay = 2132084295;
		public static int SE_Editor_Component_Oglink_ShoppingText_Meta_Title = 2132084296;
		public static int SE_Editor_Component_Oglink_Text_Container = 2132084297;
		public static int SE_Editor_Component_Oglink_Text_Content = 2132084298;
		public static int SE_Editor_Component_Oglink_Text_FocusedOutline = 2132084299;
		public static int SE_Editor_Component_Oglink_Text_Meta_Container = 2132084300;
		public static int SE_Editor_Component_Oglink_Text_Meta_Description = 2132084301;
		public static int SE_Editor_Component_Oglink_Text_Meta_Domain = 2132084302;
		public static int SE_Editor_Component_Oglink_Text_Meta_Title = 2132084303;
		public static int SE_Editor_Component_Oglink_VerticalImage_Container = 2132084304;
		public static int SE_Editor_Component_Oglink_VerticalImage_Content = 2132084305;
		public static int SE_Editor_Component_Oglink_VerticalImage_FocusedOutline = 2132084306;
		public static int SE_Editor_Component_Oglink_VerticalImage_Meta_Container = 2132084307;
		public static int SE_Editor_Component_Oglink_VerticalImage_Meta_Description = 2132084308;
		public static int SE_Editor_Component_Oglink_VerticalImage_Meta_Domain = 2132084309;
		public static int SE_Editor_Component_Oglink_VerticalImage_Meta_Title = 2132084310;
		public static int SE_Editor_Component_Oglink_VerticalImage_Thumbnail_Container = 2132084311;
		public static int SE_Editor_Component_Oglink_VerticalImage_Thumbnail_Icon_Play = 2132084312;
		public static int SE_Editor_Component_Oglink_VerticalImage_Thumbnail_ImageView = 2132084313;
		public static int SE_Editor_Component_OnlyPC_Container = 2132084314;
		public static int SE_Editor_Component_OnlyPC_Content = 2132084315;
		public static int SE_Editor_Component_OnlyPC_FocusedView = 2132084316;
		public static int SE_Editor_Component_OnlyPC_Icon = 2132084317;
		public static int SE_Editor_Component_OnlyPC_Text = 2132084318;
		/**
		 * PlacesMap keys come in Single/Multiple and Default/Text variants, each with its own
		 * Container, Description and FocusedOutline keys. Code choosing the style for a map has to
		 * pick among these separately named fields.
		 */
		public static int SE_Editor_Component_PlacesMap_Description_Address = 2132084319;
		public static int SE_Editor_Component_PlacesMap_Description_Container = 2132084320;
		public static int SE_Editor_Component_PlacesMap_Description_Marker = 2132084321;
		public static int SE_Editor_Component_PlacesMap_Description_Name = 2132084322;
		public static int SE_Editor_Component_PlacesMap_Multiple_Default_Container = 2132084323;
		public static int SE_Editor_Component_PlacesMap_Multiple_Default_Content = 2132084324;
		public static int SE_Editor_Component_PlacesMap_Multiple_Default_Description_Container = 2132084325;
		public static int SE_Editor_Component_PlacesMap_Multiple_Default_Divider_Bottom = 2132084326;
		public static int SE_Editor_Component_PlacesMap_Multiple_Default_ErrorText = 2132084327;
		public static int SE_Editor_Component_PlacesMap_Multiple_Default_FocusedOutline = 2132084328;
		public static int SE_Editor_Component_PlacesMap_Multiple_Default_ImageView = 2132084329;
		public static int SE_Editor_Component_PlacesMap_Multiple_Text_Container = 2132084330;
		public static int SE_Editor_Component_PlacesMap_Multiple_Text_Description_Container = 2132084331;
		public static int SE_Editor_Component_PlacesMap_Multiple_Text_FocusableContainer = 2132084332;
		public static int SE_Editor_Component_PlacesMap_Multiple_Text_FocusedOutline = 2132084333;
		public static int SE_Editor_Component_PlacesMap_Single_Default_Container = 2132084334;
		public static int SE_Editor_Component_PlacesMap_Single_Default_Content = 2132084335;
		public static int SE_Editor_Component_PlacesMap_Single_Default_Description_Address = 2132084336;
		public static int SE_Editor_Component_PlacesMap_Single_Default_Description_Container = 2132084337;
		public static int SE_Editor_Component_PlacesMap_Single_Default_Description_Name = 2132084338;
		public static int SE_Editor_Component_PlacesMap_Single_Default_Divider_Bottom = 2132084339;
		public static int SE_Editor_Component_PlacesMap_Single_Default_ErrorText = 2132084340;
		public static int SE_Editor_Component_PlacesMap_Single_Default_FocusedOutline = 2132084341;
		public static int SE_Editor_Component_PlacesMap_Single_Default_ImageView = 2132084342;
		public static int SE_Editor_Component_PlacesMap_Single_Text_Container = 2132084343;
		public static int SE_Editor_Component_PlacesMap_Single_Text_Description_Address = 2132084344;
		public static int SE_Editor_Component_PlacesMap_Single_Text_Description_Container = 2132084345;
		public static int SE_Editor_Component_PlacesMap_Single_Text_Description_Marker = 2132084346;
		public static int SE_Editor_Component_PlacesMap_Single_Text_Description_Name = 2132084347;
		public static int SE_Editor_Component_PlacesMap_Single_Text_FocusableContainer = 2132084348;
		public static int SE_Editor_Component_PlacesMap_Single_Text_FocusedOutline = 2132084349;
		public static int SE_Editor_Component_PlacesMap_TextDescription_Container = 2132084350;
		public static int SE_Editor_Component_Quote_Bubble_Container = 2132084351;
		public static int SE_Editor_Component_Quote_Bubble_Content = 2132084352;
		public static int SE_Editor_Component_Quote_Bubble_Source = 2132084353;
		public static int SE_Editor_Component_Quote_Bubble_Value = 2132084354;
		public static int SE_Editor_Component_Quote_Corner_Container = 2132084355;
		public static int SE_Editor_Component_Quote_Corner_Content = 2132084356;
		public static int SE_Editor_Component_Quote_Corner_Icon_Bottom = 2132084357;
		public static int SE_Editor_Component_Quote_Corner_Icon_Top = 2132084358;
		public static int SE_Editor_Component_Quote_Corner_Source = 2132084359;
		public static int SE_Editor_Component_Quote_Corner_Value = 2132084360;
		public static int SE_Editor_Component_Quote_Default_Container = 2132084361;
		public static int SE_Editor_Component_Quote_Default_Icon_Bottom = 2132084362;
		public static int SE_Editor_Component_Quote_Default_Icon_Top = 2132084363;
		public static int SE_Editor_Component_Quote_Default_Source = 2132084364;
		public static int SE_Editor_Component_Quote_Default_Value = 2132084365;
		public static int SE_Editor_Component_Quote_Line_Container = 2132084366;
		public static int SE_Editor_Component_Quote_Line_Source = 2132084367;
		public static int SE_Editor_Component_Quote_Line_Value = 2132084368;
		public static int SE_Editor_Component_Quote_Line_View = 2132084369;
		public static int SE_Editor_Component_Quote_PostIt_Container = 2132084370;
		public static int SE_Editor_Component_Quote_PostIt_Content = 2132084371;
		public static int SE_Editor_Component_Quote_PostIt_Source = 2132084372;
		public static int SE_Editor_Component_Quote_PostIt_Value = 2132084373;
		public static int SE_Editor_Component_Quote_Underline_Container = 2132084374;
		public static int SE_Editor_Component_Quote_Underline_Icon_Bottom = 2132084375;
		public static int SE_Editor_Component_Quote_Underline_Icon_Top = 2132084376;
		public static int SE_Editor_Component_Quote_Underline_Source = 2132084377;
		public static int SE_Editor_Component_Quote_Underline_Value = 2132084378;
		/**
		 * The Scheduler keys run consecutively from 2132084379 to 2132084395. Several Expand_ keys
		 * sit between Duration and FocusedOutline purely because of their names.
		 */
		public static int SE_Editor_Component_Scheduler_Calendar_Day = 2132084379;
		public static int SE_Editor_Component_Scheduler_Calendar_Month = 2132084380;
		public static int SE_Editor_Component_Scheduler_Container = 2132084381;
		public static int SE_Editor_Component_Scheduler_Default_Layout = 2132084382;
		public static int SE_Editor_Component_Scheduler_Divider = 2132084383;
		public static int SE_Editor_Component_Scheduler_Duration = 2132084384;
		public static int SE_Editor_Component_Scheduler_Expand_Content = 2132084385;
		public static int SE_Editor_Component_Scheduler_Expand_Layout = 2132084386;
		public static int SE_Editor_Component_Scheduler_Expand_MapImage = 2132084387;
		public static int SE_Editor_Component_Scheduler_Expand_Place_Address = 2132084388;
		public static int SE_Editor_Component_Scheduler_Expand_Place_Layout = 2132084389;
		public static int SE_Editor_Component_Scheduler_Expand_Place_Name = 2132084390;
		public static int SE_Editor_Component_Scheduler_Expand_UrlLink = 2132084391;
		public static int SE_Editor_Component_Scheduler_FocusedOutline = 2132084392;
		public static int SE_Editor_Component_Scheduler_Layout = 2132084393;
		public static int SE_Editor_Component_Scheduler_Notification = 2132084394;
		public static int SE_Editor_Component_Scheduler_Title = 2132084395;
		public static int SE_Editor_Component_Sticker_Container = 2132084396;
		public static int SE_Editor_Component_Sticker_Content = 2132084397;
		public static int SE_Editor_Component_Sticker_FocusedOutline = 2132084398;
		public static int SE_Editor_Component_Sticker_ImageView = 2132084399;
		public static int SE_Editor_Component_SubTitle = 2132084400;
		public static int SE_Editor_Component_SubTitle_Container = 2132084401;
		public static int SE_Editor_Component_Table_Container = 2132084402;
		public static int SE_Editor_Component_Table_Error_Container = 2132084403;
		public static int SE_Editor_Component_Table_Error_Icon = 2132084404;
		public static int SE_Editor_Component_Table_Error_Shadow = 2132084405;
		public static int SE_Editor_Component_Table_Error_Text = 2132084406;
		public static int SE_Editor_Component_Table_FocusedOutline = 2132084407;
		public static int SE_Editor_Component_Table_ScrollView = 2132084408;
		public static int SE_Editor_Component_Table_Wrapper = 2132084409;
		public static int SE_Editor_Component_Text = 2132084410;
		public static int SE_Editor_Component_Text_Container = 2132084411;
		public static int SE_Editor_Component_Title_Container = 2132084412;
		public static int SE_Editor_Component_Title_Content = 2132084413;
		public static int SE_Editor_Component_Title_Divider = 2132084414;
		public static int SE_Editor_Component_Title_FocusedOutline = 2132084415;
		public static int SE_Editor_Component_Title_Icon_ImageReplace = 2132084416;
		public static int SE_Editor_Component_Title_Location_Container = 2132084417;
		public static int SE_Editor_Component_Title_Location_Icon_Delete = 2132084418;
		public static int SE_Editor_Component_Title_Location_Text = 2132084419;
		public static int SE_Editor_Component_Title_Representative_Container = 2132084420;
		public static int SE_Editor_Component_Title_Representative_Icon = 2132084421;
		public static int SE_Editor_Component_Title_Representative_Text = 2132084422;
		public static int SE_Editor_Component_Title_Text = 2132084423;
		public static int SE_Editor_Component_Title_Thumbnail = 2132084424;
		public static int SE_Editor_Component_Unknown_Container = 2132084425;
		public static int SE_Editor_Component_Unknown_FocusedOutline = 2132084426;
		public static int SE_Editor_Component_Unknown_ImageView = 2132084427;
		public static int SE_Editor_Component_Video_Caption = 2132084428;
		public static int SE_Editor_Component_Video_Caption_Container = 2132084429;
		public static int SE_Editor_Component_Video_Container = 2132084430;
		public static int SE_Editor_Component_Video_Content = 2132084431;
		public static int SE_Editor_Component_Video_Divider_Description = 2132084432;
		public static int SE_Editor_Component_Video_FocusedOutline = 2132084433;
		public static int SE_Editor_Component_Video_Guide = 2132084434;
		public static int SE_Editor_Component_Video_Guide_Container = 2132084435;
		public static int SE_Editor_Component_Video_Icon_Arrow = 2132084436;
		public static int SE_Editor_Component_Video_Icon_Play = 2132084437;
		public static int SE_Editor_Component_Video_Meta_360 = 2132084438;
		public static int SE_Editor_Component_Video_Meta_Container = 2132084439;
		public static int SE_Editor_Component_Video_Meta_Content = 2132084440;
		public static int SE_Editor_Component_Video_Meta_Description = 2132084441;
		public static int SE_Editor_Component_Video_Meta_Folded = 2132084442;
		public static int SE_Editor_Component_Video_Meta_Tags = 2132084443;
		public static int SE_Editor_Component_Video_Meta_Title = 2132084444;
		public static int SE_Editor_Component_Video_Representative_Container = 2132084445;
		public static int SE_Editor_Component_Video_Representative_Icon = 2132084446;
		public static int SE_Editor_Component_Video_Representative_Text = 2132084447;
		public static int SE_Editor_Component_Video_Screen = 2132084448;
		public static int SE_Editor_Component_Video_Thumbnail = 2132084449;
		public static int SE_Editor_Component_Video_Thumbnail_Container = 2132084450;
		public static int SE_Editor_Component_Webtoon_Container = 2132084451;
		public static int SE_Editor_Component_Webtoon_FocusedOutline = 2132084452;
		public static int SE_Editor_Component_Webtoon_List = 2132084453;
		public static int SE_Editor_Component_Webtoon_PageIndicator_Container = 2132084454;
		public static int SE_Editor_Component_Webtoon_PageIndicator_CurrentPage = 2132084455;
		public static int SE_Editor_Component_Webtoon_PageIndicator_Divider = 2132084456;
		public static int SE_Editor_Component_Webtoon_PageIndicator_TotalPage = 2132084457;
		public static int SE_Editor_Component_Webtoon_Slider = 2132084458;
		public static int SE_Editor_Component_Webtoon_Slider_Container = 2132084459;
		public static int SE_Editor_Representative_Container = 2132084460;
		public static int SE_Editor_Representative_Icon = 2132084461;
		public static int SE_Editor_Representative_Text = 2132084462;
		/**
		 * SE_ImageTag_ keys start at 2132084583, which leaves 120 values after
		 * SE_Editor_Representative_Text (2132084462) with no field in this class.
		 */
		public static int SE_ImageTag_Add_Category_Divider_Bottom = 2132084583;
		public static int SE_ImageTag_Add_Category_Divider_Top = 2132084584;
		public static int SE_ImageTag_Add_Category_Tabs = 2132084585;
		public static int SE_ImageTag_Add_Container = 2132084586;
		public static int SE_ImageTag_Add_Guide_Empty = 2132084587;
		public static int SE_ImageTag_Add_Search_Result_Container = 2132084588;
		public static int SE_ImageTag_Add_Search_Result_List = 2132084589;
		public static int SE_ImageTag_Add_ViewPager = 2132084590;
		public static int SE_ImageTag_Add_WebSearch_Container = 2132084591;
		public static int SE_ImageTag_Container = 2132084592;
		public static int SE_ImageTag_Content_Container = 2132084593;
		public static int SE_ImageTag_Content_Count = 2132084594;
		public static int SE_ImageTag_Content_Divider = 2132084595;
		public static int SE_ImageTag_Content_Empty = 2132084596;
		public static int SE_ImageTag_Content_Label = 2132084597;
		public static int SE_ImageTag_Content_Label_Divider = 2132084598;
		public static int SE_ImageTag_Content_List = 2132084599;
		public static int SE_ImageTag_Default_FocusedOutline = 2132084600;
		public static int SE_ImageTag_Deleted_Container = 2132084601;
		public static int SE_ImageTag_Deleted_Icon = 2132084602;
		public static int SE_ImageTag_Deleted_Text = 2132084603;
		public static int SE_ImageTag_General_Container = 2132084604;
		public static int SE_ImageTag_General_Content = 2132084605;
		public static int SE_ImageTag_General_FocusedOutline = 2132084606;
		public static int SE_ImageTag_Image = 2132084607;
		public static int SE_ImageTag_Modify_Container = 2132084608;
		public static int SE_ImageTag_Modify_Description_Divider = 2132084609;
		public static int SE_ImageTag_Modify_Description_EditText = 2132084610;
		public static int SE_ImageTag_Modify_Description_Label = 2132084611;
		public static int SE_ImageTag_Modify_Label = 2132084612;
		public static int SE_ImageTag_Modify_Title_Divider = 2132084613;
		public static int SE_ImageTag_Modify_Title_EditText = 2132084614;
		public static int SE_ImageTag_Modify_Title_Label = 2132084615;
		public static int SE_ImageTag_Music_Container = 2132084616;
		public static int SE_ImageTag_Music_Content = 2132084617;
		public static int SE_ImageTag_Music_FocusedOutline = 2132084618;
		public static int SE_ImageTag_News_Container = 2132084619;
		public static int SE_ImageTag_News_Content = 2132084620;
		public static int SE_ImageTag_News_FocusedOutline = 2132084621;
		public static int SE_ImageTag_Search_Book_Container = 2132084622;
		public static int SE_ImageTag_Search_Book_Content = 2132084623;
		public static int SE_ImageTag_Search_Broadcast_Container = 2132084624;
		public static int SE_ImageTag_Search_Broadcast_Content = 2132084625;
		public static int SE_ImageTag_Search_Movie_Container = 2132084626;
		public static int SE_ImageTag_Search_Movie_Content = 2132084627;
		public static int SE_ImageTag_Search_Music_Container = 2132084628;
		public static int SE_ImageTag_Search_Music_Content = 2132084629;
		public static int SE_ImageTag_Search_News_Container = 2132084630;
		public static int SE_ImageTag_Search_News_Content = 2132084631;
		public static int SE_ImageTag_Search_Shopping_Container = 2132084632;
		public static int SE_ImageTag_Search_Shopping_Content = 2132084633;
		public static int SE_ImageTag_Search_Show_Container = 2132084634;
		public static int SE_ImageTag_Search_Show_Content = 2132084635;
		public static int SE_ImageTag_Search_Travel_Container = 2132084636;
		public static int SE_ImageTag_Search_Travel_Content = 2132084637;
		public static int SE_ImageTag_Search_Web_Buttons_Container = 2132084638;
		public static int SE_ImageTag_Search_Web_Buttons_Delete = 2132084639;
		public static int SE_ImageTag_Search_Web_Buttons_Modify = 2132084640;
		public static int SE_ImageTag_Search_Web_Buttons_Preview = 2132084641;
		public static int SE_ImageTag_Search_Web_Container = 2132084642;
		public static int SE_ImageTag_Search_Web_Content = 2132084643;
		public static int SE_ImageTag_Search_Web_Description = 2132084644;
		public static int SE_ImageTag_Search_Web_Divider = 2132084645;
		public static int SE_ImageTag_Search_Web_FocusedOutline = 2132084646;
		public static int SE_ImageTag_Search_Web_Foreground = 2132084647;
		/**
		 * SE_ImageTag_Search_Web_Prepare (2132084648) has no Base_ twin, unlike the neighbouring
		 * Search_Web keys. Not every SE_ entry has a Base_ counterpart.
		 */
		public static int SE_ImageTag_Search_Web_Prepare = 2132084648;
		public static int SE_ImageTag_Search_Web_Thumbnail = 2132084649;
		public static int SE_ImageTag_Search_Web_Title = 2132084650;
		public static int SE_ImageTag_Shopping_Container = 2132084651;
		public static int SE_ImageTag_Shopping_Content = 2132084652;
		public static int SE_ImageTag_Shopping_FocusedOutline = 2132084653;
		public static int SE_ImageTag_TagPinLayout = 2132084659;
		public static int SE_ImageTag_WebSearch_Container = 2132084660;
		public static int SE_ImageTag_WebSearch_Content = 2132084661;
		public static int SE_ImageTag_WebSearch_FailedText = 2132084662;
		public static int SE_ImageTag_WebSearch_Loading = 2132084663;
		public static int SE_NewFeature_PopupBanner_Description = 2132084664;
		public static int SE_NewFeature_PopupBanner_DetailButton = 2132084665;
		public static int SE_NewFeature_PopupBanner_Title = 2132084666;
		public static int SE_NewFeature_Tooltip_Text = 2132084667;
		public static int SE_PlacesMap_AutoComplete_Item_Container = 2132084668;
		public static int SE_PlacesMap_AutoComplete_Item_SearchNameText = 2132084669;
		public static int SE_PlacesMap_Item_SearchAddressText = 2132084670;
		public static int SE_PlacesMap_Item_SearchNameText = 2132084671;
		public static int SE_PlacesMap_Item_SearchNameText_Container = 2132084672;
		public static int SE_PlacesMap_Search_Bar_Container = 2132084673;
		public static int SE_PlacesMap_Search_Bar_Container_Wrapper = 2132084674;
		public static int SE_PlacesMap_Search_Bar_Divider = 2132084675;
		public static int SE_PlacesMap_Search_Bar_Query_Delete_Icon = 2132084676;
		public static int SE_PlacesMap_Search_Bar_Search_Icon = 2132084677;
		public static int SE_PlacesMap_Search_Place_Container = 2132084678;
		public static int SE_PlacesMap_Search_PlaceHolder_Button = 2132084679;
		public static int SE_PlacesMap_Search_PlaceHolder_Container = 2132084680;
		public static int SE_PlacesMap_Search_PlaceHolder_Description = 2132084681;
		public static int SE_PlacesMap_Search_PlaceHolder_Title = 2132084682;
		public static int SE_PlacesMap_StaticMap_Container = 2132084683;
		public static int SE_PlacesMap_StaticMap_Container_Top_Shadow = 2132084684;
		public static int SE_PlacesMap_StaticMap_Item_AddressText = 2132084685;
		public static int SE_PlacesMap_StaticMap_Item_NameText = 2132084686;
		public static int SE_PlacesMap_StaticMap_List_Add_Item_Container = 2132084687;
		public static int SE_PlacesMap_StaticMap_List_Add_Item_Plus_Icon = 2132084688;
		public static int SE_PlacesMap_StaticMap_List_Add_Item_Text = 2132084689;
		public static int SE_PlacesMap_StaticMap_List_Container = 2132084690;
		public static int SE_PlacesMap_StaticMap_List_Header_Divider = 2132084691;
		public static int SE_PlacesMap_StaticMap_List_Item_Delete_Icon = 2132084692;
		public static int SE_PlacesMap_StaticMap_List_Item_Marker = 2132084693;
		public static int SE_SearchBar_Container = 2132084694;
		public static int SE_SearchBar_EditText = 2132084695;
		public static int SE_SearchBar_Icon_Clear = 2132084696;
		public static int SE_SearchBar_Icon_Search = 2132084697;
		public static int SE_SearchBar_Layout = 2132084698;
		public static int SE_Template_Container = 2132084699;
		public static int SE_Template_Item_Border = 2132084700;
		public static int SE_Template_Item_Container = 2132084701;
		public static int SE_Template_Item_Count = 2132084702;
		public static int SE_Template_Item_My_Title = 2132084703;
		public static int SE_Template_Item_My_adddate = 2132084704;
		public static int SE_Template_Item_Partial_Container = 2132084705;
		public static int SE_Template_Item_Recommended_Category = 2132084706;
		public static int SE_Template_Item_Recommended_Divider = 2132084707;
		public static int SE_Template_Item_Recommended_Title = 2132084708;
		public static int SE_Template_Message = 2132084709;
		public static int SE_Template_My_Add_Button = 2132084710;
		public static int SE_Template_My_Divider = 2132084711;
		public static int SE_Template_RecyclerView = 2132084712;
		public static int SE_Template_Tabs = 2132084713;
		public static int SE_Template_divider = 2132084714;
		/**
		 * The SE_Theme_ keys are declared among SE_ styles, not among the Theme_ entries further
		 * down. Searching this class by a Theme_ prefix will not find them.
		 */
		public static int SE_Theme_ChatEditor_EditText_Owner = 2132084715;
		public static int SE_Theme_ChatEditor_EditText_Owner_Not = 2132084716;
		public static int SE_Theme_ChatEditor_WriterModifier_EditText = 2132084717;
		public static int SE_Theme_Translator_Dialog_Language_Picker = 2132084718;
		public static int SE_Toolbar_Component_PrimaryItems = 2132084719;
		public static int SE_Toolbar_Default_CompositeItem_Text = 2132084720;
		public static int SE_Toolbar_Default_ImageItem_Container = 2132084721;
		public static int SE_Toolbar_Default_ImageItem_Image = 2132084722;
		public static int SE_Toolbar_Default_TextItem_Text = 2132084723;
		public static int SE_Toolbar_HorizontalLine_Divider_Container = 2132084724;
		public static int SE_Toolbar_Main_PrimaryItems = 2132084725;
		public static int SE_Toolbar_More_Item_Text = 2132084726;
		public static int SE_Toolbar_More_RecyclerView = 2132084727;
		public static int SE_Toolbar_Style = 2132084728;
		public static int SE_Translator_Dialog_Language = 2132084729;
		public static int SE_Webtoon_Activity_Container = 2132084730;
		public static int SE_Webtoon_Activity_List = 2132084731;
		public static int SE_Webtoon_Activity_Loading_Icon = 2132084732;
		public static int SE_Webtoon_Activity_Loading_Text = 2132084733;
		public static int SE_Webtoon_Activity_Option_Button = 2132084734;
		public static int SE_Webtoon_Activity_Option_Button_Horizontal = 2132084735;
		public static int SE_Webtoon_Activity_Option_Button_Horizontal_Icon = 2132084736;
		public static int SE_Webtoon_Activity_Option_Button_Horizontal_Text = 2132084737;
		public static int SE_Webtoon_Activity_Option_Button_Icon = 2132084738;
		public static int SE_Webtoon_Activity_Option_Button_Text = 2132084739;
		public static int SE_Webtoon_Activity_Option_Button_Vertical = 2132084740;
		public static int SE_Webtoon_Activity_Option_Button_Vertical_Icon = 2132084741;
		public static int SE_Webtoon_Activity_Option_Button_Vertical_Text = 2132084742;
		public static int SE_Webtoon_Activity_Option_Container = 2132084743;
		public static int SE_Webtoon_Activity_PageIndicator_Container = 2132084744;
		public static int SE_Webtoon_Activity_PageIndicator_CurrentPage = 2132084745;
		public static int SE_Webtoon_Activity_PageIndicator_Divider = 2132084746;
		public static int SE_Webtoon_Activity_PageIndicator_TotalPage = 2132084747;
		public static int SE_Webtoon_AddImage_Container = 2132084748;
		public static int SE_Webtoon_AddImage_Description = 2132084749;
		public static int SE_Webtoon_AddImage_Icon = 2132084750;
		public static int SE_Webtoon_AddImage_Title = 2132084751;
		public static int SE_Webtoon_Image_Delete = 2132084753;
		public static int SE_Webtoon_Image_Dragging = 2132084754;
		public static int SE_Webtoon_Image_Loading_Container = 2132084755;
		public static int SE_Webtoon_Image_Loading_Icon = 2132084756;
		public static int StickerTheme = 2132084832;
		/**
		 * The Theme_ keys run from 2132084982 to 2132085084, above every SE_ and SE* key declared
		 * before them, with 2132085070 to 2132085074 and 2132085076 absent from this class.
		 */
		public static int Theme_AppCompat_Translucent = 2132084982;
		public static int Theme_SE_ChatEditor = 2132085068;
		public static int Theme_SE_Clip = 2132085069;
		public static int Theme_SE_ImageTag = 2132085075;
		public static int Theme_SE_MaterialBrowser = 2132085077;
		public static int Theme_SE_PlacesMap = 2132085078;
		public static int Theme_SE_SingleWebPage = 2132085079;
		public static int Theme_SE_SpellChecker = 2132085080;
		public static int Theme_SE_Template = 2132085081;
		public static int Theme_SE_Translator = 2132085082;
		public static int Theme_SE_VideoDetails = 2132085083;
		public static int Theme_SE_Webtoon = 2132085084;
		/**
		 * The Widget_Sticker_ keys are not consecutive: 2132085586, 2132085594, 2132085597,
		 * 2132085599, 2132085602, 2132085605, 2132085606. Each must be referenced by name.
		 */
		public static int Widget_Sticker_Button = 2132085586;
		public static int Widget_Sticker_Icon_StickerPack = 2132085594;
		public static int Widget_Sticker_RecyclerView_List = 2132085597;
		public static int Widget_Sticker_Separator_StickerList = 2132085599;
		public static int Widget_Sticker_Separator_StickerPack = 2132085602;
		public static int Widget_Sticker_TextView_Download_Title = 2132085605;
		public static int Widget_Sticker_TextView_Retry_Title = 2132085606;
		/**
		 * These four lower-case oglink keys are declared last and hold the largest values in the
		 * class, 2132085619 to 2132085622.
		 */
		public static int se_component_oglink_description = 2132085619;
		public static int se_component_oglink_description_text = 2132085620;
		public static int se_component_oglink_domain = 2132085621;
		public static int se_component_oglink_title = 2132085622;

		/**
		 * Private constructor, so the holder is never instantiated outside EditorResources.
		 */
		private style() {}
	}

	/**
	 * Pairs each int[] with index fields named ArrayName_attribute. An array lists keys in
	 * ascending order, and each index field gives a key's position, so a lookup reads
	 * Array[Array_x]. For every array whose keys appear in attr, this lands on the matching attr
	 * value: BackgroundTextView[BackgroundTextView_seUnderlineWidth] is BackgroundTextView[3],
	 * which is 2130969893, which is attr.seUnderlineWidth. Reordering or inserting a key without
	 * renumbering the index fields makes lookups read a neighbouring attribute.
	 */
	public static final class styleable {
		/**
		 * Nine keys, so valid indices are 0 to 8. Each entry equals the attr field named after the
		 * index field pointing at it; for example, entry 4 (2130970147) is
		 * attr.text_backgroundColor. Both the array reference and its elements are writable, so
		 * storing into this array changes it for every reader.
		 */
		public static int[] BackgroundTextView = {2130969235, 2130969891, 2130969892, 2130969893, 2130970147,
				2130970148, 2130970149, 2130970150, 2130970151};
		/**
		 * Has no initializer, so Java sets it to 0, the position of 2130969235
		 * (attr.hint_backgroundColor). Every first-position index field in this class relies on
		 * the same default, from IntensityView_bgColorIdle to ThemeStyle_android_textSize.
		 */
		public static int BackgroundTextView_hint_backgroundColor;
		public static int BackgroundTextView_seUnderlineColor = 1;
		public static int BackgroundTextView_seUnderlineColorHint = 2;
		public static int BackgroundTextView_seUnderlineWidth = 3;
		public static int BackgroundTextView_text_backgroundColor = 4;
		public static int BackgroundTextView_text_paddingBottom = 5;
		public static int BackgroundTextView_text_paddingLeft = 6;
		public static int BackgroundTextView_text_paddingRight = 7;
		/**
		 * The last valid index, 8, for a nine-entry array. BackgroundTextView[8] is 2130970151,
		 * equal to attr.text_paddingTop.
		 */
		public static int BackgroundTextView_text_paddingTop = 8;
		/**
		 * Nine keys in ascending order, each matching an attr field. bgColorIdle (2130968707) is
		 * at 0 and symbol (2130970042) at 8, and the two duration keys, 2130969076 and 2130969077,
		 * sit at 6 and 7.
		 */
		public static int[] IntensityView = {2130968707, 2130968708, 2130969050, 2130969051, 2130969052, 2130969053,
				2130969076, 2130969077, 2130970042};
		public static int IntensityView_bgColorIdle;
		public static int IntensityView_bgColorTalk = 1;
		public static int IntensityView_dotGap = 2;
		public static int IntensityView_dotHeightMax = 3;
		public static int IntensityView_dotRadius = 4;
		public static int IntensityView_dotVerticalMoveYMax = 5;
		/**
		 * Index 6 reads 2130969076, which is attr.durationIntensityDownMax. The Down key is
		 * smaller than the Up key, so Down comes first, matching both the ascending key order and
		 * the name order.
		 */
		public static int IntensityView_durationIntensityDownMax = 6;
		public static int IntensityView_durationIntensityUpMax = 7;
		public static int IntensityView_symbol = 8;
		/**
		 * A single key, so the only valid index is 0. The value 16843040 is not among attr's
		 * fields, so unlike most arrays here it cannot be checked against attr.
		 */
		public static int[] MaxHeightNestedScrollView = {16843040};
		public static int MaxHeightNestedScrollView_android_maxHeight;
		/**
		 * attr.maxLength (2130969515) sits at position 0 here but at position 2 in SEEditText,
		 * because that array has two smaller keys before it. Always pair an index field with the
		 * array it is named after; SEEditText_maxLength used on SECodeEditText would overrun the
		 * two-entry array.
		 */
		public static int[] SECodeEditText = {2130969515, 2130969615};
		public static int SECodeEditText_maxLength;
		/**
		 * Index 1 reads 2130969615, attr.oddLineColor, the larger of the two keys in this array.
		 */
		public static int SECodeEditText_oddLineColor = 1;
		/**
		 * Three keys ascending: hashTagEnable 2130969219 at 0, lineHeight 2130969412 at 1,
		 * maxLength 2130969515 at 2.
		 */
		public static int[] SEEditText = {2130969219, 2130969412, 2130969515};
		public static int SEEditText_hashTagEnable;
		public static int SEEditText_lineHeight = 1;
		public static int SEEditText_maxLength = 2;
		/**
		 * Holds only attr.seToolbarBackgroundColor (2130969889), at index 0. attr.seToolbarStyle,
		 * one higher at 2130969890, is in no array of this class and so has no index field.
		 */
		public static int[] SEToolbarStyleable = {2130969889};
		public static int SEToolbarStyleable_seToolbarBackgroundColor;
		/**
		 * Two keys: horizontalChildSpacing (2130969238) at 0 and verticalChildSpacing (2130970251)
		 * at 1. This matches both name order and value order.
		 */
		public static int[] SimpleFlowLayout = {2130969238, 2130970251};
		public static int SimpleFlowLayout_horizontalChildSpacing;
		public static int SimpleFlowLayout_verticalChildSpacing = 1;
		/**
		 * Five keys, none of them attr fields. The index fields below are declared in name order
		 * rather than position order, so the position-0 field, android_textSize, is declared last.
		 * Read the numbers, not the declaration order, when mapping them to entries.
		 */
		public static int[] ThemeStyle = {16842901, 16842903, 16842904, 16843692, 16843697};
		/**
		 * fontFamily at 3 reads 16843692, the fourth key. textAlignment at 4 reads 16843697, and
		 * textColor at 2 reads 16842904.
		 */
		public static int ThemeStyle_android_fontFamily = 3;
		public static int ThemeStyle_android_textAlignment = 4;
		public static int ThemeStyle_android_textColor = 2;
		/**
		 * Defaults to 0, so it reads the smallest key, 16842901. Giving it an explicit value other
		 * than 0 would point it at another entry.
		 */
		public static int ThemeStyle_android_textSize;
		/**
		 * Index 1 reads 16842903, which lies between textSize's key at 0 and textColor's key at 2.
		 */
		public static int ThemeStyle_android_textStyle = 1;

		/**
		 * Private constructor, so the holder is never instantiated outside EditorResources.
		 */
		private styleable() {}
	}

	/**
	 * Two keys, consecutive at 2132213767 and 2132213768. These values are larger than those of
	 * every other holder in the file.
	 */
	public static final class xml {
		public static int se_chateditor_activity_scene = 2132213767;
		public static int se_chateditor_writer_modifier_item_scene = 2132213768;

		/**
		 * Private constructor, so the holder is never instantiated outside EditorResources.
		 */
		private xml() {}
	}

	/**
	 * Holds keys for colors; the stored numbers are keys, not color values. Values rise in
	 * declaration order from ae_caption (2131099678) to se_webtoon_page_indicator_bg (2131101322),
	 * with gaps such as 2131099680 to 2131099987 after the first three.
	 */
	public static final class color {
		public static int ae_caption = 2131099678;
		public static int ae_caption_hint = 2131099679;
		public static int ae_document_title_edge_hint = 2131099680;
		public static int image_component_caption = 2131099987;
		public static int se_chat_editor_drop_position_indicator_color = 2131100911;
		public static int se_chat_writer_name_count = 2131100912;
		public static int se_chateditor_dialog_button = 2131100913;
		public static int se_chateditor_message_add_button = 2131100914;
		public static int se_color_location_add_a_place = 2131100919;
		/**
		 * Four components (groupimage, image, imagestrip, video) each have a
		 * caption_background_focused and a not_focused key, e.g. 2131100943 and 2131100944 here.
		 * Choosing between them by focus state is the caller's job, and the file gives no mapping
		 * from one to the other.
		 */
		public static int se_component_groupimage_caption_background_focused = 2131100943;
		public static int se_component_groupimage_caption_background_not_focused = 2131100944;
		public static int se_component_image_caption_background_focused = 2131100946;
		public static int se_component_image_caption_background_not_focused = 2131100947;
		public static int se_component_imagestrip_caption_background_focused = 2131100953;
		public static int se_component_imagestrip_caption_background_not_focused = 2131100954;
		public static int se_component_only_pc_bg = 2131100955;
		public static int se_component_only_pc_bg_border = 2131100956;
		public static int se_component_only_pc_text = 2131100957;
		public static int se_component_video_caption_background_focused = 2131100966;
		public static int se_component_video_caption_background_not_focused = 2131100967;
		public static int se_image_tag_content_label = 2131101079;
		public static int se_image_tag_content_label_count = 2131101080;
		public static int se_image_tag_description_disabled = 2131101081;
		public static int se_image_tag_empty_placeholder_desc_text = 2131101084;
		public static int se_image_tag_guide = 2131101085;
		public static int se_image_tag_item_lower_divider = 2131101086;
		public static int se_image_tag_item_upper_divider = 2131101087;
		public static int se_image_tag_item_web_description = 2131101088;
		public static int se_image_tag_item_web_title = 2131101089;
		public static int se_image_tag_modify_description_color = 2131101090;
		public static int se_image_tag_modify_description_label = 2131101091;
		public static int se_image_tag_modify_divider = 2131101092;
		public static int se_image_tag_modify_title_color = 2131101093;
		public static int se_image_tag_modify_title_label = 2131101094;
		public static int se_image_tag_news_office_name = 2131101095;
		public static int se_link_dialog_cancel_button = 2131101164;
		public static int se_link_dialog_link_button = 2131101165;
		public static int se_link_dialog_link_button_enabled = 2131101166;
		public static int se_link_dialog_url_edittext = 2131101167;
		public static int se_material_browser_search_layout_below_divider = 2131101168;
		public static int se_material_browser_tabIndicatorColor = 2131101169;
		public static int se_material_browser_tabSelectedTextColor = 2131101170;
		public static int se_material_browser_tab_text = 2131101171;
		public static int se_oglink_dialog_divider = 2131101176;
		public static int se_placesmap_placeholder_desc_bg = 2131101184;
		public static int se_placesmap_placeholder_desc_text = 2131101185;
		public static int se_placesmap_search_autocomplete_item_text = 2131101186;
		public static int se_placesmap_search_bar_bottom_divider = 2131101187;
		public static int se_placesmap_search_edittext_color = 2131101188;
		public static int se_placesmap_search_item_address_text = 2131101189;
		public static int se_placesmap_search_item_divider = 2131101190;
		public static int se_placesmap_search_item_footer_reload_text = 2131101191;
		public static int se_placesmap_search_item_recycler_view = 2131101192;
		public static int se_placesmap_search_item_title_text = 2131101193;
		public static int se_placesmap_search_layout_border = 2131101194;
		public static int se_placesmap_search_provider_type_divider = 2131101195;
		public static int se_placesmap_search_provider_type_text = 2131101196;
		public static int se_placesmap_search_request_button = 2131101197;
		public static int se_placesmap_staticmap_item_address_text = 2131101198;
		public static int se_placesmap_staticmap_item_title_text = 2131101199;
		public static int se_placesmap_use_gps_layout_address_text = 2131101200;
		public static int se_placesmap_use_gps_layout_bottom_divider = 2131101201;
		public static int se_placesmap_use_gps_layout_hint_text = 2131101202;
		public static int se_placesmap_use_gps_layout_text_selector = 2131101203;
		public static int se_quotation_line = 2131101212;
		public static int se_quotation_source_hint = 2131101213;
		public static int se_quotation_value_hint = 2131101214;
		/**
		 * The speech bottom-sheet keys come in normal and pressed pairs for key backgrounds and
		 * key text (2131101232 to 2131101235). These are plain keys, not a selector with built-in
		 * states.
		 */
		public static int se_speech_bottomsheet_container_background = 2131101231;
		public static int se_speech_bottomsheet_key_background_normal = 2131101232;
		public static int se_speech_bottomsheet_key_background_pressed = 2131101233;
		public static int se_speech_bottomsheet_key_normal = 2131101234;
		public static int se_speech_bottomsheet_key_pressed = 2131101235;
		public static int se_speech_bottomsheet_label = 2131101236;
		public static int se_spell_checker_bottom_divider = 2131101237;
		public static int se_spell_checker_bottom_sheet_background = 2131101238;
		public static int se_spell_checker_change_count = 2131101239;
		public static int se_spell_checker_dialog_background = 2131101240;
		public static int se_spell_checker_dialog_border = 2131101241;
		public static int se_spell_checker_edit_text = 2131101242;
		public static int se_spell_checker_edit_text_hint = 2131101243;
		public static int se_spell_checker_errata_type = 2131101244;
		public static int se_spell_checker_exclude = 2131101245;
		public static int se_spell_checker_loading_background = 2131101246;
		public static int se_spell_checker_loading_progress_background = 2131101247;
		public static int se_spell_checker_loading_text = 2131101248;
		public static int se_spell_checker_modify_all = 2131101249;
		public static int se_spell_checker_modify_selector = 2131101250;
		public static int se_spell_checker_primary_color = 2131101251;
		public static int se_spell_checker_same_count = 2131101252;
		public static int se_spell_checker_secondary_color = 2131101253;
		public static int se_spell_checker_tertiary_color = 2131101254;
		public static int se_spell_checker_together_checkbox_text = 2131101255;
		public static int se_spellcheck_checkbox_background = 2131101256;
		public static int se_spellcheck_checkbox_stroke = 2131101257;
		/**
		 * Spell-check span colors come in four keys: errata and fixed, each with select and
		 * unselect (2131101258 to 2131101261). A span needs the right one of the four, picked by
		 * the code that reads them.
		 */
		public static int se_spellcheck_span_errata_select = 2131101258;
		public static int se_spellcheck_span_errata_unselect = 2131101259;
		public static int se_spellcheck_span_fixed_select = 2131101260;
		public static int se_spellcheck_span_fixed_unselect = 2131101261;
		public static int se_sticker_btn_background = 2131101263;
		public static int se_sticker_btn_text = 2131101264;
		public static int se_sticker_guide_text = 2131101265;
		public static int se_sticker_main_background = 2131101266;
		public static int se_sticker_pack_background = 2131101267;
		public static int se_sticker_top_bottom_divider = 2131101268;
		public static int se_template_add_my_button_text = 2131101273;
		public static int se_template_divider = 2131101274;
		public static int se_template_gnb_background = 2131101275;
		public static int se_template_item_border = 2131101276;
		public static int se_template_item_count_text = 2131101277;
		public static int se_template_item_title_text = 2131101278;
		public static int se_template_list_background = 2131101279;
		public static int se_template_my_divider = 2131101280;
		public static int se_template_my_title = 2131101281;
		public static int se_text_link_dialog_content_et_text_color = 2131101284;
		public static int se_toolbar_bg_color = 2131101288;
		public static int se_toolbar_divider_color = 2131101289;
		public static int se_toolbar_font_item_color = 2131101290;
		public static int se_toolbar_item_divider_color = 2131101291;
		public static int se_toolbar_optionbar_bg_color = 2131101292;
		public static int se_toolbar_popup_border = 2131101293;
		public static int se_translator_dialog_language_picker_separator = 2131101294;
		public static int se_translator_dialog_language_picker_text = 2131101295;
		public static int se_video_component_alert_bg_gray = 2131101298;
		public static int se_video_playtime_text = 2131101305;
		public static int se_webtoon_add_image_bg = 2131101307;
		public static int se_webtoon_add_image_icon = 2131101308;
		public static int se_webtoon_add_image_text = 2131101309;
		public static int se_webtoon_bg = 2131101310;
		public static int se_webtoon_general_highlight = 2131101311;
		public static int se_webtoon_general_icon = 2131101312;
		public static int se_webtoon_image_delete_bg = 2131101315;
		public static int se_webtoon_image_dragging_bg = 2131101316;
		public static int se_webtoon_image_dragging_placeholder_bg = 2131101317;
		public static int se_webtoon_image_dragging_stroke = 2131101318;
		public static int se_webtoon_image_loading_bg = 2131101319;
		public static int se_webtoon_option_color_selector = 2131101320;
		public static int se_webtoon_option_container_bg = 2131101321;
		public static int se_webtoon_page_indicator_bg = 2131101322;

		/**
		 * Private constructor, so the holder is never instantiated outside EditorResources.
		 */
		private color() {}
	}

	/**
	 * Holds keys for integers, not the integers themselves. se_sticker_list_span_count stores
	 * 2131427402, far beyond any usable span count, so the value must not be passed where a count
	 * is expected.
	 */
	public static final class integer {
		public static int image_tag_span_count = 2131427341;
		public static int se_sticker_list_span_count = 2131427402;
		/**
		 * The two sticker toolbar height keys are consecutive at 2131427403 and 2131427404. The
		 * names end in _dp, but the stored numbers are keys, not dp amounts.
		 */
		public static int se_sticker_toolbar_pack_list_height_dp = 2131427403;
		public static int se_sticker_toolbar_sticker_list_height_dp = 2131427404;
		public static int se_template_my_list_span_count = 2131427406;
		public static int se_template_partial_list_span_count = 2131427407;
		public static int se_template_recommented_list_span_count = 2131427408;
		public static int tag_title_lines = 2131427411;

		/**
		 * Private constructor, so the holder is never instantiated outside EditorResources.
		 */
		private integer() {}
	}

	/**
	 * Holds attribute keys, rising in declaration order from bgColorIdle (2130968707) to
	 * verticalChildSpacing (2130970251). These are the values the styleable arrays list, so
	 * changing one here without changing the matching array entry breaks the equality
	 * Array[Array_x] == attr.x that the styleable class relies on.
	 */
	public static final class attr {
		public static int bgColorIdle = 2130968707;
		public static int bgColorTalk = 2130968708;
		public static int dotGap = 2130969050;
		public static int dotHeightMax = 2130969051;
		public static int dotRadius = 2130969052;
		public static int dotVerticalMoveYMax = 2130969053;
		public static int durationIntensityDownMax = 2130969076;
		public static int durationIntensityUpMax = 2130969077;
		public static int hashTagEnable = 2130969219;
		public static int hint_backgroundColor = 2130969235;
		public static int horizontalChildSpacing = 2130969238;
		public static int lineHeight = 2130969412;
		/**
		 * Appears in two styleable arrays, SECodeEditText at index 0 and SEEditText at index 2.
		 * Changing this value requires updating both arrays, and possibly re-sorting them with
		 * their index fields.
		 */
		public static int maxLength = 2130969515;
		public static int oddLineColor = 2130969615;
		public static int seToolbarBackgroundColor = 2130969889;
		/**
		 * The only attr key here that no styleable array lists. Nothing in this file reads it
		 * through an index.
		 */
		public static int seToolbarStyle = 2130969890;
		/**
		 * seUnderlineColor, seUnderlineColorHint and seUnderlineWidth are consecutive (2130969891
		 * to 2130969893), and they appear in that order at positions 1 to 3 of BackgroundTextView.
		 */
		public static int seUnderlineColor = 2130969891;
		public static int seUnderlineColorHint = 2130969892;
		public static int seUnderlineWidth = 2130969893;
		public static int symbol = 2130970042;
		public static int text_backgroundColor = 2130970147;
		public static int text_paddingBottom = 2130970148;
		public static int text_paddingLeft = 2130970149;
		public static int text_paddingRight = 2130970150;
		public static int text_paddingTop = 2130970151;
		public static int verticalChildSpacing = 2130970251;

		/**
		 * Private constructor, so the holder is never instantiated outside EditorResources.
		 */
		private attr() {}
	}

	/**
	 * Holds keys for drawables. Values rise in declaration order from ae_btn_play_og (2131230840)
	 * to se_webtoon_page_indicator_background (2131232356), with wide jumps such as 2131230868 to
	 * 2131231137 between the article_ and editor_toast_ keys.
	 */
	public static final class drawable {
		public static int ae_btn_play_og = 2131230840;
		public static int ae_document_title_bounce_bg_button_circle = 2131230841;
		public static int ae_document_title_bounce_bg_circle_white = 2131230842;
		public static int ae_file_download_btn = 2131230843;
		public static int ae_file_icon = 2131230844;
		/**
		 * The eight placesmap marker keys cover multi/single, image/text and black/white,
		 * consecutive from 2131230845 to 2131230852. A caller must choose among all three
		 * dimensions by naming the exact field.
		 */
		public static int ae_placesmap_marker_multi_image_black = 2131230845;
		public static int ae_placesmap_marker_multi_image_white = 2131230846;
		public static int ae_placesmap_marker_multi_text_black = 2131230847;
		public static int ae_placesmap_marker_multi_text_white = 2131230848;
		public static int ae_placesmap_marker_single_image_black = 2131230849;
		public static int ae_placesmap_marker_single_image_white = 2131230850;
		public static int ae_placesmap_marker_single_text_black = 2131230851;
		public static int ae_placesmap_marker_single_text_white = 2131230852;
		public static int ae_quotation_default_background_bounce = 2131230853;
		public static int ae_quotation_default_bottom_quote_black = 2131230854;
		public static int ae_quotation_default_quote_indentation = 2131230855;
		public static int ae_quotation_default_top_quote_black = 2131230856;
		public static int ae_quotation_focus_decoration = 2131230857;
		public static int ae_quotation_line_quote_edge = 2131230858;
		public static int ae_quote_centerimage_default = 2131230859;
		public static int ae_title_image_placeholder = 2131230860;
		public static int article_horizontalline_bounce = 2131230862;
		public static int article_sectiontitle_heading1_header_contrast = 2131230863;
		public static int article_sectiontitle_heading1_header_default = 2131230864;
		public static int article_sectiontitle_heading2_header_contrast = 2131230865;
		public static int article_sectiontitle_heading2_header_default = 2131230866;
		public static int article_text_default_header = 2131230867;
		public static int article_text_default_header_contrast = 2131230868;
		public static int editor_toast_background = 2131231137;
		public static int editor_toast_shadow = 2131231138;
		public static int ic_img_location = 2131231181;
		public static int material_photo_background = 2131231305;
		public static int represent_button_border = 2131231928;
		public static int se_ai_toggle_background = 2131231935;
		public static int se_ai_toggle_check = 2131231936;
		public static int se_ai_toggle_info = 2131231937;
		public static int se_ai_toggle_switch_background = 2131231938;
		public static int se_ai_toggle_switch_thumb = 2131231939;
		public static int se_background_chateditor_chat_bubble_owner = 2131231943;
		public static int se_background_chateditor_chat_bubble_owner_not = 2131231944;
		public static int se_background_chateditor_message_writer = 2131231945;
		public static int se_background_chateditor_writer_add = 2131231946;
		public static int se_background_chateditor_writer_modifier_icon = 2131231947;
		public static int se_btn_chateditor_settings = 2131231948;
		public static int se_btn_mediameta_tag_delete = 2131231952;
		public static int se_chat_editor_drop_position_indicator = 2131231959;
		public static int se_component_drop_position_indicator = 2131231968;
		public static int se_component_oglink_null_on_focus_bg = 2131231975;
		public static int se_component_only_pc_background = 2131231976;
		public static int se_ct_bounce_image_deleted_container = 2131231984;
		public static int se_ct_horizontalline_edge = 2131231985;
		public static int se_ct_ic_audio_play_background = 2131231986;
		public static int se_ct_ic_audio_play_icon = 2131231987;
		public static int se_ct_ic_video_play = 2131231988;
		public static int se_ct_ico_quote_top_edge = 2131231989;
		public static int se_ct_icon_chat_component_chat_bubble_anchor_owner_curved = 2131231990;
		public static int se_ct_icon_chat_component_chat_bubble_anchor_owner_default = 2131231991;
		public static int se_ct_icon_chat_component_chat_bubble_anchor_owner_not_curved = 2131231992;
		public static int se_ct_icon_chat_component_chat_bubble_anchor_owner_not_default = 2131231993;
		public static int se_ct_icon_chat_component_chat_bubble_anchor_owner_not_point = 2131231994;
		public static int se_ct_icon_chat_component_chat_bubble_anchor_owner_point = 2131231995;
		public static int se_ct_quotation_edge_bottom_mask = 2131231996;
		public static int se_ct_quotation_edge_top_mask = 2131231997;
		public static int se_ct_quotation_line_mark_white = 2131231998;
		public static int se_document_title_multiwindow_drop_within_boundary_background = 2131232002;
		public static int se_edit_text_cursor = 2131232003;
		public static int se_editor_component_multiple_item_divider = 2131232004;
		public static int se_feature_noti_badge = 2131232007;
		public static int se_gradient_chateditor_writer_modifier_bottom = 2131232084;
		public static int se_gradient_chateditor_writers_end = 2131232085;
		public static int se_ic_beta = 2131232087;
		public static int se_ic_btn_close_banner_black = 2131232088;
		public static int se_icon_chat_bubble_del = 2131232093;
		public static int se_icon_chateditor_dialog_bottom_button_divider = 2131232096;
		public static int se_icon_chateditor_message_owner = 2131232097;
		public static int se_icon_chateditor_message_owner_not = 2131232098;
		public static int se_icon_chateditor_no_messages_placeholder = 2131232099;
		/**
		 * The writer-modifier add icon has three keys: plain (2131232100), disabled (2131232101)
		 * and normal (2131232102). The same holds for confirm_edit just below, and the plain key
		 * is separate from both state variants.
		 */
		public static int se_icon_chateditor_writer_modifier_add = 2131232100;
		public static int se_icon_chateditor_writer_modifier_add_disabled = 2131232101;
		public static int se_icon_chateditor_writer_modifier_add_normal = 2131232102;
		public static int se_icon_chateditor_writer_modifier_confirm_edit = 2131232103;
		public static int se_icon_chateditor_writer_modifier_confirm_edit_disabled = 2131232104;
		public static int se_icon_chateditor_writer_modifier_confirm_edit_normal = 2131232105;
		public static int se_icon_chateditor_writer_modifier_delete = 2131232106;
		public static int se_icon_chateditor_writer_modifier_item_divider = 2131232107;
		public static int se_icon_check_large_normal = 2131232108;
		public static int se_icon_check_small_white = 2131232110;
		public static int se_icon_close = 2131232111;
		public static int se_icon_reload = 2131232125;
		public static int se_icon_represent_check = 2131232126;
		public static int se_icon_return = 2131232127;
		public static int se_icon_tag_delete = 2131232134;
		public static int se_icon_tag_details = 2131232135;
		public static int se_icon_tag_edit = 2131232136;
		public static int se_image_tag_web_search_item_bg = 2131232143;
		/**
		 * The five map marker keys a to e are consecutive, 2131232177 to 2131232181. They are
		 * still listed one by one, so a sixth marker would need its own field.
		 */
		public static int se_map_marker_normal_a = 2131232177;
		public static int se_map_marker_normal_b = 2131232178;
		public static int se_map_marker_normal_c = 2131232179;
		public static int se_map_marker_normal_d = 2131232180;
		public static int se_map_marker_normal_e = 2131232181;
		public static int se_material_search_icon = 2131232182;
		public static int se_material_travel_hotel_star = 2131232183;
		public static int se_mediameta_btn_remove = 2131232184;
		public static int se_mediameta_representative_thumbnail_border = 2131232185;
		public static int se_multiwindow_drop_position_indicator = 2131232186;
		public static int se_newfeature_banner_img = 2131232187;
		public static int se_newfeature_popupbanner_background = 2131232188;
		public static int se_newfeature_popupbanner_detail_bg = 2131232189;
		public static int se_oglink_dialog_scrollview_background = 2131232191;
		public static int se_optionbar_btn_list_normal = 2131232193;
		public static int se_optionbar_btn_list_num_over = 2131232194;
		public static int se_optionbar_btn_list_pressed = 2131232195;
		public static int se_optionbar_btn_selector_align_center = 2131232196;
		public static int se_optionbar_btn_selector_align_justify = 2131232197;
		public static int se_optionbar_btn_selector_align_left = 2131232198;
		public static int se_optionbar_btn_selector_align_right = 2131232199;
		public static int se_optionbar_btn_selector_bold = 2131232200;
		public static int se_optionbar_btn_selector_italic = 2131232201;
		public static int se_optionbar_btn_selector_list_bullet = 2131232202;
		public static int se_optionbar_btn_selector_quote = 2131232203;
		public static int se_optionbar_btn_selector_strikeout = 2131232204;
		public static int se_optionbar_btn_selector_translator = 2131232205;
		public static int se_optionbar_btn_selector_underline = 2131232206;
		public static int se_optionbar_btn_selector_url = 2131232207;
		public static int se_optionbar_color_none = 2131232208;
		public static int se_optionbar_icon_arrow_down = 2131232209;
		public static int se_optionbar_icon_check_small_gray = 2131232210;
		public static int se_optionbar_icon_selector_text = 2131232211;
		public static int se_optionbar_icon_text_white = 2131232212;
		public static int se_places_map_search_list_divider = 2131232213;
		public static int se_placesmap_search_request_button = 2131232214;
		public static int se_representative_background_off = 2131232220;
		public static int se_representative_background_on = 2131232221;
		public static int se_search_layout_bg_border = 2131232225;
		public static int se_search_places_header_shape_gradient_shadow = 2131232226;
		public static int se_searchbar_background = 2131232227;
		public static int se_selector_icon_map_location = 2131232229;
		public static int se_speech_bottomsheet_btn_close = 2131232231;
		public static int se_speech_bottomsheet_key_clear = 2131232232;
		public static int se_speech_bottomsheet_key_dot = 2131232233;
		public static int se_speech_bottomsheet_key_enter = 2131232234;
		public static int se_speech_bottomsheet_key_exclamation = 2131232235;
		public static int se_speech_bottomsheet_key_question = 2131232236;
		public static int se_speech_bottomsheet_key_sharp = 2131232237;
		public static int se_speech_bottomsheet_mic = 2131232238;
		public static int se_spell_check_bottom_sheet_background = 2131232239;
		public static int se_spell_check_checkbox = 2131232240;
		public static int se_spell_check_dialog_background = 2131232241;
		public static int se_spell_check_progress = 2131232242;
		public static int se_spell_check_sheet_shadow = 2131232243;
		public static int se_sticker_btn_background = 2131232244;
		public static int se_sticker_main_background = 2131232245;
		public static int se_sticker_pack_background = 2131232246;
		public static int se_template_item_border = 2131232249;
		public static int se_template_item_delete = 2131232250;
		public static int se_template_my_add_button = 2131232251;
		public static int se_toolbar_back_normal = 2131232254;
		public static int se_toolbar_btn_edit_group = 2131232255;
		public static int se_toolbar_btn_edit_group_normal = 2131232256;
		public static int se_toolbar_btn_edit_group_select = 2131232257;
		public static int se_toolbar_btn_selector_accordion = 2131232258;
		public static int se_toolbar_btn_selector_accordion_release = 2131232259;
		public static int se_toolbar_btn_selector_align_center = 2131232260;
		public static int se_toolbar_btn_selector_align_justify = 2131232261;
		public static int se_toolbar_btn_selector_align_left = 2131232262;
		public static int se_toolbar_btn_selector_align_right = 2131232263;
		public static int se_toolbar_btn_selector_audio = 2131232264;
		public static int se_toolbar_btn_selector_chat = 2131232265;
		public static int se_toolbar_btn_selector_clip = 2131232266;
		/**
		 * Each code style (black, default, stripe) has a normal and a pressed key, 2131232267 to
		 * 2131232272. The pairs interleave by style rather than grouping all normals first.
		 */
		public static int se_toolbar_btn_selector_code_black_normal = 2131232267;
		public static int se_toolbar_btn_selector_code_black_pressed = 2131232268;
		public static int se_toolbar_btn_selector_code_default_normal = 2131232269;
		public static int se_toolbar_btn_selector_code_default_pressed = 2131232270;
		public static int se_toolbar_btn_selector_code_stripe_normal = 2131232271;
		public static int se_toolbar_btn_selector_code_stripe_pressed = 2131232272;
		public static int se_toolbar_btn_selector_delete = 2131232273;
		public static int se_toolbar_btn_selector_file = 2131232274;
		public static int se_toolbar_btn_selector_gallery = 2131232275;
		/**
		 * Eight keys a to h, 2131232276 to 2131232283, matching in count the eight horizontal-line
		 * layouts and the TypeA to TypeH styles. The file maps none of these sets to another, so
		 * adding a line type in one holder adds nothing to the others.
		 */
		public static int se_toolbar_btn_selector_horizontal_line_a = 2131232276;
		public static int se_toolbar_btn_selector_horizontal_line_b = 2131232277;
		public static int se_toolbar_btn_selector_horizontal_line_c = 2131232278;
		public static int se_toolbar_btn_selector_horizontal_line_d = 2131232279;
		public static int se_toolbar_btn_selector_horizontal_line_e = 2131232280;
		public static int se_toolbar_btn_selector_horizontal_line_f = 2131232281;
		public static int se_toolbar_btn_selector_horizontal_line_g = 2131232282;
		public static int se_toolbar_btn_selector_horizontal_line_h = 2131232283;
		public static int se_toolbar_btn_selector_icon_more = 2131232284;
		public static int se_toolbar_btn_selector_image_link = 2131232285;
		public static int se_toolbar_btn_selector_image_replace = 2131232286;
		public static int se_toolbar_btn_selector_image_tag = 2131232287;
		public static int se_toolbar_btn_selector_line = 2131232288;
		public static int se_toolbar_btn_selector_map = 2131232289;
		public static int se_toolbar_btn_selector_media_edit = 2131232290;
		public static int se_toolbar_btn_selector_media_size_extend = 2131232291;
		public static int se_toolbar_btn_selector_media_size_fit = 2131232292;
		public static int se_toolbar_btn_selector_media_size_normal = 2131232293;
		/**
		 * The se_toolbar_btn_selector_more_ keys are separate from their plain namesakes. For
		 * example, more_audio is 2131232299 while audio is 2131232264, so the two are never
		 * interchangeable by value.
		 */
		public static int se_toolbar_btn_selector_more_accordion = 2131232294;
		public static int se_toolbar_btn_selector_more_align_center = 2131232295;
		public static int se_toolbar_btn_selector_more_align_justify = 2131232296;
		public static int se_toolbar_btn_selector_more_align_left = 2131232297;
		public static int se_toolbar_btn_selector_more_align_right = 2131232298;
		public static int se_toolbar_btn_selector_more_audio = 2131232299;
		public static int se_toolbar_btn_selector_more_chat = 2131232300;
		public static int se_toolbar_btn_selector_more_clip = 2131232301;
		public static int se_toolbar_btn_selector_more_file = 2131232302;
		public static int se_toolbar_btn_selector_more_gallery = 2131232303;
		public static int se_toolbar_btn_selector_more_line = 2131232304;
		public static int se_toolbar_btn_selector_more_link = 2131232305;
		public static int se_toolbar_btn_selector_more_map = 2131232306;
		public static int se_toolbar_btn_selector_more_material = 2131232307;
		public static int se_toolbar_btn_selector_more_quotation = 2131232308;
		public static int se_toolbar_btn_selector_more_speech = 2131232309;
		public static int se_toolbar_btn_selector_more_spellchecker = 2131232310;
		public static int se_toolbar_btn_selector_more_sticker = 2131232311;
		public static int se_toolbar_btn_selector_more_template = 2131232312;
		public static int se_toolbar_btn_selector_more_text = 2131232313;
		public static int se_toolbar_btn_selector_more_translator = 2131232314;
		public static int se_toolbar_btn_selector_more_webtoon = 2131232315;
		public static int se_toolbar_btn_selector_oglink = 2131232316;
		public static int se_toolbar_btn_selector_places_map_edit = 2131232317;
		public static int se_toolbar_btn_selector_places_map_type_image = 2131232318;
		public static int se_toolbar_btn_selector_places_map_type_text = 2131232319;
		public static int se_toolbar_btn_selector_quote = 2131232320;
		/**
		 * Six quote keys a to f, 2131232321 to 2131232326, apart from the plain quote key at
		 * 2131232320 just before them.
		 */
		public static int se_toolbar_btn_selector_quote_a = 2131232321;
		public static int se_toolbar_btn_selector_quote_b = 2131232322;
		public static int se_toolbar_btn_selector_quote_c = 2131232323;
		public static int se_toolbar_btn_selector_quote_d = 2131232324;
		public static int se_toolbar_btn_selector_quote_e = 2131232325;
		public static int se_toolbar_btn_selector_quote_f = 2131232326;
		public static int se_toolbar_btn_selector_speech = 2131232327;
		public static int se_toolbar_btn_selector_spellchecker = 2131232328;
		public static int se_toolbar_btn_selector_sticker = 2131232329;
		public static int se_toolbar_btn_selector_template = 2131232330;
		public static int se_toolbar_btn_selector_text = 2131232331;
		public static int se_toolbar_btn_selector_topicsearch = 2131232332;
		public static int se_toolbar_btn_selector_translator = 2131232333;
		public static int se_toolbar_btn_selector_url_link = 2131232334;
		public static int se_toolbar_btn_selector_video_info = 2131232335;
		public static int se_toolbar_btn_selector_webtoon = 2131232336;
		public static int se_toolbar_dimd = 2131232337;
		public static int se_toolbar_richtext_select_color_check_white = 2131232338;
		public static int se_translator_gnb_logo = 2131232339;
		public static int se_translator_icon_change_language = 2131232340;
		public static int se_translator_icon_clear = 2131232341;
		public static int se_translator_icon_down_arrow = 2131232342;
		public static int se_webtoon_add_icon = 2131232349;
		public static int se_webtoon_btn_delete = 2131232350;
		public static int se_webtoon_btn_viewtype_horizontal = 2131232351;
		public static int se_webtoon_btn_viewtype_vertical = 2131232352;
		public static int se_webtoon_dragging_background = 2131232353;
		public static int se_webtoon_loading = 2131232354;
		public static int se_webtoon_option_container_background = 2131232355;
		public static int se_webtoon_page_indicator_background = 2131232356;

		/**
		 * Private constructor, so the holder is never instantiated outside EditorResources.
		 */
		private drawable() {}
	}

	/**
	 * Holds a single font key, 2131296258; the stored number is the key, not a font object.
	 */
	public static final class font {
		public static int nanumgothic = 2131296258;

		/**
		 * Private constructor, so the holder is never instantiated outside EditorResources.
		 */
		private font() {}
	}
}
