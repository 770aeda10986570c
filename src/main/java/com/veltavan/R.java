package com.veltavan;

/**
 * The Class R. This class consists only of the resources. In this case it links all the our app layouts, names, images etc.
 */
public final class R {
	/**
	 * The Class anim.
	 */
	public static final class anim {
		
		/** The Constant activity_incoming. */
		public static final int activity_incoming=0x7f040000;
		
		/** The Constant award. */
		public static final int award=0x7f040001;
		
		/** The Constant button_bounce. */
		public static final int button_bounce=0x7f040002;
		
		/** The Constant button_click. */
		public static final int button_click=0x7f040003;
		
		/** The Constant button_flicker. */
		public static final int button_flicker=0x7f040004;
		
		/** The Constant button_slide. */
		public static final int button_slide=0x7f040005;
		
		/** The Constant cheatdialog_bounce. */
		public static final int cheatdialog_bounce=0x7f040006;
		
		/** The Constant fadein. */
		public static final int fadein=0x7f040007;
		
		/** The Constant fadeout. */
		public static final int fadeout=0x7f040008;
		
		/** The Constant levelintro. */
		public static final int levelintro=0x7f040009;
		
		/** The Constant levelintro_fade. */
		public static final int levelintro_fade=0x7f04000A;
		
		/** The Constant levelretry. */
		public static final int levelretry=0x7f04000B;
		
		/** The Constant slidein. */
		public static final int slidein=0x7f04000C;
		
		/** The Constant slideout. */
		public static final int slideout=0x7f04000D;
	}

	/**
	 * The Class attr.
	 */
	public static final class attr {
	}

	/**
	 * The Class color.
	 */
	public static final class color {
		
		/** The Constant of_transparent. */
		public static final int of_transparent=0x7f060000;
		
		/** The Constant transparentActivityBackground. */
		public static final int transparentActivityBackground=0x7f060001;
		
		/** The Constant transparentActivityBackgroundLight. */
		public static final int transparentActivityBackgroundLight=0x7f060002;
	}
	

	/**
	 * The Class drawable.
	 */
	public static final class drawable {
		//Award images
		/** The Constant award_bronze. */
		public static final int award_bronze=0x7f020000;
		
		/** The Constant award_gold. */
		public static final int award_gold=0x7f020001;
		
		/** The Constant award_silver. */
		public static final int award_silver=0x7f020002;
		
		//Background images for levelcompleted dialog (the 2 layers)
		/** The Constant back_levelcompleted_bottom. */
		public static final int back_levelcompleted_bottom=0x7f020003;
		
		/** The Constant back_levelcompleted_top. */
		public static final int back_levelcompleted_top=0x7f020004;
		
		/** The Constant back_levelselect. */
		public static final int back_levelselect=0x7f020005;
		
		/** The Constant background_top_1. */
		//Gameplay backgrounds
		public static final int background_top_1=0x7f020006;
		
		/** The Constant background_top_10. */
		public static final int background_top_10=0x7f020007;
		
		/** The Constant background_top_11. */
		public static final int background_top_11=0x7f020008;
		
		/** The Constant background_top_12. */
		public static final int background_top_12=0x7f020009;
		
		/** The Constant background_top_2. */
		public static final int background_top_2=0x7f02000A;
		
		/** The Constant background_top_3. */
		public static final int background_top_3=0x7f02000B;
		
		/** The Constant background_top_4. */
		public static final int background_top_4=0x7f02000C;
		
		/** The Constant background_top_5. */
		public static final int background_top_5=0x7f02000D;
		
		/** The Constant background_top_6. */
		public static final int background_top_6=0x7f02000E;
		
		/** The Constant background_top_7. */
		public static final int background_top_7=0x7f02000F;
		
		/** The Constant background_top_8. */
		public static final int background_top_8=0x7f020010;
		
		/** The Constant background_top_9. */
		public static final int background_top_9=0x7f020011;
		
		//Game buttons 
		/** The Constant button_back. */
		public static final int button_back=0x7f020012;
		
		/** The Constant button_continue. */
		public static final int button_continue=0x7f020013;
		
		/** The Constant button_facebook. */
		public static final int button_facebook=0x7f020014;
		
		/** The Constant button_feint. */
		public static final int button_feint=0x7f020015;
		
		/** The Constant button_info. */
		public static final int button_info=0x7f020016;
		
		/** The Constant button_ingame_cheat. */
		public static final int button_ingame_cheat=0x7f020017;
		
		/** The Constant button_ingame_pause. */
		public static final int button_ingame_pause=0x7f020018;
		
		/** The Constant button_ingame_retry. */
		public static final int button_ingame_retry=0x7f020019;
		
		/** The Constant button_menu. */
		public static final int button_menu=0x7f02001A;
		
		/** The Constant button_resume. */
		public static final int button_resume=0x7f02001B;
		
		/** The Constant button_retry. */
		public static final int button_retry=0x7f02001C;
		
		/** The Constant button_sound. */
		public static final int button_sound=0x7f02001D;
		
		/** The Constant button_sound_off. */
		public static final int button_sound_off=0x7f02001E;
		
		/** The Constant button_sound_sfx. */
		public static final int button_sound_sfx=0x7f02001F;
		
		/** The Constant button_twitter. */
		public static final int button_twitter=0x7f020020;
		
		/** The Constant buyfullvers_screenshots. */
		public static final int buyfullvers_screenshots=0x7f020021;
		
		/** The Constant cheat_dialog. */
		public static final int cheat_dialog=0x7f020022;
		
		/** The Constant exp1. */
		//Explosion images
		public static final int exp1=0x7f020023;
		
