/*
 * Defines a flat table of named int constants, each set from a hex literal that begins with
 * 0x7f0d, so the values differ only in their low 16 bits. There is no logic here; other code reads
 * these fields by name to pick out one entry. Every field is public, static and final with a
 * constant initializer, so javac copies the value into each class that uses it. Editing a value
 * here therefore does not reach callers that were already compiled until they are rebuilt. The
 * fields are listed by name rather than by value, so neighbouring lines can carry numbers far
 * apart.
 */
package dalsanex.tingshu;

/**
 * Marked final so it cannot be subclassed; it only holds static constants, so callers read the
 * fields through the class and never need an instance.
 */
public final class R$string
{

    /**
     * Capitalized names sort ahead of lowercase ones because capitals have lower character codes,
     * which is why this block comes first. Its values do not follow line order: UMAppUpdate is
     * 0x7f0d0299 while the next field is 0x7f0d0294.
     */
    public static final int UMAppUpdate = 0x7f0d0299;
    public static final int UMBreak_Network = 0x7f0d0294;
    /**
     * Inside this block the values are scattered across 0x7f0d0278 to 0x7f0d029c. For example,
     * UMEmptyFbNotAllowed (0x7f0d0278) sits several lines below UMContentTooLong (0x7f0d0279), yet
     * its value is one lower.
     */
    public static final int UMContentTooLong = 0x7f0d0279;
    public static final int UMDeleteFeedback = 0x7f0d028e;
    public static final int UMDeleteMsg = 0x7f0d0290;
    public static final int UMDeleteThread = 0x7f0d028c;
    public static final int UMDialog_InstallAPK = 0x7f0d029c;
    public static final int UMEmptyFbNotAllowed = 0x7f0d0278;
    /**
     * The four UMFbList fields hold consecutive values 0x7f0d027a to 0x7f0d027d, but not in the
     * order listed: ReSend is 027a, Sending 027b, Resending 027c and Fail 027d. Code that steps
     * through a range must use these numbers and not the order of the lines.
     */
    public static final int UMFbList_ListItem_State_Fail = 0x7f0d027d;
    public static final int UMFbList_ListItem_State_ReSend = 0x7f0d027a;
    public static final int UMFbList_ListItem_State_Resending = 0x7f0d027c;
    public static final int UMFbList_ListItem_State_Sending = 0x7f0d027b;
    public static final int UMFb_Atom_State_Fail = 0x7f0d027e;
    public static final int UMFb_Atom_State_Resending = 0x7f0d0280;
    public static final int UMFb_Atom_State_Sending = 0x7f0d027f;
    public static final int UMFeedbackContent = 0x7f0d0285;
    public static final int UMFeedbackConversationTitle = 0x7f0d0283;
    public static final int UMFeedbackGoBack = 0x7f0d0287;
    public static final int UMFeedbackGotIt = 0x7f0d0288;
    public static final int UMFeedbackListTitle = 0x7f0d0282;
    public static final int UMFeedbackSeeDetail = 0x7f0d0289;
    public static final int UMFeedbackSummit = 0x7f0d0286;
    public static final int UMFeedbackTitle = 0x7f0d0284;
    public static final int UMFeedbackUmengTitle = 0x7f0d0281;
    public static final int UMGprsCondition = 0x7f0d0297;
    public static final int UMNewReplyAlertTitle = 0x7f0d028b;
    public static final int UMNewReplyFlick = 0x7f0d0291;
    public static final int UMNewReplyHint = 0x7f0d0293;
    public static final int UMNewReplyTitle = 0x7f0d0292;
    public static final int UMNewVersion = 0x7f0d0296;
    public static final int UMNotNow = 0x7f0d029a;
    public static final int UMResendFeedback = 0x7f0d028f;
    public static final int UMToast_IsUpdating = 0x7f0d029b;
    public static final int UMUpdateNow = 0x7f0d0298;
    public static final int UMUpdateTitle = 0x7f0d0295;
    public static final int UMViewFeedback = 0x7f0d028d;
    public static final int UMViewThread = 0x7f0d028a;
    /**
     * Lowercase names begin here. The value falls from the 0x7f0d02xx range of the block above to
     * 0x7f0d0018, a further sign that adjacent lines need not hold adjacent values.
     */
    public static final int about = 0x7f0d0018;
    /**
     * about and about_content share a prefix but their values, 0x7f0d0018 and 0x7f0d0096, are far
     * apart. A name prefix says nothing about where a value lies.
     */
    public static final int about_content = 0x7f0d0096;
    public static final int about_msg = 0x7f0d0019;
    /**
     * The four all_ fields use values close together but in a different order from the lines:
     * all_download is 0x7f0d008f, all_pause 0x0090, all_start 0x0091 and all_delete 0x0092.
     */
    public static final int all_delete = 0x7f0d0092;
    public static final int all_download = 0x7f0d008f;
    public static final int all_pause = 0x7f0d0090;
    public static final int all_start = 0x7f0d0091;
    public static final int app_downloading = 0x7f0d023b;
    /**
     * app_name (0x7f0d0002) is one of the three lowest values here, together with develop_Author
     * (0x7f0d0000) and hello (0x7f0d0001).
     */
    public static final int app_name = 0x7f0d0002;
    public static final int app_upload = 0x7f0d025f;
    public static final int app_upload_extinfo = 0x7f0d0260;
    public static final int ask_books = 0x7f0d0006;
    public static final int auto_exit = 0x7f0d0017;
    public static final int back_to_root = 0x7f0d0050;
    public static final int back_to_up = 0x7f0d0051;
    /**
     * The book_ family runs from 0x7f0d00de (book_author) to 0x7f0d0103 (book_wanted_name). Within
     * that family, the variants ending in _nospace hold their own separate values. For example,
     * book_announcer is 0x7f0d00df and book_announcer_nospace is 0x7f0d00ef.
     */
    public static final int book_announcer = 0x7f0d00df;
    public static final int book_announcer_nospace = 0x7f0d00ef;
    public static final int book_author = 0x7f0d00de;
    public static final int book_category = 0x7f0d00e2;
    public static final int book_chapter_list = 0x7f0d00e9;
    public static final int book_comments = 0x7f0d00eb;
    public static final int book_comments_comment = 0x7f0d00fb;
    public static final int book_comments_comment_hint = 0x7f0d00fc;
    public static final int book_comments_commit = 0x7f0d00fd;
    public static final int book_comments_edit_title = 0x7f0d00f7;
    public static final int book_comments_empty = 0x7f0d00fe;
    public static final int book_comments_from = 0x7f0d00ff;
    public static final int book_comments_nickname = 0x7f0d00f9;
    public static final int book_comments_nickname_hint = 0x7f0d00fa;
    public static final int book_comments_stars = 0x7f0d00f8;
    public static final int book_committing_comments = 0x7f0d0102;
    public static final int book_content_desc = 0x7f0d00e7;
    public static final int book_detail = 0x7f0d00ea;
    public static final int book_favorites = 0x7f0d00ed;
    public static final int book_get_all_comments = 0x7f0d0100;
    public static final int book_getting_all_comments = 0x7f0d0101;
    public static final int book_last_update = 0x7f0d00f1;
    public static final int book_play = 0x7f0d00e0;
    public static final int book_play_nospace = 0x7f0d00f0;
    public static final int book_profile = 0x7f0d00e8;
    public static final int book_recommended_msg1 = 0x7f0d00f2;
    public static final int book_recommended_msg2 = 0x7f0d00f3;
    public static final int book_sections = 0x7f0d00e1;
    public static final int book_sections_nospace = 0x7f0d00ee;
    public static final int book_share = 0x7f0d00ec;
    public static final int book_share_content_msg1 = 0x7f0d00f4;
    public static final int book_share_content_msg2 = 0x7f0d00f5;
    public static final int book_state = 0x7f0d00e3;
    public static final int book_state_end = 0x7f0d00e5;
    public static final int book_state_noend = 0x7f0d00e4;
    public static final int book_update_time = 0x7f0d00e6;
    public static final int book_wanted_name = 0x7f0d0103;
    public static final int broadcast = 0x7f0d0056;
    /**
     * The btn_ fields share a prefix but are spread from 0x7f0d0094 (btn_refresh) to 0x7f0d01f4
     * (btn_donation). Sorting by name puts them next to each other even though their values are
     * not.
     */
    public static final int btn_cancel_pay_for_no_ad = 0x7f0d015e;
    public static final int btn_confirm_pay_for_no_ad = 0x7f0d015d;
    public static final int btn_consume_records = 0x7f0d017d;
    public static final int btn_donation = 0x7f0d01f4;
    public static final int btn_donation_list = 0x7f0d01f3;
    public static final int btn_download_all = 0x7f0d00c9;
    public static final int btn_exchange_points = 0x7f0d017b;
    public static final int btn_get_points = 0x7f0d017a;
    public static final int btn_modify_password = 0x7f0d0179;
    public static final int btn_new_folder = 0x7f0d01e8;
    public static final int btn_password_protection_setting = 0x7f0d0187;
    public static final int btn_qq_binding = 0x7f0d0181;
    public static final int btn_qq_login = 0x7f0d017e;
    public static final int btn_qq_not_binding_lazyaccount = 0x7f0d017f;
    public static final int btn_recharge_records = 0x7f0d017c;
    public static final int btn_refresh = 0x7f0d0094;
    public static final int btn_select_folder = 0x7f0d01e9;
    public static final int btn_set_as_download_dir = 0x7f0d01ec;
    public static final int btn_switch_account = 0x7f0d0176;
    public static final int btn_upgrade_membership = 0x7f0d0177;
    public static final int btn_user_recharge = 0x7f0d0178;
    public static final int button_admin_login = 0x7f0d0123;
    public static final int button_data_backup = 0x7f0d014f;
    public static final int button_data_recovery = 0x7f0d0150;
    public static final int button_song_lyric = 0x7f0d0093;
    /**
     * Because each constant is a compile-time int, it can serve directly as a case label in a
     * switch. Two case labels with the same value would be rejected at compile time, so changing a
     * value here can break a switch elsewhere.
     */
    public static final int cancel = 0x7f0d000b;
    public static final int chajian_dead = 0x7f0d0084;
    public static final int change_password = 0x7f0d0134;
    public static final int change_the_theme_failed = 0x7f0d0133;
    public static final int changepwd_logon_oldpwd = 0x7f0d010a;
    public static final int chosechare = 0x7f0d0219;
    public static final int comments_and_advice = 0x7f0d0011;
    public static final int completed = 0x7f0d007a;
    public static final int confirm = 0x7f0d000a;
    public static final int continue_download = 0x7f0d007b;
    public static final int customer_qzone = 0x7f0d0250;
    public static final int customer_renren = 0x7f0d024f;
    public static final int customer_tencent = 0x7f0d0251;
    public static final int data_backup_and_recovery = 0x7f0d004d;
    public static final int data_backup_recovery_legend = 0x7f0d0202;
    public static final int del = 0x7f0d0086;
    public static final int del_all = 0x7f0d0053;
    public static final int del_comfirm = 0x7f0d008b;
    public static final int del_comfirm_all = 0x7f0d008e;
    public static final int delete_favorites_book = 0x7f0d00a4;
    public static final int delete_recently_read = 0x7f0d00a2;
    public static final int delete_recently_read_comfirm = 0x7f0d00a3;
    public static final int demo_get_access_token = 0x7f0d024a;
    public static final int demo_get_my_info = 0x7f0d024b;
    public static final int demo_get_other_info = 0x7f0d024c;
    /**
     * develop_Author holds 0x7f0d0000. With every value sharing the 0x7f0d prefix, a low half of
     * zero makes this the smallest number the table can hold.
     */
    public static final int develop_Author = 0x7f0d0000;
    /**
     * The dialog_ fields are the largest single family by prefix. Their values range from
     * 0x7f0d00a8 (dialog_add_shortcut_title) to 0x7f0d0221 (dialog_button_continue_play), so
     * grouping by name hides how widely they are spread.
     */
    public static final int dialog_add_shortcut_alert_next = 0x7f0d00aa;
    public static final int dialog_add_shortcut_message = 0x7f0d00a9;
    public static final int dialog_add_shortcut_title = 0x7f0d00a8;
    /**
     * dialog_button_cancel_play (0x7f0d0220) and dialog_button_continue_play (0x7f0d0221) are
     * consecutive. They also sit right next to the flow_play dialog fields at 0x7f0d021d to
     * 0x7f0d021f, further down this block.
     */
    public static final int dialog_button_cancel_play = 0x7f0d0220;
    public static final int dialog_button_continue_play = 0x7f0d0221;
    public static final int dialog_button_token_expired = 0x7f0d00b0;
    public static final int dialog_button_token_expired1 = 0x7f0d00b1;
    public static final int dialog_commit_recharge_info = 0x7f0d01b8;
    public static final int dialog_data_backup_confirm_message = 0x7f0d0151;
    public static final int dialog_data_recovery_confirm_message = 0x7f0d0152;
    public static final int dialog_get_card_type_list = 0x7f0d01b7;
    public static final int dialog_get_password_protection_questions = 0x7f0d01a2;
    public static final int dialog_get_sms_type_list = 0x7f0d01ca;
    public static final int dialog_message_clear_cache = 0x7f0d0136;
    public static final int dialog_message_delete_all_download = 0x7f0d00ac;
    public static final int dialog_message_download_all_comfirm = 0x7f0d00d8;
    public static final int dialog_message_download_confirm = 0x7f0d00d7;
    public static final int dialog_message_flow_play = 0x7f0d021e;
    public static final int dialog_message_flow_play_in_download = 0x7f0d021f;
    public static final int dialog_message_no_enough_balance = 0x7f0d015c;
    public static final int dialog_message_pause_all_download = 0x7f0d00ad;
    public static final int dialog_message_pay_for_no_ad = 0x7f0d015b;
    public static final int dialog_message_play_confirm = 0x7f0d00d6;
    public static final int dialog_message_sms_payment = 0x7f0d01cd;
    public static final int dialog_message_sms_payment_cmcc = 0x7f0d01ce;
    public static final int dialog_message_sms_payment_donation = 0x7f0d01cc;
    public static final int dialog_message_token_expired = 0x7f0d00af;
    public static final int dialog_message_version_update = 0x7f0d0204;
    public static final int dialog_submit_password_protection_finder = 0x7f0d01a3;
    public static final int dialog_submit_password_protection_setting = 0x7f0d0196;
    public static final int dialog_title_clear_cache = 0x7f0d0135;
    public static final int dialog_title_delete_download_all = 0x7f0d00cb;
    public static final int dialog_title_download_all = 0x7f0d00ca;
    public static final int dialog_title_download_comfirm = 0x7f0d00d4;
    public static final int dialog_title_flow_play = 0x7f0d021d;
    public static final int dialog_title_manual_check = 0x7f0d00d3;
    public static final int dialog_title_manual_login = 0x7f0d00d2;
    public static final int dialog_title_manual_register = 0x7f0d00d1;
    public static final int dialog_title_manual_register_info = 0x7f0d00d0;
    public static final int dialog_title_no_enough_balance = 0x7f0d015a;
    public static final int dialog_title_operation_confirm = 0x7f0d00ab;
    public static final int dialog_title_pause_download_all = 0x7f0d00cd;
    public static final int dialog_title_pay_for_no_ad = 0x7f0d0159;
    public static final int dialog_title_play_confirm = 0x7f0d00d5;
    public static final int dialog_title_sleep_mode_section = 0x7f0d0137;
    public static final int dialog_title_sleep_mode_time = 0x7f0d0138;
    public static final int dialog_title_sms_payment_confirm = 0x7f0d01cb;
    public static final int dialog_title_start_download_all = 0x7f0d00cc;
    public static final int dialog_title_submit_comment = 0x7f0d00ce;
    public static final int dialog_title_token_expired = 0x7f0d00ae;
    public static final int dialog_title_update_version = 0x7f0d00cf;
    public static final int dialog_title_version_update = 0x7f0d0203;
    public static final int dir_bu = 0x7f0d0065;
    public static final int dir_duan = 0x7f0d0067;
    public static final int dir_hui = 0x7f0d0066;
    public static final int dir_ji = 0x7f0d0064;
    public static final int dir_sum = 0x7f0d0068;
    public static final int douban = 0x7f0d0235;
    public static final int download = 0x7f0d0089;
    public static final int download_back = 0x7f0d0071;
    public static final int download_cancel = 0x7f0d0070;
    public static final int download_dupicate = 0x7f0d007f;
    public static final int download_dupicate_part = 0x7f0d0080;
    public static final int download_faield = 0x7f0d023a;
    public static final int download_fail_in_list = 0x7f0d0075;
    public static final int download_go = 0x7f0d006f;
    public static final int download_network_exception = 0x7f0d0077;
    public static final int download_no_sdcard = 0x7f0d0076;
    public static final int download_pause = 0x7f0d006e;
    public static final int download_sdcard_mounted = 0x7f0d007e;
    public static final int download_task = 0x7f0d0088;
    public static final int download_urlnoeffect = 0x7f0d0074;
    public static final int download_wifi_tips = 0x7f0d0214;
    public static final int downloadcomplete = 0x7f0d0073;
    public static final int downloaded = 0x7f0d021a;
    public static final int downloading = 0x7f0d0078;
    public static final int downloading1 = 0x7f0d0079;
    public static final int downloading_item = 0x7f0d00db;
    public static final int downloading_item_pause = 0x7f0d00dc;
    public static final int durationformat = 0x7f0d0021;
    /**
     * email (0x7f0d0232) and email_addr (0x7f0d009a) share a leading word yet differ by more than
     * four hundred. Each field stands on its own; none is derived from another.
     */
    public static final int email = 0x7f0d0232;
    public static final int email_addr = 0x7f0d009a;
    public static final int emoji_upload = 0x7f0d0257;
    public static final int emoji_upload_bm = 0x7f0d0259;
    public static final int emoji_upload_url = 0x7f0d0258;
    public static final int exchange_coins_hint = 0x7f0d01af;
    public static final int exchange_points_hint = 0x7f0d01ae;
    public static final int exit_confirm = 0x7f0d001d;
    public static final int favorites = 0x7f0d0049;
    public static final int favorites_and_recently = 0x7f0d0048;
    public static final int favorites_empty = 0x7f0d0043;
    public static final int favorites_recently = 0x7f0d0047;
    public static final int feed_back_subject = 0x7f0d0020;
    public static final int feedback = 0x7f0d0010;
    public static final int file_error = 0x7f0d0052;
    public static final int file_upload = 0x7f0d0261;
    public static final int filedeleted = 0x7f0d0082;
    public static final int finish = 0x7f0d026a;
    public static final int get_book_wanted = 0x7f0d0022;
    public static final int get_book_wanted_information = 0x7f0d0023;
    public static final int get_other_info_format = 0x7f0d0248;
    public static final int get_sina_friends_list = 0x7f0d024d;
    public static final int get_tencent_friends_list = 0x7f0d024e;
    public static final int get_the_ask_books_announcername = 0x7f0d005b;
    public static final int get_the_ask_books_authorname = 0x7f0d005a;
    public static final int get_the_ask_books_name = 0x7f0d0059;
    public static final int get_the_ask_books_qq = 0x7f0d005c;
    public static final int get_token_format = 0x7f0d0246;
    public static final int get_user_info_format = 0x7f0d0247;
    public static final int google_plus_client_inavailable = 0x7f0d0227;
    public static final int hello = 0x7f0d0001;
    public static final int hide = 0x7f0d000c;
    public static final int hint_new_folder_name = 0x7f0d01eb;
    public static final int image_upload = 0x7f0d0254;
    public static final int image_upload_bitmap = 0x7f0d0255;
    public static final int image_upload_url = 0x7f0d0256;
    public static final int in_m_sleep = 0x7f0d0216;
    public static final int in_sleep = 0x7f0d0217;
    public static final int incentive_title = 0x7f0d0239;
    public static final int inputkey = 0x7f0d0081;
    public static final int instagram_client_inavailable = 0x7f0d022a;
    public static final int langrenbi = 0x7f0d0215;
    public static final int list_friends = 0x7f0d0272;
    public static final int listen = 0x7f0d0055;
    public static final int local_dir = 0x7f0d004f;
    public static final int local_resrc = 0x7f0d0041;
    public static final int local_resrc_empty = 0x7f0d0042;
    public static final int logon_article = 0x7f0d0107;
    public static final int logon_confirmkey = 0x7f0d0108;
    public static final int logon_forgetkey = 0x7f0d0106;
    public static final int logon_welcome1 = 0x7f0d0104;
    public static final int logon_welcome2 = 0x7f0d0105;
    public static final int media_button_loading_next = 0x7f0d00a6;
    public static final int media_button_loading_prev = 0x7f0d00a7;
    public static final int mingdao_share_content = 0x7f0d023c;
    public static final int more = 0x7f0d004a;
    public static final int more_hide = 0x7f0d004c;
    public static final int more_loading = 0x7f0d004b;
    public static final int multi_share = 0x7f0d026e;
    public static final int music_upload = 0x7f0d025a;
    public static final int my_account_info = 0x7f0d0024;
    public static final int my_account_name = 0x7f0d0025;
    public static final int my_account_point = 0x7f0d0027;
    public static final int my_account_status = 0x7f0d0026;
    public static final int my_resrc = 0x7f0d0045;
    public static final int my_walkman = 0x7f0d0003;
    public static final int myaccount = 0x7f0d000d;
    public static final int name_order = 0x7f0d006a;
    public static final int nameandauthor = 0x7f0d0072;
    public static final int netcounter = 0x7f0d000f;
    public static final int neteasemicroblog = 0x7f0d0234;
    public static final int netword_notavialble = 0x7f0d0083;
    public static final int network_error = 0x7f0d0277;
    public static final int network_unavailable = 0x7f0d009e;
    public static final int no_downloading = 0x7f0d0087;
    public static final int no_title = 0x7f0d0207;
    public static final int normal_question = 0x7f0d0012;
    public static final int not_yet_authorized = 0x7f0d0252;
    public static final int notifyExceed = 0x7f0d009c;
    public static final int notifyExceedTitle = 0x7f0d009d;
    public static final int notify_book_update_message = 0x7f0d021c;
    public static final int notify_book_update_title = 0x7f0d021b;
    public static final int ok = 0x7f0d0008;
    public static final int online_category = 0x7f0d0038;
    public static final int online_choice_topic = 0x7f0d003d;
    public static final int online_hot = 0x7f0d003b;
    public static final int online_new = 0x7f0d003a;
    public static final int online_ranking = 0x7f0d003e;
    public static final int online_recommend = 0x7f0d0039;
    public static final int online_resrc = 0x7f0d0040;
    public static final int online_special = 0x7f0d003f;
    public static final int online_topic = 0x7f0d003c;
    public static final int oral = 0x7f0d0054;
    public static final int pinterest_client_inavailable = 0x7f0d0229;
    public static final int play = 0x7f0d0218;
    public static final int playback_failed = 0x7f0d001a;
    public static final int please_wait = 0x7f0d008a;
    public static final int please_wait2 = 0x7f0d001c;
    /**
     * The preference_ fields pair a title with one or more summaries at neighbouring values. For
     * example, preference_title_sleep_mode_section is 0x7f0d013b, and its summaries follow at
     * 0x7f0d013c and 0x7f0d013d.
     */
    public static final int plz_choose_wechat = 0x7f0d0245;
    public static final int preference_summary_auto_continue_last_play = 0x7f0d0144;
    public static final int preference_summary_auto_play_next = 0x7f0d0142;
    public static final int preference_summary_clear_cache = 0x7f0d014d;
    public static final int preference_summary_data_backup_and_recovery = 0x7f0d014a;
    public static final int preference_summary_only_download_with_wifi = 0x7f0d0146;
    public static final int preference_summary_sleep_mode_section = 0x7f0d013c;
    public static final int preference_summary_sleep_mode_section1 = 0x7f0d013d;
    public static final int preference_summary_sleep_mode_time = 0x7f0d013f;
    public static final int preference_summary_sleep_mode_time1 = 0x7f0d0140;
    public static final int preference_title_auto_continue_last_play = 0x7f0d0143;
    public static final int preference_title_auto_play_next = 0x7f0d0141;
    public static final int preference_title_auto_switch_screen = 0x7f0d0148;
    public static final int preference_title_clear_cache = 0x7f0d014c;
    public static final int preference_title_data_backup_and_recovery = 0x7f0d0149;
    public static final int preference_title_download_path_setting = 0x7f0d014b;
    public static final int preference_title_only_download_with_wifi = 0x7f0d0145;
    public static final int preference_title_pause_when_headset_plug = 0x7f0d0147;
    public static final int preference_title_sleep_mode_section = 0x7f0d013b;
    public static final int preference_title_sleep_mode_setting = 0x7f0d014e;
    public static final int preference_title_sleep_mode_time = 0x7f0d013e;
    public static final int prompt_password_protection_finder_question = 0x7f0d0199;
    public static final int prompt_select_sms_pay_card_money = 0x7f0d01bd;
    public static final int prompt_select_sms_pay_operator = 0x7f0d01bc;
    public static final int prompt_select_yibao_card_money = 0x7f0d01b2;
    public static final int prompt_select_yibao_card_type = 0x7f0d01b1;
    public static final int qipinwendao = 0x7f0d0004;
    public static final int qipinwendaos = 0x7f0d0005;
    public static final int qq = 0x7f0d0099;
    public static final int qq_client_inavailable = 0x7f0d0228;
    public static final int qzone = 0x7f0d022e;
    public static final int qzone_customer_share_style = 0x7f0d0269;
    public static final int read_pos = 0x7f0d0069;
    public static final int recently = 0x7f0d0046;
    public static final int recently_empty = 0x7f0d0044;
    public static final int recommended = 0x7f0d0014;
    public static final int recommended_msg = 0x7f0d0016;
    /**
     * The register_ fields interleave in value with the user_name fields. register_tip is
     * 0x7f0d0028, register_name to register_pwd2 take 0x0029 to 0x002c, user_name to user_name2
     * take 0x002d to 0x002f, and register_old_pwd resumes at 0x0030. Two name families can
     * therefore share one run of values.
     */
    public static final int register_Logon = 0x7f0d0036;
    public static final int register_commit = 0x7f0d0035;
    public static final int register_login_now = 0x7f0d0037;
    public static final int register_name = 0x7f0d0029;
    public static final int register_new_pwd = 0x7f0d0031;
    public static final int register_old_pwd = 0x7f0d0030;
    public static final int register_pwd = 0x7f0d002a;
    /**
     * The numeric suffixes in register_pwd1 and register_pwd2 are part of the names only. The
     * fields hold 0x7f0d002b and 0x7f0d002c, not values computed from register_pwd (0x7f0d002a).
     */
    public static final int register_pwd1 = 0x7f0d002b;
    public static final int register_pwd2 = 0x7f0d002c;
    public static final int register_pwd_confirm = 0x7f0d0032;
    public static final int register_pwd_confirmchange = 0x7f0d0034;
    public static final int register_pwd_new_confirm = 0x7f0d0033;
    public static final int register_tip = 0x7f0d0028;
    public static final int removetaskconfirm = 0x7f0d007d;
    public static final int renren = 0x7f0d0231;
    public static final int sdcard_dir = 0x7f0d004e;
    public static final int search_button = 0x7f0d0213;
    public static final int search_hint = 0x7f0d009f;
    public static final int search_hot = 0x7f0d0212;
    public static final int search_no_books = 0x7f0d00a0;
    public static final int search_no_books_and_link_yisou = 0x7f0d00a1;
    public static final int search_title = 0x7f0d0211;
    public static final int select_one_plat_at_least = 0x7f0d0271;
    public static final int send = 0x7f0d0274;
    public static final int service_start_error_button = 0x7f0d001f;
    public static final int service_start_error_msg = 0x7f0d001e;
    public static final int service_start_error_title = 0x7f0d001b;
    public static final int setting = 0x7f0d000e;
    public static final int setting_dataset = 0x7f0d0209;
    public static final int setting_dir_photograph = 0x7f0d020e;
    public static final int setting_downloadset = 0x7f0d020a;
    public static final int setting_no_sdcard = 0x7f0d020c;
    public static final int setting_other = 0x7f0d020b;
    public static final int setting_photograph = 0x7f0d020d;
    public static final int setting_photosmall = 0x7f0d0210;
    public static final int setting_phototobig = 0x7f0d020f;
    public static final int setting_playset = 0x7f0d0208;
    public static final int share = 0x7f0d026d;
    public static final int share_canceled = 0x7f0d0270;
    public static final int share_completed = 0x7f0d026f;
    public static final int share_failed = 0x7f0d0273;
    public static final int share_lrts_as_sina_weibo_account = 0x7f0d0275;
    public static final int share_lrts_as_tencent_weibo_account = 0x7f0d0276;
    public static final int share_to = 0x7f0d026c;
    public static final int share_to_format = 0x7f0d0249;
    public static final int share_to_mingdao = 0x7f0d023d;
    public static final int share_to_moment = 0x7f0d0263;
    public static final int share_to_qzone = 0x7f0d0238;
    public static final int share_to_wechat = 0x7f0d0262;
    public static final int share_to_yixin = 0x7f0d0267;
    public static final int share_to_yixin_moment = 0x7f0d0268;
    public static final int sharing = 0x7f0d026b;
    public static final int shortmessage = 0x7f0d0233;
    public static final int sinaweibo = 0x7f0d022c;
    public static final int sm_item_auth = 0x7f0d023f;
    public static final int sm_item_customer = 0x7f0d0242;
    public static final int sm_item_demo = 0x7f0d023e;
    public static final int sm_item_fl_tc = 0x7f0d0244;
    public static final int sm_item_fl_weibo = 0x7f0d0243;
    public static final int sm_item_wechat = 0x7f0d0240;
    public static final int sm_item_yixin = 0x7f0d0241;
    public static final int sms_pay_money_hint = 0x7f0d01c2;
    public static final int sms_pay_operator_name_cmcc = 0x7f0d01bf;
    public static final int sms_pay_operator_name_hint = 0x7f0d01be;
    public static final int sms_pay_operator_name_tel = 0x7f0d01c1;
    public static final int sms_pay_operator_name_union = 0x7f0d01c0;
    public static final int sms_pay_support_area = 0x7f0d01cf;
    public static final int soft_comments = 0x7f0d0013;
    public static final int softdeper = 0x7f0d0098;
    public static final int songs = 0x7f0d0058;
    public static final int starting = 0x7f0d0085;
    public static final int stop_comfirm = 0x7f0d008c;
    public static final int stopping = 0x7f0d007c;
    public static final int system_notify = 0x7f0d00dd;
    public static final int tencentweibo = 0x7f0d022d;
    public static final int test = 0x7f0d0057;
    /**
     * The text_ fields run from 0x7f0d012a to 0x7f0d01ea. text_current_path (0x7f0d01ea) is far
     * above the rest of the group because the order here is by name.
     */
    public static final int text_account_balance = 0x7f0d016f;
    public static final int text_account_balance_unin = 0x7f0d0172;
    public static final int text_account_name = 0x7f0d016b;
    public static final int text_account_point = 0x7f0d0170;
    public static final int text_account_rest_free_download_count = 0x7f0d0173;
    public static final int text_account_rest_pay_download_count = 0x7f0d0174;
    public static final int text_current_path = 0x7f0d01ea;
    public static final int text_forget_account_password = 0x7f0d01a4;
    public static final int text_login = 0x7f0d016c;
    public static final int text_member_level = 0x7f0d016e;
    public static final int text_member_remainint_time = 0x7f0d012b;
    public static final int text_password_protection_answer_1 = 0x7f0d018a;
    public static final int text_password_protection_answer_2 = 0x7f0d018c;
    public static final int text_password_protection_finder_answer = 0x7f0d019a;
    public static final int text_password_protection_finder_answer_hint = 0x7f0d019b;
    public static final int text_password_protection_finder_question = 0x7f0d0198;
    public static final int text_password_protection_finder_title = 0x7f0d0197;
    public static final int text_password_protection_question_1 = 0x7f0d0189;
    public static final int text_password_protection_question_2 = 0x7f0d018b;
    public static final int text_password_protection_setting_title = 0x7f0d0188;
    public static final int text_prompt_no_ad_member = 0x7f0d012a;
    public static final int text_register = 0x7f0d016d;
    public static final int text_register_first = 0x7f0d0130;
    public static final int text_select_no_ad_time = 0x7f0d0163;
    public static final int text_title_pay_for_no_ad = 0x7f0d015f;
    public static final int text_usercenter = 0x7f0d0171;
    public static final int theme = 0x7f0d0007;
    public static final int theme_download_comfirm = 0x7f0d008d;
    public static final int time_order = 0x7f0d006b;
    public static final int tingshu_apk_url = 0x7f0d0015;
    public static final int title_admin_login = 0x7f0d0120;
    public static final int title_already_admin_login = 0x7f0d0122;
    public static final int title_change_tomyfriend = 0x7f0d012d;
    public static final int title_change_userkey = 0x7f0d0124;
    public static final int title_consume_records = 0x7f0d01aa;
    public static final int title_donation_center = 0x7f0d01f1;
    public static final int title_donation_list = 0x7f0d01f2;
    public static final int title_download_dir_select = 0x7f0d01e7;
    public static final int title_exchange_points = 0x7f0d01ad;
    public static final int title_manage_account = 0x7f0d0125;
    public static final int title_manage_account_download = 0x7f0d0128;
    public static final int title_manage_account_gold = 0x7f0d012c;
    public static final int title_manage_account_listen = 0x7f0d0127;
    public static final int title_manage_account_no_ad = 0x7f0d0129;
    public static final int title_manage_account_normal = 0x7f0d0126;
    public static final int title_not_admin_login = 0x7f0d0121;
    public static final int title_qq_binding = 0x7f0d0180;
    public static final int title_recharge_records = 0x7f0d01a5;
    public static final int title_sms_pay = 0x7f0d01bb;
    public static final int title_user_center = 0x7f0d011f;
    public static final int title_user_payment_center = 0x7f0d01d0;
    public static final int title_warmusertoregister = 0x7f0d012e;
    public static final int title_yibao_pay = 0x7f0d01b0;
    /**
     * The toast_ fields make up the longest run of a single prefix. Their values span 0x7f0d005d
     * (toast_input_wanted_book_name) to 0x7f0d0222 (toast_save_flow), so this alphabetical block
     * pulls together values from across the whole table.
     */
    public static final int toast_add_favorites_fail = 0x7f0d00b3;
    public static final int toast_add_favorites_success = 0x7f0d00b2;
    public static final int toast_binding_failed = 0x7f0d0182;
    public static final int toast_binding_success = 0x7f0d0183;
    public static final int toast_cannot_comments = 0x7f0d011a;
    public static final int toast_cannot_commit_comments_without_internet = 0x7f0d00c1;
    public static final int toast_cannot_donation_without_internet = 0x7f0d01fd;
    public static final int toast_cannot_download_without_internet = 0x7f0d00b5;
    public static final int toast_cannot_download_without_wifi = 0x7f0d00be;
    public static final int toast_cannot_find_password_protection_without_internet = 0x7f0d019d;
    public static final int toast_cannot_find_share_app = 0x7f0d011c;
    public static final int toast_cannot_fine_data_backup_file = 0x7f0d0153;
    /**
     * toast_cannot_found_play_file and the same name ending in 1 hold 0x7f0d00c4 and 0x7f0d00c5. A
     * caller that picks between them is choosing between two separate entries, not one entry with
     * a flag.
     */
    public static final int toast_cannot_found_play_file = 0x7f0d00c4;
    public static final int toast_cannot_found_play_file1 = 0x7f0d00c5;
    public static final int toast_cannot_get_password_protection_without_internet = 0x7f0d019c;
    public static final int toast_cannot_play_without_internet = 0x7f0d00b4;
    public static final int toast_cannot_search_without_internet = 0x7f0d00b7;
    public static final int toast_cannot_set_password_protection_without_internet = 0x7f0d0191;
    public static final int toast_card_num_or_pwd_cannot_be_null = 0x7f0d01ba;
    public static final int toast_cmcc_sms_payment_off = 0x7f0d01e3;
    public static final int toast_commit_comments_failed = 0x7f0d00c2;
    public static final int toast_commit_donation_request = 0x7f0d01ff;
    public static final int toast_commit_exchange_info = 0x7f0d01ac;
    public static final int toast_create_new_folder_failed = 0x7f0d01ed;
    public static final int toast_create_new_folder_failed2 = 0x7f0d01ee;
    public static final int toast_data_backup_failed = 0x7f0d0156;
    public static final int toast_data_backup_success = 0x7f0d0155;
    public static final int toast_data_recovery_failed = 0x7f0d0158;
    public static final int toast_data_recovery_success = 0x7f0d0157;
    public static final int toast_donation_money_cannot_be_null = 0x7f0d01fe;
    public static final int toast_donation_money_invalible = 0x7f0d0200;
    public static final int toast_dont_need_to_pay_for_no_ad = 0x7f0d01ef;
    public static final int toast_download_nums = 0x7f0d00da;
    public static final int toast_duplicate_binding = 0x7f0d0185;
    public static final int toast_find_password_protection_failed = 0x7f0d019e;
    public static final int toast_finder_password_success = 0x7f0d01a1;
    public static final int toast_free_chapter_zero = 0x7f0d011e;
    public static final int toast_function_not_opened = 0x7f0d0168;
    public static final int toast_get_card_type_list_fail = 0x7f0d01b9;
    public static final int toast_get_data_failed = 0x7f0d00bc;
    public static final int toast_get_pay_link_fail = 0x7f0d0160;
    public static final int toast_get_qq_info_failed = 0x7f0d0186;
    public static final int toast_go_on_last_play_record = 0x7f0d00c8;
    public static final int toast_input_comments = 0x7f0d00c0;
    public static final int toast_input_info_error = 0x7f0d0184;
    public static final int toast_input_keywords = 0x7f0d00b6;
    public static final int toast_input_nickname = 0x7f0d00bf;
    public static final int toast_input_number_error = 0x7f0d00b8;
    /**
     * The five wanted_book toast fields use the consecutive values 0x7f0d005d to 0x7f0d0060, but
     * in a different order from the lines. toast_input_wanted_book_name (005d) comes below the two
     * _toolong fields for author and announcer (005f, 0060).
     */
    public static final int toast_input_wanted_book_announcername_toolong = 0x7f0d0060;
    public static final int toast_input_wanted_book_authorname_toolong = 0x7f0d005f;
    public static final int toast_input_wanted_book_name = 0x7f0d005d;
    public static final int toast_input_wanted_book_name_toolong = 0x7f0d005e;
    public static final int toast_logon_changepwd_faled = 0x7f0d010f;
    public static final int toast_logon_changepwd_success = 0x7f0d010e;
    public static final int toast_logon_changeuserpwd = 0x7f0d0116;
    public static final int toast_logon_changeuserpwderror1 = 0x7f0d0117;
    public static final int toast_logon_comments = 0x7f0d010b;
    public static final int toast_logon_inputkeyagain = 0x7f0d010c;
    public static final int toast_logon_keyistoshort = 0x7f0d0110;
    public static final int toast_logon_loginfailed = 0x7f0d0119;
    public static final int toast_logon_loginsuccess = 0x7f0d0118;
    public static final int toast_logon_netproblem = 0x7f0d0111;
    public static final int toast_logon_netproblem_changepwd = 0x7f0d0113;
    public static final int toast_logon_netproblem_logon = 0x7f0d0112;
    public static final int toast_logon_nickname = 0x7f0d0109;
    public static final int toast_logon_registerfailed = 0x7f0d0115;
    public static final int toast_logon_registersuccess = 0x7f0d0114;
    public static final int toast_logon_samename = 0x7f0d010d;
    public static final int toast_network_unconnect = 0x7f0d00bb;
    public static final int toast_network_unconnect_mode = 0x7f0d00b9;
    public static final int toast_network_wantedbookunconnect = 0x7f0d00bd;
    public static final int toast_no_need_to_backup = 0x7f0d0154;
    public static final int toast_non_download_res = 0x7f0d00d9;
    public static final int toast_not_open_function = 0x7f0d011d;
    public static final int toast_password_protection_answer_1_can_not_be_null = 0x7f0d018e;
    public static final int toast_password_protection_answer_2_can_not_be_null = 0x7f0d0190;
    public static final int toast_password_protection_answer_cannot_be_null = 0x7f0d01a0;
    public static final int toast_password_protection_question_1_can_not_be_null = 0x7f0d018d;
    public static final int toast_password_protection_question_2_can_not_be_null = 0x7f0d018f;
    public static final int toast_password_protection_question_cannot_be_null = 0x7f0d019f;
    public static final int toast_pay_for_no_ad_again = 0x7f0d01f0;
    public static final int toast_pay_for_no_ad_fail = 0x7f0d0162;
    public static final int toast_pay_for_no_ad_success = 0x7f0d0161;
    public static final int toast_payment_operators_not_correct = 0x7f0d01e0;
    public static final int toast_payment_recharge_moeny_uncorrect = 0x7f0d01d9;
    public static final int toast_payment_request_be_deal = 0x7f0d01db;
    public static final int toast_payment_request_be_deal1 = 0x7f0d01dc;
    public static final int toast_payment_request_fail = 0x7f0d01de;
    public static final int toast_payment_request_fail1 = 0x7f0d01df;
    public static final int toast_payment_request_success = 0x7f0d01dd;
    public static final int toast_please_answer_question_before_reset = 0x7f0d0195;
    public static final int toast_please_reset_password_protection = 0x7f0d0194;
    public static final int toast_receive_payment_message_fail = 0x7f0d01c9;
    public static final int toast_receive_payment_message_success = 0x7f0d01c8;
    public static final int toast_reinput_username = 0x7f0d011b;
    public static final int toast_save_flow = 0x7f0d0222;
    public static final int toast_send_payment_message_fail = 0x7f0d01c7;
    public static final int toast_send_payment_message_success = 0x7f0d01c6;
    public static final int toast_set_password_protection_failed = 0x7f0d0193;
    public static final int toast_set_password_protection_success = 0x7f0d0192;
    public static final int toast_set_repeat_current_success = 0x7f0d00c6;
    public static final int toast_set_repeat_none_success = 0x7f0d00c7;
    public static final int toast_set_sleep_jishu_success = 0x7f0d013a;
    public static final int toast_set_sleep_time_success = 0x7f0d0139;
    public static final int toast_sim_card_is_null = 0x7f0d01c5;
    public static final int toast_sim_card_state_exception = 0x7f0d01c4;
    public static final int toast_sms_payment_get_strategy_fail = 0x7f0d01c3;
    public static final int toast_sms_payment_off = 0x7f0d01e2;
    public static final int toast_starting_last_play = 0x7f0d00c3;
    public static final int toast_telecom_sms_payment_off = 0x7f0d01e5;
    public static final int toast_theme_network_unconnect_mode = 0x7f0d00ba;
    public static final int toast_union_sms_payment_off = 0x7f0d01e4;
    public static final int toast_update_user_info = 0x7f0d0164;
    public static final int toast_update_user_upload = 0x7f0d0165;
    public static final int toast_update_user_upload_err = 0x7f0d0167;
    public static final int toast_update_user_upload_ok = 0x7f0d0166;
    public static final int toast_user_account_forbidden = 0x7f0d016a;
    public static final int toast_user_account_login_other_place = 0x7f0d0169;
    public static final int toast_user_payment_commit_sms = 0x7f0d01da;
    public static final int toast_yibao_payment_off = 0x7f0d01e1;
    public static final int trackname = 0x7f0d0063;
    public static final int trade_name_recharge = 0x7f0d0175;
    public static final int txt_donation_contact = 0x7f0d01f7;
    public static final int txt_donation_contact_hint = 0x7f0d01f8;
    public static final int txt_donation_list_is_null = 0x7f0d01fc;
    public static final int txt_donation_money = 0x7f0d01f9;
    public static final int txt_donation_money_hint = 0x7f0d01fa;
    public static final int txt_donation_name = 0x7f0d01f5;
    public static final int txt_donation_name_hint = 0x7f0d01f6;
    public static final int txt_donation_notification = 0x7f0d01fb;
    public static final int unknown_album_name = 0x7f0d0062;
    public static final int unknown_artist_name = 0x7f0d0061;
    public static final int update = 0x7f0d0253;
    public static final int upgrade_failed = 0x7f0d006d;
    public static final int user_comments_msg = 0x7f0d00f6;
    public static final int user_consume_recrds_is_null = 0x7f0d01ab;
    public static final int user_donation_legend = 0x7f0d0201;
    public static final int user_name = 0x7f0d002d;
    public static final int user_name1 = 0x7f0d002e;
    public static final int user_name2 = 0x7f0d002f;
    public static final int user_pay_for_no_ad_legend = 0x7f0d0205;
    public static final int user_pay_for_no_ad_legend1 = 0x7f0d0206;
    public static final int user_payment_alipay_hint = 0x7f0d01d8;
    public static final int user_payment_alipay_money = 0x7f0d01d7;
    public static final int user_payment_legend = 0x7f0d01e6;
    public static final int user_payment_style_alipay = 0x7f0d01d1;
    public static final int user_payment_style_smsmessage = 0x7f0d01d3;
    public static final int user_payment_style_yibao = 0x7f0d01d2;
    public static final int user_payment_support_style_alipay = 0x7f0d01d4;
    public static final int user_payment_support_style_smsmessage = 0x7f0d01d6;
    public static final int user_payment_support_style_yibao = 0x7f0d01d5;
    /**
     * The three user_recharge_record_state fields hold 0x7f0d01a7 (deal), 0x01a8 (success) and
     * 0x01a9 (fail). Their value order differs from their line order, which puts fail before
     * success.
     */
    public static final int user_recharge_record_state_deal = 0x7f0d01a7;
    public static final int user_recharge_record_state_fail = 0x7f0d01a9;
    public static final int user_recharge_record_state_success = 0x7f0d01a8;
    public static final int user_recharge_recrds_is_null = 0x7f0d01a6;
    public static final int version = 0x7f0d0095;
    public static final int versioninfo_newversion_msg = 0x7f0d006c;
    public static final int video_upload = 0x7f0d025b;
    public static final int wanted_book_failed = 0x7f0d0132;
    public static final int wanted_book_success = 0x7f0d0131;
    public static final int wanted_book_success_title = 0x7f0d012f;
    public static final int warning = 0x7f0d0009;
    public static final int web_addr = 0x7f0d009b;
    public static final int webpage_upload = 0x7f0d025c;
    public static final int webpage_upload_bitmap = 0x7f0d025d;
    public static final int webpage_upload_url = 0x7f0d025e;
    public static final int website = 0x7f0d0224;
    public static final int wechat = 0x7f0d022f;
    public static final int wechat_client_inavailable = 0x7f0d0226;
    public static final int wechat_client_is_not_installed_correctly = 0x7f0d0265;
    public static final int wechat_client_not_support_following_operation = 0x7f0d0266;
    public static final int wechat_demo_title = 0x7f0d0264;
    public static final int wechatmoments = 0x7f0d0230;
    public static final int weibo_oauth_regiseter = 0x7f0d0223;
    public static final int weibo_upload_content = 0x7f0d0225;
    public static final int widget_initial_text = 0x7f0d00a5;
    public static final int work = 0x7f0d0097;
    /**
     * The four yibao_card hint fields hold consecutive values 0x7f0d01b3 to 0x7f0d01b6 in the
     * order name, money, id, pwd. That is the reverse of how the first three appear by name.
     */
    public static final int yibao_card_id_hint = 0x7f0d01b5;
    public static final int yibao_card_money_hint = 0x7f0d01b4;
    public static final int yibao_card_name_hint = 0x7f0d01b3;
    public static final int yibao_card_pwd_hint = 0x7f0d01b6;
    public static final int yixin = 0x7f0d0236;
    public static final int yixin_client_inavailable = 0x7f0d022b;
    public static final int yixinmoments = 0x7f0d0237;

    /**
     * An explicit, empty, public constructor. Any instance it creates carries nothing beyond what
     * Object provides, because every field here is static.
     */
    public R$string()
    {
    }
}
