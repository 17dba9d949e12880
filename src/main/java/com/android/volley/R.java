package com.android.volley;

public final class R {
    public static final class string {
        public static final int no_network_connection = 0x7f0e00ae;
        public static final int no_internet = 0x7f0e00ad;
        public static final int generic_server_down = 0x7f0e006d;
        public static final int generic_error = 0x7f0e006c;
        public static final int generic_server_timeout = 0x7f0e006e;
        public static final int auth_failed = 0x7f0e0023;
        public static final int parsing_failed = 0x7F0E00B5;
    }

    public static final class color {
        public static final int photo_crop_dim_color = 0x7f06009e;
        public static final int photo_crop_highlight_color = 0x7f06009f;
        public static final int solid_black = 0x7f0600b0;
    }

    public static final class dimen{
        public static final int photo_preview_size  = 0x7F0700A9;

        public static final int photo_crop_stroke_width = 0x7F0700A7;
        public static final int photo_crop_width = 0x7F0700A8;
    }
}
