/*
 * Maps each named dimension resource of the app package to an int identifier, so code can name a
 * dimension by constant instead of by string. Every value has the form 0x7f06xxxx: the top byte
 * 0x7f marks the application's own package, the next byte 0x06 is the dimension type, and the low
 * 16 bits are the entry index. The class holds no state and has no methods. An identifier is only
 * a key; the actual size comes at run time from the Android Resources API for the current device
 * configuration. Fields are sorted by name, not by identifier, so their order says nothing about
 * entry indexes.
 */
package com.obtatec.client;

/**
 * Every member is a public static final int set from a literal, so the Java compiler copies the
 * value into any class that reads it. Changing a value here without recompiling those classes
 * leaves them holding the old identifier.
 */
public final class R$dimen {
    /**
     * Worked decode: 0x7f06004b splits into package 0x7f, type 0x06 and entry 0x004b, which is 75.
     * As a decimal int it is 2131099723, an identifier that must never be used as a pixel size.
     * Because the top byte 0x7f is below 0x80, every identifier here is a positive int.
     */
    public static final int active_ops_three_item_height=0x7f06004b;
    /**
     * The two-item height is entry 0x4a, one below the three-item height at 0x4b, although it is
     * listed after it. Lookups depend only on the value, never on field order.
     */
    public static final int active_ops_two_item_height=0x7f06004a;
    public static final int activity_horizontal_margin=0x7f060040;
    public static final int activity_vertical_margin=0x7f060041;
    public static final int activitys_logo_height=0x7f060062;
    public static final int activitys_logo_width=0x7f060061;
    public static final int activitys_top_margin=0x7f060060;
    public static final int alert_bg_height=0x7f060083;
    public static final int alert_bg_width=0x7f060082;
    /**
     * This is entry 0x0000, the lowest index in the table. The number in the name is not encoded
     * in the identifier, which carries no size.
     */
    public static final int ali_auth_space_10=0x7f060000;
    public static final int ali_auth_space_160=0x7f060001;
    public static final int ali_auth_space_20=0x7f060002;
    public static final int ali_auth_space_300=0x7f060003;
    /**
     * The five ali_auth constants fill entries 0x00 through 0x04 in the same order as their names.
     * This is one of the few runs where alphabetical order and index order agree.
     */
    public static final int ali_auth_titlebar_height=0x7f060004;
    public static final int app_name_size=0x7f06003d;
    public static final int attention_bottom_padding=0x7f06003e;
    public static final int attention_item_divider=0x7f060030;
    public static final int attention_item_height=0x7f06002f;
    public static final int baby_height=0x7f060046;
    public static final int baby_width=0x7f060045;
    public static final int back_margin_left=0x7f06006f;
    public static final int bt_alert_submit_marginTop=0x7f060087;
    public static final int bt_cancel_height=0x7f060085;
    public static final int bt_cancel_width=0x7f060084;
    public static final int bt_submit_marginBottom=0x7f060086;
    public static final int checkbox_height=0x7f060036;
    public static final int checkbox_height_start_tip=0x7f060050;
    public static final int checkbox_margin_left=0x7f060037;
    public static final int checkbox_width=0x7f060035;
    public static final int checkbox_width_start_tip=0x7f06004f;
    public static final int collect_margin_left=0x7f06006e;
    /**
     * The width is 0x05, one below the height at 0x06, so this pair is listed in the reverse of
     * its entry order.
     */
    public static final int com_velbevo_ads_john_ads_image_height=0x7f060006;
    public static final int com_velbevo_ads_john_ads_image_width=0x7f060005;
    public static final int contrast_margin_right=0x7f060070;
    public static final int contrat_num_right=0x7f060071;
    public static final int cut_info_margin=0x7f06006d;
    /**
     * The default_ indicator constants fill entries 0xca through 0xd6 without gaps, at the top of
     * the range. 0x7f0600d6 is the largest identifier in this class.
     */
    public static final int default_circle_indicator_radius=0x7f0600ca;
    public static final int default_circle_indicator_stroke_width=0x7f0600cb;
    public static final int default_line_indicator_gap_width=0x7f0600cd;
    /**
     * The line width is 0xcc and the gap width is 0xcd, the reverse of their listed order. A
     * neighbour's index cannot be found by adding one to a field's value.
     */
    public static final int default_line_indicator_line_width=0x7f0600cc;
    public static final int default_line_indicator_stroke_width=0x7f0600ce;
    public static final int default_title_indicator_clip_padding=0x7f0600cf;
    public static final int default_title_indicator_footer_indicator_height=0x7f0600d1;
    public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0600d2;
    public static final int default_title_indicator_footer_line_height=0x7f0600d0;
    public static final int default_title_indicator_footer_padding=0x7f0600d3;
    public static final int default_title_indicator_text_size=0x7f0600d4;
    public static final int default_title_indicator_title_padding=0x7f0600d5;
    public static final int default_title_indicator_top_padding=0x7f0600d6;
    /**
     * Apart from dialog_content_height, the dialog_ constants fill entries 0x07 through 0x21. In
     * name order their indexes jump: the bar height is 0x12 and the bar margin top that follows it
     * is 0x16.
     */
    public static final int dialog_button_bar_height=0x7f060012;
    public static final int dialog_button_bar_margin_top=0x7f060016;
    public static final int dialog_button_border_size=0x7f060018;
    public static final int dialog_button_divider_margin_bottom=0x7f06001a;
    public static final int dialog_button_divider_margin_top=0x7f060019;
    public static final int dialog_button_size=0x7f060013;
    public static final int dialog_chebox_margin_top=0x7f060017;
    public static final int dialog_chebox_margin_top_start_tip=0x7f06001e;
    /**
     * This one is 0x38, apart from the other dialog_ entries, so its index cannot be inferred from
     * its dialog_ neighbours.
     */
    public static final int dialog_content_height=0x7f060038;
    public static final int dialog_content_margin_left=0x7f060014;
    public static final int dialog_content_margin_left_right=0x7f06001b;
    public static final int dialog_content_margin_left_right_start_tip=0x7f06001f;
    public static final int dialog_content_margin_right_padding_start_tip=0x7f06001c;
    public static final int dialog_content_margin_top=0x7f060015;
    public static final int dialog_content_padding_bottom_start_tip=0x7f060020;
    public static final int dialog_content_view_min_height=0x7f06000d;
    public static final int dialog_default_height=0x7f060007;
    public static final int dialog_divider_height=0x7f06000b;
    public static final int dialog_divider_margin_top=0x7f06000c;
    public static final int dialog_message_margin_top=0x7f06000e;
    public static final int dialog_message_padding_left_right=0x7f06000f;
    public static final int dialog_message_size=0x7f060010;
    public static final int dialog_message_size_start_tip=0x7f060021;
    public static final int dialog_message_tip_size=0x7f060011;
    public static final int dialog_scrollview_content_margin_left=0x7f06001d;
    public static final int dialog_title_margin_left=0x7f060009;
    public static final int dialog_title_margin_top=0x7f06000a;
    public static final int dialog_title_size=0x7f060008;
    public static final int feedback_edit_height=0x7f06002d;
    public static final int feedback_edit_left_right_bottom_margin=0x7f06002b;
    public static final int feedback_edit_top_margin=0x7f06002c;
    /**
     * The gn_account_ constants span entries 0x91 through 0xc9. Their names and indexes are
     * unrelated; for example, the first field here is 0xb6 and the next is 0xb8.
     */
    public static final int gn_account_account_between_button=0x7f0600b6;
    public static final int gn_account_account_context_buttom=0x7f0600b8;
    public static final int gn_account_account_layout_margin_left_right=0x7f0600b2;
    public static final int gn_account_account_login_auth_buttom=0x7f0600bc;
    public static final int gn_account_account_login_auth_top=0x7f0600ba;
    public static final int gn_account_account_logo_margin=0x7f0600b4;
    public static final int gn_account_account_one_button_height=0x7f0600b1;
    public static final int gn_account_account_security_code_width=0x7f0600b9;
    public static final int gn_account_account_textview_edittext=0x7f0600b7;
    /**
     * This two-button height is 0xb0, and the matching width on the line after is 0xaf. Each is a
     * separate resource, looked up independently.
     */
    public static final int gn_account_account_two_button_height=0x7f0600b0;
    public static final int gn_account_account_two_button_width=0x7f0600af;
    public static final int gn_account_amigo_alert_dialog_button_bar_height=0x7f0600be;
    public static final int gn_account_amigo_textSizeAlertDialogBtn=0x7f0600ae;
    public static final int gn_account_between_widget_big=0x7f06009b;
    public static final int gn_account_between_widget_small=0x7f06009a;
    public static final int gn_account_bind_mobile_content_left_right=0x7f060098;
    public static final int gn_account_bottom_progressbar_marginbottom=0x7f0600c6;
    public static final int gn_account_btn_padding=0x7f0600c0;
    public static final int gn_account_button_height=0x7f0600a1;
    public static final int gn_account_button_image_length=0x7f0600c7;
    public static final int gn_account_button_left_right=0x7f06009c;
    public static final int gn_account_button_text_size=0x7f0600a4;
    public static final int gn_account_content_left_right=0x7f060096;
    public static final int gn_account_detail_text_width=0x7f0600c2;
    public static final int gn_account_divide_line_height=0x7f060095;
    public static final int gn_account_draw_padding=0x7f0600c1;
    public static final int gn_account_editText_height=0x7f0600a5;
    public static final int gn_account_edit_margin=0x7f060097;
    public static final int gn_account_edit_text_height=0x7f0600b3;
    public static final int gn_account_editer_margin=0x7f0600ad;
    public static final int gn_account_edittext_width=0x7f0600c8;
    public static final int gn_account_forget_password_button_height=0x7f0600ac;
    public static final int gn_account_framelist_margin=0x7f0600a3;
    public static final int gn_account_layout_height=0x7f0600bd;
    public static final int gn_account_layout_margin_top=0x7f0600a9;
    public static final int gn_account_login_activity_button_margin_left_right=0x7f0600bf;
    public static final int gn_account_login_activity_margin_left_right=0x7f0600c9;
    public static final int gn_account_padding_left=0x7f0600aa;
    public static final int gn_account_single_line_list_height=0x7f0600c3;
    public static final int gn_account_sms_auth_code_btn_width=0x7f0600a6;
    public static final int gn_account_sms_auth_code_edittext_width=0x7f0600a7;
    public static final int gn_account_sns_padding_left=0x7f0600ab;
    public static final int gn_account_text_size_edittext=0x7f0600b5;
    public static final int gn_account_text_size_middle=0x7f0600bb;
    public static final int gn_account_text_size_normal=0x7f06009e;
    public static final int gn_account_text_size_normal_2=0x7f06009f;
    public static final int gn_account_text_size_prompt=0x7f060093;
    public static final int gn_account_text_size_prompt2=0x7f060094;
    public static final int gn_account_text_size_small=0x7f0600a0;
    public static final int gn_account_text_size_subhead_information=0x7f060092;
    public static final int gn_account_text_size_title_large=0x7f060091;
    public static final int gn_account_three_list_height=0x7f0600c5;
    public static final int gn_account_title_left_right=0x7f060099;
    /**
     * gn_account_two_button_width (0xa8) and gn_account_account_two_button_width (0xaf) are
     * distinct entries. Using one in place of the other looks up a different size.
     */
    public static final int gn_account_two_button_width=0x7f0600a8;
    public static final int gn_account_two_line_list_height=0x7f0600c4;
    public static final int gn_account_two_lines_text_margin=0x7f0600a2;
    public static final int gn_account_widget_padding=0x7f06009d;
    public static final int header_footer_left_right_padding=0x7f060025;
    public static final int header_footer_top_bottom_padding=0x7f060026;
    /**
     * These three home_tab_ dimensions are entries 0x52 to 0x54 of type 0x06. The similarly named
     * _int constants in R$integer have type 0x0b, so they are different resources and their values
     * cannot be swapped.
     */
    public static final int home_tab_activity_height=0x7f060052;
    public static final int home_tab_nomal_content_height=0x7f060053;
    public static final int home_tab_nomal_height=0x7f060054;
    public static final int indicator_corner_radius=0x7f060023;
    public static final int indicator_internal_padding=0x7f060024;
    public static final int indicator_right_padding=0x7f060022;
    public static final int introduce_bg_height=0x7f060078;
    public static final int iv_help_bg_margin_buttom=0x7f060081;
    public static final int iv_help_bg_margin_top=0x7f060067;
    public static final int iv_help_bg_width=0x7f060080;
    public static final int iv_introduce_bg_height=0x7f060077;
    public static final int iv_introduce_bg_width=0x7f060076;
    public static final int iv_introduce_rate_height=0x7f06007a;
    public static final int iv_introduce_rate_margin_buttom=0x7f06007c;
    public static final int iv_introduce_rate_margin_right=0x7f06007d;
    public static final int iv_introduce_rate_margin_top=0x7f060068;
    public static final int iv_introduce_rate_width=0x7f060079;
    public static final int iv_introduce_text_height=0x7f06006a;
    public static final int iv_introduce_text_width=0x7f060069;
    public static final int iv_rank_bg_width=0x7f060088;
    public static final int iv_start_bg_height=0x7f06007f;
    public static final int iv_start_bg_width=0x7f06007e;
    public static final int logo_height=0x7f060064;
    public static final int logo_img_margin_top=0x7f06008f;
    public static final int logo_width=0x7f060063;
    /**
     * The margintop_ constants occupy 0x59 through 0x5d, but in name order they read 0x59, 0x5c,
     * 0x5d, 0x5b, 0x5a.
     */
    public static final int margintop_has_title_and_tab=0x7f060059;
    public static final int margintop_has_title_and_tab_favorite=0x7f06005c;
    public static final int margintop_has_title_and_tab_favorite_no_line=0x7f06005d;
    public static final int margintop_no_title_and_tab=0x7f06005b;
    public static final int margintop_only_has_title=0x7f06005a;
    public static final int menu_color_divider_height=0x7f060033;
    public static final int menu_margin_right=0x7f060029;
    public static final int more_margin_right=0x7f060072;
    public static final int new_weibo_prompt=0x7f060065;
    public static final int no_data_layout_padding_bottom=0x7f060043;
    public static final int no_data_text_size=0x7f060042;
    public static final int no_data_tv_size=0x7f06005e;
    public static final int notification_icon_height=0x7f06006c;
    public static final int notification_icon_width=0x7f06006b;
    /**
     * The size is entry 0x58, placed after its three padding entries at 0x55 to 0x57 even though
     * it is listed first.
     */
    public static final int qrcord_size=0x7f060058;
    public static final int qrcord_text_padding_top1=0x7f060055;
    public static final int qrcord_text_padding_top2=0x7f060056;
    public static final int qrcord_top_padding=0x7f060057;
    public static final int recommed_item_height=0x7f06004c;
    public static final int recommed_item_img_height=0x7f06004d;
    public static final int recommed_item_width=0x7f06004e;
    public static final int rl_buttom_margin_buttom=0x7f060066;
    public static final int rl_buttom_margin_left=0x7f06007b;
    public static final int score_record_item_divider_width=0x7f060049;
    public static final int scrollview_height_start_tip=0x7f060051;
    public static final int second_icon_size=0x7f06005f;
    public static final int service_margin_top=0x7f06002a;
    public static final int setting_menu_color_divider_height=0x7f060034;
    public static final int shadow_width=0x7f06003b;
    public static final int share_btn_width=0x7f060039;
    public static final int share_margin_right=0x7f060075;
    /**
     * The shopcart item height is 0x47 and its padding height is 0x48. Adjacent indexes do not
     * mean the two sizes are related in value.
     */
    public static final int shopcart_item_height=0x7f060047;
    public static final int shopcart_item_padding_height=0x7f060048;
    public static final int slidingmenu_offset=0x7f06003c;
    public static final int speed_service_item_divider=0x7f060032;
    public static final int speed_service_item_height=0x7f060031;
    public static final int third_cup_height=0x7f060073;
    public static final int titie_padding_left=0x7f060027;
    public static final int titile_bar_height=0x7f06002e;
    public static final int title_padding_right=0x7f060028;
    public static final int tv_alert_tip2_marginTop=0x7f06008d;
    public static final int tv_alert_tip_marginTop=0x7f06008c;
    public static final int tv_daojishi_marginLeft=0x7f060089;
    public static final int tv_daojishi_textsize=0x7f06008e;
    public static final int tv_game_cishu_textsize=0x7f06008a;
    public static final int tv_game_time_width=0x7f06008b;
    public static final int user_guide_botom_margin=0x7f06003f;
    public static final int version_icon_padding=0x7f06003a;
    public static final int welcome_mid_height=0x7f060044;
    /**
     * The mid width is 0x90 while the mid height on the line above is 0x44. Neither identifier can
     * be derived from the other by an offset.
     */
    public static final int welcome_mid_width=0x7f060090;
    /**
     * This is the last field by name, but its entry is 0x74, in the middle of the range. A new
     * entry's identifier cannot be found by counting fields.
     */
    public static final int welcome_title_margin_top=0x7f060074;
}
