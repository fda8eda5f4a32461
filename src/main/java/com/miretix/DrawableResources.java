/*
 * Maps names to fixed int values, one public static field per name, with no methods and no
 * instance state. The values are distinct and rise down the file in step with the alphabetical
 * order of the names, from 2131230729 for the first field to 2131231633 for the last. All of them
 * sit well below Integer.MAX_VALUE of 2147483647. Every field except the last is a compile-time
 * constant, so javac copies its value into each class that reads it. The last is set in a static
 * initializer and is read from this class when code runs.
 */
package com.miretix;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java still
 * supplies a public no-argument one, though nothing here needs an instance because every member is
 * static.
 */
public final class DrawableResources {

    /**
     * Like every field above the static block, this is a constant variable. A class compiled
     * against this one holds 2131230729 directly in its own code, so changing the value here only
     * reaches callers that are recompiled too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;

    public static final int abc_action_bar_item_background_material = 2131230730;

    public static final int abc_btn_borderless_material = 2131230731;

    public static final int abc_btn_check_material = 2131230732;

    public static final int abc_btn_check_material_anim = 2131230733;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;

    public static final int abc_btn_colored_material = 2131230736;

    public static final int abc_btn_default_mtrl_shape = 2131230737;

    public static final int abc_btn_radio_material = 2131230738;

    public static final int abc_btn_radio_material_anim = 2131230739;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;

    public static final int abc_cab_background_internal_bg = 2131230744;

    public static final int abc_cab_background_top_material = 2131230745;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230746;

    public static final int abc_control_background_material = 2131230747;

    public static final int abc_dialog_material_background = 2131230748;

    public static final int abc_edit_text_material = 2131230749;

    public static final int abc_ic_ab_back_material = 2131230750;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;

    public static final int abc_ic_clear_material = 2131230752;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;

    public static final int abc_ic_go_search_api_material = 2131230754;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;

    public static final int abc_ic_menu_overflow_material = 2131230757;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;

    public static final int abc_ic_search_api_material = 2131230761;

    public static final int abc_ic_voice_search_api_material = 2131230762;

    public static final int abc_item_background_holo_dark = 2131230763;

    public static final int abc_item_background_holo_light = 2131230764;

    public static final int abc_list_divider_material = 2131230765;

    public static final int abc_list_divider_mtrl_alpha = 2131230766;

    public static final int abc_list_focused_holo = 2131230767;

    public static final int abc_list_longpressed_holo = 2131230768;

    public static final int abc_list_pressed_holo_dark = 2131230769;

    public static final int abc_list_pressed_holo_light = 2131230770;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230771;

    public static final int abc_list_selector_background_transition_holo_light = 2131230772;

    public static final int abc_list_selector_disabled_holo_dark = 2131230773;

    public static final int abc_list_selector_disabled_holo_light = 2131230774;

    public static final int abc_list_selector_holo_dark = 2131230775;

    public static final int abc_list_selector_holo_light = 2131230776;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;

    public static final int abc_popup_background_mtrl_mult = 2131230778;

    public static final int abc_ratingbar_indicator_material = 2131230779;

    public static final int abc_ratingbar_material = 2131230780;

    public static final int abc_ratingbar_small_material = 2131230781;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230786;

    public static final int abc_seekbar_thumb_material = 2131230787;

    public static final int abc_seekbar_tick_mark_material = 2131230788;

    public static final int abc_seekbar_track_material = 2131230789;

    public static final int abc_spinner_mtrl_am_alpha = 2131230790;

    public static final int abc_spinner_textfield_background_material = 2131230791;

    public static final int abc_star_black_48dp = 2131230792;

    public static final int abc_star_half_black_48dp = 2131230793;

    public static final int abc_switch_thumb_material = 2131230794;

    public static final int abc_switch_track_mtrl_alpha = 2131230795;

    public static final int abc_tab_indicator_material = 2131230796;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;

    public static final int abc_text_cursor_material = 2131230798;

    public static final int abc_text_select_handle_left_mtrl = 2131230799;

    public static final int abc_text_select_handle_middle_mtrl = 2131230800;

    public static final int abc_text_select_handle_right_mtrl = 2131230801;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230802;

    public static final int abc_textfield_default_mtrl_alpha = 2131230803;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;

    public static final int abc_textfield_search_material = 2131230806;

    /**
     * The first run, from abc_ab_share_pack_mtrl_alpha at 2131230729 to this field at 2131230807,
     * has no gaps: 79 names on 79 consecutive values, since 2131230807 - 2131230729 + 1 = 79.
     */
    public static final int abc_vector_test = 2131230807;