		/** The Constant exp2. */
		public static final int exp2=0x7f020024;
		
		/** The Constant exp3. */
		public static final int exp3=0x7f020025;
		
		/** The Constant exp4. */
		public static final int exp4=0x7f020026;
		
		/** The Constant explosion_sprite1_condensed. */
		public static final int explosion_sprite1_condensed=0x7f020027;	//CONDENSED EXPLOSION SPRITES FILE
		
		/** The Constant finger. */
		public static final int finger=0x7f020028;
		
		/** The Constant frame_layout_shape. */
		//Frame
		public static final int frame_layout_shape=0x7f020029;
		
		/** The Constant gametitle. */
		public static final int gametitle=0x7f02002A;
		
		/** The Constant gradient_lightblue. */
		public static final int gradient_lightblue=0x7f02002B;
		
		/** The Constant ic_launcher. */
		public static final int ic_launcher=0x7f02002C;
		
		/** The Constant key. */
		public static final int key=0x7f02002D;
		
		/** The Constant level_intro. */
		public static final int level_intro=0x7f02002E;
		
		/** The Constant levelselect_bubble. */
		//Several images for levelpackselect and levelselect
		public static final int levelselect_bubble=0x7f02002F;
		
		/** The Constant levelselect_lock. */
		public static final int levelselect_lock=0x7f020030;
		
		/** The Constant mainmenu_bottom. */
		//Main menu buttons
		public static final int mainmenu_bottom=0x7f020031;
		
		/** The Constant mainmenu_play. */
		public static final int mainmenu_play=0x7f020032;
		
		/** The Constant mainmenutitle. */
		//Main menu title text
		public static final int mainmenutitle=0x7f020033;
		
		/** The Constant menu_fullversionbanner. */
		public static final int menu_fullversionbanner=0x7f020034;
		
		/** The Constant nail. */
		//Some images
		public static final int nail=0x7f020035;
		
		/** The Constant of_achievement_icon_frame. */
		//*********************************************
		//***********Open Feint resources**************
		//*********************************************
		public static final int of_achievement_icon_frame=0x7f020036;
		
		/** The Constant of_achievement_icon_locked. */
		public static final int of_achievement_icon_locked=0x7f020037;
		
		/** The Constant of_achievement_icon_unlocked. */
		public static final int of_achievement_icon_unlocked=0x7f020038;
		
		/** The Constant of_achievement_notification_bkg. */
		public static final int of_achievement_notification_bkg=0x7f020039;
		
		/** The Constant of_achievement_notification_locked. */
		public static final int of_achievement_notification_locked=0x7f02003A;
		
		/** The Constant of_feint_points_white. */
		public static final int of_feint_points_white=0x7f02003B;
		
		/** The Constant of_icon_dashboard_exit. */
		public static final int of_icon_dashboard_exit=0x7f02003C;
		
		/** The Constant of_icon_dashboard_home. */
		public static final int of_icon_dashboard_home=0x7f02003D;
		
		/** The Constant of_icon_dashboard_settings. */
		public static final int of_icon_dashboard_settings=0x7f02003E;
		
		/** The Constant of_icon_highscore_notification. */
		public static final int of_icon_highscore_notification=0x7f02003F;
		
		/** The Constant of_ll_logo. */
		public static final int of_ll_logo=0x7f020040;
		
		/** The Constant of_native_loader. */
		public static final int of_native_loader=0x7f020041;
		
		/** The Constant of_native_loader_frame. */
		public static final int of_native_loader_frame=0x7f020042;
		
		/** The Constant of_native_loader_leaf. */
		public static final int of_native_loader_leaf=0x7f020043;
		
		/** The Constant of_native_loader_progress. */
		public static final int of_native_loader_progress=0x7f020044;
		
		/** The Constant of_native_loader_progress_01. */
		public static final int of_native_loader_progress_01=0x7f020045;
		
		/** The Constant of_native_loader_progress_02. */
		public static final int of_native_loader_progress_02=0x7f020046;
		
		/** The Constant of_native_loader_progress_03. */
		public static final int of_native_loader_progress_03=0x7f020047;
		
		/** The Constant of_native_loader_progress_04. */
		public static final int of_native_loader_progress_04=0x7f020048;
		
		/** The Constant of_native_loader_progress_05. */
		public static final int of_native_loader_progress_05=0x7f020049;
		
		/** The Constant of_native_loader_progress_06. */
		public static final int of_native_loader_progress_06=0x7f02004A;
		
		/** The Constant of_native_loader_progress_07. */
		public static final int of_native_loader_progress_07=0x7f02004B;
		
		/** The Constant of_native_loader_progress_08. */
		public static final int of_native_loader_progress_08=0x7f02004C;
		
		/** The Constant of_native_loader_progress_09. */
		public static final int of_native_loader_progress_09=0x7f02004D;
		
		/** The Constant of_native_loader_progress_10. */
		public static final int of_native_loader_progress_10=0x7f02004E;
		
		/** The Constant of_native_loader_progress_11. */
		public static final int of_native_loader_progress_11=0x7f02004F;
		
		/** The Constant of_native_loader_progress_12. */
		public static final int of_native_loader_progress_12=0x7f020050;
		
		/** The Constant of_notification_bkg. */
		public static final int of_notification_bkg=0x7f020051;
		
		/** The Constant packselect_lock. */
		//Level pack select images
		public static final int packselect_lock=0x7f020052;
		
		/** The Constant packselect_p1. */
		public static final int packselect_p1=0x7f020053;
		
		/** The Constant packselect_p2. */
		public static final int packselect_p2=0x7f020054;
		
