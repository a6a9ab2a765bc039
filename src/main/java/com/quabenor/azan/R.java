package com.quabenor.azan;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
        public static final int isGoneWithoutAd=0x7f010002;
    }
    public static final class color {
        public static final int black=0x7f060001;
        public static final int white=0x7f060000;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int blank=0x7f020001;
        public static final int btn=0x7f020002;
        public static final int check_box=0x7f020003;
        public static final int check_mark=0x7f020004;
        public static final int clock_btn=0x7f020005;
        public static final int date_bg=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int mail=0x7f020008;
        public static final int middle_cel=0x7f020009;
        public static final int sms=0x7f02000a;
        public static final int splash=0x7f02000b;
        public static final int tital_bar=0x7f02000c;
        public static final int txtbox=0x7f02000d;
    }
    public static final class id {
        public static final int BANNER=0x7f050000;
        public static final int IAB_BANNER=0x7f050002;
        public static final int IAB_LEADERBOARD=0x7f050003;
        public static final int IAB_MRECT=0x7f050001;
        public static final int TimeAsr=0x7f050018;
        public static final int TimeDhuhr=0x7f050014;
        public static final int TimeFair=0x7f05000c;
        public static final int TimeIsha=0x7f050020;
        public static final int TimeMagrib=0x7f05001c;
        public static final int TimeSunsine=0x7f050010;
        public static final int ads=0x7f050024;
        public static final int adview=0x7f05000a;
        public static final int asr=0x7f050017;
        public static final int check1=0x7f05000e;
        public static final int check2=0x7f050012;
        public static final int check3=0x7f050016;
        public static final int check4=0x7f05001a;
        public static final int check5=0x7f05001e;
        public static final int check6=0x7f050022;
        public static final int dhuhr=0x7f050013;
        public static final int fajr=0x7f05000b;
        public static final int hadsi=0x7f050007;
        public static final int isha=0x7f05001f;
        public static final int label=0x7f050030;
        public static final int magrib=0x7f05001b;
        public static final int mail=0x7f050008;
        public static final int mute=0x7f050006;
        public static final int quotelist=0x7f050025;
        public static final int setAzan1=0x7f05000d;
        public static final int setAzan2=0x7f050011;
        public static final int setAzan3=0x7f050015;
        public static final int setAzan4=0x7f050019;
        public static final int setAzan5=0x7f05001d;
        public static final int setAzan6=0x7f050021;
        public static final int sms=0x7f050009;
        public static final int startservice=0x7f050004;
        public static final int stopservice=0x7f050023;
        public static final int sunrise=0x7f05000f;
        public static final int text1=0x7f050027;
        public static final int text2=0x7f050028;
        public static final int text3=0x7f050029;
        public static final int text4=0x7f05002a;
        public static final int text5=0x7f05002b;
        public static final int text6=0x7f05002c;
        public static final int text7=0x7f05002d;
        public static final int text8=0x7f05002e;
        public static final int text9=0x7f05002f;
        public static final int tray=0x7f050026;
        public static final int tv1=0x7f050005;
    }
    public static final class layout {
        public static final int azantiming=0x7f030000;
        public static final int main=0x7f030001;
        public static final int quotedetail=0x7f030002;
        public static final int row=0x7f030003;
    }
    public static final class raw {
        public static final int azan1=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int hello=0x7f070000;
        public static final int message=0x7f070003;
        public static final int mute_btn=0x7f070010;
        public static final int save_btn=0x7f07000f;
        public static final int status_bar_notifications_clear=0x7f07000e;
        public static final int status_bar_notifications_default_all=0x7f07000d;
        public static final int status_bar_notifications_default_sound=0x7f07000b;
        public static final int status_bar_notifications_default_vibrate=0x7f07000c;
        public static final int status_bar_notifications_defaults=0x7f07000a;
        public static final int status_bar_notifications_happy=0x7f070005;
        public static final int status_bar_notifications_icons_and_marquee=0x7f070008;
        public static final int status_bar_notifications_icons_only=0x7f070004;
        public static final int status_bar_notifications_ok=0x7f070006;
        public static final int status_bar_notifications_remote_views=0x7f070009;
        public static final int status_bar_notifications_sad=0x7f070007;
        public static final int title=0x7f070002;
    }
    public static final class styleable {
        public static final int[] com_google_ads_AdView = {
            0x7f010000, 0x7f010001
        };
        public static final int com_google_ads_AdView_adSize = 0;
        public static final int com_google_ads_AdView_adUnitId = 1;
        public static final int[] com_zestadz_android_ZestadzAd = {
            0x7f010002
        };
        public static final int com_zestadz_android_ZestadzAd_isGoneWithoutAd = 0;
    }
}