    /**
     * Past this point the values jump. abc_vector_test is 2131230807 and this field is 2131230821,
     * so a value cannot be found by adding one to its neighbour. For example, 2131230808 belongs
     * to no field here.
     */
    public static final int avd_hide_password = 2131230821;

    public static final int avd_show_password = 2131230822;

    public static final int black_bg_image = 2131230836;

    /**
     * The eight btn_ fields from here to btn_radio_on_to_off_mtrl_animation take the consecutive
     * values 2131230844 through 2131230851.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230844;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230845;

    public static final int btn_checkbox_unchecked_mtrl = 2131230846;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230847;

    public static final int btn_radio_off_mtrl = 2131230848;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230849;

    public static final int btn_radio_on_mtrl = 2131230850;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230851;

    public static final int cancel = 2131230855;

    /**
     * The block from here through common_google_signin_btn_text_light_normal_background runs from
     * 2131230949 to 2131230967 with no gaps, 19 fields on 19 values.
     */
    public static final int common_full_open_on_phone = 2131230949;

    public static final int common_google_signin_btn_icon_dark = 2131230950;

    public static final int common_google_signin_btn_icon_dark_focused = 2131230951;

    public static final int common_google_signin_btn_icon_dark_normal = 2131230952;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230953;

    public static final int common_google_signin_btn_icon_disabled = 2131230954;

    public static final int common_google_signin_btn_icon_light = 2131230955;

    public static final int common_google_signin_btn_icon_light_focused = 2131230956;

    public static final int common_google_signin_btn_icon_light_normal = 2131230957;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131230958;

    public static final int common_google_signin_btn_text_dark = 2131230959;

    public static final int common_google_signin_btn_text_dark_focused = 2131230960;

    public static final int common_google_signin_btn_text_dark_normal = 2131230961;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131230962;

    public static final int common_google_signin_btn_text_disabled = 2131230963;

    public static final int common_google_signin_btn_text_light = 2131230964;

    public static final int common_google_signin_btn_text_light_focused = 2131230965;

    public static final int common_google_signin_btn_text_light_normal = 2131230966;

    public static final int common_google_signin_btn_text_light_normal_background = 2131230967;

    /**
     * The six design_ fields take 2131230995 through 2131231000 in a row, while the next field,
     * googleg_disabled_color_18, jumps to 2131231129.
     */
    public static final int design_bottom_navigation_item_background = 2131230995;

    public static final int design_fab_background = 2131230996;

    public static final int design_ic_visibility = 2131230997;

    public static final int design_ic_visibility_off = 2131230998;

    public static final int design_password_eye = 2131230999;

    public static final int design_snackbar_background = 2131231000;

    public static final int googleg_disabled_color_18 = 2131231129;

    public static final int googleg_standard_color_18 = 2131231130;

    public static final int gradient_bg = 2131231131;

    /**
     * The values follow the name order, not any grouping by prefix. gradient_bg is 2131231131, yet
     * this field is 2131231159, and the ic_ fields below are spread between 2131231159 and
     * 2131231367 with uneven gaps.
     */
    public static final int ic_baseline_arrow_back_ios_24 = 2131231159;

    public static final int ic_baseline_share_24 = 2131231162;

    public static final int ic_bell = 2131231165;

    public static final int ic_calendar_black_24dp = 2131231166;

    public static final int ic_clear_black_24dp = 2131231171;

    public static final int ic_edit_black_24dp = 2131231175;

    public static final int ic_iz_back_icon = 2131231210;

    public static final int ic_iz_baseline_share_24 = 2131231211;

    public static final int ic_iz_nh_not_found = 2131231212;

    public static final int ic_keyboard_arrow_left_black_24dp = 2131231213;

    public static final int ic_keyboard_arrow_right_black_24dp = 2131231214;

    public static final int ic_launcher_foreground = 2131231215;

