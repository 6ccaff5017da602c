/*
 * Provides named int identifiers sorted into eleven static nested groups, read as
 * ResourceIndex.group.name; for example ResourceIndex.layout.activity_editor yields 2131558428.
 * Within each group the names are declared in ASCII order: digits and uppercase letters come
 * before the underscore, and the underscore comes before lowercase letters. The value ranges of
 * the groups do not overlap and climb from anim, starting at 2130771980, to xml, ending at
 * 2132213765, so any value found here belongs to exactly one group. Every field is static but not
 * final, so all readers share one mutable slot per name and none of them is a compile-time
 * constant.
 */
package com.nhn.android.kin;

/**
 * Final, with a private constructor, so it can be neither extended nor instantiated from outside;
 * it serves only as the enclosing namespace for the groups.
 */
public final class ResourceIndex {
    /**
     * Private, so code outside this class cannot create an instance; every member is static and
     * needs none.
     */
    private ResourceIndex() {
    }

    /**
     * Two entries on adjacent values, 2130771980 and 2130771981, the lowest in the whole class and
     * well below color's first value, 2131099676.
     */
    public static final class anim {
        /**
         * Every group repeats this pattern: the private constructor blocks instantiation from
         * outside ResourceIndex, though Java still lets code inside the enclosing class call it.
         */
        private anim() {
        }

        /**
         * Because the field is not final it is not a constant expression: it cannot serve as a
         * switch case label, and each read loads the current field value at run time rather than a
         * copy fixed into the caller.
         */
        public static int anim_down2up_in = 2130771980;
        public static int anim_up2down_out = 2130771981;
    }

    /**
     * The largest group: its values rise in declaration order but skip numbers, e.g. answer is
     * 2131099684 directly after add_interest_poi_bg_press at 2131099677, so no value can be
     * derived from a neighbour by adding an offset.
     */
    public static final class color {
        private color() {
        }

