/*
 * Declares the app's HTTP API as a Retrofit service interface, which Retrofit implements at
 * runtime from the annotations. Each @GET or @POST path is resolved against the base URL of the
 * Retrofit instance that creates the service. @Query arguments become query-string pairs, @Body
 * objects are serialized by the configured converter, and an @Url argument supplies the whole
 * address instead. Every method returns an RxJava 1 Observable of a response bean, so a request is
 * only sent when a caller subscribes. The string constants carry no annotations and no method here
 * reads them; they are plain shared keys for callers.
 */
package cn.raltetor.civilfamily.network;

import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.module.activities.addchild.AddChildBean;
import cn.raltetor.civilfamily.module.activities.addchild.AddPensionBean;
import cn.raltetor.civilfamily.module.activities.addchild.NurseBean;
import cn.raltetor.civilfamily.module.activities.addchild.PensionMenuBean;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleBean;
import cn.raltetor.civilfamily.module.activities.articlesearch.ArticleSearchBean;
import cn.raltetor.civilfamily.module.activities.bindphonenumber.BindPhoneBean;
import cn.raltetor.civilfamily.module.activities.childinfo.CheckBoxBean;
import cn.raltetor.civilfamily.module.activities.childinfo.CheckPayStatusBean;
import cn.raltetor.civilfamily.module.activities.childinfo.ChildListBean;
import cn.raltetor.civilfamily.module.activities.childinfo.DeleteChildBean;
import cn.raltetor.civilfamily.module.activities.childinfo.PCheckBoxInfo;
import cn.raltetor.civilfamily.module.activities.collect.CollectBean;
import cn.raltetor.civilfamily.module.activities.editchild.EditChildBean;
import cn.raltetor.civilfamily.module.activities.editchild.PEditChildInfo;
import cn.raltetor.civilfamily.module.activities.login.LoginBean;
import cn.raltetor.civilfamily.module.activities.main.CheckVersionBean;
import cn.raltetor.civilfamily.module.activities.main.MessageCountBean;
import cn.raltetor.civilfamily.module.activities.mealunit.TraceSupplierBean;
import cn.raltetor.civilfamily.module.activities.messagecenter.InvitationReplyBean;
import cn.raltetor.civilfamily.module.activities.messagecenter.MessageListBean;
import cn.raltetor.civilfamily.module.activities.mine.ModifyBean;
import cn.raltetor.civilfamily.module.activities.mine.PModifyInfo;
import cn.raltetor.civilfamily.module.activities.opinion.TagBean;
import cn.raltetor.civilfamily.module.activities.parentcircle.ChildrensBean;
import cn.raltetor.civilfamily.module.activities.parentcircle.InvitationBean;
import cn.raltetor.civilfamily.module.activities.parentcircle.ParentsBean;
import cn.raltetor.civilfamily.module.activities.parentcircle.RelieveRelationBean;
import cn.raltetor.civilfamily.module.activities.paychoose.AliPayBean;
import cn.raltetor.civilfamily.module.activities.paychoose.CloudPayBean;
import cn.raltetor.civilfamily.module.activities.paychoose.OauthBeen;
import cn.raltetor.civilfamily.module.activities.paychoose.PayOrderNoBean;
import cn.raltetor.civilfamily.module.activities.paychoose.WechatPayBean;
import cn.raltetor.civilfamily.module.activities.paymentlist.PaymentListBean;
import cn.raltetor.civilfamily.module.activities.payqr.PayBaseBean;
import cn.raltetor.civilfamily.module.activities.payqr.PayQrCodeBean;
import cn.raltetor.civilfamily.module.activities.payqr.PaymentReqInfo;
import cn.raltetor.civilfamily.module.activities.questionfeedback.QuestionSubmitBean;
import cn.raltetor.civilfamily.module.activities.schoolsearch.SchoolBean;
import cn.raltetor.civilfamily.module.fragments.health.ArticleListBean;
import cn.raltetor.civilfamily.module.fragments.health.ArticleListByChannelBean;
import cn.raltetor.civilfamily.module.fragments.health.ArticleSortBean;
import cn.raltetor.civilfamily.module.fragments.health.BannersBean;
import cn.raltetor.civilfamily.module.fragments.mine.MySelfBean;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.CommentBean;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.DateBean;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.HeadBean;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.IsCheckBean;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.MenuBean;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.PCommmentInfo;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.SchoolBeen;
import cn.raltetor.civilfamily.wxapi.WechatAccessTokenBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @describe： 接口类
 **/
