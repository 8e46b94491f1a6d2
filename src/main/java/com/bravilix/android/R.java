package com.bravilix.android;

public final class R {
    private R() {}

    public static final class anim {
        public static final int alpha = 0x7f02000c;

        private anim() {}
    }

    public static final class bool {
        public static final int isTablet = 0x7f050005;

        private bool() {}
    }

    public static final class color {
        public static final int black = 0x7f060042;
        public static final int colorAccent = 0x7f060053;
        public static final int colorPrimary = 0x7f060054;
        public static final int colorPrimaryDark = 0x7f060055;
        public static final int face_book_color = 0x7f0600a2;
        public static final int green = 0x7f0600af;
        public static final int ic_launcher_background = 0x7f0600b2;
        public static final int insta_color = 0x7f0600b3;
        public static final int insta_color3 = 0x7f0600b4;
        public static final int red = 0x7f0602c8;
        public static final int text_color = 0x7f0602d5;

        private color() {}
    }

    public static final class dimen {
        public static final int banner_height = 0x7f070080;

        private dimen() {}
    }

    public static final class drawable {
        public static final int a1 = 0x7f0800a4;
        public static final int a2 = 0x7f0800a5;
        public static final int a3 = 0x7f0800a6;
        public static final int a4 = 0x7f0800a7;
        public static final int a5 = 0x7f0800a8;
        public static final int b3 = 0x7f080181;
        public static final int b4 = 0x7f080182;
        public static final int b5 = 0x7f080183;
        public static final int b6 = 0x7f080184;
        public static final int back = 0x7f080185;
        public static final int back_balck_opcity_oval = 0x7f080186;
        public static final int back_balck_opcity_rec = 0x7f080187;
        public static final int backs_rec = 0x7f080188;
        public static final int border_all = 0x7f080189;
        public static final int button_back = 0x7f080192;
        public static final int button_back_gray = 0x7f080193;
        public static final int button_back_green = 0x7f080194;
        public static final int button_back_white = 0x7f080195;
        public static final int button_login_gray = 0x7f080196;
        public static final int c1 = 0x7f080197;
        public static final int c2 = 0x7f080198;
        public static final int circle = 0x7f080199;
        public static final int circle_close_sub = 0x7f08019a;
        public static final int circle_img = 0x7f08019b;
        public static final int circle_red = 0x7f08019c;
        public static final int default_video_poster = 0x7f0801cc;
        public static final int edit_back = 0x7f0801d2;
        public static final int g1 = 0x7f0801d5;
        public static final int ic_baseline_arrow_back_24 = 0x7f0801db;
        public static final int ic_baseline_arrow_back_24_white = 0x7f0801dc;
        public static final int ic_baseline_arrow_downward_24 = 0x7f0801dd;
        public static final int ic_baseline_check_24 = 0x7f0801de;
        public static final int ic_baseline_check_circle_24 = 0x7f0801df;
        public static final int ic_baseline_help_outline_24 = 0x7f0801e0;
        public static final int ic_baseline_link_24 = 0x7f0801e1;
        public static final int ic_baseline_star_24 = 0x7f0801e2;
        public static final int ic_baseline_star_border_24 = 0x7f0801e3;
        public static final int ic_checked = 0x7f0801e4;
        public static final int ic_checked_gray = 0x7f0801e5;
        public static final int ic_close_black_24dp = 0x7f0801e8;
        public static final int ic_close_white_24dp = 0x7f0801e9;
        public static final int ic_copy_text = 0x7f0801ea;
        public static final int ic_copy_text_white = 0x7f0801eb;
        public static final int ic_crown = 0x7f0801ec;
        public static final int ic_delete = 0x7f0801ed;
        public static final int ic_diskette = 0x7f0801ee;
        public static final int ic_diskette_gray = 0x7f0801ef;
        public static final int ic_email = 0x7f0801f0;
        public static final int ic_facebook_logo = 0x7f0801f1;
        public static final int ic_film = 0x7f0801f2;
        public static final int ic_hashtag = 0x7f0801f3;
        public static final int ic_insta_open = 0x7f0801f4;
        public static final int ic_instagram = 0x7f0801f5;
        public static final int ic_launcher_background = 0x7f0801f7;
        public static final int ic_launcher_foreground = 0x7f0801f8;
        public static final int ic_lock = 0x7f0801f9;
        public static final int ic_logout = 0x7f0801fa;
        public static final int ic_messanger = 0x7f0801fe;
        public static final int ic_money_white = 0x7f0801ff;
        public static final int ic_more = 0x7f080200;
        public static final int ic_mp3 = 0x7f080201;
        public static final int ic_mp3_white = 0x7f080202;
        public static final int ic_no_internet = 0x7f080207;
        public static final int ic_policy = 0x7f080208;
        public static final int ic_repos = 0x7f080209;
        public static final int ic_repos_white = 0x7f08020a;
        public static final int ic_resource_private = 0x7f08020b;
        public static final int ic_share_black_24dp = 0x7f08020d;
        public static final int ic_shop_black_24dp = 0x7f08020e;
        public static final int ic_slides = 0x7f08020f;
        public static final int ic_sms = 0x7f080210;
        public static final int ic_snapchat = 0x7f080211;
        public static final int ic_star_border_black_24dp = 0x7f080212;
        public static final int ic_story = 0x7f080213;
        public static final int ic_story_gray = 0x7f080214;
        public static final int ic_telegram = 0x7f080215;
        public static final int ic_twitter = 0x7f080216;
        public static final int ic_url = 0x7f080217;
        public static final int ic_url_gray = 0x7f080218;
        public static final int ic_user = 0x7f080219;
        public static final int ic_viber = 0x7f08021a;
        public static final int ic_video = 0x7f08021b;
        public static final int ic_web = 0x7f08021c;
        public static final int ic_web_gray = 0x7f08021d;
        public static final int ic_whatsapp = 0x7f08021e;
        public static final int ig_color = 0x7f08021f;
        public static final int ig_gray = 0x7f080220;
        public static final int posts_color = 0x7f080271;
        public static final int posts_graypsd = 0x7f080272;
        public static final int progress = 0x7f080273;
        public static final int rectang = 0x7f080274;
        public static final int reels_color = 0x7f080275;
        public static final int reels_gray = 0x7f080276;
        public static final int test = 0x7f080277;
        public static final int test_profile = 0x7f080279;

