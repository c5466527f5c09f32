package rentebex.baseframe.kengsdk;

/**
 * Each field is a compile-time constant, so javac copies its value into every class that
 * references it instead of reading it at run time. Editing a number here changes nothing in
 * callers that were compiled earlier; they must be recompiled too. These ids must also match the
 * resource table packaged with the app. A stale or edited id can resolve to a different drawable,
 * or to none, when it is looked up through Resources.
 */
public final class R$drawable {
  /**
   * This follows Android's resource id layout of package byte, type byte and 16-bit entry index.
   * For example, 2131165190 is 0x7F070006: package 0x7F, type 0x07, entry 6. Every id in this
   * class shares the upper half 0x7F07, and the last one, 2131165838, is entry 0x028E, or 654.
   * Only the low 16 bits differ from field to field.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
  public static final int abc_action_bar_item_background_material = 2131165191;
  public static final int abc_btn_borderless_material = 2131165192;
  public static final int abc_btn_check_material = 2131165193;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
  public static final int abc_btn_colored_material = 2131165196;
  public static final int abc_btn_default_mtrl_shape = 2131165197;
  public static final int abc_btn_radio_material = 2131165198;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
  public static final int abc_cab_background_internal_bg = 2131165203;
  public static final int abc_cab_background_top_material = 2131165204;
  public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
  public static final int abc_control_background_material = 2131165206;
  public static final int abc_dialog_material_background = 2131165207;
  public static final int abc_edit_text_material = 2131165208;
  public static final int abc_ic_ab_back_material = 2131165209;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;
  public static final int abc_ic_clear_material = 2131165211;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
  public static final int abc_ic_go_search_api_material = 2131165213;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
  public static final int abc_ic_menu_overflow_material = 2131165216;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
  public static final int abc_ic_search_api_material = 2131165220;
  public static final int abc_ic_star_black_16dp = 2131165221;
  public static final int abc_ic_star_black_36dp = 2131165222;
  public static final int abc_ic_star_black_48dp = 2131165223;
  public static final int abc_ic_star_half_black_16dp = 2131165224;
  public static final int abc_ic_star_half_black_36dp = 2131165225;
  public static final int abc_ic_star_half_black_48dp = 2131165226;
  public static final int abc_ic_voice_search_api_material = 2131165227;

  public static final int abc_item_background_holo_dark = 2131165228;
  public static final int abc_item_background_holo_light = 2131165229;
  public static final int abc_list_divider_material = 2131165230;
  public static final int abc_list_divider_mtrl_alpha = 2131165231;
  public static final int abc_list_focused_holo = 2131165232;
  public static final int abc_list_longpressed_holo = 2131165233;
  public static final int abc_list_pressed_holo_dark = 2131165234;
  public static final int abc_list_pressed_holo_light = 2131165235;
  public static final int abc_list_selector_background_transition_holo_dark = 2131165236;
  public static final int abc_list_selector_background_transition_holo_light = 2131165237;
  public static final int abc_list_selector_disabled_holo_dark = 2131165238;
  public static final int abc_list_selector_disabled_holo_light = 2131165239;
  public static final int abc_list_selector_holo_dark = 2131165240;
  public static final int abc_list_selector_holo_light = 2131165241;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165242;
  public static final int abc_popup_background_mtrl_mult = 2131165243;
  public static final int abc_ratingbar_indicator_material = 2131165244;
  public static final int abc_ratingbar_material = 2131165245;
  public static final int abc_ratingbar_small_material = 2131165246;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165247;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165250;
  public static final int abc_scrubber_track_mtrl_alpha = 2131165251;
  public static final int abc_seekbar_thumb_material = 2131165252;
  public static final int abc_seekbar_tick_mark_material = 2131165253;
  public static final int abc_seekbar_track_material = 2131165254;
  public static final int abc_spinner_mtrl_am_alpha = 2131165255;
  public static final int abc_spinner_textfield_background_material = 2131165256;
  public static final int abc_switch_thumb_material = 2131165257;
  public static final int abc_switch_track_mtrl_alpha = 2131165258;
  public static final int abc_tab_indicator_material = 2131165259;
  public static final int abc_tab_indicator_mtrl_alpha = 2131165260;
  public static final int abc_text_cursor_material = 2131165261;
  public static final int abc_text_select_handle_left_mtrl_dark = 2131165262;
  public static final int abc_text_select_handle_left_mtrl_light = 2131165263;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165264;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131165265;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131165266;
  public static final int abc_text_select_handle_right_mtrl_light = 2131165267;
  public static final int abc_textfield_activated_mtrl_alpha = 2131165268;
  public static final int abc_textfield_default_mtrl_alpha = 2131165269;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165270;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165271;
  public static final int abc_textfield_search_material = 2131165272;
  public static final int abc_vector_test = 2131165273;
  
  
  /**
   * Values rise in name order but are not contiguous: the previous field is 2131165273 and this
   * one is 2131165289. Never derive one drawable's id by adding an offset to another's.
   */
  public static final int avd_hide_password = 2131165289;
  public static final int avd_show_password = 2131165290;
  public static final int design_bottom_navigation_item_background = 2131165310;
  public static final int design_fab_background = 2131165311;
  public static final int design_ic_visibility = 2131165312;
  public static final int design_ic_visibility_off = 2131165313;
  public static final int design_password_eye = 2131165314;
  public static final int design_snackbar_background = 2131165315;
  public static final int ic_mtrl_chip_checked_black = 2131165326;
  public static final int ic_mtrl_chip_checked_circle = 2131165327;
  public static final int ic_mtrl_chip_close_circle = 2131165328;
  /**
   * The twelve avatar ids follow string order, not numeric order: 0, 1, 10, 11, 2, 3, up to 9.
   * Adding an index to touxiang0 therefore goes wrong after 1. touxiang0 + 2 gives 2131165337,
   * which is touxiang10, not touxiang2. To map an index to an avatar, list these fields explicitly
   * in the wanted order.
   */
  public static final int ksdk_personal_touxiang0 = 2131165335;
  public static final int ksdk_personal_touxiang1 = 2131165336;
  public static final int ksdk_personal_touxiang10 = 2131165337;
  public static final int ksdk_personal_touxiang11 = 2131165338;
  public static final int ksdk_personal_touxiang2 = 2131165339;
  public static final int ksdk_personal_touxiang3 = 2131165340;
  public static final int ksdk_personal_touxiang4 = 2131165341;
  public static final int ksdk_personal_touxiang5 = 2131165342;
  public static final int ksdk_personal_touxiang6 = 2131165343;
  public static final int ksdk_personal_touxiang7 = 2131165344;
  public static final int ksdk_personal_touxiang8 = 2131165345;
  public static final int ksdk_personal_touxiang9 = 2131165346;