public interface RequestInterface {

    /**
     * METHODNAME_NONE is the one key in this group whose value names no request; most of the other
     * values are spelled exactly like the Java name of a method below, e.g. "gLogin" for
     * gLogin(...).
     */
    String METHODNAME_NONE = "none";
    /**
     * gLogin sends phoneNumber first and validateCode second, both as query parameters of a GET,
     * so the code travels in the URL rather than in a request body.
     */
    String METHODNAME_GLOGIN = "gLogin"; // 登录
    /**
     * gGetVerification takes only phoneNumber and returns the plain BaseBean wrapper rather than a
     * dedicated bean type.
     */
    String METHODNAME_GGETVERIFICATION = "gGetVerification"; // 获取验证码
    /**
     * gMyChildrens filters by an int authenticType and calls parent/children/my_childrens, a
     * different path from the parent/children/my_list used by both gHeadList and gChildList.
     */
    String METHODNAME_GMYCHILDRENS = "gMyChildrens"; // 获取当前的孩子列表
    /**
     * gMenuDate needs one supplyDate plus the studentId; gListDate, under the same dinner_product
     * path, takes that same studentId with a start and end date.
     */
    String METHODNAME_GMENUDATE = "gMenuDate"; // 获取菜单列表
    /**
     * startDate, endDate and studentId are all passed as strings, so this interface fixes no date
     * format; whatever the caller formats is sent as is.
     */
    String METHODNAME_GLISTDATE = "gListDate"; // 获取日期
    /**
     * pComment posts a PCommmentInfo body to parent/dish/comment/add, while gIsCheck queries
     * parent/dish/comment/check with a serveFoodTimeStr date string.
     */
    String METHODNAME_PCOMMENT = "pComment"; // 评论
    /**
     * pCheckBox posts a PCheckBoxInfo body to parent/is_checkbox, the only path here that sits
     * directly under parent/ with no further segment.
     */
    String METHODNAME_PCHECKBOX = "pCheckBox"; // 绑定
    /**
     * pAddChild sends an AddPensionBean as its body; AddChildBean is only the response type.
     */
    String METHODNAME_PADDCHILD = "pAddChild"; // 添加孩子
    /**
     * The nursing-type request itself is gNurse(), a parameterless GET on
     * parent/children/student/getNursingType.
     */
    String METHODNAME_NURSE = "pNurse"; //获取照护类型
    /**
     * pModifyChild posts a PEditChildInfo body to parent/children/modify and returns
     * EditChildBean.
     */
    String METHODNAME_PMODIFYCHILD = "pModifyChild"; //修改孩子信息
    /**
     * pPay is a GET on parent/payment/app/alipay/pay; like gCloudTN and gWechatPay it takes
     * exactly an orderId and an installationId.
     */
    String METHODNAME_PPAY = "pPay"; //支付宝支付
    /**
     * pModifyParent posts a PModifyInfo body to parent/parentx/modify_myself; the current profile
     * is read back separately through gMySelf on parent/parentx/myself.
     */
    String METHODNAME_PMODIFYPARENT = "pModifyParent"; //修改家长信息
    /**
     * gRemoveChild identifies the child by studentId, not by the childrenId used in the relation
     * calls.
     */
    String METHODNAME_GREMOVECHILD = "gRemoveChild"; //删除孩子
    /**
     * gRelieveRelation needs both a parentId and a childrenId; gParentList(childrenId) lists the
     * parents linked to one child.
     */
    String METHODNAME_GRELIEVERELATION = "gRelieveRelation"; //解绑孩子
    /**
     * gInvitation sends childrenId, phoneNum and a long relation code; the invited side answers
     * through gInvitationReply.
     */
    String METHODNAME_GINVITATION = "gInvitation"; //邀请关联
    /**
     * pCheckPayStatus is a GET on parent/payment/check_order_status and takes only the orderId.
     */
    String METHODNAME_PCHECKPAYSTATUS = "pCheckPayStatus"; //查询小微商户订单状态
    /**
     * pQuestionSubmit sends the feedback content as a query parameter of a GET, so the text is
     * URL-encoded by Retrofit and carried in the request URL; channelType is a free string.
     */
    String METHODNAME_PQUESTIONSUBMIT = "pQuestionSubmit"; //on question option, submit
    /**
     * gInvitationReply sends the invitationId with an int type; the meaning of each type value is
     * left to the server.
     */
    String METHODNAME_GINVITATIONREPLY = "gInvitationReply"; //invitation reply
    /**
     * gDeleteCollect hits parent/article/favorited/do with an articleId and an int type.
     */
    String METHODNAME_GDELETECOLLECT = "gDeleteCollect"; //delete collect
    /**
     * gCloudTN calls parent/payment/app/unionpay/pay and returns a CloudPayBean.
     */
    String METHODNAME_GCLOUDTN = "gCloudTN"; //get Trade Number
    /**
     * gWechatPay calls parent/payment/app/kwypay/pay and returns a WechatPayBean.
     */
    String METHODNAME_GWECHATPAY = "gWechatPay"; //wechat Pay

