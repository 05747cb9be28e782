package com.xy.mid_common;

/* AUTO-GENERATED FILE.  DO NOT MODIFY.
 */

public final class R {
  private R() {}

  public static final class anim {
    public static int xyyou_fade_in=0x7f01002b;
    public static int xyyou_fade_out=0x7f01002c;
    private anim() {}
  }

  public static final class color {
    public static int xyyou_account_fontcolor=0x7f05017d;
    public static int xyyou_black=0x7f05017e;
    public static int xyyou_black5=0x7f05017f;
    public static int xyyou_boundary_shape=0x7f050180;
    public static int xyyou_button_blue=0x7f050181;
    public static int xyyou_button_green=0x7f050182;
    public static int xyyou_button_orange=0x7f050183;
    public static int xyyou_color_line=0x7f050184;
    public static int xyyou_deep_orange=0x7f050185;
    public static int xyyou_dialog_black=0x7f050186;
    public static int xyyou_divider_gray=0x7f050187;
    public static int xyyou_float_text_orange=0x7f050188;
    public static int xyyou_float_text_yellow=0x7f050189;
    public static int xyyou_gray_white=0x7f05018a;
    public static int xyyou_head_bg=0x7f05018b;
    public static int xyyou_identity_bg=0x7f05018c;
    public static int xyyou_line_gray=0x7f05018d;
    public static int xyyou_main_color=0x7f05018e;
    public static int xyyou_newhead_bg=0x7f05018f;
    public static int xyyou_orange=0x7f050190;
    public static int xyyou_orangebg=0x7f050191;
    public static int xyyou_pop_bg=0x7f050192;
    public static int xyyou_primary_color=0x7f050193;
    public static int xyyou_setloginaccount=0x7f050194;
    public static int xyyou_supportColor=0x7f050195;
    public static int xyyou_text_account=0x7f050196;
    public static int xyyou_text_black=0x7f050197;
    public static int xyyou_text_black_gray=0x7f050198;
    public static int xyyou_text_blue=0x7f050199;
    public static int xyyou_text_gray=0x7f05019a;
    public static int xyyou_text_orange=0x7f05019b;
    public static int xyyou_text_test=0x7f05019c;
    public static int xyyou_transparent_black=0x7f05019d;
    public static int xyyou_view_bg=0x7f05019e;
    public static int xyyou_viewbg=0x7f05019f;
    public static int xyyou_white_new=0x7f0501a0;
    public static int xyyou_xml_bg=0x7f0501a1;
    public static int xyyou_yellow=0x7f0501a2;
    private color() {}
  }

  public static final class dimen {
    public static int dp_1=0x7f060090;
    public static int dp_10=0x7f060091;
    public static int dp_11=0x7f060092;
    public static int dp_12=0x7f060093;
    public static int dp_13=0x7f060094;
    public static int dp_14=0x7f060095;
    public static int dp_15=0x7f060096;
    public static int dp_16=0x7f060097;
    public static int dp_17=0x7f060098;
    public static int dp_18=0x7f060099;
    public static int dp_19=0x7f06009a;
    public static int dp_195=0x7f06009b;
    public static int dp_2=0x7f06009c;
    public static int dp_20=0x7f06009d;
    public static int dp_21=0x7f06009e;
    public static int dp_22=0x7f06009f;
    public static int dp_225=0x7f0600a0;
    public static int dp_23=0x7f0600a1;
    public static int dp_24=0x7f0600a2;
    public static int dp_25=0x7f0600a3;
    public static int dp_26=0x7f0600a4;
    public static int dp_260=0x7f0600a5;
    public static int dp_27=0x7f0600a6;
    public static int dp_28=0x7f0600a7;
    public static int dp_29=0x7f0600a8;
    public static int dp_3=0x7f0600a9;
    public static int dp_30=0x7f0600aa;
    public static int dp_300=0x7f0600ab;
    public static int dp_320=0x7f0600ac;
    public static int dp_34=0x7f0600ad;
    public static int dp_35=0x7f0600ae;
    public static int dp_38=0x7f0600af;
    public static int dp_4=0x7f0600b0;
    public static int dp_40=0x7f0600b1;
    public static int dp_42=0x7f0600b2;
    public static int dp_45=0x7f0600b3;
    public static int dp_5=0x7f0600b4;
    public static int dp_50=0x7f0600b5;
    public static int dp_56=0x7f0600b6;
    public static int dp_6=0x7f0600b7;
    public static int dp_60=0x7f0600b8;
    public static int dp_7=0x7f0600b9;
    public static int dp_72=0x7f0600ba;
    public static int dp_8=0x7f0600bb;
    public static int dp_9=0x7f0600bc;
    public static int sp_10=0x7f060374;
    public static int sp_11=0x7f060375;
    public static int sp_12=0x7f060376;
    public static int sp_13=0x7f060377;
    public static int sp_14=0x7f060378;
    public static int sp_15=0x7f060379;
    public static int sp_16=0x7f06037a;
    public static int sp_17=0x7f06037b;
    public static int sp_18=0x7f06037c;
    public static int sp_20=0x7f06037d;
    public static int sp_30=0x7f06037e;
    public static int sp_40=0x7f06037f;
    public static int sp_8=0x7f060380;
    public static int sp_9=0x7f060381;
    private dimen() {}
  }

