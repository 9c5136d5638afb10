package tms.tw.governmentcase.iFly;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class array {
        public static final int UseStr_f=0x7f080001;
        public static final int UseStrs=0x7f080000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050015;
        public static final int black2=0x7f050004;
        public static final int contenttextcolor=0x7f050002;
        public static final int dark_blue=0x7f050014;
        public static final int dark_gray=0x7f050012;
        public static final int gray=0x7f050016;
        public static final int itembg=0x7f050013;
        public static final int listitem1=0x7f050005;
        public static final int listitem2=0x7f050006;
        public static final int listitem3=0x7f050007;
        public static final int listitem4=0x7f050008;
        public static final int listitem5=0x7f050009;
        public static final int listitem6=0x7f05000a;
        public static final int listitem7=0x7f05000b;
        public static final int menu_normal=0x7f050011;
        public static final int radiobg_normal=0x7f05000e;
        public static final int radiobg_press=0x7f05000d;
        public static final int route_select_click=0x7f05000f;
        public static final int route_select_out=0x7f050010;
        public static final int titletextcolor=0x7f050001;
        public static final int transparent=0x7f05000c;
        public static final int transparent_item=0x7f050000;
        public static final int white=0x7f050003;
    }
    public static final class dimen {
        public static final int AboutImgSize=0x7f060013;
        public static final int AboutImgSize2=0x7f060014;
        public static final int AboutTextView01=0x7f06000a;
        public static final int AboutTextView02=0x7f06000b;
        public static final int ArrivalTextSize01=0x7f06000c;
        public static final int Arrival_marginTop=0x7f06001e;
        public static final int Arrival_marginTop2=0x7f06001f;
        public static final int AttrContentTvSize=0x7f060004;
        public static final int BtnHeight=0x7f06001c;
        public static final int BtnWidth=0x7f06001b;
        public static final int ChangePointBtnWidth=0x7f060017;
        public static final int ImgChangePadding=0x7f06001a;
        public static final int ItemRouteTextSize=0x7f060005;
        public static final int ItemStopCarNoTextSize=0x7f060007;
        public static final int ItemStopHeight=0x7f060010;
        public static final int ItemStopTextSize=0x7f060006;
        public static final int Item_ImgSize=0x7f060011;
        public static final int Item_ListImgSize1=0x7f060024;
        public static final int Item_ListImgSize2=0x7f060025;
        public static final int Item_TextSize01=0x7f060008;
        public static final int ListMenuHeight=0x7f060020;
        public static final int MenuArrowImgSiz=0x7f06000f;
        public static final int MenuBtnHeight=0x7f06000d;
        public static final int MenuBtnWidth=0x7f06000e;
        public static final int MinuteLayoutWidth=0x7f06001d;
        public static final int Padding01=0x7f060021;
        public static final int Padding02=0x7f060022;
        public static final int Padding03=0x7f060023;
        public static final int PlanBtnWidth=0x7f060019;
        public static final int PointImgBtnWidth=0x7f060018;
        public static final int ProgressBarSize=0x7f060012;
        public static final int RouteNameTextSize=0x7f060009;
        public static final int ShowAttrImgHeight=0x7f060016;
        public static final int ShowAttrImgWidth=0x7f060015;
        public static final int TitleTextSize=0x7f060002;
        public static final int TitleTextSize2=0x7f060003;
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int alert01=0x7f020001;
        public static final int alert02=0x7f020002;
        public static final int alertbtn=0x7f020003;
        public static final int btn_bg=0x7f020004;
        public static final int btn_bg_line=0x7f020005;
        public static final int buttom_bg=0x7f020006;
        public static final int descend01=0x7f020007;
        public static final int descend02=0x7f020008;
        public static final int descendbtn=0x7f020009;
        public static final int flight_search=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int plus=0x7f02000c;
        public static final int present_time01=0x7f02000d;
        public static final int present_time02=0x7f02000e;
        public static final int present_timebtn=0x7f02000f;
        public static final int rectangle=0x7f020010;
        public static final int reduce=0x7f020011;
        public static final int refresh01=0x7f020012;
        public static final int refresh02=0x7f020013;
        public static final int refreshbtn=0x7f020014;
        public static final int search_bg=0x7f020015;
        public static final int startup=0x7f020016;
        public static final int startup_cht=0x7f020017;
        public static final int startup_en=0x7f020018;
        public static final int startup_jp=0x7f020019;
        public static final int take_off_01=0x7f02001a;
        public static final int take_off_02=0x7f02001b;
        public static final int take_offbtn=0x7f02001c;
        public static final int top_bg=0x7f02001d;
    }
    public static final class id {
        public static final int AboutBtn1=0x7f0b0008;
        public static final int AboutTv01=0x7f0b0002;
        public static final int AdImg=0x7f0b0026;
        public static final int AdLayout=0x7f0b0024;
        public static final int AdLayout2=0x7f0b0025;
        public static final int BgImg=0x7f0b0022;
        public static final int BottomLayout=0x7f0b0021;
        public static final int Btn_Bottom=0x7f0b0009;
        public static final int CHT_Tv=0x7f0b000a;
        public static final int ContentLayout=0x7f0b0020;
        public static final int DateTv=0x7f0b0000;
        public static final int ENG_Tv=0x7f0b000b;
        public static final int EmptyTv=0x7f0b0004;
        public static final int JAP_Tv=0x7f0b000c;
        public static final int ListLv=0x7f0b0003;
        public static final int SearchLayout=0x7f0b0027;
        public static final int TopLayout=0x7f0b001e;
        public static final int TopLayout2=0x7f0b001f;
        public static final int action_settings=0x7f0b002d;
        public static final int alert=0x7f0b002b;
        public static final int bg1=0x7f0b0007;
        public static final int btn_arrival=0x7f0b0006;
        public static final int btn_departure=0x7f0b0005;
        public static final int checkBox1=0x7f0b0013;
        public static final int checkBox2=0x7f0b0014;
        public static final int decrease=0x7f0b0010;
        public static final int dialog1=0x7f0b000d;
        public static final int edtsearch=0x7f0b0028;
        public static final int imageView1=0x7f0b0001;
        public static final int increase=0x7f0b000f;
        public static final int layout_title=0x7f0b0015;
        public static final int mProgressBar=0x7f0b0023;
        public static final int present_time=0x7f0b002a;
        public static final int refresh=0x7f0b002c;
        public static final int textView2=0x7f0b000e;
        public static final int textViewtime=0x7f0b0012;
        public static final int timetv=0x7f0b0011;
        public static final int top_bg_Layout=0x7f0b0029;
        public static final int txt_airline=0x7f0b0019;
        public static final int txt_checkin=0x7f0b001d;
        public static final int txt_dest=0x7f0b001a;
        public static final int txt_num=0x7f0b0018;
        public static final int txt_terminal_gate=0x7f0b001c;
        public static final int txt_time=0x7f0b0017;
        public static final int txt_timeact_state=0x7f0b001b;
        public static final int txt_title=0x7f0b0016;
    }
    public static final class layout {
        public static final int bottom_text_view=0x7f030000;
        public static final int ctl_about=0x7f030001;
        public static final int ctl_flightinfo=0x7f030002;
        public static final int ctl_flightinfo_btn=0x7f030003;
        public static final int ctl_start_up=0x7f030004;
        public static final int dlgseekbar=0x7f030005;
        public static final int list_item_flight_info_en_ja=0x7f030006;
        public static final int listitemflightinfo=0x7f030007;
        public static final int listitemflightinfo_jp=0x7f030008;
        public static final int mainlayout=0x7f030009;
        public static final int top_layout=0x7f03000a;
    }
    public static final class menu {
        public static final int start_up=0x7f0a0000;
    }
    public static final class raw {
        public static final int airline=0x7f040000;
        public static final int city=0x7f040001;
    }
    public static final class string {
        public static final int About01=0x7f070000;
        public static final int About02=0x7f070001;
        public static final int About03=0x7f070002;
        public static final int About04=0x7f070003;
        public static final int About05=0x7f070004;
        public static final int About06=0x7f070005;
        public static final int AirWay=0x7f07001e;
        public static final int AlertTime=0x7f070020;
        public static final int Cancel=0x7f07001d;
        public static final int CancelAlertTime=0x7f070021;
        public static final int FlightSchedulesUpdated=0x7f07003a;
        public static final int NonAlertTime=0x7f070036;
        public static final int OnTheHour=0x7f070039;
        public static final int RadioFlightNum=0x7f07001c;
        public static final int ScheduleInfoFun=0x7f070024;
        public static final int ScheduleTime=0x7f07001f;
        public static final int SetAlertTime=0x7f070022;
        public static final int TimeElapse=0x7f070038;
        public static final int YourFlight=0x7f070037;
        public static final int aboutmsg=0x7f07000a;
        public static final int action_settings=0x7f07003d;
        public static final int alertNo=0x7f070010;
        public static final int alertOK=0x7f07000e;
        public static final int alertYes=0x7f07000f;
        public static final int app_name=0x7f070006;
        public static final int bagNon=0x7f070034;
        public static final int bagWhich=0x7f070033;
        public static final int boardingalert=0x7f070025;
        public static final int boardingalert2=0x7f070026;
        public static final int boardingalertAlmost=0x7f07002b;
        public static final int boardingalertArrive=0x7f07002e;
        public static final int boardingalertCancel=0x7f070029;
        public static final int boardingalertCancel2=0x7f070027;
        public static final int boardingalertCancelled=0x7f07002c;
        public static final int boardingalertContinue=0x7f070028;
        public static final int boardingalertDelay=0x7f07002d;
        public static final int boardingalertHowMins=0x7f07002f;
        public static final int boardingalertIsRing=0x7f070031;
        public static final int boardingalertIsVibrate=0x7f070032;
        public static final int boardingalertLeave=0x7f07002a;
        public static final int boardingalertMins=0x7f070030;
        public static final int checkWiFi=0x7f07000b;
        public static final int checkWiFi2=0x7f07000c;
        public static final int checkinNon=0x7f070035;
        public static final int destNon=0x7f07003b;
        public static final int flightNon=0x7f07003c;
        public static final int flightcancel=0x7f070011;
        public static final int flightcancel2=0x7f070015;
        public static final int flightdelay=0x7f070012;
        public static final int flightdelay2=0x7f070016;
        public static final int flightlArrive=0x7f070014;
        public static final int flightlArrive2=0x7f070018;
        public static final int flightlOnTime=0x7f070019;
        public static final int flightlSCHEDULECHANGE=0x7f07001a;
        public static final int flightleave=0x7f070013;
        public static final int flightleave2=0x7f070017;
        public static final int hello_world=0x7f07003e;
        public static final int noFlightNum=0x7f07000d;
        public static final int search=0x7f070023;
        public static final int searchflightnumber=0x7f07001b;
        public static final int titleAbout=0x7f070008;
        public static final int titleFightInfo=0x7f070007;
        public static final int title_scanned_tag=0x7f070009;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
}