		/** The Constant packselect_p3. */
		public static final int packselect_p3=0x7f020055;
		
		/** The Constant packselect_title. */
		public static final int packselect_title=0x7f020056;
		
		/** The Constant shape_banner. */
		public static final int shape_banner=0x7f020057;
		
		/** The Constant star_explosion. */
		public static final int star_explosion=0x7f020058;
		
		/** The Constant star_sprites. */
		public static final int star_sprites=0x7f020059;
		
		/** The Constant text_elasticlevels. */
		public static final int text_elasticlevels=0x7f02005A;
		
		/** The Constant text_levelcompleted. */
		//Text images
		public static final int text_levelcompleted=0x7f02005B;
		
		/** The Constant text_pause. */
		public static final int text_pause=0x7f02005C;
		
		/** The Constant thumblevel_0. */
		//Level thumbnails
		public static final int thumblevel_0=0x7f02005D;
		
		/** The Constant thumblevel_1. */
		public static final int thumblevel_1=0x7f02005E;
		
		/** The Constant thumblevel_10. */
		public static final int thumblevel_10=0x7f02005F;
		
		/** The Constant thumblevel_10_grayscale. */
		public static final int thumblevel_10_grayscale=0x7f020060;
		
		/** The Constant thumblevel_11. */
		public static final int thumblevel_11=0x7f020061;
		
		/** The Constant thumblevel_11_grayscale. */
		public static final int thumblevel_11_grayscale=0x7f020062;
		
		/** The Constant thumblevel_12. */
		public static final int thumblevel_12=0x7f020063;
		
		/** The Constant thumblevel_12_grayscale. */
		public static final int thumblevel_12_grayscale=0x7f020064;
		
		/** The Constant thumblevel_13. */
		public static final int thumblevel_13=0x7f020065;
		
		/** The Constant thumblevel_13_grayscale. */
		public static final int thumblevel_13_grayscale=0x7f020066;
		
		/** The Constant thumblevel_14. */
		public static final int thumblevel_14=0x7f020067;
		
		/** The Constant thumblevel_14_grayscale. */
		public static final int thumblevel_14_grayscale=0x7f020068;
		
		/** The Constant thumblevel_15. */
		public static final int thumblevel_15=0x7f020069;
		
		/** The Constant thumblevel_15_grayscale. */
		public static final int thumblevel_15_grayscale=0x7f02006A;
		
		/** The Constant thumblevel_16. */
		public static final int thumblevel_16=0x7f02006B;
		
		/** The Constant thumblevel_16_grayscale. */
		public static final int thumblevel_16_grayscale=0x7f02006C;
		
		/** The Constant thumblevel_17. */
		public static final int thumblevel_17=0x7f02006D;
		
		/** The Constant thumblevel_17_grayscale. */
		public static final int thumblevel_17_grayscale=0x7f02006E;
		
		/** The Constant thumblevel_18. */
		public static final int thumblevel_18=0x7f02006F;
		
		/** The Constant thumblevel_18_grayscale. */
		public static final int thumblevel_18_grayscale=0x7f020070;
		
		/** The Constant thumblevel_19. */
		public static final int thumblevel_19=0x7f020071;
		
		/** The Constant thumblevel_19_grayscale. */
		public static final int thumblevel_19_grayscale=0x7f020072;
		
		/** The Constant thumblevel_1_grayscale. */
		public static final int thumblevel_1_grayscale=0x7f020073;
		
		/** The Constant thumblevel_2. */
		public static final int thumblevel_2=0x7f020074;
		
		/** The Constant thumblevel_20. */
		public static final int thumblevel_20=0x7f020075;
		
		/** The Constant thumblevel_20_grayscale. */
		public static final int thumblevel_20_grayscale=0x7f020076;
		
		/** The Constant thumblevel_21. */
		public static final int thumblevel_21=0x7f020077;
		
		/** The Constant thumblevel_21_grayscale. */
		public static final int thumblevel_21_grayscale=0x7f020078;
		
		/** The Constant thumblevel_22. */
		public static final int thumblevel_22=0x7f020079;
		
		/** The Constant thumblevel_22_grayscale. */
		public static final int thumblevel_22_grayscale=0x7f02007A;
		
		/** The Constant thumblevel_23. */
		public static final int thumblevel_23=0x7f02007B;
		
		/** The Constant thumblevel_23_grayscale. */
		public static final int thumblevel_23_grayscale=0x7f02007C;
		
		/** The Constant thumblevel_24. */
		public static final int thumblevel_24=0x7f02007D;
		
		/** The Constant thumblevel_24_grayscale. */
		public static final int thumblevel_24_grayscale=0x7f02007E;
		
		/** The Constant thumblevel_25. */
		public static final int thumblevel_25=0x7f02007F;
		
		/** The Constant thumblevel_25_grayscale. */
		public static final int thumblevel_25_grayscale=0x7f020080;
		
		/** The Constant thumblevel_26. */
		public static final int thumblevel_26=0x7f020081;
		
		/** The Constant thumblevel_26_grayscale. */
		public static final int thumblevel_26_grayscale=0x7f020082;
		
		/** The Constant thumblevel_27. */
		public static final int thumblevel_27=0x7f020083;
		
		/** The Constant thumblevel_27_grayscale. */
		public static final int thumblevel_27_grayscale=0x7f020084;
		
		/** The Constant thumblevel_28. */
		public static final int thumblevel_28=0x7f020085;
		
		/** The Constant thumblevel_28_grayscale. */
		public static final int thumblevel_28_grayscale=0x7f020086;
		