  public static final class drawable {
    public static int bt_frame_balck=0x7f070058;
    public static int bt_frame_balck_two=0x7f070059;
    public static int bt_useragreement_back=0x7f07005a;
    public static int xyyou2_gamebigdialogbackground=0x7f070176;
    public static int xyyou2_gameclickbutton=0x7f070177;
    public static int xyyou2_gameinputbox_bg=0x7f070178;
    public static int xyyou2_gray_back=0x7f070179;
    public static int xyyou2_gray_back_new=0x7f07017a;
    public static int xyyou2_new_cloes2=0x7f07017b;
    public static int xyyou3_gamenew_cloes=0x7f07017c;
    public static int xyyou_gray_input_shape=0x7f07017d;
    public static int xyyou_orange2_content_shape=0x7f07017e;
    public static int xyyou_orange_content_shape=0x7f07017f;
    public static int xyyou_white_content_shape=0x7f070180;
    private drawable() {}
  }

  public static final class id {
    public static int bt_ok=0x7f080058;
    public static int bt_xyyou_agree=0x7f080059;
    public static int et_card=0x7f08009f;
    public static int et_name=0x7f0800a0;
    public static int iv_query_back=0x7f0800d1;
    public static int iv_query_back_invitationcode=0x7f0800d2;
    public static int iv_serverquery_back=0x7f0800d3;
    public static int line_one=0x7f0800dd;
    public static int line_two=0x7f0800de;
    public static int ll=0x7f0800e1;
    public static int ll_rootview=0x7f0800e4;
    public static int rl_button=0x7f08031d;
    public static int rl_card=0x7f08031e;
    public static int rl_dialog_back=0x7f08031f;
    public static int rl_name=0x7f080321;
    public static int tv_title_prompt=0x7f08039c;
    public static int tv_xyyou_agree=0x7f08039d;
    public static int tv_xyyou_agree_invitationcode=0x7f08039e;
    public static int tv_xyyou_disagree=0x7f08039f;
    public static int tv_xyyou_disagree_invitationcode=0x7f0803a0;
    public static int xy_lefttitle_head=0x7f0803b3;
    public static int xy_lly_lefttitle_head=0x7f0803b4;
    public static int xy_righttitle_head=0x7f0803b5;
    public static int xyyou2_web_Activity=0x7f0803b6;
    public static int xyyou_edit_input_invitationcode=0x7f0803b7;
    public static int xyyou_invitationcode_bg=0x7f0803b8;
    public static int xyyou_iv_close=0x7f0803b9;
    public static int xyyou_iv_closecard=0x7f0803ba;
    public static int xyyou_iv_closename=0x7f0803bb;
    public static int xyyou_iv_dialogclose=0x7f0803bc;
    public static int xyyou_iv_useragreementprivacy_back=0x7f0803bd;
    public static int xyyou_lly_content_dialog=0x7f0803be;
    public static int xyyou_privacy_prompt=0x7f0803bf;
    public static int xyyou_realname_bg=0x7f0803c0;
    public static int xyyou_realname_title=0x7f0803c1;
    public static int xyyou_rl_invitationcode=0x7f0803c2;
    public static int xyyou_rl_payquery_title=0x7f0803c3;
    public static int xyyou_rl_real_bg=0x7f0803c4;
    public static int xyyou_rl_user_bg=0x7f0803c5;
    public static int xyyou_rl_xygift_bg=0x7f0803c6;
    public static int xyyou_tv_cancel_account=0x7f0803c7;
    public static int xyyou_tv_cancel_account_one=0x7f0803c8;
    public static int xyyou_tv_cancel_account_privacy=0x7f0803c9;
    public static int xyyou_tv_cancel_account_two=0x7f0803ca;
    public static int xyyou_tv_cancel_dialog=0x7f0803cb;
    public static int xyyou_tv_content_dialog=0x7f0803cc;
    public static int xyyou_tv_ok_dialog=0x7f0803cd;
    public static int xyyou_tv_servertitle=0x7f0803ce;
    public static int xyyou_tv_title=0x7f0803cf;
    public static int xyyou_tv_useragreement_privacy=0x7f0803d0;
    public static int xyyou_tv_useragreementprivacytitle=0x7f0803d1;
    public static int xyyou_useragreement_bg=0x7f0803d2;
    public static int xyyou_useragreementprivacy_webview=0x7f0803d3;
    public static int xyyou_view=0x7f0803d4;
    public static int xyyou_wv_webview=0x7f0803d5;
    private id() {}
  }

  public static final class layout {
    public static int activity_cancel_account=0x7f0b001c;
    public static int activity_gamereal_name=0x7f0b001e;
    public static int activity_invitationcode=0x7f0b0020;
    public static int activity_new_cancel_account=0x7f0b0021;
    public static int activity_user_agreement_new=0x7f0b0024;
    public static int xyyou_activity_new_server=0x7f0b00f9;
    public static int xyyou_activity_useragreementprivacy_new=0x7f0b00fa;
    public static int xyyou_dialog_exit=0x7f0b00fb;
    private layout() {}
  }

  public static final class string {
    public static int app_name=0x7f0e0034;
    public static int first_fragment_label=0x7f0e004c;
    public static int hello_first_fragment=0x7f0e004e;
    public static int hello_second_fragment=0x7f0e004f;
    public static int next=0x7f0e0206;
    public static int previous=0x7f0e0214;
    public static int second_fragment_label=0x7f0e0217;
    public static int title_activity_anti_addiction=0x7f0e021c;
    public static int xyyou_agree_new=0x7f0e021d;
    public static int xyyou_disagree_new=0x7f0e021e;
    public static int xyyou_realname_promptfour=0x7f0e021f;
    public static int xyyou_realname_promptone_new=0x7f0e0220;
    public static int xyyou_realnamefour=0x7f0e0221;
    public static int xyyou_realnameone_new=0x7f0e0222;
    public static int xyyou_user_agreement_new=0x7f0e0223;
    public static int xyyou_useragreement_privacy_new=0x7f0e0224;
    private string() {}
  }

  public static final class xml {
    public static int xyyou_network_config=0x7f11000a;
    public static int xyyou_xygame_file_paths=0x7f11000b;
    private xml() {}
  }
}
