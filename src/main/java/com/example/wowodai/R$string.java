/*
 * Maps each string resource name to a fixed int ID, so text can be looked up by name. Each field
 * is a static final int literal, which Java inlines into reading classes at compile time. The
 * smallest value is 2131230720 (0x7F080000, pull_to_refresh_pull_label) and the largest is
 * 2131230914 (0x7F0800C2, UMUpdateCheck), a span of 195 numbers for 195 fields. The fields are
 * listed in character order of their names, with the uppercase UM names first because uppercase
 * letters sort before lowercase. The IDs follow a different sequence, so neighbouring declarations
 * can be far apart in value.
 */
package com.example.wowodai;

public final class R$string {
    /**
     * UMAppUpdate is declared first yet holds 2131230909. Character order puts the UM names ahead
     * of abc_, but the 14 UM IDs run from 2131230901 to 2131230914, at the very top of the range.
     */
    public static final int UMAppUpdate = 2131230909;
    /**
     * UMBreak_Network, at 2131230901, is the lowest UM ID although it is declared second.
     * UMUpdateTitle at 2131230902 follows it by value, which shows that the numbers do not track
     * the listing.
     */
    public static final int UMBreak_Network = 2131230901;
    public static final int UMDialog_InstallAPK = 2131230913;
    public static final int UMGprsCondition = 2131230907;
    public static final int UMIgnore = 2131230911;
    public static final int UMNewVersion = 2131230903;
    public static final int UMNotNow = 2131230910;
    public static final int UMTargetSize = 2131230906;
    public static final int UMToast_IsUpdating = 2131230912;
    public static final int UMUpdateCheck = 2131230914;
    public static final int UMUpdateContent = 2131230904;
    public static final int UMUpdateNow = 2131230908;
    public static final int UMUpdateSize = 2131230905;
    public static final int UMUpdateTitle = 2131230902;
    /**
     * The 13 abc_ strings fill 2131230726 to 2131230738, but not in name order.
     * abc_action_mode_done at 2131230726 is the smallest although it is the fourth abc_ name.
     */
    public static final int abc_action_bar_home_description = 2131230727;
    public static final int abc_action_bar_up_description = 2131230728;
    public static final int abc_action_menu_overflow_description = 2131230729;
    public static final int abc_action_mode_done = 2131230726;
    public static final int abc_activity_chooser_view_see_all = 2131230736;
    public static final int abc_activitychooserview_choose_application = 2131230735;
    public static final int abc_searchview_description_clear = 2131230732;
    public static final int abc_searchview_description_query = 2131230731;
    public static final int abc_searchview_description_search = 2131230730;
    public static final int abc_searchview_description_submit = 2131230733;
    public static final int abc_searchview_description_voice = 2131230734;
    public static final int abc_shareactionprovider_share_with = 2131230738;
    public static final int abc_shareactionprovider_share_with_application = 2131230737;
    public static final int action_settings = 2131230865;
    public static final int app_name = 2131230844;
    public static final int cancel = 2131230740;
    public static final int finish = 2131230741;
    public static final int gesture_password_guide_creat_btn = 2131230862;
    public static final int gesture_password_guide_text = 2131230861;
    public static final int hello_world = 2131230845;
    /**
     * instapager_login_html (2131230739) and ssdk_instapager_login_html (2131230756) are separate
     * fields with separate IDs. Switching code from one name to the other changes the number it
     * passes.
     */
    public static final int instapager_login_html = 2131230739;
    public static final int list_friends = 2131230749;
    /**
     * The lockscreen_access_ and lockpattern_ strings form one run from 2131230846 to 2131230860,
     * starting at lockscreen_access_pattern_start. The two gesture_password_guide_ strings follow
     * at 2131230861 and 2131230862.
     */
    public static final int lockpattern_confirm_button_text = 2131230852;
    public static final int lockpattern_continue_button_text = 2131230851;
    public static final int lockpattern_need_to_confirm = 2131230857;
    public static final int lockpattern_need_to_unlock_wrong = 2131230858;
    public static final int lockpattern_pattern_confirmed_header = 2131230859;
    public static final int lockpattern_pattern_entered_header = 2131230856;
    public static final int lockpattern_recording_incorrect_too_short = 2131230855;
    public static final int lockpattern_recording_inprogress = 2131230860;
    public static final int lockpattern_recording_intro_header = 2131230853;
    public static final int lockpattern_retry_button_text = 2131230850;
    public static final int lockpattern_settings_help_how_to_record = 2131230854;
    public static final int lockscreen_access_pattern_cell_added = 2131230848;
    public static final int lockscreen_access_pattern_cleared = 2131230847;
    public static final int lockscreen_access_pattern_detected = 2131230849;
    public static final int lockscreen_access_pattern_start = 2131230846;
    public static final int multi_share = 2131230745;
    public static final int pull_to_refresh = 2131230751;
    public static final int pull_to_refresh_from_bottom_pull_label = 2131230723;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131230725;
    public static final int pull_to_refresh_from_bottom_release_label = 2131230724;
    /**
     * This field holds 2131230720, the smallest string ID. The six pull_to_refresh_*_label fields
     * take 2131230720 to 2131230725 in the order pull, release, refreshing, then the same three
     * from_bottom labels, which is not their alphabetical order.
     */
    public static final int pull_to_refresh_pull_label = 2131230720;
    public static final int pull_to_refresh_refreshing_label = 2131230722;
    public static final int pull_to_refresh_release_label = 2131230721;
    public static final int refreshing = 2131230753;
    public static final int release_to_refresh = 2131230752;
    public static final int select_a_friend = 2131230755;
    public static final int select_one_plat_at_least = 2131230748;
    public static final int shake2share = 2131230754;
    public static final int share = 2131230744;
    public static final int share_canceled = 2131230747;
    public static final int share_completed = 2131230746;
    public static final int share_failed = 2131230750;
    public static final int share_to = 2131230743;
    public static final int sharing = 2131230742;
    public static final int ssdk_alipay = 2131230836;
    /**
     * The 13 *_client_inavailable strings occupy one unbroken run from 2131230776 to 2131230788.
     * The run starts at ssdk_wechat_client_inavailable and ends here, so by value these strings
     * sit apart from the platform-name strings, such as ssdk_alipay at 2131230836.
     */
    public static final int ssdk_alipay_client_inavailable = 2131230788;
    public static final int ssdk_baidutieba = 2131230833;
    public static final int ssdk_baidutieba_client_inavailable = 2131230786;
    public static final int ssdk_bluetooth = 2131230823;
    public static final int ssdk_douban = 2131230804;
    public static final int ssdk_dropbox = 2131230814;
    public static final int ssdk_email = 2131230799;
    public static final int ssdk_evernote = 2131230806;
    public static final int ssdk_facebook = 2131230795;
    public static final int ssdk_facebookmessenger = 2131230832;
    public static final int ssdk_flickr = 2131230812;
    public static final int ssdk_foursquare = 2131230809;
    public static final int ssdk_google_plus_client_inavailable = 2131230777;
    public static final int ssdk_googleplus = 2131230808;
    public static final int ssdk_instagram = 2131230816;
    public static final int ssdk_instagram_client_inavailable = 2131230780;
    public static final int ssdk_instapager_email_or_password_incorrect = 2131230831;
    public static final int ssdk_instapager_login_html = 2131230756;
    public static final int ssdk_instapaper = 2131230826;
    public static final int ssdk_instapaper_email = 2131230827;
    public static final int ssdk_instapaper_login = 2131230829;
    public static final int ssdk_instapaper_logining = 2131230830;
    public static final int ssdk_instapaper_pwd = 2131230828;
    public static final int ssdk_kaixin = 2131230798;
    public static final int ssdk_kakaostory = 2131230821;
    public static final int ssdk_kakaostory_client_inavailable = 2131230784;
    public static final int ssdk_kakaotalk = 2131230820;
    public static final int ssdk_kakaotalk_client_inavailable = 2131230783;
    public static final int ssdk_laiwang = 2131230834;
    public static final int ssdk_laiwang_client_inavailable = 2131230787;
    public static final int ssdk_laiwangmoments = 2131230835;
    public static final int ssdk_line = 2131230822;
    public static final int ssdk_line_client_inavailable = 2131230782;
    public static final int ssdk_linkedin = 2131230807;
    public static final int ssdk_mingdao = 2131230819;
    public static final int ssdk_mingdao_share_content = 2131230840;
    public static final int ssdk_neteasemicroblog = 2131230803;
    /**
     * Each ssdk_oks_ field, together with ssdk_instapager_login_html, sits exactly 17 above the
     * unprefixed field with the same suffix. For example, cancel is 2131230740 and ssdk_oks_cancel
     * is 2131230757, and share_failed is 2131230750 and ssdk_oks_share_failed is 2131230767. The
     * 17 unprefixed IDs fill 2131230739 to 2131230755 and the prefixed ones fill 2131230756 to
     * 2131230772, so the two sets never overlap.
     */
    public static final int ssdk_oks_cancel = 2131230757;
    public static final int ssdk_oks_finish = 2131230758;
    public static final int ssdk_oks_list_friends = 2131230766;
    public static final int ssdk_oks_multi_share = 2131230762;
    public static final int ssdk_oks_pull_to_refresh = 2131230768;
    public static final int ssdk_oks_refreshing = 2131230770;
    public static final int ssdk_oks_release_to_refresh = 2131230769;
    public static final int ssdk_oks_select_a_friend = 2131230772;
    public static final int ssdk_oks_select_one_plat_at_least = 2131230765;
    public static final int ssdk_oks_shake2share = 2131230771;
    public static final int ssdk_oks_share = 2131230761;
    public static final int ssdk_oks_share_canceled = 2131230764;
    public static final int ssdk_oks_share_completed = 2131230763;
    public static final int ssdk_oks_share_failed = 2131230767;
    public static final int ssdk_oks_share_to = 2131230760;
    public static final int ssdk_oks_sharing = 2131230759;
    public static final int ssdk_pinterest = 2131230811;
    public static final int ssdk_pinterest_client_inavailable = 2131230779;
    public static final int ssdk_pocket = 2131230825;
    public static final int ssdk_qq = 2131230810;
    public static final int ssdk_qq_client_inavailable = 2131230778;
    public static final int ssdk_qzone = 2131230791;
    public static final int ssdk_renren = 2131230797;
    public static final int ssdk_share_to_baidutieba = 2131230837;
    public static final int ssdk_share_to_mingdao = 2131230841;
    public static final int ssdk_share_to_qq = 2131230839;
    public static final int ssdk_share_to_qzone = 2131230838;
    public static final int ssdk_share_to_qzone_default = 2131230842;
    public static final int ssdk_shortmessage = 2131230800;
    public static final int ssdk_sinaweibo = 2131230789;
    public static final int ssdk_sohumicroblog = 2131230801;
    public static final int ssdk_sohusuishenkan = 2131230802;
    public static final int ssdk_tencentweibo = 2131230790;
    public static final int ssdk_tumblr = 2131230813;
    public static final int ssdk_twitter = 2131230796;
    public static final int ssdk_use_login_button = 2131230843;
    public static final int ssdk_vkontakte = 2131230815;
    public static final int ssdk_website = 2131230774;
    public static final int ssdk_wechat = 2131230792;
    public static final int ssdk_wechat_client_inavailable = 2131230776;
    public static final int ssdk_wechatfavorite = 2131230794;
    public static final int ssdk_wechatmoments = 2131230793;
    public static final int ssdk_weibo_oauth_regiseter = 2131230773;
    public static final int ssdk_weibo_upload_content = 2131230775;
    public static final int ssdk_whatsapp = 2131230824;
    public static final int ssdk_whatsapp_client_inavailable = 2131230785;
    public static final int ssdk_yixin = 2131230817;
    public static final int ssdk_yixin_client_inavailable = 2131230781;
    public static final int ssdk_yixinmoments = 2131230818;
    public static final int ssdk_youdao = 2131230805;
    /**
     * This field's value, 2131230885, sits between the xlistview_ hint strings, which end at
     * 2131230884, and the umeng_common_ strings, which start at 2131230886.
     */
    public static final int tb_munion_tip_download_prefix = 2131230885;
    /**
     * The title_activity_ strings are not contiguous. The two fragment_zhanghu titles take
     * 2131230863 and 2131230864, tou_zi_new takes 2131230866, and the rest take 2131230872 to
     * 2131230877. action_settings and the five zhanghu_ strings fill the gaps.
     */
    public static final int title_activity_bank = 2131230872;
    public static final int title_activity_fragment_zhanghu = 2131230864;
    public static final int title_activity_fragment_zhanghu_new = 2131230863;
    public static final int title_activity_my_red_packets = 2131230877;
    public static final int title_activity_new_guide = 2131230875;
    public static final int title_activity_new_hint = 2131230876;
    public static final int title_activity_new_login = 2131230874;
    public static final int title_activity_tou_zi_new = 2131230866;
    public static final int title_activity_wddjihuo = 2131230873;
    /**
     * The 15 umeng_common_ strings take 2131230886 to 2131230900 in an order unrelated to their
     * names. action_info_exist is the lowest and icon the highest, while action_cancel, declared
     * first, is 2131230890.
     */
    public static final int umeng_common_action_cancel = 2131230890;
    public static final int umeng_common_action_continue = 2131230889;
    public static final int umeng_common_action_info_exist = 2131230886;
    public static final int umeng_common_action_pause = 2131230888;
    public static final int umeng_common_download_failed = 2131230896;
    public static final int umeng_common_download_finish = 2131230897;
    public static final int umeng_common_download_notification_prefix = 2131230891;
    public static final int umeng_common_icon = 2131230900;
    public static final int umeng_common_info_interrupt = 2131230887;
    public static final int umeng_common_network_break_alert = 2131230895;
    public static final int umeng_common_patch_finish = 2131230898;
    public static final int umeng_common_pause_notification_prefix = 2131230892;
    public static final int umeng_common_silent_download_finish = 2131230899;
    public static final int umeng_common_start_download_notification = 2131230893;
    public static final int umeng_common_start_patch_notification = 2131230894;
    public static final int update_hint = 2131230878;
    /**
     * By value, the xlistview_ strings run header normal, ready, loading, then last_time, then
     * footer normal and ready (2131230879 to 2131230884). The declarations list the footer strings
     * first.
     */
    public static final int xlistview_footer_hint_normal = 2131230883;
    public static final int xlistview_footer_hint_ready = 2131230884;
    public static final int xlistview_header_hint_loading = 2131230881;
    public static final int xlistview_header_hint_normal = 2131230879;
    public static final int xlistview_header_hint_ready = 2131230880;
    public static final int xlistview_header_last_time = 2131230882;
    public static final int zhanghu_cz_comment = 2131230870;
    public static final int zhanghu_recharge_agree = 2131230868;
    public static final int zhanghu_recharge_money = 2131230869;
    public static final int zhanghu_recharge_register = 2131230871;
    /**
     * This field is declared last, yet its 2131230867 is the lowest of the five zhanghu_ strings,
     * which run up to 2131230871 at zhanghu_recharge_register.
     */
    public static final int zhanghu_zhye_recharge = 2131230867;
}
