package com.example.cocialapi;

public final class R {
    public static final class anim {
        public static int from=0x7f040000;
        public static int mark=0x7f040001;
        public static int mark_out=0x7f040002;
        public static int to=0x7f040003;
    }
    public static final class attr {
        public static int confirm_logout=0x7f01000c;
        public static int done_button_background=0x7f010006;
        public static int done_button_text=0x7f010004;
        public static int extra_fields=0x7f010001;
        public static int fetch_user_info=0x7f01000d;
        public static int is_cropped=0x7f010011;
        public static int login_text=0x7f01000e;
        public static int logout_text=0x7f01000f;
        public static int multi_select=0x7f010007;
        public static int preset_size=0x7f010010;
        public static int radius_in_meters=0x7f010008;
        public static int results_limit=0x7f010009;
        public static int search_text=0x7f01000a;
        public static int show_pictures=0x7f010000;
        public static int show_search_box=0x7f01000b;
        public static int show_title_bar=0x7f010002;
        public static int title_bar_background=0x7f010005;
        public static int title_text=0x7f010003;
    }
    public static final class style {
        public static int button_bg=0x7f0b001e;
        /**  Large screen 
         */
        public static int button_remove_large=0x7f0b0020;
        /**  Normal screen 
         */
        public static int button_remove_normal=0x7f0b001f;
        public static int category_header_large=0x7f0b000b;
        /**  Normal screen 
         */
        public static int category_header_normal=0x7f0b000c;
        /**  xlarge screen 
         */
        public static int category_header_xlarge=0x7f0b000a;
        public static int category_list_row_large=0x7f0b0011;
        /**  Normal screen 
         */
        public static int category_list_row_normal=0x7f0b0012;
        /**  xlarge screen 
         */
        public static int category_list_row_xlarge=0x7f0b0010;
        public static int category_pager_large=0x7f0b000e;
        /**  Normal screen 
         */
        public static int category_pager_normal=0x7f0b000f;
        /**  xlarge screen 
         */
        public static int category_pager_xlarge=0x7f0b000d;
        /**  Default Style 
         */
        public static int com_facebook_loginview_default_style=0x7f0b0000;
        /**  Silver Style 
         */
        public static int com_facebook_loginview_silver_style=0x7f0b0001;
        public static int favorite_author_info=0x7f0b0022;
        public static int header=0x7f0b0007;
        /**  Large screen 
         */
        public static int header_large=0x7f0b0008;
        /**  xlarge screen 
         */
        public static int header_xlarge=0x7f0b0009;
        /**  Large screen 
         */
        public static int help_text_large=0x7f0b0017;
        /**  Normal screen 
         */
        public static int help_text_normal=0x7f0b0016;
        /**  xlarge screen 
         */
        public static int help_text_xlarge=0x7f0b0018;
        public static int my=0x7f0b0021;
        /**  Large screen 
         */
        public static int puzzle_answer_large=0x7f0b001c;
        /**  Normal screen 
         */
        public static int puzzle_answer_normal=0x7f0b001d;
        /**  xlarge screen 
         */
        public static int puzzle_answer_xlarge=0x7f0b001b;
        /**  Large screen 
         */
        public static int puzzle_body_large=0x7f0b0014;
        /**  Normal screen 
         */
        public static int puzzle_body_normal=0x7f0b0015;
        /**  xlarge screen 
         */
        public static int puzzle_body_xlarge=0x7f0b0013;
        public static int stretching1=0x7f0b0002;
        public static int stretching2=0x7f0b0003;
        public static int stretching3=0x7f0b0004;
        public static int stretching4=0x7f0b0005;
        public static int stretching5=0x7f0b0006;
        public static int viewpuzzle_body_large=0x7f0b0019;
        public static int viewpuzzle_body_xlarge=0x7f0b001a;
    }
    public static final class string {
        public static int a5ua=0x7f080022;
        public static int admob_publisher_id=0x7f08001e;
        public static int answer=0x7f080021;
        public static int app_link_description=0x7f080040;
        public static int app_name=0x7f08001d;
        public static int apply_text=0x7f08003f;
        public static int authorBio=0x7f08002c;
        public static int authorName=0x7f08002a;
        public static int authorYears=0x7f08002b;
        public static int biography=0x7f080032;
        public static int by_categories=0x7f080020;
        public static int cancel=0x7f08002f;
        public static int category_is_empty=0x7f080027;
        public static int choose_category=0x7f080023;
        public static int com_facebook_choose_friends=0x7f08000f;
        public static int com_facebook_dialogloginactivity_ok_button=0x7f080000;
        public static int com_facebook_internet_permission_error_message=0x7f080013;
        public static int com_facebook_internet_permission_error_title=0x7f080012;
        public static int com_facebook_loading=0x7f080011;
        public static int com_facebook_loginview_cancel_action=0x7f080006;
        public static int com_facebook_loginview_log_in_button=0x7f080002;
        public static int com_facebook_loginview_log_out_action=0x7f080005;
        public static int com_facebook_loginview_log_out_button=0x7f080001;
        public static int com_facebook_loginview_logged_in_as=0x7f080003;
        public static int com_facebook_loginview_logged_in_using_facebook=0x7f080004;
        public static int com_facebook_logo_content_description=0x7f080007;
        public static int com_facebook_nearby=0x7f080010;
        public static int com_facebook_picker_done_button_text=0x7f08000e;
        public static int com_facebook_placepicker_subtitle_catetory_only_format=0x7f08000c;
        public static int com_facebook_placepicker_subtitle_format=0x7f08000b;
        public static int com_facebook_placepicker_subtitle_were_here_only_format=0x7f08000d;
        public static int com_facebook_requesterror_password_changed=0x7f080016;
        public static int com_facebook_requesterror_permissions=0x7f080018;
        public static int com_facebook_requesterror_reconnect=0x7f080017;
        public static int com_facebook_requesterror_relogin=0x7f080015;
        public static int com_facebook_requesterror_web_login=0x7f080014;
        public static int com_facebook_usersettingsfragment_log_in_button=0x7f080008;
        public static int com_facebook_usersettingsfragment_logged_in=0x7f080009;
        public static int com_facebook_usersettingsfragment_not_logged_in=0x7f08000a;
        public static int config_label=0x7f08003c;
        public static int error_title=0x7f080041;
        public static int example_puzzle_text=0x7f080029;
        public static int favourites=0x7f080025;
        public static int favourites_empty=0x7f080028;
        public static int full_title=0x7f08001f;
        public static int haikuDescription=0x7f080036;
        public static int haikuTitle=0x7f080035;
        public static int help=0x7f08002d;
        public static int helpEntry=0x7f080034;
        public static int helpText=0x7f080030;
        public static int helpTitle=0x7f080033;
        public static int items_list_is_empty_message=0x7f08003b;
        public static int loading_please_wait=0x7f080026;
        public static int not_information_for_share_text=0x7f08001a;
        public static int number_from_count=0x7f080024;
        public static int ok=0x7f08002e;
        public static int pageNumber=0x7f080031;
        public static int share_activity_label=0x7f080019;
        public static int share_fail=0x7f08001b;
        public static int share_success=0x7f08001c;
        public static int sharePoetry=0x7f080039;
        public static int show_all_poetry=0x7f08003e;
        public static int show_favorite_poetry=0x7f08003d;
        public static int tankaDescriprion=0x7f080038;
        public static int tankaTitle=0x7f080037;
        public static int widget_random_poetry_label=0x7f08003a;
        public static int witget_verse_not_set_error_dialog_msg=0x7f080042;
    }
    public static final class id {
        public static int adView=0x7f070008;
        public static int apply_button=0x7f070026;
        public static int bookmark=0x7f070003;
        public static int btnCategories=0x7f07001e;
        public static int btnEdit=0x7f070015;
        public static int btnFavourite=0x7f07001f;
        public static int btnNext=0x7f07002e;
        public static int btnPrevious=0x7f07002c;
        public static int btnRemoveRiddle=0x7f070014;
        public static int cbFavourite=0x7f070007;
        public static int com_facebook_login_activity_progress_bar=0x7f070031;
        public static int com_facebook_picker_activity_circle=0x7f070030;
        public static int com_facebook_picker_checkbox=0x7f070033;
        public static int com_facebook_picker_checkbox_stub=0x7f070037;
        public static int com_facebook_picker_divider=0x7f07003b;
        public static int com_facebook_picker_done_button=0x7f07003a;
        public static int com_facebook_picker_image=0x7f070034;
        public static int com_facebook_picker_list_section_header=0x7f070038;
        public static int com_facebook_picker_list_view=0x7f07002f;
        public static int com_facebook_picker_profile_pic_stub=0x7f070035;
        public static int com_facebook_picker_row_activity_circle=0x7f070032;
        public static int com_facebook_picker_title=0x7f070036;
        public static int com_facebook_picker_title_bar=0x7f07003d;
        public static int com_facebook_picker_title_bar_stub=0x7f07003c;
        public static int com_facebook_picker_top_bar=0x7f070039;
        public static int com_facebook_placepickerfragment_search_box_stub=0x7f07003e;
        public static int com_facebook_usersettingsfragment_login_button=0x7f070043;
        public static int com_facebook_usersettingsfragment_logo_image=0x7f070041;
        public static int com_facebook_usersettingsfragment_profile_name=0x7f070042;
        public static int crutch=0x7f070049;
        public static int facebookButton=0x7f070027;
        public static int ivAuthorsPic=0x7f070009;
        public static int laFavouritesEmpty=0x7f070005;
        public static int laItem=0x7f070010;
        public static int laLinear=0x7f070021;
        public static int large=0x7f070002;
        public static int lvCategories=0x7f07000e;
        public static int lvFavourites=0x7f070017;
        public static int normal=0x7f070001;
        public static int page_content=0x7f070004;
        public static int pbRandomVerse=0x7f070045;
        public static int picker_subtitle=0x7f070040;
        public static int randomContentLayout=0x7f070046;
        public static int search_box=0x7f07003f;
        public static int shareButton=0x7f07002d;
        public static int show_all_poetry_radio_button=0x7f070024;
        public static int show_favorite_poetry_radio_button=0x7f070025;
        public static int show_poetry_radio_group=0x7f070023;
        public static int small=0x7f070000;
        public static int tvAuthorBio=0x7f07000c;
        public static int tvAuthorInfo=0x7f070012;
        public static int tvAuthorName=0x7f07000a;
        public static int tvAuthorYears=0x7f07000b;
        public static int tvCategories=0x7f07000d;
        public static int tvCategoryName=0x7f07000f;
        public static int tvEntry=0x7f070018;
        public static int tvFavouritesEmptyLabel=0x7f070006;
        public static int tvFavouritesHeader=0x7f070016;
        public static int tvFullTitle=0x7f07001d;
        public static int tvHaiku=0x7f070019;
        public static int tvHaikuDescription=0x7f07001a;
        public static int tvItemBody=0x7f070011;
        public static int tvPage=0x7f070044;
        public static int tvPuzz=0x7f070022;
        public static int tvPuzzScroll=0x7f070020;
        public static int tvRandomVerse=0x7f070047;
        public static int tvRiddleAnswer=0x7f070013;
        public static int tvRiddleNumber=0x7f07002a;
        public static int tvTanka=0x7f07001b;
        public static int tvTankaDescription=0x7f07001c;
        public static int twitterButton=0x7f070028;
        public static int twitter_o_auth_view=0x7f070048;
        public static int view_pager=0x7f07002b;
        public static int vkButton=0x7f070029;
        public static int vk_auth_web_view=0x7f07004a;
        public static int mark_animation=0x7f07004b;
    }
    public static final class drawable {
        public static int a5ua=0x7f020000;
        /** background
         */
        public static int bg=0x7f020001;
        public static int bg_ornament_bottom=0x7f020002;
        public static int bg_ornament_top=0x7f020003;
        public static int bg_shape=0x7f020004;
        public static int bookmark1=0x7f020005;
        public static int bookmark2=0x7f020006;
        public static int bookmark3=0x7f020007;
        public static int bookmark4=0x7f020008;
        public static int bookmark5=0x7f020009;
        public static int bookmark6=0x7f02000a;
        public static int bookmark7=0x7f02000b;
        public static int bookmark8=0x7f02000c;
        /** _________________Arrows__________________
         */
        public static int btn_arrow_left_disabled=0x7f02000d;
        public static int btn_arrow_left_disabled_tablets=0x7f02000e;
        public static int btn_arrow_left_normal=0x7f02000f;
        public static int btn_arrow_left_normal_tablets=0x7f020010;
        public static int btn_arrow_left_pressed=0x7f020011;
        public static int btn_arrow_left_pressed_tablets=0x7f020012;
        public static int btn_arrow_right_disabled=0x7f020013;
        public static int btn_arrow_right_disabled_tablets=0x7f020014;
        public static int btn_arrow_right_normal=0x7f020015;
        public static int btn_arrow_right_normal_tablets=0x7f020016;
        public static int btn_arrow_right_pressed=0x7f020017;
        public static int btn_arrow_right_pressed_tablets=0x7f020018;
        public static int button_230=0x7f020019;
        public static int button_cock_a_doodle_doo=0x7f02001a;
        public static int button_cock_a_doodle_doo2=0x7f02001b;
        public static int button_favourite=0x7f02001c;
        public static int button_favourite_pressed=0x7f02001d;
        public static int button_haiku_normal=0x7f02001e;
        public static int button_haiku_pressed=0x7f02001f;
        public static int button_help=0x7f020020;
        public static int button_help_pressed=0x7f020021;
        public static int button_tanka_normal=0x7f020022;
        public static int button_tanka_pressed=0x7f020023;
        public static int check_box_checked=0x7f020024;
        public static int check_box_checked_small_mdpi=0x7f020025;
        public static int check_box_checked_tablets=0x7f020026;
        public static int check_box_unchecked=0x7f020027;
        public static int check_box_unchecked_small_mdpi=0x7f020028;
        public static int check_box_unchecked_tablets=0x7f020029;
        public static int com_facebook_button_check=0x7f02002a;
        public static int com_facebook_button_check_off=0x7f02002b;
        public static int com_facebook_button_check_on=0x7f02002c;
        public static int com_facebook_button_grey_focused=0x7f02002d;
        public static int com_facebook_button_grey_normal=0x7f02002e;
        public static int com_facebook_button_grey_pressed=0x7f02002f;
        public static int com_facebook_close=0x7f020030;
        public static int com_facebook_icon=0x7f020031;
        public static int com_facebook_list_divider=0x7f020032;
        public static int com_facebook_list_section_header_background=0x7f020033;
        public static int com_facebook_loginbutton_blue=0x7f020034;
        public static int com_facebook_loginbutton_blue_focused=0x7f020035;
        public static int com_facebook_loginbutton_blue_normal=0x7f020036;
        public static int com_facebook_loginbutton_blue_pressed=0x7f020037;
        public static int com_facebook_loginbutton_silver=0x7f020038;
        public static int com_facebook_logo=0x7f020039;
        public static int com_facebook_picker_item_background=0x7f02003a;
        public static int com_facebook_picker_list_focused=0x7f02003b;
        public static int com_facebook_picker_list_longpressed=0x7f02003c;
        public static int com_facebook_picker_list_pressed=0x7f02003d;
        public static int com_facebook_picker_list_selector=0x7f02003e;
        public static int com_facebook_picker_list_selector_background_transition=0x7f02003f;
        public static int com_facebook_picker_list_selector_disabled=0x7f020040;
        public static int com_facebook_picker_top_button=0x7f020041;
        public static int com_facebook_place_default_icon=0x7f020042;
        public static int com_facebook_profile_default_icon=0x7f020043;
        public static int com_facebook_profile_picture_blank_portrait=0x7f020044;
        public static int com_facebook_profile_picture_blank_square=0x7f020045;
        public static int com_facebook_top_background=0x7f020046;
        public static int com_facebook_top_button=0x7f020047;
        public static int com_facebook_usersettingsfragment_background_gradient=0x7f020048;
        public static int delete=0x7f020049;
        public static int edit_default=0x7f02004a;
        public static int edit_default_small_mdpi=0x7f02004b;
        public static int edit_disable=0x7f02004c;
        public static int edit_disable_small_mdpi=0x7f02004d;
        public static int edit_pressed=0x7f02004e;
        public static int edit_pressed_small_mdpi=0x7f02004f;
        public static int facebook_icon=0x7f020050;
        /**  icon of the application 
         */
        public static int icon=0x7f020051;
        public static int ier=0x7f020052;
        public static int noimage=0x7f020053;
        public static int pager_frame=0x7f020054;
        public static int pic1=0x7f020055;
        public static int pic10=0x7f020056;
        public static int pic11=0x7f020057;
        public static int pic12=0x7f020058;
        public static int pic13=0x7f020059;
        public static int pic14=0x7f02005a;
        public static int pic15=0x7f02005b;
        public static int pic17=0x7f02005c;
        public static int pic18=0x7f02005d;
        public static int pic19=0x7f02005e;
        public static int pic2=0x7f02005f;
        public static int pic20=0x7f020060;
        public static int pic21=0x7f020061;
        public static int pic23=0x7f020062;
        public static int pic24=0x7f020063;
        public static int pic25=0x7f020064;
        public static int pic27=0x7f020065;
        public static int pic28=0x7f020066;
        public static int pic3=0x7f020067;
        public static int pic4=0x7f020068;
        public static int pic6=0x7f020069;
        public static int pic7=0x7f02006a;
        public static int pic8=0x7f02006b;
        public static int pic9=0x7f02006c;
        public static int separator=0x7f02006d;
        public static int share_btn=0x7f02006e;
        public static int share_btn_small_mdpi=0x7f02006f;
        public static int share_btn_tablets=0x7f020070;
        public static int state_arrow_left=0x7f020071;
        public static int state_arrow_left_tablets=0x7f020072;
        public static int state_arrow_right=0x7f020073;
        public static int state_arrow_right_tablets=0x7f020074;
        public static int state_bt_favourite=0x7f020075;
        public static int state_bt_haiku=0x7f020076;
        public static int state_bt_help=0x7f020077;
        public static int state_bt_tanka=0x7f020078;
        public static int state_checkbox_favourite=0x7f020079;
        public static int state_checkbox_favourite_small_mdpi=0x7f02007a;
        public static int state_checkbox_favourite_tablets=0x7f02007b;
        public static int state_tb_edit=0x7f02007c;
        public static int state_tb_edit_small_mdpi=0x7f02007d;
        public static int twitter_icon=0x7f02007e;
        public static int vkontakte_icon=0x7f02007f;
    }
    public static final class dimen {
        /**  Large screen 
         */
        public static int answer_horizontal_margin_large=0x7f0a0029;
        /**  Normal screen 
         */
        public static int answer_horizontal_margin_normal=0x7f0a0028;
        /**  xlarge screen 
         */
        public static int answer_horizontal_margin_xlarge=0x7f0a002a;
        public static int author_info_text_size=0x7f0a0031;
        public static int com_facebook_loginview_height=0x7f0a0007;
        public static int com_facebook_loginview_padding_bottom=0x7f0a0005;
        public static int com_facebook_loginview_padding_left=0x7f0a0002;
        public static int com_facebook_loginview_padding_right=0x7f0a0003;
        public static int com_facebook_loginview_padding_top=0x7f0a0004;
        public static int com_facebook_loginview_text_size=0x7f0a0008;
        public static int com_facebook_loginview_width=0x7f0a0006;
        public static int com_facebook_profilepictureview_preset_size_large=0x7f0a000b;
        public static int com_facebook_profilepictureview_preset_size_normal=0x7f0a000a;
        public static int com_facebook_profilepictureview_preset_size_small=0x7f0a0009;
        public static int com_facebook_usersettingsfragment_profile_picture_height=0x7f0a0001;
        public static int com_facebook_usersettingsfragment_profile_picture_width=0x7f0a0000;
        public static int favorite_author_info_margin_right=0x7f0a0030;
        public static int header_text_size_large=0x7f0a0023;
        public static int header_text_size_normal=0x7f0a0022;
        public static int header_text_size_xlarge=0x7f0a0024;
        /**  Large screen 
         */
        public static int help_text_size_large=0x7f0a0020;
        /**  Normal screen 
         */
        public static int help_text_size_normal=0x7f0a001f;
        /**  xlarge screen 
         */
        public static int help_text_size_xlarge=0x7f0a0021;
        /**  Large screen 
         */
        public static int ident_large=0x7f0a0026;
        /**  Normal screen 
         */
        public static int ident_normal=0x7f0a0025;
        /**  xlarge screen 
         */
        public static int ident_xlarge=0x7f0a0027;
        public static int poetry_widget_content_margin_bottom=0x7f0a0035;
        public static int poetry_widget_content_margin_left=0x7f0a0032;
        public static int poetry_widget_content_margin_right=0x7f0a0033;
        public static int poetry_widget_content_margin_top=0x7f0a0034;
        public static int random_japan_poetry_widget_padding=0x7f0a0036;
        public static int random_japan_poetry_widjet_padding=0x7f0a002b;
        public static int random_poetry_author_info=0x7f0a002d;
        public static int random_poetry_text_view=0x7f0a002c;
        public static int random_poetry_widget_min_height=0x7f0a002e;
        public static int random_poetry_widget_min_width=0x7f0a002f;
        public static int riddle_text_size_large=0x7f0a001b;
        public static int riddle_text_size_medium=0x7f0a0019;
        public static int riddle_text_size_normal=0x7f0a001a;
        public static int riddle_text_size_small=0x7f0a0018;
        public static int riddle_text_size_xlarge=0x7f0a001c;
        /**  Large screen 
         */
        public static int space_horizontal_large_edited=0x7f0a0014;
        /**  Normal screen 
         */
        public static int space_horizontal_normal_edited=0x7f0a000e;
        /**  Small screen 
         */
        public static int space_horizontal_small_edited=0x7f0a0011;
        /**  xlarge screen 
         */
        public static int space_horizontal_xlarge_edited=0x7f0a0017;
        public static int space_large=0x7f0a0012;
        public static int space_large_edited=0x7f0a0013;
        public static int space_normal=0x7f0a000c;
        public static int space_normal_edited=0x7f0a000d;
        public static int space_small=0x7f0a000f;
        public static int space_small_edited=0x7f0a0010;
        public static int space_xlarge=0x7f0a0015;
        public static int space_xlarge_edited=0x7f0a0016;
        public static int viewpuzzle_text_size_large=0x7f0a001d;
        public static int viewpuzzle_text_size_xlarge=0x7f0a001e;
    }
    public static final class color {
        public static int bg_transparent=0x7f09000c;
        public static int black=0x7f090008;
        public static int brown=0x7f090009;
        public static int com_facebook_blue=0x7f090000;
        public static int com_facebook_loginview_text_color=0x7f090004;
        public static int com_facebook_usersettingsfragment_connected_shadow_color=0x7f090002;
        public static int com_facebook_usersettingsfragment_connected_text_color=0x7f090001;
        public static int com_facebook_usersettingsfragment_not_connected_text_color=0x7f090003;
        public static int dark_brown=0x7f090005;
        public static int dark_tan=0x7f09000a;
        public static int dark_tan_transparent=0x7f09000b;
        public static int deep_yellow=0x7f090007;
        public static int list_item_colors=0x7f09000f;
        public static int none=0x7f09000e;
        public static int orange=0x7f090006;
        public static int pale_brown=0x7f09000d;
    }
    public static final class raw {
        public static int categories_init_categories=0x7f060000;
        public static int categories_update=0x7f060001;
        public static int items_10_kikaku=0x7f060002;
        public static int items_11_kino=0x7f060003;
        public static int items_12_mibu=0x7f060004;
        public static int items_13_minamoto=0x7f060005;
        public static int items_14_murasaki=0x7f060006;
        public static int items_15_onono=0x7f060007;
        public static int items_16_otikoti=0x7f060008;
        public static int items_17_otomo=0x7f060009;
        public static int items_18_ryokan=0x7f06000a;
        public static int items_19_saigyo=0x7f06000b;
        public static int items_1_akadzome=0x7f06000c;
        public static int items_20_siki=0x7f06000d;
        public static int items_21_sikisi=0x7f06000e;
        public static int items_22_tatibana=0x7f06000f;
        public static int items_23_tiyo=0x7f060010;
        public static int items_24_fudzivara=0x7f060011;
        public static int items_25_yamabe=0x7f060012;
        public static int items_26_yamanoyo=0x7f060013;
        public static int items_27_idzumi=0x7f060014;
        public static int items_28_kyorai=0x7f060015;
        public static int items_29_ransecu=0x7f060016;
        public static int items_2_akiko=0x7f060017;
        public static int items_30_onicura=0x7f060018;
        public static int items_31_ocuyu=0x7f060019;
        public static int items_32_ryota=0x7f06001a;
        public static int items_33_dzyoso=0x7f06001b;
        public static int items_34_siko=0x7f06001c;
        public static int items_35_76=0x7f06001d;
        public static int items_3_arivara=0x7f06001e;
        public static int items_4_basyo=0x7f06001f;
        public static int items_5_bontyo=0x7f060020;
        public static int items_6_buson=0x7f060021;
        public static int items_7_isikava=0x7f060022;
        public static int items_8_issa=0x7f060023;
        public static int items_9_kakinomoto=0x7f060024;
    }
    public static final class styleable {
        public static final int[] com_facebook_friend_picker_fragment={
                0x7f010007
        };
        public static int com_facebook_friend_picker_fragment_multi_select=0;
        public static final int[] com_facebook_login_view={
                0x7f01000c,
                0x7f01000d,
                0x7f01000e,
                0x7f01000f
        };
        public static int com_facebook_login_view_confirm_logout=0;
        public static int com_facebook_login_view_fetch_user_info=1;
        public static int com_facebook_login_view_login_text=2;
        public static int com_facebook_login_view_logout_text=3;
        public static final int[] com_facebook_picker_fragment={
                0x7f010000,
                0x7f010001,
                0x7f010002,
                0x7f010003,
                0x7f010004,
                0x7f010005,
                0x7f010006
        };
        public static int com_facebook_picker_fragment_done_button_background=6;
        public static int com_facebook_picker_fragment_done_button_text=4;
        public static int com_facebook_picker_fragment_extra_fields=1;
        public static int com_facebook_picker_fragment_show_pictures=0;
        public static int com_facebook_picker_fragment_show_title_bar=2;
        public static int com_facebook_picker_fragment_title_bar_background=5;
        public static int com_facebook_picker_fragment_title_text=3;
        public static final int[] com_facebook_place_picker_fragment={
                0x7f010008,
                0x7f010009,
                0x7f01000a,
                0x7f01000b
        };
        public static int com_facebook_place_picker_fragment_radius_in_meters=0;
        public static int com_facebook_place_picker_fragment_results_limit=1;
        public static int com_facebook_place_picker_fragment_search_text=2;
        public static int com_facebook_place_picker_fragment_show_search_box=3;
        public static final int[] com_facebook_profile_picture_view={
                0x7f010010,
                0x7f010011
        };
        public static int com_facebook_profile_picture_view_is_cropped=1;
        public static int com_facebook_profile_picture_view_preset_size=0;
    }
    public static final class xml {
        public static int random_japan_poetry_widget_metadata=0x7f050000;
    }
    public static final class layout {
        public static int ac_ads_template=0x7f030000;
        public static int ac_biography=0x7f030001;
        public static int ac_categories=0x7f030002;
        public static int ac_category_list_row=0x7f030003;
        public static int ac_favourite_list_row=0x7f030004;
        public static int ac_favourites=0x7f030005;
        public static int ac_help=0x7f030006;
        public static int ac_main_menu=0x7f030007;
        public static int ac_puzzle_template_layout=0x7f030008;
        public static int ac_random_poetry_widget_config=0x7f030009;
        public static int ac_share=0x7f03000a;
        public static int ac_splash=0x7f03000b;
        public static int ac_view_item=0x7f03000c;
        public static int com_facebook_friendpickerfragment=0x7f03000d;
        public static int com_facebook_login_activity_layout=0x7f03000e;
        public static int com_facebook_picker_activity_circle_row=0x7f03000f;
        public static int com_facebook_picker_checkbox=0x7f030010;
        public static int com_facebook_picker_image=0x7f030011;
        public static int com_facebook_picker_list_row=0x7f030012;
        public static int com_facebook_picker_list_section_header=0x7f030013;
        public static int com_facebook_picker_search_box=0x7f030014;
        public static int com_facebook_picker_title_bar=0x7f030015;
        public static int com_facebook_picker_title_bar_stub=0x7f030016;
        public static int com_facebook_placepickerfragment=0x7f030017;
        public static int com_facebook_placepickerfragment_list_row=0x7f030018;
        public static int com_facebook_usersettingsfragment=0x7f030019;
        public static int dialog_layout=0x7f03001a;
        public static int random_japan_poetry_widget=0x7f03001b;
        public static int twitter_auth_dialog=0x7f03001c;
        public static int vk_auth_dialog=0x7f03001d;
    }
}
