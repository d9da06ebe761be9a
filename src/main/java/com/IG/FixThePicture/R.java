package com.IG.FixThePicture;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ad=0x7f020000;
        public static final int close=0x7f020001;
        public static final int help=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int icon_dialog=0x7f020004;
    }
    public static final class id {
        public static final int btn_close=0x7f050001;
        public static final int ly_bc=0x7f050000;
    }
    public static final class layout {
        public static final int ad=0x7f030000;
        public static final int help=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
