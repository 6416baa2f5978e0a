package com.taltevo.android.project_resource_holder;

public final class R {

    private R() {
    }

    public static final class string {

        private string(){}

        public final static int flavor_app_name = 2131822610;
        public final static int flavor_app_slogan = 2131822611;
        public final static int flavor_vi = 2131822612;

        public final static int mipush_appid = 2131823610;
        public final static int mipush_appkey = 2131823611;

        public final static int combo_access_control = 2131822249;
        public final static int combo_account = 2131822250;
        public final static int combo_activities = 2131822251;
        public final static int combo_asset_management = 2131822252;
        public final static int combo_association = 2131822253;
        public final static int combo_club = 2131822254;
        public final static int combo_contacts = 2131822255;
        public final static int combo_enterprise_settled = 2131822256;
        public final static int combo_icon_classify = 2131822257;
        public final static int combo_infomation_flow = 2131822258;
        public final static int combo_launchpad = 2131822259;
        public final static int combo_newsflash = 2131822260;
        public final static int combo_official_activities = 2131822261;
        public final static int combo_service_alliance = 2131822262;
        public final static int combo_station = 2131822263;
        public final static int combo_todo = 2131822264;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public final static int ic_guide_launcher = 2131623936;
        public final static int ic_launcher = 2131623937;
    }

    public static final class drawable {
        private drawable() {
        }

        public final static int shape_btn_login_normal = 2131232771;
        public final static int shape_btn_login_pressed = 2131232772;
        public final static int shape_btn_login_disable = 2131232770;
        public final static int bg_account_launcher = 2131231198;
        public final static int ic_about = 2131231802;
        public final static int ic_account_launcher = 2131231804;
        public final static int logon_edittext_bg = 2131232089;
        public final static int button_login = 2131231330;
        public final static int logon_by_wx_bg = 2131232084;
        public final static int bg_launcher = 2131231234;
        public final static int bg_launcher_background = 2131231235;
        public final static int bg_launcher_logo = 2131231236;
        public final static int ic_notification = 2131231917;

        public final static int selector_combo_access_control = 2131232598;
        public final static int selector_combo_account = 2131232599;
        public final static int selector_combo_activities = 2131232600;
        public final static int selector_combo_asset_management = 2131232601;
        public final static int selector_combo_association = 2131232602;
        public final static int selector_combo_club = 2131232603;
        public final static int selector_combo_contacts = 2131232605;
        public final static int selector_combo_enterprise_settled = 2131232607;
        public final static int selector_combo_icon_classify = 2131232608;
        public final static int selector_combo_infoflow = 2131232609;
        public final static int selector_combo_launchpad = 2131232610;
        public final static int selector_combo_newsflash = 2131232612;
        public final static int selector_combo_official_activities = 2131232613;
        public final static int selector_combo_service_alliance = 2131232614;
        public final static int selector_combo_station = 2131232615;
    }

    public static final class color {
        private color() {
        }

        public final static int logon_protocol_checkbox_multi = 2131099990;
        public final static int logon_hangout_text_color = 2131099988;
        public final static int logon_text_color = 2131099993;
        public final static int logon_title_color = 2131099994;
        public final static int logon_wx_text_color = 2131099995;
        public final static int logon_protocol_text_color = 2131099992;
        public final static int logon_back_icon_color = 2131099984;
        public final static int logon_password_notice_text_color = 2131099989;
        public final static int logon_btn_normal_bg_color = 2131099986;
        public final static int logon_btn_pressed_bg_color = 2131099987;
        public final static int logon_btn_disable_bg_color = 2131099985;
    }

    public static final class integer {
        private integer() {
        }

        public final static int logon_style_flag = 2131361816;
    }
}