		/** The Constant thumblevel_29. */
		public static final int thumblevel_29=0x7f020087;
		
		/** The Constant thumblevel_29_grayscale. */
		public static final int thumblevel_29_grayscale=0x7f020088;
		
		/** The Constant thumblevel_2_grayscale. */
		public static final int thumblevel_2_grayscale=0x7f020089;
		
		/** The Constant thumblevel_3. */
		public static final int thumblevel_3=0x7f02008A;
		
		/** The Constant thumblevel_30. */
		public static final int thumblevel_30=0x7f02008B;
		
		/** The Constant thumblevel_30_grayscale. */
		public static final int thumblevel_30_grayscale=0x7f02008C;
		
		/** The Constant thumblevel_31. */
		public static final int thumblevel_31=0x7f02008D;
		
		/** The Constant thumblevel_31_grayscale. */
		public static final int thumblevel_31_grayscale=0x7f02008E;
		
		/** The Constant thumblevel_32. */
		public static final int thumblevel_32=0x7f02008F;
		
		/** The Constant thumblevel_32_grayscale. */
		public static final int thumblevel_32_grayscale=0x7f020090;
		
		/** The Constant thumblevel_33. */
		public static final int thumblevel_33=0x7f020091;
		
		/** The Constant thumblevel_33_grayscale. */
		public static final int thumblevel_33_grayscale=0x7f020092;
		
		/** The Constant thumblevel_34. */
		public static final int thumblevel_34=0x7f020093;
		
		/** The Constant thumblevel_34_grayscale. */
		public static final int thumblevel_34_grayscale=0x7f020094;
		
		/** The Constant thumblevel_35. */
		public static final int thumblevel_35=0x7f020095;
		
		/** The Constant thumblevel_35_grayscale. */
		public static final int thumblevel_35_grayscale=0x7f020096;
		
		/** The Constant thumblevel_36. */
		public static final int thumblevel_36=0x7f020097;
		
		/** The Constant thumblevel_36_grayscale. */
		public static final int thumblevel_36_grayscale=0x7f020098;
		
		/** The Constant thumblevel_37. */
		public static final int thumblevel_37=0x7f020099;
		
		/** The Constant thumblevel_37_grayscale. */
		public static final int thumblevel_37_grayscale=0x7f02009A;
		
		/** The Constant thumblevel_38. */
		public static final int thumblevel_38=0x7f02009B;
		
		/** The Constant thumblevel_38_grayscale. */
		public static final int thumblevel_38_grayscale=0x7f02009C;
		
		/** The Constant thumblevel_39. */
		public static final int thumblevel_39=0x7f02009D;
		
		/** The Constant thumblevel_39_grayscale. */
		public static final int thumblevel_39_grayscale=0x7f02009E;
		
		/** The Constant thumblevel_3_grayscale. */
		public static final int thumblevel_3_grayscale=0x7f02009F;
		
		/** The Constant thumblevel_4. */
		public static final int thumblevel_4=0x7f0200A0;
		
		/** The Constant thumblevel_40. */
		public static final int thumblevel_40=0x7f0200A1;
		
		/** The Constant thumblevel_40_grayscale. */
		public static final int thumblevel_40_grayscale=0x7f0200A2;
		
		/** The Constant thumblevel_4_grayscale. */
		public static final int thumblevel_4_grayscale=0x7f0200A3;
		
		/** The Constant thumblevel_5. */
		public static final int thumblevel_5=0x7f0200A4;
		
		/** The Constant thumblevel_5_grayscale. */
		public static final int thumblevel_5_grayscale=0x7f0200A5;
		
		/** The Constant thumblevel_6. */
		public static final int thumblevel_6=0x7f0200A6;
		
		/** The Constant thumblevel_6_grayscale. */
		public static final int thumblevel_6_grayscale=0x7f0200A7;
		
		/** The Constant thumblevel_7. */
		public static final int thumblevel_7=0x7f0200A8;
		
		/** The Constant thumblevel_7_grayscale. */
		public static final int thumblevel_7_grayscale=0x7f0200A9;
		
		/** The Constant thumblevel_8. */
		public static final int thumblevel_8=0x7f0200AA;
		
		/** The Constant thumblevel_8_grayscale. */
		public static final int thumblevel_8_grayscale=0x7f0200AB;
		
		/** The Constant thumblevel_9. */
		public static final int thumblevel_9=0x7f0200AC;
		
		/** The Constant thumblevel_9_grayscale. */
		public static final int thumblevel_9_grayscale=0x7f0200AD;
		
		/** The Constant tutorial_cross. */
		//Tutorial image
		public static final int tutorial_cross=0x7f0200AE;
	}
	
	/**
	 * The Class id.
	 */
	public static final class id {
		
		/** The Constant back_levelcompleted_bottom. */
		public static final int back_levelcompleted_bottom=0x7f0a000F;
		
		/** The Constant back_levelcompleted_top. */
		public static final int back_levelcompleted_top=0x7f0a000E;
		
		/** The Constant back_levelpackselect. */
		public static final int back_levelpackselect=0x7f0a0028;
		
		/** The Constant back_levelselect. */
		public static final int back_levelselect=0x7f0a0032;
		
		/** The Constant back_pause_bottom. */
		public static final int back_pause_bottom=0x7f0a0056;
		
		/** The Constant back_pause_top. */
		public static final int back_pause_top=0x7f0a0055;
		
		/** The Constant buttonFacebook. */
		//Main menu
		public static final int buttonFacebook=0x7f0a003F;
		
		/** The Constant buttonInfo. */
		public static final int buttonInfo=0x7f0a0041;
		
