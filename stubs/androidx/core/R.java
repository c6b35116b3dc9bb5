package androidx.core;

/**
 * Stands in for the resource class that an Android build generates for the androidx.core library
 * (its AAR ships only R.txt, and Debian's aapt cannot build its resources): the names of R.txt
 * with distinct made-up ids, which is all the library code run here (ViewCompat's view tags)
 * needs.
 */
public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 0x7f200000;
        public static final int font = 0x7f200001;
        public static final int fontProviderAuthority = 0x7f200002;
        public static final int fontProviderCerts = 0x7f200003;
        public static final int fontProviderFallbackQuery = 0x7f200004;
        public static final int fontProviderFetchStrategy = 0x7f200005;
        public static final int fontProviderFetchTimeout = 0x7f200006;
        public static final int fontProviderPackage = 0x7f200007;
        public static final int fontProviderQuery = 0x7f200008;
        public static final int fontProviderSystemFontFamily = 0x7f200009;
        public static final int fontStyle = 0x7f20000a;
        public static final int fontVariationSettings = 0x7f20000b;
        public static final int fontWeight = 0x7f20000c;
        public static final int lStar = 0x7f20000d;
        public static final int nestedScrollViewStyle = 0x7f20000e;
        public static final int queryPatterns = 0x7f20000f;
        public static final int shortcutMatchRequired = 0x7f200010;
        public static final int ttcIndex = 0x7f200011;
    }

    public static final class color {
        public static final int androidx_core_ripple_material_light = 0x7f210000;
        public static final int androidx_core_secondary_text_default_material_light = 0x7f210001;
        public static final int call_notification_answer_color = 0x7f210002;
        public static final int call_notification_decline_color = 0x7f210003;
        public static final int notification_action_color_filter = 0x7f210004;
        public static final int notification_icon_bg_color = 0x7f210005;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f220000;
        public static final int compat_button_inset_vertical_material = 0x7f220001;
        public static final int compat_button_padding_horizontal_material = 0x7f220002;
        public static final int compat_button_padding_vertical_material = 0x7f220003;
        public static final int compat_control_corner_material = 0x7f220004;
        public static final int compat_notification_large_icon_max_height = 0x7f220005;
        public static final int compat_notification_large_icon_max_width = 0x7f220006;
        public static final int notification_action_icon_size = 0x7f220007;
        public static final int notification_action_text_size = 0x7f220008;
        public static final int notification_big_circle_margin = 0x7f220009;
        public static final int notification_content_margin_start = 0x7f22000a;
        public static final int notification_large_icon_height = 0x7f22000b;
        public static final int notification_large_icon_width = 0x7f22000c;
        public static final int notification_main_column_padding_top = 0x7f22000d;
        public static final int notification_media_narrow_margin = 0x7f22000e;
        public static final int notification_right_icon_size = 0x7f22000f;
        public static final int notification_right_side_padding_top = 0x7f220010;
        public static final int notification_small_icon_background_padding = 0x7f220011;
        public static final int notification_small_icon_size_as_large = 0x7f220012;
        public static final int notification_subtext_size = 0x7f220013;
        public static final int notification_top_pad = 0x7f220014;
        public static final int notification_top_pad_large_text = 0x7f220015;
    }

    public static final class drawable {
        public static final int ic_call_answer = 0x7f230000;
        public static final int ic_call_answer_low = 0x7f230001;
        public static final int ic_call_answer_video = 0x7f230002;
        public static final int ic_call_answer_video_low = 0x7f230003;
        public static final int ic_call_decline = 0x7f230004;
        public static final int ic_call_decline_low = 0x7f230005;
        public static final int notification_action_background = 0x7f230006;
        public static final int notification_bg = 0x7f230007;
        public static final int notification_bg_low = 0x7f230008;
        public static final int notification_bg_low_normal = 0x7f230009;
        public static final int notification_bg_low_pressed = 0x7f23000a;
        public static final int notification_bg_normal = 0x7f23000b;
        public static final int notification_bg_normal_pressed = 0x7f23000c;
        public static final int notification_icon_background = 0x7f23000d;
        public static final int notification_oversize_large_icon_bg = 0x7f23000e;
        public static final int notification_template_icon_bg = 0x7f23000f;
        public static final int notification_template_icon_low_bg = 0x7f230010;
        public static final int notification_tile_bg = 0x7f230011;
        public static final int notify_panel_notification_icon_bg = 0x7f230012;
    }

    public static final class id {
        public static final int accessibility_action_clickable_span = 0x7f240000;
        public static final int accessibility_custom_action_0 = 0x7f240001;
        public static final int accessibility_custom_action_1 = 0x7f240002;
        public static final int accessibility_custom_action_10 = 0x7f240003;
        public static final int accessibility_custom_action_11 = 0x7f240004;
        public static final int accessibility_custom_action_12 = 0x7f240005;
        public static final int accessibility_custom_action_13 = 0x7f240006;
        public static final int accessibility_custom_action_14 = 0x7f240007;
        public static final int accessibility_custom_action_15 = 0x7f240008;
        public static final int accessibility_custom_action_16 = 0x7f240009;
        public static final int accessibility_custom_action_17 = 0x7f24000a;
        public static final int accessibility_custom_action_18 = 0x7f24000b;
        public static final int accessibility_custom_action_19 = 0x7f24000c;
        public static final int accessibility_custom_action_2 = 0x7f24000d;
        public static final int accessibility_custom_action_20 = 0x7f24000e;
        public static final int accessibility_custom_action_21 = 0x7f24000f;
        public static final int accessibility_custom_action_22 = 0x7f240010;
        public static final int accessibility_custom_action_23 = 0x7f240011;
        public static final int accessibility_custom_action_24 = 0x7f240012;
        public static final int accessibility_custom_action_25 = 0x7f240013;
        public static final int accessibility_custom_action_26 = 0x7f240014;
        public static final int accessibility_custom_action_27 = 0x7f240015;
        public static final int accessibility_custom_action_28 = 0x7f240016;
        public static final int accessibility_custom_action_29 = 0x7f240017;
        public static final int accessibility_custom_action_3 = 0x7f240018;
        public static final int accessibility_custom_action_30 = 0x7f240019;
        public static final int accessibility_custom_action_31 = 0x7f24001a;
        public static final int accessibility_custom_action_4 = 0x7f24001b;
        public static final int accessibility_custom_action_5 = 0x7f24001c;
        public static final int accessibility_custom_action_6 = 0x7f24001d;
        public static final int accessibility_custom_action_7 = 0x7f24001e;
        public static final int accessibility_custom_action_8 = 0x7f24001f;
        public static final int accessibility_custom_action_9 = 0x7f240020;
        public static final int action_container = 0x7f240021;
        public static final int action_divider = 0x7f240022;
        public static final int action_image = 0x7f240023;
        public static final int action_text = 0x7f240024;
        public static final int actions = 0x7f240025;
        public static final int async = 0x7f240026;
        public static final int blocking = 0x7f240027;
        public static final int chronometer = 0x7f240028;
        public static final int dialog_button = 0x7f240029;
        public static final int edit_text_id = 0x7f24002a;
        public static final int forever = 0x7f24002b;
        public static final int hide_ime_id = 0x7f24002c;
        public static final int icon = 0x7f24002d;
        public static final int icon_group = 0x7f24002e;
        public static final int info = 0x7f24002f;
        public static final int italic = 0x7f240030;
        public static final int line1 = 0x7f240031;
        public static final int line3 = 0x7f240032;
        public static final int normal = 0x7f240033;
        public static final int notification_background = 0x7f240034;
        public static final int notification_main_column = 0x7f240035;
        public static final int notification_main_column_container = 0x7f240036;
        public static final int right_icon = 0x7f240037;
        public static final int right_side = 0x7f240038;
        public static final int tag_accessibility_actions = 0x7f240039;
        public static final int tag_accessibility_clickable_spans = 0x7f24003a;
        public static final int tag_accessibility_heading = 0x7f24003b;
        public static final int tag_accessibility_pane_title = 0x7f24003c;
        public static final int tag_compat_insets_dispatch = 0x7f24003d;
        public static final int tag_on_apply_window_listener = 0x7f24003e;
        public static final int tag_on_receive_content_listener = 0x7f24003f;
        public static final int tag_on_receive_content_mime_types = 0x7f240040;
        public static final int tag_screen_reader_focusable = 0x7f240041;
        public static final int tag_state_description = 0x7f240042;
        public static final int tag_system_bar_state_monitor = 0x7f240043;
        public static final int tag_transition_group = 0x7f240044;
        public static final int tag_unhandled_key_event_manager = 0x7f240045;
        public static final int tag_unhandled_key_listeners = 0x7f240046;
        public static final int tag_window_insets_animation_callback = 0x7f240047;
        public static final int text = 0x7f240048;
        public static final int text2 = 0x7f240049;
        public static final int time = 0x7f24004a;
        public static final int title = 0x7f24004b;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f250000;
    }

    public static final class layout {
        public static final int custom_dialog = 0x7f260000;
        public static final int ime_base_split_test_activity = 0x7f260001;
        public static final int ime_secondary_split_test_activity = 0x7f260002;
        public static final int notification_action = 0x7f260003;
        public static final int notification_action_tombstone = 0x7f260004;
        public static final int notification_template_custom_big = 0x7f260005;
        public static final int notification_template_icon_group = 0x7f260006;
        public static final int notification_template_part_chronometer = 0x7f260007;
        public static final int notification_template_part_time = 0x7f260008;
    }

    public static final class string {
        public static final int call_notification_answer_action = 0x7f270000;
        public static final int call_notification_answer_video_action = 0x7f270001;
        public static final int call_notification_decline_action = 0x7f270002;
        public static final int call_notification_hang_up_action = 0x7f270003;
        public static final int call_notification_incoming_text = 0x7f270004;
        public static final int call_notification_ongoing_text = 0x7f270005;
        public static final int call_notification_screening_text = 0x7f270006;
        public static final int status_bar_notification_info_overflow = 0x7f270007;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f280000;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f280001;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f280002;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f280003;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f280004;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f280005;
        public static final int Widget_Compat_NotificationActionText = 0x7f280006;
    }

    public static final class styleable {
        public static final int[] Capability = { 0x0, 0x0 };
        public static final int Capability_queryPatterns = 0;
        public static final int Capability_shortcutMatchRequired = 1;
        public static final int[] ColorStateListItem = { 0x0, 0x101031f, 0x10101a5, 0x1010647, 0x0 };
        public static final int ColorStateListItem_alpha = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 2;
        public static final int ColorStateListItem_android_lStar = 3;
        public static final int ColorStateListItem_lStar = 4;
        public static final int[] FontFamily = { 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int[] FontFamilyFont = { 0x1010532, 0x101053f, 0x1010570, 0x1010533, 0x101056f, 0x0, 0x0, 0x0, 0x0, 0x0 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 1;
        public static final int FontFamilyFont_android_fontVariationSettings = 2;
        public static final int FontFamilyFont_android_fontWeight = 3;
        public static final int FontFamilyFont_android_ttcIndex = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyProviderFallback = { 0x0, 0x0, 0x0 };
        public static final int FontFamilyProviderFallback_fontProviderQuery = 0;
        public static final int FontFamilyProviderFallback_fontProviderSystemFontFamily = 1;
        public static final int FontFamilyProviderFallback_fontVariationSettings = 2;
        public static final int[] GradientColor = { 0x101020b, 0x10101a2, 0x10101a3, 0x101019e, 0x1010512, 0x1010513, 0x10101a4, 0x101019d, 0x1010510, 0x1010511, 0x1010201, 0x10101a1 };
        public static final int GradientColor_android_centerColor = 0;
        public static final int GradientColor_android_centerX = 1;
        public static final int GradientColor_android_centerY = 2;
        public static final int GradientColor_android_endColor = 3;
        public static final int GradientColor_android_endX = 4;
        public static final int GradientColor_android_endY = 5;
        public static final int GradientColor_android_gradientRadius = 6;
        public static final int GradientColor_android_startColor = 7;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 10;
        public static final int GradientColor_android_type = 11;
        public static final int[] GradientColorItem = { 0x10101a5, 0x1010514 };
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
    }
}
