package com.bratetia.cvntr;

public final class R {
    private R() {}

    public static final class color {
        public static int colorAccent = 0x7f05003d;
        public static int colorPrimary = 0x7f05003e;
        public static int colorPrimaryDark = 0x7f05003f;
        private color() {}
    }

    public static final class id {
        public static int imageView = 0x7f08016d;
        public static int surfaceView = 0x7f080200;
        private id() {}
    }

    public static final class layout {
        public static int mainactivity = 0x7f0b0050;
        private layout() {}
    }

    public static final class mipmap {
        public static int game_back = 0x7f0d0000;
        public static int game_back2 = 0x7f0d0001;
        public static int game_icon = 0x7f0d0002;
        private mipmap() {}
    }

    public static final class string {
        public static int app_name_1 = 0x7f0f001d;
        private string() {}
    }
}
