/*
 * Holds the functionId strings that callers pass to JDHttpUtils' map builders, together with two
 * switches read by JDHttpUtils.getBody. Each constant's value is what ends up in the request's
 * functionId entry, so renaming a constant is harmless while editing its string changes what is
 * sent. The values use several prefixes (livesoa_, vdlottery_, elive_, live_, anchor_) and are
 * grouped roughly by feature. ISNOT604, ENCODEFROMMOBILE and BEF are public and non-final, so any
 * code can reassign them after the static block runs.
 */
package com.jd.galnoto.http.jdhttp;

public class UrlConfig {

    /**
     * Plain string constants like this one are inlined into callers at compile time, so callers
     * only pick up a changed value once they are recompiled.
     */
    public static final String PRODUCT_CHECK = "livesoa_product_check";

    /**
     * 审核通知
     */
    public static final String CHECK_MESSAGE = "livesoa_check_anchorWord";

    /**
     * 上传封面
     */
    public static final String UPLOAD_COVER = "livesoa_upload_cover";

    /**
     * 创建直播
     */
    public static final String ROOM_CREATE = "livesoa_room_create";

    /**
     * 编辑直播
     */
    public static final String ROOM_UPDATE = "livesoa_room_update";

    /**
     * 开始直播
     */
    public static final String ROOM_BEGIN = "livesoa_room_begin";

    /**
     * 直播间状态
     */
    public static final String ROOM_STATUS = "livesoa_room_status";

    /**
     * 获取直播信息
     */
    public static final String ROOM_LIST = "livesoa_room_list";

    /**
     * 删除直播
     */
    public static final String ROOM_DELETE = "livesoa_room_delete";

    /**
     * Room-level location operation; it is separate from the LBS_LIST and LBS_SEARCH ids further
     * down.
     */
    public static final String ROOM_LBS = "livesoa_room_lbs";

    public static final String GET_CONFIG_BY_APP_ID = "livesoa_app_getAppConfigs";

    /**
     * 直播间添加商品
     */
    public static final String PRODUCT_ADD = "livesoa_product_add";

    /**
     * 直播间删除商品
     */
    public static final String PRODUCT_DELETE = "livesoa_product_delete";

    /**
     * 设置置顶
     */
    public static final String PRODUCT_TOP = "livesoa_product_top";

    /**
     * 拼购：购物车列表
     */
    public static final String PRODUCT_CART_LIST_JX = "livesoa_product_cartlist";
    /**
     * 拼购：更新商品顺序
     */
    public static final String PRODUCT_UPDATE_SORT_JX = "livesoa_product_updatesort";

    /**
     * Unlike its neighbours, this field is mutable and starts as "1"; any class can overwrite it
     * at run time, and every reader sees the latest value.
     */
    public static String BEF = "1";

    /**
     * 更新视频流
     */
    public static final String STREAM_UPDATE = "livesoa_stream_update";

    /**
     * The block-list (RC_BL_*) and RC_SW_* groups each come as a list, add and delete triple.
     */
    public static final String RC_BL_LIST = "livesoa_rc_bl_list";
    public static final String RC_BL_ADD = "livesoa_rc_bl_add";

    public static final String RC_BL_DELETE = "livesoa_rc_bl_delete";
    public static final String RC_SW_LIST = "livesoa_rc_sw_list";
    public static final String RC_SW_ADD = "livesoa_rc_sw_add";
    public static final String RC_SW_DELETE = "livesoa_rc_sw_delete";


//    lottery

    public static final String GET_LUCKY_USERS_MAIN = "vdlottery_get_lucky_users_main";
    /**
     * These lottery ids use the vdlottery_ prefix; the livesoa_lottery_* ids further down are a
     * separate set with different values.
     */
    public static final String OFF_BOX_ACTIVITY = "vdlottery_off_box_activity";
    public static final String JOIN_LIMIT = "vdlottery_join_limit";
    public static final String GET_ACTIVITY_INFO = "vdlottery_get_activity_infos";
    public static final String GET_ACTIVITY = "vdlottery_get_activity";
    public static final String GET_PLAY_GHOST_INFO = "vdlottery_get_playghost_info";
    public static final String MODIFY_ACTIVITY = "vdlottery_modify_activity";
    public static final String DELETE_ACTIVITY = "vdlottery_delete_activity";
    public static final String START_ACTIVITY = "vdlottery_start_activity";
    public static final String CREATE_ACTIVITY = "vdlottery_create_activity";
    /**
     * 新版优惠券配置
     */
    public static final String COUPON_GET_NEW_COUPON_CONFIG = "livesoa_coupon_getNewCouponConfig";