    /**
     * A01 and W01 are the thirdServiceKey values listed in the docs of gIsRefreshOauth and
     * refreshOauth, which send the key as a query parameter.
     */
    String THIRD_PAY_ZFB = "A01";           //支付宝
    String THIRD_PAY_WX = "W01";           //微信
    /**
     * The OAuth values are plain names rather than short codes like A01 and W01, and no method in
     * this interface takes them as a parameter.
     */
    String THIRD_PAY_WEIXIN = "WeiXinOAuth";     //微信授权
    String THIRD_PAY_ALIBABA = "AlibabaOAuth";     //阿里授权
    String THIRD_PAY_UNION = "UnionOAuth";     //银联授权


    /**
     * 微信获取openid
     *
     * @return
     */
    @GET("parent/account/wechat_token")
    Observable<WechatAccessTokenBean> gWechatAccessToken(@Query("code") String code);

    /**
     * 登录接口
     *
     * @param validateCode 验证码
     * @param phoneNumber  电话号码
     * @return
     */
    @GET("parent/common/login")
    Observable<LoginBean> gLogin(
            @Query("phoneNumber") String phoneNumber,
            @Query("validateCode") String validateCode
    );

    /**
     * 获取验证码
     *
     * @param phoneNumber 电话号码
     * @return
     */
    @GET("parent/common/send_msg")
    Observable<BaseBean> gGetVerification(@Query("phoneNumber") String phoneNumber);

    /**
     * 获取图形验证
     *
     * @param captchaWidth  图片宽度
     * @param captchaHeight 图片高度
     * @return
     */
    @GET("parent/common/getCaptcha")
    Observable<BaseBean> gGetImgCode(
            @Query("captchaWidth") Integer captchaWidth,
            @Query("captchaHeight") Integer captchaHeight
    );

    /**
     * 退出登录
     *
     * @return
     */
    @GET("parent/common/logout")
    Observable<BaseBean> gLoginout();

    /*************************关联监护人接口**********************************/

    /**
     * @param: [pageNum 页数]
     * @return
     * @discription:获取消息中心消息列表
     */
    @GET("parent/message/more")
    Observable<MessageListBean> gMessageList(@Query("pageNum") int pageNum);

    /**
     * @param:
     * @return
     * @discription:获取未读消息数量
     */
    @GET("parent/index/parent_message_count")
    Observable<MessageCountBean> gMessageCount();

