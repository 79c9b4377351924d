/*
 * Maps each layout name to a fixed int resource ID, so code can refer to a layout by name rather
 * than by number. Every field is a static final int literal, so Java copies its value into any
 * class that reads it at compile time, and such a class keeps the old number until it is rebuilt.
 * The 153 values run without a gap from 2130903040 (0x7F030000) to 2130903192 (0x7F030098), so
 * they are all distinct and share the same upper 16 bits. The values follow the names sorted as
 * strings, not the order in which the fields are declared.
 */
package com.example.wowodai;

/**
 * The class is final, holds only static constants and has no instance fields, so nothing here
 * changes at run time and each ID is read as R$layout.name without creating an object.
 */
public final class R$layout {
    /**
     * This is the smallest value in the block: 2130903040 is 0x7F030000, with low 16 bits of 0.
     * Each later name in sorted order adds one, so abc_action_bar_decor, the third name, is
     * 0x7F030002.
     */
    public static final int a = 2130903040;
    public static final int abc_action_bar_decor = 2130903042;
    public static final int abc_action_bar_decor_include = 2130903043;
    public static final int abc_action_bar_decor_overlay = 2130903044;
    public static final int abc_action_bar_home = 2130903045;
    public static final int abc_action_bar_tab = 2130903046;
    public static final int abc_action_bar_tabbar = 2130903047;
    public static final int abc_action_bar_title_item = 2130903048;
    public static final int abc_action_bar_view_list_nav_layout = 2130903049;
    public static final int abc_action_menu_item_layout = 2130903050;
    public static final int abc_action_menu_layout = 2130903051;
    public static final int abc_action_mode_bar = 2130903052;
    public static final int abc_action_mode_close_item = 2130903053;
    public static final int abc_activity_chooser_view = 2130903054;
    public static final int abc_activity_chooser_view_include = 2130903055;
    public static final int abc_activity_chooser_view_list_item = 2130903056;
    public static final int abc_expanded_menu_layout = 2130903057;
    public static final int abc_list_menu_item_checkbox = 2130903058;
    public static final int abc_list_menu_item_icon = 2130903059;
    public static final int abc_list_menu_item_layout = 2130903060;
    public static final int abc_list_menu_item_radio = 2130903061;
    public static final int abc_popup_menu_item_layout = 2130903062;
    public static final int abc_search_dropdown_item_icons_2line = 2130903063;
    public static final int abc_search_view = 2130903064;
    /**
     * This field is listed after the abc_ fields but is numbered by its name. "aaatest" sorts
     * after "a" and before "abc_", so it takes 2130903041, between a at 2130903040 and
     * abc_action_bar_decor at 2130903042. Moving the declaration would change no value.
     */
    public static final int aaatest = 2130903041;
    /**
     * From here on, declaration order matches value order again. account_pop_item is 2130903065,
     * one past abc_search_view at 2130903064, which is the last of the 23 abc_ entries filling
     * 2130903042 to 2130903064.
     */
    public static final int account_pop_item = 2130903065;
    public static final int activity_fragment_zhanghu_new = 2130903066;
    public static final int activity_main = 2130903067;
    public static final int activity_wddjihuo = 2130903068;
    public static final int bank_province = 2130903069;
    public static final int bank_type = 2130903070;
    public static final int bank_type_item = 2130903071;
    public static final int baozhang_detail = 2130903072;
    public static final int danbao_information = 2130903073;
    public static final int dialog_erweima = 2130903074;
    public static final int dot = 2130903075;
    public static final int erweima_main = 2130903076;
    public static final int gridviewactivity = 2130903077;
    public static final int guide = 2130903078;
    /**
     * guide2 (2130903079) comes before guide_new_four (2130903080) because the character '2' sorts
     * before '_'. Likewise guide_new_four precedes guide_new_one, since the suffixes are compared
     * as text, not as numbers.
     */
    public static final int guide2 = 2130903079;
    public static final int guide_new_four = 2130903080;
    public static final int guide_new_one = 2130903081;
    public static final int guide_new_three = 2130903082;
    public static final int guide_new_two = 2130903083;
    public static final int guide_one = 2130903084;
    public static final int guide_two = 2130903085;
    public static final int head = 2130903086;
    public static final int include_account_means = 2130903087;
    public static final int include_cz_jilu = 2130903088;
    public static final int include_invitataw = 2130903089;
    public static final int initlayout = 2130903090;
    public static final int list_cz_listview_item = 2130903091;
    public static final int list_detail_item = 2130903092;
    public static final int listview_item_award = 2130903093;
    /**
     * The three lockpattern_gesturepassword_ layouts take the consecutive IDs 2130903094 to
     * 2130903096 in the order create, guide, unlock, which is their alphabetical order.
     */
    public static final int lockpattern_gesturepassword_create = 2130903094;
    public static final int lockpattern_gesturepassword_guide = 2130903095;
    public static final int lockpattern_gesturepassword_unlock = 2130903096;
    public static final int login = 2130903097;
    public static final int login_item = 2130903098;
    public static final int main_back_dialog = 2130903099;
    public static final int main_baozhang = 2130903100;
    public static final int main_register = 2130903101;
    public static final int main_register2 = 2130903102;
    public static final int main_shouye_recomlist_item = 2130903103;
    public static final int main_shuoye = 2130903104;
    public static final int main_xiangmu = 2130903105;
    public static final int main_zhanghu = 2130903106;
    public static final int mian_login = 2130903107;
    public static final int my_redpackets = 2130903108;
    public static final int my_user_gridview_item = 2130903109;
    public static final int mybank = 2130903110;
    public static final int myimagecircled_main = 2130903111;
    public static final int newlogin = 2130903112;
    public static final int popu_pic = 2130903113;
    public static final int popupwindow = 2130903114;
    public static final int progress = 2130903115;
    public static final int project_details = 2130903116;
    public static final int project_details_title = 2130903117;
    public static final int project_information = 2130903118;
    public static final int project_item = 2130903119;
    public static final int pull_to_refresh_header_horizontal = 2130903120;
    public static final int pull_to_refresh_header_vertical = 2130903121;
    public static final int regist_item1 = 2130903122;
    public static final int regist_item2 = 2130903123;
    public static final int resetpswd = 2130903124;
    public static final int right_top_menu_listview_item = 2130903125;
    public static final int rongzifang = 2130903126;
    public static final int shop_items = 2130903127;
    public static final int skyblue_editpage = 2130903128;
    public static final int skyblue_editpage_at_layout = 2130903129;
    public static final int skyblue_editpage_inc_image_layout = 2130903130;
    public static final int skyblue_share_actionbar = 2130903131;
    public static final int skyblue_share_platform_list = 2130903132;
    public static final int skyblue_share_platform_list_item = 2130903133;
    /**
     * The six ssdk_oks_skyblue_ names repeat the six skyblue_ names with a prefix added. As
     * separate fields they get separate IDs, 2130903134 to 2130903139, each six above its
     * unprefixed counterpart in 2130903128 to 2130903133, so the two names are not
     * interchangeable.
     */
    public static final int ssdk_oks_skyblue_editpage = 2130903134;
    public static final int ssdk_oks_skyblue_editpage_at_layout = 2130903135;
    public static final int ssdk_oks_skyblue_editpage_inc_image_layout = 2130903136;
    public static final int ssdk_oks_skyblue_share_actionbar = 2130903137;
    public static final int ssdk_oks_skyblue_share_platform_list = 2130903138;
    public static final int ssdk_oks_skyblue_share_platform_list_item = 2130903139;
    public static final int start = 2130903140;
    public static final int support_simple_spinner_dropdown_item = 2130903141;
    public static final int sync_bank = 2130903142;
    public static final int tb_munion_aditem = 2130903143;
    public static final int thirdlogin_phone = 2130903144;
    public static final int timedown_layout = 2130903145;
    public static final int touzi_record = 2130903146;
    public static final int touzinew = 2130903147;
    public static final int tpl_other_plat_dialog = 2130903148;
    public static final int tzxmjl_listview_item = 2130903149;
    public static final int umeng_common_download_notification = 2130903150;
    public static final int umeng_update_dialog = 2130903151;
    public static final int updata_notification = 2130903152;
    public static final int view_countdowntimer = 2130903153;
    /**
     * xiangmu_content_fragement2 gets 2130903154, lower than xiangmu_content_fragment at
     * 2130903155. After the shared "frag", the names differ at 'e' versus 'm', and 'e' sorts
     * first.
     */
    public static final int xiangmu_content_fragement2 = 2130903154;
    public static final int xiangmu_content_fragment = 2130903155;
    public static final int xiangmu_content_fragment_listview_item = 2130903156;
    public static final int xiangmu_detail = 2130903157;
    public static final int xiangmu_detail_gridview_item = 2130903158;
    public static final int xiangmu_spinner_item = 2130903159;
    public static final int xlistview_footer = 2130903160;
    public static final int xlistview_header = 2130903161;
    public static final int zhanghu_gywwd = 2130903162;
    public static final int zhanghu_int_award = 2130903163;
    public static final int zhanghu_int_share = 2130903164;
    public static final int zhanghu_intiva = 2130903165;
    public static final int zhanghu_new_guanlian = 2130903166;
    public static final int zhanghu_new_third = 2130903167;
    public static final int zhanghu_syjl = 2130903168;
    public static final int zhanghu_syjl_listview_item = 2130903169;
    public static final int zhanghu_tixian = 2130903170;
    public static final int zhanghu_tixian_next = 2130903171;
    public static final int zhanghu_tzxmjl = 2130903172;
    public static final int zhanghu_tzxmjl_listview_item = 2130903173;
    public static final int zhanghu_wd_jihuo = 2130903174;
    public static final int zhanghu_wddjq = 2130903175;
    /**
     * A name that is a prefix of another sorts first, so zhanghu_wddjq_listview_item is 2130903176
     * and zhanghu_wddjq_listview_item_new is 2130903177.
     */
    public static final int zhanghu_wddjq_listview_item = 2130903176;
    public static final int zhanghu_wddjq_listview_item_new = 2130903177;
    public static final int zhanghu_wwdhb_listview_item = 2130903178;
    public static final int zhanghu_ye_czjilu = 2130903179;
    public static final int zhanghu_ye_txjilu = 2130903180;
    public static final int zhanghu_zczj = 2130903181;
    public static final int zhanghu_zhsz = 2130903182;
    public static final int zhanghu_zhye = 2130903183;
    public static final int zhanghu_zhye_cz = 2130903184;
    public static final int zhanghu_zhye_recharge = 2130903185;
    public static final int zhanghu_zhye_tixian = 2130903186;
    public static final int zhanghu_zxmji_item_xq = 2130903187;
    public static final int zhsz_bdylzh = 2130903188;
    public static final int zhsz_smrz = 2130903189;
    public static final int zhsz_xgdlmm = 2130903190;
    public static final int zhsz_xgsjhm = 2130903191;
    /**
     * This is the largest value: 2130903192 is 0x7F030098, whose low 16 bits are 152. Counting
     * from a at 0 gives 153 layout constants.
     */
    public static final int zhsz_xgssmm = 2130903192;
}