        /**
         * A base name and its _press variant hold adjacent values, 2131099676 and 2131099677;
         * answer/answerPress (2131099684/2131099685) and btnRetryBg/btnRetryBgPress
         * (2131099721/2131099722) show the same adjacency.
         */
        public static int add_interest_poi_bg = 2131099676;
        public static int add_interest_poi_bg_press = 2131099677;
        public static int answer = 2131099684;
        public static int answerPress = 2131099685;
        public static int appBar = 2131099686;
        public static int back_to_profile = 2131099688;
        public static int betPointChecked = 2131099693;
        public static int betPointTextUnChecked = 2131099694;
        /**
         * Worked example of the ASCII ordering: bg19000000, bgGray and bg_0e000000 differ at their
         * third character, '1' (49), 'G' (71) and '_' (95), and hold 2131099695, 2131099696 and
         * 2131099697 in that order.
         */
        public static int bg19000000 = 2131099695;
        public static int bgGray = 2131099696;
        public static int bg_0e000000 = 2131099697;
        public static int black = 2131099699;
        public static int bringMyAnswer = 2131099715;
        public static int bringMyAnswerComplete = 2131099716;
        public static int btnRetryBg = 2131099721;
        public static int btnRetryBgPress = 2131099722;
        public static int colorAccent = 2131099753;
        public static int colorAccentGray = 2131099754;
        public static int colorExpertAccent = 2131099755;
        public static int colorExpertPrimary = 2131099756;
        public static int colorExpertPrimaryDark = 2131099757;
        public static int colorPrimary = 2131099758;
        public static int colorPrimaryDark = 2131099759;
        public static int colorPrimaryDarkProfile = 2131099760;
        public static int colorPrimaryProfile = 2131099761;
        /**
         * Names starting color_ follow every colorXxx name because '_' sorts after uppercase
         * letters, so colorPrimaryProfile at 2131099761 is listed before this entry at 2131099780.
         */
        public static int color_dialog_add_photo = 2131099780;
        public static int color_dialog_background = 2131099781;
        public static int color_se_event_dialog_background = 2131099792;
        public static int dialogBtnBg = 2131099850;
        public static int dialogBtnText = 2131099851;
        public static int dialogContent = 2131099852;
        public static int dialogTitle = 2131099853;
        public static int dialogUnderLine = 2131099854;
        public static int dirNameHeaderText = 2131099859;
        public static int gallery_common_bg = 2131099877;
        public static int gallery_common_bg_press = 2131099878;
        public static int hashTagAutoCompleteItemBg = 2131099959;
        public static int hashTagBgSpan = 2131099960;
        public static int hashTagDefaultText = 2131099961;
        public static int hashTagInputHint = 2131099962;
        public static int hashTagTabBorader = 2131099963;
        public static int hashTagTabSelectedText = 2131099964;
        public static int hashTagTabText = 2131099965;
        public static int homeCardContent = 2131099969;
        public static int homeCardDesc = 2131099970;
        public static int homeCardLevel = 2131099971;
        public static int homeCardLevelText = 2131099972;
        public static int homeCardMoreText = 2131099973;
        public static int homeCardSubTitle = 2131099974;
        public static int homeCardTextAccent = 2131099975;
        public static int homeCardTitle = 2131099976;
        public static int homeCardUnderLine = 2131099977;
        public static int home_question_list_item_selected = 2131099978;
        /**
         * Shares its name with mipmap.ic_launcher_background but not its value: 2131099979 here
         * against 2131755009 in that group.
         */
        public static int ic_launcher_background = 2131099979;
        public static int listBg = 2131100007;
        public static int liteBg = 2131100008;
        public static int liteEditTextHint = 2131100009;
        public static int liteLoadingCircle = 2131100010;
        public static int liteRipple = 2131100011;
        public static int liteSkyAccent = 2131100012;
        /**
         * The value jumps from liteSkyAccent's 2131100012 to 2131100638, a gap of 626 and the
         * widest in this group; the order still holds even where the numbers are not contiguous.
         */
        public static int menuToolbarUnderLine = 2131100638;
        public static int myPointItem = 2131100698;
        public static int myPointMinus = 2131100699;
        public static int myPointPlus = 2131100700;
        public static int naverGreen = 2131100702;
        /**
         * The five pen entries are consecutive, 2131100815 to 2131100819, and the eight press_bg
         * entries that follow run 2131100821 to 2131100828.
         */
        public static int penBlack = 2131100815;
        public static int penBlue = 2131100816;
        public static int penGreen = 2131100817;
        public static int penRed = 2131100818;
        public static int penViolet = 2131100819;
        public static int press_bg_0e000000 = 2131100821;
        public static int press_bg_19000000 = 2131100822;
        public static int press_bg_19ffffff = 2131100823;
        public static int press_bg_33ffffff = 2131100824;
        public static int press_bg_eeeeee = 2131100825;
        public static int press_bg_fafafa = 2131100826;
        public static int press_bg_ffd5d5d5 = 2131100827;
        public static int press_bg_ffffff = 2131100828;
        public static int profileBtn = 2131100856;
        public static int profileLineBg = 2131100857;
        public static int profileLineLightBg = 2131100858;
        public static int profileTextAccent = 2131100859;
        public static int profile_menu_button_bg = 2131100860;
        public static int profile_menu_button_bg_press = 2131100861;
        public static int question = 2131100862;
        public static int questionBtnDefaultText = 2131100863;
        public static int questionBtnEnableText = 2131100864;
        public static int questionListHeaderItemNormal = 2131100865;
        public static int questionListHeaderItemPressed = 2131100866;
        public static int questionPress = 2131100867;
        public static int questionTabSelectedDirText = 2131100868;
        public static int questionTabUnselectedDirText = 2131100869;
        public static int ripple = 2131100870;
        /**
         * These three entries take 2131101208 to 2131101210, 338 above ripple at 2131100870.
         */
        public static int se_publish_document_text_color_selector = 2131101208;
        public static int se_publish_setting_hint_color_selector = 2131101209;
        public static int se_publish_setting_text_color_selector = 2131101210;
        public static int selectedHashTagTab = 2131101347;
        public static int splash_bg_color = 2131101393;
        public static int statusBarHome = 2131101394;
        public static int tab = 2131101414;
        public static int tabAccent = 2131101415;
        public static int tag_add_enabled_false = 2131101416;
        public static int tag_add_enabled_true = 2131101417;
        public static int textAccent = 2131101418;
        public static int titleBarGreen = 2131101419;
        public static int todayQuestionBg = 2131101420;
        public static int tooltipDesc = 2131101421;
        public static int tooltipWord = 2131101422;
        public static int transparent = 2131101425;
        public static int transparent_status_bar = 2131101426;
        public static int version_info_button_font_disabled = 2131101429;
        public static int version_info_button_font_enabled = 2131101430;
        public static int version_info_button_font_pressed = 2131101431;
        /**
         * The 16 vote entries occupy 2131101433 to 2131101448 with no gap.
         */
        public static int voteMultiSelectedTextBg = 2131101433;
        public static int voteMultiSelectedTextFg = 2131101434;
        public static int voteMultiTextBg = 2131101435;
        public static int voteMultiTextFg = 2131101436;
        public static int voteQuestionTabBg = 2131101437;
        public static int voteQuestionTabBoarder = 2131101438;
        public static int voteQuestionTabSelectedBg = 2131101439;
        public static int voteQuestionTabSelectedBoarder = 2131101440;
        public static int voteQuestionTabSelectedText = 2131101441;
        public static int voteQuestionTabSeparator = 2131101442;
        public static int voteQuestionTabText = 2131101443;
        public static int voteRipple = 2131101444;
        public static int voteSelectedBar = 2131101445;
        public static int voteSelectedBarBg = 2131101446;
        public static int voteUnelectedBar = 2131101447;
        public static int voteUnelectedBarBg = 2131101448;
        /**
         * The last and highest color value, 2131101450, stays below dimen's lowest, 2131165387,
         * which keeps the two group ranges apart.
         */
        public static int white = 2131101450;
    }

