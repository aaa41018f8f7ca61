/*
 * Holds the integer resource IDs for the app's mipmap images, one public static final int field
 * per image, using the 32-bit form that Android uses for resource IDs. Every value shares the high
 * 16 bits 0x7f0f. Only the low 16 bits differ, and they rise by one per field, following the
 * alphabetical order of the field names. Nothing is computed and no state changes, so no call has
 * to come first; each field is read statically.
 */
package com.welrozo.tv.player.app;

/**
 * Each field is a compile-time constant, so javac copies the number into every class that reads
 * it. A class compiled against an older copy of this file keeps the old number until it is
 * recompiled too. For the same reason, the fields may be used as case labels in a switch over an
 * int resource ID.
 */
public final class R$mipmap {
  /**
   * A resource ID packs three parts into 32 bits as 0xPPTTEEEE: a package byte, a type byte and a
   * 16-bit entry index. Here 0x7f0f0000 splits into package 0x7f, which the platform gives to an
   * app's own resources, type 0x0f and entry 0. So back is entry 0, the first name in sorted
   * order.
   */
  public static final int back = 0x7f0f0000;

  /**
   * Entries follow the sort order of the names. bg_analysis_data is the next name after back, so
   * it gets 0x7f0f0000 + 1 = 0x7f0f0001. The literal therefore encodes only a position in this
   * list. Code should refer to the field, not copy the number.
   */
  public static final int bg_analysis_data = 0x7f0f0001;

  public static final int bg_bind_phone = 0x7f0f0002;

  public static final int bg_common_button = 0x7f0f0003;

  public static final int bg_common_follow = 0x7f0f0004;

  public static final int bg_icon_vip_head = 0x7f0f0005;

  public static final int bg_join_potato = 0x7f0f0006;

  public static final int bg_line = 0x7f0f0007;

  public static final int bg_live_anchor = 0x7f0f0008;

  public static final int bg_live_gift_place_holder = 0x7f0f0009;

  public static final int bg_live_main_place_holder = 0x7f0f000a;

  public static final int bg_live_news_place_holder = 0x7f0f000b;

  public static final int bg_live_place_holder = 0x7f0f000c;

  public static final int bg_login = 0x7f0f000d;

  public static final int bg_login_button = 0x7f0f000e;

  /**
   * Entry indexes are hexadecimal. bg_main_tab is 0x000f = 15, and the next field,
   * bg_match_detail, is 0x0010 = 16, not 10. Reading a literal as decimal gives the wrong
   * position.
   */
  public static final int bg_main_tab = 0x7f0f000f;

  public static final int bg_match_detail = 0x7f0f0010;

  /**
   * bg_match_detail_basketball comes right after bg_match_detail at 0x11 = 17. A name sorts
   * directly after any name that is its own prefix, so the bare name always leads its suffixed
   * variants, and bg_match_detail_football follows at 0x12 = 18.
   */
  public static final int bg_match_detail_basketball = 0x7f0f0011;

  public static final int bg_match_detail_football = 0x7f0f0012;

  public static final int bg_mine_avatar = 0x7f0f0013;

  public static final int bg_mine_collection = 0x7f0f0014;

  public static final int bg_mine_four_label = 0x7f0f0015;

  public static final int bg_mine_invite_button = 0x7f0f0016;

  public static final int bg_mine_list = 0x7f0f0017;

  public static final int bg_mine_share_button = 0x7f0f0018;

  public static final int bg_mine_wallet = 0x7f0f0019;

  public static final int bg_pay_back = 0x7f0f001a;

  public static final int bg_place_hoder_actor_header = 0x7f0f001b;

  public static final int bg_place_hoder_image_header = 0x7f0f001c;

  public static final int bg_place_hodler_buy_vip = 0x7f0f001d;

  public static final int bg_place_holder_carefully_chosen = 0x7f0f001e;

  public static final int bg_place_holder_download = 0x7f0f001f;

  public static final int bg_place_holder_history_collection = 0x7f0f0020;

  public static final int bg_place_holder_main_normal = 0x7f0f0021;

  public static final int bg_place_holder_normal = 0x7f0f0022;

  public static final int bg_place_holder_play_detail = 0x7f0f0023;

