package com.dalritra.chickenround;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bg1=0x7f020001;
        public static final int bg2=0x7f020002;
        public static final int bg3=0x7f020003;
        public static final int c1=0x7f020004;
        public static final int c2=0x7f020005;
        public static final int c3=0x7f020006;
        public static final int c4=0x7f020007;
        public static final int cact=0x7f020008;
        public static final int chicken1=0x7f020009;
        public static final int chicken1b=0x7f02000a;
        public static final int chicken2=0x7f02000b;
        public static final int chicken2b=0x7f02000c;
        public static final int chickenoff=0x7f02000d;
        public static final int chickenoffb=0x7f02000e;
        public static final int crater=0x7f02000f;
        public static final int hawk=0x7f020010;
        public static final int hawk2=0x7f020011;
        public static final int hawk3=0x7f020012;
        public static final int ice=0x7f020013;
        public static final int icon=0x7f020014;
        public static final int iconcopy=0x7f020015;
        public static final int lasso=0x7f020016;
        public static final int snake1=0x7f020017;
        public static final int snake2=0x7f020018;
        public static final int snake3=0x7f020019;
        public static final int splash=0x7f02001a;
        public static final int splash111=0x7f02001b;
        public static final int tree=0x7f02001c;
        public static final int wolf1=0x7f02001d;
        public static final int wolf2=0x7f02001e;
    }
    public static final class id {
        public static final int ImageView01=0x7f060000;
        public static final int ImageView02=0x7f060002;
        public static final int LinearLayout01=0x7f060001;
        public static final int LinearLayout02=0x7f060005;
        public static final int adM=0x7f060003;
        public static final int adMG=0x7f060007;
        public static final int btnStart=0x7f060004;
        public static final int llgame=0x7f060006;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int menu=0x7f030001;
        public static final int test=0x7f030002;
    }
    public static final class raw {
        public static final int chicken=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
    public static final class styleable {
        public static final int com_admob_android_ads_AdView_backgroundColor=0x00000000;
        public static final int com_admob_android_ads_AdView_keywords=0x00000003;
        public static final int com_admob_android_ads_AdView_primaryTextColor=0x00000001;
        public static final int com_admob_android_ads_AdView_refreshInterval=0x00000004;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=0x00000002;
        public static final int[] com_admob_android_ads_AdView={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004
        };
    }
}