    /**
     * @param:
     * @return
     * @discription:邀请关联
     */
    @GET("parent/parentx/invitation")
    Observable<InvitationBean> gInvitation(@Query("childrenId") String childrenId, @Query("phoneNum") String phoneNum, @Query("relation") long relation);

    /**
     * @param:
     * @return
     * @discription:是否同意关联
     */
    @GET("parent/parentx/invitation_reply")
    Observable<InvitationReplyBean> gInvitationReply(@Query("invitationId") String invitationId, @Query("type") int type);

    /*************************关联关系的查询*********************************/
    /**
     * 获取指定孩子的解绑关联人列表
     *
     * @param childrenId 指定孩子Id
     * @return
     */
    @GET("parent/parentx/parent_list")
    Observable<ParentsBean> gParentList(@Query("childrenId") String childrenId);

    /**
     * @discription:获取我的孩子们
     */
    @GET("parent/children/my_childrens")
    Observable<ChildrensBean> gMyChildrens(@Query("authenticType") int authenticType);

    /**
     * @param:
     * @return
     * @discription:关联关系解除
     */
    @GET("parent/parentx/relieve_relation")
    Observable<RelieveRelationBean> gRelieveRelation(@Query("parentId") String parentId, @Query("childrenId") String childrenId);

    /*************************学校、学生的关联关系************************************/
    /**
     * 获取当前的孩子名字列表
     */
    @GET("parent/children/my_list")
    Observable<HeadBean> gHeadList();

    /**
     * 获取当前的孩子列表
     */
    @GET("parent/children/my_list")
    Observable<ChildListBean> gChildList();

    /**
     * @param: studentId
     * @return
     * @discription:删除关联
     */
    @GET("parent/children/delete")
    Observable<DeleteChildBean> gRemoveChild(@Query("studentId") String studentId);

    /**
     * 获取指定孩子的里面的用餐日期
     */
    @GET("parent/saas/dinner_product/list_date")
    Observable<DateBean> gListDate(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("studentId") String studentId);

    /**
     * 获取指定日期的菜单
     */
    @GET("parent/saas/dinner_product/list")
    Observable<MenuBean> gMenuDate(@Query("supplyDate") String supplyDate, @Query("studentId") String studentId);

    /**
     * 配餐部分的评论
     *
     * @param bean 实体类
     * @return
     */
    @POST("parent/dish/comment/add")
    Observable<CommentBean> pComment(@Body PCommmentInfo bean);

    /*************************配餐的接口************************************/

    /**
     * 判断是否已经评论
     *
     * @param serveFoodTimeStr 日期
     * @return
     */
    @GET("parent/dish/comment/check")
    Observable<IsCheckBean> gIsCheck(@Query("serveFoodTimeStr") String serveFoodTimeStr);

    /**
     * 问题反馈标签选择
     *
     * @return
     */
    @GET("parent/dish/opinion/tag/get_all_tag")
    Observable<TagBean> gGetAllTag();

    /**
     * 获取孩子中 是否有绑定的
     * 有返回所有的孩子以及是否绑定过
     *
     * @param bean 孩子们的UUID
     * @return
     */
    @POST("parent/is_checkbox")
    Observable<CheckBoxBean> pCheckBox(@Body PCheckBoxInfo bean);

    /*************************添加孩子的接口************************************/

    /**
     * 待添加孩子
     *
     * @param bean 实体类
     * @return
     */
    @POST("parent/children/create")
    Observable<AddChildBean> pAddChild(@Body AddPensionBean bean);

    /**
     * 获照护类型
     *
     * @return
     */
    @GET("parent/children/student/getNursingType")
    Observable<NurseBean> gNurse();

    /**
     * 获取对应菜单
     *
     * @return
     */
    @GET("parent/children/student/getRelationMenu")
    Observable<PensionMenuBean> gPensionMenu(@Query("pensionInstitutionsUUID") String pensionInstitutionsUUID);
    /*************************老人的接口************************************/