  public static final int bg_place_holder_recommend = 0x7f0f0024;

  public static final int bg_recommend_grey = 0x7f0f0025;

  public static final int bg_red_tag = 0x7f0f0026;

  public static final int bg_red_win = 0x7f0f0027;

  public static final int bg_register_button = 0x7f0f0028;

  public static final int bg_search = 0x7f0f0029;

  public static final int bg_see_more_bottom = 0x7f0f002a;

  public static final int bg_shadow_share = 0x7f0f002b;

  public static final int bg_sign_down_part = 0x7f0f002c;

  public static final int bg_sign_up_part = 0x7f0f002d;

  public static final int bg_specialist = 0x7f0f002e;

  public static final int bg_specialist_detail = 0x7f0f002f;

  public static final int bg_specilist_tag = 0x7f0f0030;

  public static final int bg_submit_button = 0x7f0f0031;

  public static final int bg_top = 0x7f0f0032;

  public static final int bg_top_main = 0x7f0f0033;

  public static final int bg_top_material = 0x7f0f0034;

  public static final int bg_top_mine = 0x7f0f0035;

  /**
   * bg_un_sign_down_part comes after the bg_top group at 0x36 = 54 because, at the first letter
   * where the names differ, 'u' sorts after 't'. It does not sit next to bg_sign_down_part at 0x2c
   * = 44, so related images can be far apart in numbering.
   */
  public static final int bg_un_sign_down_part = 0x7f0f0036;

  public static final int bg_un_sign_up_part = 0x7f0f0037;

  public static final int bg_user_login = 0x7f0f0038;

  public static final int bg_verify_code = 0x7f0f0039;

  public static final int bg_video_bottom = 0x7f0f003a;

  public static final int bg_video_shadow = 0x7f0f003b;

  public static final int bg_video_shadow_main = 0x7f0f003c;

  public static final int bg_vip_level = 0x7f0f003d;

  public static final int bg_vip_level_normal = 0x7f0f003e;

  public static final int bg_win_text = 0x7f0f003f;

  public static final int bg_withdraw = 0x7f0f0040;

  public static final int bg_withdraw_info_four = 0x7f0f0041;

  public static final int bg_withdraw_info_two = 0x7f0f0042;

  public static final int bg_withdraw_new = 0x7f0f0043;

  /**
   * The bg_ group ends with bg_withdraw_new at entry 0x43 = 67. custom_enlarge takes 0x44 = 68
   * because 'c' sorts after 'b'. The number alone does not say which prefix group an entry belongs
   * to.
   */
  public static final int custom_enlarge = 0x7f0f0044;

  public static final int custom_shrink = 0x7f0f0045;

  public static final int empty_coming_soon = 0x7f0f0046;

  public static final int empty_common_layout = 0x7f0f0047;

  public static final int empty_data = 0x7f0f0048;

  public static final int empty_data_follow = 0x7f0f0049;

  public static final int empty_live_data = 0x7f0f004a;

  /**
   * header1, header2 and header3 take the consecutive entries 0x4b, 0x4c and 0x4d, which are 75,
   * 76 and 77 in decimal. Each differs from the one before by exactly one.
   */
  public static final int header1 = 0x7f0f004b;

  public static final int header2 = 0x7f0f004c;

  public static final int header3 = 0x7f0f004d;

  /**
   * ic_launcher sorts ahead of every icon_ name because the underscore (0x5F) is lower than 'o'
   * (0x6F) in character order. That places it at entry 0x4e = 78, with icon_about following at
   * 0x4f = 79.
   */
  public static final int ic_launcher = 0x7f0f004e;

  public static final int icon_about = 0x7f0f004f;

  public static final int icon_about_me = 0x7f0f0050;

  public static final int icon_account_bind = 0x7f0f0051;

  public static final int icon_account_record = 0x7f0f0052;

  public static final int icon_actor_normal = 0x7f0f0053;

  public static final int icon_actor_star = 0x7f0f0054;

  public static final int icon_add_avatar = 0x7f0f0055;

  public static final int icon_add_nick_name = 0x7f0f0056;

  public static final int icon_alipay = 0x7f0f0057;

  public static final int icon_already_new = 0x7f0f0058;