    /**
     * 优惠券绑定
     */
    public static final String COUPON_BIND_COUPON = "livesoa_coupon_bindCoupon";

    /**
     * 优惠券解绑
     */
    public static final String COUPON_UNBIND_COUPON = "livesoa_coupon_unbindCoupon";

    /**
     * 优惠券查询
     */
    public static final String COUPON_GET_COUPON_LIST = "livesoa_coupon_getCouponList";

    /**
     * 优惠券结束
     */
    public static final String COUPON_FINISH_COUPON = "livesoa_coupon_finishCoupon";

    /**
     * 获取主pin
     */
    public static final String ANCHOR_GET_MAIN_PIN = "livesoa_anchor_getMainPin";

    /**
     * This id differs from ANCHOR_INFO, whose value is "view_user_info".
     */
    public static final String ANCHOR_GET_ANCHOR_INFO = "livesoa_anchor_getAnchorInfo";


    /**
     * 直播间统计数据
     */
    public static final String INFO_LIVE_SUMMARY_DATA = "livesoa_anchor_room_summary_data";

    /**
     * 短视频
     */
    public static final String SV_GET_MUSIC_LIST = "livesoa_sv_getMusicList";
    /**
     * The short-video ids share the livesoa_sv_ prefix, followed by the operation name in camel
     * case.
     */
    public static final String SV_SAVE_VIDEO = "livesoa_sv_saveVideo";
    public static final String SV_GET_VENDER_INFO_BY_PIN = "livesoa_sv_getVenderInfoByPin";
    public static final String SV_SAVE_VIDEO_REPORT = "livesoa_sv_saveVideoReport";
    public static final String SV_GET_VIDEO_LIST = "livesoa_sv_getVideoList";
    public static final String SV_GET_VIDEO_COUNT = "livesoa_sv_getVideoCount";
    public static final String SV_GET_VIDEO_INFO = "livesoa_sv_getVideoInfo";
    public static final String SV_GET_VIDEO_UPLOAD_URL = "livesoa_sv_getVideoUploadUrl";
    public static final String SV_DELETE_VIDEO = "livesoa_sv_deleteVideo";

    /**
     * Callers must pass this id exactly as written; the server side is chosen only by this string.
     */
    public static final String APP_GET_ANCHOR_APP_LIST = "livesoa_app_getAnchorAppList";



    /**
     * 收到加入分享请求
     */
    public static final String DD_ASK_SHARE = "livesoa_dd_ask_share";

    /**
     * This id differs from ROOM_STATUS and ELIVE_ROOM_DETAIL, which are separate operations.
     */
    public static final String LIVE_ROOM_INFO = "livesoa_room_info";
    /***
     * 按照appId获取模块
     */
    public static final String GET_MODULE_BY_APP_ID = "livesoa_getModuleByAppId";

    /**
     * PRODUCT_EXPLAIN and PRODUCT_EXPLAIN_MSG are distinct ids, and the second one only adds a
     * _msg suffix.
     */
    public static final String PRODUCT_EXPLAIN = "livesoa_product_explain";
    public static final String PRODUCT_EXPLAIN_MSG = "livesoa_product_explain_msg";
    /**
     * This id uses the elive_ prefix, like the ELIVE_ROOM_* group further down, rather than
     * livesoa_.
     */
    public static final String ELIVE_ROOM_STATUS_CHANGE = "elive_room_status_change";

    /**
     * 3DPRO
     */
    public static final String LIVESOA_3DPRO_STOP_CONFIG = "livesoa_3dpro_stop_config";


    /**
     * Auction
     */
    public static final String AUCTION_GET_ADDABLE_PRODUCT = "livesoa_auction_getAddableProduct";
    /**
     * The auction ids share the livesoa_auction_ prefix and use camel-case operation names.
     */
    public static final String AUCTION_START_AUCTION = "livesoa_auction_startAuction";
    public static final String AUCTION_GET_CURRENT_AUCTION = "livesoa_auction_getCurrentAuction";
    public static final String AUCTION_GET_ADDED_PRODUCT = "livesoa_auction_getAddedProduct";
    public static final String AUCTION_STOP_AUCTION = "livesoa_auction_stopAuction";
    /**
     * The constant name reads GET_ADD_PRODUCT, but the string sent is livesoa_auction_addProduct.
     */
    public static final String AUCTION_GET_ADD_PRODUCT = "livesoa_auction_addProduct";

    /**
     * showcase
     */
    public static final String SHOWCASE_LIST = "livesoa_showcase_list";
    /**
     * Together with SHOWCASE_LIST, this forms a list-and-save pair.
     */
    public static final String SHOWCASE_SAVE = "livesoa_showcase_save";