    /**
     * 查询指定的学生信息
     *
     * @return
     */
    @GET("parent/school/query_by_studentid")
    Observable<SchoolBeen> getStudentId(@Query("studentId") String studentId);

    /*************************缴费的接口************************************/
    /**
     * @param orderNo 封装对象
     * @discription: 生成订单支付号
     */
    @GET("parent/payment/pay")
    Observable<PayOrderNoBean> getPayOrderNO(@Query("orderNo") String orderNo);

    /**
     * @discription: 修改家长信息
     */
    @POST("parent/parentx/modify_myself")
    Observable<ModifyBean> pModifyParent(@Body PModifyInfo info);

    /**
     * @param app_token    token
     * @param phoneNumber  电话号码
     * @param validateCode 验证码
     * @return
     * @discription:绑定手机号码接口
     */
    @GET("parent/account/wechat_bind_parent")
    Observable<BindPhoneBean> gBindParent(@Query("app_token") String app_token, @Query("phoneNumber") String phoneNumber, @Query("validateCode") String validateCode);


    /**
     * 查询老人院信息
     *
     * @param gerocomiumName 养老院名字
     * @param pageNum        页数
     * @param pageSize       条数
     * @return
     */
    @GET("parent/children/getPensionInstitutions")
    Observable<SchoolBean> gSchool(@Query("gerocomiumName") String gerocomiumName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * @discription: 修改孩子信息
     */
    @POST("parent/children/modify")
    Observable<EditChildBean> pModifyChild(@Body PEditChildInfo info);
    /********************餐企提供的http接口**************************/

    /**
     * @discription: 查询孩子缴费信息
     */
    @GET("parent/payment/my_pay_list")
    Observable<PaymentListBean> gPaymentList();

    /**
     * get Trace supplier
     *
     * @param supplierId 供应商ID
     * @return
     */
    @GET("parent/saas/dinner_product/trace_supplier")
    Observable<TraceSupplierBean> gTraceSupplier(@Query("supplierId") String supplierId);

    /**
     * 生成云商交易号
     *
     * @param orderId 订单Id
     * @return
     */
    @GET("parent/payment/app/unionpay/pay")
    Observable<CloudPayBean> gCloudTN(@Query("orderId") String orderId, @Query("installationId") String installationId);

    /**
     * @param orderId 封装对象
     * @discription: 生成支付宝交易号
     */
    @GET("parent/payment/app/alipay/pay")
    Observable<AliPayBean> pPay(@Query("orderId") String orderId, @Query("installationId") String installationId);

    /**
     * @param orderId 封装对象
     * @discription: 微信支付
     */
    @GET("parent/payment/app/kwypay/pay")
    Observable<WechatPayBean> gWechatPay(@Query("orderId") String orderId, @Query("installationId") String installationId);

    /**
     * @discription: 查询小微商户支付流水
     */
    @GET("parent/payment/check_order_status")
    Observable<CheckPayStatusBean> pCheckPayStatus(@Query("orderId") String orderId);


    /*************************检查新版本接口************************************/

    @GET
    Observable<CheckVersionBean> gCheckVersion(@Url String url);

    /***********************问题反馈************************************/
    /**
     * 提交反馈
     *
     * @param content     反馈内容
     * @param channelType 反馈方式
     * @return
     */
    @GET("parent/parentx/opinion/create")
    Observable<QuestionSubmitBean> pQuestionSubmit(@Query("content") String content, @Query("channelType") String channelType);

    /*************************配餐用户信息修改，头像用户名************************************/
    @GET("parent/parentx/myself")
    Observable<MySelfBean> gMySelf();

    /*************************收藏************************************/
    @GET("parent/article/favorited/more_my_list")
    Observable<CollectBean> gCollectList(@Query("idOffset") String idOffset);

    /**
     * The path contains no delete segment, so the int type is what is sent alongside the
     * articleId; this method passes it through unchanged. Returns the plain BaseBean.
     * gCollectList, just above, pages with a string idOffset instead of a pageNum.
     */
    @GET("parent/article/favorited/do")
    Observable<BaseBean> gDeleteCollect(@Query("articleId") String articleId, @Query("type") int type);

    /**
     * @param: null
     * @return
     * @discription:获取banner
     */
    @GET("parent/banner/get_show_banners")
    Observable<BannersBean> gBanners();

    /*************************健康资讯************************************/
    /**
     * @param: [pageNum 页数, pageSize 最大记录， random随机]
     * @return
     * @discription:获取今日推荐
     */
    @GET("parent/article/recommend/today/page")
    Observable<ArticleListBean> gArticleList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("random") int random);

