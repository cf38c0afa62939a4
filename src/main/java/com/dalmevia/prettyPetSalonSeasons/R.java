package com.dalmevia.prettyPetSalonSeasons;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int circleCrop=0x7f010005;
        public static final int imageAspectRatio=0x7f010004;
        public static final int imageAspectRatioAdjust=0x7f010003;
        public static final int buttonSize=0x7f010006;
        public static final int colorScheme=0x7f010007;
        public static final int scopeUris=0x7f010008;
        public static final int multi_select=0x7f010009;
        public static final int foreground_color=0x7f01000a;
        public static final int object_id=0x7f01000b;
        public static final int style=0x7f01000c;
        public static final int auxiliary_view_position=0x7f01000d;
        public static final int horizontal_alignment=0x7f01000e;
        public static final int confirm_logout=0x7f01000f;
        public static final int fetch_user_info=0x7f010010;
        public static final int login_text=0x7f010011;
        public static final int logout_text=0x7f010012;
        public static final int done_button_text=0x7f010017;
        public static final int title_bar_background=0x7f010018;
        public static final int done_button_background=0x7f010019;
        public static final int radius_in_meters=0x7f01001a;
        public static final int results_limit=0x7f01001b;
        public static final int search_text=0x7f01001c;
        public static final int show_search_box=0x7f01001d;
        public static final int show_pictures=0x7f010013;
        public static final int extra_fields=0x7f010014;
        public static final int show_title_bar=0x7f010015;
        public static final int title_text=0x7f010016;
        public static final int preset_size=0x7f01001e;
        public static final int is_cropped=0x7f01001f;
    }
    public static final class color {
        public static final int com_facebook_blue=0x7f050000;
        public static final int com_facebook_likeboxcountview_border_color=0x7f050001;
        public static final int com_facebook_likeboxcountview_text_color=0x7f050002;
        public static final int com_facebook_likebutton_text_color=0x7f050003;
        public static final int com_facebook_likeview_text_color=0x7f050004;
        public static final int com_facebook_loginview_text_color=0x7f050005;
        public static final int com_facebook_picker_search_bar_background=0x7f050006;
        /** Text color for the search bar. 
         */
        public static final int com_facebook_picker_search_bar_text=0x7f050007;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f050008;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f050009;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f05000a;
        /** Color of the action bar splitter 
         */
        public static final int common_action_bar_splitter=0x7f05000b;
        public static final int common_google_signin_btn_text_dark=0x7f05001c;
        public static final int common_google_signin_btn_text_dark_default=0x7f05000c;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f05000d;
        public static final int common_google_signin_btn_text_dark_focused=0x7f05000e;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f05000f;
        public static final int common_google_signin_btn_text_light=0x7f05001d;
        public static final int common_google_signin_btn_text_light_default=0x7f050010;
        public static final int common_google_signin_btn_text_light_disabled=0x7f050011;
        public static final int common_google_signin_btn_text_light_focused=0x7f050012;
        public static final int common_google_signin_btn_text_light_pressed=0x7f050013;
        /** Dark theme text color for plus signin buttons 
         */
        public static final int common_plus_signin_btn_text_dark=0x7f05001e;
        public static final int common_plus_signin_btn_text_dark_default=0x7f050014;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f050015;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f050016;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f050017;
        /** Light theme text color for plus signin buttons 
         */
        public static final int common_plus_signin_btn_text_light=0x7f05001f;
        public static final int common_plus_signin_btn_text_light_default=0x7f050018;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f050019;
        public static final int common_plus_signin_btn_text_light_focused=0x7f05001a;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f05001b;
    }
    public static final class dimen {
        public static final int com_facebook_likeboxcountview_border_radius=0x7f060000;
        public static final int com_facebook_likeboxcountview_border_width=0x7f060001;
        public static final int com_facebook_likeboxcountview_caret_height=0x7f060002;
        public static final int com_facebook_likeboxcountview_caret_width=0x7f060003;
        public static final int com_facebook_likeboxcountview_text_padding=0x7f060004;
        public static final int com_facebook_likeboxcountview_text_size=0x7f060005;
        public static final int com_facebook_likebutton_compound_drawable_padding=0x7f060006;
        public static final int com_facebook_likebutton_padding_bottom=0x7f060007;
        public static final int com_facebook_likebutton_padding_left=0x7f060008;
        public static final int com_facebook_likebutton_padding_right=0x7f060009;
        public static final int com_facebook_likebutton_padding_top=0x7f06000a;
        public static final int com_facebook_likebutton_text_size=0x7f06000b;
        public static final int com_facebook_likeview_edge_padding=0x7f06000c;
        public static final int com_facebook_likeview_internal_padding=0x7f06000d;
        public static final int com_facebook_likeview_text_size=0x7f06000e;
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f06000f;
        public static final int com_facebook_loginview_padding_bottom=0x7f060010;
        public static final int com_facebook_loginview_padding_left=0x7f060011;
        public static final int com_facebook_loginview_padding_right=0x7f060012;
        public static final int com_facebook_loginview_padding_top=0x7f060013;
        public static final int com_facebook_loginview_text_size=0x7f060014;
        public static final int com_facebook_picker_divider_width=0x7f06001c;
        public static final int com_facebook_picker_place_image_size=0x7f060015;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f060016;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f060017;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f060018;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f060019;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f06001a;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f06001b;
    }
    public static final class drawable {
        public static final int bkgrnd=0x7f020000;
        public static final int btn_bg=0x7f020001;
        public static final int btn_bg_blue=0x7f020002;
        public static final int btn_bg_blue_dim=0x7f020003;
        public static final int btn_bg_blue_style=0x7f020004;
        public static final int btn_bg_dim=0x7f020005;
        public static final int btn_bg_small=0x7f020006;
        public static final int btn_bg_smaller=0x7f020007;
        public static final int btn_bg_style=0x7f020008;
        public static final int btn_download=0x7f020009;
        public static final int btn_icon_ppbuy=0x7f02000a;
        public static final int btn_icon_ppfree=0x7f02000b;
        public static final int btn_icon_web=0x7f02000c;
        public static final int btn_report=0x7f02000d;
        public static final int buy_point_bg=0x7f02000e;
        public static final int close=0x7f02000f;
        public static final int close_btn=0x7f020010;
        public static final int close_button_normal=0x7f020011;
        public static final int close_button_pressed=0x7f020012;
        public static final int com_facebook_button_blue=0x7f020013;
        public static final int com_facebook_button_blue_focused=0x7f020014;
        public static final int com_facebook_button_blue_normal=0x7f020015;
        public static final int com_facebook_button_blue_pressed=0x7f020016;
        public static final int com_facebook_button_check=0x7f020017;
        public static final int com_facebook_button_check_off=0x7f020018;
        public static final int com_facebook_button_check_on=0x7f020019;
        public static final int com_facebook_button_grey_focused=0x7f02001a;
        public static final int com_facebook_button_grey_normal=0x7f02001b;
        public static final int com_facebook_button_grey_pressed=0x7f02001c;
        public static final int com_facebook_button_like=0x7f02001d;
        public static final int com_facebook_button_like_background=0x7f02001e;
        public static final int com_facebook_button_like_background_selected=0x7f02001f;
        public static final int com_facebook_button_like_icon=0x7f020020;
        public static final int com_facebook_button_like_icon_selected=0x7f020021;
        public static final int com_facebook_button_like_pressed=0x7f020022;
        public static final int com_facebook_button_like_selected=0x7f020023;
        public static final int com_facebook_close=0x7f020024;
        public static final int com_facebook_inverse_icon=0x7f020025;
        public static final int com_facebook_list_divider=0x7f020026;
        public static final int com_facebook_list_section_header_background=0x7f020027;
        public static final int com_facebook_loginbutton_silver=0x7f020028;
        /** The Facebook logo image.
         */
        public static final int com_facebook_logo=0x7f020029;
        public static final int com_facebook_picker_default_separator_color=0x7f02007e;
        public static final int com_facebook_picker_item_background=0x7f02002a;
        public static final int com_facebook_picker_list_focused=0x7f02002b;
        public static final int com_facebook_picker_list_longpressed=0x7f02002c;
        public static final int com_facebook_picker_list_pressed=0x7f02002d;
        public static final int com_facebook_picker_list_selector=0x7f02002e;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f02002f;
        public static final int com_facebook_picker_list_selector_disabled=0x7f020030;
        public static final int com_facebook_picker_magnifier=0x7f020031;
        public static final int com_facebook_picker_top_button=0x7f020032;
        public static final int com_facebook_place_default_icon=0x7f020033;
        public static final int com_facebook_profile_default_icon=0x7f020034;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020035;
        public static final int com_facebook_profile_picture_blank_square=0x7f020036;
        public static final int com_facebook_tooltip_black_background=0x7f020037;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f020038;
        public static final int com_facebook_tooltip_black_topnub=0x7f020039;
        public static final int com_facebook_tooltip_black_xout=0x7f02003a;
        public static final int com_facebook_tooltip_blue_background=0x7f02003b;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f02003c;
        public static final int com_facebook_tooltip_blue_topnub=0x7f02003d;
        public static final int com_facebook_tooltip_blue_xout=0x7f02003e;
        public static final int com_facebook_top_background=0x7f02003f;
        public static final int com_facebook_top_button=0x7f020040;
        /** The gradient that is the background for the UserSettingsFragment
         */
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020041;
        public static final int common_full_open_on_phone=0x7f020042;
        public static final int common_google_signin_btn_icon_dark=0x7f020043;
        public static final int common_google_signin_btn_icon_dark_disabled=0x7f020044;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f020045;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f020046;
        public static final int common_google_signin_btn_icon_dark_pressed=0x7f020047;
        public static final int common_google_signin_btn_icon_light=0x7f020048;
        public static final int common_google_signin_btn_icon_light_disabled=0x7f020049;
        public static final int common_google_signin_btn_icon_light_focused=0x7f02004a;
        public static final int common_google_signin_btn_icon_light_normal=0x7f02004b;
        public static final int common_google_signin_btn_icon_light_pressed=0x7f02004c;
        public static final int common_google_signin_btn_text_dark=0x7f02004d;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f02004e;
        public static final int common_google_signin_btn_text_dark_focused=0x7f02004f;
        public static final int common_google_signin_btn_text_dark_normal=0x7f020050;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f020051;
        public static final int common_google_signin_btn_text_light=0x7f020052;
        public static final int common_google_signin_btn_text_light_disabled=0x7f020053;
        public static final int common_google_signin_btn_text_light_focused=0x7f020054;
        public static final int common_google_signin_btn_text_light_normal=0x7f020055;
        public static final int common_google_signin_btn_text_light_pressed=0x7f020056;
        public static final int common_ic_googleplayservices=0x7f020057;
        public static final int common_plus_signin_btn_icon_dark=0x7f020058;
        public static final int common_plus_signin_btn_icon_dark_disabled=0x7f020059;
        public static final int common_plus_signin_btn_icon_dark_focused=0x7f02005a;
        public static final int common_plus_signin_btn_icon_dark_normal=0x7f02005b;
        public static final int common_plus_signin_btn_icon_dark_pressed=0x7f02005c;
        public static final int common_plus_signin_btn_icon_light=0x7f02005d;
        public static final int common_plus_signin_btn_icon_light_disabled=0x7f02005e;
        public static final int common_plus_signin_btn_icon_light_focused=0x7f02005f;
        public static final int common_plus_signin_btn_icon_light_normal=0x7f020060;
        public static final int common_plus_signin_btn_icon_light_pressed=0x7f020061;
        public static final int common_plus_signin_btn_text_dark=0x7f020062;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f020063;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f020064;
        public static final int common_plus_signin_btn_text_dark_normal=0x7f020065;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f020066;
        public static final int common_plus_signin_btn_text_light=0x7f020067;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f020068;
        public static final int common_plus_signin_btn_text_light_focused=0x7f020069;
        public static final int common_plus_signin_btn_text_light_normal=0x7f02006a;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f02006b;
        public static final int default_video_poster=0x7f02006c;
        public static final int i_icon=0x7f02006d;
        public static final int icon=0x7f02006e;
        public static final int icon_seasons=0x7f02006f;
        public static final int leftarrow=0x7f020070;
        public static final int lr_side_gra=0x7f020071;
        public static final int pet_point_icon=0x7f020072;
        public static final int pet_point_value=0x7f020073;
        public static final int point_bag_01=0x7f020074;
        public static final int point_bag_02=0x7f020075;
        public static final int point_bag_03=0x7f020076;
        public static final int point_bag_04=0x7f020077;
        public static final int pp_popup_bg=0x7f020078;
        public static final int refresh=0x7f020079;
        public static final int rightarrow=0x7f02007a;
        public static final int transfer_arrow=0x7f02007b;
        public static final int unleftarrow=0x7f02007c;
        public static final int unrightarrow=0x7f02007d;
    }
    public static final class id {
        public static final int FeaturedAppProgressBar=0x7f0a005f;
        public static final int FeaturedAppWebView=0x7f0a005e;
        public static final int FrameLayout01=0x7f0a0045;
        public static final int ImageView01=0x7f0a004a;
        public static final int ImageView02=0x7f0a0047;
        public static final int LinearLayout01=0x7f0a005c;
        public static final int OfferProgressBar=0x7f0a0061;
        public static final int RelativeLayout01=0x7f0a005d;
        public static final int TextView01=0x7f0a003e;
        public static final int TextView02=0x7f0a0041;
        public static final int TextView03=0x7f0a0044;
        public static final int TextView04=0x7f0a006c;
        public static final int TitleLabel=0x7f0a004d;
        public static final int adjust_height=0x7f0a0000;
        public static final int adjust_width=0x7f0a0001;
        public static final int appIcon=0x7f0a0055;
        public static final int appName=0x7f0a0058;
        public static final int auto=0x7f0a0006;
        public static final int backButton=0x7f0a0049;
        public static final int bottom=0x7f0a000b;
        public static final int box_count=0x7f0a0009;
        public static final int button=0x7f0a000a;
        public static final int browserBackButton=0x7f0a0050;
        public static final int browserCloseButton=0x7f0a0053;
        public static final int browserForwardButton=0x7f0a0051;
        public static final int browserRefreshButton=0x7f0a0052;
        public static final int buyPetPointBtn=0x7f0a0069;
        public static final int center=0x7f0a000e;
        public static final int closeButton=0x7f0a005b;
        public static final int confirmButton=0x7f0a0068;
        public static final int dark=0x7f0a0007;
        public static final int downloadButton=0x7f0a005a;
        public static final int frameLayout1=0x7f0a0033;
        public static final int icon_only=0x7f0a0003;
        public static final int frameLayout2=0x7f0a0057;
        public static final int imageView1=0x7f0a0036;
        public static final int frameLayout3=0x7f0a0035;
        public static final int frameLayout4=0x7f0a004c;
        public static final int frameLayout5=0x7f0a004e;
        public static final int freePetPointBtn=0x7f0a0046;
        public static final int imageView2=0x7f0a0030;
        public static final int imageView3=0x7f0a0065;
        public static final int imageView4=0x7f0a0067;
        public static final int imageView5=0x7f0a006a;
        public static final int inline=0x7f0a000c;
        public static final int large=0x7f0a0011;
        public static final int left=0x7f0a000f;
        public static final int light=0x7f0a0008;
        public static final int linearLayout1=0x7f0a0038;
        public static final int linearLayout2=0x7f0a0031;
        public static final int linearLayout3=0x7f0a0039;
        public static final int linearLayout4=0x7f0a003c;
        public static final int linearLayout5=0x7f0a003f;
        public static final int linearLayout6=0x7f0a0042;
        public static final int loadingScreen=0x7f0a0048;
        public static final int linearLayout7=0x7f0a0034;
        public static final int linearLayout8=0x7f0a0032;
        public static final int linearLayout9=0x7f0a004b;
        public static final int message=0x7f0a0014;
        public static final int moneyChangeLabel=0x7f0a0066;
        public static final int moneyLabel=0x7f0a0064;
        public static final int none=0x7f0a0002;
        public static final int normal=0x7f0a0012;
        public static final int offersWebView=0x7f0a0060;
        public static final int petPointChangeLabel=0x7f0a0063;
        public static final int petPointLabel=0x7f0a0062;
        public static final int pointLabel=0x7f0a0037;
        public static final int productBtn01=0x7f0a003a;
        public static final int productBtn02=0x7f0a003d;
        public static final int productBtn03=0x7f0a0040;
        public static final int productBtn04=0x7f0a0043;
        public static final int picker_subtitle=0x7f0a0024;
        public static final int price=0x7f0a0059;
        public static final int progress_indicator=0x7f0a006d;
        public static final int relativeLayout1=0x7f0a004f;
        public static final int right=0x7f0a0010;
        public static final int small=0x7f0a0013;
        public static final int standard=0x7f0a0004;
        public static final int tapPoint=0x7f0a0056;
        public static final int textView1=0x7f0a003b;
        public static final int textView2=0x7f0a006b;
        public static final int top=0x7f0a000d;
        public static final int topViewGroup=0x7f0a002f;
        public static final int webView=0x7f0a0054;
        public static final int wide=0x7f0a0005;
        public static final int com_facebook_picker_title_bar=0x7f0a0023;
        public static final int com_facebook_picker_list_view=0x7f0a0015;
        public static final int com_facebook_picker_activity_circle=0x7f0a0016;
        public static final int com_facebook_picker_list_section_header=0x7f0a001e;
        public static final int com_facebook_picker_checkbox=0x7f0a0019;
        public static final int com_facebook_picker_row_activity_circle=0x7f0a0018;
        public static final int com_facebook_picker_image=0x7f0a001a;
        public static final int com_facebook_picker_profile_pic_stub=0x7f0a001b;
        public static final int com_facebook_picker_title=0x7f0a001c;
        public static final int com_facebook_picker_checkbox_stub=0x7f0a001d;
        public static final int com_facebook_picker_done_button=0x7f0a0020;
        public static final int com_facebook_picker_title_bar_stub=0x7f0a0022;
        public static final int com_facebook_body_frame=0x7f0a0027;
        public static final int com_facebook_picker_top_bar=0x7f0a001f;
        public static final int com_facebook_login_activity_progress_bar=0x7f0a0017;
        public static final int com_facebook_picker_search_text=0x7f0a0026;
        public static final int com_facebook_picker_divider=0x7f0a0021;
        public static final int com_facebook_search_bar_view=0x7f0a0025;
        public static final int com_facebook_button_xout=0x7f0a0029;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0a0028;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0a002a;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0a002b;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f0a002c;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f0a002d;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f0a002e;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int billing_not_supported=0x7f030000;
        public static final int com_facebook_friendpickerfragment=0x7f030001;
        public static final int com_facebook_login_activity_layout=0x7f030002;
        public static final int com_facebook_picker_activity_circle_row=0x7f030003;
        public static final int com_facebook_picker_checkbox=0x7f030004;
        public static final int com_facebook_picker_image=0x7f030005;
        public static final int com_facebook_picker_list_row=0x7f030006;
        public static final int com_facebook_picker_list_section_header=0x7f030007;
        public static final int com_facebook_picker_search_box=0x7f030008;
        public static final int com_facebook_picker_title_bar=0x7f030009;
        public static final int com_facebook_picker_title_bar_stub=0x7f03000a;
        public static final int com_facebook_placepickerfragment=0x7f03000b;
        public static final int com_facebook_placepickerfragment_list_row=0x7f03000c;
        public static final int com_facebook_search_bar_layout=0x7f03000d;
        public static final int com_facebook_tooltip_bubble=0x7f03000e;
        public static final int com_facebook_usersettingsfragment=0x7f03000f;
        public static final int in_app_purchase_activity=0x7f030010;
        public static final int mraid_browser=0x7f030011;
        public static final int video_loading_progress=0x7f030016;
        public static final int tapjoy_featured_app_view=0x7f030012;
        public static final int tapjoy_featured_app_web_view=0x7f030013;
        public static final int tapjoy_offers_web_view=0x7f030014;
        public static final int transfer_pet_points_activity=0x7f030015;
    }
    public static final class string {
        public static final int accept=0x7f080000;
        public static final int activity_actionmanagertest=0x7f080001;
        public static final int activity_actionstest=0x7f080002;
        public static final int activity_atlastest=0x7f080003;
        public static final int activity_box2dtest=0x7f080004;
        public static final int activity_clickandmovetest=0x7f080005;
        public static final int activity_cocosnodetest=0x7f080006;
        public static final int activity_drawprimitivestest=0x7f080007;
        public static final int activity_easeactionstest=0x7f080008;
        public static final int activity_effectsadvancedtest=0x7f080009;
        public static final int activity_effectstest=0x7f08000a;
        public static final int activity_jbox2dtest=0x7f08000b;
        public static final int activity_menutest=0x7f08000c;
        public static final int activity_motionstreaktest=0x7f08000d;
        public static final int activity_parallaxtest=0x7f08000e;
        public static final int activity_particletest=0x7f08000f;
        public static final int activity_rotateworldtest=0x7f080010;
        public static final int activity_scenetest=0x7f080011;
        public static final int activity_schedulertest=0x7f080012;
        public static final int activity_spritestest=0x7f080013;
        public static final int activity_tilemaptest=0x7f080014;
        public static final int activity_transitionstest=0x7f080015;
        public static final int app_name=0x7f080016;
        public static final int billing_not_supported_message=0x7f080017;
        public static final int billing_not_supported_title=0x7f080018;
        public static final int cannot_connect_message=0x7f080019;
        public static final int cannot_connect_title=0x7f08001a;
        public static final int com_facebook_choose_friends=0x7f08001b;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f08001c;
        public static final int com_facebook_image_download_unknown_error=0x7f08001d;
        public static final int com_facebook_internet_permission_error_message=0x7f08001e;
        public static final int com_facebook_internet_permission_error_title=0x7f08001f;
        public static final int com_facebook_like_button_liked=0x7f080020;
        public static final int com_facebook_like_button_not_liked=0x7f080021;
        public static final int com_facebook_loading=0x7f080022;
        public static final int com_facebook_loginview_cancel_action=0x7f080023;
        public static final int com_facebook_loginview_log_in_button=0x7f080024;
        public static final int com_facebook_loginview_log_out_action=0x7f080025;
        public static final int com_facebook_loginview_log_out_button=0x7f080026;
        public static final int com_facebook_loginview_logged_in_as=0x7f080027;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f080028;
        public static final int com_facebook_logo_content_description=0x7f080029;
        public static final int com_facebook_nearby=0x7f08002a;
        public static final int com_facebook_picker_done_button_text=0x7f08002b;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f08002c;
        public static final int com_facebook_placepicker_subtitle_format=0x7f08002d;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f08002e;
        public static final int com_facebook_requesterror_password_changed=0x7f08002f;
        public static final int com_facebook_requesterror_permissions=0x7f080030;
        public static final int com_facebook_requesterror_reconnect=0x7f080031;
        public static final int com_facebook_requesterror_relogin=0x7f080032;
        public static final int com_facebook_requesterror_web_login=0x7f080033;
        public static final int com_facebook_tooltip_default=0x7f080034;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f080035;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f080036;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f080037;
        public static final int common_google_play_services_api_unavailable_text=0x7f080038;
        public static final int common_google_play_services_enable_button=0x7f080039;
        public static final int common_google_play_services_enable_text=0x7f08003a;
        public static final int common_google_play_services_enable_title=0x7f08003b;
        public static final int common_google_play_services_install_button=0x7f08003c;
        public static final int common_google_play_services_install_text_phone=0x7f08003d;
        public static final int common_google_play_services_install_text_tablet=0x7f08003e;
        public static final int common_google_play_services_install_title=0x7f08003f;
        public static final int common_google_play_services_invalid_account_text=0x7f080040;
        public static final int common_google_play_services_invalid_account_title=0x7f080041;
        public static final int common_google_play_services_network_error_text=0x7f080042;
        public static final int common_google_play_services_network_error_title=0x7f080043;
        public static final int common_google_play_services_notification_ticker=0x7f080044;
        public static final int common_google_play_services_resolution_required_text=0x7f080045;
        public static final int common_google_play_services_resolution_required_title=0x7f080046;
        public static final int common_google_play_services_restricted_profile_text=0x7f080047;
        public static final int common_google_play_services_restricted_profile_title=0x7f080048;
        public static final int common_google_play_services_sign_in_failed_text=0x7f080049;
        public static final int common_google_play_services_sign_in_failed_title=0x7f08004a;
        public static final int common_google_play_services_unknown_issue=0x7f08004b;
        public static final int common_google_play_services_unsupported_text=0x7f08004c;
        public static final int common_google_play_services_unsupported_title=0x7f08004d;
        public static final int common_google_play_services_update_button=0x7f08004e;
        public static final int common_google_play_services_update_text=0x7f08004f;
        public static final int common_google_play_services_update_title=0x7f080050;
        public static final int common_google_play_services_updating_text=0x7f080051;
        public static final int common_google_play_services_updating_title=0x7f080052;
        public static final int common_google_play_services_wear_update_text=0x7f080053;
        public static final int common_open_on_phone=0x7f080054;
        public static final int common_signin_button_text=0x7f080055;
        public static final int common_signin_button_text_long=0x7f080056;
        public static final int create_calendar_message=0x7f080057;
        public static final int create_calendar_title=0x7f080058;
        public static final int decline=0x7f080059;
        public static final int help_url=0x7f08005a;
        public static final int learn_more=0x7f08005b;
        public static final int restoring_transactions=0x7f08005c;
        public static final int store_picture_message=0x7f08005d;
        public static final int store_picture_title=0x7f08005e;
    }
    public static final class raw {
        public static final int mraid=0x7f040000;
        public static final int galnofen_amazon=0x7f040001;
        public static final int galnofen_normal=0x7f040002;
        public static final int galnofen_normal_hd=0x7f040003;
        public static final int galnofen_sd_samsung=0x7f040004;
        public static final int galnofen_seasons=0x7f040005;
        public static final int galnofen_seasons_hd=0x7f040006;
    }
    public static final class style {
        public static final int Theme=0x7f090000;
        public static final int Theme_IAPTheme=0x7f090001;
        public static final int Theme_PPS=0x7f090002;
        public static final int Theme_PPSS=0x7f090003;
        public static final int Theme_Transparent=0x7f090004;
        public static final int com_facebook_loginview_default_style=0x7f090005;
        public static final int com_facebook_loginview_silver_style=0x7f090006;
        /** A base style for the text in the tooltip bubble.
         */
        public static final int tooltip_bubble_text=0x7f090007;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AdsAttrs_adSize com.dalmevia.prettyPetSalonSeasons:adSize}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adSizes com.dalmevia.prettyPetSalonSeasons:adSizes}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adUnitId com.dalmevia.prettyPetSalonSeasons:adUnitId}</code></td><td></td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
         */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.
         */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.
         */
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a LoadingImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #LoadingImageView_circleCrop com.dalmevia.prettyPetSalonSeasons:circleCrop}</code></td><td></td></tr>
           <tr><td><code>{@link #LoadingImageView_imageAspectRatio com.dalmevia.prettyPetSalonSeasons:imageAspectRatio}</code></td><td></td></tr>
           <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust com.dalmevia.prettyPetSalonSeasons:imageAspectRatioAdjust}</code></td><td></td></tr>
           </table>
           @see #LoadingImageView_circleCrop
           @see #LoadingImageView_imageAspectRatio
           @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#circleCrop}
          attribute's value can be found in the {@link #LoadingImageView} array.
         */
        public static final int LoadingImageView_circleCrop = 2;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#imageAspectRatio}
          attribute's value can be found in the {@link #LoadingImageView} array.
         */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#imageAspectRatioAdjust}
          attribute's value can be found in the {@link #LoadingImageView} array.
         */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /** Attributes that can be used with a SignInButton.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SignInButton_buttonSize com.dalmevia.prettyPetSalonSeasons:buttonSize}</code></td><td></td></tr>
           <tr><td><code>{@link #SignInButton_colorScheme com.dalmevia.prettyPetSalonSeasons:colorScheme}</code></td><td></td></tr>
           <tr><td><code>{@link #SignInButton_scopeUris com.dalmevia.prettyPetSalonSeasons:scopeUris}</code></td><td></td></tr>
           </table>
           @see #SignInButton_buttonSize
           @see #SignInButton_colorScheme
           @see #SignInButton_scopeUris
         */
        public static final int[] SignInButton = {
            0x7f010006, 0x7f010007, 0x7f010008
        };
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#buttonSize}
          attribute's value can be found in the {@link #SignInButton} array.
         */
        public static final int SignInButton_buttonSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#colorScheme}
          attribute's value can be found in the {@link #SignInButton} array.
         */
        public static final int SignInButton_colorScheme = 1;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#scopeUris}
          attribute's value can be found in the {@link #SignInButton} array.
         */
        public static final int SignInButton_scopeUris = 2;
        /** Attributes that can be used with a com_facebook_friend_picker_fragment.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_friend_picker_fragment_multi_select com.dalmevia.prettyPetSalonSeasons:multi_select}</code></td><td></td></tr>
           </table>
           @see #com_facebook_friend_picker_fragment_multi_select
         */
        public static final int[] com_facebook_friend_picker_fragment = {
            0x7f010009
        };
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#multi_select}
          attribute's value can be found in the {@link #com_facebook_friend_picker_fragment} array.
         */
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        /** Attributes that can be used with a com_facebook_like_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_like_view_auxiliary_view_position com.dalmevia.prettyPetSalonSeasons:auxiliary_view_position}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_foreground_color com.dalmevia.prettyPetSalonSeasons:foreground_color}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_horizontal_alignment com.dalmevia.prettyPetSalonSeasons:horizontal_alignment}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_object_id com.dalmevia.prettyPetSalonSeasons:object_id}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_style com.dalmevia.prettyPetSalonSeasons:style}</code></td><td></td></tr>
           </table>
           @see #com_facebook_like_view_auxiliary_view_position
           @see #com_facebook_like_view_foreground_color
           @see #com_facebook_like_view_horizontal_alignment
           @see #com_facebook_like_view_object_id
           @see #com_facebook_like_view_style
         */
        public static final int[] com_facebook_like_view = {
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e
        };
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#auxiliary_view_position}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
         */
        public static final int com_facebook_like_view_auxiliary_view_position = 3;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#foreground_color}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
         */
        public static final int com_facebook_like_view_foreground_color = 0;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#horizontal_alignment}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
         */
        public static final int com_facebook_like_view_horizontal_alignment = 4;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#object_id}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
         */
        public static final int com_facebook_like_view_object_id = 1;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#style}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
         */
        public static final int com_facebook_like_view_style = 2;
        /** Attributes that can be used with a com_facebook_login_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_login_view_confirm_logout com.dalmevia.prettyPetSalonSeasons:confirm_logout}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_fetch_user_info com.dalmevia.prettyPetSalonSeasons:fetch_user_info}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_login_text com.dalmevia.prettyPetSalonSeasons:login_text}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_logout_text com.dalmevia.prettyPetSalonSeasons:logout_text}</code></td><td></td></tr>
           </table>
           @see #com_facebook_login_view_confirm_logout
           @see #com_facebook_login_view_fetch_user_info
           @see #com_facebook_login_view_login_text
           @see #com_facebook_login_view_logout_text
         */
        public static final int[] com_facebook_login_view = {
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
         */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#fetch_user_info}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
         */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
         */
        public static final int com_facebook_login_view_login_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
         */
        public static final int com_facebook_login_view_logout_text = 3;
        /** Attributes that can be used with a com_facebook_picker_fragment.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_done_button_background com.dalmevia.prettyPetSalonSeasons:done_button_background}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_done_button_text com.dalmevia.prettyPetSalonSeasons:done_button_text}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_extra_fields com.dalmevia.prettyPetSalonSeasons:extra_fields}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_show_pictures com.dalmevia.prettyPetSalonSeasons:show_pictures}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_show_title_bar com.dalmevia.prettyPetSalonSeasons:show_title_bar}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_title_bar_background com.dalmevia.prettyPetSalonSeasons:title_bar_background}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_title_text com.dalmevia.prettyPetSalonSeasons:title_text}</code></td><td></td></tr>
           </table>
           @see #com_facebook_picker_fragment_done_button_background
           @see #com_facebook_picker_fragment_done_button_text
           @see #com_facebook_picker_fragment_extra_fields
           @see #com_facebook_picker_fragment_show_pictures
           @see #com_facebook_picker_fragment_show_title_bar
           @see #com_facebook_picker_fragment_title_bar_background
           @see #com_facebook_picker_fragment_title_text
         */
        public static final int[] com_facebook_picker_fragment = {
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019
        };
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#done_button_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
         */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#done_button_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
         */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#extra_fields}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
         */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#show_pictures}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
         */
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#show_title_bar}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
         */
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#title_bar_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
         */
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#title_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
         */
        public static final int com_facebook_picker_fragment_title_text = 3;
        /** Attributes that can be used with a com_facebook_place_picker_fragment.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_radius_in_meters com.dalmevia.prettyPetSalonSeasons:radius_in_meters}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_results_limit com.dalmevia.prettyPetSalonSeasons:results_limit}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_search_text com.dalmevia.prettyPetSalonSeasons:search_text}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_show_search_box com.dalmevia.prettyPetSalonSeasons:show_search_box}</code></td><td></td></tr>
           </table>
           @see #com_facebook_place_picker_fragment_radius_in_meters
           @see #com_facebook_place_picker_fragment_results_limit
           @see #com_facebook_place_picker_fragment_search_text
           @see #com_facebook_place_picker_fragment_show_search_box
         */
        public static final int[] com_facebook_place_picker_fragment = {
            0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d
        };
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#radius_in_meters}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
         */
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#results_limit}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
         */
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#search_text}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
         */
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#show_search_box}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
         */
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        /** Attributes that can be used with a com_facebook_profile_picture_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_profile_picture_view_is_cropped com.dalmevia.prettyPetSalonSeasons:is_cropped}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_profile_picture_view_preset_size com.dalmevia.prettyPetSalonSeasons:preset_size}</code></td><td></td></tr>
           </table>
           @see #com_facebook_profile_picture_view_is_cropped
           @see #com_facebook_profile_picture_view_preset_size
         */
        public static final int[] com_facebook_profile_picture_view = {
            0x7f01001e, 0x7f01001f
        };
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
         */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        /**
          <p>This symbol is the offset where the {@link com.dalmevia.prettyPetSalonSeasons.R.attr#preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
         */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    }
}