  public static final int icon_analysis_data = 0x7f0f0059;

  public static final int icon_anchor_notice = 0x7f0f005a;

  public static final int icon_app_logo = 0x7f0f005b;

  public static final int icon_assists = 0x7f0f005c;

  public static final int icon_back = 0x7f0f005d;

  public static final int icon_back_left = 0x7f0f005e;

  public static final int icon_back_white = 0x7f0f005f;

  public static final int icon_block_show = 0x7f0f0060;

  public static final int icon_buffer = 0x7f0f0061;

  public static final int icon_button_login = 0x7f0f0062;

  public static final int icon_buy_allways = 0x7f0f0063;

  public static final int icon_buy_half_year = 0x7f0f0064;

  public static final int icon_buy_month = 0x7f0f0065;

  public static final int icon_buy_three_month = 0x7f0f0066;

  public static final int icon_buy_vip = 0x7f0f0067;

  public static final int icon_buy_year = 0x7f0f0068;

  public static final int icon_carefully_label = 0x7f0f0069;

  public static final int icon_carefully_like = 0x7f0f006a;

  public static final int icon_carefully_publish_time = 0x7f0f006b;

  public static final int icon_close_select = 0x7f0f006c;

  public static final int icon_close_unselected = 0x7f0f006d;

  public static final int icon_close_version = 0x7f0f006e;

  public static final int icon_code_exchange = 0x7f0f006f;

  public static final int icon_coin = 0x7f0f0070;

  public static final int icon_coin_small = 0x7f0f0071;

  public static final int icon_collection_text = 0x7f0f0072;

  public static final int icon_contact_custom = 0x7f0f0073;

  public static final int icon_contract = 0x7f0f0074;

  public static final int icon_custom_emoji = 0x7f0f0075;

  public static final int icon_custom_enlarge = 0x7f0f0076;

  public static final int icon_custom_shrink = 0x7f0f0077;

  public static final int icon_default_avatar = 0x7f0f0078;

  public static final int icon_default_head = 0x7f0f0079;

  public static final int icon_delete_history = 0x7f0f007a;

  public static final int icon_detail_like_selected = 0x7f0f007b;

  public static final int icon_down_arrow = 0x7f0f007c;

  public static final int icon_down_refresh = 0x7f0f007d;

  public static final int icon_download = 0x7f0f007e;

  public static final int icon_download_pause = 0x7f0f007f;

  public static final int icon_download_start = 0x7f0f0080;

  public static final int icon_downlocd_count = 0x7f0f0081;

  public static final int icon_edit_select = 0x7f0f0082;

  public static final int icon_edit_un_select = 0x7f0f0083;

  public static final int icon_exchange = 0x7f0f0084;

  public static final int icon_express = 0x7f0f0085;

  /**
   * icon_fav_select at 0x86 = 134 and icon_fav_unselect at 0x87 = 135 happen to be adjacent only
   * because of how their names sort. Nothing in this class ties the two together as a pair.
   */
  public static final int icon_fav_select = 0x7f0f0086;

  public static final int icon_fav_unselect = 0x7f0f0087;

  public static final int icon_float_button = 0x7f0f0088;

  public static final int icon_follow = 0x7f0f0089;

  public static final int icon_full_movie = 0x7f0f008a;

  public static final int icon_gift = 0x7f0f008b;

  public static final int icon_goal = 0x7f0f008c;

  public static final int icon_heart_find = 0x7f0f008d;

  public static final int icon_hide_tiktok = 0x7f0f008e;

  public static final int icon_hide_tiktok_select = 0x7f0f008f;

  public static final int icon_hot_movie = 0x7f0f0090;

  public static final int icon_invite = 0x7f0f0091;

  public static final int icon_level_1 = 0x7f0f0092;

  public static final int icon_level_2 = 0x7f0f0093;

  public static final int icon_level_3 = 0x7f0f0094;

  public static final int icon_like_count = 0x7f0f0095;

  /**
   * Adding one to an ID does not reliably give a matching state image. icon_like_select is 0x96
   * and the next entry, 0x97, is icon_like_selected rather than an unselect variant.
   * icon_like_unselect sits at 0x98.
   */
  public static final int icon_like_select = 0x7f0f0096;