    /**
     * Four entries: the three kin_vod_dialog sizes are consecutive, 2131165387 to 2131165389,
     * while se_gnb_height sits far above them at 2131166116.
     */
    public static final class dimen {
        private dimen() {
        }

        public static int kin_vod_dialog_double_height = 2131165387;
        public static int kin_vod_dialog_height = 2131165388;
        public static int kin_vod_dialog_width = 2131165389;
        public static int se_gnb_height = 2131166116;
    }

    /**
     * Values rise with the names, e.g. se_event_popup_event_go at 2131232006 precedes
     * se_gnb_document_finish at 2131232045 because 'e' sorts before 'g'.
     */
    public static final class drawable {
        private drawable() {
        }

        /**
         * The four enterplayer entries are consecutive, 2131231139 through 2131231142, with no
         * other name between them.
         */
        public static int enterplayer_fullscreen_mode_button = 2131231139;
        public static int enterplayer_ic_btn_cancel_black = 2131231140;
        public static int enterplayer_ic_ico_change_landscape = 2131231141;
        public static int enterplayer_ic_ico_change_portrait = 2131231142;
        public static int ic_btn_back_black = 2131231166;
        public static int ic_notification_small = 2131231193;
        public static int kin_vod_dialog_shape_bg = 2131231262;
        public static int kin_vod_dialog_shape_blue = 2131231263;
        public static int kin_vod_dialog_shape_blue_solid = 2131231264;
        public static int launch_background = 2131231265;
        public static int logo_symbol = 2131231279;
        public static int noti_new_question_list = 2131231430;
        public static int noti_setting = 2131231431;
        /**
         * The four quick_action entries run 2131231922 to 2131231925, a gap of 491 above
         * noti_setting at 2131231431.
         */
        public static int quick_action_expert_my_news = 2131231922;
        public static int quick_action_interest_answer = 2131231923;
        public static int quick_action_my_news = 2131231924;
        public static int quick_action_question_editor = 2131231925;
        public static int se_event_popup_bg = 2131232005;
        public static int se_event_popup_event_go = 2131232006;
        public static int se_gnb_document_finish = 2131232045;
        public static int se_gnb_document_show_question = 2131232046;
        public static int se_hash_tag_search_list_divider = 2131232086;
        public static int se_publish_tag_add_btn_disabled = 2131232215;
        public static int se_publish_tag_add_btn_enabled = 2131232216;
        public static int se_publish_tag_delete_ic = 2131232217;
        public static int se_setting_layout_btn_option_next = 2131232230;
        public static int splash_logo = 2131232378;
        public static int splash_symbol = 2131232379;
    }