        private drawable() {}
    }

    public static final class id {
        public static final int CopyLink = 0x7f0a0004;
        public static final int Email = 0x7f0a0005;
        public static final int Facebook = 0x7f0a0007;
        public static final int Instagram = 0x7f0a0008;
        public static final int Messanger = 0x7f0a000a;
        public static final int More = 0x7f0a000b;
        public static final int More_app_item = 0x7f0a000c;
        public static final int Privacy_Policy_item = 0x7f0a000e;
        public static final int Rate_the_app_item = 0x7f0a000f;
        public static final int Share_with_your_friends_item = 0x7f0a0015;
        public static final int Sms = 0x7f0a0016;
        public static final int Snapshat = 0x7f0a0017;
        public static final int Telegram = 0x7f0a001a;
        public static final int Twitter = 0x7f0a001b;
        public static final int Viber = 0x7f0a001c;
        public static final int Whatsapp = 0x7f0a001d;
        public static final int ad_advertiser = 0x7f0a0058;
        public static final int ad_app_icon = 0x7f0a0059;
        public static final int ad_body = 0x7f0a005a;
        public static final int ad_call_to_action = 0x7f0a005b;
        public static final int ad_headline = 0x7f0a005e;
        public static final int ad_media = 0x7f0a005f;
        public static final int ad_notification_view = 0x7f0a0060;
        public static final int ad_price = 0x7f0a0062;
        public static final int ad_stars = 0x7f0a0063;
        public static final int ad_store = 0x7f0a0064;
        public static final int ad_view_container = 0x7f0a0065;
        public static final int bottom_cont = 0x7f0a00c8;
        public static final int btn_check = 0x7f0a00d3;
        public static final int btn_close = 0x7f0a00d4;
        public static final int btn_close_help = 0x7f0a00d5;
        public static final int btn_download = 0x7f0a00d6;
        public static final int btn_login = 0x7f0a00d7;
        public static final int btn_ok = 0x7f0a00d8;
        public static final int btn_paste = 0x7f0a00d9;
        public static final int btn_share = 0x7f0a00da;
        public static final int cancel = 0x7f0a00df;
        public static final int circle_img = 0x7f0a00ef;
        public static final int cv = 0x7f0a0114;
        public static final int fl_adplaceholder = 0x7f0a015f;
        public static final int fl_adplaceholder2 = 0x7f0a0160;
        public static final int fl_adplaceholder3 = 0x7f0a0161;
        public static final int frame_top = 0x7f0a0166;
        public static final int full = 0x7f0a0168;
        public static final int h_sc = 0x7f0a0173;
        public static final int help = 0x7f0a0176;
        public static final int home1 = 0x7f0a0179;
        public static final int home2 = 0x7f0a017a;
        public static final int home3 = 0x7f0a017b;
        public static final int home4 = 0x7f0a017c;
        public static final int imageView1 = 0x7f0a0188;
        public static final int imageView2 = 0x7f0a0189;
        public static final int imageView3 = 0x7f0a018a;
        public static final int imageView4 = 0x7f0a018b;
        public static final int imageView5 = 0x7f0a018c;
        public static final int imageView6 = 0x7f0a018d;
        public static final int img = 0x7f0a018f;
        public static final int img_back = 0x7f0a0190;
        public static final int img_checked = 0x7f0a0191;
        public static final int img_display = 0x7f0a0192;
        public static final int img_post = 0x7f0a0193;
        public static final int img_s = 0x7f0a0194;
        public static final int img_type = 0x7f0a0195;
        public static final int li = 0x7f0a01aa;
        public static final int lin_audio_extractor = 0x7f0a01ac;
        public static final int lin_back = 0x7f0a01ad;
        public static final int lin_con = 0x7f0a01ae;
        public static final int lin_copy = 0x7f0a01af;
        public static final int lin_delete = 0x7f0a01b0;
        public static final int lin_download = 0x7f0a01b1;
        public static final int lin_hash = 0x7f0a01b2;
        public static final int lin_in = 0x7f0a01b3;
        public static final int lin_in1 = 0x7f0a01b4;
        public static final int lin_in2 = 0x7f0a01b5;
        public static final int lin_in3 = 0x7f0a01b6;
        public static final int lin_open_insta = 0x7f0a01b7;
        public static final int lin_price_store = 0x7f0a01b8;
        public static final int lin_progress = 0x7f0a01b9;
        public static final int lin_progress_1 = 0x7f0a01ba;
        public static final int lin_progress_2 = 0x7f0a01bb;
        public static final int lin_progress_3 = 0x7f0a01bc;
        public static final int lin_repost = 0x7f0a01bd;
        public static final int lin_share = 0x7f0a01be;
        public static final int lin_stars = 0x7f0a01bf;
        public static final int lin_tools = 0x7f0a01c0;
        public static final int lin_web = 0x7f0a01c1;
        public static final int linm = 0x7f0a01c5;
        public static final int list_lang = 0x7f0a01c9;
        public static final int lista = 0x7f0a01ca;
        public static final int login_screen = 0x7f0a01cb;
        public static final int main = 0x7f0a01cd;
        public static final int maindawer = 0x7f0a01cf;
        public static final int message_login = 0x7f0a01ec;
        public static final int pager = 0x7f0a0234;
        public static final int progressBar = 0x7f0a024a;
        public static final int progressBar2 = 0x7f0a024b;
        public static final int progress_bar1 = 0x7f0a024d;
        public static final int progress_bar2 = 0x7f0a024e;
        public static final int progress_bar3 = 0x7f0a024f;
        public static final int progress_download = 0x7f0a0251;
        public static final int progress_indicator = 0x7f0a0253;
        public static final int rate = 0x7f0a0255;
        public static final int rate_items = 0x7f0a0256;
        public static final int rec = 0x7f0a0259;
        public static final int rel_s = 0x7f0a025b;
        public static final int row_c1 = 0x7f0a0267;
        public static final int row_frag_img_1 = 0x7f0a0268;
        public static final int s1 = 0x7f0a026b;
        public static final int s2 = 0x7f0a026c;
        public static final int s3 = 0x7f0a026d;
        public static final int s4 = 0x7f0a026e;
        public static final int s5 = 0x7f0a026f;
        public static final int star1 = 0x7f0a02b6;
        public static final int star2 = 0x7f0a02b7;
        public static final int star3 = 0x7f0a02b8;
        public static final int star4 = 0x7f0a02b9;
        public static final int star5 = 0x7f0a02ba;
        public static final int tablayput = 0x7f0a02ca;
        public static final int textView = 0x7f0a02df;
        public static final int textView1 = 0x7f0a02e0;
        public static final int textView10 = 0x7f0a02e1;
        public static final int textView2 = 0x7f0a02e2;
        public static final int textView3 = 0x7f0a02e3;
        public static final int textView4 = 0x7f0a02e4;
        public static final int textView5 = 0x7f0a02e5;
        public static final int textView6 = 0x7f0a02e6;
        public static final int textView7 = 0x7f0a02e7;
        public static final int textView9 = 0x7f0a02e8;
        public static final int text_link = 0x7f0a02ec;
        public static final int text_progress1 = 0x7f0a02ed;
        public static final int text_progress2 = 0x7f0a02ee;
        public static final int text_progress3 = 0x7f0a02ef;
        public static final int text_progress4 = 0x7f0a02f0;
        public static final int text_progress5 = 0x7f0a02f1;
        public static final int text_view_progress = 0x7f0a02f2;
        public static final int toolbarmainac = 0x7f0a0300;
        public static final int txt_link = 0x7f0a030c;
        public static final int user_name = 0x7f0a0314;
        public static final int videoView = 0x7f0a0316;
        public static final int view2 = 0x7f0a0318;
        public static final int view_v = 0x7f0a031f;