  public static final int icon_like_selected = 0x7f0f0097;

  public static final int icon_like_unselect = 0x7f0f0098;

  public static final int icon_liked_normal = 0x7f0f0099;

  public static final int icon_limit = 0x7f0f009a;

  public static final int icon_list_like = 0x7f0f009b;

  public static final int icon_live_back_black = 0x7f0f009c;

  public static final int icon_live_back_white = 0x7f0f009d;

  public static final int icon_live_copu_wx = 0x7f0f009e;

  public static final int icon_live_copy_qq = 0x7f0f009f;

  public static final int icon_live_danmu_off = 0x7f0f00a0;

  public static final int icon_live_danmu_on = 0x7f0f00a1;

  public static final int icon_live_fire = 0x7f0f00a2;

  public static final int icon_live_gift_selected = 0x7f0f00a3;

  public static final int icon_live_living = 0x7f0f00a4;

  /**
   * icon_live_living_gif (0xa5 = 165) comes before icon_live_living_guest (0xa6 = 166) because
   * "gi" sorts before "gu". The digits in these values follow from the names alone, not from any
   * grouping by screen or feature.
   */
  public static final int icon_live_living_gif = 0x7f0f00a5;

  public static final int icon_live_living_guest = 0x7f0f00a6;

  public static final int icon_live_match_detail_vs = 0x7f0f00a7;

  public static final int icon_live_more = 0x7f0f00a8;

  public static final int icon_live_notice = 0x7f0f00a9;

  public static final int icon_live_notice2 = 0x7f0f00aa;

  public static final int icon_live_pause = 0x7f0f00ab;

  public static final int icon_live_play = 0x7f0f00ac;

  public static final int icon_live_recommend = 0x7f0f00ad;

  public static final int icon_live_reload = 0x7f0f00ae;

  public static final int icon_login = 0x7f0f00af;

  public static final int icon_login_back = 0x7f0f00b0;

  public static final int icon_login_china = 0x7f0f00b1;

  public static final int icon_login_logo = 0x7f0f00b2;

  public static final int icon_main_actor_select = 0x7f0f00b3;

  public static final int icon_main_actor_unselect = 0x7f0f00b4;

  public static final int icon_main_all = 0x7f0f00b5;

  public static final int icon_main_basketball = 0x7f0f00b6;

  public static final int icon_main_collection = 0x7f0f00b7;

  public static final int icon_main_follow_normal = 0x7f0f00b8;

  public static final int icon_main_follow_selected = 0x7f0f00b9;

  public static final int icon_main_football = 0x7f0f00ba;

  public static final int icon_main_history = 0x7f0f00bb;

  public static final int icon_main_hot = 0x7f0f00bc;

  public static final int icon_main_live = 0x7f0f00bd;

  public static final int icon_main_living_normal = 0x7f0f00be;

  public static final int icon_main_living_selected = 0x7f0f00bf;

  /**
   * icon_main_match_nomal at 0xc0 = 192 sorts before icon_main_match_select at 0xc1 = 193 because
   * 'n' sorts before 's'. References must use each name exactly as it is spelled in this class.
   */
  public static final int icon_main_match_nomal = 0x7f0f00c0;

  public static final int icon_main_match_select = 0x7f0f00c1;

  public static final int icon_main_mine_normal = 0x7f0f00c2;

  public static final int icon_main_mine_selected = 0x7f0f00c3;

  public static final int icon_main_more = 0x7f0f00c4;

  public static final int icon_main_news_normal = 0x7f0f00c5;

  public static final int icon_main_news_selected = 0x7f0f00c6;

  public static final int icon_main_other = 0x7f0f00c7;

  public static final int icon_main_search = 0x7f0f00c8;

  public static final int icon_main_search_icon = 0x7f0f00c9;

  public static final int icon_match_all = 0x7f0f00ca;

  public static final int icon_match_anim = 0x7f0f00cb;

  public static final int icon_match_live = 0x7f0f00cc;

  public static final int icon_match_result = 0x7f0f00cd;

  public static final int icon_match_schedule = 0x7f0f00ce;

  public static final int icon_match_start = 0x7f0f00cf;