    /**
     * 分享
     **/
    public static final String LIVE_SHARE_CONFIG = "livesoa_room_paper_config";
    /**
     * LIVE_SHARE_CONFIG sends livesoa_room_paper_config while this one sends livesoa_share_link,
     * so the two share no common stem.
     */
    public static final String LIVE_SHARE_LINK = "livesoa_share_link";

    /**
     * lbs
     */
    public static final String LBS_LIST = "livesoa_lbs_list";
    /**
     * The search counterpart of LBS_LIST.
     */
    public static final String LBS_SEARCH = "livesoa_lbs_search";

    /**
     * 连麦
     */
    public static final String LINK_MIC_CONFIG = "livesoa_linkmic_config";
    /**
     * Every link-mic id shares the livesoa_linkmic_ prefix.
     */
    public static final String LINK_MIC_STATUS = "livesoa_linkmic_status";
    public static final String LINK_MIC_INVITE = "livesoa_linkmic_invite";
    public static final String LINK_MIC_ACCEPT = "livesoa_linkmic_accept";
    public static final String LINK_MIC_REFUSE = "livesoa_linkmic_refuse";
    public static final String LINK_MIC_LIST = "livesoa_linkmic_list";
    public static final String LINK_MIC_CANCEL = "livesoa_linkmic_cancel";
    public static final String LINK_MIC_STOP = "livesoa_linkmic_stop";
    public static final String LINK_MIC_DEMOTION = "livesoa_linkmic_demotion";
    //主播连麦记录
    public static final String LINK_MIC_HISTORY = "livesoa_linkmic_history";

    /**
     * LINK_MIC_INFO and LINK_MIC_STATUS are separate ids.
     */
    public static final String LINK_MIC_INFO = "livesoa_linkmic_info";

    /**
     * 授权
     */
    public static final String AUTHORIZE_TENANT_LIST = "anchor_authorize_tenant_list";
    /**
     * The authorization ids use the anchor_ prefix with no livesoa_.
     */
    public static final String AUTHORIZE_SHOP_LIST = "anchor_authorize_shop_list";

    /**
     * smart room
     */

    public static final String SMART_ROOM_QUESTION = "livesoa_smart_room_question";

    /**
     * CART_LIST and PRODUCT_CART_LIST_JX send different strings.
     */
    public static final String CART_LIST = "livesoa_cart_list";

    /**
     * The value has no livesoa_ prefix and does not follow the constant's name.
     */
    public static final String ANCHOR_INFO = "view_user_info";

    /**
     * lottery start
     */
    public static final String COUPON_LIST = "livesoa_coupon_list";

    /**
     * The heading above this group says lottery, but this group mixes coupon ids (COUPON_*) with
     * lottery ids (LOTTERY_*).
     */
    public static final String COUPON_ADD = "livesoa_coupon_add";

    /**
     * The COUPON_* ids here are separate from the COUPON_* ids near the top, which use camel-case
     * names such as livesoa_coupon_bindCoupon.
     */
    public static final String COUPON_GRANT = "livesoa_coupon_grant";

    /**
     * Here the operation name is camel case, unlike COUPON_LIST, COUPON_ADD and COUPON_GRANT.
     */
    public static final String COUPON_OFFER_COUPON = "livesoa_coupon_offerCoupon";

    /**
     * This id and the LOTTERY_* ids below send livesoa_lottery_ strings, which are separate from
     * the vdlottery_ ids.
     */
    public static final String LOTTERY_ADD = "livesoa_lottery_add";

    /**
     * Returns lottery entries, while LOTTERY_GET_LOTTERY_INFO and LOTTERY_GET_LOTTERY_WINNERS
     * address a single lottery's details and winners.
     */
    public static final String LOTTERY_GET_LOTTERY_LIST = "livesoa_lottery_getLotteryList";

    public static final String LOTTERY_GET_LOTTERY_INFO = "livesoa_lottery_getLotteryInfo";

    public static final String LOTTERY_GET_LOTTERY_WINNERS = "livesoa_lottery_getLotteryWinners";

    /**
     * Ends a lottery; the other ids in this group cover adding one and querying lotteries.
     */
    public static final String LOTTERY_STOP_LOTTERY = "livesoa_lottery_stopLottery";
    /**
     * OTHER
     */
    public static final String OTHER_GET_HELP_AND_NOTICE_URL = "livesoa_other_getHelpAndNoticeUrl";
    /**
     * Both OTHER_* ids use the livesoa_other_ prefix.
     */
    public static final String OTHER_GET_LIVE_CHANNELS = "livesoa_other_getLiveChannels";
    /**
     * dd
     */
    public static final String DD_NOTICE = "livesoa_dd_notice";

