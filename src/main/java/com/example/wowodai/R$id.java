/*
 * Gives each view identifier name a fixed int, one public static final int per name, so other code
 * can refer to a view by symbol instead of by number; the class holds no methods and no mutable
 * state. All 590 values share the high half 0x7f06 and differ only in the low 16 bits, which run
 * from 0x000 to 0x24d. Under the Android resource identifier layout, that high half is package
 * byte 0x7f followed by type byte 0x06. Constants are listed by name, not by value, so neighbours
 * in the listing seldom hold neighbouring numbers.
 */
package com.example.wowodai;

/**
 * Final and made only of constants, so nothing extends it and nothing needs an instance; every use
 * is a static field read. Each field is a constant variable, so javac writes its value straight
 * into any class that reads it. Changing a number here without recompiling those readers leaves
 * them on the old value. Any two names that end up equal become indistinguishable to code that
 * compares ids with ==.
 */
public final class R$id {
    /**
     * Worked example of the layout: 0x7f060130 minus the shared base 0x7f060000 leaves 0x130,
     * entry 304, and ItemText below is 0x131, entry 305. To get the entry number of any field,
     * subtract 0x7f060000 or mask the value with 0xffff.
     */
    public static final int ItemImage = 0x7f060130;
    public static final int ItemText = 0x7f060131;
    /**
     * LL_dbyj (0x092) and tv_dbyj (0x093) are consecutive entries, yet they sit at opposite ends
     * of the listing, because names starting with a capital sort first.
     */
    public static final int LL_dbyj = 0x7f060092;
    public static final int PDShareLayout = 0x7f06015e;
    /**
     * Placed before account_mean_cunru because names are ordered by character code, which puts
     * every capital letter ahead of every lowercase one; the same ordering puts textView10 ahead
     * of textView2 further down. Its value, 0x168, is two entries above zijinyongtu (0x166), not
     * next to its listing neighbours.
     */
    public static final int ZijinShowNoDetails = 0x7f060168;
    /**
     * Listing order can run against value order: account_mean_cunru is 0x0b7 while
     * account_mean_zicu, listed just above, is 0x0b6. Code that walks these constants must not
     * assume values increase down the file.
     */
    public static final int account_mean_cunru = 0x7f0600b7;
    public static final int account_mean_zicu = 0x7f0600b6;
    /**
     * Names sharing the action_ prefix are spread over the range rather than packed in one block:
     * action_bar is 0x052, action_bar_activity_content is 0x021 and action_settings is 0x24d. A
     * test such as id >= action_bar && id <= action_mode_close_button (0x05a) would catch other
     * names such as up (0x057) and miss action_bar_activity_content.
     */
    public static final int action_bar = 0x7f060052;
    public static final int action_bar_activity_content = 0x7f060021;
    public static final int action_bar_container = 0x7f060051;
    public static final int action_bar_overlay_layout = 0x7f060055;
    public static final int action_bar_root = 0x7f060050;
    public static final int action_bar_subtitle = 0x7f060059;
    public static final int action_bar_title = 0x7f060058;
    public static final int action_context_bar = 0x7f060053;
    public static final int action_menu_divider = 0x7f060022;
    public static final int action_menu_presenter = 0x7f060023;
    public static final int action_mode_close_button = 0x7f06005a;
    /**
     * Largest entry in the class, 0x24d or 589; the smallest is disabled at 0. A new constant must
     * take an entry number not already in use, because callers compare the whole int and two names
     * with one value could not be told apart.
     */
    public static final int action_settings = 0x7f06024d;
    public static final int actionbarLayout = 0x7f060195;
    public static final int activity_chooser_view_content = 0x7f06005b;
    public static final int ad_image = 0x7f0601ab;
    public static final int all_num = 0x7f060126;
    /**
     * always (0x017) belongs to a run of five consecutive entries with never (0x015), ifRoom
     * (0x016), withText (0x018) and collapseActionView (0x019). They are separate keys, not bits:
     * never | ifRoom works out to 0x7f060015 | 0x7f060016 = 0x7f060017, which equals always.
     * Combining them with | would therefore quietly yield another constant.
     */
    public static final int always = 0x7f060017;
    public static final int atDescTextView = 0x7f0601a1;
    public static final int atLayout = 0x7f06019c;
    public static final int atTextView = 0x7f0601a0;
    public static final int author_layout = 0x7f060104;
    public static final int auto_focus = 0x7f06002c;
    public static final int award2TV = 0x7f0601fc;
    public static final int awardTV = 0x7f0601fa;
    public static final int backImageView = 0x7f0601a4;
    public static final int backPDLayout = 0x7f06015b;
    public static final int back_img = 0x7f06015c;
    public static final int bankLayout = 0x7f06013c;
    public static final int bank_type = 0x7f060135;
    public static final int bankmybankHeadView = 0x7f060132;
    public static final int banktypelist = 0x7f06008e;
    /**
     * beginning (0x01d), middle (0x01e) and end (0x01f) take three consecutive entries. Because
     * every field here is a constant variable, any of them may serve as a case label in a switch
     * on an int id, which a non-final or computed value could not.
     */
    public static final int beginning = 0x7f06001d;
    public static final int both = 0x7f060003;
    public static final int btnLayout = 0x7f060218;
    public static final int btnMain = 0x7f0600eb;
    public static final int btnProjectDetails = 0x7f06015a;
    public static final int btnThirdBangding = 0x7f060207;
    public static final int btnThirdYanzhengma = 0x7f060202;
    public static final int btnTiXianNext = 0x7f060219;
    public static final int btnUNMain = 0x7f0600ed;
    public static final int btn_again = 0x7f060047;
    public static final int btn_code = 0x7f060247;
    public static final int btn_erweima = 0x7f0600fb;
    public static final int btn_head_ok = 0x7f0600f3;
    public static final int btn_identifyingCode = 0x7f0600f9;
    public static final int btn_init = 0x7f06013f;
    public static final int btn_invite = 0x7f0600f4;
    public static final int btn_ok = 0x7f060048;
    public static final int btn_ok_login = 0x7f0600e6;
    public static final int btn_ok_login_thirdlogin = 0x7f06020c;
    public static final int btn_ok_rest1 = 0x7f060188;
    public static final int btn_ok_rest2 = 0x7f06018f;
    public static final int btn_qq_login = 0x7f06014a;
    public static final int btn_sina_login = 0x7f06014c;
    public static final int btn_wechat_login = 0x7f06014b;
    public static final int button1 = 0x7f0600e2;
    public static final int checkBox1 = 0x7f06013e;
    public static final int checkbox = 0x7f060063;
    public static final int checkedImageView = 0x7f0601a9;
    public static final int cheng_tv = 0x7f06012d;
    public static final int cityLayout = 0x7f06013a;
    public static final int ckb_ok = 0x7f060049;
    public static final int ckb_update = 0x7f0601f9;
    public static final int closeImageView = 0x7f060199;
    public static final int closeImg = 0x7f06014d;
    public static final int close_img = 0x7f0600aa;
    public static final int collapseActionView = 0x7f060019;
    public static final int container = 0x7f060080;
    public static final int cz_item_many = 0x7f0600bc;
    public static final int cz_item_times = 0x7f0600bb;
    public static final int decode = 0x7f06002d;
    public static final int decode_failed = 0x7f06002e;
    public static final int decode_succeeded = 0x7f06002f;
    public static final int dedail_listview = 0x7f0601b0;
    public static final int default_activity_button = 0x7f06005e;
    public static final int detail_many = 0x7f0600be;
    public static final int detail_name = 0x7f0600bd;
    public static final int detail_time = 0x7f0600bf;
    public static final int dialog = 0x7f06001a;
    public static final int dialogLayout = 0x7f0600ae;
    public static final int dialog_neirong = 0x7f0600a0;
    public static final int dialog_te_tjm = 0x7f06009f;
    public static final int dialog_te_user_name = 0x7f06009e;
    public static final int disableHome = 0x7f060014;
    /**
     * Entry 0, yet the full value 0x7f060000 is not zero. An int field that was never assigned,
     * which Java initialises to 0, can therefore still be told apart from this constant.
     */
    public static final int disabled = 0x7f060000;
    public static final int divider = 0x7f06019a;
    public static final int dotTV = 0x7f0601dd;
    public static final int dotTVTwo = 0x7f0601e0;
    public static final int dropdown = 0x7f06001b;
    public static final int edit_query = 0x7f060066;
    public static final int edtLayout = 0x7f06023f;
    public static final int edtMoney = 0x7f060240;
    public static final int edtTiXianCard = 0x7f060214;
    public static final int encode_failed = 0x7f060030;
    public static final int encode_succeeded = 0x7f060031;
    public static final int end = 0x7f06001f;
    public static final int etThirdPassword = 0x7f060203;
    public static final int etThirdPhone = 0x7f060200;
    public static final int etThirdSurePassword = 0x7f060204;
    public static final int etThirdYanzhengma = 0x7f060201;
    public static final int etThirdYaoQing = 0x7f060205;
    public static final int et_IDCard = 0x7f060249;
    public static final int et_account = 0x7f060246;
    public static final int et_code = 0x7f0600f8;
    public static final int et_confirm = 0x7f06024c;
    public static final int et_helpcode = 0x7f060186;
    public static final int et_input = 0x7f060046;
    public static final int et_kh = 0x7f060137;
    public static final int et_khr = 0x7f060134;
    public static final int et_moble = 0x7f060184;
    public static final int et_name = 0x7f0600e3;
    public static final int et_name_thirdLogin = 0x7f060209;
    public static final int et_new = 0x7f06024b;
    public static final int et_one = 0x7f0600f5;
    public static final int et_original = 0x7f06024a;
    public static final int et_phone = 0x7f0600f7;
    public static final int et_pswd = 0x7f0600e4;
    public static final int et_pswd_thirdLogin = 0x7f06020a;
    public static final int et_two = 0x7f0600f6;
    public static final int et_type = 0x7f060136;
    public static final int et_tzje = 0x7f0601b6;
    public static final int et_userName = 0x7f0600e0;
    public static final int et_userPswd = 0x7f0600e1;
    public static final int et_yaoqingma = 0x7f0600fa;
    public static final int ettixian_txt_yu = 0x7f060210;
    public static final int expand_activities_button = 0x7f06005c;
    public static final int expanded_menu = 0x7f060062;
    public static final int fengxianLayout = 0x7f060094;
    public static final int fengxianShowNoDetails = 0x7f060098;
    public static final int fengxianVisible = 0x7f060097;
    public static final int fl_inner = 0x7f06017f;
    public static final int flip = 0x7f060008;
    public static final int frame_content = 0x7f060107;
    /**
     * gesturepwd_creat_gap1 to gap4 do not step evenly, holding 0x0c3, 0x0ce, 0x0d0 and 0x0d2. The
     * digit in the name therefore cannot be turned into an id by adding an offset to gap1; refer
     * to each field by name.
     */
    public static final int gesturepwd_creat_gap1 = 0x7f0600c3;
    public static final int gesturepwd_creat_gap2 = 0x7f0600ce;
    public static final int gesturepwd_creat_gap3 = 0x7f0600d0;
    public static final int gesturepwd_creat_gap4 = 0x7f0600d2;
    public static final int gesturepwd_create_lockview = 0x7f0600d1;
    public static final int gesturepwd_create_text = 0x7f0600cf;
    public static final int gesturepwd_guide_btn = 0x7f0600d6;
    public static final int gesturepwd_guide_text = 0x7f0600d5;
    public static final int gesturepwd_root = 0x7f0600d7;
    public static final int gesturepwd_setting_preview = 0x7f0600c4;
    /**
     * gesturepwd_setting_preview_0 to _8 hold nine consecutive values, 0x7f0600c5 to 0x7f0600cd,
     * so preview_k equals preview_0 + k for k from 0 to 8; for example, _4 is 0x0c5 + 4 = 0x0c9.
     * gesturepwd_setting_preview itself, 0x0c4, sits one below _0. Such arithmetic holds only
     * while the run stays unbroken.
     */
    public static final int gesturepwd_setting_preview_0 = 0x7f0600c5;
    public static final int gesturepwd_setting_preview_1 = 0x7f0600c6;
    public static final int gesturepwd_setting_preview_2 = 0x7f0600c7;
    public static final int gesturepwd_setting_preview_3 = 0x7f0600c8;
    public static final int gesturepwd_setting_preview_4 = 0x7f0600c9;
    public static final int gesturepwd_setting_preview_5 = 0x7f0600ca;
    public static final int gesturepwd_setting_preview_6 = 0x7f0600cb;
    public static final int gesturepwd_setting_preview_7 = 0x7f0600cc;
    public static final int gesturepwd_setting_preview_8 = 0x7f0600cd;
    /**
     * The five gesturepwd_unlock_ names are consecutive by value: face 0x0d8, text 0x0d9, failtip
     * 0x0da, lockview 0x0db and forget 0x0dc. This order differs from their alphabetical order in
     * the listing.
     */
    public static final int gesturepwd_unlock_face = 0x7f0600d8;
    public static final int gesturepwd_unlock_failtip = 0x7f0600da;
    public static final int gesturepwd_unlock_forget = 0x7f0600dc;
    public static final int gesturepwd_unlock_lockview = 0x7f0600db;
    public static final int gesturepwd_unlock_text = 0x7f0600d9;
    public static final int getcode_btn = 0x7f06018c;
    /**
     * gridView (0x1a6) and gridview (0x009) differ only in letter case. Java treats them as
     * separate fields with unrelated values, so the wrong spelling compiles without error but
     * names a different id. viewPager and viewpager, listView1 and listview1, and webview beside
     * webView1 carry the same risk.
     */
    public static final int gridView = 0x7f0601a6;
    public static final int gridview = 0x7f060009;
    public static final int guideLayout = 0x7f0600ac;
    public static final int guideViewPager = 0x7f0600ab;
    public static final int gv_diya = 0x7f0601ea;
    public static final int gv_xiangmu = 0x7f060193;
    public static final int hScrollView = 0x7f06019e;
    public static final int hb_date = 0x7f060227;
    public static final int hb_money = 0x7f06022a;
    public static final int hb_name = 0x7f06022c;
    public static final int hb_pic = 0x7f060225;
    public static final int hb_remark = 0x7f06022b;
    public static final int hb_stas = 0x7f060228;
    public static final int hb_type = 0x7f060226;
    public static final int hjh_btns = 0x7f060220;
    public static final int hjih_code = 0x7f06021f;
    /**
     * home (0x020) directly follows end (0x01f) by value, while homeAsUp is 0x011 and showHome is
     * 0x010. The listing groups these names by spelling; the numbering does not.
     */
    public static final int home = 0x7f060020;
    public static final int homeAsUp = 0x7f060011;
    public static final int huankuanlaiyuan = 0x7f06016a;
    public static final int huankuanlaiyuanLayout = 0x7f060169;
    public static final int icon = 0x7f060060;
    public static final int ifRoom = 0x7f060016;
    public static final int image = 0x7f06005d;
    public static final int imageRemoveBtn = 0x7f0601a3;
    public static final int imageView = 0x7f0601a2;
    /**
     * The numbered imageView names are not evenly spaced: imageView1 is 0x03e, imageView2 is 0x040
     * and imageView3 is 0x043, then imageView4 jumps to 0x110. Build no id from the digit; look
     * each one up by name.
     */
    public static final int imageView1 = 0x7f06003e;
    public static final int imageView2 = 0x7f060040;
    public static final int imageView3 = 0x7f060043;
    public static final int imageView4 = 0x7f060110;
    public static final int imageView5 = 0x7f060112;
    public static final int imageView6 = 0x7f060113;
    public static final int imageView8 = 0x7f060116;
    public static final int image_back = 0x7f0600dd;
    public static final int imagesLinearLayout = 0x7f06019f;
    public static final int imgIntent = 0x7f0600ad;
    public static final int imgLogin = 0x7f0600a9;
    public static final int imgLoginPic = 0x7f060143;
    public static final int imgMyLogin = 0x7f0600b0;
    public static final int imgMyZhuce = 0x7f0600af;
    public static final int imgNext = 0x7f0600b1;
    public static final int imgNotRemind = 0x7f0600b2;
    public static final int imgPDShare = 0x7f06015f;
    public static final int imgPopPict = 0x7f06014e;
    public static final int imgShuaxin = 0x7f0600b4;
    public static final int imgTiXianIntent = 0x7f060213;
    public static final int imgZhuce = 0x7f0600a7;
    public static final int imgZhuce_img = 0x7f0600a8;
    public static final int img_back = 0x7f0600a4;
    public static final int img_baozhang = 0x7f060088;
    public static final int img_character = 0x7f0601c0;
    public static final int img_erweima = 0x7f06009b;
    public static final int img_head_back = 0x7f06003a;
    public static final int img_head_ok = 0x7f0600b3;
    public static final int img_logo = 0x7f0601bf;
    public static final int img_qq = 0x7f06011e;
    public static final int img_shouye = 0x7f060082;
    public static final int img_spinner = 0x7f0601ec;
    public static final int img_tuijian = 0x7f0600fd;
    public static final int img_xiangmu = 0x7f060085;
    public static final int img_zhanghu = 0x7f06008b;
    public static final int imgbtnTixian = 0x7f060215;
    public static final int invest_case_type_btn = 0x7f06016e;
    public static final int invisible = 0x7f060027;
    public static final int item_excord_hours = 0x7f0600c1;
    public static final int item_excord_many = 0x7f0600c2;
    public static final int item_excord_mounth = 0x7f0600c0;
    public static final int keyong_num = 0x7f060128;
    public static final int keyong_tv = 0x7f060122;
    public static final int kkkk = 0x7f060208;
    public static final int laiyuanShowNoDetails = 0x7f06016c;
    public static final int launch_product_query = 0x7f060032;
    public static final int layout_back = 0x7f060090;
    public static final int layout_baozhang = 0x7f060087;
    public static final int layout_bdyhk = 0x7f060239;
    public static final int layout_bdylzh = 0x7f060237;
    public static final int layout_cz = 0x7f06023a;
    public static final int layout_cz_jilu = 0x7f06023b;
    public static final int layout_erweima = 0x7f060099;
    public static final int layout_gong = 0x7f0600f2;
    public static final int layout_gywwd = 0x7f06011d;
    public static final int layout_head_back = 0x7f060039;
    public static final int layout_horizontalScroll = 0x7f0600a5;
    public static final int layout_hzhb = 0x7f0600ef;
    public static final int layout_ljsy = 0x7f06010e;
    public static final int layout_lxwm = 0x7f0600f1;
    public static final int layout_ok = 0x7f0601eb;
    public static final int layout_shouye = 0x7f060081;
    public static final int layout_smrz = 0x7f060238;
    public static final int layout_status = 0x7f060222;
    public static final int layout_success = 0x7f060042;
    public static final int layout_syjl = 0x7f06011a;
    public static final int layout_tx = 0x7f06023c;
    public static final int layout_tx_jilu = 0x7f06023d;
    public static final int layout_tzxmjl = 0x7f060118;
    public static final int layout_wddjq = 0x7f060115;
    public static final int layout_xgdlmm = 0x7f060234;
    public static final int layout_xgsjhm = 0x7f060235;
    public static final int layout_xgssmm = 0x7f060236;
    public static final int layout_xiangmu = 0x7f060084;
    public static final int layout_xsfk = 0x7f0600f0;
    public static final int layout_ywms = 0x7f0600ee;
    public static final int layout_zczj = 0x7f06010c;
    public static final int layout_zhanghu = 0x7f06008a;
    public static final int layout_zhsz = 0x7f06011c;
    public static final int layout_zhye = 0x7f060111;
    public static final int line_tuijian = 0x7f0600fc;
    public static final int linearLayout1 = 0x7f0600a6;
    public static final int linearLayout2 = 0x7f060171;
    public static final int linearLayout3 = 0x7f060178;
    public static final int linearlayout = 0x7f060141;
    public static final int listMode = 0x7f06000d;
    public static final int listView1 = 0x7f0601e4;
    public static final int listViewXiangmu = 0x7f0601e3;
    public static final int list_item = 0x7f06005f;
    public static final int listview1 = 0x7f06020d;
    public static final int llll = 0x7f0601ff;
    public static final int lockHeight = 0x7f06002a;
    public static final int lockWidth = 0x7f060029;
    public static final int login_btn = 0x7f060144;
    public static final int login_content = 0x7f060142;
    public static final int login_mfzc = 0x7f0600e7;
    public static final int logoImageView = 0x7f0601a7;
    public static final int lvProvince = 0x7f060150;
    public static final int lvSort = 0x7f060073;
    public static final int mainLayout = 0x7f06014f;
    public static final int mainRelLayout = 0x7f060196;
    public static final int main_layout = 0x7f060159;
    public static final int manualOnly = 0x7f060004;
    public static final int menuLayout = 0x7f060190;
    public static final int middle = 0x7f06001e;
    public static final int moblecode_et = 0x7f06018b;
    public static final int myHeadView = 0x7f06009a;
    public static final int myImageCircled = 0x7f060102;
    public static final int myProgressBar = 0x7f06004c;
    public static final int myTime = 0x7f0601aa;
    public static final int my_bag = 0x7f060229;
    public static final int mybtn_ok = 0x7f06017e;
    public static final int mybtn_ok2 = 0x7f06017d;
    public static final int mydotshow = 0x7f060105;
    public static final int mylistview = 0x7f06012f;
    public static final int myredpHeadView = 0x7f06011f;
    public static final int myrpb = 0x7f06016d;
    public static final int mysv = 0x7f060120;
    public static final int nameTextView = 0x7f0601a8;
    public static final int never = 0x7f060015;
    public static final int nianhua_tv = 0x7f060170;
    public static final int noLayout = 0x7f0600ec;
    public static final int none = 0x7f06001c;
    public static final int normal = 0x7f06000c;
    /**
     * notificationImage 0x1d7, notificationTitle 0x1d8, notificationPercent 0x1d9 and
     * notificationProgress 0x1da directly follow the umeng_ block, which ends at 0x1d6. Their
     * value order is unlike their alphabetical one.
     */
    public static final int notificationImage = 0x7f0601d7;
    public static final int notificationPercent = 0x7f0601d9;
    public static final int notificationProgress = 0x7f0601da;
    public static final int notificationTitle = 0x7f0601d8;
    public static final int okImageView = 0x7f0601a5;
    public static final int pop_btn = 0x7f060072;
    public static final int preview_view = 0x7f0600a2;
    public static final int progress = 0x7f060151;
    public static final int progress_circular = 0x7f060024;
    public static final int progress_horizontal = 0x7f060025;
    public static final int projectDescriptionLayout = 0x7f060162;
    public static final int projectDetailsScrollView = 0x7f060152;
    public static final int projectShowNoDetails = 0x7f060164;
    public static final int project_money_leave_tv = 0x7f060179;
    public static final int project_money_tv = 0x7f060174;
    public static final int project_name = 0x7f06016f;
    public static final int project_times_tv = 0x7f060172;
    public static final int provinceLayout = 0x7f060138;
    public static final int pullDownFromTop = 0x7f060005;
    public static final int pullFromEnd = 0x7f060002;
    /**
     * pullFromStart (0x001), pullFromEnd (0x002), both (0x003), manualOnly (0x004),
     * pullDownFromTop (0x005) and pullUpFromBottom (0x006) form one run. pullFromStart |
     * pullFromEnd gives 0x7f060003, the value of both, and pullFromStart | manualOnly gives
     * 0x7f060005, the value of pullDownFromTop. Nothing here ties these names together, so treat
     * each as a whole-int key.
     */
    public static final int pullFromStart = 0x7f060001;
    public static final int pullUpFromBottom = 0x7f060006;
    public static final int pull_refresh_scrollview = 0x7f060074;
    public static final int pull_to_refresh_image = 0x7f060180;
    public static final int pull_to_refresh_progress = 0x7f060181;
    public static final int pull_to_refresh_sub_text = 0x7f060183;
    public static final int pull_to_refresh_text = 0x7f060182;
    public static final int pwd_et = 0x7f06018d;
    public static final int pwd_et2 = 0x7f06018e;
    public static final int quit = 0x7f060033;
    public static final int radio = 0x7f060065;
    public static final int radioGroup = 0x7f0600b5;
    /**
     * The four rb constants are consecutive by value: rbProjectInformation 0x155,
     * rbRongziInformation 0x156, rbDanBaoInformation 0x157 and rbTouziJilu 0x158. Alphabetical
     * listing nevertheless puts rbDanBaoInformation first. Subtracting 0x7f060155 maps them to 0
     * through 3, so rbTouziJilu gives 3.
     */
    public static final int rbDanBaoInformation = 0x7f060157;
    public static final int rbProjectInformation = 0x7f060155;
    public static final int rbRongziInformation = 0x7f060156;
    public static final int rbTouziJilu = 0x7f060158;
    public static final int rechargeLayout = 0x7f06021d;
    /**
     * reset_btn (0x0d3) and rest_btn (0x145) are separate constants whose names differ by one
     * letter. Their values are far apart, so a slip between the two spellings compiles but targets
     * another id.
     */
    public static final int reset_btn = 0x7f0600d3;
    public static final int rest_btn = 0x7f060145;
    public static final int restart_preview = 0x7f060034;
    public static final int return_scan_result = 0x7f060035;
    public static final int right_btn = 0x7f0600d4;
    public static final int right_top_menu_listview_item_img = 0x7f060191;
    public static final int right_top_menu_listview_item_txt = 0x7f060192;
    public static final int rotate = 0x7f060007;
    public static final int rzjdLayout = 0x7f060153;
    public static final int scrollView1 = 0x7f060133;
    public static final int scrollview = 0x7f06000b;
    public static final int search_badge = 0x7f060068;
    public static final int search_bar = 0x7f060067;
    public static final int search_book_contents_failed = 0x7f060036;
    public static final int search_book_contents_succeeded = 0x7f060037;
    public static final int search_button = 0x7f060069;
    public static final int search_close_btn = 0x7f06006e;
    public static final int search_edit_frame = 0x7f06006a;
    public static final int search_go_btn = 0x7f060070;
    public static final int search_mag_icon = 0x7f06006b;
    public static final int search_plate = 0x7f06006c;
    public static final int search_src_text = 0x7f06006d;
    public static final int search_voice_btn = 0x7f060071;
    public static final int share_bon = 0x7f0601fe;
    public static final int share_text = 0x7f0601fd;
    public static final int shop_textView = 0x7f060194;
    public static final int shortcut = 0x7f060064;
    public static final int shouyi_tv = 0x7f060124;
    public static final int showCustom = 0x7f060013;
    public static final int showHome = 0x7f060010;
    public static final int showTitle = 0x7f060012;
    public static final int showall_linear = 0x7f060125;
    public static final int showback = 0x7f06007a;
    public static final int showcode = 0x7f060185;
    public static final int showdata_linner = 0x7f060121;
    public static final int showdate = 0x7f06012e;
    public static final int showday = 0x7f06012c;
    public static final int showkeyong_linear = 0x7f060127;
    public static final int showlogin = 0x7f060146;
    public static final int showmoble_tv = 0x7f060189;
    public static final int shownojilu = 0x7f0601e5;
    public static final int showoneday_linner = 0x7f06012b;
    public static final int showpoc = 0x7f06017b;
    public static final int showrest1 = 0x7f060147;
    public static final int showrest2 = 0x7f060148;
    public static final int showtypetv = 0x7f06008f;
    public static final int showxieyi = 0x7f0600e5;
    public static final int showxieyi1 = 0x7f060187;
    public static final int showxieyiThird = 0x7f06020b;
    public static final int showxieyiThird2 = 0x7f060206;
    public static final int showyiyong_linear = 0x7f060129;
    public static final int spinner1 = 0x7f060106;
    public static final int split_action_bar = 0x7f060054;
    public static final int square = 0x7f060028;
    public static final int submit_area = 0x7f06006f;
    public static final int tabMode = 0x7f06000e;
    public static final int test = 0x7f06002b;
    public static final int textCounterTextView = 0x7f06019d;
    public static final int textEditText = 0x7f06019b;
    /**
     * textView1 is 0x04d, but textView2 is 0x04b, which is lower, and textView3 jumps to 0x0df.
     * The character-code listing also places textView10, 11, 13 and 15 ahead of textView2. Neither
     * the digit nor the position tracks the value.
     */
    public static final int textView1 = 0x7f06004d;
    public static final int textView10 = 0x7f060176;
    public static final int textView11 = 0x7f060177;
    public static final int textView13 = 0x7f06017a;
    public static final int textView15 = 0x7f06017c;
    public static final int textView2 = 0x7f06004b;
    public static final int textView3 = 0x7f0600df;
    public static final int textView4 = 0x7f060044;
    public static final int textView5 = 0x7f0600de;
    public static final int textView8 = 0x7f060175;
    public static final int textView9 = 0x7f060173;
    public static final int thirdLayout = 0x7f060149;
    public static final int tiXianLayout = 0x7f060212;
    public static final int tiXianNextLayout = 0x7f06021a;
    /**
     * timedown_day, timedown_hour, timedown_min and timedown_second run from 0x1ac to 0x1af. They
     * are four consecutive entries in the same order as they are listed, one of the few places
     * where the two orders agree.
     */
    public static final int timedown_day = 0x7f0601ac;
    public static final int timedown_hour = 0x7f0601ad;
    public static final int timedown_min = 0x7f0601ae;
    public static final int timedown_second = 0x7f0601af;
    public static final int title = 0x7f060061;
    public static final int titleEditText = 0x7f060198;
    public static final int titleLayout = 0x7f060197;
    public static final int tixian_btn_tijiao = 0x7f060242;
    public static final int tixian_btn_tixian = 0x7f060217;
    public static final int tixian_btn_yanzhen = 0x7f06021c;
    public static final int tixian_et_many = 0x7f060216;
    public static final int tixian_et_yanzen = 0x7f06021b;
    public static final int to_ok = 0x7f0601e8;
    public static final int to_shareimg = 0x7f06009c;
    public static final int to_zqimg = 0x7f06009d;
    public static final int top_action_bar = 0x7f060056;
    public static final int touz_hon_shiyong = 0x7f0601bb;
    public static final int touz_hon_shiyong2 = 0x7f0601bc;
    public static final int touz_hon_text = 0x7f0601ba;
    public static final int toxmlb = 0x7f0601e7;
    public static final int tt_listView1 = 0x7f060244;
    public static final int tvBank = 0x7f06013d;
    public static final int tvBankProvince = 0x7f06008d;
    public static final int tvCity = 0x7f06013b;
    public static final int tvDelivery = 0x7f0600e9;
    public static final int tvFacebook = 0x7f0601bd;
    public static final int tvHbContent = 0x7f06022d;
    public static final int tvJiangli = 0x7f0601fb;
    public static final int tvKetouMoney = 0x7f060154;
    public static final int tvPDTitle = 0x7f06015d;
    public static final int tvProvince = 0x7f060139;
    public static final int tvTwitter = 0x7f0601be;
    public static final int tvZhanghuRecharge = 0x7f060211;
    public static final int tv_about = 0x7f0601f7;
    public static final int tv_acquire_code = 0x7f060241;
    public static final int tv_agreement = 0x7f06004a;
    public static final int tv_back_bar = 0x7f06007d;
    public static final int tv_baozhang = 0x7f060089;
    public static final int tv_bundledCount = 0x7f060245;
    public static final int tv_character = 0x7f0601c2;
    public static final int tv_content = 0x7f0601c3;
    public static final int tv_count = 0x7f0601c1;
    public static final int tv_dbjg = 0x7f060160;
    public static final int tv_dbyj = 0x7f060093;
    public static final int tv_djzj = 0x7f060230;
    public static final int tv_dsbj = 0x7f060231;
    public static final int tv_dssy = 0x7f060232;
    public static final int tv_fkcs = 0x7f060096;
    public static final int tv_head_ok = 0x7f06003c;
    public static final int tv_head_title = 0x7f06003b;
    public static final int tv_hkly = 0x7f06016b;
    public static final int tv_hkrq = 0x7f0601e9;
    /**
     * tv_hour_decade starts an eight-entry run from 0x1db to 0x1e2 that interleaves other names:
     * tv_hour_decade 0x1db, tv_hour_unit 0x1dc, dotTV 0x1dd, tv_min_decade 0x1de, tv_min_unit
     * 0x1df, dotTVTwo 0x1e0, tv_sec_decade 0x1e1 and tv_sec_unit 0x1e2.
     */
    public static final int tv_hour_decade = 0x7f0601db;
    public static final int tv_hour_unit = 0x7f0601dc;
    public static final int tv_isIdentical = 0x7f060248;
    public static final int tv_kytzq = 0x7f060233;
    public static final int tv_kyye = 0x7f06022f;
    public static final int tv_ljsy = 0x7f06010f;
    public static final int tv_min_decade = 0x7f0601de;
    public static final int tv_min_unit = 0x7f0601df;
    public static final int tv_nhsy = 0x7f0600ff;
    public static final int tv_progress = 0x7f06004e;
    public static final int tv_qydj = 0x7f06004f;
    public static final int tv_remainder_head = 0x7f060108;
    public static final int tv_resetPswd = 0x7f0600e8;
    public static final int tv_rzje = 0x7f060100;
    public static final int tv_rzqx = 0x7f060101;
    public static final int tv_sec_decade = 0x7f0601e1;
    public static final int tv_sec_unit = 0x7f0601e2;
    public static final int tv_sendSuccess = 0x7f060045;
    public static final int tv_shouye = 0x7f060083;
    public static final int tv_shouyi_end = 0x7f06010a;
    public static final int tv_shouyi_head = 0x7f060109;
    public static final int tv_spinner = 0x7f0601ed;
    public static final int tv_status = 0x7f060223;
    /**
     * tv_step1, tv_step2 and tv_step3 are 0x03d, 0x03f and 0x041, with imageView1 (0x03e) and
     * imageView2 (0x040) filling the gaps between them. The step fields are therefore two apart,
     * not one. The same run continues through layout_success (0x042) up to ckb_ok (0x049).
     */
    public static final int tv_step1 = 0x7f06003d;
    public static final int tv_step2 = 0x7f06003f;
    public static final int tv_step3 = 0x7f060041;
    public static final int tv_syfs = 0x7f060161;
    public static final int tv_syjl = 0x7f06011b;
    public static final int tv_time = 0x7f06020e;
    public static final int tv_title = 0x7f06007e;
    public static final int tv_title_button = 0x7f06007f;
    public static final int tv_tuijian = 0x7f0600fe;
    public static final int tv_tzxmjl = 0x7f060119;
    public static final int tv_update = 0x7f0601f8;
    public static final int tv_validity = 0x7f060224;
    public static final int tv_value = 0x7f06020f;
    public static final int tv_wddjq = 0x7f060117;
    public static final int tv_xiangmu = 0x7f060086;
    public static final int tv_xmms = 0x7f060163;
    public static final int tv_zczj = 0x7f06010d;
    public static final int tv_zhanghu = 0x7f06008c;
    public static final int tv_zhye = 0x7f060114;
    public static final int tv_zjyt = 0x7f060167;
    public static final int txmji_dtsy = 0x7f0601c5;
    public static final int txmji_fhfs = 0x7f0601c6;
    public static final int txmji_ze = 0x7f0601c4;
    public static final int tz_all = 0x7f0601b7;
    public static final int tz_djq = 0x7f0601b9;
    public static final int tz_fangshi = 0x7f0601b5;
    public static final int tz_getcode = 0x7f0601b8;
    public static final int tz_ketou = 0x7f0601b1;
    public static final int tz_name = 0x7f0601b3;
    public static final int tz_shouyi = 0x7f0601b4;
    public static final int tz_yue = 0x7f0601b2;
    /**
     * The umeng_ names occupy sixteen consecutive entries, 0x1c7 to 0x1d6 (0x1d6 - 0x1c7 + 1 =
     * 16), so no other name falls inside that block. Their listing order still differs from value
     * order: umeng_common_notification is 0x1cb, but umeng_common_notification_controller is
     * 0x1c8.
     */
    public static final int umeng_common_icon_view = 0x7f0601c7;
    public static final int umeng_common_notification = 0x7f0601cb;
    public static final int umeng_common_notification_controller = 0x7f0601c8;
    public static final int umeng_common_progress_bar = 0x7f0601ce;
    public static final int umeng_common_progress_text = 0x7f0601cd;
    public static final int umeng_common_rich_notification_cancel = 0x7f0601ca;
    public static final int umeng_common_rich_notification_continue = 0x7f0601c9;
    public static final int umeng_common_title = 0x7f0601cc;
    public static final int umeng_update_content = 0x7f0601d2;
    public static final int umeng_update_frame = 0x7f0601cf;
    public static final int umeng_update_id_cancel = 0x7f0601d5;
    public static final int umeng_update_id_check = 0x7f0601d3;
    public static final int umeng_update_id_close = 0x7f0601d1;
    public static final int umeng_update_id_ignore = 0x7f0601d6;
    public static final int umeng_update_id_ok = 0x7f0601d4;
    public static final int umeng_update_wifi_indicator = 0x7f0601d0;
    public static final int up = 0x7f060057;
    public static final int upback = 0x7f06007b;
    public static final int upmoble_tv = 0x7f06018a;
    public static final int useLogo = 0x7f06000f;
    public static final int user_ext = 0x7f060076;
    public static final int user_name = 0x7f060075;
    public static final int user_shouyi = 0x7f060078;
    public static final int user_shouyi_end = 0x7f060079;
    public static final int user_yue = 0x7f060077;
    public static final int usergridview = 0x7f06007c;
    public static final int username = 0x7f0601e6;
    public static final int v_dot0 = 0x7f0600a1;
    public static final int viewPager = 0x7f060140;
    public static final int viewfinder_view = 0x7f0600a3;
    public static final int viewpager = 0x7f0600ba;
    public static final int viewpagerThirdLogin = 0x7f0600b8;
    public static final int visible = 0x7f060026;
    public static final int vp = 0x7f060103;
    public static final int webView1 = 0x7f060091;
    public static final int web_content = 0x7f06023e;
    public static final int web_shouyi = 0x7f06010b;
    public static final int webview = 0x7f06000a;
    public static final int withText = 0x7f060018;
    public static final int xgTitle = 0x7f060038;
    public static final int xiangmumiaoshu = 0x7f060095;
    /**
     * The nine xlistview_ names run from 0x1ee to 0x1f6. Footer entries come first (0x1ee to
     * 0x1f0) and header entries after (0x1f1 to 0x1f6). xlistview_header_arrow is 0x1f5, although
     * it sorts first among the header names.
     */
    public static final int xlistview_footer_content = 0x7f0601ee;
    public static final int xlistview_footer_hint_textview = 0x7f0601f0;
    public static final int xlistview_footer_progressbar = 0x7f0601ef;
    public static final int xlistview_header_arrow = 0x7f0601f5;
    public static final int xlistview_header_content = 0x7f0601f1;
    public static final int xlistview_header_hint_textview = 0x7f0601f3;
    public static final int xlistview_header_progressbar = 0x7f0601f6;
    public static final int xlistview_header_text = 0x7f0601f2;
    public static final int xlistview_header_time = 0x7f0601f4;
    public static final int xq_dqzsy = 0x7f060243;
    public static final int ye_cz_listview = 0x7f0600b9;
    public static final int ye_ti_listview = 0x7f06022e;
    public static final int yesLayout = 0x7f0600ea;
    public static final int yiyong_num = 0x7f06012a;
    public static final int yiyong_tv = 0x7f060123;
    public static final int zhanghuyue_tv = 0x7f06021e;
    public static final int zhnaghu_wddjq_jihuo = 0x7f060221;
    /**
     * ziJinYongtuLayout (0x165) and zijinyongtu (0x166) are adjacent numbers, followed by tv_zjyt
     * (0x167) and ZijinShowNoDetails (0x168). Letter case and prefix scatter this run of four
     * across the listing.
     */
    public static final int ziJinYongtuLayout = 0x7f060165;
    public static final int zijinyongtu = 0x7f060166;
}