  public static final int icon_match_status_end = 0x7f0f00d0;

  public static final int icon_match_status_unstart = 0x7f0f00d1;

  public static final int icon_match_staus_live = 0x7f0f00d2;

  public static final int icon_material_detial = 0x7f0f00d3;

  public static final int icon_material_match = 0x7f0f00d4;

  public static final int icon_material_more = 0x7f0f00d5;

  public static final int icon_message = 0x7f0f00d6;

  public static final int icon_message_center = 0x7f0f00d7;

  public static final int icon_message_group = 0x7f0f00d8;

  public static final int icon_message_new = 0x7f0f00d9;

  public static final int icon_mine_buy_vip = 0x7f0f00da;

  public static final int icon_mine_coin = 0x7f0f00db;

  public static final int icon_mine_collection = 0x7f0f00dc;

  public static final int icon_mine_follow = 0x7f0f00dd;

  public static final int icon_mine_level = 0x7f0f00de;

  public static final int icon_mine_match = 0x7f0f00df;

  public static final int icon_mine_record = 0x7f0f00e0;

  public static final int icon_mine_report = 0x7f0f00e1;

  public static final int icon_mine_withdraw = 0x7f0f00e2;

  public static final int icon_more = 0x7f0f00e3;

  public static final int icon_more_potato = 0x7f0f00e4;

  public static final int icon_more_service = 0x7f0f00e5;

  public static final int icon_more_winner = 0x7f0f00e6;

  public static final int icon_most_movie = 0x7f0f00e7;

  public static final int icon_movie_download = 0x7f0f00e8;

  public static final int icon_movie_share = 0x7f0f00e9;

  public static final int icon_my_share_money = 0x7f0f00ea;

  public static final int icon_my_withdraw = 0x7f0f00eb;

  public static final int icon_news_like = 0x7f0f00ec;

  public static final int icon_news_like_selected = 0x7f0f00ed;

  public static final int icon_news_other = 0x7f0f00ee;

  public static final int icon_news_share = 0x7f0f00ef;

  public static final int icon_notice = 0x7f0f00f0;

  public static final int icon_official_mail = 0x7f0f00f1;

  public static final int icon_own_goal = 0x7f0f00f2;

  public static final int icon_password_gone = 0x7f0f00f3;

  public static final int icon_password_visible = 0x7f0f00f4;

  public static final int icon_pay_select = 0x7f0f00f5;

  public static final int icon_pay_test_wx = 0x7f0f00f6;

  public static final int icon_pay_test_zfb = 0x7f0f00f7;

  public static final int icon_pay_unselect = 0x7f0f00f8;

  public static final int icon_pay_yabo = 0x7f0f00f9;

  public static final int icon_penalty_kick = 0x7f0f00fa;

  public static final int icon_penalty_kick_error = 0x7f0f00fb;

  public static final int icon_phone = 0x7f0f00fc;

  public static final int icon_place_ball_big = 0x7f0f00fd;

  public static final int icon_place_ball_small = 0x7f0f00fe;

  /**
   * icon_place_holder is entry 0xff = 255, the largest index that fits in one byte. The next field
   * shows that the index is a full 16-bit field.
   */
  public static final int icon_place_holder = 0x7f0f00ff;

  /**
   * 0x7f0f00ff + 1 = 0x7f0f0100, so entry 256 carries into the third hex byte and leaves the type
   * byte 0x0f untouched. The type byte would only be affected past index 0xffff, far above the
   * indexes used in this class.
   */
  public static final int icon_play_back = 0x7f0f0100;

  public static final int icon_play_count = 0x7f0f0101;

  public static final int icon_play_detial_vip = 0x7f0f0102;

  public static final int icon_play_full_screen = 0x7f0f0103;

  public static final int icon_play_pause = 0x7f0f0104;

  public static final int icon_play_start = 0x7f0f0105;

  public static final int icon_potato = 0x7f0f0106;

  public static final int icon_rank = 0x7f0f0107;

  public static final int icon_rank_first = 0x7f0f0108;

  public static final int icon_rank_second = 0x7f0f0109;

  public static final int icon_rank_thrid = 0x7f0f010a;

  public static final int icon_recommend_vip = 0x7f0f010b;