		/** The Constant buttonOpenFeint. */
		public static final int buttonOpenFeint=0x7f0a0042;
		
		/** The Constant buttonPlay. */
		public static final int buttonPlay=0x7f0a0044;
		
		/** The Constant buttonSound. */
		public static final int buttonSound=0x7f0a0043;
		
		/** The Constant buttonTwitter. */
		public static final int buttonTwitter=0x7f0a0040;
		
		/** The Constant buyfullvers_buttonBack. */
		//Buy full version
		public static final int buyfullvers_buttonBack=0x7f0a0001;
		
		/** The Constant buyfullvers_buttonNext. */
		public static final int buyfullvers_buttonNext=0x7f0a0002;
		
		/** The Constant buyfullvers_promoimage. */
		public static final int buyfullvers_promoimage=0x7f0a0000;
		
		/** The Constant buyfullvers_text. */
		public static final int buyfullvers_text=0x7f0a0003;
		
		/** The Constant cheatdialog_back. */
		public static final int cheatdialog_back=0x7f0a0005;
		
		/** The Constant exit_feint. */
		public static final int exit_feint=0x7f0a006A;
		
		/** The Constant frameLayout. */
		public static final int frameLayout=0x7f0a004E;
		
		/** The Constant home. */
		public static final int home=0x7f0a0068;
		
		/** The Constant level_introback. */
		public static final int level_introback=0x7f0a0025;
		
		/** The Constant levelcomplete_awardtext. */
		public static final int levelcomplete_awardtext=0x7f0a001E;
		
		/** The Constant levelcomplete_packname. */
		public static final int levelcomplete_packname=0x7f0a0035;
		
		/** The Constant levelcomplete_table. */
		public static final int levelcomplete_table=0x7f0a0011;
		
		/** The Constant levelintro_layout. */
		public static final int levelintro_layout=0x7f0a0024;
		
		/** The Constant levelpackselect_framelayout. */
		public static final int levelpackselect_framelayout=0x7f0a0027;
		
		/** The Constant levelpackselect_title. */
		public static final int levelpackselect_title=0x7f0a002A;
		
		/** The Constant levelselect_bubble. */
		public static final int levelselect_bubble=0x7f0a0038;
		
		/** The Constant levelselect_framelayout. */
		public static final int levelselect_framelayout=0x7f0a0031;
		
		/** The Constant levelselect_title. */
		public static final int levelselect_title=0x7f0a0034;
		
		/** The Constant mainmenubottombar. */
		public static final int mainmenubottombar=0x7f0a003E;
		
		/** The Constant menutitle. */
		public static final int menutitle=0x7f0a0065;
		
		/** The Constant nested_window_root. */
		public static final int nested_window_root=0x7f0a004D;
		
		/** The Constant of_achievement_icon. */
		public static final int of_achievement_icon=0x7f0a0046;
		
		/** The Constant of_achievement_icon_frame. */
		public static final int of_achievement_icon_frame=0x7f0a0047;
		
		/** The Constant of_achievement_notification. */
		public static final int of_achievement_notification=0x7f0a0045;
		
		/** The Constant of_achievement_progress_icon. */
		public static final int of_achievement_progress_icon=0x7f0a004B;
		
		/** The Constant of_achievement_score. */
		public static final int of_achievement_score=0x7f0a0049;
		
		/** The Constant of_achievement_score_icon. */
		public static final int of_achievement_score_icon=0x7f0a004A;
		
		/** The Constant of_achievement_text. */
		public static final int of_achievement_text=0x7f0a0048;
		
		/** The Constant of_icon. */
		public static final int of_icon=0x7f0a0051;
		
		/** The Constant of_ll_logo_image. */
		public static final int of_ll_logo_image=0x7f0a0050;
		
		/** The Constant of_text. */
		public static final int of_text=0x7f0a0052;
		
		/** The Constant of_text1. */
		public static final int of_text1=0x7f0a0053;
		
		/** The Constant of_text2. */
		public static final int of_text2=0x7f0a0054;
		
		/** The Constant pause_table. */
		public static final int pause_table=0x7f0a0058;
		
		/** The Constant progress. */
		public static final int progress=0x7f0a004C;
		
		/** The Constant settings. */
		public static final int settings=0x7f0a0069;
		
		/** The Constant splash_linearlayout1. */
		public static final int splash_linearlayout1=0x7f0a0062;
		
		/** The Constant tutorialView. */
		public static final int tutorialView=0x7f0a0067;
		
		/** The Constant web_view. */
		public static final int web_view=0x7f0a004F;
		
		/** The Constant cheatdialog_layout. */
		public static final int cheatdialog_layout=0x7f0a0004;
		
		/** The Constant gamePlayFrameLayout. */
		public static final int gamePlayFrameLayout=0x7f0a0008;
		
		/** The Constant gamePlayView. */
		public static final int gamePlayView=0x7f0a0009;
		
		/** The Constant gameplay_cheat_button. */
		public static final int gameplay_cheat_button=0x7f0a000C;
		
		/** The Constant gameplay_levelretryblank. */
		public static final int gameplay_levelretryblank=0x7f0a000D;
		
		/** The Constant gameplay_pause_button. */
		public static final int gameplay_pause_button=0x7f0a000A;
		
		/** The Constant gameplay_retry_button. */
		public static final int gameplay_retry_button=0x7f0a000B;
		
		/** The Constant levelcomplete_award. */
		public static final int levelcomplete_award=0x7f0a001F;
		
		/** The Constant levelcomplete_buttonContinue. */
		public static final int levelcomplete_buttonContinue=0x7f0a0023;
		
