package com.jalronex.otaku.uc;

public final class R {
    public static final class attr {
        public static final int rcAutoTextChange=0x7f010010;
        public static final int rcProgressColor=0x7f010008;
        public static final int rcTextProgressPadding=0x7f01000f;
        public static final int rcTextProgressSize=0x7f01000d;
        public static final int rcBackgroundPadding=0x7f010001;
        public static final int rcBackgroundRadius=0x7f010002;
        public static final int rcIconPadding=0x7f010006;
        public static final int rcTextProgressUnit=0x7f01000c;
        public static final int rcProgress=0x7f010000;
        public static final int rcTextProgressColor=0x7f01000a;
        public static final int rcTextProgress=0x7f01000b;
        public static final int rcIconSize=0x7f010005;
        public static final int rcSecondaryProgress=0x7f010011;
        public static final int rcSecondaryProgressColor=0x7f010012;
        public static final int rcTextProgressWidth=0x7f01000e;
        public static final int rcBackgroundColor=0x7f010009;
        public static final int rcIconSrc=0x7f010004;
        public static final int rcMax=0x7f010003;
        public static final int rcHeaderColor=0x7f010007;
    };
    public static final class styleable {
        public static final int RoundCornerProgress_rcBackgroundPadding=1;
        public static final int RoundCornerProgress_rcAutoTextChange=16;
        public static final int[] RoundCornerProgress = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int RoundCornerProgress_rcTextProgress=11;
        public static final int RoundCornerProgress_rcBackgroundRadius=2;
        public static final int RoundCornerProgress_rcTextProgressColor=10;
        public static final int RoundCornerProgress_rcTextProgressWidth=14;
        public static final int RoundCornerProgress_rcProgressColor=8;
        public static final int RoundCornerProgress_rcIconSize=5;
        public static final int RoundCornerProgress_rcTextProgressPadding=15;
        public static final int RoundCornerProgress_rcIconPadding=6;
        public static final int RoundCornerProgress_rcHeaderColor=7;
        public static final int RoundCornerProgress_rcTextProgressUnit=12;
        public static final int RoundCornerProgress_rcMax=3;
        public static final int RoundCornerProgress_rcSecondaryProgress=17;
        public static final int RoundCornerProgress_rcTextProgressSize=13;
        public static final int RoundCornerProgress_rcIconSrc=4;
        public static final int RoundCornerProgress_rcBackgroundColor=9;
        public static final int RoundCornerProgress_rcProgress=0;
        public static final int RoundCornerProgress_rcSecondaryProgressColor=18;
    };
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int init_activity_bg=0x7f020002;
        public static final int launcher_icon=0x7f020003;
        public static final int loading_progress_bar=0x7f020004;
        public static final int progress_bar_top=0x7f020005;
        public static final int t_dialog_bg=0x7f020006;
        public static final int upgrade_progress=0x7f020007;
        public static final int upgrade_progress_bar=0x7f020008;
        public static final int x3_dialog_bg=0x7f020009;
        public static final int x3_dialog_btn=0x7f02000a;
        public static final int x3_tittle=0x7f02000b;
    };
    public static final class color {
        public static final int transparent_background=0x7f050000;
        public static final int x3_laucher_background=0x7f050001;
    };
    public static final class id {
        public static final int bgImageView=0x7f070000;
        public static final int dialogTextView=0x7f070014;
        public static final int dialog_bg_image=0x7f07000f;
        public static final int imageView1=0x7f07000a;
        public static final int leftBtnView=0x7f070010;
        public static final int loading=0x7f070003;
        public static final int localVersionMsg=0x7f070004;
        public static final int netSpeedView=0x7f070005;
        public static final int netVersionMsg=0x7f070006;
        public static final int notificationIcon=0x7f07000b;
        public static final int notificationPercent=0x7f07000d;
        public static final int notificationProgress=0x7f07000e;
        public static final int notificationTitle=0x7f07000c;
        public static final int percentage=0x7f070002;
        public static final int progressBar=0x7f070008;
        public static final int progressBg=0x7f070007;
        public static final int progressBgTop=0x7f070009;
        public static final int rightBtnView=0x7f070011;
        public static final int state_msg_text_view=0x7f070001;
        public static final int textView2=0x7f070012;
        public static final int tittle=0x7f070013;
    };
    public static final class layout {
        public static final int activity_init=0x7f030000;
        public static final int db_dialog_layout=0x7f030001;
        public static final int launcher_dialog_layout=0x7f030002;
        public static final int notification_progressbar_layout=0x7f030003;
        public static final int x3_dialog=0x7f030004;
    };
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int dialog_height_db=0x7f040002;
        public static final int dialog_width_db=0x7f040001;
    };
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int InitDialog=0x7f060005;
        public static final int LaucherDialog=0x7f060004;
        public static final int ProgressBarHorizontal_color=0x7f060003;
        public static final int XDialog=0x7f060002;
    };
}
