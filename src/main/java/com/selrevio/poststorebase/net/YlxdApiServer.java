/*
 * Declares the HTTP API of the store app as one Retrofit service interface, whose methods each map
 * to a form-encoded or bodyless POST against a relative path resolved on the Retrofit instance's
 * base URL. The paths fall under four prefixes: item and category endpoints, user and SMS
 * endpoints, wallet and messaging endpoints, and order and QR endpoints. Every method but
 * getServerTime takes a header map per call, so nothing in this interface keeps session state
 * between requests. Each result is an RxJava Flowable that performs the request only when
 * subscribed. The body is parsed into the named model type, or wrapped in Response for the login
 * and register calls.
 */
package com.selrevio.poststorebase.net;

import com.selrevio.poststorebase.model.AccountTransModel;
import com.selrevio.poststorebase.model.BankCardModel;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.BountyInfoModel;
import com.selrevio.poststorebase.model.BountyTotalModel;
import com.selrevio.poststorebase.model.CancelCommissionModel;
import com.selrevio.poststorebase.model.CarOrderDetailQrModel;
import com.selrevio.poststorebase.model.CategoryModel;
import com.selrevio.poststorebase.model.CloseAccountModel;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.CommodityTurnoverIndexModel;
import com.selrevio.poststorebase.model.CookieHelperModel;
import com.selrevio.poststorebase.model.CouponGoodsModel;
import com.selrevio.poststorebase.model.CouponModel;
import com.selrevio.poststorebase.model.CustomerModel;
import com.selrevio.poststorebase.model.IndexDataModel;
import com.selrevio.poststorebase.model.InvitedModel;
import com.selrevio.poststorebase.model.InvitedPersonGoodsModel;
import com.selrevio.poststorebase.model.LoginModel;
import com.selrevio.poststorebase.model.LoveHelpGoodsModel;
import com.selrevio.poststorebase.model.MultiImageShareModel;
import com.selrevio.poststorebase.model.MultiStoreOrderInfo;
import com.selrevio.poststorebase.model.MyUleCardModel;
import com.selrevio.poststorebase.model.MyWalletModel;
import com.selrevio.poststorebase.model.OrderCountModel;
import com.selrevio.poststorebase.model.OrderMerchantInfo;
import com.selrevio.poststorebase.model.PayPasswordStatusModel;
import com.selrevio.poststorebase.model.PayUrlModel;
import com.selrevio.poststorebase.model.PopularizePostStoreModel;
import com.selrevio.poststorebase.model.PresentRecordModel;
import com.selrevio.poststorebase.model.PreviewUrlModel;
import com.selrevio.poststorebase.model.PushModel;
import com.selrevio.poststorebase.model.PushMsgCountModel;
import com.selrevio.poststorebase.model.PvUvModel;
import com.selrevio.poststorebase.model.RealNameModel;
import com.selrevio.poststorebase.model.ReferralInfoModel;
import com.selrevio.poststorebase.model.RegisterLocationModel;
import com.selrevio.poststorebase.model.RelationCustomerModel;
import com.selrevio.poststorebase.model.ResidualIncomeModel;
import com.selrevio.poststorebase.model.RewardModel;
import com.selrevio.poststorebase.model.ServerTimeModel;
import com.selrevio.poststorebase.model.ShareGoodsModel;
import com.selrevio.poststorebase.model.ShareRecordsModel;
import com.selrevio.poststorebase.model.ShareStoreModel;
import com.selrevio.poststorebase.model.SingleOrderDetailInfo;
import com.selrevio.poststorebase.model.StoreChangeUserModel;
import com.selrevio.poststorebase.model.StoreContentModel;
import com.selrevio.poststorebase.model.StoreGoodsModel;
import com.selrevio.poststorebase.model.TradingCommissionModel;
import com.selrevio.poststorebase.model.UleCollectionModel;
import com.selrevio.poststorebase.model.UploadUserIconViewModel;
import com.selrevio.poststorebase.model.VisitCountModel;
import com.selrevio.poststorebase.model.WholeCollectGoodsModel;
import com.selrevio.poststorebase.model.WithdrawModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface YlxdApiServer {

    /**
     * 用户中心获取简易版商品列表
     *
     * @param headers
     * @param xcxBeanStr
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/findingUleStoreListing.do")
    Flowable<StoreGoodsModel> getStoreGoodsList(@HeaderMap() Map<String, String> headers, @FieldMap Map<String, Object> xcxBeanStr);

    /**
     * 获取金豆
     */
    @POST("yzgApiWAR/wallet/goldPeasCount.do")
    Flowable<MyWalletModel> getGoldPeasCount(@HeaderMap Map<String, String> headers);

    /**
     * 获取我的钱包汇总信息
     */
    @POST("yzgApiWAR/wallet/getNewWalletIndex.do")
    Flowable<MyWalletModel> getWalletInfo(@HeaderMap Map<String, String> headers);

    /**
     * 获取邮乐金额
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/award/getVillageGoldCount.do")
    Flowable<RewardModel> getUleMoney(@HeaderMap Map<String, String> headers,
                                      @FieldMap Map<String, Object> xcxBeanStr);

    /**
     * 接收传递过来的cookie，返回登录状态
     */
    @FormUrlEncoded
    @POST("ylxduser/user/cookieHelper.do")
    Flowable<CookieHelperModel> getCookie(@HeaderMap Map<String, String> headers,
                                          @Field("data") String data);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("ylxduser/sms/V2/sendSmsCode.do")
    Flowable<BaseModel> getVerificationCode(@HeaderMap Map<String, String> headers,
                                            @Field("mobile") String mobile);

    /**
     * 获取注册验证码
     */
    @FormUrlEncoded
    @POST("ylxduser/sms/V2/sendRegisterCode.do")
    Flowable<BaseModel> getRegisterCode(@HeaderMap Map<String, String> headers,
                                        @Field("mobile") String mobile);

    /**
     * 重置密码的验证码
     */
    @FormUrlEncoded
    @POST("ylxduser/sms/resetPwd.do")
    Flowable<BaseModel> getResetPasswordCode(@HeaderMap Map<String, String> headers,
                                             @Field("mobile") String mobile);

    /**
     * 重置支付密码 验证码获取
     */
    @POST("ylxduser/user/sendValifyCodeForResetPWD.do")
    Flowable<BaseModel> getVerificationCodeToResetPayPWD(@HeaderMap Map<String, String> headers);

    /**
     * 修改支付密码 验证码获取
     */
    @FormUrlEncoded
    @POST("ylxduser/user/sendMobileCode.do")
    Flowable<BaseModel> getModifyPayPasswordVerificationCode(@HeaderMap Map<String, String> headers,
                                                             @Field("mobile") String mobile);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("ylxduser/user/v2/login.do")
    Flowable<Response<LoginModel>> login(@HeaderMap Map<String, String> headers, @Field("p") String data);

    /**
     * 一键登陆
     */
    @FormUrlEncoded
    @POST("ylxduser/user/oneKeyLogin.do")
    Flowable<Response<LoginModel>> oneKeyLogin(@HeaderMap Map<String, String> headers, @Field("p") String data);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("ylxduser/user/V2/quickLogin.do")
    Flowable<Response<LoginModel>> loginByVerificationCode(@HeaderMap Map<String, Object> headers, @Field("p") String data);

    /**
     * 快捷自动登录
     */
    @FormUrlEncoded
    @POST("ylxduser/user/quickLoginAuto")
    Flowable<Response<LoginModel>> loginByCopy(@HeaderMap Map<String, String> headers, @Field("p") String data);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("ylxduser/user/checkRegister.do")
    Flowable<Response<LoginModel>> registerStoreByCode(@HeaderMap Map<String, String> headers,
                                                       @Field("p") String data);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("ylxduser/user/resetPwd.do")
    Flowable<BaseModel> resetPassword(@HeaderMap Map<String, String> headers,
                                      @Field("p") String data);

    /**
     * 重置支付密码
     */
    @FormUrlEncoded
    @POST("ylxduser/user/changeFindpwdByMobile.do")
    Flowable<BaseModel> resetPayPassword(@HeaderMap Map<String, String> headers,
                                         @Field("p") String data);

    /**
     * 获取用户信息
     *
     * @param data
     * @return
     */
    @POST("ylxduser/user/getUserInfo.do")
    Flowable<LoginModel> getUserInfo(@HeaderMap Map<String, Object> data);

    /**
     * 更新用户姓名
     *
     * @param headers
     * @param userName
     * @return
     */
    @FormUrlEncoded
    @POST("ylxduser/user/updateUserTrueName.do")
    Flowable<BaseModel> updateUserName(@HeaderMap Map<String, String> headers,
                                       @Field("userName") String userName);

    /**
     * 查询登录店铺的信息
     *
     * @return
     */
    @POST("ylxditem/store/findStoreInfo.do")
    Flowable<StoreContentModel> getStoreInfo(@HeaderMap Map<String, String> headers);

    /**
     * 分享记录
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/queryShareRecord.do")
    Flowable<ShareRecordsModel> getShareRecords(@HeaderMap Map<String, String> headers,
                                                @FieldMap Map<String, Object> map);

    /**
     * 获取各种类型的商品
     */
    @FormUrlEncoded
    @POST("ylxditem/item/getIndexRecommendItem.do")
    Flowable<LoveHelpGoodsModel> getLoveHelpGoods(@HeaderMap Map<String, String> headers,
                                                  @FieldMap Map<String, Object> xcxBeanStr);

    /**
     * 获取主页商品列表
     *
     * @param headers
     * @return
     */
    @POST("ylxditem/item/findIndexListings.do")
    Flowable<IndexDataModel> getIndexGoods(@HeaderMap Map<String, String> headers);

    /**
     * 获取点我带货按钮的链接
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/getPreviewUrl.do")
    Flowable<PreviewUrlModel> getPreviewUrl(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> data);

    /**
     * 获取分享微保商品的带货链接
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/shareMicroInsuranceURL.do")
    Flowable<ShareGoodsModel> getInsuranceShareUrl(@HeaderMap Map<String, String> headers, @Field("data") String data);

    /**
     * 查询某商品的分享所见
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/shareListingURL.do")
    Flowable<ShareGoodsModel> getShareInfo(@HeaderMap Map<String, String> headers, @Field("data") String data);

    /**
     * 营销活动查询某商品的分享所见
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/shareActListingURL.do")
    Flowable<ShareGoodsModel> getShareInfoByDialog(@HeaderMap Map<String, String> headers, @Field("data") String data);

    /**
     * 获取注册所在地
     */
    @POST("yzgApiWAR/ylxd/chinaPostOrgUnit/getAllEnterpriseOrgunit.do")
    Flowable<RegisterLocationModel> getCompany(@HeaderMap Map<String, String> headers);

    /**
     * 根据公司ID查询公司的信息
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/chinaPostOrgUnit/findChinaPostOrgUnit.do")
    Flowable<RegisterLocationModel> getRegisterLocation(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> data);

    /**
     * 分页获取订单或商户排行
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxduser/user/orderCount.do")
    Flowable<OrderCountModel> getOrderCount(@HeaderMap Map<String, String> headers, @Field("date") String data);

    /**
     * 获取商品成交指数
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("appxiaodian/recommendPortrait/getCommodityTurnoverIndex")
    Flowable<CommodityTurnoverIndexModel> getCommodityTurnoverIndex(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 分页获取今日注册的用户
     *
     * @param headers
     * @return InvitedModel
     */
    @FormUrlEncoded
    @POST("ylxduser/user/queryRecomendUserByUserId.do")
    Flowable<InvitedModel> getInvitedInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> data);

    /**
     * 点击获取分享者参与的分享商品
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxduser/user/queryRecomendUserDetailByUserId.do")
    Flowable<InvitedPersonGoodsModel> getGoodsByInvitedPerson(@HeaderMap Map<String, String> headers, @Field("ownerId") String data);

    /**
     * 删除商品
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/deleteFavsListing.do")
    Flowable<BaseModel> deleteGoods(@HeaderMap Map<String, String> headers, @Field("listIds") String data);

    /**
     * 商品批量置顶
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/batchListingStick.do")
    Flowable<BaseModel> setSelectedGoodsToTop(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);


    /**
     * 访问统计
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("ylxduser/user/visitCount.do")
    Flowable<VisitCountModel> getVisitCount(@HeaderMap Map<String, String> headers, @Field("date") String date);

    /**
     * 搜索关注商品
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/getFavoriteListings.do")
    Flowable<UleCollectionModel> getUleCollectionCount(@HeaderMap Map<String, String> headers,
                                                       @FieldMap Map<String, Object> xcxBeanStr);

    /**
     * 获取商品多图信息
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/getJsonItem.do")
    Flowable<MultiImageShareModel> getImgList(@HeaderMap Map<String, String> headers, @Field("listingId") String listingId);

    /**
     * 上传头像
     *
     * @param headers
     * @param data
     * @return UploadUserIconViewModel
     */
    @FormUrlEncoded
    @POST("ylxduser/user/uploadPic.do")
    Flowable<UploadUserIconViewModel> uploadPic(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 注册推荐人查询
     *
     * @param headers
     * @return ReferralInfoModel
     */
    @POST("ylxduser/user/findUsrReferralByUsrId.do")
    Flowable<ReferralInfoModel> getReferralByUsrId(@HeaderMap Map<String, String> headers);

    /**
     * 提交签名协议信息
     *
     * @param headers
     * @param hardInfo
     * @return
     */
    @FormUrlEncoded
    @POST("ylxduser/user/contractSign.do")
    Flowable<BaseModel> signAgreement(@HeaderMap Map<String, String> headers, @Field("hardInfo") String hardInfo);

    /**
     * 提交旧版店铺注册的信息到新版本
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxduser/user/postMobileVps.do")
    Flowable<LoginModel> commitStoreInfo(@HeaderMap Map<String, String> headers, @Field("postMobileVpsInfo") String data);

    /**
     * 分页获取相关顾客信息
     *
     * @param headers
     * @param postWaitShouHuo
     * @return
     */
    @FormUrlEncoded
    @POST("ylxduser/customer/searchCustomerV2.do")
    Flowable<CustomerModel> getCustomerList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> postWaitShouHuo);

    /**
     * 分页获取已注册用户
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxduser/user/queryRelationForPage.do")
    Flowable<RelationCustomerModel> getRelationCustomerList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 获取可提现余额及可结算余额
     *
     * @param headers
     * @return
     */
    @POST("yzgApiWAR/wallet/getCanCarryAmount.do")
    Flowable<ResidualIncomeModel> getResidualIncomeInfo(@HeaderMap Map<String, String> headers);

    /**
     * 关注商品批量关联行业简易版分类
     *
     * @param headers
     */
    @FormUrlEncoded
    @POST("ylxditem/category/saveListingCategory.do")
    Flowable<BaseModel> saveCategory(@HeaderMap Map<String, String> headers, @Field("categoryId") String categoryId, @Field("listingIds") String listingIds);

    /**
     * 关注商品指定分类下的商品
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/findCategoryListing.do")
    Flowable<CollectionGoodsListModel> getCollectionCategoryGoods(@HeaderMap Map<String, String> headers,
                                                                  @FieldMap Map<String, Object> xcxBeanStr);

    /**
     * Posts the caller's field map to the store-items path and parses the reply into
     * CollectionGoodsListModel. That is the same model used by the category-filtered and
     * uncategorized followed-goods queries around it, so one parser serves all three lists; only
     * the path differs. The interface does not fix which paging or filter keys the map must hold.
     * An empty map still sends a form-encoded POST with no fields.
     */
    @FormUrlEncoded
    @POST("ylxditem/item/findStoreItems.do")
    Flowable<CollectionGoodsListModel> getCollectionGoods(@HeaderMap Map<String, String> headers,
                                                          @FieldMap Map<String, Object> xcxBeanStr);

    /**
     * 未分类的关注商品
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/findNotCategoryListing.do")
    Flowable<CollectionGoodsListModel> getNotCollectionGoods(@HeaderMap Map<String, String> headers,
                                                             @FieldMap Map<String, Object> xcxBeanStr);

    /**
     * 查询行业简易所有派
     *
     * @param headers
     * @return
     */
    @POST("ylxditem/category/getItemClassify.do")
    Flowable<CategoryModel> getCategoryList(@HeaderMap Map<String, String> headers);

    /**
     * 查询行业简易所有分类缓存数据
     *
     * @param headers
     * @return
     */
    @POST("ylxditem/category/getItemClassifyCache.do")
    Flowable<CategoryModel> getCategoryCacheList(@HeaderMap Map<String, String> headers);

    /**
     * 行业简易创建派
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/category/createCategory.do")
    Flowable<BaseModel> createCategory(@HeaderMap Map<String, String> headers, @Field("categoryName") String categoryName);

    /**
     * 行业简易删除分类
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/category/deleteCategory.do")
    Flowable<BaseModel> deleteCategory(@HeaderMap Map<String, String> headers, @Field("categoryId") String categoryId);

    /**
     * 行业简易批量保存分类信息
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/category/batchUpdateCategory.do")
    Flowable<BaseModel> saveAllCategory(@HeaderMap Map<String, String> headers, @Field("yxdCategoryDtos") String data);

    /**
     * 移除关注商品与分类的关联
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/category/removeListingCategory.do")
    Flowable<BaseModel> deleteCollectGoods(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> data);

    /**
     * 获取店铺优惠券商品列表
     *
     * @param headers
     * @param data
     * @return CouponGoodsModel
     */
    @FormUrlEncoded
    @POST("ylxditem/coupon/serchUsableListing.do")
    Flowable<CouponGoodsModel> getCouponGoodsList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 获取店铺优惠券列表
     *
     * @param headers
     * @param data
     * @return CouponModel
     */
    @FormUrlEncoded
    @POST("ylxditem/store/listingCoupon.do")
    Flowable<CouponModel> getCouponList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 我的钱包版本二
     * 获取可提现，可结算金额
     *
     * @param headers
     * @return ResidualIncomeModel
     */
    @POST("yzgApiWAR/wallet/getCommissionIndex.do")
    Flowable<ResidualIncomeModel> getWithdrawalIncome(@HeaderMap Map<String, String> headers);

    /**
     * 提现版本二
     * 获取可提现，可结算金额
     *
     * @param headers
     * @return ResidualIncomeModel
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/getCommissionIndex.do")
    Flowable<ResidualIncomeModel> getWithdrawalIncome(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> data);

    /**
     * 提现申请
     *
     * @param headers
     * @return WithdrawModel
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/accountWithdrawApply.do")
    Flowable<WithdrawModel> withdrawApply(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 获取当日注销订单佣金
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/wallet/todayCancelOrder.do")
    Flowable<CancelCommissionModel> getFindCancelCommission(@HeaderMap Map<String, String> headers,@FieldMap Map<String, Object> data);


    /**
     * 注销账户详情
     *
     * @param headers
     * @return
     */
    @POST("yzgApiWAR/user/userLoggedOffDetail.do")
    Flowable<CloseAccountModel> getAccountData(@HeaderMap Map<String, String> headers);

    /**
     * 提交注销账户
     *
     * @param headers
     * @return
     */
    @POST("ylxduser/user/userLoggedOff.do")
    Flowable<BaseModel> commitCloseAccount(@HeaderMap Map<String, String> headers);

    /**
     * app公告通知
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/msg/broadcast.do")
    Flowable<PushModel> getPushOsMessages(@HeaderMap Map<String, String> headers,@FieldMap Map<String, Object> data);

    /**
     * 查询用户邮乐卡列表
     *
     * @param headers
     * @return
     */
    @POST("yzgApiWAR/wallet/getUleCardList.do")
    Flowable<MyUleCardModel> getUleCardList(@HeaderMap Map<String, String> headers);

    /**
     * 查询用户交易佣金余额
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/findTradingCommission.do")
    Flowable<TradingCommissionModel> getFindTradingCommission(@HeaderMap Map<String, String> headers,@FieldMap Map<String, Object> data);

    /**
     * 查询该门店是否有新的系统消息
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/msg/hasNewPushMsg.do")
    Flowable<PushMsgCountModel> hasNewPushMsg(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> data);

    /**
     * 提交意见反馈信息
     *
     * @param headers,content
     *
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/feedback/addFeedback.do")
    Flowable<BaseModel> commitFeedBack(@HeaderMap Map<String, String> headers, @Field("content") String data);


    /**
     * 查看是否已经设置支付密码
     *
     * @param headers
     * @return
     */
    @POST("ylxduser/user/isSetPaySecurity.do")
    Flowable<PayPasswordStatusModel> hasSetPayPassword(@HeaderMap Map<String, String> headers);


    /**
     * 获取查询用户是否完成实名任务，以及获取上传的身份圈照片信息
     *
     * @param headers
     * @return RealNameModel
     */
    @POST("yzgApiWAR/wallet/queryRealnameCertificationInfo.do")
    Flowable<RealNameModel> getIsRealName(@HeaderMap Map<String, String> headers);

    /**
     * 获取实名认证验证码
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/sendRandomCode.do")
    Flowable<BaseModel> getRealNameCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 开通实名认证
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/openRealnameCertification.do")
    Flowable<BaseModel> setRealNameOk(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 绑定银行卡
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/signSubmit.do")
    Flowable<BaseModel> bindBankCard(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);


    /**
     * 查询银行卡
     *
     * @param headers
     * @return
     */
    @POST("yzgApiWAR/wallet/listBindingCard.do")
    Flowable<BankCardModel> getBankCardList(@HeaderMap Map<String, String> headers);

    /**
     * 解绑银行卡
     *
     * @param headers
     * @param cardNo
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/wallet/closeQuickPay.do")
    Flowable<BaseModel> unbindCard(@HeaderMap Map<String, String> headers, @Field("cardNo") String cardNo);

    /**
     * 获取短信验证码
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/sendCodeSMS.do")
    Flowable<BaseModel> getBindBankCardSmsCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 金豆捐赠
     *
     * @param headers
     * @param data
     * @return BaseModel
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/wallet/commissionDonation.do")
    Flowable<BaseModel> donate(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 获取订单支付链接
     *
     * @param headers
     * @param data
     * @return PayUrlModel
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/pay/orderPay.do")
    Flowable<PayUrlModel> getPayUrl(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 获取商品二维码
     *
     * @param headers
     * @param xcxBeanStr
     * @return CarOrderDetailQrModel
     */
    @FormUrlEncoded
    @POST("appxiaodian/qr/generateCar")
    Flowable<CarOrderDetailQrModel> getCarOrderDetailQr(@HeaderMap() Map<String, String> headers, @FieldMap Map<String, Object> xcxBeanStr);

    /**
     * 优惠券订单详情
     *
     * @param headers
     * @return SingleOrderDetailInfo
     */
    @FormUrlEncoded
    @POST("appxiaodian/order/detail")
    Flowable<SingleOrderDetailInfo> getCouponDetailInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> xcxBeanStr);

    /**
     * 多门店订单详情
     *
     * @param headers
     * @return MultiStoreOrderInfo
     */
    @FormUrlEncoded
    @POST("appxiaodian/order/queryMultiStoreOrder")
    Flowable<MultiStoreOrderInfo> getMultiStoreOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> xcxBeanStr);

    /**
     * 订单提醒发货
     *
     * @param headers
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("appxiaodian/order/deliverReminder")
    Flowable<BaseModel> orderNotice(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 查询商户信息
     *
     * @param header
     * @param input
     * @return OrderMerchantInfo
     */
    @FormUrlEncoded
    @POST("ylxduser/user/queryMerchantInfo.do")
    Flowable<OrderMerchantInfo> getMerchantInfo(@HeaderMap Map<String, String> header, @Field("merchantId") String input);


    /**
     * 提交修改支付密码
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("ylxduser/user/changeAccPwd.do")
    Flowable<BaseModel> postModifyCode(@HeaderMap Map<String, String> headers,
                                       @Field("p") String data);


    /**
     * 佣金年月获取列表接口
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/wallet/queryRewardDetailList.do")
    Flowable<BountyInfoModel> queryRewardDetailList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 佣金年月获取总佣金
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/wallet/queryRewardTotal.do")
    Flowable<BountyTotalModel> queryRewardTotal(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 获取账户流水记录
     *
     * @param header
     * @return AccountTransModel
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/queryAccountTransDetail.do")
    Flowable<AccountTransModel> getAccountTransDetail(@HeaderMap() Map<String, String> header, @FieldMap Map<String, Object> data);

    /**
     * 提现记录
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/getWithdrawSummary.do")
    Flowable<PresentRecordModel> getPresentRecordData(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> data);

    /**
     * 获取服务器时间
     *
     * @return
     */
    @POST("yzgApiWAR/ylxd/system/getSysTime.do")
    Flowable<ServerTimeModel> getServerTime();

    /**
     * 查询推广链接
     *
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST("ylxduser/user/getInvitationUrl.do")
    Flowable<PopularizePostStoreModel> getPopularizeLink(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> data);

    /**
     * uv
     *
     * @param headers
     * @return PvUvModel
     */
    @POST("ylxduser/user/shareInfo.do")
    Flowable<PvUvModel> getPvUv(@HeaderMap Map<String, String> headers);

    /**
     * 提交修改信息
     *
     * @param header
     * @param xcxBeanStr
     * @return
     */
    @FormUrlEncoded
    @POST("ylxduser/user/updateUserOrgInfo.do")
    Flowable<BaseModel> commitModifyStore(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> xcxBeanStr);

    /**
     * 查询用户是否有资格更改所在地，姓名手机号
     *
     * @param header
     * @param data
     * @return StoreChangeUserModel
     */
    @FormUrlEncoded
    @POST("ylxduser/user/editBeforeCheck2.do")
    Flowable<StoreChangeUserModel> queryStoreChangeUserTips(@HeaderMap Map<String, String> header, @Field("identified") String data);

    /**
     * 提交更改所在地信息
     *
     * @param header
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxduser/user/updateStore.do")
    Flowable<BaseModel> commitStoreChange(@HeaderMap Map<String, String> header, @FieldMap Map<String, Object> data);

    /**
     * 关注商品 商品更新
     *
     * @param header
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/synFavoriteListings.do")
    Flowable<BaseModel> commitUpdateList(@HeaderMap Map<String, String> header, @Field("listingIds") String data);

    /**
     * 删除全网关注商品
     *
     * @param header
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/fx/item/deleteFxListing.do")
    Flowable<BaseModel> deleteWholeGoods(@HeaderMap Map<String, String> header, @FieldMap Map<String, Object> data);

    /**
     * 关注接口之单个商品
     *
     * @param header
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/item/saveFavsListing.do")
    Flowable<BaseModel> favoriteAdd(@HeaderMap Map<String, String> header, @Field("listingId") String data);

    /**
     * 关注接口之全网
     *
     * @param header
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/fx/item/saveFxListing.do")
    Flowable<BaseModel> favoriteAdd(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 查询所有关注商品
     *
     * @param header
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/fx/item/queryFxListing.do")
    Flowable<WholeCollectGoodsModel> getCollectionWholeGoods(@HeaderMap Map<String, String> header, @FieldMap Map<String, Object> data);

    /**
     * 全网商品分享
     *
     * @param header
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("ylxditem/fx/item/shareStoreURL.do")
    Flowable<ShareStoreModel> getShareAllCollectionWholeGoods(@HeaderMap Map<String, String> header, @FieldMap Map<String, Object> data);

    /**
     * 全网单个商品分享
     *
     * @param header
     * @param data
     * @return ShareGoodsModel
     */
    @FormUrlEncoded
    @POST("ylxditem/fx/item/shareListingURL.do")
    Flowable<ShareGoodsModel> getWholeShareInfo(@HeaderMap Map<String, String> header, @FieldMap Map<String, Object> data);

    /**
     * 获取可使用优惠券的商品
     *
     * @param header
     * @param data
     * @return CouponGoodsModel
     */
    @FormUrlEncoded
    @POST("ylxditem/item/findingListing.do")
    Flowable<CouponGoodsModel> getGoodsSource(@HeaderMap Map<String, String> header, @FieldMap Map<String, Object> data);

    /**
     * 店铺分享
     *
     * @param header
     * @param data
     * @return ShareStoreModel
     */
    @FormUrlEncoded
    @POST("ylxditem/item/getShareURL")
    Flowable<ShareStoreModel> shareStore(@HeaderMap Map<String, String> header, @FieldMap Map<String, Object> data);
}
