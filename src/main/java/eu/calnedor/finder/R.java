package eu.calnedor.finder;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name = 2131558428;
        public static int click_to_open = 2131558437;
        public static int find_device = 2131558443;
        public static int found_devices = 2131558444;
        public static int help_ok = 2131558445;
        public static int help_text = 2131558446;
        public static int help_title = 2131558447;
        public static int invalid_subnet = 2131558450;
        public static int no_devices_found = 2131558509;
        public static int open_wifi_settings = 2131558511;
        public static int press_to_start = 2131558512;
        public static int refresh = 2131558515;
        public static int scanning = 2131558516;
        public static int subnet_label = 2131558524;
        public static int subnet_range = 2131558525;
        public static int website_url = 2131558531;
        public static int wifi_enable_message = 2131558532;
        public static int wifi_not_connected = 2131558533;

        private string() {}
    }

    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131034209;
        public static int purple_200 = 2131034188;
        public static int purple_500 = 2131034189;
        public static int purple_700 = 2131034190;
        public static int teal_200 = 2131034203;
        public static int teal_700 = 2131034204;

        private color() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_round = 2131492865;

        private mipmap() {}
    }

    public static final class drawable {
        public static int thermometer_icon = 2131165293;
        public static int ic_launcher_background = 2131165277;
        public static int ic_launcher_foreground = 2131165278;

        private drawable() {}
    }

    public static final class style {
        public static int Theme_CalneDorFinder = 2131624206;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131755008;
        public static int data_extraction_rules = 2131755009;

        private xml() {}
    }
}
