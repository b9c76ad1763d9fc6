package com.synetec.tbn;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int left_slide = 2130837533;
        public static int right_slide = 2130837549;
        public static int up = 2130837550;

        private anim() {
        }
    }

    public static final class array {
        public static int header_regions = 2130903040;
        public static int left_menus = 2130903041;
        public static int live_tracffic_cate1 = 2130903042;
        public static int live_tracffic_cate2 = 2130903043;
        public static int menus = 2130903044;
        public static int region_text_images = 2130903045;
        public static int regions = 2130903046;
        public static int regions_e = 2130903047;

        private array() {
        }
    }

    public static final class color {
        public static int baseColor = 2131099681;
        public static int colorAccent = 2131099698;
        public static int colorBlack = 2131099699;
        public static int colorPrimary = 2131099700;
        public static int colorPrimaryDark = 2131099701;
        public static int colorRed = 2131099702;
        public static int colorWhite = 2131099703;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int appbar_padding_top = 2131165267;
        public static int fab_margin = 2131165333;
        public static int nav_header_height = 2131165963;
        public static int nav_header_vertical_spacing = 2131165964;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_basic = 2131230842;
        public static int bg_blackout_all = 2131230843;
        public static int bg_gradient = 2131230844;
        public static int bg_round_strok = 2131230845;
        public static int bg_spinner = 2131230846;
        public static int border = 2131230847;
        public static int border_shadow = 2131230848;
        public static int bottom_alert_bg = 2131230849;
        public static int bottom_alert_def = 2131230850;
        public static int bottom_alert_icon = 2131230851;
        public static int bottom_player_bg = 2131230853;
        public static int bottom_player_pause = 2131230854;
        public static int bottom_player_play = 2131230855;
        public static int bottom_player_rec = 2131230856;
        public static int bottom_player_section_bar = 2131230857;
        public static int bottom_player_speaker_off = 2131230858;
        public static int bottom_player_speaker_on = 2131230859;
        public static int bottom_player_trackbar = 2131230860;
        public static int bottom_player_trackbar_col = 2131230861;
        public static int bottom_player_tracker = 2131230862;
        public static int bottom_talk = 2131230863;
        public static int btn_del = 2131230868;
        public static int btn_link = 2131230869;
        public static int btn_link_new = 2131230870;
        public static int btn_ok = 2131230871;
        public static int btn_skip = 2131230876;
        public static int custom_seekbar = 2131230879;
        public static int custom_thumb = 2131230880;
        public static int fm_off = 2131230886;
        public static int fm_on = 2131230887;
        public static int fm_on_bg = 2131230888;
        public static int freq_frame = 2131230889;
        public static int header_back = 2131230890;
        public static int header_bg = 2131230891;
        public static int header_bg2 = 2131230892;
        public static int header_close_icon = 2131230893;
        public static int header_logo01 = 2131230894;
        public static int header_logo02 = 2131230895;
        public static int header_logo03 = 2131230896;
        public static int header_logo04 = 2131230897;
        public static int header_logo05 = 2131230898;
        public static int header_logo06 = 2131230899;
        public static int header_logo07 = 2131230900;
        public static int header_logo08 = 2131230901;
        public static int header_logo09 = 2131230902;
        public static int header_logo10 = 2131230903;
        public static int header_logo11 = 2131230904;
        public static int header_logo12 = 2131230905;
        public static int header_logo13 = 2131230906;
        public static int header_logo14 = 2131230907;
        public static int header_logo_seoul = 2131230908;
        public static int header_menu = 2131230909;
        public static int header_open_bg = 2131230910;
        public static int header_open_list01 = 2131230911;
        public static int header_open_list02 = 2131230912;
        public static int header_open_list03 = 2131230913;
        public static int header_open_list04 = 2131230914;
        public static int header_open_list05 = 2131230915;
        public static int header_open_list06 = 2131230916;
        public static int header_open_list07 = 2131230917;
        public static int header_open_list08 = 2131230918;
        public static int header_open_list09 = 2131230919;
        public static int header_open_list10 = 2131230920;
        public static int header_open_list11 = 2131230921;
        public static int header_open_list12 = 2131230922;
        public static int header_open_list13 = 2131230923;
        public static int header_open_list14 = 2131230924;
        public static int header_setting = 2131230925;
        public static int header_title_livetraffic = 2131230926;
        public static int header_title_news = 2131230927;
        public static int header_title_reclist = 2131230928;
        public static int header_title_setting = 2131230929;
        public static int ic_antena = 2131230930;
        public static int ic_fm_off = 2131230934;
        public static int ic_fm_on = 2131230935;
        public static int ic_frame_1 = 2131230936;
        public static int ic_frame_10 = 2131230937;
        public static int ic_frame_2 = 2131230938;
        public static int ic_frame_3 = 2131230939;
        public static int ic_frame_4 = 2131230940;
        public static int ic_frame_5 = 2131230941;
        public static int ic_frame_7 = 2131230942;
        public static int ic_frame_8 = 2131230943;
        public static int ic_frame_9 = 2131230944;
        public static int ic_freq_24 = 2131230945;
        public static int ic_freq_60 = 2131230946;
        public static int ic_launcher = 2131230948;
        public static int ic_launcher_background = 2131230949;
        public static int ic_launcher_foreground = 2131230950;
        public static int ic_menu_camera = 2131230954;
        public static int ic_menu_gallery = 2131230955;
        public static int ic_menu_manage = 2131230956;
        public static int ic_menu_send = 2131230957;
        public static int ic_menu_share = 2131230958;
        public static int ic_menu_slideshow = 2131230959;
        public static int ic_radio_off = 2131230964;
        public static int ic_radio_on = 2131230965;
        public static int ic_req_90 = 2131230966;
        public static int ic_streaming = 2131230968;
        public static int ic_toggle_off = 2131230969;
        public static int ic_toggle_on = 2131230970;
        public static int input_right = 2131230971;
        public static int input_title_email = 2131230972;
        public static int input_title_id = 2131230973;
        public static int input_title_nickname = 2131230974;
        public static int intro = 2131230975;
        public static int kakao_login_large_wide = 2131230976;
        public static int menu_bg = 2131230999;
        public static int menu_close_icon = 2131231000;
        public static int menu_del_but = 2131231001;
        public static int menu_list01_listener = 2131231002;
        public static int menu_list02_livetraffic = 2131231003;
        public static int menu_list03_alert = 2131231004;
        public static int menu_list04_reclist = 2131231005;
        public static int menu_list05_help = 2131231006;
        public static int menu_list06_program = 2131231007;
        public static int menu_list_notice = 2131231008;
        public static int menu_login_btn = 2131231009;
        public static int menu_login_txtbox = 2131231010;
        public static int menu_logout_but = 2131231011;
        public static int menu_membership_icon = 2131231012;
        public static int menu_modify_but = 2131231013;
        public static int menu_noti_area = 2131231014;
        public static int mid_bg_blackout = 2131231015;
        public static int mid_livetraffic_bg = 2131231016;
        public static int mid_livetraffic_name = 2131231017;
        public static int mid_livetraffic_name_area = 2131231018;
        public static int mid_livetraffic_name_first = 2131231019;
        public static int mid_livetraffic_name_location = 2131231020;
        public static int mid_livetraffic_name_second = 2131231021;
        public static int mid_main_btn01 = 2131231022;
        public static int mid_main_btn02 = 2131231023;
        public static int mid_main_btn03 = 2131231024;
        public static int mid_main_btn04 = 2131231025;
        public static int mid_main_btn05 = 2131231026;
        public static int mid_main_live_icon = 2131231027;
        public static int mid_main_pic = 2131231028;
        public static int mid_news_bar = 2131231029;
        public static int mid_news_nonview_icon = 2131231030;
        public static int mid_news_supple_icon = 2131231031;
        public static int mid_news_view_icon = 2131231032;
        public static int on_off = 2131231084;
        public static int play_button = 2131231085;
        public static int pop_no = 2131231086;
        public static int pop_ok = 2131231087;
        public static int popup_bg_fading_edge = 2131231088;
        public static int popup_bg_indicator_active = 2131231089;
        public static int popup_bg_indicator_inactive = 2131231090;
        public static int popup_btn_style = 2131231091;
        public static int popup_button = 2131231092;
        public static int profile_bg = 2131231093;
        public static int program_bg = 2131231094;
        public static int progress = 2131231095;
        public static int rec_button = 2131231096;
        public static int reclist_del_btn = 2131231097;
        public static int reclist_play_btn = 2131231098;
        public static int reclist_stop_btn = 2131231099;
        public static int reclist_trackbar = 2131231100;
        public static int reclist_tracker = 2131231101;
        public static int seekbar_progress = 2131231102;
        public static int setting_connect_txt = 2131231103;
        public static int setting_def_broad_area = 2131231104;
        public static int setting_def_broad_box = 2131231105;
        public static int setting_def_broad_scroll_area = 2131231106;
        public static int setting_def_broad_scroll_bar = 2131231107;
        public static int setting_def_broad_sel_box = 2131231108;
        public static int setting_def_broad_txt = 2131231109;
        public static int setting_off_btn = 2131231110;
        public static int setting_on_btn = 2131231111;
        public static int setting_onoff_txt = 2131231112;
        public static int setting_push_txt = 2131231113;
        public static int setting_sign_off_off = 2131231114;
        public static int setting_sign_off_on = 2131231115;
        public static int setting_sign_on_off = 2131231116;
        public static int setting_sign_on_on = 2131231117;
        public static int setting_sign_timer = 2131231118;
        public static int side_nav_bar = 2131231119;
        public static int sns_kakao = 2131231120;
        public static int sns_naver = 2131231121;
        public static int sound_mute = 2131231122;
        public static int start = 2131231123;
        public static int stop = 2131231124;
        public static int title_link = 2131231126;
        public static int title_login = 2131231127;
        public static int title_nickname = 2131231128;
        public static int top_logo = 2131231131;

        private drawable() {
        }
    }

    public static final class id {
        public static int appBarLayout2 = 2131296336;
        public static int b_start_end_time_tv = 2131296345;
        public static int b_title_tv = 2131296346;
        public static int back_button = 2131296347;
        public static int banner_layout = 2131296348;
        public static int base_layout = 2131296350;
        public static int btn_back = 2131296366;
        public static int btn_cancel = 2131296367;
        public static int btn_del = 2131296368;
        public static int btn_home = 2131296369;
        public static int btn_kakao_login = 2131296370;
        public static int btn_link = 2131296371;
        public static int btn_naver_login = 2131296372;
        public static int btn_ok = 2131296373;
        public static int btn_skip = 2131296374;
        public static int btn_toggle = 2131296375;
        public static int buttom_banner_img = 2131296376;
        public static int constraintLayout = 2131296403;
        public static int content_layout = 2131296407;
        public static int content_view = 2131296408;
        public static int controlsLayout = 2131296411;
        public static int divider = 2131296440;
        public static int divider1 = 2131296441;
        public static int divider2 = 2131296442;
        public static int divider3 = 2131296443;
        public static int divider4 = 2131296444;
        public static int drawer_layout = 2131296453;
        public static int editText = 2131296460;
        public static int editText2 = 2131296461;
        public static int emergency_msg_tv = 2131296465;
        public static int emergency_view = 2131296466;
        public static int emergnecy_layout = 2131296467;
        public static int feqll = 2131296476;
        public static int feqll2 = 2131296477;
        public static int fragment = 2131296491;
        public static int frameLayout = 2131296493;
        public static int frameLayout2 = 2131296494;
        public static int frameLayout3 = 2131296495;
        public static int home_button = 2131296511;
        public static int ib_recv_ic = 2131296514;
        public static int ib_req = 2131296515;
        public static int imageButton5 = 2131296522;
        public static int imageButton6 = 2131296523;
        public static int imageButton7 = 2131296524;
        public static int imageView = 2131296525;
        public static int imageView11 = 2131296526;
        public static int imageView12 = 2131296527;
        public static int imageView13 = 2131296528;
        public static int imageView14 = 2131296529;
        public static int imageView15 = 2131296530;
        public static int imageView2 = 2131296531;
        public static int imageView3 = 2131296532;
        public static int imageView4 = 2131296533;
        public static int imageView5 = 2131296534;
        public static int imageView6 = 2131296535;
        public static int imageView7 = 2131296536;
        public static int imageView8 = 2131296537;
        public static int image_slider = 2131296538;
        public static int include8 = 2131296540;
        public static int include9 = 2131296541;
        public static int input_email = 2131296545;
        public static int input_id = 2131296546;
        public static int input_nick = 2131296547;
        public static int introImage = 2131296548;
        public static int linearLayout = 2131296563;
        public static int linearLayout11 = 2131296564;
        public static int linearLayout12 = 2131296565;
        public static int linearLayout2 = 2131296566;
        public static int linearLayout3 = 2131296567;
        public static int linearLayout4 = 2131296568;
        public static int linearLayout5 = 2131296569;
        public static int linearLayout6 = 2131296570;
        public static int linearLayout7 = 2131296571;
        public static int linearLayout8 = 2131296572;
        public static int linearLayout9 = 2131296573;
        public static int linearLayout_middle = 2131296574;
        public static int live_traffic_cur_loc_btn = 2131296577;
        public static int lockscreen_remote_title_tv = 2131296578;
        public static int login_ok_btn = 2131296579;
        public static int main_bg_image = 2131296581;
        public static int main_bottom_content_layout = 2131296582;
        public static int main_hz_tv = 2131296583;
        public static int main_mc_tv = 2131296584;
        public static int main_menu_layout = 2131296585;
        public static int main_onair_img = 2131296586;
        public static int main_sms_area = 2131296587;
        public static int main_view_fm = 2131296588;
        public static int menu_del_button = 2131296614;
        public static int menu_header_close_btn = 2131296615;
        public static int menu_image = 2131296616;
        public static int menu_joinus_btn = 2131296617;
        public static int menu_logout_button = 2131296618;
        public static int menu_modify_button = 2131296619;
        public static int menu_open_btn = 2131296620;
        public static int mid_menu1_btn = 2131296622;
        public static int mid_menu1_not1 = 2131296623;
        public static int mid_menu1_not2 = 2131296624;
        public static int mid_menu1_not3 = 2131296625;
        public static int mid_menu1_not4 = 2131296626;
        public static int mid_menu2_btn = 2131296627;
        public static int mid_menu3_btn = 2131296628;
        public static int mid_menu4_btn = 2131296629;
        public static int nav_camera = 2131296663;
        public static int nav_gallery = 2131296664;
        public static int nav_manage = 2131296665;
        public static int nav_send = 2131296666;
        public static int nav_share = 2131296667;
        public static int nav_slideshow = 2131296668;
        public static int nav_view = 2131296669;
        public static int navigation_layout = 2131296677;
        public static int noti_close_btn = 2131296686;
        public static int noti_play_btn = 2131296687;
        public static int player_mute = 2131296726;
        public static int player_play_btn = 2131296727;
        public static int player_rec_btn = 2131296728;
        public static int player_remote_layout = 2131296729;
        public static int player_start_end_tv = 2131296730;
        public static int player_talk_btn = 2131296731;
        public static int player_title_tv = 2131296732;
        public static int player_view = 2131296733;
        public static int progressBar = 2131296737;
        public static int progressshape = 2131296740;
        public static int radio_earphone = 2131296742;
        public static int radio_fm = 2131296743;
        public static int radio_item_earjack = 2131296744;
        public static int radio_item_speaker = 2131296745;
        public static int radio_speaker = 2131296746;
        public static int radio_streaming = 2131296747;
        public static int radiogroup_fm_output = 2131296748;
        public static int rec_delete_btn = 2131296750;
        public static int rec_max_time = 2131296751;
        public static int rec_play_btn = 2131296752;
        public static int rec_pro_time = 2131296753;
        public static int rec_progress = 2131296754;
        public static int rec_seekBar = 2131296755;
        public static int rec_title = 2131296756;
        public static int recyclerView = 2131296758;
        public static int region_image = 2131296759;
        public static int relativeLayout = 2131296760;
        public static int rg_radio_listener = 2131296763;
        public static int rg_radio_output = 2131296764;
        public static int scroll = 2131296776;
        public static int select_region_btn = 2131296792;
        public static int setting_auto_launcher_btn = 2131296795;
        public static int setting_btn = 2131296796;
        public static int setting_end_btn = 2131296797;
        public static int setting_end_clock = 2131296798;
        public static int setting_end_time_tv = 2131296799;
        public static int setting_lte_onoff_btn = 2131296800;
        public static int setting_push_onoff_btn = 2131296801;
        public static int setting_start_btn = 2131296802;
        public static int setting_start_clock = 2131296803;
        public static int setting_start_time_tv = 2131296804;
        public static int setting_version_text = 2131296805;
        public static int silde_menu_recyclerview = 2131296812;
        public static int spinner = 2131296824;
        public static int spinner2 = 2131296825;
        public static int spinner3 = 2131296826;
        public static int spinner_freq = 2131296827;
        public static int stopButton = 2131296845;
        public static int textView = 2131296871;
        public static int textView10 = 2131296872;
        public static int textView11 = 2131296873;
        public static int textView12 = 2131296874;
        public static int textView13 = 2131296875;
        public static int textView14 = 2131296876;
        public static int textView15 = 2131296877;
        public static int textView2 = 2131296878;
        public static int textView3 = 2131296879;
        public static int textView4 = 2131296880;
        public static int textView5 = 2131296881;
        public static int textView6 = 2131296882;
        public static int textView7 = 2131296883;
        public static int textView8 = 2131296884;
        public static int textView9 = 2131296885;
        public static int textView_del_title = 2131296886;
        public static int textView_del_txt = 2131296887;
        public static int top_logo = 2131296904;
        public static int tv_freq = 2131296914;
        public static int tv_message = 2131296915;
        public static int videoView = 2131296922;
        public static int videoViewLayout = 2131296923;
        public static int viewPager = 2131296924;
        public static int vp_image_slider = 2131296933;
        public static int webView = 2131296934;
        public static int webview_title_tv = 2131296938;

        private id() {
        }
    }

    public static final class layout {
        public static int active_video = 2131492892;
        public static int activity_enter_nick_name = 2131492893;
        public static int activity_interlock_id = 2131492894;
        public static int activity_intro = 2131492895;
        public static int activity_login = 2131492897;
        public static int activity_main = 2131492898;
        public static int activity_popup = 2131492899;
        public static int activity_popup_slide_item = 2131492900;
        public static int activity_recording_list = 2131492901;
        public static int app_bar_main = 2131492903;
        public static int dialog_fmradio_set = 2131492922;
        public static int dialog_notice = 2131492923;
        public static int emergency_info = 2131492924;
        public static int fragment_main = 2131492926;
        public static int fragment_setting = 2131492927;
        public static int fragment_traffic_info = 2131492928;
        public static int fragment_web_view = 2131492929;
        public static int left_slide_menu_view = 2131492930;
        public static int list_no_data_item = 2131492931;
        public static int menu_header_view = 2131492951;
        public static int menu_login_view = 2131492952;
        public static int menu_logout = 2131492953;
        public static int menu_menu_list = 2131492954;
        public static int menu_notice_view = 2131492955;
        public static int player = 2131492996;
        public static int rec_list_item = 2131492997;
        public static int region_item = 2131492998;
        public static int select_region = 2131493002;
        public static int service_noti_player_control = 2131493003;
        public static int spinner_item = 2131493004;
        public static int video_item = 2131493006;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_main_drawer = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;
        public static int menu_del_but = 2131689474;
        public static int menu_logout_but = 2131689475;
        public static int menu_modify_but = 2131689476;

        private mipmap() {
        }
    }

    public static final class string {
        public static int BASE_URL = 2131886080;
        public static int app_name = 2131886109;
        public static int default_notification_channel_id = 2131886123;
        public static int default_web_client_id = 2131886124;
        public static int firebase_database_url = 2131886131;
        public static int gcm_defaultSenderId = 2131886132;
        public static int google_api_key = 2131886133;
        public static int google_app_id = 2131886134;
        public static int google_crash_reporting_api_key = 2131886135;
        public static int google_storage_bucket = 2131886136;
        public static int naver_login_app_key = 2131886240;
        public static int naver_login_secret_key = 2131886241;
        public static int project_id = 2131886255;
        public static int str_earphone_connection = 2131886264;
        public static int str_fmradio_err = 2131886265;
        public static int str_fmradio_info = 2131886266;
        public static int title_activity_main = 2131886267;
        public static int traffic_news_url = 2131886268;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951627;
        public static int AppTheme_AppBarOverlay = 2131951628;
        public static int AppTheme_PopupOverlay = 2131951629;
        public static int TimePickerTheme = 2131952359;
        public static int lockScreen = 2131952738;
        public static int tallerBarStyle = 2131952739;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int network_security_config = 2132082689;

        private xml() {
        }
    }
}
