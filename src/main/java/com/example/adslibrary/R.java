package com.example.adslibrary;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427328;
        public static final int activity_vertical_margin = 2131427329;
        public static final int ad_image_height = 2131427331;
        public static final int ad_image_width = 2131427330;
    }

    public static final class drawable {
        public static final int ad_close_button = 2130837504;
        public static final int ad_loading = 2130837505;
        public static final int ic_launcher = 2130837553;
    }

    public static final class id {
        public static final int gridview_ads = 2131230752;
        public static final int imageview_icon = 2131230764;
        public static final int textview_app_name = 2131230765;
    }

    public static final class layout {
        public static final int activity_ads = 2130903040;
        public static final int ads_item = 2130903045;
    }

    public static final class string {
        public static final int action_settings = 2131165230;
        public static final int app_name = 2131165228;
        public static final int hello_world = 2131165229;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099653;
        public static final int AppTheme = 2131099654;
    }
}