    /**
     * Four consecutive values, 2131296257 to 2131296260, separate from the string group's se_font_
     * entries: font.nanumgothic is 2131296258 while string.se_font_nanumgothic is 2132018156, so
     * neither can be computed from the other.
     */
    public static final class font {
        private font() {
        }

        public static int nanumbarungothic = 2131296257;
        public static int nanumgothic = 2131296258;
        public static int nanummyeongjo = 2131296259;
        public static int nanumsquare = 2131296260;
    }

    /**
     * View identifiers. The group shares some
     * names with other groups but not their values: id.cancel is 2131362047 and
     * string.cancel is 2132017213. Both are int, so a mix-up between them compiles.
     */
    public static final class id {
        private id() {
        }

        /**
         * backButton, 2131361929, is the lowest value in this group, and webview, 2131363612, is
         * the highest.
         */
        public static int backButton = 2131361929;
        public static int bottomOverlayLayout = 2131361963;
        public static int cancel = 2131362047;
        public static int centerOverlayLayout = 2131362070;
        public static int centerTitle = 2131362072;
        public static int currentPositionTextView = 2131362173;
        public static int dimmedView = 2131362221;
        public static int drawingSeekProgressBar = 2131362255;
        public static int durationTextView = 2131362259;
        public static int editorGnbClose = 2131362270;
        public static int editorGnbOption = 2131362271;
        public static int editorGnbQuestion = 2131362272;
        public static int editorGnbRegister = 2131362273;
        public static int editor_layout = 2131362275;
        public static int flutter_container = 2131362373;
        public static int fragmentWebView = 2131362384;
        public static int hoverZoomLayout = 2131362470;
        /**
         * The five kinVod entries run consecutively from 2131362578 to 2131362582;
         * kin_vod_dialog_button comes last because 'V' sorts before '_'.
         */
        public static int kinVodDialogMessageSubtitle = 2131362578;
        public static int kinVodDialogMessageTitle = 2131362579;
        public static int kinVodDialogNegativeButton = 2131362580;
        public static int kinVodDialogPositiveButton = 2131362581;
        public static int kin_vod_dialog_button = 2131362582;
        public static int moreOptionButton = 2131362762;
        public static int overlayLayout = 2131362923;
        public static int pipButton = 2131362958;
        public static int pipStateLayout = 2131362983;
        public static int playControlButton = 2131363016;
        public static int replayLayoutSimpleReplayTextView = 2131363079;
        public static int replayViewLayout = 2131363083;
        public static int se_fragment_container = 2131363140;
        /**
         * se_gnb (2131363142) is listed before seekThumbnailImageView (2131363188) because '_'
         * sorts before 'e'.
         */
        public static int se_gnb = 2131363142;
        public static int se_publish_dialog_progress = 2131363150;
        public static int seekThumbnailImageView = 2131363188;
        public static int seekingLayout = 2131363193;
        public static int seekingLayoutPositionTextView = 2131363194;
        public static int timeMachinePositionTextView = 2131363407;
        public static int toolbar = 2131363429;
        public static int topOverlayLayout = 2131363433;
        public static int tv_current = 2131363471;
        public static int tv_message = 2131363477;
        public static int tv_total = 2131363480;
        public static int upload_container = 2131363500;
        public static int videoCoverView = 2131363562;
        public static int videoView = 2131363564;
        /**
         * The four vod-prefixed entries are consecutive, 2131363598 to 2131363601, and sit
         * directly before webview at 2131363612.
         */
        public static int vodBackgroundDimView = 2131363598;
        public static int vodBackgroundImageView = 2131363599;
        public static int vodPrismPlayerView = 2131363600;
        public static int vodRoot = 2131363601;
        public static int webview = 2131363612;
    }

