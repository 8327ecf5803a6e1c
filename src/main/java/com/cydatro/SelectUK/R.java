package com.cydatro.SelectUK;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int civ_border_color = 0x7f010000;
        public static final int civ_border_overlay = 0x7f010001;
        public static final int civ_border_width = 0x7f010002;
        public static final int civ_circle_background_color = 0x7f010003;
        public static final int civ_fill_color = 0x7f010004;
    }
    public static final class dimen {
        private dimen() {}

        public static final int fieldpadding = 0x7f020000;
        public static final int twentydip = 0x7f020001;
    }
    public static final class drawable {
        private drawable() {}

        public static final int about = 0x7f030000;
        public static final int background = 0x7f030001;
        public static final int buttonackgroundmage = 0x7f030002;
        public static final int contacticon = 0x7f030003;
        public static final int emailicon = 0x7f030004;
        public static final int facebook = 0x7f030005;
        public static final int facebookicon_2016 = 0x7f030006;
        public static final int homeicon = 0x7f030007;
        public static final int insta2016 = 0x7f030008;
        public static final int loadingbutton = 0x7f030009;
        public static final int loadingbuttonnew = 0x7f03000a;
        public static final int logo_white = 0x7f03000b;
        public static final int notification = 0x7f03000c;
        public static final int pause_button = 0x7f03000d;
        public static final int pausebutton = 0x7f03000e;
        public static final int play_button = 0x7f03000f;
        public static final int playbutton = 0x7f030010;
        public static final int playbuttonnew = 0x7f030011;
        public static final int rounded_edges = 0x7f030012;
        public static final int selecticonnew = 0x7f030013;
        public static final int selectlogo = 0x7f030014;
        public static final int selectlogonew = 0x7f030015;
        public static final int sidebargrad = 0x7f030016;
        public static final int smsicon = 0x7f030017;
        public static final int stopbuton_new = 0x7f030018;
        public static final int stopbuttnnew = 0x7f030019;
        public static final int stopbutton_new = 0x7f03001a;
        public static final int thetimetablelogo = 0x7f03001b;
        public static final int topbargradient = 0x7f03001c;
        public static final int twitter2016 = 0x7f03001d;
    }
    public static final class id {
        private id() {}

        public static final int button = 0x7f040000;
        public static final int button1 = 0x7f040001;
        public static final int button2 = 0x7f040002;
        public static final int button3 = 0x7f040003;
        public static final int button4 = 0x7f040004;
        public static final int button5 = 0x7f040005;
        public static final int button6 = 0x7f040006;
        public static final int cost = 0x7f040007;
        public static final int day = 0x7f040008;
        public static final int imageButton1 = 0x7f040009;
        public static final int imageView = 0x7f04000a;
        public static final int imageView1 = 0x7f04000b;
        public static final int link = 0x7f04000c;
        public static final int mainimage = 0x7f04000d;
        public static final int messageBox = 0x7f04000e;
        public static final int name = 0x7f04000f;
        public static final int nameTab = 0x7f040010;
        public static final int textView = 0x7f040011;
        public static final int textView2 = 0x7f040012;
        public static final int textview1 = 0x7f040013;
        public static final int toolbar = 0x7f040014;
        public static final int webView11 = 0x7f040015;
    }
    public static final class layout {
        private layout() {}

        public static final int activity_1 = 0x7f050000;
        public static final int activity_2 = 0x7f050001;
        public static final int activity_3 = 0x7f050002;
        public static final int list_item = 0x7f050003;
        public static final int main = 0x7f050004;
        public static final int single_list_item = 0x7f050005;
    }
    public static final class string {
        private string() {}

        public static final int app_name = 0x7f060000;
        public static final int banner_ad_unit_id = 0x7f060001;
        public static final int buttonBackground = 0x7f060002;
        public static final int buttonimage = 0x7f060003;
        public static final int emailbutton = 0x7f060004;
        public static final int hello = 0x7f060005;
        public static final int labelText = 0x7f060006;
        public static final int logo = 0x7f060007;
        public static final int messagefieldhint = 0x7f060008;
        public static final int namefieldhint = 0x7f060009;
        public static final int scrollingText = 0x7f06000a;
        public static final int smsbutton = 0x7f06000b;
    }
    public static final class styleable {
        private styleable() {}

        public static final int[] CircleImageView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
        public static final int CircleImageView_civ_border_color = 0;
        public static final int CircleImageView_civ_border_overlay = 1;
        public static final int CircleImageView_civ_border_width = 2;
        public static final int CircleImageView_civ_circle_background_color = 3;
        public static final int CircleImageView_civ_fill_color = 4;
    }
}
