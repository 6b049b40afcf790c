/*
 * Maps drawable names to the integer resource IDs that Android calls such as setImageResource(int)
 * or setBackgroundResource(int) take, so callers can name a drawable with a compiler-checked Java
 * field instead of a bare number. Each field is an independent int constant; the class holds no
 * state, has no methods and needs no call order. Every value shares the 0x7f02 high half, and the
 * low 16 bits form an entry index running from 0x0000 up to 0x02b5. Most names, from
 * account_dialog_tip_point to zx_code_line, are numbered one apart in name order, while a later
 * block of indices appears scattered among them.
 */
package com.obtatec.client;

/**
 * Final, so nothing can subclass it and add or shadow names; callers read the fields statically,
 * as in R$drawable.back. Each field is a public static final int with a constant initializer, so
 * javac copies its value into every class that reads it, and it can serve as a switch case label.
 * Editing a number here therefore leaves already-built callers on the old value until they are
 * rebuilt. Each value must also equal the ID that the app's packaged resource table gives that
 * name, or a lookup loads a different drawable or throws Resources.NotFoundException.
 */
public final class R$drawable {
    /**
     * Worked decode of the first constant: 0x7f020000 is 2130837504 in decimal, with top byte
     * 0x7f, next byte 0x02 and entry index 0. Because the top byte is 0x7f, this value and every
     * other value here is nonzero and positive as a signed Java int. Logs that print an ID in
     * decimal will show 2130837504 plus the entry index, so 2130837508 is the constant add below.
     */
    public static final int account_dialog_tip_point=0x7f020000;
    public static final int account_login_dialog_bg=0x7f020001;
    public static final int account_upgrade_dialog_bg=0x7f020002;
    public static final int account_upgrade_dialog_btn_bg=0x7f020003;
    /**
     * Entry index 4. Counting from the top, the five names account_dialog_tip_point through add
     * hold indices 0, 1, 2, 3 and 4. Name order and index order agree in this stretch, but that is
     * a pattern of the listed values, not a rule that code may rely on.
     */
    public static final int add=0x7f020004;
    public static final int add_attention_bt=0x7f020005;
    public static final int add_attention_bt_press=0x7f020006;
    public static final int add_attention_default=0x7f020007;
    public static final int add_attention_edit=0x7f020008;
    /**
     * Index 0x02ac, which is 684, sits between add_attention_edit at 0x0008 and add_bt_src at
     * 0x0009. Neighbours in the source are therefore not neighbours in value, so an ID must never
     * be computed by adding an offset to another field. Use the named field instead.
     */
    public static final int add_attention_new_tab_bg=0x7f0202ac;
    /**
     * Index 0x02a2, or 674, is ten below the field above, even though its name sorts after that
     * one. This is another member of the scattered high block that starts at 0x0286.
     */
    public static final int add_attention_tab_bg=0x7f0202a2;
    /**
     * The name-ordered run resumes here at 0x0009, directly after add_attention_edit's 0x0008,
     * skipping the two high-block names in between.
     */
    public static final int add_bt_src=0x7f020009;
    public static final int add_contast_src=0x7f02000a;
    public static final int add_description=0x7f02000b;
    public static final int add_pic=0x7f02000c;
    public static final int add_press=0x7f02000d;
    public static final int add_text_color=0x7f02000e;
    public static final int advertise_defaut_bg=0x7f02000f;
    public static final int advertise_horizontal_divider=0x7f020010;
    public static final int already_signin=0x7f020011;
    public static final int amigo_icon=0x7f020012;
    public static final int amigo_progress_bg_light=0x7f020013;
    public static final int amigo_progress_primary_light=0x7f020014;
    public static final int anim_loading=0x7f020015;
    public static final int answer_count_import=0x7f020016;
    public static final int answer_praise_img=0x7f020017;
    public static final int answer_praised=0x7f020018;
    public static final int answer_unpraise=0x7f020019;
    /**
     * Index 0x0287, or 647, while the next name, app_download_progress, holds 0x001a, which is 26.
     * Comparing two of these IDs with < or > says nothing about how their names sort.
     */
    public static final int app_detail_bk=0x7f020287;
    public static final int app_download_progress=0x7f02001a;
    public static final int app_imgs_bk=0x7f02001b;
    /**
     * Index 0x0293, or 659. This is another high-block entry placed between 0x001b above and
     * 0x001c below.
     */
    public static final int app_introduction_bk=0x7f020293;
    public static final int app_item_bg=0x7f02001c;
    public static final int app_recommend_divider=0x7f02001d;
    public static final int app_status_btn=0x7f02001e;
    public static final int attention_add_src=0x7f02001f;
    public static final int attention_item_bg=0x7f020020;
    public static final int attention_item_sel=0x7f020021;
    public static final int auth_err=0x7f020022;
    public static final int auth_success=0x7f020023;
    public static final int back=0x7f020024;
    public static final int back_btn_bg=0x7f020025;
    public static final int back_src=0x7f020026;
    public static final int background_tab=0x7f020027;
    public static final int banner_defaul_icon=0x7f020028;
    public static final int bargain_price_bk=0x7f020029;
    public static final int bargain_red_btn_bg=0x7f02002a;
    public static final int bottom_bar_bg=0x7f02002b;
    public static final int bound_phone_go=0x7f02002c;
    public static final int bounded_phone_go=0x7f02002d;
    public static final int browse_history_bg=0x7f02029b;
    public static final int browse_history_delete=0x7f02002e;
    public static final int browse_history_delete_dark=0x7f02002f;
    public static final int browse_history_delete_light=0x7f020030;
    public static final int browse_history_icon=0x7f020031;
    public static final int browse_history_list_item_bg=0x7f020032;
    public static final int camera=0x7f020033;
    public static final int camera_qrcode=0x7f020034;
    public static final int cancel_attention=0x7f020035;
    public static final int cancel_attention_bt=0x7f020036;
    public static final int cancel_attention_bt_press=0x7f020037;
    public static final int cancel_attention_src=0x7f020038;
    public static final int cancel_attention_text_color=0x7f020039;
    public static final int cart_guide=0x7f02003a;
    public static final int catagory_item_bg=0x7f02003b;
    /**
     * catagory_item_nomal holds 0x02ae (686) and the next field, catagory_item_press, holds 0x02ad
     * (685). The first name in source order has the larger value, so code that picks between the
     * two must use the names, not their relative order.
     */
    public static final int catagory_item_nomal=0x7f0202ae;
    public static final int catagory_item_press=0x7f0202ad;
    public static final int category_banner_bg=0x7f02003c;
    public static final int category_bg=0x7f02003d;
    public static final int category_bg_nor=0x7f020298;
    public static final int category_bk=0x7f02003e;
    public static final int category_icon=0x7f02003f;
    public static final int category_item_bg_nor=0x7f0202a5;
    public static final int category_item_bg_pressed=0x7f0202a6;
    public static final int category_item_bk=0x7f020040;
    public static final int category_item_img_bg=0x7f0202a4;
    public static final int category_menu_down=0x7f020041;
    public static final int category_menu_up=0x7f020042;
    public static final int category_pressed=0x7f020291;
    public static final int category_tab_select_indicator=0x7f020043;
    /**
     * Index 0x02af, or 687, between 0x0043 and 0x0044. Any switch over drawable IDs that groups
     * these category fields must list this one by name, because it falls outside their numeric
     * range.
     */
    public static final int category_tab_text_select_drawable=0x7f0202af;
    public static final int category_tabs_bg=0x7f020044;
    public static final int category_tabs_item_default=0x7f020045;
    public static final int category_tabs_item_icon=0x7f020046;
    public static final int category_tabs_item_select=0x7f020047;
    public static final int category_tabs_text_color=0x7f020048;
    public static final int change_recommend_bg=0x7f020049;
    public static final int character=0x7f02004a;
    public static final int cheap=0x7f02004b;
    public static final int check_bg=0x7f02004c;
    public static final int check_box=0x7f02004d;
    public static final int check_box_new=0x7f02004e;
    public static final int check_box_start_tip=0x7f02004f;
    public static final int check_false=0x7f020050;
    public static final int check_false_start_tip=0x7f020051;
    public static final int check_switch=0x7f020052;
    public static final int check_true=0x7f020053;
    public static final int check_true_start_tip=0x7f020054;
    public static final int checkbox=0x7f020055;
    public static final int checkbox_off_light=0x7f020056;
    public static final int checkbox_on_light=0x7f020057;
    public static final int choose_sel=0x7f020058;
    public static final int choose_un=0x7f020059;
    public static final int circle_bg=0x7f02005a;
    public static final int circle_progress_bar_normal=0x7f02005b;
    public static final int clear_cache_btn=0x7f02005c;
    public static final int clear_deliver_num=0x7f02005d;
    public static final int clear_deliver_num_s=0x7f02005e;
    public static final int clear_history_btn=0x7f02005f;
    public static final int clip_circle=0x7f020060;
    public static final int clock=0x7f020061;
    public static final int close_btn=0x7f020062;
    public static final int close_nor=0x7f020063;
    public static final int close_sel=0x7f020064;
    public static final int collect_include_me_nor=0x7f020065;
    public static final int collect_loading=0x7f020066;
    public static final int collect_text_selector=0x7f020067;
    public static final int collect_uninclude_me_nor=0x7f020068;
    public static final int collect_uninclude_me_press=0x7f020069;
    public static final int collect_web_nor=0x7f02006a;
    public static final int collect_web_press=0x7f02006b;
    public static final int collection=0x7f02006c;
    /**
     * Across the seven fields from here to the one that ends with title_bar_close, indices run one
     * apart from 0x006d (109) to 0x0073 (115). The long prefixed names change nothing about the
     * layout: they share the same 0x7f02 block as every other field.
     */
    public static final int com_taobao_nb_sdk_web_view_activity_sendfeedback_addpicture=0x7f02006d;
    public static final int com_taobao_nb_sdk_web_view_title_bar_back=0x7f02006e;
    public static final int com_taobao_nb_sdk_web_view_title_bar_close=0x7f02006f;
    public static final int com_taobao_nb_sdk_web_view_title_bar_more=0x7f020070;
    public static final int com_taobao_tae_nb_web_view_activity_sendfeedback_newimagewithdelete_delete_drawable=0x7f020071;
    public static final int com_taobao_tae_sdk_web_view_title_bar_back=0x7f020072;
    public static final int com_taobao_tae_sdk_web_view_title_bar_close=0x7f020073;
    public static final int com_velbevo_ads_back=0x7f020074;
    public static final int com_velbevo_ads_back_btn_bg=0x7f020075;
    public static final int com_velbevo_ads_dot_nor=0x7f020076;
    public static final int com_velbevo_ads_dot_sel=0x7f020077;
    /**
     * 0x02b5, or 693, is the highest index in the class, so 0x7f0202b5, which is 2130838197 in
     * decimal, is its largest value. The three fields here ending in gray, transparent and white,
     * in that name order, hold 0x02b5, 0x02b4 and 0x02b3, which count down as the names go up.
     */
    public static final int com_velbevo_ads_gray=0x7f0202b5;
    public static final int com_velbevo_ads_john_ads=0x7f020078;
    public static final int com_velbevo_ads_list_item_color=0x7f020079;
    public static final int com_velbevo_ads_return_bg=0x7f02007a;
    public static final int com_velbevo_ads_transparent=0x7f0202b4;
    public static final int com_velbevo_ads_web_home=0x7f02007b;
    public static final int com_velbevo_ads_web_refresh=0x7f02007c;
    /**
     * Index 0x02b3 (691). It is distinct from the plain white field further down (0x0286): a
     * shared last word in two names does not mean a shared value.
     */
    public static final int com_velbevo_ads_white=0x7f0202b3;
    public static final int comment=0x7f02007d;
    public static final int comment_dialog_bg=0x7f02007e;
    public static final int comment_edit_bg=0x7f02007f;
    public static final int comment_icon=0x7f020080;
    /**
     * comment_img_default is 0x0297 (663) and comment_list_divider, two lines down, is 0x0296
     * (662). Once again the later name carries the smaller index.
     */
    public static final int comment_img_default=0x7f020297;
    public static final int comment_include_me=0x7f020081;
    public static final int comment_list_divider=0x7f020296;
    public static final int comment_recommend_icon=0x7f020082;
    public static final int comment_right=0x7f020083;
    public static final int comment_right_nor=0x7f020084;
    public static final int comment_right_pre=0x7f020085;
    public static final int comment_shade=0x7f020086;
    public static final int comment_uninclude_me=0x7f020087;
    public static final int comments_detail_foot=0x7f020088;
    public static final int comments_icon=0x7f020089;
    public static final int comments_progress_bar=0x7f02008a;
    public static final int comments_right_btn=0x7f02008b;
    public static final int common_list_item_bg=0x7f02008c;
    public static final int compare_guide=0x7f02008d;
    public static final int contact_info_btn_bg_normal=0x7f02008e;
    public static final int contact_info_btn_bg_press=0x7f02008f;
    public static final int contact_info_edit=0x7f020090;
    public static final int contast_add_disable=0x7f020091;
    public static final int contast_add_nor=0x7f020092;
    public static final int contast_add_sel=0x7f020093;
    public static final int contrast_cancel_nor=0x7f020094;
    public static final int contrast_cancel_press=0x7f020095;
    public static final int contrast_delete_nor=0x7f020096;
    public static final int contrast_delete_press=0x7f020097;
    public static final int contrast_favorite_nor=0x7f020098;
    public static final int contrast_favorite_press=0x7f020099;
    public static final int contrast_num_bg=0x7f02009a;
    public static final int contrast_share_nor=0x7f02009b;
    public static final int contrast_share_press=0x7f02009c;
    public static final int convenience_services_bg=0x7f02009d;
    public static final int conversation_bg=0x7f02009e;
    public static final int conversation_client=0x7f02009f;
    public static final int conversation_server=0x7f0200a0;
    public static final int copy_link=0x7f0200a1;
    public static final int countdown=0x7f0200a2;
    public static final int countdown_press=0x7f0200a3;
    public static final int coupon_bg=0x7f0200a4;
    public static final int current_sytle=0x7f0200a5;
    public static final int custom_dialog_btn=0x7f0200a6;
    public static final int custom_gnet=0x7f0200a7;
    public static final int custom_horizontal_divider=0x7f0200a8;
    public static final int custom_vertical_divider=0x7f0200a9;
    public static final int cut_note=0x7f0200aa;
    public static final int cut_order=0x7f0200ab;
    public static final int cut_price_guide=0x7f0200ac;
    public static final int dangours_qrcode=0x7f0200ad;
    public static final int day_task_icon=0x7f0200ae;
    public static final int default_ptr_flip=0x7f0200af;
    public static final int delete=0x7f0200b0;
    public static final int delete_attention=0x7f0200b1;
    public static final int detail_back=0x7f0200b2;
    public static final int detail_back_new=0x7f0200b3;
    public static final int dialog_background=0x7f0200b4;
    /**
     * Index 0x028d (653), placed between dialog_background at 0x00b4 and
     * dialog_negative_button_background at 0x00b5.
     */
    public static final int dialog_gray=0x7f02028d;
    public static final int dialog_negative_button_background=0x7f0200b5;
    public static final int dialog_nosel=0x7f0200b6;
    public static final int dialog_positive_button_background=0x7f0200b7;
    public static final int dialog_sel=0x7f0200b8;
    public static final int discount_bk=0x7f0200b9;
    public static final int discuss_praise_btn=0x7f0200ba;
    public static final int discuss_praise_nor=0x7f0200bb;
    public static final int discuss_praise_pre=0x7f0200bc;
    public static final int divider=0x7f0200bd;
    public static final int dot_nor=0x7f0200be;
    public static final int dot_sel=0x7f0200bf;
    public static final int dot_welcome_nor=0x7f0200c0;
    public static final int dot_welcome_sel=0x7f0200c1;
    public static final int down=0x7f0200c2;
    public static final int drop_down_delete=0x7f0200c3;
    public static final int drop_down_img=0x7f0200c4;
    public static final int drop_down_share=0x7f0200c5;
    public static final int edit=0x7f0200c6;
    public static final int edit_bg=0x7f0200c7;
    public static final int edit_left=0x7f0200c8;
    public static final int exit_btn=0x7f0200c9;
    public static final int expand_category_item_color=0x7f0200ca;
    public static final int expensive=0x7f0200cb;
    public static final int favorite_delete_nor=0x7f0200cc;
    public static final int favorite_delete_press=0x7f0200cd;
    public static final int favorite_drop_down_bg=0x7f0200ce;
    public static final int favorite_more_nor=0x7f0200cf;
    public static final int favorite_more_press=0x7f0200d0;
    public static final int favorite_share_nor=0x7f0200d1;
    public static final int favorite_share_press=0x7f0200d2;
    public static final int favorites_img=0x7f0200d3;
    public static final int favorites_img_include=0x7f0200d4;
    public static final int favorites_img_uninclude=0x7f0200d5;
    public static final int feedback_input_edit=0x7f0200d6;
    public static final int feedback_send_btn=0x7f0200d7;
    public static final int file_type_qrcode=0x7f0200d8;
    /**
     * Index 0x02a9 (681). It is the only field in this stretch outside the 0x00d8 to 0x00d9
     * neighbourhood around it.
     */
    public static final int float_activity_banner_default_bg=0x7f0202a9;
    public static final int folder_foreground=0x7f0200d9;
    public static final int friends_sends_pictures_no=0x7f0200da;
    public static final int gallery=0x7f0200db;
    public static final int gn_account_account_down_selector=0x7f0200dc;
    public static final int gn_account_account_orange_button_bg_selector=0x7f0200dd;
    public static final int gn_account_account_white_button_bg_selector=0x7f0200de;
    public static final int gn_account_amigo_button_default=0x7f0200df;
    public static final int gn_account_amigo_dialog_full_light=0x7f0200e0;
    public static final int gn_account_amigo_ic=0x7f0200e1;
    public static final int gn_account_amigo_ic_ab_back_light=0x7f0200e2;
    public static final int gn_account_au_background=0x7f0200e3;
    public static final int gn_account_au_down_corners_bg=0x7f0200e4;
    public static final int gn_account_au_up_corners_bg=0x7f0200e5;
    public static final int gn_account_button_orange=0x7f0200e6;
    public static final int gn_account_button_orange_disable=0x7f0200e7;
    public static final int gn_account_button_orange_press=0x7f0200e8;
    public static final int gn_account_button_white=0x7f0200e9;
    public static final int gn_account_button_white_disable=0x7f0200ea;
    public static final int gn_account_button_white_press=0x7f0200eb;
    public static final int gn_account_down=0x7f0200ec;
    public static final int gn_account_down_press=0x7f0200ed;
    public static final int gn_account_pd=0x7f0200ee;
    public static final int gn_account_pd_gray=0x7f0200ef;
    public static final int gn_account_people=0x7f0200f0;
    public static final int gn_account_people_land=0x7f0200f1;
    public static final int gn_account_progressbar_circle=0x7f0200f2;
    public static final int gn_account_progressbar_circle_gray=0x7f0200f3;
    public static final int gn_account_xf_corners_bg=0x7f0200f4;
    public static final int gn_selected=0x7f0200f5;
    public static final int go_top_img=0x7f0200f6;
    public static final int go_top_nor=0x7f0200f7;
    public static final int go_top_pressed=0x7f0200f8;
    public static final int good_sales=0x7f0200f9;
    public static final int goods_contrast_cancel=0x7f0200fa;
    public static final int goods_contrast_delete=0x7f0200fb;
    public static final int goods_contrast_favorite=0x7f0200fc;
    public static final int goods_contrast_share=0x7f0200fd;
    public static final int goods_default_bg=0x7f0200fe;
    public static final int goods_label_bg=0x7f0200ff;
    public static final int goto_cut_order_btn=0x7f020100;
    public static final int goto_cut_order_nor=0x7f020101;
    public static final int goto_cut_order_press=0x7f020102;
    /**
     * gray is 0x028e (654), and the gray field among the prefixed names above is 0x02b5. The two
     * constants are separate IDs, and swapping one for the other changes which drawable is loaded.
     */
    public static final int gray=0x7f02028e;
    public static final int gray_btn_bg_nor=0x7f020103;
    public static final int gray_btn_bg_sel=0x7f020104;
    public static final int gray_btn_src=0x7f020105;
    public static final int gray_news_nor=0x7f020106;
    public static final int gray_setting_btn_nor=0x7f020107;
    public static final int green_btn_bg_nor=0x7f020108;
    public static final int green_btn_bg_sel=0x7f020109;
    public static final int green_btn_nor=0x7f02010a;
    public static final int green_btn_sel=0x7f02010b;
    public static final int green_btn_src=0x7f02010c;
    public static final int guess_you_like_title_bg=0x7f02010d;
    public static final int guide_exit=0x7f02010e;
    public static final int guide_register=0x7f02010f;
    public static final int guide_set_psw=0x7f020110;
    public static final int hand_gesture=0x7f020111;
    public static final int hand_gesture_line=0x7f020112;
    public static final int has_no=0x7f020113;
    public static final int head_default=0x7f020114;
    public static final int head_default_edit=0x7f020115;
    /**
     * Index 0x029d (669), while history_icon on the next line is 0x0116 (278).
     */
    public static final int history_category=0x7f02029d;
    public static final int history_icon=0x7f020116;
    public static final int history_top_bar_shadow=0x7f020117;
    public static final int home_category_tab_color=0x7f020118;
    public static final int home_dot_nor=0x7f020119;
    public static final int home_dot_sel=0x7f02011a;
    public static final int home_rec_back=0x7f02011b;
    public static final int hudu=0x7f02011c;
    /**
     * Index 0x02a1 (673). The run around it goes from hudu at 0x011c to ic_launcher at 0x011d
     * without it.
     */
    public static final int huodong_bg=0x7f0202a1;
    /**
     * Index 0x011d (285), so the full value is 2130837504 + 285 = 2130837789. A decimal number
     * like this, seen in a log, can be mapped back to the name with
     * Resources.getResourceEntryName(int).
     */
    public static final int ic_launcher=0x7f02011d;
    public static final int ic_launcher_notification=0x7f02011e;
    public static final int ic_launcher_notification22=0x7f02011f;
    public static final int ic_launcher_notification_lollipop=0x7f020120;
    public static final int ico_connect_error_nor=0x7f020121;
    public static final int ico_connect_error_sel=0x7f020122;
    public static final int image_scan_sel=0x7f020123;
    public static final int image_scan_unsel=0x7f020124;
    public static final int immediately_experience=0x7f020125;
    public static final int immediately_experience_nor=0x7f020126;
    public static final int immediately_experience_pressed=0x7f020127;
    public static final int indicator_arrow=0x7f020128;
    public static final int indicator_bg_bottom=0x7f020129;
    public static final int indicator_bg_top=0x7f02012a;
    public static final int install_bg=0x7f02012b;
    public static final int install_btn=0x7f02012c;
    public static final int jindu_in=0x7f02012d;
    public static final int jindu_un=0x7f02012e;
    public static final int jump_over_bg=0x7f02012f;
    public static final int list_right_triangle=0x7f020130;
    public static final int loading=0x7f020131;
    public static final int loading_bg=0x7f0202a3;
    public static final int loading_dialog=0x7f020132;
    public static final int logistics_top=0x7f020133;
    public static final int logout_account_bg=0x7f020134;
    public static final int logout_account_bg_nor=0x7f020135;
    public static final int logout_accoutn_bg_press=0x7f020136;
    public static final int logout_btn_bg_selector=0x7f020137;
    public static final int logsitics_query_icon=0x7f020138;
    public static final int lunzi=0x7f020139;
    public static final int magic_bg=0x7f02013a;
    public static final int mark_dark=0x7f02013b;
    public static final int mark_light=0x7f02013c;
    public static final int menu_bg=0x7f02013d;
    public static final int menu_btn=0x7f02013e;
    /**
     * Among the menu fields, menu_color_divider 0x0288, menu_item_bg_nor 0x0289, menu_item_bg_sel
     * 0x028a and menu_group_bg_nor 0x028b (648 to 651) are consecutive with each other, yet none
     * follows name order. menu_item_bg itself is 0x013f (319).
     */
    public static final int menu_color_divider=0x7f020288;
    public static final int menu_group_bg_nor=0x7f02028b;
    public static final int menu_item_bg=0x7f02013f;
    public static final int menu_item_bg_nor=0x7f020289;
    public static final int menu_item_bg_sel=0x7f02028a;
    public static final int menu_left_btn_nor=0x7f020140;
    public static final int menu_left_tab=0x7f020141;
    public static final int menu_show=0x7f020142;
    public static final int menu_text_color=0x7f020143;
    public static final int message_nomal_bg=0x7f0202a0;
    public static final int messages_answer=0x7f020144;
    public static final int messages_system=0x7f020145;
    public static final int messages_tale=0x7f020146;
    public static final int messages_title_bg=0x7f020147;
    public static final int messges_list_divider=0x7f02029f;
    public static final int modify_address_icon=0x7f020148;
    public static final int more_about_btn=0x7f020149;
    public static final int more_bargain_order=0x7f02014a;
    public static final int more_bg=0x7f02014b;
    public static final int more_compare_goods=0x7f02014c;
    public static final int more_copy_btn=0x7f02014d;
    public static final int more_dial_btn=0x7f02014e;
    public static final int more_dividing_line=0x7f02029c;
    public static final int more_encourage_btn=0x7f02014f;
    public static final int more_favorite=0x7f020150;
    public static final int more_help_btn=0x7f020151;
    public static final int more_logistics=0x7f020152;
    public static final int more_logo=0x7f020153;
    public static final int more_msg=0x7f020154;
    public static final int more_nor=0x7f020155;
    public static final int more_sel=0x7f020156;
    public static final int more_service=0x7f020157;
    public static final int more_share_btn=0x7f020158;
    public static final int more_shop_platform=0x7f020159;
    public static final int more_triangle=0x7f02015a;
    public static final int more_update_version=0x7f02015b;
    public static final int more_weibo=0x7f02015c;
    public static final int more_weixin=0x7f02015d;
    public static final int msg_btn=0x7f02015e;
    public static final int mul_sel_bar_top_divider=0x7f0202a8;
    public static final int my_favorite_divider=0x7f020299;
    public static final int my_favorite_guide=0x7f02015f;
    public static final int my_favorite_top_divider=0x7f02029a;
    public static final int negative_button_background_pressed=0x7f020160;
    public static final int negative_button_color=0x7f020161;
    public static final int neworder=0x7f020162;
    public static final int news_nor=0x7f020163;
    public static final int news_sel=0x7f020164;
    public static final int nick_name_text_color=0x7f020165;
    public static final int no_data_back=0x7f020166;
    public static final int no_data_default=0x7f020167;
    public static final int no_data_sel=0x7f020168;
    /**
     * Index 0x02a7 (679), between no_data_sel at 0x0168 and no_net_back at 0x0169.
     */
    public static final int no_more_line_color=0x7f0202a7;
    public static final int no_net_back=0x7f020169;
    public static final int no_network_bg=0x7f02016a;
    public static final int no_network_mark=0x7f02016b;
    public static final int open_app_btn=0x7f02016c;
    public static final int open_app_btn_nor=0x7f02016d;
    public static final int open_app_btn_pre=0x7f02016e;
    public static final int open_text_color=0x7f02016f;
    public static final int opration_title_bk=0x7f0202b0;
    public static final int order=0x7f020170;
    public static final int order_arrow=0x7f020171;
    public static final int order_content_nor=0x7f020172;
    public static final int order_content_press=0x7f020173;
    public static final int order_history_content_bg=0x7f020174;
    public static final int order_tip=0x7f020175;
    /**
     * Index 0x028c (652), one below dialog_gray's 0x028d even though the two names are far apart
     * in the list.
     */
    public static final int orrange_yello=0x7f02028c;
    public static final int persion_cartoon=0x7f020176;
    public static final int pictures_select_icon=0x7f020177;
    public static final int platform_label_bg=0x7f020178;
    public static final int plus_sign=0x7f020179;
    public static final int posistion_bg=0x7f02017a;
    public static final int positive_button_background_pressed=0x7f02017b;
    public static final int positive_button_color=0x7f02017c;
    public static final int praise_img=0x7f02017d;
    public static final int praise_include_me=0x7f02017e;
    public static final int praise_include_me_nor=0x7f02017f;
    public static final int praise_uninclude_me=0x7f020180;
    public static final int praise_uninclude_me_nor=0x7f020181;
    public static final int praise_uninclude_me_press=0x7f020182;
    public static final int product=0x7f020183;
    public static final int progress_bar=0x7f020184;
    public static final int progress_drawable_account_dialog=0x7f020185;
    public static final int progress_drawable_large=0x7f020186;
    public static final int progress_drawable_little=0x7f020187;
    public static final int progress_horizontal=0x7f020188;
    public static final int progressbarcolor=0x7f020189;
    public static final int progressbgyellow=0x7f02018a;
    public static final int publish_color=0x7f02018b;
    /**
     * The four fields pull_fresh_loading_01 to _04 hold 0x018c to 0x018f (396 to 399), one apart.
     * Stepping by +1 from _01 lands on _02, _03 and _04 with the current values, but nothing in
     * this class makes that hold, so frame lists should name each field.
     */
    public static final int pull_fresh_loading_01=0x7f02018c;
    public static final int pull_fresh_loading_02=0x7f02018d;
    public static final int pull_fresh_loading_03=0x7f02018e;
    public static final int pull_fresh_loading_04=0x7f02018f;
    public static final int purple_btn_bg_nor=0x7f020190;
    public static final int purple_btn_bg_sel=0x7f020191;
    public static final int purple_btn_src=0x7f020192;
    public static final int push_bg=0x7f020193;
    public static final int qestions_answer_default=0x7f020194;
    public static final int qestions_answer_other=0x7f020195;
    public static final int qiehuan=0x7f020196;
    public static final int qq=0x7f020197;
    public static final int qqzone=0x7f020198;
    public static final int qr_code_negative_btn_bg_selector=0x7f020199;
    public static final int qr_code_positive_btn_bg_selector=0x7f02019a;
    public static final int query_delete=0x7f02019b;
    public static final int query_delete_all=0x7f02019c;
    public static final int query_history_delete_c=0x7f02019d;
    public static final int query_nor=0x7f02019e;
    public static final int query_sel=0x7f02019f;
    public static final int quesion_comments_count=0x7f0201a0;
    public static final int question_count_bg=0x7f0201a1;
    public static final int question_count_import=0x7f0201a2;
    public static final int question_import_divider_color=0x7f02029e;
    public static final int question_search_edit_bg=0x7f0201a3;
    public static final int question_search_icon=0x7f0201a4;
    public static final int questions_answers_img=0x7f0201a5;
    /**
     * Index 0x02ab (683). It fits neither the 0x01a5 before it nor the 0x01a6 after it.
     */
    public static final int recom_for_you_indicator_bg=0x7f0202ab;
    public static final int recomend_bg_nor=0x7f0201a6;
    public static final int recommend_change=0x7f0201a7;
    public static final int recommend_change_not=0x7f0201a8;
    public static final int recommend_change_sel=0x7f0201a9;
    public static final int recommend_title_bg=0x7f0201aa;
    public static final int recomond_bg_sel=0x7f0201ab;
    public static final int red_btn_bg=0x7f0201ac;
    public static final int red_dot=0x7f0201ad;
    public static final int reduce_price_bg=0x7f0201ae;
    public static final int reduce_price_guide=0x7f0201af;
    public static final int refresh_balloon=0x7f0201b0;
    public static final int remind=0x7f0201b1;
    public static final int return_bg=0x7f0201b2;
    public static final int safe_scan_qrcode=0x7f0201b3;
    public static final int safety_qrcode=0x7f0201b4;
    public static final int sale=0x7f0201b5;
    public static final int sale_discount_bg=0x7f0201b6;
    public static final int same_style_guide=0x7f0201b7;
    public static final int same_style_tv_bg=0x7f0201b8;
    public static final int scan=0x7f0201b9;
    public static final int scan_icon=0x7f0201ba;
    public static final int scan_line=0x7f0201bb;
    public static final int scanncer=0x7f0201bc;
    public static final int scanner=0x7f0201bd;
    /**
     * scanqr1 to scanqr4 hold 0x01be to 0x01c1 (446 to 449), consecutive in the same order as
     * their digits. The same rule applies as for the loading frames: refer to each by name.
     */
    public static final int scanqr1=0x7f0201be;
    public static final int scanqr2=0x7f0201bf;
    public static final int scanqr3=0x7f0201c0;
    public static final int scanqr4=0x7f0201c1;
    public static final int score_back_nor=0x7f0201c2;
    public static final int score_back_press=0x7f0201c3;
    /**
     * Index 0x02aa (682), placed between score_back_press at 0x01c3 and score_menu_icon at 0x01c4.
     */
    public static final int score_force_to_upgrade_bg=0x7f0202aa;
    public static final int score_menu_icon=0x7f0201c4;
    public static final int score_record_headerview_bg=0x7f0201c5;
    public static final int score_record_item_icon=0x7f0201c6;
    public static final int score_record_total_score_icon=0x7f0201c7;
    public static final int score_recrod_date_bg=0x7f0201c8;
    public static final int score_remind_popup_bg=0x7f0201c9;
    public static final int score_sign_bg_nor=0x7f0201ca;
    public static final int score_sign_bg_press=0x7f0201cb;
    public static final int score_sign_in_bg_src=0x7f0201cc;
    public static final int score_sign_in_text_color=0x7f0201cd;
    public static final int score_small_icon=0x7f0201ce;
    public static final int score_task=0x7f0201cf;
    public static final int score_task_finsh=0x7f0201d0;
    public static final int score_task_item_bg=0x7f0201d1;
    public static final int score_task_item_finsh=0x7f0201d2;
    public static final int score_task_nor=0x7f0201d3;
    public static final int score_task_press=0x7f0201d4;
    public static final int score_task_upgrade=0x7f0201d5;
    public static final int score_top_back=0x7f0201d6;
    public static final int score_update_bg=0x7f0201d7;
    public static final int score_update_hint=0x7f0201d8;
    public static final int score_update_right_now_nor=0x7f0201d9;
    public static final int score_update_right_now_press=0x7f0201da;
    public static final int score_update_rightnow_bg_src=0x7f0201db;
    public static final int score_zone_icon=0x7f0201dc;
    public static final int score_zone_icon_t=0x7f0201dd;
    public static final int score_zone_total_icon=0x7f0201de;
    public static final int screenshots_share_btn=0x7f0201df;
    public static final int screenshots_share_prompt_back=0x7f0201e0;
    public static final int screenshots_share_tab_selector_line=0x7f0201e1;
    public static final int screenshots_tab_text_selector=0x7f0201e2;
    public static final int scroll_bar_color_start_tip=0x7f0201e3;
    public static final int search=0x7f0201e4;
    public static final int search_auto_fill_item_bg=0x7f0201e5;
    public static final int search_bar_right_icon=0x7f0201e6;
    public static final int search_bg=0x7f0201e7;
    public static final int search_btn=0x7f0201e8;
    public static final int search_btn_nor=0x7f0201e9;
    public static final int search_btn_sel=0x7f0201ea;
    public static final int search_default_btn=0x7f0201eb;
    public static final int search_delete=0x7f0201ec;
    public static final int search_history_record=0x7f0201ed;
    public static final int search_history_record_delete_btn=0x7f0201ee;
    public static final int search_history_record_delete_btn_sel=0x7f0201ef;
    public static final int search_hot_btn=0x7f0201f0;
    public static final int search_keyword_bg=0x7f0201f1;
    public static final int search_keyword_bg_sel=0x7f0201f2;
    public static final int search_keyword_bg_src=0x7f0201f3;
    public static final int search_keywords_text_src=0x7f0201f4;
    public static final int search_list_selector=0x7f0201f5;
    public static final int search_question=0x7f0201f6;
    public static final int search_question_bg=0x7f0201f7;
    public static final int search_red_btn=0x7f0201f8;
    public static final int search_tab_btn_sel=0x7f0201f9;
    public static final int search_tab_selector=0x7f0201fa;
    public static final int search_text_color=0x7f0201fb;
    public static final int search_type_sel=0x7f0201fc;
    public static final int second_tab_nomal=0x7f0201fd;
    public static final int second_tab_press=0x7f0201fe;
    public static final int seekbar_thumb=0x7f0201ff;
    public static final int seekbarpressure_selected_bg=0x7f020200;
    public static final int seekbarpressure_unselected_bg=0x7f020201;
    public static final int select_bk=0x7f020202;
    public static final int select_bk_nor=0x7f020203;
    public static final int select_bk_press=0x7f020204;
    public static final int selected=0x7f020205;
    public static final int selector_tab_btn=0x7f020206;
    public static final int selector_tab_text=0x7f020207;
    public static final int send_error=0x7f020208;
    public static final int set_red_dot=0x7f020209;
    public static final int setting_btn=0x7f02020a;
    public static final int setting_btn_nor=0x7f02020b;
    public static final int setting_btn_sel=0x7f02020c;
    public static final int setting_more_triangle=0x7f02020d;
    public static final int setting_more_triangle_nor=0x7f02020e;
    public static final int shangcheng=0x7f02020f;
    public static final int share_btn=0x7f020210;
    public static final int share_btn_bg=0x7f020211;
    /**
     * share_btn_bg_color is 0x0292 (658), while share_btn_bg above is 0x0211 (529) and
     * share_btn_text_color below is 0x0212 (530). Names that share a stem can lie far apart in
     * value.
     */
    public static final int share_btn_bg_color=0x7f020292;
    public static final int share_btn_text_color=0x7f020212;
    public static final int share_img=0x7f020213;
    public static final int share_nor=0x7f020214;
    public static final int share_press=0x7f020215;
    public static final int shop_default_bg=0x7f020216;
    public static final int shop_label_bg=0x7f020217;
    public static final int shop_middle_img=0x7f020218;
    /**
     * Index 0x02b2 (690), one below the 0x02b3 of the high trio near the top of the class.
     */
    public static final int shopcart_defaut_color=0x7f0202b2;
    public static final int shopping_helper_bg=0x7f020219;
    public static final int shopping_helper_setting_bg=0x7f02021a;
    public static final int shopping_hot=0x7f02021b;
    public static final int shopping_hot_dot=0x7f02021c;
    public static final int shoppingcart=0x7f02021d;
    public static final int show_category_guide=0x7f02021e;
    public static final int sign_in=0x7f02021f;
    public static final int single_select_btn_bg=0x7f020220;
    public static final int single_select_btn_bg_nor=0x7f020221;
    public static final int single_select_btn_bg_sel=0x7f020222;
    public static final int speed_service_bk=0x7f020294;
    public static final int splash_count_down=0x7f020223;
    public static final int start_page_anzhi=0x7f020224;
    /**
     * start_page_bg is 0x02b1 (689), while the start_page fields on either side are 0x0224 (548)
     * and 0x0225 (549).
     */
    public static final int start_page_bg=0x7f0202b1;
    public static final int start_page_img=0x7f020225;
    public static final int start_page_img_baidu=0x7f020226;
    public static final int start_page_red_bg=0x7f02028f;
    public static final int status_download=0x7f020227;
    public static final int status_install_press=0x7f020228;
    public static final int status_open=0x7f020229;
    public static final int status_open_nor=0x7f02022a;
    public static final int status_open_pressed=0x7f02022b;
    public static final int store=0x7f02022c;
    public static final int submited=0x7f02022d;
    public static final int submitting=0x7f02022e;
    public static final int tab_btn_sel=0x7f02022f;
    public static final int tab_home_btn=0x7f020230;
    public static final int tab_home_nor=0x7f020231;
    public static final int tab_home_sel=0x7f020232;
    public static final int tab_me_btn=0x7f020233;
    public static final int tab_me_nor=0x7f020234;
    public static final int tab_me_sel=0x7f020235;
    public static final int tab_second_btn=0x7f020236;
    public static final int tab_share=0x7f020237;
    public static final int tab_share_img=0x7f020238;
    public static final int tab_share_sel=0x7f020239;
    public static final int tab_story_btn=0x7f02023a;
    public static final int tab_story_nor=0x7f02023b;
    public static final int tab_story_sel=0x7f02023c;
    public static final int tab_top_bg=0x7f02023d;
    public static final int table_search=0x7f02023e;
    public static final int table_upgrate=0x7f02023f;
    public static final int time_end=0x7f020240;
    public static final int time_line=0x7f020241;
    /**
     * Index 0x0295 (661), between time_line at 0x0241 and titlebar_selector at 0x0242.
     */
    public static final int title_bar_bk=0x7f020295;
    public static final int titlebar_selector=0x7f020242;
    public static final int top_bar_shadow=0x7f020243;
    public static final int top_menu_bk=0x7f020244;
    public static final int top_price_bg=0x7f020245;
    public static final int touying=0x7f020246;
    /**
     * Index 0x0290 (656). It is the only field between touying at 0x0246 and triangle_right_btn at
     * 0x0247.
     */
    public static final int transparent=0x7f020290;
    public static final int triangle_right_btn=0x7f020247;
    public static final int two_dimensional_code=0x7f020248;
    public static final int umeng_fb_contact_info_btn=0x7f020249;
    public static final int umeng_fb_list_item=0x7f02024a;
    public static final int uncheck=0x7f02024b;
    public static final int uncheck_bg=0x7f02024c;
    public static final int uncheck_switch=0x7f02024d;
    public static final int unknow_qrcode=0x7f02024e;
    public static final int unpraise_img=0x7f02024f;
    public static final int up=0x7f020250;
    public static final int update_rightnow_text_color=0x7f020251;
    public static final int upgrade_question=0x7f020252;
    public static final int upgrade_tip_bg=0x7f020253;
    public static final int upgrate_download_top_tip=0x7f020254;
    public static final int use_imediately=0x7f020255;
    public static final int user=0x7f020256;
    public static final int user_guide_exit=0x7f020257;
    public static final int version_name_bg_nor=0x7f020258;
    public static final int version_name_bg_press=0x7f020259;
    public static final int version_name_bg_src=0x7f02025a;
    public static final int version_name_text_color=0x7f02025b;
    /**
     * vpi__dark_theme and vpi__tab_indicator keep their double underscore in the Java name, and
     * they hold the consecutive indices 0x025c and 0x025d (604 and 605).
     */
    public static final int vpi__dark_theme=0x7f02025c;
    public static final int vpi__tab_indicator=0x7f02025d;
    public static final int web_collect_img=0x7f02025e;
    public static final int web_contrast_disable=0x7f02025f;
    public static final int web_contrast_have=0x7f020260;
    public static final int web_contrast_nor=0x7f020261;
    public static final int web_contrast_sel=0x7f020262;
    public static final int web_contrast_src=0x7f020263;
    public static final int web_guide_img=0x7f020264;
    public static final int web_home=0x7f020265;
    public static final int web_more_src=0x7f020266;
    public static final int web_refresh=0x7f020267;
    public static final int webview_back=0x7f020268;
    public static final int webview_bar_bg=0x7f020269;
    public static final int webview_progress=0x7f02026a;
    public static final int webview_return_disable=0x7f02026b;
    public static final int webview_return_enable=0x7f02026c;
    public static final int webview_return_sel=0x7f02026d;
    public static final int weibo_btn=0x7f02026e;
    public static final int weibo_share_icon=0x7f02026f;
    public static final int weixin_btn=0x7f020270;
    public static final int weixin_friends_btn=0x7f020271;
    public static final int welcome1_buttom=0x7f020272;
    public static final int welcome1_top=0x7f020273;
    public static final int welcome2_buttom=0x7f020274;
    public static final int welcome2_top=0x7f020275;
    public static final int welcome3_bottom_bg=0x7f020276;
    public static final int welcome3_top=0x7f020277;
    public static final int welcome_bottom=0x7f020278;
    public static final int welcome_function_bottom=0x7f020279;
    public static final int welcome_function_top=0x7f02027a;
    /**
     * Index 0x0286 (646), one above zx_code_line's 0x0285. It is the lowest index of the scattered
     * block, which runs from 0x0286 to 0x02b5, 48 indices in all, and its members sit among the
     * name-ordered fields rather than after them.
     */
    public static final int white=0x7f020286;
    public static final int white_btn=0x7f02027b;
    public static final int wifi_icon=0x7f02027c;
    public static final int women_attention=0x7f02027d;
    public static final int xiala=0x7f02027e;
    public static final int yellow_btn_bg_nor=0x7f02027f;
    public static final int yellow_btn_bg_sel=0x7f020280;
    public static final int yellow_btn_src=0x7f020281;
    public static final int yes=0x7f020282;
    public static final int zhiwu_hot=0x7f020283;
    public static final int zhiwu_mask=0x7f020284;
    /**
     * Index 0x0285 (645), the highest value in the run that climbs one step at a time in name
     * order from account_dialog_tip_point at index 0. Every value above it, up to 0x02b5, belongs
     * to the scattered block.
     */
    public static final int zx_code_line=0x7f020285;
}