  public static final int icon_red_list_more = 0x7f0f010c;

  public static final int icon_red_money = 0x7f0f010d;

  public static final int icon_red_more = 0x7f0f010e;

  public static final int icon_red_other = 0x7f0f010f;

  public static final int icon_red_warning_card = 0x7f0f0110;

  public static final int icon_refresh = 0x7f0f0111;

  public static final int icon_save_money = 0x7f0f0112;

  public static final int icon_score_line = 0x7f0f0113;

  public static final int icon_search = 0x7f0f0114;

  public static final int icon_see_count = 0x7f0f0115;

  public static final int icon_select_coin = 0x7f0f0116;

  public static final int icon_setting = 0x7f0f0117;

  public static final int icon_share = 0x7f0f0118;

  public static final int icon_share_app = 0x7f0f0119;

  public static final int icon_share_exchange = 0x7f0f011a;

  public static final int icon_share_invite_friend = 0x7f0f011b;

  public static final int icon_share_movie = 0x7f0f011c;

  public static final int icon_share_qq = 0x7f0f011d;

  public static final int icon_share_tieba = 0x7f0f011e;

  public static final int icon_share_tiktok = 0x7f0f011f;

  public static final int icon_share_weibo = 0x7f0f0120;

  public static final int icon_share_wx = 0x7f0f0121;

  public static final int icon_share_zhihu = 0x7f0f0122;

  public static final int icon_show = 0x7f0f0123;

  public static final int icon_show_more_down = 0x7f0f0124;

  public static final int icon_show_more_up = 0x7f0f0125;

  public static final int icon_sign_close = 0x7f0f0126;

  public static final int icon_sign_share = 0x7f0f0127;

  public static final int icon_specialist = 0x7f0f0128;

  public static final int icon_specialist_normal = 0x7f0f0129;

  public static final int icon_specialist_selector = 0x7f0f012a;

  public static final int icon_specialist_type_basket = 0x7f0f012b;

  public static final int icon_specialist_type_foot = 0x7f0f012c;

  public static final int icon_sport_basketball = 0x7f0f012d;

  public static final int icon_sport_football = 0x7f0f012e;

  public static final int icon_start = 0x7f0f012f;

  public static final int icon_start_collection = 0x7f0f0130;

  public static final int icon_subscribe_normal = 0x7f0f0131;

  public static final int icon_subscribe_selected = 0x7f0f0132;

  public static final int icon_swap_in = 0x7f0f0133;

  public static final int icon_swap_out = 0x7f0f0134;

  public static final int icon_text_play_times_after = 0x7f0f0135;

  public static final int icon_text_play_times_pre = 0x7f0f0136;

  public static final int icon_tiktok_select = 0x7f0f0137;

  public static final int icon_tiktok_unselected = 0x7f0f0138;

  public static final int icon_tips_login = 0x7f0f0139;

  public static final int icon_tips_watch = 0x7f0f013a;

  public static final int icon_two_warning = 0x7f0f013b;

  public static final int icon_unlike_select = 0x7f0f013c;

  public static final int icon_unlike_unselet = 0x7f0f013d;

  public static final int icon_update_new_version = 0x7f0f013e;

  public static final int icon_upload_button = 0x7f0f013f;

  public static final int icon_user_feedback = 0x7f0f0140;

  public static final int icon_user_is_vip = 0x7f0f0141;

  public static final int icon_user_is_vip_normal = 0x7f0f0142;

  public static final int icon_video_pause = 0x7f0f0143;

  public static final int icon_video_play = 0x7f0f0144;

  public static final int icon_view_analysis_line = 0x7f0f0145;

  public static final int icon_vip = 0x7f0f0146;

  public static final int icon_vip_always = 0x7f0f0147;

  public static final int icon_vip_half_year = 0x7f0f0148;

  /**
   * icon_vip_level at 0x149 = 329 sorts before icon_vip_month at 0x14a = 330. Names are compared
   * character by character, so "l" sorts before "m" whatever the words mean. An ID's neighbours
   * say nothing about related durations or levels.
   */
  public static final int icon_vip_level = 0x7f0f0149;

  public static final int icon_vip_month = 0x7f0f014a;