		/** The Constant levelcomplete_buttonMenu. */
		public static final int levelcomplete_buttonMenu=0x7f0a0021;
		
		/** The Constant levelcomplete_buttonRetry. */
		public static final int levelcomplete_buttonRetry=0x7f0a0022;
		
		/** The Constant levelcompleted_buttons. */
		public static final int levelcompleted_buttons=0x7f0a0020;
		
		/** The Constant levelpack_totalscore. */
		public static final int levelpack_totalscore=0x7f0a002B;
		
		/** The Constant levelpackselect_bubble. */
		public static final int levelpackselect_bubble=0x7f0a002D;
		
		/** The Constant levelpackselect_buttonBack. */
		public static final int levelpackselect_buttonBack=0x7f0a002C;
		
		/** The Constant levelpackselect_completed. */
		public static final int levelpackselect_completed=0x7f0a002F;
		
		/** The Constant levelpackselect_gallery. */
		public static final int levelpackselect_gallery=0x7f0a0029;
		
		/** The Constant levelpackselect_lock. */
		public static final int levelpackselect_lock=0x7f0a002E;
		
		/** The Constant levelpackselect_score. */
		public static final int levelpackselect_score=0x7f0a0030;
		
		/** The Constant levelselect_award. */
		public static final int levelselect_award=0x7f0a003B;
		
		/** The Constant levelselect_buttonBack. */
		public static final int levelselect_buttonBack=0x7f0a0036;
		
		/** The Constant levelselect_gallery. */
		public static final int levelselect_gallery=0x7f0a0033;
		
		/** The Constant levelselect_image. */
		public static final int levelselect_image=0x7f0a0037;
		
		/** The Constant levelselect_lock. */
		public static final int levelselect_lock=0x7f0a0039;
		
		/** The Constant levelselect_score. */
		public static final int levelselect_score=0x7f0a003A;
		
		/** The Constant mainmenu_fullversionbanner. */
		public static final int mainmenu_fullversionbanner=0x7f0a003D;
		
		/** The Constant mainmenuSurfaceView. */
		public static final int mainmenuSurfaceView=0x7f0a003C;
		
		/** The Constant pause_buttonMenu. */
		public static final int pause_buttonMenu=0x7f0a0060;
		
		/** The Constant pause_buttonResume. */
		public static final int pause_buttonResume=0x7f0a005A;
		
		/** The Constant pause_buttonSound. */
		public static final int pause_buttonSound=0x7f0a005D;
		
		/** The Constant pause_row_menu. */
		public static final int pause_row_menu=0x7f0a005F;
		
		/** The Constant pause_row_menu_text. */
		public static final int pause_row_menu_text=0x7f0a0061;
		
		/** The Constant pause_row_resume. */
		public static final int pause_row_resume=0x7f0a0059;
		
		/** The Constant pause_row_resume_text. */
		public static final int pause_row_resume_text=0x7f0a005B;
		
		/** The Constant pause_row_sound. */
		public static final int pause_row_sound=0x7f0a005C;
		
		/** The Constant pause_row_sound_text. */
		public static final int pause_row_sound_text=0x7f0a005E;
		
		/** The Constant row_level. */
		public static final int row_level=0x7f0a0012;
		
		/** The Constant row_moves. */
		public static final int row_moves=0x7f0a0018;
		
		/** The Constant row_score. */
		public static final int row_score=0x7f0a001B;
		
		/** The Constant row_time. */
		public static final int row_time=0x7f0a0015;
		
		/** The Constant splash_presents1. */
		public static final int splash_presents1=0x7f0a0063;
		
		/** The Constant splash_presents2. */
		public static final int splash_presents2=0x7f0a0064;
		
		/** The Constant splash_textloading. */
		public static final int splash_textloading=0x7f0a0066;
		
		/** The Constant text_cheatdialog. */
		public static final int text_cheatdialog=0x7f0a0006;
		
		/** The Constant text_cheatdialog_locked. */
		public static final int text_cheatdialog_locked=0x7f0a0007;
		
		/** The Constant text_level. */
		public static final int text_level=0x7f0a0013;
		
		/** The Constant text_level_value. */
		public static final int text_level_value=0x7f0a0014;
		
		/** The Constant text_levelcompleted. */
		public static final int text_levelcompleted=0x7f0a0010;
		
		/** The Constant text_levelintro. */
		public static final int text_levelintro=0x7f0a0026;
		
		/** The Constant text_moves. */
		public static final int text_moves=0x7f0a0019;
		
		/** The Constant text_moves_value. */
		public static final int text_moves_value=0x7f0a001A;
		
		/** The Constant text_pause. */
		public static final int text_pause=0x7f0a0057;
		
		/** The Constant text_score. */
		public static final int text_score=0x7f0a001C;
		
		/** The Constant text_score_value. */
		public static final int text_score_value=0x7f0a001D;
		
		/** The Constant text_time. */
		public static final int text_time=0x7f0a0016;
		
		/** The Constant text_time_value. */
		public static final int text_time_value=0x7f0a0017;

	}

	/**
	 * The Class layout.
	 */
	public static final class layout {
		
		/** The Constant buyfullversion. */
		public static final int buyfullversion=0x7f030000;
		
		/** The Constant cheatdialog. */
		public static final int cheatdialog=0x7f030001;
		
		/** The Constant gameplay. */
		public static final int gameplay=0x7f030002;
		
		/** The Constant levelcomplete. */
		public static final int levelcomplete=0x7f030003;
		
		/** The Constant levelintro. */
		public static final int levelintro=0x7f030004;
		
		/** The Constant levelpackselect. */
		public static final int levelpackselect=0x7f030005;
		
