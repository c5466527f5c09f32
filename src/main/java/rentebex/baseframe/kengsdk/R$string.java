package rentebex.baseframe.kengsdk;

/**
 * 应用程序资源类 R 的字符串内部类
 * 用于访问在 values/strings.xml 中定义的字符串资源
 */
public final class R$string {

    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE. For example, 2131623936 is
     * 0x7F0E0000: package 0x7F, type 0x0E, entry 0. Every constant here shares the 0x7F0E prefix,
     * so only the low 16 bits differ between them.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;

    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_font_family_body_1_material = 2131623944;
    public static final int abc_font_family_body_2_material = 2131623945;
    public static final int abc_font_family_button_material = 2131623946;
    public static final int abc_font_family_caption_material = 2131623947;
    public static final int abc_font_family_display_1_material = 2131623948;
    public static final int abc_font_family_display_2_material = 2131623949;
    public static final int abc_font_family_display_3_material = 2131623950;
    public static final int abc_font_family_display_4_material = 2131623951;
    public static final int abc_font_family_headline_material = 2131623952;
    public static final int abc_font_family_menu_material = 2131623953;
    public static final int abc_font_family_subhead_material = 2131623954;
    public static final int abc_font_family_title_material = 2131623955;
    public static final int abc_menu_alt_shortcut_label = 2131623956;
    public static final int abc_menu_ctrl_shortcut_label = 2131623957;
    public static final int abc_menu_delete_shortcut_label = 2131623958;

    public static final int abc_menu_enter_shortcut_label = 2131623959;
    public static final int abc_menu_function_shortcut_label = 2131623960;
    public static final int abc_menu_meta_shortcut_label = 2131623961;
    public static final int abc_menu_shift_shortcut_label = 2131623962;
    public static final int abc_menu_space_shortcut_label = 2131623963;
    public static final int abc_menu_sym_shortcut_label = 2131623964;
    public static final int abc_prepend_shortcut_label = 2131623965;
    public static final int abc_search_hint = 2131623966;

    public static final int abc_searchview_description_clear = 2131623967;
    public static final int abc_searchview_description_query = 2131623968;
    public static final int abc_searchview_description_search = 2131623969;
    public static final int abc_searchview_description_submit = 2131623970;

    public static final int abc_searchview_description_voice = 2131623971;
    public static final int abc_shareactionprovider_share_with = 2131623972;
    public static final int abc_shareactionprovider_share_with_application = 2131623973;
    public static final int abc_toolbar_collapse_description = 2131623974;

    /**
     * The ids jump from 2131623974 (entry 0x26) to 2131623988 (entry 0x34), skipping entries 0x27
     * through 0x33. Ids are not contiguous, so never derive one by adding to a neighbour.
     */
    public static final int appbar_scrolling_view_behavior = 2131623988;

    public static final int bottom_sheet_behavior = 2131624034;

    public static final int cbdw = 2131624038;
    public static final int character_counter_content_description = 2131624039;
    public static final int character_counter_pattern = 2131624040;

    public static final int download_click_open = 2131624061;
    public static final int download_coming_soon_download = 2131624062;
    public static final int download_current_downloaded_length = 2131624063;
    public static final int download_current_downloading_progress = 2131624064;
    public static final int download_download_fail = 2131624065;
    /**
     * Entry 0x82 (2131624066) is skipped between these two ids.
     */
    public static final int download_file_download = 2131624067;
    public static final int download_paused = 2131624068;

    public static final int download_tips = 2131624069;
    public static final int download_trickter = 2131624070;

    public static final int fab_transformation_scrim_behavior = 2131624071;
    public static final int fab_transformation_sheet_behavior = 2131624072;

    public static final int hide_bottom_view_on_scroll_behavior = 2131624082;
    public static final int isbn = 2131624084;

    public static final int mtrl_chip_close_icon_content_description = 2131624101;

    public static final int password_toggle_content_description = 2131624105;
    public static final int path_password_eye = 2131624106;
    public static final int path_password_eye_mask_strike_through = 2131624107;
    public static final int path_password_eye_mask_visible = 2131624108;
    public static final int path_password_strike_through = 2131624109;

    public static final int pzwh = 2131624179;

    public static final int rzh = 2131624180;
    public static final int search_menu_title = 2131624181;

    public static final int status_bar_notification_info_overflow = 2131624186;

    public static final int www = 2131624303;

    /**
     * This is the highest id here, 2131624308, which is 0x7F0E0174 (entry 372).
     */
    public static final int zzr = 2131624308;
}