  /**
   * The id here jumps from 2131165346 to 2131165461. Any range check over the
   * ksdk_personal_touxiang ids must stop at touxiang9, 2131165346, and not run on into this field.
   */
  public static final int mtrl_snackbar_background = 2131165461;
  public static final int mtrl_tabs_default_indicator = 2131165462;
  public static final int navigation_empty_icon = 2131165463;
  public static final int notification_action_background = 2131165464;
  public static final int notification_bg = 2131165465;
  public static final int notification_bg_low = 2131165466;
  public static final int notification_bg_low_normal = 2131165467;
  public static final int notification_bg_low_pressed = 2131165468;
  public static final int notification_bg_normal = 2131165469;
  public static final int notification_bg_normal_pressed = 2131165470;
  public static final int notification_icon_background = 2131165471;
  public static final int notification_template_icon_bg = 2131165472;
  public static final int notification_template_icon_low_bg = 2131165473;
  public static final int notification_tile_bg = 2131165474;
  public static final int notify_panel_notification_icon_bg = 2131165475;
  public static final int splash = 2131165498;
  public static final int tooltip_frame_dark = 2131165499;
  public static final int tooltip_frame_light = 2131165500;
  /**
   * Another gap follows: tooltip_frame_light is 2131165500 and this is 2131165768. The v2_ ids run
   * contiguously from here to 2131165778 and no further.
   */
  public static final int v2_bg = 2131165768;
  public static final int v2_listview_scrollbar = 2131165769;
  public static final int v2_scrollbar = 2131165770;
  public static final int v2_selected = 2131165771;
  public static final int v2_unselect = 2131165772;
  public static final int v2_rentebex_button_cheakbox = 2131165773;
  public static final int v2_rentebex_button_green = 2131165774;
  public static final int v2_rentebex_button_orange = 2131165775;
  public static final int v2_rentebex_dialog_bg = 2131165776;
  public static final int v2_rentebex_dialog_idauth_bg = 2131165777;
  public static final int v2_rentebex_dialog_idauth_bg_000000 = 2131165778;