		/** The Constant levelpackselectitem. */
		public static final int levelpackselectitem=0x7f030006;
		
		/** The Constant levelselect. */
		public static final int levelselect=0x7f030007;
		
		/** The Constant levelselectitem. */
		public static final int levelselectitem=0x7f030008;
		
		/** The Constant mainmenu. */
		public static final int mainmenu=0x7f030009;
		
		/** The Constant of_achievement_notification. */
		public static final int of_achievement_notification=0x7f03000A;
		
		/** The Constant of_native_loader. */
		public static final int of_native_loader=0x7f03000B;
		
		/** The Constant of_nested_window. */
		public static final int of_nested_window=0x7f03000C;
		
		/** The Constant of_simple_notification. */
		public static final int of_simple_notification=0x7f03000D;
		
		/** The Constant of_two_line_notification. */
		public static final int of_two_line_notification=0x7f03000E;
		
		/** The Constant pause. */
		public static final int pause=0x7f03000F;
		
		/** The Constant splash. */
		public static final int splash=0x7f030010;
		
		/** The Constant tutorial. */
		public static final int tutorial=0x7f030011;
	}
	
	/**
	 * The Class menu.
	 */
	public static final class menu {
		
		/** The Constant of_dashboard. */
		//Open feint menu
		public static final int of_dashboard=0x7f090000;
	}
	
	/**
	 * The Class raw.
	 */
	public static final class raw {

		/** The Constant award. */
		//Sound sources
		public static final int award=0x7f050000;
		
		/** The Constant ball_collide_locked. */
		public static final int ball_collide_locked=0x7f050001;
		
		/** The Constant ballexplosion. */
		public static final int ballexplosion=0x7f050002;
		
		/** The Constant button_click. */
		public static final int button_click=0x7f050003;
		
		/** The Constant button_click_bling. */
		public static final int button_click_bling=0x7f050004;
		
		/** The Constant buzzer. */
		public static final int buzzer=0x7f050005;
		
		/** The Constant cheat_active. */
		public static final int cheat_active=0x7f050006;
		
		/** The Constant ingameloop. */
		public static final int ingameloop=0x7f050007;
		
		/** The Constant levelcomplete. */
		public static final int levelcomplete=0x7f050008;
		
		/** The Constant levelselect. */
		public static final int levelselect=0x7f050009;
		
		/** The Constant menumusic. */
		public static final int menumusic=0x7f05000A;
		
		/** The Constant pling. */
		public static final int pling=0x7f05000B;
		
		/** The Constant pling_double. */
		public static final int pling_double=0x7f05000C;
		
		/** The Constant prego. */
		public static final int prego=0x7f05000D;
		
		/** The Constant rubber_ball1. */
		public static final int rubber_ball1=0x7f05000E;
		
		/** The Constant rubber_ball10. */
		public static final int rubber_ball10=0x7f05000F;
		
		/** The Constant rubber_ball11. */
		public static final int rubber_ball11=0x7f050010;
		
		/** The Constant rubber_ball2. */
		public static final int rubber_ball2=0x7f050011;
		
		/** The Constant rubber_ball3. */
		public static final int rubber_ball3=0x7f050012;
		
		/** The Constant rubber_ball4. */
		public static final int rubber_ball4=0x7f050013;
		
		/** The Constant rubber_ball5. */
		public static final int rubber_ball5=0x7f050014;
		
		/** The Constant rubber_ball6. */
		public static final int rubber_ball6=0x7f050015;
		
		/** The Constant rubber_ball7. */
		public static final int rubber_ball7=0x7f050016;
		
		/** The Constant rubber_ball8. */
		public static final int rubber_ball8=0x7f050017;
		
		/** The Constant rubber_ball9. */
		public static final int rubber_ball9=0x7f050018;
		
		/** The Constant starhit. */
		public static final int starhit=0x7f050019;
	}
	
	/**
	 * The Class string.
	 */
	public static final class string {
		
		/** The Constant app_name. */
		public static final int app_name=0x7f07002C;
		
		/** The Constant buyfullversion_msg_1. */
		//Messages in buyfullversion screen
		public static final int buyfullversion_msg_1=0x7f070037;
		
		/** The Constant buyfullversion_msg_2. */
		public static final int buyfullversion_msg_2=0x7f070038;
		
		/** The Constant buyfullversion_msg_3. */
		public static final int buyfullversion_msg_3=0x7f070039;
		
		/** The Constant buyfullversion_msg_4. */
		public static final int buyfullversion_msg_4=0x7f07003A;
		
		/** The Constant cheatdialog_locked. */
		public static final int cheatdialog_locked=0x7f07003C;
		
		/** The Constant cheatdialog_unlock. */
		public static final int cheatdialog_unlock=0x7f07003B;
		
		/** The Constant levelcompleted_award1. */
		//Messages for each award in level complete screen
		public static final int levelcompleted_award1=0x7f070031;
		
		/** The Constant levelcompleted_award2. */
		public static final int levelcompleted_award2=0x7f070032;
		
		/** The Constant levelcompleted_award3. */
		public static final int levelcompleted_award3=0x7f070033;
		
		/** The Constant levelpackname_1. */
		//Level pack names in level pack select screen
		public static final int levelpackname_1=0x7f070034;
		
		/** The Constant levelpackname_2. */
		public static final int levelpackname_2=0x7f070035;
		
		/** The Constant levelpackname_3. */
		public static final int levelpackname_3=0x7f070036;
		
		/** The Constant loading. */
		public static final int loading=0x7f07002D;
		
