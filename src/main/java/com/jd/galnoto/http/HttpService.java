package com.jd.galnoto.http;

import com.quaremex.library.selector.AddressBean;
import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.AddressDetailBean;
import com.jd.galnoto.http.bean.AnchorInfoBean;
import com.jd.galnoto.http.bean.AppointAddressBean;
import com.jd.galnoto.http.bean.BannerBean;
import com.jd.galnoto.http.bean.BmallTenentBaseBean;
import com.jd.galnoto.http.bean.CheckSkuBean;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.ConfigurationItem;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.bean.CoverBean;
import com.jd.galnoto.http.bean.DearlerBean;
import com.jd.galnoto.http.bean.GoodsBean;
import com.jd.galnoto.http.bean.GoodsNumBean;
import com.jd.galnoto.http.bean.HotQuestionBean;
import com.jd.galnoto.http.bean.InformationNoticeBean;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.bean.ListInfoNewBean;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.LiveBlacklistModel;
import com.jd.galnoto.http.bean.LiveDataBean;
import com.jd.galnoto.http.bean.LiveRoomInfoBean;
import com.jd.galnoto.http.bean.LiveShareInfoBean;
import com.jd.galnoto.http.bean.LiveVirtualBean;
import com.jd.galnoto.http.bean.LiveVirtualRecordSkuSwitchBean;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.ModifyStreamBean;
import com.jd.galnoto.http.bean.MostLoveBean;
import com.jd.galnoto.http.bean.MusicBean;
import com.jd.galnoto.http.bean.NewerCouponConfigItem;
import com.jd.galnoto.http.bean.PaipinBean;
import com.jd.galnoto.http.bean.PaipinInfoBean;
import com.jd.galnoto.http.bean.PingouActivityBean;
import com.jd.galnoto.http.bean.PingouLimitListBean;
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.PingouLotteryCreateBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.jd.galnoto.http.bean.QueryHelperBean;
import com.jd.galnoto.http.bean.RankingInfo;
import com.jd.galnoto.http.bean.RepairBean;
import com.jd.galnoto.http.bean.SensitiveWordModel;
import com.jd.galnoto.http.bean.ShopWindowGoods;
import com.jd.galnoto.http.bean.ShoppingCartBean;
import com.jd.galnoto.http.bean.StatusBean;
import com.jd.galnoto.http.bean.TokenBean;
import com.jd.galnoto.http.bean.UploadVideoUrlBean;
import com.jd.galnoto.http.bean.UserResult;
import com.jd.galnoto.http.bean.VideoLabelBean;
import com.jd.galnoto.http.bean.VirtualStopConfigBean;
import com.jd.galnoto.http.bean.WinnerBean;
import com.jd.galnoto.http.bean.YDBaseBean;
import com.jd.galnoto.module.elive.bean.ELiveInfoBean;
import com.jd.galnoto.module.elive.bean.EliveStateBean;
import com.jd.galnoto.module.elive.bean.EliveStreamStatusBean;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.module.login.bean.UserPinBean;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoCountBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpService {

    /**
     * Web page address kept as a constant and not used by any method in this interface. Everything
     * after "#" is a fragment, which a browser keeps on the client and never sends in the HTTP
     * request, so the page itself routes between "#/" and "#/index" on the same host. Changing
     * only the part after "#" therefore changes the in-page route, not the document the server
     * returns.
     */
    String URL_YAODIAN_BIANLIGOU_APPLY_LIST = "https://apply.example/#/";
    /**
     * Same host and page as the list address above; only the fragment route differs ("#/index"
     * against "#/"). If the host in one of these two constants changes, the other must change with
     * it, or the list and fill routes end up on different servers.
     */
    String URL_YAODIAN_BIANLIGOU_APPLY_FILL = "https://apply.example/#/index";
    /**
     * Beta-host counterpart of the list address, with the same "#/" route. Callers choose between
     * this and the non-beta list constant; the two differ only in host, so they must keep the same
     * route after "#".
     */
    String URL_YAODIAN_BIANLIGOU_APPLY_LIST_BETA = "https://beta-apply.example/#/";

    /**
     * 上传封面图
     *
     * @param parameters
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ColorHttpResult<CoverBean>> uploadCover(@FieldMap Map<String, String> parameters);

    /**
     * 获取主播信息
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<UserInfoBean>> getAnchorInfo(@Query("appid") String appid,
                                                    @Query("functionId") String functionId,
                                                    @Query("t") String t,
                                                    @Query("body") String body,
                                                    @Query("sign") String sign,
                                                    @Query("bef") String bef);

    /**
     * 商品数量
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<GoodsNumBean>> getGoodsNum(@Query("appid") String appid, @Query("functionId") String functionId,
                                                  @Query("t") String t,
                                                  @Query("body") String body,
                                                  @Query("sign") String sign,
                                                  @Query("bef") String bef);

    /**
     * 删除商品
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> deleteSku(@Query("appid") String appid, @Query("functionId") String functionId,
                                  @Query("t") String t,
                                  @Query("body") String body,
                                  @Query("sign") String sign,
                                  @Query("bef") String bef);

    /**
     * 商品列表
     *
     * @param extboy
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param client
     * @param clientVersion
     * @param sign
     * @param bef
     * @param eid
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<GoodsBean>>> getGoodsList(@Header("extboy") String extboy, @Query("appid") String appid,
                                                      @Query("functionId") String functionId,
                                                      @Query("t") String t,
                                                      @Query("body") String body,
                                                      @Query("client") String client,
                                                      @Query("clientVersion") String clientVersion,
                                                      @Query("sign") String sign,
                                                      @Query("bef") String bef,
                                                      @Query("eid") String eid);

    /**
     * 创建直播间
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<LiveBean>> appoint(@Query("appid") String appid,
                                          @Query("functionId") String functionId,
                                          @Query("t") String t,
                                          @Query("body") String body,
                                          @Query("sign") String sign,
                                          @Query("bef") String bef);

    /**
     * 删除预约的直播间
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> removeRoom(@Query("appid") String appid,
                                   @Query("functionId") String functionId,
                                   @Query("t") String t,
                                   @Query("body") String body,
                                   @Query("sign") String sign,
                                   @Query("bef") String bef);

    /**
     * 修改预约直播间
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<LiveBean>> modifyAppointment(@Query("appid") String appid,
                                                    @Query("functionId") String functionId,
                                                    @Query("t") String t,
                                                    @Query("body") String body,
                                                    @Query("sign") String sign,
                                                    @Query("bef") String bef);

    /**
     * 切换状态
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<StatusBean>> changeStatus(@Query("appid") String appid,
                                                 @Query("functionId") String functionId,
                                                 @Query("t") String t,
                                                 @Query("body") String body,
                                                 @Query("sign") String sign,
                                                 @Query("bef") String bef);

    /**
     * 修改推流
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<ModifyStreamBean>> modifyStream(@Query("appid") String appid,
                                                       @Query("functionId") String functionId,
                                                       @Query("t") String t,
                                                       @Query("body") String body,
                                                       @Query("sign") String sign,
                                                       @Query("bef") String bef);

    /**
     * 发送信息
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> sendMsg(@Query("appid") String appid,
                                @Query("functionId") String functionId,
                                @Query("t") String t,
                                @Query("body") String body,
                                @Query("sign") String sign,
                                @Query("bef") String bef);

    /**
     * 推送信息
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> pushMessage(@Query("appid") String appid,
                                    @Query("functionId") String functionId,
                                    @Query("t") String t,
                                    @Query("body") String body,
                                    @Query("sign") String sign,
                                    @Query("bef") String bef);

    /**
     * 推送商品
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> pushProduct(@Query("appid") String appid,
                                    @Query("functionId") String functionId,
                                    @Query("t") String t,
                                    @Query("body") String body,
                                    @Query("sign") String sign,
                                    @Query("bef") String bef);

    /**
     * 主播信息
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<AnchorInfoBean>> anchorInfo(@Query("appid") String appid,
                                                   @Query("functionId") String functionId,
                                                   @Query("t") String t,
                                                   @Query("body") String body,
                                                   @Query("sign") String sign,
                                                   @Query("bef") String bef);

    /**
     * 直播间信息
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<LiveRoomInfoBean>> liveRoomInfo(@Query("appid") String appid,
                                                       @Query("functionId") String functionId,
                                                       @Query("t") String t,
                                                       @Query("body") String body,
                                                       @Query("sign") String sign,
                                                       @Query("bef") String bef);


    /**
     * 修改排序
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> updateSort(@Query("appid") String appid,
                                   @Query("functionId") String functionId,
                                   @Query("t") String t,
                                   @Query("body") String body,
                                   @Query("sign") String sign,
                                   @Query("bef") String bef);

    /**
     * 检查防劫持
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> checkAdvance(@Query("appid") String appid,
                                     @Query("functionId") String functionId,
                                     @Query("t") String t,
                                     @Query("body") String body,
                                     @Query("sign") String sign,
                                     @Query("bef") String bef);

    /**
     * 新的获取主播信息
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<LoginBean>> getVideoAuthNew(@Query("appid") String appid,
                                                   @Query("functionId") String functionId,
                                                   @Query("t") String t,
                                                   @Query("body") String body,
                                                   @Query("sign") String sign,
                                                   @Query("bef") String bef);

    /**
     * Returns the auction ("互动") item currently in progress, parsed as PaipinInfoBean inside
     * ColorHttpResult. It takes the same six query parameters as startAuction and stopAuction
     * below, so a caller that builds those requests can build this one the same way, with only
     * functionId and body changed.
     */
    @POST("api")
    Observable<ColorHttpResult<PaipinInfoBean>> getCurrentAuction(@Query("appid") String appid,
                                                          @Query("functionId") String functionId,
                                                          @Query("t") String t,
                                                          @Query("body") String body,
                                                          @Query("sign") String sign,
                                                          @Query("bef") String bef);

    /**
     * 开始互动
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> startAuction(@Query("appid") String appid,
                                     @Query("functionId") String functionId,
                                     @Query("t") String t,
                                     @Query("body") String body,
                                     @Query("sign") String sign,
                                     @Query("bef") String bef);

    /**
     * 停止互动
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> stopAuction(@Query("appid") String appid,
                                    @Query("functionId") String functionId,
                                    @Query("t") String t,
                                    @Query("body") String body,
                                    @Query("sign") String sign,
                                    @Query("bef") String bef);

    /**
     * 添加互动商品
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> addAutionSku(@Query("appid") String appid,
                                     @Query("functionId") String functionId,
                                     @Query("t") String t,
                                     @Query("body") String body,
                                     @Query("sign") String sign,
                                     @Query("bef") String bef);

    /**
     * 可添加的互动商品列表
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<PaipinBean>>> getListAddableAuctionSkus(@Query("appid") String appid,
                                                                    @Query("functionId") String functionId,
                                                                    @Query("t") String t,
                                                                    @Query("body") String body,
                                                                    @Query("sign") String sign,
                                                                    @Query("bef") String bef);

    /**
     * 已添加的互动商品列表
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<PaipinBean>>> getListAddedAuctionSkus(@Query("appid") String appid,
                                                                  @Query("functionId") String functionId,
                                                                  @Query("t") String t,
                                                                  @Query("body") String body,
                                                                  @Query("sign") String sign,
                                                                  @Query("bef") String bef);


    /**
     * 获取连麦直播信息
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<LianMaiBean>> getLinkLive(@Query("appid") String appid,
                                                 @Query("functionId") String functionId,
                                                 @Query("t") String t,
                                                 @Query("body") String body,
                                                 @Query("sign") String sign,
                                                 @Query("bef") String bef);

    /**
     * 虚拟出播商品列表
     *
     * @param extboy
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param client
     * @param clientVersion
     * @param sign
     * @param bef
     * @param eid
     * @param uuid
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<LiveVirtualBean>> getLiveVirtualGoodsList(@Header("extboy") String extboy, @Query("appid") String appid,
                                                                 @Query("functionId") String functionId,
                                                                 @Query("t") String t,
                                                                 @Query("body") String body,
                                                                 @Query("client") String client,
                                                                 @Query("clientVersion") String clientVersion,
                                                                 @Query("sign") String sign,
                                                                 @Query("bef") String bef,
                                                                 @Query("eid") String eid,
                                                                 @Query("uuid") String uuid);

    /**
     * 上传生成的录屏文件接口
     *
     * @param body
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> uploadVirtualRecordInfo(@Body RequestBody body);

    /**
     * 获取虚拟出播录屏商品设置
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<LiveVirtualRecordSkuSwitchBean>> liveVirtualRecordSwitch(@Query("appid") String appid,
                                                                                @Query("functionId") String functionId,
                                                                                @Query("t") String t,
                                                                                @Query("body") String body,
                                                                                @Query("sign") String sign,
                                                                                @Query("bef") String bef);

    /**
     * 虚拟出播停止配置
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<VirtualStopConfigBean>> getVirtualStopConfig(@Query("appid") String appid,
                                                                    @Query("functionId") String functionId,
                                                                    @Query("t") String t,
                                                                    @Query("body") String body,
                                                                    @Query("sign") String sign,
                                                                    @Query("bef") String bef);

    /**
     * eLive开始/停止直播
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<BaseHttpResult<EliveStateBean>> eLiveChangeStatus(@Query("appid") String appid,
                                                         @Query("functionId") String functionId,
                                                         @Query("t") String t,
                                                         @Query("body") String body,
                                                         @Query("sign") String sign,
                                                         @Query("bef") String bef);

    /**
     * 获取eLive推流状态
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<BaseHttpResult<EliveStreamStatusBean>> getStreamStatus(@Query("appid") String appid,
                                                              @Query("functionId") String functionId,
                                                              @Query("t") String t,
                                                              @Query("body") String body,
                                                              @Query("sign") String sign,
                                                              @Query("bef") String bef);

    /**
     * 获取eLive直播信息
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<BaseHttpResult<ELiveInfoBean>> getEliveLiveInfo(@Query("appid") String appid,
                                                       @Query("functionId") String functionId,
                                                       @Query("t") String t,
                                                       @Query("body") String body,
                                                       @Query("sign") String sign,
                                                       @Query("bef") String bef);

    /**
     * eLive获取推流配置
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<BaseHttpResult<TokenBean>> eliveAuth(@Query("appid") String appid,
                                            @Query("functionId") String functionId,
                                            @Query("t") String t,
                                            @Query("body") String body,
                                            @Query("sign") String sign,
                                            @Query("bef") String bef);

    /**
     * Unlike most methods here, this returns a retrofit2 Call of String rather than a parsed
     * ColorHttpResult. The reply reaches the caller as raw text, and any parsing is up to the
     * caller. A Call sends nothing until execute() or enqueue() is invoked. It can be executed
     * only once, and reusing it needs clone(). execute() blocks the calling thread, so it must not
     * run on the Android main thread, where a network call throws NetworkOnMainThreadException.
     * Getting a String body also depends on the Retrofit instance having a converter that can
     * produce String.
     */
    @POST("api")
    Call<String> getDemotion(@Query("appid") String appid,
                             @Query("functionId") String functionId,
                             @Query("t") String t,
                             @Query("body") String body,
                             @Query("sign") String sign,
                             @Query("bef") String bef);


    /**
     * 优惠券数量和置顶商品
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<ShoppingCartBean>> getQuerysku3(@Header("extboy") String extboy, @Query("appid") String appid,
                                                       @Query("functionId") String functionId,
                                                       @Query("t") String t,
                                                       @Query("body") String body,
                                                       @Query("client") String client,
                                                       @Query("clientVersion") String clientVersion,
                                                       @Query("sign") String sign,
                                                       @Query("bef") String bef,
                                                       @Query("eid") String eid,
                                                       @Query("uuid") String uuid);

    /**
     * 获取置顶商品
     *
     * @param extboy
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param client
     * @param clientVersion
     * @param sign
     * @param bef
     * @param eid
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<ShoppingCartBean>> topSku(@Header("extboy") String extboy, @Query("appid") String appid,
                                                 @Query("functionId") String functionId,
                                                 @Query("t") String t,
                                                 @Query("body") String body,
                                                 @Query("client") String client,
                                                 @Query("clientVersion") String clientVersion,
                                                 @Query("sign") String sign,
                                                 @Query("bef") String bef,
                                                 @Query("eid") String eid);

    /**
     * 获取讲解商品ID
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param client
     * @param clientVersion
     * @param sign
     * @param bef
     * @param eid
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<CheckSkuBean>> checkSku(@Query("appid") String appid, @Query("functionId") String functionId,
                                               @Query("t") String t,
                                               @Query("body") String body,
                                               @Query("client") String client,
                                               @Query("clientVersion") String clientVersion,
                                               @Query("sign") String sign,
                                               @Query("bef") String bef,
                                               @Query("eid") String eid);


    /**
     * 讲解商品Id通知IM
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> explainSkuIdToIM(@Query("appid") String appid, @Query("functionId") String functionId,
                                         @Query("t") String t,
                                         @Query("body") String body,
                                         @Query("sign") String sign,
                                         @Query("bef") String bef);

    /**
     * 更新关播原因信息
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> saveVideoReportedInfo(@Query("appid") String appid, @Query("functionId") String functionId,
                                              @Query("t") String t,
                                              @Query("body") String body,
                                              @Query("sign") String sign,
                                              @Query("bef") String bef);

    /**
     * 添加讲解商品
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> addSku(@Query("appid") String appid, @Query("functionId") String functionId,
                               @Query("t") String t,
                               @Query("body") String body,
                               @Query("sign") String sign,
                               @Query("bef") String bef);

    /**
     * 添加讲解
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> explainSku(@Query("appid") String appid, @Query("functionId") String functionId,
                                   @Query("t") String t,
                                   @Query("body") String body,
                                   @Query("sign") String sign,
                                   @Query("bef") String bef);

    /**
     * 排行榜信息
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<RankingInfo>> livesoaRankingInfo(@Query("appid") String appid, @Query("functionId") String functionId,
                                                        @Query("t") String t,
                                                        @Query("body") String body,
                                                        @Query("sign") String sign,
                                                        @Query("bef") String bef);

    /**
     * 直播数据
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<LiveDataBean>>> getLiveDataList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                            @Query("t") String t,
                                                            @Query("body") String body,
                                                            @Query("sign") String sign,
                                                            @Query("bef") String bef);

    /**
     * 检查是否能选择主播
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> checkAnchor(@Query("appid") String appid, @Query("functionId") String functionId,
                                    @Query("t") String t,
                                    @Query("body") String body,
                                    @Query("sign") String sign,
                                    @Query("bef") String bef);

    /**
     * 检查消息
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> checkMessage(@Query("appid") String appid, @Query("functionId") String functionId,
                                     @Query("t") String t,
                                     @Query("body") String body,
                                     @Query("sign") String sign,
                                     @Query("bef") String bef);

    /**
     * 直播鉴权
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<TokenBean>> liveauth(@Query("appid") String appid, @Query("functionId") String functionId,
                                            @Query("t") String t,
                                            @Query("body") String body,
                                            @Query("sign") String sign,
                                            @Query("bef") String bef);

    /**
     * 查询互动帮手
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<QueryHelperBean>> helperRequest(@Query("appid") String appid, @Query("functionId") String functionId,
                                                       @Query("t") String t,
                                                       @Query("body") String body,
                                                       @Query("sign") String sign,
                                                       @Query("bef") String bef);

    /**
     * 互动帮手上报
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> insertHelper(@Query("appid") String appid, @Query("functionId") String functionId,
                                     @Query("t") String t,
                                     @Query("body") String body,
                                     @Query("sign") String sign,
                                     @Query("bef") String bef);

    /**
     * 互动帮手配置项
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<ConfigurationItem>>> loadConfigColor(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                 @Query("t") String t,
                                                                 @Query("body") String body,
                                                                 @Query("sign") String sign,
                                                                 @Query("bef") String bef);


    /**
     * 互动帮手状态改变
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> operateHelper(@Query("appid") String appid, @Query("functionId") String functionId,
                                      @Query("t") String t,
                                      @Query("body") String body,
                                      @Query("sign") String sign,
                                      @Query("bef") String bef);


    /**
     * 判断是否打开互动帮手
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Integer>> checkHelperStatus(@Query("appid") String appid, @Query("functionId") String functionId,
                                                   @Query("t") String t,
                                                   @Query("body") String body,
                                                   @Query("sign") String sign,
                                                   @Query("bef") String bef);


    /**
     * 消息修复
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<RepairBean>> msgRepair(@Query("appid") String appid, @Query("functionId") String functionId,
                                              @Query("t") String t,
                                              @Query("body") String body,
                                              @Query("sign") String sign,
                                              @Query("bef") String bef);

    /**
     * 获取点赞信息
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<MostLoveBean>> getMsgSendInfo(@Query("appid") String appid, @Query("functionId") String functionId,
                                                     @Query("t") String t,
                                                     @Query("body") String body,
                                                     @Query("sign") String sign,
                                                     @Query("bef") String bef);

    /**
     * 主播中心获取直播列表
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<ListInfoNewBean>> getGalnotoList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                         @Query("t") String t,
                                                         @Query("body") String body,
                                                         @Query("sign") String sign,
                                                         @Query("bef") String bef);

    /**
     * 主播中心分享简介接口
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<LiveShareInfoBean>> liveShareConfig(@Query("appid") String appid,
                                                           @Query("functionId") String functionId,
                                                           @Query("t") String t,
                                                           @Query("body") String body,
                                                           @Query("sign") String sign,
                                                           @Query("bef") String bef);


    /**
     * 云视频列表
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<CloudVideoBean>>> queryVideoList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                             @Query("t") String t,
                                                             @Query("body") String body,
                                                             @Query("sign") String sign,
                                                             @Query("bef") String bef);

    /**
     * 云视频数量
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<CloudVideoCountBean>> queryVideoCount(@Query("appid") String appid, @Query("functionId") String functionId,
                                                             @Query("t") String t,
                                                             @Query("body") String body,
                                                             @Query("sign") String sign,
                                                             @Query("bef") String bef);

    /**
     * 删除视频
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> deleteVideo(@Query("appid") String appid, @Query("functionId") String functionId,
                                    @Query("t") String t,
                                    @Query("body") String body,
                                    @Query("sign") String sign,
                                    @Query("bef") String bef);

    /**
     * 查询连麦列表
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<LianMaiBean>>> linkList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                    @Query("t") String t,
                                                    @Query("body") String body,
                                                    @Query("sign") String sign,
                                                    @Query("bef") String bef);

    /**
     * 拒绝连麦
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> refuseLink(@Query("appid") String appid, @Query("functionId") String functionId,
                                   @Query("t") String t,
                                   @Query("body") String body,
                                   @Query("sign") String sign,
                                   @Query("bef") String bef);

    /**
     * 答应并连麦
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> acceptLink(@Query("appid") String appid, @Query("functionId") String functionId,
                                   @Query("t") String t,
                                   @Query("body") String body,
                                   @Query("sign") String sign,
                                   @Query("bef") String bef);


    /**
     * 主播取消连麦
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> cancelLink(@Query("appid") String appid, @Query("functionId") String functionId,
                                   @Query("t") String t,
                                   @Query("body") String body,
                                   @Query("sign") String sign,
                                   @Query("bef") String bef);

    /**
     * 停止连麦
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> stopLink(@Query("appid") String appid, @Query("functionId") String functionId,
                                 @Query("t") String t,
                                 @Query("body") String body,
                                 @Query("sign") String sign,
                                 @Query("bef") String bef);

    /**
     * 连麦设置
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> linkSettings(@Query("appid") String appid, @Query("functionId") String functionId,
                                     @Query("t") String t,
                                     @Query("body") String body,
                                     @Query("sign") String sign,
                                     @Query("bef") String bef);

    /**
     * 根据pin查询主账号
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Call<UserResult<UserPinBean>> queryMainUserByPin(@Query("appid") String appid, @Query("functionId") String functionId,
                                                     @Query("t") String t,
                                                     @Query("body") String body,
                                                     @Query("sign") String sign,
                                                     @Query("bef") String bef);

    /**
     * 查询历史连麦记录
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<LianMaiBean>>> getHistoryLink(@Query("appid") String appid, @Query("functionId") String functionId,
                                                          @Query("t") String t,
                                                          @Query("body") String body,
                                                          @Query("sign") String sign,
                                                          @Query("bef") String bef);


    /**
     * 申请开始连麦
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<LianMaiBean>> requestLink(@Query("appid") String appid, @Query("functionId") String functionId,
                                                 @Query("t") String t,
                                                 @Query("body") String body,
                                                 @Query("sign") String sign,
                                                 @Query("bef") String bef);


    /**
     * 我要分享
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> askShare(@Query("appid") String appid, @Query("functionId") String functionId,
                                 @Query("t") String t,
                                 @Query("body") String body,
                                 @Query("sign") String sign,
                                 @Query("bef") String bef);

    /**
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Call<String> getLinkLiveStatus(@Query("appid") String appid, @Query("functionId") String functionId,
                                   @Query("t") String t,
                                   @Query("body") String body,
                                   @Query("sign") String sign,
                                   @Query("bef") String bef);

    /**
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<GoodsBean>>> getJXGoodsList(@Header("extboy") String extboy, @Query("appid") String appid,
                                                        @Query("functionId") String functionId,
                                                        @Query("t") String t,
                                                        @Query("body") String body,
                                                        @Query("client") String client,
                                                        @Query("clientVersion") String clientVersion,
                                                        @Query("sign") String sign,
                                                        @Query("bef") String bef,
                                                        @Query("eid") String eid);


    /**
     * 查询房间黑名单
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<LiveBlacklistModel>> getRoomBlackList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                             @Query("t") String t,
                                                             @Query("body") String body,
                                                             @Query("sign") String sign,
                                                             @Query("bef") String bef);

    /**
     * 保存房间黑名单
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> addRoomBlackList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                 @Query("t") String t,
                                                 @Query("body") String body,
                                                 @Query("sign") String sign,
                                                 @Query("bef") String bef);

    /**
     * 删除房间黑名单
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> delRoomBlackList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                 @Query("t") String t,
                                                 @Query("body") String body,
                                                 @Query("sign") String sign,
                                                 @Query("bef") String bef);

    /**
     * 查询房间敏感词
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<SensitiveWordModel>> getSensitiveWordList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                 @Query("t") String t,
                                                                 @Query("body") String body,
                                                                 @Query("sign") String sign,
                                                                 @Query("bef") String bef);

    /**
     * 保存房间敏感词
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> addSensitiveWord(@Query("appid") String appid, @Query("functionId") String functionId,
                                                 @Query("t") String t,
                                                 @Query("body") String body,
                                                 @Query("sign") String sign,
                                                 @Query("bef") String bef);

    /**
     * 删除房间敏感词
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> delSensitiveWordList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                     @Query("t") String t,
                                                     @Query("body") String body,
                                                     @Query("sign") String sign,
                                                     @Query("bef") String bef);

    /**
     * 获取视频标签
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<VideoLabelBean>> getVideoLables(@Query("appid") String appid, @Query("functionId") String functionId,
                                                       @Query("t") String t,
                                                       @Query("body") String body,
                                                       @Query("sign") String sign,
                                                       @Query("bef") String bef);

    /*房间标签相关*/

    /**
     * 绑定房间标签
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> insertVideoInfo(@Query("appid") String appid, @Query("functionId") String functionId,
                                        @Query("t") String t,
                                        @Query("body") String body,
                                        @Query("sign") String sign,
                                        @Query("bef") String bef);


    /**
     * 获取资讯轮播图
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<BannerBean>>> getInformationBannerList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                   @Query("t") String t,
                                                                   @Query("body") String body,
                                                                   @Query("sign") String sign,
                                                                   @Query("bef") String bef);

    /**
     * 获取播前信息公告和资讯列表
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<InformationNoticeBean>>> getInformationNoticeAndNewsList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                                     @Query("t") String t,
                                                                                     @Query("body") String body,
                                                                                     @Query("sign") String sign,
                                                                                     @Query("bef") String bef);


    /**
     * 获取绑定的优惠券列表
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<CouponBean>>> getCouponList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                        @Query("t") String t,
                                                        @Query("body") String body,
                                                        @Query("sign") String sign,
                                                        @Query("bef") String bef);

    /**
     * 新绑定优惠券
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<AddCouponBean>> addCoupon(@Query("appid") String appid, @Query("functionId") String functionId,
                                                 @Query("t") String t,
                                                 @Query("body") String body,
                                                 @Query("sign") String sign,
                                                 @Query("bef") String bef);

    /**
     * 下发优惠券
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<AddCouponBean>> giveCoupon(@Query("appid") String appid, @Query("functionId") String functionId,
                                                  @Query("t") String t,
                                                  @Query("body") String body,
                                                  @Query("sign") String sign,
                                                  @Query("bef") String bef);

    /**
     * 抽奖接口（新）
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> addLottery(@Query("appid") String appid, @Query("functionId") String functionId,
                                   @Query("t") String t,
                                   @Query("body") String body,
                                   @Query("sign") String sign,
                                   @Query("bef") String bef);

    /**
     * 抽奖配置查询（新）
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<LotteryNewBean>> getLotteryInfo(@Query("appid") String appid, @Query("functionId") String functionId,
                                                       @Query("t") String t,
                                                       @Query("body") String body,
                                                       @Query("sign") String sign,
                                                       @Query("bef") String bef);

    /**
     * 获取抽奖中奖人数据（新）
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<WinnerBean>>> getLotteryWinners(@Query("appid") String appid, @Query("functionId") String functionId,
                                                            @Query("t") String t,
                                                            @Query("body") String body,
                                                            @Query("sign") String sign,
                                                            @Query("bef") String bef);

    /**
     * 获取上传地址
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("v/getUploadUrl")
    Observable<ColorHttpResult<UploadVideoUrlBean>> getUploadUrl(@Query("appid") String appid, @Query("functionId") String functionId,
                                                         @Query("t") String t,
                                                         @Query("body") String body,
                                                         @Query("sign") String sign,
                                                         @Query("bef") String bef);

    /**
     * 获取音乐列表
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<MusicBean>>> getMusicList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                      @Query("t") String t,
                                                      @Query("body") String body,
                                                      @Query("sign") String sign,
                                                      @Query("bef") String bef);


    /**
     * Returns a list of AddressBean, a type from the com.quaremex.library.selector package and not from
     * this module's bean package. The reply's field names therefore have to match that class, and
     * a change to that class changes how this reply is parsed. searchAddressByKey below returns
     * AddressDetailBean instead, so the two address searches are not interchangeable.
     */
    @POST("api")
    Observable<ColorHttpResult<List<AddressBean>>> searchAddress(@Query("appid") String appid, @Query("functionId") String functionId,
                                                         @Query("t") String t,
                                                         @Query("body") String body,
                                                         @Query("sign") String sign,
                                                         @Query("bef") String bef);

    /**
     * 按关键词搜索地址
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<AddressDetailBean>>> searchAddressByKey(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                    @Query("t") String t,
                                                                    @Query("body") String body,
                                                                    @Query("sign") String sign,
                                                                    @Query("bef") String bef);

    /**
     * Returns the payload as a plain list of strings. Any structure inside each entry is left to
     * the caller to interpret. An empty list is a valid reply here and has to be handled
     * separately from a failed call.
     */
    @POST("api")
    Observable<ColorHttpResult<List<String>>> getModuleColor(@Query("appid") String appid, @Query("functionId") String functionId,
                                                     @Query("t") String t,
                                                     @Query("body") String body,
                                                     @Query("sign") String sign,
                                                     @Query("bef") String bef);

    /**
     * 查询热点问题
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<HotQuestionBean>> getHotQuestionList(@Query("appid") String appid,
                                                            @Query("functionId") String functionId,
                                                            @Query("t") String t,
                                                            @Query("body") String body,
                                                            @Query("sign") String sign,
                                                            @Query("bef") String bef);

    /**
     * 获取地址列表
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<AppointAddressBean>> getLbsAddress(@Query("appid") String appid,
                                                          @Query("functionId") String functionId,
                                                          @Query("t") String t,
                                                          @Query("body") String body,
                                                          @Query("sign") String sign,
                                                          @Query("bef") String bef);

    /**
     * Raw-text variant next to getHotQuestionList. That method gets a parsed HotQuestionBean,
     * while this one returns an unparsed Call of String. As with the other Call-returning methods,
     * nothing is sent until execute() or enqueue() is called, a Call runs at most once, and
     * execute() must stay off the Android main thread.
     */
    @POST("api")
    Call<String> hotQuestionByGid(@Query("appid") String appid,
                                  @Query("functionId") String functionId,
                                  @Query("t") String t,
                                  @Query("body") String body,
                                  @Query("sign") String sign,
                                  @Query("bef") String bef);

    /**
     * 停止抽奖（新）
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> stopLottery(@Query("appid") String appid,
                                    @Query("functionId") String functionId,
                                    @Query("t") String t,
                                    @Query("body") String body,
                                    @Query("sign") String sign,
                                    @Query("bef") String bef);

    /**
     * 更新抽奖（新）
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> updateLottery(@Query("appid") String appid,
                                      @Query("functionId") String functionId,
                                      @Query("t") String t,
                                      @Query("body") String body,
                                      @Query("sign") String sign,
                                      @Query("bef") String bef);

    /**
     * 查询分销商品列表
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> getFXGoodsList(@Header("extboy") String extboy, @Query("appid") String appid,
                                               @Query("functionId") String functionId,
                                               @Query("t") String t,
                                               @Query("body") String body,
                                               @Query("client") String client,
                                               @Query("clientVersion") String clientVersion,
                                               @Query("sign") String sign,
                                               @Query("bef") String bef,
                                               @Query("eid") String eid);

    /**
     * 获取通用优惠券列表
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<CommonCouponBean>>> getCommonCouponList(@Query("appid") String appid,
                                                                    @Query("functionId") String functionId,
                                                                    @Query("t") String t,
                                                                    @Query("body") String body,
                                                                    @Query("sign") String sign,
                                                                    @Query("bef") String bef);

    /**
     * 新人优惠券绑定接口
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<CommonCouponBean>>> bindNewerCoupon(@Query("appid") String appid,
                                                                @Query("functionId") String functionId,
                                                                @Query("t") String t,
                                                                @Query("body") String body,
                                                                @Query("sign") String sign,
                                                                @Query("bef") String bef);

    /**
     * 限时限量优惠券绑定接口
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<CommonCouponBean>>> bindCountDownCoupon(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                    @Query("t") String t,
                                                                    @Query("body") String body,
                                                                    @Query("sign") String sign,
                                                                    @Query("bef") String bef);

    /**
     * 互动通知新人优惠券绑定成功
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> offerCommonCoupon(@Query("appid") String appid, @Query("functionId") String functionId,
                                          @Query("t") String t,
                                          @Query("body") String body,
                                          @Query("sign") String sign,
                                          @Query("bef") String bef);

    /**
     * 互动通知限时限量优惠券绑定成功
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> finishCoupon(@Query("appid") String appid, @Query("functionId") String functionId,
                                     @Query("t") String t,
                                     @Query("body") String body,
                                     @Query("sign") String sign,
                                     @Query("bef") String bef);

    /**
     * 优惠券绑定接口
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> bindCommonCoupon(@Query("appid") String appid, @Query("functionId") String functionId,
                                         @Query("t") String t,
                                         @Query("body") String body,
                                         @Query("sign") String sign,
                                         @Query("bef") String bef);

    /**
     * 优惠券解绑接口
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> unbindCoupon(@Query("appid") String appid, @Query("functionId") String functionId,
                                     @Query("t") String t,
                                     @Query("body") String body,
                                     @Query("sign") String sign,
                                     @Query("bef") String bef);


    /**
     * 获取子分类和主分类配置项
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<YDBaseBean>>> getYDBrandListColor(@Query("appid") String appid, @Query("functionId") String functionId,
                                                              @Query("t") String t,
                                                              @Query("body") String body,
                                                              @Query("sign") String sign,
                                                              @Query("bef") String bef);

    /**
     * Same request shape and list-reply shape as getYDBrandListColor above, but each element is
     * parsed as BmallTenentBaseBean. Because the two methods differ only in element type, passing
     * the functionId meant for one into the other still sends, but it yields elements with
     * mismatched or empty fields.
     */
    @POST("api")
    Observable<ColorHttpResult<List<BmallTenentBaseBean>>> getBmallTenantColor(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                       @Query("t") String t,
                                                                       @Query("body") String body,
                                                                       @Query("sign") String sign,
                                                                       @Query("bef") String bef);


    /**
     * 获取直播频道
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<DearlerBean>>> getLiveChannels(@Query("appid") String appid, @Query("functionId") String functionId,
                                                           @Query("t") String t,
                                                           @Query("body") String body,
                                                           @Query("sign") String sign,
                                                           @Query("bef") String bef);

    /**
     * 保存橱窗
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> shopWindowSave(@Query("appid") String appid, @Query("functionId") String functionId,
                                       @Query("t") String t,
                                       @Query("body") String body,
                                       @Query("sign") String sign);

    /**
     * 获取橱窗
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<ShopWindowGoods>>> getShopWindowList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                 @Query("t") String t,
                                                                 @Query("body") String body,
                                                                 @Query("sign") String sign);

    /**
     * 判断是否入驻
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> storeIdisNeed(@Query("appid") String appid, @Query("functionId") String functionId,
                                      @Query("t") String t,
                                      @Query("body") String body,
                                      @Query("sign") String sign,
                                      @Query("bef") String bef);


    /**
     * 查询通用云码信息
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Call<String> getServerParamURL(@Query("appid") String appid, @Query("functionId") String functionId,
                                   @Query("t") String t,
                                   @Query("body") String body,
                                   @Query("sign") String sign,
                                   @Query("bef") String bef);

    /**
     * Another Call of String method. The reply is returned as unparsed text, and the caller
     * decides whether to run it synchronously with execute() (off the main thread) or
     * asynchronously with enqueue(). A single Call instance cannot be executed twice; use clone()
     * to retry.
     */
    @POST("api")
    Call<String> mediaMakerPost(@Query("appid") String appid, @Query("functionId") String functionId,
                                @Query("t") String t,
                                @Query("body") String body,
                                @Query("sign") String sign,
                                @Query("bef") String bef);

    /**
     * 查询预约抽奖列表
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<LotteryNewBean>>> getNewLotteryList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                @Query("t") String t,
                                                                @Query("body") String body,
                                                                @Query("sign") String sign,
                                                                @Query("bef") String bef);

    /**
     * 查询新人优惠券配置项
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<List<NewerCouponConfigItem>>> getNewConfig(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                  @Query("t") String t,
                                                                  @Query("body") String body,
                                                                  @Query("sign") String sign,
                                                                  @Query("bef") String bef);


    /*==========拼购==========*/

    /**
     * 配置接口
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<BaseHttpResultPingou<PingouActivityBean>> getPingouLotteryActivity(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                          @Query("t") String t,
                                                                          @Query("body") String body,
                                                                          @Query("sign") String sign);

    /**
     * 拼购抽奖接口
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<BaseHttpResultPingou<Object>> pingouWithoutCallback(@Query("appid") String appid, @Query("functionId") String functionId,
                                                   @Query("t") String t,
                                                   @Query("body") String body,
                                                   @Query("sign") String sign,
                                                   @Query("bef") String bef);

    /** The same request without the bef flag. */
    @POST("api")
    Observable<BaseHttpResultPingou<Object>> pingouWithoutCallback(@Query("appid") String appid, @Query("functionId") String functionId,
                                                   @Query("t") String t,
                                                   @Query("body") String body,
                                                   @Query("sign") String sign);


    /**
     * 中奖名单接口
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<BaseHttpResultPingou<PingouWinnerBean>> getPingouLotteryWinner(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                      @Query("t") String t,
                                                                      @Query("body") String body,
                                                                      @Query("sign") String sign);


    /**
     * 添加拼购互动
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<BaseHttpResultPingou<PingouLotteryCreateBean>> addPingouLottery(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                       @Query("t") String t,
                                                                       @Query("body") String body,
                                                                       @Query("sign") String sign);


    /**
     * 查询拼购奖池列表
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<BaseHttpResultPingou<PingouLotteryListBean>> addPingouLotteryList(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                         @Query("t") String t,
                                                                         @Query("body") String body,
                                                                         @Query("sign") String sign);

    /**
     * 查询拼购单个奖池详情
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<BaseHttpResultPingou<PingouLotteryBean>> addPingouLotteryDetails(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                        @Query("t") String t,
                                                                        @Query("body") String body,
                                                                        @Query("sign") String sign);

    /**
     * 商户抽奖范围
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<BaseHttpResultPingou<PingouLimitListBean>> pingouGetLimit(@Query("appid") String appid, @Query("functionId") String functionId,
                                                                 @Query("t") String t,
                                                                 @Query("body") String body,
                                                                 @Query("sign") String sign,
                                                                 @Query("bef") String bef);


    /**
     * 排行榜控件切换
     *
     * @param appid
     * @param functionId
     * @param t
     * @param body
     * @param sign
     * @param bef
     * @return
     */
    @POST("api")
    Observable<ColorHttpResult<Object>> changeRankingSwitch(@Query("appid") String appid, @Query("functionId") String functionId,
                                            @Query("t") String t,
                                            @Query("body") String body,
                                            @Query("sign") String sign,
                                            @Query("bef") String bef);

    // ---- Requests of the older screens (presenters/models that call them with their own
    // arguments). They go through the gateway; a function without an id in UrlConfig is named
    // after the method.

    /** 精选视频列表 (VideoListPresenter) */
    @POST("api?functionId=getFeaturedVideoList")
    Observable<BaseHttpResult<List<com.jd.galnoto.http.bean.VideoListModel>>> getFeaturedVideoList(@Query("pageNum") int pageNum,
                                                                                              @Query("pageSize") int pageSize,
                                                                                              @Query("broadcastSource") int broadcastSource);

    /** 短视频详情 (VideoInfoPresenter) */
    @POST("api?functionId=" + com.jd.galnoto.http.jdhttp.UrlConfig.SV_GET_VIDEO_INFO)
    Observable<BaseHttpResult<com.jd.galnoto.module.shortvideo.bean.VideoInfoBean>> getVideoInfo(@Query("vid") String vid,
                                                                                          @Query("sign") String sign,
                                                                                          @Query("enableParser") int enableParser);

    /** 上传主播头像 (UpdateAnchorImgPresenter) */
    @retrofit2.http.Multipart
    @POST("api?functionId=updateAnchorImg")
    Observable<BaseHttpResult<UserInfoBean>> updateAnchorImg(@retrofit2.http.Part okhttp3.MultipartBody.Part file);

    /** 直播栏目 (LiveTabPresenter) */
    @POST("api?functionId=getLiveColumn")
    Observable<BaseHttpResult<List<com.jd.galnoto.http.bean.LiveTabBean>>> getLiveColumn(@Query("token") String token,
                                                                                   @Query("a2") String a2,
                                                                                   @Query("uuid") String uuid,
                                                                                   @Query("mobileType") int mobileType);

    /** 栏目直播列表 (LiveInfoListPresenter) */
    @POST("api?functionId=getColumnLiveInfoList")
    Observable<BaseHttpResult<List<com.jd.galnoto.http.bean.LiveInfoListModel>>> getColumnLiveInfoList(@Query("broadcastSource") int broadcastSource,
                                                                                                 @Query("token") String token,
                                                                                                 @Query("sign") String sign,
                                                                                                 @Query("page") int page,
                                                                                                 @Query("pageSize") int pageSize,
                                                                                                 @Query("ts") Long ts);

    /** 直播间商品操作 (SkuModel) */
    @POST("api?functionId=setSku")
    Observable<BaseHttpResult<Object>> setSku(@Query("liveId") long liveId, @Query("skuId") String skuId,
                                              @Query("action") String action);

    /** 回放地址 (PlaybackModel) */
    @POST("api?functionId=getPlaybackAddr")
    Observable<BaseHttpResult<com.jd.galnoto.http.bean.PlaybackAddrBean>> getPlaybackAddr(@Query("liveId") long liveId,
                                                                                   @Query("appointmentTime") String appointmentTime,
                                                                                   @Query("address") String address,
                                                                                   @Query("anchorPin") String anchorPin,
                                                                                   @Query("mainPin") String mainPin);

    /** 礼物列表 (DownloadEffectModel) */
    @POST("api?functionId=getLiveGiftList")
    Observable<BaseHttpResult<List<com.jd.galnoto.http.bean.GiftBean>>> getLiveGiftList(@Query("liveId") String liveId);

    /** 修改主播昵称 (ChangeProfileModel) */
    @POST("api?functionId=updateAnchorNickName")
    Observable<BaseHttpResult<UserInfoBean>> updateAnchorNickName(@Query("nickName") String nickName);

    /** 申请入驻 (SettleInJLPresenter); the reply is read by StringJsonParser.parseExplainResponse. */
    @POST("api?functionId=applyAnchor")
    Call<String> applyAnchor(@Query("pin") String pin, @Query("source") int source,
                             @Query("content") String content, @Query("type") String type);

    /** 入驻申请记录 (SettleInJLPresenter) */
    @POST("api?functionId=getAnchorApplyStatus")
    Observable<BaseHttpResult<List<com.jd.galnoto.http.bean.ApplyRecordBean>>> getAnchorApplyStatus(@Query("pin") String pin);

    /** 修改入驻申请 (SettleInJLPresenter) */
    @POST("api?functionId=updateAnchorApply")
    Call<String> updateAnchorApply(@Query("pin") String pin, @Query("id") int id, @Query("content") String content,
                                   @Query("type") String type, @Query("status") int status);

}