    /**
     * Layout identifiers. Each one is the key for a whole layout, not a view inside it; the views
     * in a layout are looked up through id.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_editor = 2131558428;
        public static int activity_native_web_view = 2131558430;
        public static int activity_question = 2131558431;
        public static int activity_vod_player = 2131558434;
        /**
         * fragment_vod_dialog (2131558509) and its _double_button variant (2131558510) hold
         * adjacent values; the shorter name sorts first because it is a prefix of the longer one.
         */
        public static int fragment_vod_dialog = 2131558509;
        public static int fragment_vod_dialog_double_button = 2131558510;
        public static int prismplayer_kin_default_ui = 2131558697;
        public static int se_dialog_publish_progress = 2131558810;
        /**
         * The highest layout value, 2131558873, is 63 above se_dialog_publish_progress at
         * 2131558810.
         */
        public static int se_publish_dialog = 2131558873;
    }

    /**
     * Four consecutive values, 2131755008 to 2131755011; ic_launcher is listed first because it is
     * a prefix of the three names after it.
     */
    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131755008;
        public static int ic_launcher_background = 2131755009;
        public static int ic_launcher_foreground = 2131755010;
        public static int ic_launcher_round = 2131755011;
    }

    /**
     * Holds 2132017180 through 2132018601 in rising order, but not densely: notiBtSetting at
     * 2132017730 directly follows kin_vod_alert_no_verify at 2132017456.
     */
    public static final class string {
        private string() {
        }

        public static int action_back = 2132017180;
        public static int app_name = 2132017184;
        public static int appcore_msg_error_upload_file_failed = 2132017186;
        public static int appcore_perm_btn_allow = 2132017187;
        public static int appcore_perm_btn_deny = 2132017188;
        public static int appcore_perm_msg_request_allow = 2132017189;
        public static int appcore_perm_name_camera = 2132017190;
        public static int appcore_perm_name_mic = 2132017191;
        public static int appcore_perm_name_midi_device = 2132017192;
        public static int appcore_perm_name_protected_media = 2132017193;
        public static int appcore_perm_title_request = 2132017194;
        public static int cancel = 2132017213;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2132017290;
        public static int commonApiFail = 2132017291;
        public static int confirm = 2132017310;
        public static int default_web_client_id = 2132017319;
        public static int draw_over_permission_btn_ok = 2132017321;
        public static int draw_over_permission_message = 2132017322;
        public static int draw_over_permission_title = 2132017323;
        public static int fileprovider_authorities = 2132017347;
        public static int firebase_database_url = 2132017355;
        public static int gcm_defaultSenderId = 2132017358;
        public static int goNewQuestionPushList = 2132017362;
        public static int google_api_key = 2132017363;
        public static int google_app_id = 2132017364;
        public static int google_crash_reporting_api_key = 2132017365;
        public static int google_storage_bucket = 2132017366;
        public static int js_dialog_ok = 2132017441;
        public static int js_dialog_title = 2132017442;
        public static int js_dialog_title_default = 2132017443;
        public static int kin_vod_alert_btn_no = 2132017449;
        public static int kin_vod_alert_btn_ok = 2132017450;
        public static int kin_vod_alert_btn_play_continue = 2132017451;
        public static int kin_vod_alert_btn_play_first = 2132017452;
        public static int kin_vod_alert_btn_yes = 2132017453;
        public static int kin_vod_alert_can_not_play = 2132017454;
        public static int kin_vod_alert_has_last_play_point = 2132017455;
        public static int kin_vod_alert_no_verify = 2132017456;
        public static int notiBtSetting = 2132017730;
        public static int project_id = 2132017800;
        public static int se_accessbility_btn_gnb_publish = 2132017896;
        /**
         * Name order puts the _99_over entry (2132017991) before _under_99 (2132017992) because
         * 'o' sorts before 'u'; the position ignores the numbers inside the names.
         */
        public static int se_accessbility_btn_toolbar_tempsave_count_99_over = 2132017991;
        public static int se_accessbility_btn_toolbar_tempsave_count_under_99 = 2132017992;
        public static int se_accessbility_btn_toolbar_tempsave_list = 2132017993;
        public static int se_dialog_tempsave_saving = 2132018140;
        public static int se_dialog_withoutsave_cancel_dialog = 2132018141;
        public static int se_dialog_withoutsave_discard = 2132018142;
        public static int se_dialog_withoutsave_message = 2132018143;
        public static int se_dialog_withoutsave_save_temp = 2132018144;
        public static int se_draft_current_doc = 2132018145;
        public static int se_draft_delete_fail_default = 2132018146;
        public static int se_draft_empty_document = 2132018147;
        public static int se_draft_request_fail_default = 2132018148;
        public static int se_draft_update_fail_default = 2132018149;
        public static int se_draft_update_success = 2132018150;
        public static int se_draft_warning = 2132018151;
        public static int se_draft_warning_cancel_pc = 2132018152;
        public static int se_draft_warning_pc = 2132018153;
        public static int se_font_barungothic = 2132018155;
        public static int se_font_nanumgothic = 2132018156;
        public static int se_font_nanummyeongjo = 2132018157;
        public static int se_font_nanumsquare = 2132018158;
        public static int se_gnb_publish = 2132018159;
        public static int se_gnb_setting = 2132018160;
        public static int se_gnb_show_question = 2132018161;
        public static int se_popup_message_empty_document = 2132018305;
        public static int se_popup_title_all_document_modify_fail = 2132018350;
        public static int se_publish_dialog_failed = 2132018351;
        public static int se_publish_dialog_failed_ros = 2132018352;
        public static int se_publish_setting_option = 2132018353;
        public static int se_publish_setting_option_allow_search = 2132018354;
        public static int se_publish_setting_option_show_user_id = 2132018355;
        public static int se_publish_setting_option_show_user_kin_card = 2132018356;
        public static int se_publish_setting_tag = 2132018357;
        public static int se_publish_setting_tag_can_not_special_character = 2132018358;
        public static int se_publish_setting_tag_hint = 2132018359;
        public static int se_register_answer_failed = 2132018360;
        public static int se_save_temp = 2132018361;
        public static int se_save_temp_accessibility = 2132018362;
        public static int se_tag_add = 2132018413;
        public static int se_tag_confirm = 2132018414;
        public static int se_tag_confirm_finish = 2132018415;
        public static int se_tag_dialog_error1 = 2132018416;
        public static int se_tag_dialog_error2 = 2132018417;
        public static int se_tag_first_post = 2132018418;
        public static int se_tag_hint = 2132018419;
        public static int se_tag_title = 2132018420;
        public static int se_temp_answer_current_doc = 2132018421;
        /**
         * The 24 se_tempsaved_ entries occupy 2132018422 to 2132018445 with no gap, then the
         * values skip to 2132018526 for se_text_placeholder.
         */
        public static int se_tempsaved_alert_conflict = 2132018422;
        public static int se_tempsaved_list_dialog_cancel = 2132018423;
        public static int se_tempsaved_list_dialog_close = 2132018424;
        public static int se_tempsaved_list_dialog_delete_all = 2132018425;
        public static int se_tempsaved_list_dialog_load_temp_document = 2132018426;
        public static int se_tempsaved_list_dialog_msg_local_saved = 2132018427;
        public static int se_tempsaved_list_dialog_ok = 2132018428;
        public static int se_tempsaved_list_edit = 2132018429;
        public static int se_tempsaved_list_edit_complete = 2132018430;
        public static int se_tempsaved_list_edit_delete = 2132018431;
        public static int se_tempsaved_list_edit_delete_all = 2132018432;
        public static int se_tempsaved_list_empty = 2132018433;
        public static int se_tempsaved_list_item_no_title = 2132018434;
        public static int se_tempsaved_list_title = 2132018435;
        public static int se_tempsaved_list_toast_delete_complete = 2132018436;
        public static int se_tempsaved_list_toast_load_templist_failed_by_network = 2132018437;
        public static int se_tempsaved_list_toast_remove_error = 2132018438;
        public static int se_tempsaved_toast_can_not_load_by_network = 2132018439;
        public static int se_tempsaved_toast_cancel = 2132018440;
        public static int se_tempsaved_toast_complete = 2132018441;
        public static int se_tempsaved_toast_input_body = 2132018442;
        public static int se_tempsaved_toast_local_saved = 2132018443;
        public static int se_tempsaved_toast_unknown = 2132018444;
        public static int se_tempsaved_toolbar_save_count = 2132018445;
        public static int se_text_placeholder = 2132018526;
        public static int se_title_hash_tag = 2132018539;
        public static int se_toast_document_read_parseerror = 2132018540;
        public static int se_toast_load_event_error = 2132018541;
        public static int se_toast_poblish_fail_networt_excpetion = 2132018542;
        public static int share_rational_message = 2132018576;
        public static int temporaryError = 2132018594;
        public static int upload_photo_message = 2132018597;
        public static int voip_channel_name = 2132018600;
        public static int voip_notification_title = 2132018601;
    }

    /**
     * Names are still in ASCII order, but here values do not rise with them: Expert_AlertDialog
     * holds 2132083549, below the 2132083550 of ExpertAppTheme listed before it. SEToastText at
     * 2132084767 also comes ahead of SE_Component_Text at 2132084025. Code that treats declaration
     * order as value order, such as a binary search over the fields as listed, works for every
     * other group but not for this one.
     */
    public static final class style {
        private style() {
        }

        public static int Base_AlertDialog_Kin = 2132082705;
        public static int Base_Theme_SE = 2132083353;
        public static int ExpertAppTheme = 2132083550;
        public static int ExpertAppTheme_VodPlayer = 2132083551;
        public static int Expert_AlertDialog = 2132083549;
        public static int KinAppBaseTheme = 2132083559;
        public static int KinAppTheme = 2132083560;
        public static int KinAppTheme_Transparent = 2132083562;
        public static int KinSETheme = 2132083563;
        /**
         * Kin_AlertDialog holds 2132083558, below KinAppBaseTheme's 2132083559, although it is
         * listed after KinSETheme at 2132083563.
         */
        public static int Kin_AlertDialog = 2132083558;
        public static int LaunchTheme = 2132083564;
        public static int MyAlertDialogStyle = 2132083586;
        public static int NMapActivityTheme = 2132083587;
        /**
         * SEToastText (2132084767) and SE_GNB_LAYOUT (2132084768) hold adjacent values although
         * two entries separate them in the listing.
         */
        public static int SEToastText = 2132084767;
        public static int SE_Component_Text = 2132084025;
        public static int SE_EditText_PlacesMap_Search = 2132084105;
        public static int SE_GNB_LAYOUT = 2132084768;
        /**
         * The five buttonBarButtonStyle entries are consecutive, 2132085608 to 2132085612, and
         * sort after every name that starts with an uppercase letter.
         */
        public static int buttonBarButtonStyle = 2132085608;
        public static int buttonBarButtonStyle_Negative = 2132085609;
        public static int buttonBarButtonStyle_Neutral = 2132085610;
        public static int buttonBarButtonStyle_Positive = 2132085611;
        public static int buttonBarButtonStyle_Positive_Expert = 2132085612;
        public static int se_publish_setting_item = 2132085623;
        public static int se_publish_setting_switch_style = 2132085624;
    }

    /**
     * Two entries, 2132213761 and 2132213765, which are not adjacent; they are the highest values
     * in the class, above style's top value of 2132085624.
     */
    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2132213761;
        public static int network_security_config = 2132213765;
    }
}