		/** The Constant menu_removeads. */
		//Menu
		public static final int menu_removeads=0x7f070030;
		
		/** The Constant of_achievement_load_null. */
		public static final int of_achievement_load_null=0x7f070008;
		
		/** The Constant of_achievement_unlock_null. */
		public static final int of_achievement_unlock_null=0x7f070007;
		
		/** The Constant of_achievement_unlocked. */
		public static final int of_achievement_unlocked=0x7f070018;
		
		/** The Constant of_banned_dialog. */
		public static final int of_banned_dialog=0x7f070025;
		
		/** The Constant of_bitmap_decode_error. */
		public static final int of_bitmap_decode_error=0x7f07001A;
		
		/** The Constant of_cancel. */
		public static final int of_cancel=0x7f070014;
		
		/** The Constant of_cant_compress_blob. */
		public static final int of_cant_compress_blob=0x7f070016;
		
		/** The Constant of_crash_report_query. */
		public static final int of_crash_report_query=0x7f070022;
		
		/** The Constant of_device. */
		public static final int of_device=0x7f07000F;
		
		/** The Constant of_error_parsing_error_message. */
		public static final int of_error_parsing_error_message=0x7f07001C;
		
		/** The Constant of_exit_feint. */
		public static final int of_exit_feint=0x7f070027;
		
		/** The Constant of_file_not_found. */
		public static final int of_file_not_found=0x7f07001B;
		
		/** The Constant of_home. */
		public static final int of_home=0x7f070024;
		
		/** The Constant of_id_cannot_be_null. */
		public static final int of_id_cannot_be_null=0x7f070002;
		
		/** The Constant of_io_exception_on_download. */
		public static final int of_io_exception_on_download=0x7f070015;
		
		/** The Constant of_ioexception_reading_body. */
		public static final int of_ioexception_reading_body=0x7f07001E;
		
		/** The Constant of_key_cannot_be_null. */
		public static final int of_key_cannot_be_null=0x7f070000;
		
		/** The Constant of_loading_feint. */
		public static final int of_loading_feint=0x7f070010;
		
		/** The Constant of_low_memory_profile_pic. */
		public static final int of_low_memory_profile_pic=0x7f07000A;
		
		/** The Constant of_malformed_request_error. */
		public static final int of_malformed_request_error=0x7f07002B;
		
		/** The Constant of_name_cannot_be_null. */
		public static final int of_name_cannot_be_null=0x7f070003;
		
		/** The Constant of_no. */
		public static final int of_no=0x7f070011;
		
		/** The Constant of_no_blob. */
		public static final int of_no_blob=0x7f070017;
		
		/** The Constant of_no_video. */
		public static final int of_no_video=0x7f070023;
		
		/** The Constant of_nodisk. */
		public static final int of_nodisk=0x7f07000C;
		
		/** The Constant of_now_logged_in_as_format. */
		public static final int of_now_logged_in_as_format=0x7f070020;
		
		/** The Constant of_null_icon_url. */
		public static final int of_null_icon_url=0x7f070006;
		
		/** The Constant of_offline_notification. */
		public static final int of_offline_notification=0x7f070028;
		
		/** The Constant of_offline_notification_line2. */
		public static final int of_offline_notification_line2=0x7f070029;
		
		/** The Constant of_ok. */
		public static final int of_ok=0x7f070013;
		
		/** The Constant of_operation_not_permitted_due_to_parental_controls. */
		public static final int of_operation_not_permitted_due_to_parental_controls=0x7f07000D;
		
		/** The Constant of_profile_pic_changed. */
		public static final int of_profile_pic_changed=0x7f070021;
		
		/** The Constant of_profile_picture_download_failed. */
		public static final int of_profile_picture_download_failed=0x7f07000B;
		
		/** The Constant of_profile_url_null. */
		public static final int of_profile_url_null=0x7f070009;
		
		/** The Constant of_score_submitted_notification. */
		public static final int of_score_submitted_notification=0x7f07002A;
		
		/** The Constant of_sdcard. */
		public static final int of_sdcard=0x7f07000E;
		
		/** The Constant of_secret_cannot_be_null. */
		public static final int of_secret_cannot_be_null=0x7f070001;
		
		/** The Constant of_server_error_code_format. */
		public static final int of_server_error_code_format=0x7f07001D;
		
		/** The Constant of_settings. */
		public static final int of_settings=0x7f070026;
		
		/** The Constant of_switched_accounts. */
		public static final int of_switched_accounts=0x7f07001F;
		
		/** The Constant of_timeout. */
		public static final int of_timeout=0x7f070019;
		
		/** The Constant of_unexpected_response_format. */
		public static final int of_unexpected_response_format=0x7f070004;
		
		/** The Constant of_unknown_server_error. */
		public static final int of_unknown_server_error=0x7f070005;
		
		/** The Constant of_yes. */
		public static final int of_yes=0x7f070012;
		
		/** The Constant presents1. */
		//Splash screen 
		public static final int presents1=0x7f07002E;
		
		/** The Constant presents2. */
		public static final int presents2=0x7f07002F;
	}
	
	/**
	 * The Class style.
	 */
	public static final class style {
		
		/** The Constant NoBackground. */
		public static final int NoBackground=0x7f080002;
		
		/** The Constant OFLoading. */
		public static final int OFLoading=0x7f080000;
		
		/** The Constant OFNestedWindow. */
		public static final int OFNestedWindow=0x7f080001;
		
		/** The Constant OnGameDialog. */
		public static final int OnGameDialog=0x7f080003;
		
		/** The Constant OnGameDialogLight. */
		public static final int OnGameDialogLight=0x7f080004;
	}
}