  public static final int icon_vip_movie = 0x7f0f014b;

  public static final int icon_vip_normal = 0x7f0f014c;

  public static final int icon_vip_three_month = 0x7f0f014d;

  public static final int icon_vip_year = 0x7f0f014e;

  public static final int icon_warning = 0x7f0f014f;

  public static final int icon_web = 0x7f0f0150;

  public static final int icon_web_main = 0x7f0f0151;

  public static final int icon_web_recharge = 0x7f0f0152;

  public static final int icon_web_refresh = 0x7f0f0153;

  public static final int icon_winner = 0x7f0f0154;

  public static final int icon_withdraw = 0x7f0f0155;

  public static final int icon_withdraw_new = 0x7f0f0156;

  /**
   * img_error begins the img_ group at 0x157 = 343, and img_error_dark follows at 0x158 = 344.
   * Every plain/dark pair in this group is adjacent, with the plain name first, because each plain
   * name is a prefix of its dark one.
   */
  public static final int img_error = 0x7f0f0157;

  public static final int img_error_dark = 0x7f0f0158;

  public static final int img_finish = 0x7f0f0159;

  public static final int img_finish_dark = 0x7f0f015a;

  public static final int img_notification_shadow = 0x7f0f015b;

  public static final int img_notification_shadow_ios = 0x7f0f015c;

  public static final int img_warning = 0x7f0f015d;

  public static final int img_warning_dark = 0x7f0f015e;

  /**
   * live_empty at 0x15f = 351 is separate from empty_live_data at 0x4a = 74. Entries are ordered
   * by the first characters of their names, not by any shared word.
   */
  public static final int live_empty = 0x7f0f015f;

  public static final int main_follow_select = 0x7f0f0160;

  public static final int main_follow_unselect = 0x7f0f0161;

  public static final int main_history = 0x7f0f0162;

  public static final int main_schedule_select = 0x7f0f0163;

  public static final int main_schedule_unselect = 0x7f0f0164;

  public static final int main_select = 0x7f0f0165;

  public static final int main_unselect = 0x7f0f0166;

  public static final int match_status_end = 0x7f0f0167;

  public static final int match_status_live = 0x7f0f0168;

  public static final int match_status_live_gif = 0x7f0f0169;

  public static final int match_status_unstart = 0x7f0f016a;

  public static final int match_subscribe = 0x7f0f016b;

  public static final int match_unsubscribed = 0x7f0f016c;

  public static final int mine_select = 0x7f0f016d;

  public static final int mine_unselect = 0x7f0f016e;

  /**
   * The name more falls between mine_unselect (0x16e) and movie_select (0x170), so it takes 0x16f
   * = 367. "mor" sorts after "min" and before "mov".
   */
  public static final int more = 0x7f0f016f;

  public static final int movie_select = 0x7f0f0170;

  public static final int movie_unselect = 0x7f0f0171;

  public static final int place_empty = 0x7f0f0172;

  public static final int place_error = 0x7f0f0173;

  /**
   * place_hoder_team_logo_small (0x174 = 372) comes before place_hodler_team_logo_large (0x175 =
   * 373) because "hod" + 'e' sorts before "hod" + 'l'. Each name is used exactly as written.
   */
  public static final int place_hoder_team_logo_small = 0x7f0f0174;

  public static final int place_hodler_team_logo_large = 0x7f0f0175;

  public static final int place_loading = 0x7f0f0176;

  public static final int play_game_select = 0x7f0f0177;

  public static final int play_game_unselected = 0x7f0f0178;

  public static final int promotion_select = 0x7f0f0179;

  public static final int promotion_unselect = 0x7f0f017a;

  /**
   * splash_bg is the last entry, 0x017b = 379, so the class declares 380 IDs covering 0x7f0f0000
   * through 0x7f0f017b. Any int with different high 16 bits, or a low half above 0x017b, is not
   * one of the IDs declared here.
   */
  public static final int splash_bg = 0x7f0f017b;

  /**
   * Declaring this private constructor stops javac from adding a public default one. With the
   * class also final, it can be neither instantiated nor extended from outside, and nothing inside
   * the class calls the constructor.
   */
  private R$mipmap() {}
}