        private id() {}
    }

    public static final class layout {
        public static final int activity_display_items = 0x7f0d001c;
        public static final int activity_help = 0x7f0d001d;
        public static final int activity_login = 0x7f0d001e;
        public static final int activity_main = 0x7f0d001f;
        public static final int activity_show_image = 0x7f0d0020;
        public static final int activity_story_view = 0x7f0d0021;
        public static final int ad_unified2 = 0x7f0d0022;
        public static final int ad_unified_small = 0x7f0d0023;
        public static final int alert_hashtag = 0x7f0d0025;
        public static final int alert_lang = 0x7f0d0026;
        public static final int alert_login = 0x7f0d0027;
        public static final int alert_progress = 0x7f0d0028;
        public static final int frag_downloaded = 0x7f0d0054;
        public static final int frag_link = 0x7f0d0055;
        public static final int fragment_share = 0x7f0d0056;
        public static final int header = 0x7f0d0059;
        public static final int help_main = 0x7f0d005a;
        public static final int list_frag_link = 0x7f0d005b;
        public static final int list_grid = 0x7f0d005c;
        public static final int list_rows = 0x7f0d005d;
        public static final int pager = 0x7f0d00b8;
        public static final int pager_video = 0x7f0d00b9;
        public static final int pager_video_story = 0x7f0d00ba;
        public static final int progress_dialog_waiting = 0x7f0d00bb;
        public static final int rate_the_app = 0x7f0d00bc;
        public static final int rec_ads = 0x7f0d00bd;
        public static final int rec_download_profile = 0x7f0d00be;
        public static final int rec_url = 0x7f0d00bf;
        public static final int row_frag_recent = 0x7f0d00c0;
        public static final int show_ads_from_bottom = 0x7f0d00c4;
        public static final int video_loading_progress = 0x7f0d00c6;
        public static final int view_load_vedio = 0x7f0d00c7;
        public static final int your_account_private = 0x7f0d00c8;

