package com.huawei.hms.wallet;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131821952;
        public static final int hms_abort = 2131823085;
        public static final int hms_abort_message = 2131823086;
        public static final int hms_bindfaildlg_message = 2131823087;
        public static final int hms_bindfaildlg_title = 2131823088;
        public static final int hms_cancel = 2131823089;
        public static final int hms_check_failure = 2131823090;
        public static final int hms_check_no_update = 2131823091;
        public static final int hms_checking = 2131823092;
        public static final int hms_confirm = 2131823093;
        public static final int hms_download_failure = 2131823094;
        public static final int hms_download_no_space = 2131823095;
        public static final int hms_download_retry = 2131823096;
        public static final int hms_downloading = 2131823097;
        public static final int hms_downloading_loading = 2131823098;
        public static final int hms_downloading_new = 2131823099;
        public static final int hms_gamebox_name = 2131823100;
        public static final int hms_install = 2131823101;
        public static final int hms_install_message = 2131823102;
        public static final int hms_retry = 2131823103;
        public static final int hms_update = 2131823104;
        public static final int hms_update_message = 2131823105;
        public static final int hms_update_message_new = 2131823106;
        public static final int hms_update_title = 2131823107;
        public static final int upsdk_app_dl_installing = 2131825303;
        public static final int upsdk_app_download_info_new = 2131825304;
        public static final int upsdk_app_size = 2131825305;
        public static final int upsdk_app_version = 2131825306;
        public static final int upsdk_cancel = 2131825307;
        public static final int upsdk_checking_update_prompt = 2131825308;
        public static final int upsdk_choice_update = 2131825309;
        public static final int upsdk_detail = 2131825310;
        public static final int upsdk_install = 2131825311;
        public static final int upsdk_ota_app_name = 2131825312;
        public static final int upsdk_ota_cancel = 2131825313;
        public static final int upsdk_ota_force_cancel_new = 2131825314;
        public static final int upsdk_ota_notify_updatebtn = 2131825315;
        public static final int upsdk_ota_title = 2131825316;
        public static final int upsdk_update_check_no_new_version = 2131825317;
        public static final int upsdk_updating = 2131825318;
    }

    public static final class layout {
        private layout() {
        }

        public static final int hms_download_progress = 2131493986;
        public static final int upsdk_app_dl_progress_dialog = 2131494851;
        public static final int upsdk_ota_update_view = 2131494852;
    }

    public static final class id {
        private id() {
        }

        public static final int action = 2131296332;
        public static final int appsize_textview = 2131296429;
        public static final int cancel_imageview = 2131296663;
        public static final int content_layout = 2131296822;
        public static final int content_textview = 2131296823;
        public static final int divider = 2131296923;
        public static final int download_info_progress = 2131296957;
        public static final int hms_message_text = 2131297369;
        public static final int hms_progress_bar = 2131297370;
        public static final int hms_progress_text = 2131297371;
        public static final int name_layout = 2131298755;
        public static final int name_textview = 2131298756;
        public static final int size_layout = 2131299335;
        public static final int third_app_dl_progress_text = 2131299615;
        public static final int third_app_dl_progressbar = 2131299616;
        public static final int third_app_warn_text = 2131299617;
        public static final int version_layout = 2131301133;
        public static final int version_textview = 2131301134;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int upsdk_btn_emphasis_normal_layer = 2131233236;
        public static final int upsdk_cancel_normal = 2131233237;
        public static final int upsdk_third_download_bg = 2131233239;
        public static final int upsdk_update_all_button = 2131233240;
    }

    public static final class color {
        private color() {
        }

        public static final int upsdk_blue_text_007dff = 2131100510;
        public static final int upsdk_category_button_select_pressed = 2131100511;
        public static final int upsdk_white = 2131100513;
    }

    public static final class style {
        private style() {
        }

        public static final int upsdkDlDialog = 2131887221;
    }
}