    /**
     * Each dd id uses the livesoa_dd_ prefix, as does DD_ASK_SHARE above.
     */
    public static final String DD_CONFIG = "livesoa_dd_config";

    /**
     * Separate id from DD_NOTICE and DD_CONFIG.
     */
    public static final String DD_PUSH_CHECK = "livesoa_dd_push_check";

    /**
     * Separate id from DD_SEND_MESSAGE.
     */
    public static final String DD_RECONNECT = "livesoa_dd_reconnect";

    /**
     * Last of the livesoa_dd_ ids in this group.
     */
    public static final String DD_SEND_MESSAGE = "livesoa_dd_send_message";

    /**
     * elive
     */
    public static final String ELIVE_ROOM_DETAIL = "elive_room_detail";
    /**
     * The ELIVE_ROOM_* ids share the elive_room_ prefix with ELIVE_ROOM_STATUS_CHANGE.
     */
    public static final String ELIVE_ROOM_DD_AUTH = "elive_room_dd_auth";
    /**
     * Separate id from ROOM_STATUS, which uses the livesoa_ prefix.
     */
    public static final String ELIVE_ROOM_STREAM_STATUS = "elive_room_stream_status";

    /**
     * 获取直播间视频标签
     */
    public static final String VIDEO_LABELS = "livesoa_video_labels";

    /**
     * Separate from PRODUCT_INFO, GET_GOODS_NUM and CART_LIST, which each send their own string.
     */
    public static final String PRODUCT_LIST = "livesoa_product_list";

    /**
     * 资讯
     */
    public static final String INFO_GET_LIST = "livesoa_info_getTabList";
    /**
     * Pairs with INFO_GET_LIST under the livesoa_info_ prefix.
     */
    public static final String INFO_GET_BANNER_LIST = "livesoa_info_getBannerList";

    /**
     * 小助手开关
     */
    public static final String LIVE_ASSISTANT_OPERATE = "live_assistant_operate";

    /**
     * The live_assistant_ ids use operate, check, insert and query suffixes.
     */
    public static final String LIVE_ASSISTANT_CHECK = "live_assistant_check";

    public static final String LIVE_ASSISTANT_INSERT = "live_assistant_insert";

    public static final String LIVE_ASSISTANT_QUERY = "live_assistant_query";

    /**
     * The constant name and its string differ: the upload id sends livesoa_client_report_data.
     */
    public static final String LIVE_VIRTUAL_SKU_RECORD_UPLOAD = "livesoa_client_report_data";
    /**
     * The string sent starts with livsoa_ rather than livesoa_, and callers must use it exactly as
     * written.
     */
    public static final String LIVE_VIRTUAL_SKU_RECORD_SWITCH = "livsoa_client_report_data_switch";

    /**
     * The value starts with live_soa_, like ANCHOR_GET_MAIN_PIN_ONLINE.
     */
    public static final String LIVE_HOT_QUESTION = "live_soa_hot_issueList";

    /**
     * Here storeId is in camel case inside an otherwise snake-case value.
     */
    public static final String PRODUCT_STOREID_ISNEED = "livesoa_storeId_isNeed";


    /**
     * The constant is spelled TENENT while its value says tenant.
     */
    public static final String BMALL_TENENT_LIST = "livesoa_bmall_tenant_byPin";

    /**
     * Separate id from PRODUCT_LIST.
     */
    public static final String PRODUCT_INFO = "livesoa_product_info";

    //商品数量
    public static final String GET_GOODS_NUM = "livesoa_product_count";
    /**
     * Separate id from PRODUCT_EXPLAIN, which uses the same livesoa_product_ prefix.
     */
    public static final String PRODUCT_PUSH = "livesoa_product_push";

    /**
     * Separate id from ANCHOR_GET_ANCHOR_INFO.
     */
    public static final String CHECK_ANCHOR = "livesoa_anchor_checkAnchor";
    /**
     * This id and ANCHOR_GET_MAIN_PIN send different strings (live_soa_mainPin vs
     * livesoa_anchor_getMainPin), so callers choose one or the other.
     */
    public static final String ANCHOR_GET_MAIN_PIN_ONLINE = "live_soa_mainPin";
    /**
     * The field type is the boxed Boolean, so getBody's && unboxes it and a null here would throw
     * NullPointerException there.
     */
    public static Boolean ISNOT604;
    /**
     * It is read together with ISNOT604; the body is re-encoded only while both are true.
     */
    public static Boolean ENCODEFROMMOBILE;

    static {
        // The chained assignment sets ISNOT604 to TRUE and then gives ENCODEFROMMOBILE the same
        // value, so by default getBody returns EncodeUtil.encodeBody(map).
        ENCODEFROMMOBILE = ISNOT604 = Boolean.TRUE;
    }
}
