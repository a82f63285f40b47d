package com.dorratia.app;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorAccent = 2131034173;
        public static int colorPrimary = 2131034174;
        public static int colorPrimaryDark = 2131034175;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131101899;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int demo_btn_selector = 2131165328;
        public static int icon = 2131165357;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_createRole = 2131230856;
        public static int btn_exit = 2131230857;
        public static int btn_gamePay = 2131230858;
        public static int btn_login = 2131230859;
        public static int btn_logout = 2131230860;
        public static int btn_pay = 2131230861;
        public static int btn_test = 2131230862;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427358;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int first_fragment_label = 2131689503;
        public static int gdt_app_id = 2131689504;
        public static int gdt_app_key = 2131689505;
        public static int ks_app_id = 2131689661;
        public static int ks_app_name = 2131689662;
        public static int next = 2131689663;
        public static int previous = 2131689664;
        public static int second_fragment_label = 2131689668;
        public static int title_activity_main2 = 2131689670;
        public static int tt_app_id = 2131689671;

        private string() {
        }
    }
}
