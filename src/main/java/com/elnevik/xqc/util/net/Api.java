/*
 * Retrofit service interface listing the backend endpoints the app calls. Every method returns an
 * RxJava Observable of the shared Response wrapper, with the payload type as its generic argument,
 * which is exactly the type ReqUtil.req accepts; req subscribes on an IO thread, treats code 0 as
 * success and passes data to the callback. GET methods take a @QueryMap, so each map entry becomes
 * a query parameter. POST methods take a @Body, so the whole map is serialized as the request body
 * by the converter the Retrofit instance is built with. Paths are relative and resolve against
 * that instance's base URL, and Retrofit rejects a null map, so callers pass an empty one when
 * there are no parameters.
 */
package com.elnevik.xqc.util.net;

import com.elnevik.xqc.base.ResPayInfoBean;
import com.elnevik.xqc.mine.entity.ResActBean;
import com.elnevik.xqc.mine.entity.ResBigCustomBean;
import com.elnevik.xqc.mine.entity.ResIntegralBean;
import com.elnevik.xqc.mine.entity.ResMemberInfoBean;
import com.elnevik.xqc.mine.entity.ResPCampaignBean;
import com.elnevik.xqc.mine.entity.ResWalletInfoBean;
import com.elnevik.xqc.start.entity.AdvBean;
import com.elnevik.xqc.start.entity.AliOssBean;
import com.elnevik.xqc.start.entity.ResCouponListBean;
import com.elnevik.xqc.start.entity.ResCustomBean;
import com.elnevik.xqc.start.entity.ResListBean;
import com.elnevik.xqc.start.entity.ResLoginBean;
import com.elnevik.xqc.start.entity.ResOrderBean;
import com.elnevik.xqc.start.entity.ResUpdateBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface Api {
    /**
     * Plain HTTP method names kept as constants; the request annotations in this interface use
     * their own verbs rather than these strings.
     */
    String PUT = "PUT";
    String GET = "GET";
    String POST = "POST";
    String DELETE = "DELETE";

    /**
     * 我的钱包
     * @param params
     * @return
     */
    @GET("elephant/accountwallet/users/getMyAccountWallet")
    Observable<Response<ResWalletInfoBean>> getMyAccountWallet(@QueryMap Map<String, Object> params);

    /**
     * 登录
     * @param params
     * @return
     */
    @POST("security/ssomanage/login")
    Observable<Response<ResLoginBean>> login(@Body Map<String, Object> params);

    /**
     * 绑定手机号
     * @param params
     * @return
     */
    @POST("elephant/member/users/bindCustomerPhone")
    Observable<Response<Object>> bindCustomerPhone(@Body Map<String, Object> params);

    /**
     * The payload is a bare String, so any structure inside it is left for the caller to parse.
     */
    @GET("envVersion/getEnvVersion")
    Observable<Response<String>> getEnvVersion(@QueryMap Map<String, Object> params);

    /**
     * 是否有新消息
     * @param params
     * @return
     */
    @GET("elephant/usermessage/users/getUserMessageCatalog")
    Observable<Response<Object>> getNewMessage(@QueryMap Map<String, Object> params);

    /**
     * 登出
     * @param params
     * @return
     */
    @POST("security/ssomanage/logout")
    Observable<Response<Object>> logout( @Body Map<String, Object> params);

    /**
     * 签到提醒
     * @param params
     * @return
     */
    @GET("elephant/integralrecord/users/signRemind")
    Observable<Response<Object>> signRemind(@QueryMap Map<String, Object> params);

    /**
     * 修改登录时间
     * @param params
     * @return
     */
    @GET("elephant/member/users/updateLoginTime")
    Observable<Response<Object>> updateLoginTime(@QueryMap Map<String, Object> params);

    /**
     * 我的优惠券
     * @param params
     * @return
     */
    @GET("elephant/couponreceive/users/getMyCouponPage")
    Observable<Response<Object>> getMyCouponPage(@QueryMap Map<String, Object> params);

    /**
     * 发送登录验证码
     *
     * @param params
     * @return
     */
    @POST("security/ssomanage/sendLoginMsgNew")
    Observable<Response<Object>> getCode(@Body Map<String, Object> params);

    /**
     * 查询优惠券
     * @param params
     * @return
     */
    @GET("elephant/couponreceive/users/getMyCouponPage")
    Observable<Response<ResCouponListBean>> hasNewCoupon(@QueryMap Map<String, Object> params);

    /**
     * 站点列表
     * @param params
     * @return
     */
    @GET("elephant/stations/user/info")
    Observable<Response<ResListBean>> getStationList(@QueryMap Map<String, Object> params);

    @GET("elephant/integralrecord/users/getMemberIntegralById")
    Observable<Response<ResIntegralBean>> getMemberIntegralById(@QueryMap Map<String, Object> params);

    @GET("elephant/member/users/getMemberInfo")
    Observable<Response<ResMemberInfoBean>> getMemberInfo(@QueryMap Map<String, Object> params);

    /**
     * The payload type is Response itself, so the caller gets a nested wrapper whose own code and
     * data must be checked after ReqUtil's outer code-0 check.
     */
    @GET("elephant/paycenter/users/getMyAlipayZhimaCredit")
    Observable<Response<Response>> getMyAlipayZhimaCredit(@QueryMap Map<String, Object> params);

    /**
     * Has the same nested Response payload as the credit query above, but sends its parameters as
     * a POST body instead of query parameters.
     */
    @POST("elephant/chargeAuth/isMoveStation")
    Observable<Response<Response>> isMoveStation(@Body Map<String, Object> params);

    /**
     * POST with a body map; its ResPayInfoBean payload is the same type unifyPay returns.
     */
    @POST("elephant/paycenter/users/zhimaCreditSign")
    Observable<Response<ResPayInfoBean>> zhimaCreditSign(@Body Map<String, Object> params);

    @GET("elephant/paycenter/users/getPayNo")
    Observable<Response<String>> getPayNo(@QueryMap Map<String, Object> params);

    @GET("elephant/api/oss/getSignature")
    Observable<Response<AliOssBean>> getSignature(@QueryMap Map<String, Object> params);

    @GET("elephant/member/users/havePassWord")
    Observable<Response<Boolean>> havePassWord(@QueryMap Map<String, Object> params);

    /**
     * A third endpoint with a nested Response payload, so callers unwrap two levels of code and
     * data.
     */
    @GET("elephant/paycenter/users/getMyCreditPaymentOrderProgress")
    Observable<Response<Response>> getMyCreditPayOrderProg(@QueryMap Map<String, Object> params);

    @POST("elephant/paycenter/users/unifyPay")
    Observable<Response<ResPayInfoBean>> unifyPay(@Body Map<String, Object> params);

    @POST("elephant/orderwechatmini/users/getStatisticsByHome")
    Observable<Response<ResCustomBean>> getStatisticsByHome(@Body Map<String, Object> params);

    @GET("elephant/order/users/getChargeOrder")
    Observable<Response<String>> getChargeOrder(@QueryMap Map<String, Object> params);

    /**
     * Both task endpoints leave the payload as Object, so callers must convert it themselves.
     */
    @GET("elephant/activity/users/getChargeTaskList")
    Observable<Response<Object>> getChargeTaskList(@QueryMap Map<String, Object> params);

    @GET("elephant/activity/users/getChargeTaskStatus")
    Observable<Response<Object>> getChargeTaskStatus(@QueryMap Map<String, Object> params);

    /**
     * 获取当前版本信息
     * @param params
     * @return
     */
    @GET("elephant/appversioninfo/getCurrentAppVersionInfo")
    Observable<Response<ResUpdateBean>> getCurrentAppVersionInfo(@QueryMap Map<String, Object> params);


    /**
     * basicVerify and getProcessData have untyped payloads, while orderVerify between them returns
     * a ResOrderBean.
     */
    @GET("elephant/orderwechatmini/users/basicVerify")
    Observable<Response<Object>> basicVerify(@QueryMap Map<String, Object> params);

    @GET("elephant/orderwechatmini/users/orderVerify")
    Observable<Response<ResOrderBean>> orderVerify(@QueryMap Map<String, Object> params);

    @GET("elephant/orderwechatmini/users/getProcessData")
    Observable<Response<Object>> getProcessData(@QueryMap Map<String, Object> params);

    /**
     * The payload is an ArrayList, so the data field holds a list of ResActBean.
     */
    @GET("elephant/campaign/getCampaignList")
    Observable<Response<ArrayList<ResActBean>>> getCampaignList(@QueryMap Map<String, Object> params);

    // 宣传广告接口
    @POST("elephant/advertiseinfo/getAdInfos")
    Observable<Response<ArrayList<AdvBean>>> getAdInfos(@Body Map<String, Object> params);

    /**
     * POST with a body map whose payload is a list of ResBigCustomBean.
     */
    @POST("elephant/member/users/getChargeCustomerById")
    Observable<Response<ArrayList<ResBigCustomBean>>> getChargeCustomerById(@Body Map<String, Object> params);

    /**
     * GET whose payload is a single String.
     */
    @GET("elephant/campaign/getNewUserCampaignTitle")
    Observable<Response<String>> getNewUserCampaignTitle(@QueryMap Map<String, Object> params);

    //极光一键登录
    @POST("security/ssomanage/jiGuangFastLogin")
    Observable<Response<ResLoginBean>> jiGuangFastLogin(@Body Map<String, Object> params);

    //推广活动
    @GET("elephant/campaign/getCampaign")
    Observable<Response<ResPCampaignBean>> getPromotionCampaign(@QueryMap Map<String, Object> params);

    /**发送忘记密码的验证码**/
    @POST("elephant/member/sendResetPasswordCodeNew")
    Observable<Response<Object>> sendResetPasswordCode(@Body Map<String, Object> params);

    /**校验重置密码验证码**/
    @POST("elephant/member/checkResetPasswordCode")
    Observable<Response<Object>>checkResetPasswordCode(@Body Map<String, Object> params);

    /**最后一步重置密码**/
    @POST("elephant/member/resetPasswordBySmsCode")
    Observable<Response<Object>>resetPasswordBySmsCode(@Body Map<String, Object> params);

    /**发送绑定手机号验证码**/
    @GET("elephant/member/users/sendBindCustomerPhone")
    Observable<Response<Object>>sendBindCustomerPhone(@QueryMap Map<String, Object> params);
}