    /**
     * @param: [articleId文章id]
     * @return
     * @discription:获取文章详情
     */
    @GET("parent/article/get_by_id")
    Observable<ArticleBean> gGetById(@Query("articleId") String articleId);

    /**
     * @discription:搜索资讯文章列表
     */
    @GET("parent/article/page_by_content_key")
    Observable<ArticleSearchBean> gSearchArticle(@Query("contentKey") String contentKey, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * @param: [articleId，]
     * @return
     * @discription:记录文章分享的日志
     */
    @GET("parent/article/add_share_log")
    Observable<BaseBean> gShareLog(@Query("articleId") String articleId, @Query("outSiteType") int outSiteType);

    /**
     * @param: [channelId 板块ID, pageNum 页数, pageSize 当前页记录数]
     * @return
     * @discription:根据板块获取文章
     */
    @GET("parent/article/page_by_channel")
    Observable<ArticleListByChannelBean> gArticleListByChannel(@Query("channelId") String channelId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取文章板块列表
     */
    @GET("parent/article/channel/page")
    Observable<ArticleSortBean> gArticleSort(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*************************用户基本信息************************************/
    /**
     * @param url 请求地址
     * @return
     * @discription:设置已读
     */
    @POST
    Observable<BaseBean> pSetReads(@Url String url);

    /**
     * 校验第三方授权信息 不重新刷新accos_token以及refresh_token
     *
     * @param thirdServiceKey：平台服务标识，目前支持 A01-支付宝，W01-微信
     * @return
     */
    @GET("parent/account/is_need_refresh_user_oauth_info")
    Observable<BaseBean<OauthBeen>> gIsRefreshOauth(@Query("thirdServiceKey") String thirdServiceKey);

    /**
     * 刷新用户第三方授权信息
     *
     * @param thirdServiceKey：平台服务标识，目前支持 A01-支付宝，W01-微信
     * @param authCode：机构从第三方平台获取到的授权码
     * @return
     */
    @POST("parent/account/refresh_user_oauth_info")
    Observable<BaseBean<Boolean>> refreshOauth(@Query("thirdServiceKey") String thirdServiceKey,
                                               @Query("authCode") String authCode);

    /**
     * 更新订单状态
     *
     * @param orderId：订单id
     * @param tradeNo：交易号
     * @param orderStatus:订单状态
     * @param payAmount:支付金额
     * @return
     */
    @POST("parent/payment/update_order_status")
    Observable<BaseBean<Boolean>> updateOrderStatus(@Query("orderId") String orderId,
                                                    @Query("tradeNo") String tradeNo,
                                                    @Query("orderStatus") String orderStatus,
                                                    @Query("payAmount") String payAmount);


    /**
     * 发送交易请求
     *
     * @return
     */
    @POST("common/pay/payment")
    Observable<PayQrCodeBean> payment(@Body PaymentReqInfo info);

    /**
     * queryPayOrder lives under common/pay like payment(), not under parent/. orderNo is a boxed
     * Long, so a caller may pass null; Retrofit then leaves that query parameter out and sends
     * only payOrderNo.
     */
    @GET("common/pay/queryPayOrder")
    Observable<PayBaseBean> queryPayOrder(@Query("payOrderNo") String payOrderNo,
                                          @Query("orderNo") Long orderNo);
}