    public static final int ic_lighting = 2131231216;

    public static final int ic_megaphone = 2131231223;

    public static final int ic_menu_arrow_down_black_24dp = 2131231224;

    public static final int ic_menu_arrow_up_black_24dp = 2131231225;

    /**
     * The largest gap in the ic_ fields falls here, from 2131231225 for
     * ic_menu_arrow_up_black_24dp to 2131231355. Right after the ic_mtrl_ fields, ic_news_hub
     * continues at 2131231359, which shows that names from different groups share one alphabetical
     * sequence.
     */
    public static final int ic_mtrl_checked_circle = 2131231355;

    public static final int ic_mtrl_chip_checked_black = 2131231356;

    public static final int ic_mtrl_chip_checked_circle = 2131231357;

    public static final int ic_mtrl_chip_close_circle = 2131231358;

    public static final int ic_news_hub = 2131231359;

    public static final int ic_notifications_black_24dp = 2131231360;

    public static final int ic_ring_bell = 2131231364;

    public static final int ic_shout_out = 2131231367;

    public static final int iz_launcher_background = 2131231398;

    public static final int iz_nh_background = 2131231399;

    /**
     * The nine mtrl_ fields from here to mtrl_tabs_default_indicator are consecutive, from
     * 2131231462 to 2131231470.
     */
    public static final int mtrl_dialog_background = 2131231462;

    public static final int mtrl_dropdown_arrow = 2131231463;

    public static final int mtrl_ic_arrow_drop_down = 2131231464;

    public static final int mtrl_ic_arrow_drop_up = 2131231465;

    public static final int mtrl_ic_cancel = 2131231466;

    public static final int mtrl_ic_error = 2131231467;

    public static final int mtrl_popupmenu_background = 2131231468;

    public static final int mtrl_popupmenu_background_dark = 2131231469;

    public static final int mtrl_tabs_default_indicator = 2131231470;

    public static final int navigation_empty_icon = 2131231472;

    public static final int nh_rounded_corner = 2131231478;

    /**
     * The notification_ fields run from 2131231481 to 2131231488, then skip 2131231489 before
     * notification_template_icon_bg at 2131231490. As elsewhere, a value cannot be derived from
     * its position in the list.
     */
    public static final int notification_action_background = 2131231481;

    public static final int notification_bg = 2131231482;

    public static final int notification_bg_low = 2131231483;

    public static final int notification_bg_low_normal = 2131231484;

    public static final int notification_bg_low_pressed = 2131231485;

    public static final int notification_bg_normal = 2131231486;

    public static final int notification_bg_normal_pressed = 2131231487;

    public static final int notification_icon_background = 2131231488;

    public static final int notification_template_icon_bg = 2131231490;

    public static final int notification_template_icon_low_bg = 2131231491;

    public static final int notification_tile_bg = 2131231492;

    public static final int notify_panel_notification_icon_bg = 2131231493;

    public static final int popup_background = 2131231502;

    /**
     * The name is used exactly as declared. Any code that refers to it must spell it this way. The
     * value 2131231562 sits 60 above popup_background's 2131231502.
     */
    public static final int roundned_corner = 2131231562;

    /**
     * The two test_ fields take 2131231626 and 2131231627, and the tooltip_frame_ pair below takes
     * 2131231630 and 2131231631. Because every value in the file is distinct, a lookup from a
     * value back to its name never finds two matches.
     */
    public static final int test_custom_background = 2131231626;

    public static final int test_level_drawable = 2131231627;

    public static final int tooltip_frame_dark = 2131231630;

    public static final int tooltip_frame_light = 2131231631;

    /**
     * Blank final with no initializer in its declaration. Java requires the static block below to
     * assign it exactly once, and compilation fails if that assignment is missing or repeated.
     * Because it is not a constant variable, it cannot be used as a switch case label. Callers
     * load its current value from this class at run time, so a change here reaches them without
     * recompiling them.
     */
    public static final int transparent_image;

    static {
        // Runs once, when the class is initialized. That happens on first active use, such as
        // reading this field. Reading any of the other fields does not initialize the class, since
        // their values are inlined into the caller. The value 2131231633 keeps the ascending
        // order, two above tooltip_frame_light.
        transparent_image = 2131231633;
    }
}
