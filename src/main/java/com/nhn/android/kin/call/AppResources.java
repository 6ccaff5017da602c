/*
 * Maps names to fixed int ids, sorted into static nested classes named raw, string, style,
 * styleable, attr, layout, menu, id, drawable, color, dimen and xml, so callers can write a name
 * such as layout.call_activity instead of a bare number. The class has no methods and no
 * instances. The only shared state is the static fields, and each group's fields are set when that
 * nested class is first initialized. Every group except styleable keeps its numbers in a band no
 * other group uses, and lists its names and values in the same ascending order. The styleable
 * group ties the others together: its int arrays list attr values, and its small index fields pick
 * entries from those arrays.
 */
package com.nhn.android.kin.call;

/**
 * The unused key silences warnings for fields that no code reads. RedundantSuppression stops an
 * IDE inspection from then reporting that first key as needless. Neither key changes how the class
 * compiles or runs.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class AppResources {

    // No shown code calls this private constructor, and code outside AppResources cannot call it
    // directly. So every value is read as a static field of a nested class, never through an
    // instance.
    private AppResources() {
    }

    // Values in raw run from 2131951618 to 2131951625 and rise with the name order, but they are
    // not consecutive. lineapp_ringback_16k plus one gives 2131951623, which no field here holds,
    // while the next name, speaking_ani, is 2131951625. Look each id up by name rather than
    // computing it from a neighbour.
    public static final class raw {
        /**
         * These fields are static but not final, so a reference such as raw.hold_16k is not a
         * constant expression. It cannot serve as a switch case label, and callers read the value
         * at run time rather than having the number compiled into their own code.
         */
        public static int hold_16k = 2131951618;
        public static int lineapp_endthis_16k = 2131951620;
        /**
         * lineapp_ring_16k (2131951621) comes just before lineapp_ringback_16k (2131951622)
         * because names sort by character code and '_' (95) precedes 'b' (98).
         */
        public static int lineapp_ring_16k = 2131951621;
        public static int lineapp_ringback_16k = 2131951622;
        public static int speaking_ani = 2131951625;

        /**
         * Each nested group repeats a private constructor like the outer one. Private members are
         * reachable anywhere in the top-level class body, so only code inside AppResources could
         * create a group object, and none here does.
         */
        private raw() {
        }
    }

    // A nested class is initialized on its own the first time one of its static fields is read.
    // Touching string.kin_app_name sets only the fields of string and leaves the other groups
    // alone until they are used. The string values span 2132017181 to 2132018583.
    public static final class string {
        /**
         * all_out_alert_message here is 2132017181, while id.group_all_out_alert_message is
         * 2131362420. Names that look alike across groups still hold unrelated numbers, so a value
         * from one group cannot stand in for one from another.
         */
        public static int all_out_alert_message = 2132017181;
        public static int all_out_alert_title = 2132017182;
        public static int class_finish_toast_btn = 2132017281;
        /**
         * class_finish_toast_btn (2132017281) precedes class_finished (2132017282) because '_'
         * (95) comes before 'e' (101). The same character-code comparison explains every ordering
         * in these groups, punctuation included.
         */
        public static int class_finished = 2132017282;
        public static int class_no_chronometer_finish = 2132017283;
        public static int class_no_chronometer_wait = 2132017284;
        public static int class_start_toast_btn = 2132017285;
        public static int class_started = 2132017286;
        /**
         * counseling_timeout (2132017314) comes just before counseling_timeout_soon (2132017315)
         * because a name that is a prefix of another sorts ahead of it.
         */
        public static int counseling_timeout = 2132017314;
        public static int counseling_timeout_soon = 2132017315;
        public static int entry_bottom_info = 2132017326;
        public static int entry_camera_open_first = 2132017327;
        public static int group_class_cancel_info = 2132017433;
        public static int kin_app_name = 2132017444;
        public static int kin_call_notification_channel_name = 2132017445;
        public static int kin_call_task_affinity = 2132017446;
        public static int kin_expert_video_call = 2132017447;
        public static int kin_expert_voice_call = 2132017448;
        public static int member_connected = 2132017495;
        public static int member_disconnected = 2132017496;
        public static int pause_my_camera = 2132017737;
        public static int pause_peer_camera = 2132017738;
        public static int state_connecting = 2132018579;
        public static int state_preparing = 2132018583;

        private string() {
        }
    }

    // The five style values run from 2132083546 to 2132083613. These are the only names in the
    // class that start with a capital letter, yet they still ascend with their names:
    // CustomBottomSheetDialogTheme precedes CustomBottomSheetStyle because 'D' precedes 'S'.
    public static final class style {
        public static int CustomBottomSheetDialogTheme = 2132083546;
        public static int CustomBottomSheetStyle = 2132083547;
        public static int KinAppTheme_FullScreen = 2132083561;
        public static int KinAppTheme_Transparent = 2132083562;
        public static int PopupMenu = 2132083613;

        private style() {
        }
    }

    // styleable differs from every other group: its index fields hold small positions, not ids.
    // The same position recurs across views (CallVideoPauseView_src and
    // CallVideoView_floatingElevation are both 0). An index therefore has meaning only alongside
    // the array whose name is its prefix.
    public static final class styleable {
        /**
         * Traced: CallVideoPauseView_src is 0, CallVideoPauseView[0] is 2130969972, and that
         * equals attr.src. The position leads to the attribute named by the field's suffix.
         */
        public static int CallVideoPauseView_src = 0;
        /**
         * CallVideoPauseView_text is 1, and CallVideoPauseView[1] is 2130970078, which is
         * attr.text. id.text is a different value, 2131363355, so the matching field is the one in
         * attr.
         */
        public static int CallVideoPauseView_text = 1;
        /**
         * Numbering starts again at 0 for CallVideoView. Position 0 of its array is 2130969172
         * (attr.floatingElevation), and floatingRadius at position 1 is 2130969173.
         */
        public static int CallVideoView_floatingElevation = 0;
        public static int CallVideoView_floatingRadius = 1;
        public static int CallVideoView_pauseIcon = 2;
        public static int CallVideoView_pauseMessageVisible = 3;
        public static int CallVideoView_videoBackgroundColor = 4;
        /**
         * viewMode is position 5, the last of a six-entry array, and reads 2130970257, which is
         * attr.viewMode. If a value is inserted into CallVideoView ahead of some entry, every
         * index field after that point must rise by one to keep pointing at its own attribute.
         */
        public static int CallVideoView_viewMode = 5;
        /**
         * The two entries ascend and follow the order of the index fields above, src then text.
         * The array is built once while styleable initializes, so every read of this field returns
         * the same array object.
         */
        public static int[] CallVideoPauseView = {2130969972, 2130970078};
        /**
         * All six values come from attr and ascend. pauseIcon (2130969649) and pauseMessageVisible
         * (2130969650) sit at positions 2 and 3, matching their index fields, and
         * videoBackgroundColor (2130970254) sits at position 4.
         */
        public static int[] CallVideoView = {2130969172, 2130969173, 2130969649, 2130969650, 2130970254, 2130970257};

        private styleable() {
        }
    }

    // attr holds the lowest band, 2130969172 to 2130970257. Each of its eight values appears
    // exactly once across the two styleable arrays, so a change to a value here must be matched
    // there or the index lookups stop leading back to it.
    public static final class attr {
        public static int floatingElevation = 2130969172;
        public static int floatingRadius = 2130969173;
        public static int pauseIcon = 2130969649;
        public static int pauseMessageVisible = 2130969650;
        /**
         * src is placed here between pauseMessageVisible and text by name order. Its value,
         * 2130969972, heads the CallVideoPauseView array, because each array follows its own
         * view's list, not the order of this group.
         */
        public static int src = 2130969972;
        public static int text = 2130970078;
        public static int videoBackgroundColor = 2130970254;
        public static int viewMode = 2130970257;

        private attr() {
        }
    }

    // layout values span 2131558429 to 2131558933 and ascend with the names, from
    // activity_group_class to voice_call_fragment.
    public static final class layout {
        public static int activity_group_class = 2131558429;
        public static int bottom_tap_dialog_layout = 2131558436;
        public static int call_activity = 2131558439;
        public static int close_menu_dialog_layout = 2131558474;
        public static int custom_toast_layout = 2131558477;
        public static int extended_mode_user_item = 2131558494;
        public static int fragment_group_chat = 2131558496;
        /**
         * fragment_group_chat_room (2131558497) falls between fragment_group_chat and
         * fragment_group_class because the comparison runs over the whole name. At 'chat_room'
         * versus 'class', 'h' precedes 'l'.
         */
        public static int fragment_group_chat_room = 2131558497;
        public static int fragment_group_class = 2131558498;
        public static int fragment_group_class_cancel = 2131558499;
        public static int fragment_group_members_room = 2131558500;
        public static int fragment_group_pip_video = 2131558501;
        public static int fragment_group_share_full_screen = 2131558502;
        public static int fragment_group_waiting_room = 2131558503;
        public static int fragment_one2one_mode = 2131558504;
        public static int fragment_tile_mode = 2131558508;
        public static int incoming_call_activity = 2131558514;
        public static int item_group_cancel_reason_list = 2131558515;
        public static int item_group_chat_class_status = 2131558516;
        public static int item_group_chat_member_connection = 2131558517;
        public static int item_group_chat_text = 2131558518;
        public static int item_group_member_room = 2131558519;
        public static int item_group_mini_class_status = 2131558520;
        public static int item_group_mini_member_connection = 2131558521;
        public static int item_group_mini_text = 2131558522;
        /**
         * kin_dialog (2131558523) precedes all the kin_dialog_group_ names that start with it.
         * kin_group_all_out_alert_dialog follows them at 2131558527 because 'd' precedes 'g'.
         */
        public static int kin_dialog = 2131558523;
        public static int kin_dialog_group_already_out = 2131558524;
        public static int kin_dialog_group_cancel_big = 2131558525;
        public static int kin_dialog_group_cancel_step_one = 2131558526;
        public static int kin_group_all_out_alert_dialog = 2131558527;
        public static int kin_group_start_alert_dialog = 2131558528;
        public static int layout_group_class = 2131558532;
        public static int layout_group_loading = 2131558533;
        public static int layout_group_waiting_room = 2131558534;
        public static int more_menu_dialog_layout = 2131558575;
        public static int tile_mode_expert_item = 2131558925;
        public static int tile_mode_user_item = 2131558926;
        public static int video_call_fragment = 2131558929;
        public static int video_pause_view = 2131558930;
        public static int view_group_class_member_label = 2131558931;
        public static int view_group_class_member_pause = 2131558932;
        public static int voice_call_fragment = 2131558933;

        private layout() {
        }
    }

    // menu holds a single value, 2131689472, the only number in its band.
    public static final class menu {
        public static int members_room_command_menu = 2131689472;

        private menu() {
        }
    }

    // id is the largest group, spanning 2131361949 to 2131363604. Its names mix underscores with
    // camelCase, and both sort by character code, which explains orderings that look out of place.
    public static final class id {
        public static int big_warn = 2131361949;
        public static int bottom_nav = 2131361968;
        public static int bottom_navi_cam_image = 2131361969;
        public static int bottom_navi_cam_layout = 2131361970;
        public static int bottom_navi_cam_text = 2131361971;
        public static int bottom_navi_mic_image = 2131361972;
        public static int bottom_navi_mic_layout = 2131361973;
        public static int bottom_navi_mic_text = 2131361974;
        public static int bottom_up_block_user_enable = 2131361977;
        public static int bottom_up_camera_enable = 2131361978;
        public static int bottom_up_mic_enable = 2131361979;
        public static int bottom_up_screen_share_enable = 2131361980;
        public static int bottom_up_user_nickname = 2131361981;
        public static int bottom_up_user_setting_cancel = 2131361982;
        public static int btn_accept = 2131362007;
        public static int btn_all_out_negative = 2131362008;
        public static int btn_all_out_positive = 2131362009;
        public static int btn_decline = 2131362010;
        public static int btn_negative = 2131362013;
        public static int btn_positive = 2131362014;
        public static int calling_name_label = 2131362035;
        public static int camera_enable = 2131362039;
        public static int camera_enable_icon = 2131362040;
        public static int camera_enable_label = 2131362041;
        public static int camera_enable_label_container = 2131362042;
        public static int camera_setting = 2131362043;
        public static int camera_setting_toggle = 2131362044;
        public static int camera_switch = 2131362045;
        public static int cancel_description = 2131362052;
        public static int cancel_radio = 2131362053;
        public static int cancel_reason_input = 2131362054;
        public static int cancel_reason_item_layout = 2131362055;
        public static int cancel_reason_layout = 2131362056;
        public static int cancel_text_count = 2131362057;
        /**
         * chatList (2131362080) precedes chat_disable_text (2131362081) because 'L' is 76 and '_'
         * is 95, and capital letters sort before underscores.
         */
        public static int chatList = 2131362080;
        public static int chat_disable_text = 2131362081;
        public static int chat_gnb = 2131362082;
        public static int chat_horizon_divider_gnb = 2131362083;
        public static int chat_input = 2131362084;
        public static int chat_input_layout = 2131362085;
        public static int chat_input_layout_disable = 2131362086;
        public static int chat_input_layout_enable = 2131362087;
        public static int chat_room = 2131362088;
        public static int chat_room_close = 2131362089;
        public static int chat_room_container = 2131362090;
        public static int chat_room_expert_mark = 2131362091;
        public static int chat_send_btn = 2131362092;
        public static int chat_setting = 2131362093;
        public static int chat_setting_toggle = 2131362094;
        public static int chat_unread_count = 2131362095;
        public static int chronometer_connecting_time = 2131362100;
        public static int chronometer_connecting_time_small = 2131362101;
        public static int chronometer_group_class = 2131362102;
        public static int chronometer_group_class_full_mode = 2131362103;
        public static int cl_root_view = 2131362106;
        public static int class_container = 2131362107;
        public static int class_finish_out_class = 2131362108;
        public static int class_horizon_divider = 2131362109;
        public static int class_horizon_divider_gnb = 2131362110;
        public static int class_info = 2131362111;
        public static int class_title = 2131362112;
        public static int close = 2131362119;
        public static int close_out_class_menu = 2131362121;
        public static int connection_layout_text = 2131362138;
        public static int dialog_close_btn = 2131362219;
        public static int entry_camera_image = 2131362290;
        public static int entry_info_bottom_text = 2131362291;
        public static int entry_iv_loading = 2131362292;
        public static int entry_mic_image = 2131362293;
        public static int entry_share_username_container = 2131362294;
        public static int entry_username_container = 2131362295;
        /**
         * The bare name expert (2131362312) heads every expert_ name, because a prefix sorts
         * before any longer name that starts with it.
         */
        public static int expert = 2131362312;
        public static int expert_1to1_camera = 2131362313;
        public static int expert_control_self_box = 2131362314;
        public static int expert_profile_image = 2131362315;
        public static int expert_setting_layout = 2131362316;
        public static int expert_user_layout = 2131362317;
        public static int fake_bottom_navi = 2131362322;
        public static int fake_mainLeftTopLayout = 2131362323;
        public static int fl_background = 2131362364;
        public static int fl_peer_profile_container = 2131362366;
        public static int fl_toast = 2131362368;
        /**
         * flat (2131362370) follows fl_toast (2131362368) because '_' (95) sorts before lowercase
         * 'a' (97). This is the reverse of the capital-letter case at chatList.
         */
        public static int flat = 2131362370;
        public static int floating = 2131362372;
        public static int fragment_container_view = 2131362386;
        public static int full_chat_item_layout = 2131362394;
        public static int full_chat_list = 2131362395;
        public static int full_row_share_username_label = 2131362396;
        public static int full_screen_camera = 2131362397;
        public static int full_screen_expert_camera = 2131362398;
        public static int full_share_username_label = 2131362399;
        public static int fullscreen_camera = 2131362400;
        public static int group_all_out_alert_message = 2131362420;
        public static int group_all_out_alert_title = 2131362421;
        public static int group_class_cancel_btn = 2131362423;
        public static int group_class_cancel_close = 2131362424;
        public static int group_class_cancel_gnb_layout = 2131362425;
        public static int group_class_cancel_reason_cancel_btn = 2131362426;
        public static int group_class_cancel_reason_complete_btn = 2131362427;
        public static int group_class_cancel_reasons = 2131362428;
        public static int group_class_cancel_room = 2131362429;
        public static int group_class_control_buttons = 2131362430;
        public static int group_class_finish_btn = 2131362431;
        public static int group_class_start_btn = 2131362432;
        public static int group_class_time = 2131362433;
        public static int group_connected = 2131362434;
        public static int group_controls = 2131362435;
        public static int group_start_alert_message = 2131362439;
        public static int group_start_alert_title = 2131362440;
        public static int group_wait_connected = 2131362441;
        public static int guideline = 2131362445;
        public static int horizontal_menu = 2131362465;
        public static int icon = 2131362471;
        public static int inbound_message = 2131362518;
        public static int inbound_messageEmoji = 2131362519;
        public static int inbound_message_time = 2131362520;
        public static int inbound_text_layout = 2131362521;
        public static int item_chat_fullLayout = 2131362539;
        public static int item_mini_layout = 2131362541;
        public static int iv_camera = 2131362561;
        public static int iv_camera_switch = 2131362562;
        public static int iv_end_call = 2131362564;
        public static int iv_expert_logo = 2131362565;
        public static int iv_loading = 2131362566;
        public static int iv_mic = 2131362567;
        public static int iv_mute = 2131362568;
        public static int iv_peer_profile = 2131362569;
        public static int iv_pip = 2131362570;
        public static int iv_speaker = 2131362571;
        public static int iv_toast_close = 2131362572;
        public static int join = 2131362574;
        public static int link_copy = 2131362611;
        public static int ll_username_container = 2131362618;
        public static int loading_background_image = 2131362625;
        public static int loading_close = 2131362626;
        public static int loading_container = 2131362627;
        public static int loading_image_profile = 2131362631;
        public static int loading_user_label = 2131362636;
        public static int loading_viewname = 2131362637;
        public static int main_left_top_layout = 2131362656;
        public static int main_more = 2131362657;
        public static int me_1to1_camera = 2131362692;
        public static int member = 2131362695;
        public static int member_badge = 2131362696;
        public static int member_block_badge = 2131362697;
        public static int member_camera = 2131362698;
        public static int member_expert = 2131362699;
        public static int member_expert_badge = 2131362700;
        public static int member_expert_camera = 2131362701;
        public static int member_expert_icon_more = 2131362702;
        public static int member_expert_layout = 2131362703;
        public static int member_expert_mic = 2131362704;
        public static int member_expert_nickname = 2131362705;
        public static int member_expert_nickname_login = 2131362706;
        public static int member_expert_profile_image = 2131362707;
        public static int member_image_layout = 2131362708;
        public static int member_layout = 2131362709;
        public static int member_list = 2131362710;
        public static int member_list_icon_more = 2131362711;
        public static int member_login_total = 2131362712;
        public static int member_mic = 2131362713;
        public static int member_nickname = 2131362714;
        public static int member_profile_image = 2131362715;
        public static int member_thumbnail_label = 2131362716;
        public static int member_total = 2131362717;
        public static int member_total_layout = 2131362718;
        /**
         * members_room (2131362719) comes after member_total_layout (2131362718): at the seventh
         * character, '_' (95) precedes 's' (115).
         */
        public static int members_room = 2131362719;
        public static int members_room_close = 2131362720;
        public static int members_title_gnb_layout = 2131362721;
        public static int menu_pip = 2131362729;
        public static int menu_total_count = 2131362731;
        public static int message = 2131362732;
        public static int message_user_image_layout = 2131362739;
        public static int message_user_nickname = 2131362740;
        public static int message_user_profile = 2131362741;
        public static int message_user_thumbnail_label = 2131362742;
        public static int mic_enable = 2131362745;
        public static int mic_enable_icon = 2131362746;
        public static int mic_enable_label = 2131362747;
        public static int mic_enable_label_container = 2131362748;
        public static int mic_icon = 2131362749;
        public static int mic_setting = 2131362750;
        public static int mic_setting_toggle = 2131362751;
        public static int no_cam_background = 2131362864;
        public static int no_cam_shadow = 2131362865;
        public static int no_chronometer = 2131362866;
        public static int open_chat = 2131362888;
        public static int option_1 = 2131362910;
        public static int option_2 = 2131362911;
        public static int out_class = 2131362913;
        public static int out_class_info_text = 2131362914;
        public static int outbound_message = 2131362915;
        public static int outbound_messageEmoji = 2131362916;
        public static int outbound_message_time = 2131362917;
        public static int outbound_text_layout = 2131362918;
        public static int privacy_enable = 2131363047;
        public static int private_background = 2131363048;
        public static int product_name = 2131363049;
        public static int profile_image = 2131363050;
        public static int row_menu = 2131363104;
        public static int setting_arrow = 2131363209;
        public static int setting_camera_image = 2131363210;
        public static int setting_camera_text = 2131363211;
        public static int setting_chat_image = 2131363212;
        public static int setting_chat_text = 2131363213;
        public static int setting_list = 2131363214;
        public static int setting_mic_image = 2131363215;
        public static int setting_mic_text = 2131363216;
        public static int setting_share_image = 2131363218;
        public static int setting_share_text = 2131363219;
        public static int share_full_screen_btn = 2131363222;
        public static int share_full_screen_close_btn = 2131363223;
        public static int share_fullscreen = 2131363224;
        public static int share_room = 2131363225;
        public static int share_row_full_screen_close_btn = 2131363226;
        public static int share_setting = 2131363227;
        public static int share_setting_toggle = 2131363228;
        public static int share_username_label = 2131363229;
        public static int small_chat_list = 2131363256;
        public static int start_class_toast_close_btn = 2131363292;
        public static int start_class_toast_text = 2131363293;
        public static int start_or_finish_class_toast_layout = 2131363294;
        /**
         * text here is 2131363355, unlike attr.text (2130970078) and the index
         * CallVideoPauseView_text (1). The three share a name but belong to different groups and
         * are not interchangeable.
         */
        public static int text = 2131363355;
        public static int text_count_layout = 2131363369;
        public static int thumbnail = 2131363387;
        public static int thumbnail_container = 2131363388;
        public static int thumbnail_label = 2131363389;
        public static int thumbnail_speak_layout = 2131363390;
        public static int thumbnail_user_badge = 2131363391;
        public static int thumbnail_user_icon_more = 2131363392;
        public static int tile_first_item = 2131363393;
        public static int tile_fourth_item = 2131363394;
        public static int tile_grid_layout = 2131363395;
        public static int tile_mode_fragment = 2131363396;
        public static int tile_next_btn = 2131363397;
        public static int tile_paging_count_num = 2131363398;
        public static int tile_paging_current_num = 2131363399;
        public static int tile_paging_layout = 2131363400;
        public static int tile_prev_btn = 2131363401;
        public static int tile_second_item = 2131363402;
        public static int tile_share_icon = 2131363403;
        public static int tile_third_item = 2131363404;
        public static int tile_user_layout = 2131363405;
        /**
         * tvSample (2131363461) sorts before every tv_ name because capital 'S' precedes '_'.
         */
        public static int tvSample = 2131363461;
        public static int tv_already_message = 2131363469;
        public static int tv_expert_call_label = 2131363474;
        public static int tv_group_already_title = 2131363475;
        public static int tv_group_title = 2131363476;
        public static int tv_message = 2131363477;
        public static int tv_title = 2131363478;
        public static int tv_toast = 2131363479;
        public static int tv_username = 2131363482;
        public static int user_badge = 2131363503;
        public static int user_expert_badge = 2131363504;
        public static int user_full_share_icon = 2131363505;
        public static int user_image_layout = 2131363506;
        public static int user_list_class_duration = 2131363507;
        public static int user_list_class_time = 2131363508;
        public static int user_list_class_time_box = 2131363509;
        public static int user_me_badge = 2131363510;
        public static int user_mic_icon = 2131363511;
        public static int user_name_layout = 2131363512;
        public static int user_profile = 2131363513;
        public static int user_profile_container = 2131363514;
        public static int user_row_full_share_icon = 2131363515;
        public static int user_share_icon = 2131363516;
        public static int user_thumbnail_label = 2131363517;
        /**
         * username (2131363518) follows every user_ name, the last being user_thumbnail_label
         * (2131363517), because '_' precedes 'n'.
         */
        public static int username = 2131363518;
        public static int username_label = 2131363519;
        public static int username_label_container = 2131363520;
        public static int username_private_info = 2131363521;
        public static int v_floating_video = 2131363538;
        public static int v_floating_view_move_area = 2131363539;
        public static int v_fullscreen_video = 2131363541;
        public static int v_pip_corner_video = 2131363543;
        public static int v_pip_error = 2131363544;
        public static int v_pip_fullscreen_video = 2131363545;
        public static int v_shadow = 2131363551;
        public static int view_type_switch = 2131363595;
        public static int waiting_container = 2131363603;
        /**
         * waiting_fullscreen_camera closes the group at 2131363604, its highest value.
         */
        public static int waiting_fullscreen_camera = 2131363604;

        private id() {
        }
    }

    // drawable values span 2131230871 to 2131232439. Several names here repeat names from color,
    // such as deep_lilac, greyblue and pale_brown, but hold different numbers.
    public static final class drawable {
        public static int bg_call_alert = 2131230871;
        public static int bg_chat_class_edit_background = 2131230872;
        public static int bg_chat_class_start = 2131230873;
        public static int bg_class_cancel_button_default = 2131230874;
        public static int bg_class_cancel_button_selected = 2131230875;
        public static int bg_class_cancel_cancel_button_default = 2131230876;
        public static int bg_class_cancel_cancel_button_selected = 2131230877;
        public static int bg_class_cancel_complete_button_selected = 2131230878;
        public static int bg_class_cancel_edit_background = 2131230879;
        public static int bg_class_finish_button_default = 2131230880;
        public static int bg_class_finish_button_selected = 2131230881;
        public static int bg_class_start_button_default = 2131230882;
        public static int bg_class_start_button_selected = 2131230883;
        public static int bg_expert_call_camera_off_button = 2131230884;
        public static int bg_expert_call_camera_on_button = 2131230885;
        public static int bg_expert_call_entry_off_button = 2131230886;
        public static int bg_finish_class_toast_btn = 2131230887;
        public static int bg_goupcall_selected = 2131230888;
        public static int bg_goupcall_selected_main = 2131230889;
        public static int bg_goupcall_selected_main_disable = 2131230890;
        public static int bg_gradient = 2131230891;
        public static int bg_kin_dialog = 2131230892;
        public static int bg_main_gradient = 2131230893;
        public static int bg_main_timmer = 2131230894;
        public static int bg_member_view = 2131230895;
        public static int bg_member_view_activated = 2131230896;
        public static int bg_member_view_normal = 2131230897;
        public static int bg_member_view_selected = 2131230898;
        public static int bg_out_class_button = 2131230899;
        public static int bg_out_class_expert_button = 2131230900;
        public static int bg_start_class_toast_btn = 2131230901;
        public static int bg_thumbnail_deep_lilac = 2131230902;
        public static int bg_thumbnail_default = 2131230903;
        public static int bg_thumbnail_grey_blue = 2131230904;
        public static int bg_thumbnail_grey_blue2 = 2131230905;
        public static int bg_thumbnail_greyish_teal = 2131230906;
        public static int bg_thumbnail_pale_brown = 2131230907;
        public static int bg_timer = 2131230908;
        public static int bottom_up_dialog_gradient = 2131230910;
        public static int btn_1on1_view = 2131230911;
        public static int btn_bluetooth_blue = 2131230912;
        public static int btn_call_decline = 2131230913;
        public static int btn_camera_change = 2131230914;
        public static int btn_camera_off_white_selected = 2131230915;
        public static int btn_camera_on_white = 2131230916;
        public static int btn_camera_switch = 2131230917;
        public static int btn_camera_white = 2131230918;
        public static int btn_cancel_black = 2131230919;
        public static int btn_cancel_white = 2131230920;
        public static int btn_cancel_white_popup = 2131230921;
        public static int btn_change = 2131230922;
        public static int btn_end_call = 2131230927;
        public static int btn_focus_view = 2131230929;
        public static int btn_focusview_disable = 2131230930;
        public static int btn_kin_dialog_big_warn = 2131230931;
        public static int btn_kin_dialog_negative = 2131230932;
        public static int btn_kin_dialog_positive = 2131230933;
        public static int btn_kin_start_dialog_negative = 2131230934;
        public static int btn_kin_start_dialog_positive = 2131230935;
        public static int btn_kin_start_dialog_positive_diem = 2131230936;
        public static int btn_member_room_cancel = 2131230937;
        public static int btn_mic_blue = 2131230938;
        public static int btn_mic_blue_off = 2131230939;
        public static int btn_mic_blue_on = 2131230940;
        public static int btn_mic_off_white_selected = 2131230941;
        public static int btn_mic_on_white = 2131230942;
        public static int btn_mic_white = 2131230943;
        public static int btn_pip = 2131230944;
        public static int btn_speaker_blue = 2131230949;
        public static int btn_speaker_blue_off = 2131230950;
        public static int btn_speaker_blue_on = 2131230951;
        public static int btn_tile_view = 2131230952;
        public static int btn_tile_view_dimmed = 2131230953;
        /**
         * btn_tileview (2131230954) follows btn_tile_view and btn_tile_view_dimmed because '_'
         * precedes 'v'.
         */
        public static int btn_tileview = 2131230954;
        public static int btn_video_call_accept = 2131230955;
        public static int btn_voice_call_accept = 2131230956;
        public static int camera_change_enabled = 2131230957;
        public static int camera_setting_selector = 2131230958;
        public static int chat_setting_selector = 2131230959;
        public static int chat_unread_count_background = 2131230960;
        public static int class_cancel_btn_selector = 2131231093;
        public static int class_cancel_reason_cancel_btn_selector = 2131231094;
        public static int class_finish_btn_selector = 2131231095;
        public static int class_out_btn_selector = 2131231096;
        public static int class_out_top_background = 2131231097;
        public static int class_start_btn_selector = 2131231098;
        public static int class_start_finish_toast_btn_selector = 2131231099;
        /**
         * deep_lilac here is 2131231123, while color.deep_lilac is 2131099811. Using one where the
         * other is expected refers to a different entry, even though the name reads the same.
         */
        public static int deep_lilac = 2131231123;
        public static int deep_lilac2 = 2131231124;
        public static int default_profile_image_holder = 2131231125;
        public static int default_profile_image_round_holder = 2131231126;
        public static int edit_send_btn_selector = 2131231136;
        public static int entry_setting_background_icon = 2131231143;
        public static int expert_login_selector = 2131231144;
        public static int expert_setting_arrow_selector = 2131231145;
        public static int gradient = 2131231155;
        public static int greyblue = 2131231156;
        public static int greyblue2 = 2131231157;
        public static int greyish_teal = 2131231158;
        public static int greyish_teal2 = 2131231159;
        public static int group_loading_bar = 2131231160;
        public static int ic_arrow_down = 2131231163;
        public static int ic_arrow_up = 2131231165;
        public static int ic_call_alert_close = 2131231167;
        public static int ic_call_error = 2131231174;
        public static int ic_camera_off_pip = 2131231175;
        public static int ic_camera_off_w1 = 2131231176;
        public static int ic_camera_off_w2 = 2131231177;
        public static int ic_expert = 2131231180;
        public static int ic_me = 2131231186;
        public static int ic_mic_off_thumb = 2131231187;
        public static int ic_mic_on_thumb_2 = 2131231188;
        public static int ic_notification_small = 2131231193;
        public static int ic_share_main = 2131231195;
        /**
         * ico_chat_active (2131231196) follows ic_share_main (2131231195), and icon_1on1_view
         * (2131231204) follows ico_refresh (2131231203), because '_' (95) sorts before both 'o'
         * and 'n'.
         */
        public static int ico_chat_active = 2131231196;
        public static int ico_chat_deim = 2131231197;
        public static int ico_class = 2131231198;
        public static int ico_class_diem = 2131231199;
        public static int ico_group = 2131231200;
        public static int ico_more = 2131231201;
        public static int ico_more_diem = 2131231202;
        public static int ico_refresh = 2131231203;
        public static int icon_1on1_view = 2131231204;
        public static int icon_block = 2131231209;
        public static int icon_block_m = 2131231210;
        public static int icon_camera_diem = 2131231211;
        public static int icon_camera_off = 2131231212;
        public static int icon_camera_off_main = 2131231213;
        public static int icon_camera_on = 2131231214;
        public static int icon_camera_on_main = 2131231215;
        public static int icon_caution = 2131231216;
        public static int icon_copy = 2131231218;
        public static int icon_m_list_block = 2131231224;
        public static int icon_main_camera_selector = 2131231225;
        public static int icon_main_mic_selector = 2131231226;
        public static int icon_member_cam_diem = 2131231227;
        public static int icon_member_cam_off = 2131231228;
        public static int icon_member_cam_on = 2131231229;
        /**
         * icon_member_camera_selector (2131231230) follows icon_member_cam_off and
         * icon_member_cam_on: after 'cam', '_' sorts before 'e'.
         */
        public static int icon_member_camera_selector = 2131231230;
        public static int icon_member_mic_diem = 2131231231;
        public static int icon_member_mic_off = 2131231232;
        public static int icon_member_mic_on = 2131231233;
        public static int icon_member_mic_selector = 2131231234;
        public static int icon_mic_diem = 2131231237;
        public static int icon_mic_off = 2131231238;
        public static int icon_mic_on_main = 2131231239;
        public static int icon_radio_button_selector = 2131231244;
        public static int icon_screen_full = 2131231246;
        public static int icon_secret_off = 2131231247;
        public static int icon_secret_on = 2131231248;
        public static int icon_secret_selector = 2131231249;
        public static int icon_send = 2131231250;
        public static int icon_send_dimmed = 2131231251;
        public static int img_expert_logo = 2131231256;
        public static int img_loading_bar = 2131231258;
        public static int img_profile_placeholder = 2131231259;
        public static int invalid_name = 2131231261;
        public static int list_icon_camera_off = 2131231266;
        public static int list_icon_camera_on = 2131231267;
        public static int list_icon_chat_off = 2131231268;
        public static int list_icon_chat_on = 2131231269;
        public static int list_icon_mic_off = 2131231270;
        public static int list_icon_mic_on = 2131231271;
        public static int list_icon_more = 2131231272;
        public static int list_icon_more_diem = 2131231273;
        public static int list_icon_more_thumb = 2131231274;
        public static int list_icon_screen_reduction = 2131231275;
        public static int list_icon_share_off = 2131231276;
        public static int list_icon_share_on = 2131231277;
        public static int main_mini_chat_gradient = 2131231293;
        public static int member_room_expert_mark_off = 2131231306;
        public static int member_room_expert_mark_on = 2131231307;
        public static int member_switch_thumb = 2131231308;
        public static int member_switch_track_off = 2131231309;
        public static int member_switch_track_on = 2131231310;
        public static int message_inbound_background = 2131231323;
        public static int message_outbound_background = 2131231324;
        public static int message_start_background = 2131231325;
        public static int mic_setting_selector = 2131231326;
        public static int new_list_icon_mic_off = 2131231375;
        public static int nickname_switch_track_off = 2131231376;
        public static int nickname_switch_track_on = 2131231377;
        public static int pale_brown = 2131231514;
        public static int pale_brown2 = 2131231515;
        public static int profile_image_round_holder = 2131231918;
        public static int profile_image_round_holder_expert = 2131231919;
        public static int profile_null_300_expert_normal = 2131231920;
        public static int profile_null_300_normal = 2131231921;
        public static int radio_off = 2131231926;
        public static int radio_on = 2131231927;
        public static int round_shape = 2131231930;
        public static int setting_background_icon = 2131232368;
        public static int share_setting_selector = 2131232374;
        public static int switch_member_selector = 2131232413;
        public static int switch_nickname_selector = 2131232414;
        public static int switch_thumb = 2131232415;
        public static int switch_thumb_privacy = 2131232416;
        public static int thumb_paging_left = 2131232421;
        public static int thumb_paging_left_diem = 2131232422;
        public static int thumb_paging_left_selector = 2131232423;
        public static int thumb_paging_right = 2131232424;
        public static int thumb_paging_right_diem = 2131232425;
        public static int thumb_paging_right_selector = 2131232426;
        public static int thumbnail_more = 2131232427;
        public static int tile_paging_left = 2131232428;
        public static int tile_paging_left_diem = 2131232429;
        public static int tile_paging_left_selector = 2131232430;
        public static int tile_paging_right = 2131232431;
        public static int tile_paging_right_diem = 2131232432;
        public static int tile_paging_right_selector = 2131232433;
        public static int toast_close = 2131232435;
        public static int viewmode_full_change_enabled = 2131232438;
        public static int viewmode_tile_change_enabled = 2131232439;

        private drawable() {
        }
    }

    // color values span 2131099681 to 2131101458 and ascend with the names. Names ending in digits
    // sort as text, not as numbers.
    public static final class color {
        public static int all_out_diem = 2131099681;
        public static int black = 2131099699;
        public static int black10 = 2131099700;
        public static int black20 = 2131099701;
        public static int black40 = 2131099702;
        public static int black50 = 2131099703;
        public static int black75 = 2131099704;
        public static int black80 = 2131099705;
        public static int black90 = 2131099706;
        public static int bottom_dialog_background = 2131099708;
        public static int charcoal_grey = 2131099733;
        public static int charcoal_grey80 = 2131099734;
        public static int charcoal_grey90 = 2131099735;
        public static int charcoal_grey_cancel = 2131099736;
        public static int charcoal_grey_cancel8 = 2131099737;
        public static int chat_message_color = 2131099738;
        public static int chat_room_background = 2131099739;
        public static int chat_text_color_selector = 2131099740;
        public static int class_cancel_btn_color_selector = 2131099752;
        public static int coral = 2131099806;
        public static int coralDiem = 2131099807;
        public static int corn_flower = 2131099808;
        public static int darkGray = 2131099809;
        public static int dark_grey_dimmed = 2131099810;
        public static int deep_lilac = 2131099811;
        public static int entry_diem = 2131099865;
        public static int expert_login_text_color_selector = 2131099868;
        public static int greyblue = 2131099954;
        public static int greyblue2 = 2131099955;
        public static int greyish_brown = 2131099956;
        public static int greyish_teal = 2131099957;
        public static int groupCallSelectedColor = 2131099958;
        public static int ightishRed = 2131099986;
        public static int incomingCallBackground = 2131099989;
        public static int lavenderBlue = 2131099994;
        public static int lavenderBlue_cancel = 2131099995;
        public static int lightGray = 2131099999;
        /**
         * lightishBlue (2131100000) follows lightGray (2131099999) because capital 'G' sorts
         * before 'i'.
         */
        public static int lightishBlue = 2131100000;
        public static int lightishBlue40 = 2131100001;
        public static int lightishBlue50 = 2131100002;
        public static int lightishBlue60 = 2131100003;
        public static int lightishBlue85 = 2131100004;
        public static int lightishBlueDiem = 2131100005;
        public static int lightishBlueDiem85 = 2131100006;
        public static int member_room_background = 2131100637;
        public static int menu_background = 2131100639;
        public static int mono8c = 2131100642;
        public static int one_to_one_background = 2131100794;
        /**
         * paleGrey and its numbered variants (2131100808 to 2131100812) all precede pale_brown
         * (2131100813), since 'G' (71) sorts before '_' (95).
         */
        public static int paleGrey = 2131100808;
        public static int paleGrey20 = 2131100809;
        public static int paleGrey30 = 2131100810;
        public static int paleGrey40 = 2131100811;
        public static int paleGrey80 = 2131100812;
        public static int pale_brown = 2131100813;
        public static int pauseBackground = 2131100814;
        /**
         * Digits sort before capital letters, so private45Background through private90Background
         * come first and privateBackground ends the run at 2131100855.
         */
        public static int private45Background = 2131100851;
        public static int private50Background = 2131100852;
        public static int private80Background = 2131100853;
        public static int private90Background = 2131100854;
        public static int privateBackground = 2131100855;
        public static int salmon = 2131100873;
        public static int salmon5 = 2131100874;
        public static int transparent = 2131101425;
        public static int videoCallBackground = 2131101432;
        public static int white = 2131101450;
        public static int white10 = 2131101451;
        public static int white30 = 2131101452;
        public static int white40 = 2131101453;
        /**
         * white5 (2131101454) sits between white40 and white50 because the suffix is compared as
         * text. '4' precedes '5', and white5, as a prefix of white50, comes before it. The numeric
         * size of a suffix cannot be read from the order of these values.
         */
        public static int white5 = 2131101454;
        public static int white50 = 2131101455;
        public static int white60 = 2131101456;
        public static int white80 = 2131101457;
        public static int white90 = 2131101458;

        private color() {
        }
    }

    // dimen holds four values from 2131166060 to 2131166303. padding_top precedes
    // padding_top_icon_padding_added because it is a prefix of it.
    public static final class dimen {
        public static int padding_top = 2131166060;
        public static int padding_top_icon_padding_added = 2131166061;
        public static int track_height = 2131166302;
        public static int track_width = 2131166303;

        private dimen() {
        }
    }

    // xml holds one value, 2132213765. It is the highest number in the whole class and sits in a
    // band no other group uses.
    public static final class xml {
        public static int network_security_config = 2132213765;

        private xml() {
        }
    }
}