        private layout() {}
    }

    public static final class menu {
        public static final int menu = 0x7f0f0002;
        public static final int nav_menu = 0x7f0f0003;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f100000;
        public static final int ic_launcher_foreground = 0x7f100001;
        public static final int ic_launcher_round = 0x7f100002;

        private mipmap() {}
    }

    public static final class string {
        public static final int An_auto_renewable = 0x7f130000;
        public static final int Checking_out_please_wait = 0x7f130001;
        public static final int Click_again = 0x7f130002;
        public static final int File_extension = 0x7f130003;
        public static final int Get_Followers = 0x7f130004;
        public static final int Get_Likes = 0x7f130005;
        public static final int Help = 0x7f130006;
        public static final int Monthly = 0x7f130007;
        public static final int More_app = 0x7f130008;
        public static final int My_orders = 0x7f130009;
        public static final int No_internet_Connection = 0x7f13000a;
        public static final int Offical_Instagram = 0x7f13000b;
        public static final int Paste_Instagram_link_here = 0x7f13000c;
        public static final int Paste_and_download_auto = 0x7f13000d;
        public static final int Privacy_Policy = 0x7f13000e;
        public static final int Rate_the_app = 0x7f13000f;
        public static final int Refresh = 0x7f130010;
        public static final int Remove_Ads_permanently = 0x7f130011;
        public static final int Retry = 0x7f130012;
        public static final int Share_with_your_friends = 0x7f130013;
        public static final int Sorry = 0x7f130014;
        public static final int Starting_download_please_wait = 0x7f130015;
        public static final int Subscribe_now = 0x7f130016;
        public static final int Supported_content = 0x7f130017;
        public static final int Task_being_completed = 0x7f130018;
        public static final int There_is_no_hash = 0x7f130019;
        public static final int Unlimited_Access = 0x7f13001a;
        public static final int Yearly = 0x7f13001b;
        public static final int ad_attribution = 0x7f130038;
        public static final int amount_not_enough = 0x7f13006f;
        public static final int app = 0x7f130071;
        public static final int app_name = 0x7f130072;
        public static final int buy_coins = 0x7f130098;
        public static final int cancel = 0x7f130099;
        public static final int captions = 0x7f13009a;
        public static final int change_language = 0x7f13009b;
        public static final int close_nav = 0x7f1300a0;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f1300a1;
        public static final int copied = 0x7f1300cd;
        public static final int default_web_client_id = 0x7f1300d0;
        public static final int delete = 0x7f1300d1;
        public static final int download = 0x7f1300d2;
        public static final int downloaded = 0x7f1300d3;
        public static final int downloading_video = 0x7f1300d4;
        public static final int enter_video_url = 0x7f1300d5;
        public static final int extract_audio = 0x7f1300d9;
        public static final int extray_a = 0x7f1300da;
        public static final int facebook_app_id = 0x7f1300dd;
        public static final int facebook_client_token = 0x7f1300de;
        public static final int fb_login_protocol_scheme = 0x7f1300e2;
        public static final int followes_like = 0x7f1300ea;
        public static final int for_earn_point = 0x7f1300eb;
        public static final int gcm_defaultSenderId = 0x7f1300ec;
        public static final int get_coin = 0x7f1300f0;
        public static final int google_api_key = 0x7f1300f1;
        public static final int google_app_id = 0x7f1300f2;
        public static final int google_crash_reporting_api_key = 0x7f1300f3;
        public static final int google_storage_bucket = 0x7f1300f4;
        public static final int help1_1 = 0x7f1300f5;
        public static final int help1_2 = 0x7f1300f6;
        public static final int help1_3 = 0x7f1300f7;
        public static final int help1_4 = 0x7f1300f8;
        public static final int help1_5 = 0x7f1300f9;
        public static final int help2_3 = 0x7f1300fa;
        public static final int help2_4 = 0x7f1300fb;
        public static final int help2_5 = 0x7f1300fc;
        public static final int help3_1 = 0x7f1300fd;
        public static final int help3_2 = 0x7f1300fe;
        public static final int jomla_login = 0x7f130102;
        public static final int login_and_download = 0x7f130103;
        public static final int login_to_your_account = 0x7f130104;
        public static final int message_1 = 0x7f130126;
        public static final int message_2 = 0x7f130127;
        public static final int message_3 = 0x7f130128;
        public static final int message_4 = 0x7f130129;
        public static final int message_5 = 0x7f13012a;
        public static final int message_6 = 0x7f13012b;
        public static final int message_login_1 = 0x7f13012c;
        public static final int message_login_2 = 0x7f13012d;
        public static final int message_login_3 = 0x7f13012e;
        public static final int ok = 0x7f130178;
        public static final int open_nav = 0x7f130179;
        public static final int open_the_file = 0x7f13017a;
        public static final int our_insta = 0x7f13017b;
        public static final int paste = 0x7f13017d;
        public static final int please_wait = 0x7f130182;
        public static final int project_id = 0x7f130183;
        public static final int remove_ads = 0x7f130184;
        public static final int remove_ads_message = 0x7f130185;
        public static final int repost = 0x7f130186;
        public static final int sMonth = 0x7f13018e;
        public static final int saved = 0x7f13018f;
        public static final int share = 0x7f130194;
        public static final int text_progress_1 = 0x7f130198;
        public static final int text_progress_2 = 0x7f130199;
        public static final int text_progress_3 = 0x7f13019a;
        public static final int text_progress_4 = 0x7f13019b;
        public static final int text_progress_5 = 0x7f13019c;
        public static final int text_progress_6 = 0x7f13019d;
        public static final int text_progress_7 = 0x7f13019e;
        public static final int the_file_is_exist = 0x7f13019f;
        public static final int this_applaction_download_video_from_facebook_onle = 0x7f1301a0;
        public static final int this_video_doesnot_contian_video = 0x7f1301a1;
        public static final int trial = 0x7f1301a2;
        public static final int url = 0x7f1301a3;
        public static final int video_fetching_in_progress = 0x7f1301a4;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 0x7f14002a;
        public static final int AppTheme_AdAttribution = 0x7f14002b;
        public static final int CircularDeterminateProgressBar = 0x7f14013f;
        public static final int NavigationDrawerStyle = 0x7f140164;
        public static final int Theme_ProgressBar = 0x7f14029f;
        public static final int Theme_Transparent = 0x7f1402a0;
        public static final int ToolbarColoredBackArrow = 0x7f140310;
        public static final int progress_color = 0x7f1404ab;

        private style() {}
    }

    public static final class xml {
        public static final int network_security_config = 0x7f160001;
        public static final int provider_paths = 0x7f160002;

        private xml() {}
    }
}