  /**
   * The next id after v2_rentebex_dialog_idauth_bg_000000 (2131165778) is 2131165780, not
   * 2131165779. The rentebex_ block therefore does not continue the v2_ numbering.
   */
  public static final int rentebex_alert_btn = 2131165780;
  public static final int rentebex_alert_btn_left = 2131165781;
  public static final int rentebex_alert_btn_left_sel = 2131165782;
  public static final int rentebex_alert_btn_right = 2131165783;
  public static final int rentebex_alert_btn_right2 = 2131165784;
  public static final int rentebex_alert_btn_right3 = 2131165785;
  public static final int rentebex_alert_btn_right_sel = 2131165786;
  public static final int rentebex_alert_btn_right_sel2 = 2131165787;
  public static final int rentebex_alert_btn_right_sel3 = 2131165788;
  public static final int rentebex_alert_btn_sel = 2131165789;
  public static final int rentebex_alert_dialog_left_selector = 2131165790;
  public static final int rentebex_alert_dialog_right_selector_bule = 2131165791;
  public static final int rentebex_alert_dialog_right_selector_green = 2131165792;
  public static final int rentebex_alert_dialog_right_selector_red = 2131165793;
  public static final int rentebex_alert_dialog_selector = 2131165794;
  public static final int rentebex_boy = 2131165795;
  public static final int rentebex_common_closebtn = 2131165796;
  /**
   * The cv ids are numbered 1, 2, 3, 4, 6, 7, 8, and cv_6 (2131165801) directly follows cv_4
   * (2131165800) in value. Code that builds a name from a number, or adds an index to rentebex_cv_1,
   * gets a wrong or absent drawable for index 5 and above.
   */
  public static final int rentebex_cv_1 = 2131165797;
  public static final int rentebex_cv_2 = 2131165798;
  public static final int rentebex_cv_3 = 2131165799;
  public static final int rentebex_cv_4 = 2131165800;
  public static final int rentebex_cv_6 = 2131165801;
  public static final int rentebex_cv_7 = 2131165802;
  public static final int rentebex_cv_8 = 2131165803;
  public static final int rentebex_dialog_bg = 2131165804;
  public static final int rentebex_dialog_bg2 = 2131165805;
  public static final int rentebex_dialog_edittext = 2131165806;
  public static final int rentebex_dot = 2131165807;
  public static final int rentebex_dot_dark = 2131165808;
  public static final int rentebex_dot_white = 2131165809;
  public static final int rentebex_editviewbg = 2131165810;
  public static final int rentebex_girl = 2131165811;
  public static final int rentebex_listview_divider = 2131165812;
  public static final int rentebex_listview_divider2 = 2131165813;
  public static final int rentebex_listview_scrollbar = 2131165814;
  public static final int rentebex_loading = 2131165815;
  public static final int rentebex_nextgame = 2131165816;
  public static final int rentebex_onclickbtu = 2131165817;

  /**
   * rentebex_onclickbtu is 2131165817 and this field is 2131165818, so the numbering stays
   * contiguous from rentebex_alert_btn onward.
   */
  public static final int rentebex_payorder_textbg = 2131165818;
  public static final int rentebex_scrollbar_style = 2131165819;
  public static final int rentebex_start = 2131165820;
  public static final int rentebex_start_page = 2131165821;
  public static final int rentebex_testbg = 2131165822;
  public static final int rentebex_testbg1 = 2131165823;
  public static final int rentebex_testbg2 = 2131165824;
  public static final int rentebex_testbg3 = 2131165825;
  public static final int rentebex_testbg4 = 2131165826;
  public static final int rentebex_testicon = 2131165827;
  public static final int rentebex_testicon1 = 2131165828;
  public static final int rentebex_testicon2 = 2131165829;
  public static final int rentebex_testicon3 = 2131165830;
  public static final int rentebex_testnullicon = 2131165831;
  public static final int rentebex_texticon2 = 2131165832;
  public static final int rentebex_tips = 2131165833;
  public static final int rentebex_toast_bg = 2131165834;
  
  /**
   * rentebex_unclickbtu sorts after rentebex_toast_bg, so its id, 2131165835, is far from
   * rentebex_onclickbtu, 2131165817. Keep the pair as two named fields rather than deriving one from
   * the other.
   */
  public static final int rentebex_unclickbtu = 2131165835;
  
  public static final int rentebex_web_view_close_normal = 2131165836;
  public static final int rentebex_web_view_close_pressed = 2131165837;
  /**
   * rentebex_web_view_close_normal and rentebex_web_view_close_pressed are consecutive ids, 2131165836
   * and 2131165837. This field, 2131165838, is a separate resource and not a computed third state.
   */
  public static final int rentebex_webview_close_button = 2131165838;
}
