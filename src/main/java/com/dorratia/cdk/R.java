package com.dorratia.cdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ht_black = 2131034188;
        public static int ht_blue = 2131034189;
        public static int ht_white = 2131034190;

        private color() {
        }
    }

    public static final class drawable {
        public static int ht_back = 2131165331;
        public static int loading_dialog_bg = 2131165358;
        public static int private_ys_bg_shape = 2131165371;
        public static int private_ys_shape = 2131165372;

        private drawable() {
        }
    }

    public static final class id {
        public static int ht_bt_agree = 2131230944;
        public static int ht_bt_exit = 2131230945;
        public static int ht_tv_content = 2131230946;
        public static int htsd_cdk_splash = 2131230961;
        public static int iv_back = 2131231104;
        public static int tv_text = 2131231288;
        public static int webview = 2131231306;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_ht_agreement = 2131427356;
        public static int activity_ht_webview = 2131427357;
        public static int dialog_ht_agreement = 2131427360;
        public static int dialog_loading = 2131427361;

        private layout() {
        }
    }

    public static final class string {
        public static int bugly_app_id = 2131689502;
        public static int ht_privacy_agree = 2131689506;
        public static int ht_privacy_agree_not = 2131689507;
        public static int ht_privacy_privacy = 2131689508;
        public static int ht_privacy_tip = 2131689509;
        public static int ht_privacy_title = 2131689510;
        public static int ht_privacy_user = 2131689511;

        private string() {
        }
    }
}
