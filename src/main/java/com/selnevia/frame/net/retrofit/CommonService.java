/*
 * Declares the Retrofit HTTP API for the client's user accounts, verification codes, books and
 * bookshelf, points and VIP records, learning circles (学习圈), teacher grading views and home-page
 * content. Each method maps to one endpoint: annotations give the HTTP verb, path, path segments,
 * query parameters or JSON body, and most also add a fixed apt-version header whose value differs
 * from group to group. Paged lists take an indexPage and pageSize pair. Password login and
 * verification-code login both return ResponseUser. Several endpoints come in pairs that read and
 * then write the same data, such as getCommunityEditInfo with setCommunityEditInfo.
 */
package com.selnevia.frame.net.retrofit;

import com.selnevia.frame.data.bean.UploadFileResponseBean;
import com.selnevia.frame.data.net.request.RequestAddToBookShelf;
import com.selnevia.frame.data.net.request.RequestCheckVerifyCode;
import com.selnevia.frame.data.net.request.RequestCheckVerifyCodes;
import com.selnevia.frame.data.net.request.RequestCommunityEditInfo;
import com.selnevia.frame.data.net.request.RequestCommunitySetScore;
import com.selnevia.frame.data.net.request.RequestCourseCustomSet;
import com.selnevia.frame.data.net.request.RequestFeedback;
import com.selnevia.frame.data.net.request.RequestImprovePassword;
import com.selnevia.frame.data.net.request.RequestLogin;
import com.selnevia.frame.data.net.request.RequestMessageLogin;
import com.selnevia.frame.data.net.request.RequestPutBookShelfOrderNo;
import com.selnevia.frame.data.net.request.RequestRegister;
import com.selnevia.frame.data.net.request.RequestSaveBookComment;
import com.selnevia.frame.data.net.request.RequestSaveCommunityAnswers;
import com.selnevia.frame.data.net.request.RequestSaveQuestions;
import com.selnevia.frame.data.net.request.RequestSignUpCamp;
import com.selnevia.frame.data.net.request.RequestUpdatePersonalInfo;
import com.selnevia.frame.data.net.request.RequestUpdateReadStatus;
import com.selnevia.frame.data.net.request.RequestUpdateUserPassword;
import com.selnevia.frame.data.net.request.RequestUploadAvatar;
import com.selnevia.frame.data.net.request.RequestUserVideoProgress;
import com.selnevia.frame.data.net.request.RequestVerifyCode;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseAnswerReview;
import com.selnevia.frame.data.net.response.ResponseAnswerSubjectGoodList;
import com.selnevia.frame.data.net.response.ResponseBanner;
import com.selnevia.frame.data.net.response.ResponseBookReadHistory;
import com.selnevia.frame.data.net.response.ResponseBookShelfList;
import com.selnevia.frame.data.net.response.ResponseBoughtVipList;
import com.selnevia.frame.data.net.response.ResponseBuyBooks;
import com.selnevia.frame.data.net.response.ResponseCampList;
import com.selnevia.frame.data.net.response.ResponseCheckPassword;
import com.selnevia.frame.data.net.response.ResponseCheckPoints;
import com.selnevia.frame.data.net.response.ResponseCheckVerifyCode;
import com.selnevia.frame.data.net.response.ResponseCheckVerifyCodes;
import com.selnevia.frame.data.net.response.ResponseChoiceQuestionNotes;
import com.selnevia.frame.data.net.response.ResponseCommunityActivityList;
import com.selnevia.frame.data.net.response.ResponseCommunityBookCourses;
import com.selnevia.frame.data.net.response.ResponseCommunityEditInfo;
import com.selnevia.frame.data.net.response.ResponseCommunityIndex;
import com.selnevia.frame.data.net.response.ResponseCommunityInfo;
import com.selnevia.frame.data.net.response.ResponseCommunityMembers;
import com.selnevia.frame.data.net.response.ResponseCommunityQuestionAccuracy;
import com.selnevia.frame.data.net.response.ResponseCommunityQuestions;
import com.selnevia.frame.data.net.response.ResponseCommunityScoreRankList;
import com.selnevia.frame.data.net.response.ResponseCommunitySubjectQuestion;
import com.selnevia.frame.data.net.response.ResponseCourseMessageList;
import com.selnevia.frame.data.net.response.ResponseCustomSetCourseList;
import com.selnevia.frame.data.net.response.ResponseGetBookList;
import com.selnevia.frame.data.net.response.ResponseHistoryIntegralList;
import com.selnevia.frame.data.net.response.ResponseHotSearch;
import com.selnevia.frame.data.net.response.ResponseIntegralList;
import com.selnevia.frame.data.net.response.ResponseMineRank;
import com.selnevia.frame.data.net.response.ResponseNotPassedUserListInComBookResource;
import com.selnevia.frame.data.net.response.ResponsePassedUserListInComBookResource;
import com.selnevia.frame.data.net.response.ResponsePersonInfo;
import com.selnevia.frame.data.net.response.ResponseQuestions;
import com.selnevia.frame.data.net.response.ResponseRankList;
import com.selnevia.frame.data.net.response.ResponseRegister;
import com.selnevia.frame.data.net.response.ResponseResearchStudyInfo;
import com.selnevia.frame.data.net.response.ResponseResearchStudyList;
import com.selnevia.frame.data.net.response.ResponseSearchResults;
import com.selnevia.frame.data.net.response.ResponseSignUpCampInfo;
import com.selnevia.frame.data.net.response.ResponseSignUpCampList;
import com.selnevia.frame.data.net.response.ResponseSubjectQuestionAnswer;
import com.selnevia.frame.data.net.response.ResponseSubjectQuestionMembers;
import com.selnevia.frame.data.net.response.ResponseSubjectQuestionNotes;
import com.selnevia.frame.data.net.response.ResponseTeacherCommunityBookInfo;
import com.selnevia.frame.data.net.response.ResponseTeacherCommunityBooks;
import com.selnevia.frame.data.net.response.ResponseTeacherCommunityScoreBookInfo;
import com.selnevia.frame.data.net.response.ResponseTeacherCommunityScoreBooks;
import com.selnevia.frame.data.net.response.ResponseTeacherManagedCommunityList;
import com.selnevia.frame.data.net.response.ResponseTestBookInfo;
import com.selnevia.frame.data.net.response.ResponseTestGuideInfo;
import com.selnevia.frame.data.net.response.ResponseUpdateUserPassword;
import com.selnevia.frame.data.net.response.ResponseUser;
import com.selnevia.frame.data.net.response.ResponseUserVipInfo;
import com.selnevia.frame.data.net.response.ResponseVerifyCode;
import com.selnevia.frame.data.net.response.ResponseVipPriceList;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations. Every method returns an
 * RxJava 1 Observable, so calling a method only prepares the request. The HTTP call runs when the
 * Observable is subscribed, and each new subscriber starts a fresh call.
 */
public interface CommonService {

    // 修改头像
    @Headers("apt-version:1.3")
    @PUT("/rest/selnevia/updateUserAvatar")
    Observable<BaseResponse> uploadAvatar(@Body RequestUploadAvatar avatar);

    // 修改手机号
    @Headers("apt-version:1.3")
    @PUT("/rest/selnevia/updatePhoneNo")
    Observable<BaseResponse> updatePhoneNo(@Body RequestUpdatePersonalInfo info);

    // 修改个人信息
    @Headers("apt-version:1.3")
    @PUT("/rest/selnevia/updateUserProfile")
    Observable<BaseResponse> updatePersonalInfo(@Body RequestUpdatePersonalInfo info);

    // 通过手机号修改密码
    @Headers("apt-version:1.3")
    @PUT("/rest/selnevia/updatePasswordByPhoneNo")
    Observable<BaseResponse> updatePasswordByPhoneNo(@Body RequestUpdatePersonalInfo info);

    // 获取用户资料
    @Headers("apt-version:1.3")
    @GET("/rest/selnevia/getUserProfile")
    Observable<ResponsePersonInfo> getPersonalInfo();

    // 提交反馈信息
    @Headers("apt-version:1.3")
    @POST("/rest/selnevia/addCustomerFeedback")
    Observable<BaseResponse> feedback(@Body RequestFeedback info);

    // 检查用户登录密码是否正确
    @Headers("apt-version:1.3")
    @GET("/rest/selnevia/passwordIsCorrect")
    Observable<ResponseCheckPassword> checkPassword(@Query("password")String password, @Query("phoneNo")String phoneNo);

    // 获取积分列表
    @Headers("apt-version:1.3")
    @GET("/rest/selnevia/userIntegral/getIntegrals")
    Observable<ResponseIntegralList> getIntegralList(@Query("condition")String condition, @Query("indexPage")int indexPage, @Query("pageSize")int pageSize);

    /**
     * Unlike the others, this path sits outside /rest/selnevia. Because it starts with a slash,
     * Retrofit resolves it from the host root of the base URL. The int paging values are
     * primitives, so both are always sent, even when they are 0.
     */
    @Headers("apt-version:1.3")
    @GET("/order/buyBookList")
    Observable<ResponseBuyBooks> getBuyBookList(@Query("indexPage")int indexPage, @Query("pageSize")int pageSize);

    // 检索图书列表
    @Headers("apt-version:1.3")
    @GET("/rest/selnevia/book/list")
    Observable<ResponseSearchResults> searchBooks(@Query("condition")String condition, @Query("indexPage")int indexPage, @Query("pageSize")int pageSize);

    /**
     * Retrofit URL-encodes bookId before putting it into the path, so the whole value stays one
     * path segment. A null bookId makes Retrofit throw while building the request, before any
     * network call.
     */
    @Headers("apt-version:1.3")
    @GET("/rest/selnevia/book/{bookId}")
    Observable<ResponseTestBookInfo> getTestBookInfo(@Path("bookId")String bookId);

    // 查询会员
    @Headers("apt-version:1.3")
    @GET("/rest/selnevia/userVip/getUserVipInfo")
    Observable<ResponseUserVipInfo> getUserVipInfo();

    // 查询已购买会员
    @Headers("apt-version:1.3")
    @GET("/rest/selnevia/userVip/purchaseRecord")
    Observable<ResponseBoughtVipList> getBoughtVipList(@Query("indexPage")int indexPage, @Query("pageSize")int pageSize);

    // 查询会员价格
    @Headers("apt-version:1.3")
    @GET("/rest/selnevia/userVip/getVipConfigs")
    Observable<ResponseVipPriceList> getVipPriceList(@Query("indexPage")int indexPage, @Query("pageSize")int pageSize);

    // 查询检测点的信息(测试指导)
    @Headers("apt-version:1.1")
    @GET("/rest/selnevia/resourceContents/{resourceContentsId}")
    Observable<ResponseTestGuideInfo> getCheckPointGuideInfo(@Path("resourceContentsId")String resourceContentsId, @Query("communityId")String communityId);

    // 图书测评题
    @Headers("apt-version:1.1")
    @GET("/rest/selnevia/getRandomBookQuestions/{bookId}/{resourceContentsId}")
    Observable<ResponseQuestions> getQuestions(@Path("bookId")String bookId, @Path("resourceContentsId")String resourceContentsId);

    // 学习圈测评题
    @Headers("apt-version:1.2")
    @GET("/rest/selnevia/getCommunityRandomQuestions/{bookId}/{resourceContentsId}/{communityId}")
    Observable<ResponseCommunityQuestions> getCommunityQuestions(@Path("bookId")String bookId, @Path("resourceContentsId")String resourceContentsId, @Path("communityId")String communityId);

    // 考点列表分页
    @Headers("apt-version:1.1")
    @GET("/rest/selnevia/userBookProgress/{bookId}")
    Observable<ResponseCheckPoints> getCheckPoints(@Path("bookId")String bookId, @Query("type")int type, @Query("indexPage")int indexPage, @Query("pageSize")int pageSize);

    // 保存图书选择题
    @Headers("apt-version:1.1")
    @POST("/rest/selnevia/saveUserAnsBookQuestions")
    Observable<BaseResponse> saveQuestions(@Body RequestSaveQuestions bookId);

    // 保存图书评论
    @Headers("apt-version:1.1")
    @POST("/rest/selnevia/bookComment")
    Observable<BaseResponse> saveBookComment(@Body RequestSaveBookComment bookId);

    // 上传视频学习进度
    @Headers("apt-version:1.1")
    @POST("/rest/selnevia/userVideoProgress")
    Observable<BaseResponse> saveVideoProgress(@Body RequestUserVideoProgress bookId);

    // 添加图书到书架
    @Headers("apt-version:1.1")
    @POST("/rest/selnevia/bookshelf")
    Observable<BaseResponse> addToBookShelf(@Body RequestAddToBookShelf shelfBean);

    // 查询书架图书
    @Headers("apt-version:1.1")
    @GET("/rest/selnevia/bookshelf")
    Observable<ResponseBookShelfList> getShelfBooks(@Query("indexPage")int indexPage, @Query("pageSize")int pageSize);

    // 更新书架排序
    @Headers("apt-version:1.1")
    @PUT("/rest/selnevia/bookshelf/updateOrderNo")
    Observable<BaseResponse> putShelfBooksOrderNO(@Body RequestPutBookShelfOrderNo orderNo);

    /**
     * This method and the image-code request are the only ones without an apt-version header. Each
     * map entry becomes one multipart part, named by its key, with its RequestBody as the content.
     * The reply is parsed as a JSON array into a list of UploadFileResponseBean.
     */
    @Multipart
    @POST("/rest/upload/values")
    Observable<List<UploadFileResponseBean>> uploadFile(@PartMap Map<String, RequestBody> fileMap);

    // /rest/selnevia/login
    @Headers("apt-version:1.0")
    @POST("/rest/selnevia/login")
    Observable<ResponseUser> login(@Body RequestLogin requestLogin);

    // 自填注册信息
    @Headers("apt-version:1.0")
    @POST("/rest/selnevia/userRegister")
    Observable<ResponseRegister> register(@Body RequestRegister reqRegister);

    // 用户注销
    @Headers("apt-version:1.0")
    @DELETE("/rest/selnevia/logout")
    Observable<BaseResponse> logout();

    // 验证码
    @Headers("apt-version:1.7")
    @POST("/rest/selnevia/smsVerification")
    Observable<ResponseVerifyCode> getVerifyCode(@Body RequestVerifyCode reqCodeParams, @Query("role") String role);

    // 图片验证码
    @GET("/rest/selnevia/getCode/{phoneNo}")
    Observable<ResponseBody> getCodeVerifyImageFile(@Path("phoneNo") String phoneNo);

    // 检验当前验证码
    @Headers("apt-version:1.0")
    @POST("/rest/selnevia/verificationCode")
    Observable<ResponseCheckVerifyCode> checkVerifyCode(@Body RequestCheckVerifyCode verifyCodeParams);

    // 批量检验验证码
    @Headers("apt-version:1.0")
    @POST("/rest/selnevia/batchValidationCode")
    Observable<ResponseCheckVerifyCodes> checkVerifyCodes(@Body RequestCheckVerifyCodes verifyCodesParams);

    // 修改密码(忘记修改密码)
    @Headers("apt-version:1.0")
    @PUT("/rest/selnevia/updateUserPassword")
    Observable<ResponseUpdateUserPassword> updateUserPassword(@Body RequestUpdateUserPassword updatePasswordParams);

    // 学习圈首页获取数据
    @Headers("apt-version:1.2")
    @GET("/rest/selnevia/community/index")
    Observable<ResponseCommunityIndex> getCommunityIndex(@Query("size") int size);

    // 学习圈首页-图书列表
    @Headers("apt-version:1.2")
    @GET("/rest/selnevia/userCommunityBook")
    Observable<ResponseBookReadHistory> getCommunityBookReadHistoryList(@Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    // 学习圈首页-课程列表
    @Headers("apt-version:1.2")
    @GET("/rest/selnevia/courseReminder")
    Observable<ResponseCourseMessageList> getCommunityIndexCourseMessage(@Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    // 我的学习圈列表
    @Headers("apt-version:1.2")
    @GET("/rest/selnevia/community/campList")
    Observable<ResponseCampList> getCampList(@Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * Retrofit binds path values by annotation name, not by argument position. The URL therefore
     * reads communityId then bookId even though the Java arguments are declared the other way
     * round. Paging goes in the query string.
     */
    @Headers("apt-version:1.2")
    @GET("/rest/selnevia/userBookProgress/community/{communityId}/{bookId}")
    Observable<ResponseCommunityBookCourses> getCommunityBookCourseList(@Path("bookId") String bookId, @Path("communityId") String communityId, @Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * Whatever string is passed, despite its Java name, fills the {communityId} segment of the
     * detail path.
     */
    @Headers("apt-version:1.2")
    @GET("/rest/selnevia/community/detail/{communityId}")
    Observable<ResponseCommunityInfo> getCommunityInfo(@Path("communityId") String bookId);

    /**
     * The answers object is serialized as the JSON body. Like the other write calls here, the
     * caller gets back only a BaseResponse.
     */
    @Headers("apt-version:1.2")
    @POST("/rest/selnevia/saveUserAnsCommunityQuestions")
    Observable<BaseResponse> submitCommunityAnswers(@Body RequestSaveCommunityAnswers answers);

    /**
     * Path values are placed by name. For example, bookId "b1", communityId "c1",
     * resourceContentsId "r1", page 1 and size 10 give
     * /rest/selnevia/getYesterdaySubjectiveQuestion/c1/b1/r1?indexPage=1&pageSize=10.
     */
    @Headers("apt-version:1.2")
    @GET("/rest/selnevia/getYesterdaySubjectiveQuestion/{communityId}/{bookId}/{resourceContentsId}")
    Observable<ResponseAnswerSubjectGoodList> getGoodSubjectAnswerList(@Path("bookId") String bookId, @Path("communityId") String communityId, @Path("resourceContentsId") String resourceContentsId, @Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * Uses the same segment order as the call above (community, book, resource) but takes no
     * paging, so the whole review list arrives in one reply.
     */
    @Headers("apt-version:1.2")
    @GET("/rest/selnevia/getReviewQuestion/{communityId}/{bookId}/{resourceContentsId}")
    Observable<ResponseAnswerReview> getAnswerReviewList(@Path("bookId") String bookId, @Path("communityId") String communityId, @Path("resourceContentsId") String resourceContentsId);

    /**
     * Paged list of the user's choice-question notes. It pairs with the subjective-notes call
     * below, which takes the same paging parameters.
     */
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/getMyQuestionNotes")
    Observable<ResponseChoiceQuestionNotes> getChoiceQuestionNotes(@Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * Same paging contract as the choice-question notes, for subjective questions.
     */
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/getMySubjectiveQuestionNotes")
    Observable<ResponseSubjectQuestionNotes> getSubjectQuestionNotes(@Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * Here communityId goes in the query string, not the path. If it is null, Retrofit leaves the
     * parameter out entirely instead of sending an empty value.
     */
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/teacherCommunity/getCommunityUserList")
    Observable<ResponseCommunityMembers> getCommunityMembers(@Query("communityId") String communityId, @Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * Keyed by comBookRelId rather than by communityId. Its result is the data that
     * setCommunityEditInfo later writes back with PUT.
     */
    @Headers("apt-version:1.6")
    @GET("/rest/selnevia/teacherCommunity/getCommunityInfo")
    Observable<ResponseCommunityEditInfo> getCommunityEditInfo(@Query("comBookRelId") String comBookRelId);

    /**
     * Query parameters are appended in declaration order, for example
     * ?bookId=b1&communityId=c1&resourceId=r1&type=0&indexPage=1&pageSize=20. Null strings are
     * dropped, while type and the paging ints are always present.
     */
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/teacherCommunity/getTeachCommunityPassUserList")
    Observable<ResponsePassedUserListInComBookResource> getPassedUserListInCommunityBookResource(@Query("bookId") String bookId, @Query("communityId") String communityId, @Query("resourceId") String resourceId, @Query("type") int type, @Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * Takes the same six parameters as the passed-user list, so one filter state can drive both
     * tabs. The result is parsed into the not-passed response type.
     */
    @Headers("apt-version:1.4")
    @GET(" /rest/selnevia/teacherCommunity/getTeachCommunityNoPassUserList")
    Observable<ResponseNotPassedUserListInComBookResource> getNotPassedUserListInCommunityBookResource(@Query("bookId") String bookId, @Query("communityId") String communityId, @Query("resourceId") String resourceId, @Query("type") int type, @Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * PUT with a JSON body. Only a BaseResponse comes back, so the client has to refresh lists
     * itself if it needs new read states.
     */
    @Headers("apt-version:1.4")
    @PUT("/rest/selnevia/teacherCommunity/updateReadStatus")
    Observable<BaseResponse> updateReadStatus(@Body RequestUpdateReadStatus updateReadStatus);

    /**
     * Sends a teacher's score for a subjective answer as a PUT body. The reply carries no typed
     * payload beyond BaseResponse.
     */
    @Headers("apt-version:1.4")
    @PUT("/rest/selnevia/teacherCommunity/saveUserSubjectiveQuestionScore")
    Observable<BaseResponse> saveUserSubjectiveQuestionScore(@Body RequestCommunitySetScore communitySetScore);

    // 选择题准确率
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/teacherCommunity/getTeachUserQuestionScaleList")
    Observable<ResponseCommunityQuestionAccuracy> getTeachUserQuestionScaleList(@Query("bookId") String bookId, @Query("communityId") String communityId, @Query("resourceId") String resourceId, @Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    // 主观题
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/teacherCommunity/getTeachUserSubjectiveList")
    Observable<ResponseCommunitySubjectQuestion> getTeachUserSubjectiveList(@Query("bookId") String bookId, @Query("communityId") String communityId, @Query("resourceId") String resourceId, @Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * Takes no paging parameters, so the full member list for that book, community and resource
     * comes back in one response.
     */
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/teacherCommunity/getTeachSubjectiveQuestionUserList")
    Observable<ResponseSubjectQuestionMembers> getTeachSubjectiveQuestionUserList(@Query("bookId") String bookId, @Query("communityId") String communityId, @Query("resourceId") String resourceId);

    /**
     * Both ids go in the path in declared order, giving
     * /getTeachUserSubjectiveQuestion/{subAnswerId}/{userId}. A null in either one fails when the
     * request is built.
     */
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/teacherCommunity/getTeachUserSubjectiveQuestion/{subAnswerId}/{userId}")
    Observable<ResponseSubjectQuestionAnswer> getTeachUserSubjectiveQuestion(@Path("subAnswerId") String subAnswerId, @Path("userId") String userId);

    /**
     * Calls the same URL and header as getTeacherCommunityScoreBookList. The two methods differ
     * only in the type the JSON reply is converted into.
     */
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/teacherCommunity/getTeachCommunityBookList/{communityId}")
    Observable<ResponseTeacherCommunityBooks> getTeacherCommunityBookList(@Path("communityId") String communityId);

    /**
     * Takes the same two path ids, in the same order, as the score-book detail call below. The two
     * use different endpoints and response types.
     */
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/teacherCommunity/getTeachCommunityBookInfoList/{bookId}/{communityId}")
    Observable<ResponseTeacherCommunityBookInfo> getTeacherCommunityBookInfoList(@Path("bookId") String bookId, @Path("communityId") String communityId);

    /**
     * Takes no arguments. The list is chosen on the server side, so any per-user scoping comes
     * from the request's session or headers rather than from parameters.
     */
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/teacherCommunity/getTeachCommunityIndexList")
    Observable<ResponseTeacherManagedCommunityList> getTeacherManagedCommunityList();

    /**
     * PUT to the same path that getCustomSetCourseList reads with GET. The two calls differ only
     * in HTTP verb and body.
     */
    @Headers("apt-version:1.4")
    @PUT("/rest/selnevia/addCommunityApply")
    Observable<BaseResponse> addCommunityApply(@Body RequestCourseCustomSet courseCustomSet);

    /**
     * A GET on the path that addCommunityApply writes with PUT. It returns a paged list of
     * custom-set courses.
     */
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/addCommunityApply")
    Observable<ResponseCustomSetCourseList> getCustomSetCourseList(@Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * The segment order here is book, resource, community, unlike the community, book, resource
     * order of getGoodSubjectAnswerList, although both return the same type. For example, b1, c1,
     * r1 give /getSubjectReview/b1/r1/c1.
     */
    @Headers("apt-version:1.6")
    @GET("/rest/selnevia/getSubjectReview/{bookId}/{resourceContentsId}/{communityId}")
    Observable<ResponseAnswerSubjectGoodList> getGoodSubjectAnswerReviewList(@Path("bookId") String bookId, @Path("communityId") String communityId, @Path("resourceContentsId") String resourceContentsId, @Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * Writes back the circle data read by getCommunityEditInfo, using PUT with a JSON body.
     */
    @Headers("apt-version:1.6")
    @PUT("/rest/selnevia/teacherCommunity/updateCommunity")
    Observable<BaseResponse> setCommunityEditInfo(@Body RequestCommunityEditInfo requestCommunityEditInfo);

    /**
     * Unlike getIntegralList, this call takes no condition filter, only paging.
     */
    @Headers("apt-version:1.6")
    @GET("/rest/selnevia/userIntegral/getCommunityIntegrals")
    Observable<ResponseHistoryIntegralList> getHistoryIntegralList(@Query("indexPage")int indexPage, @Query("pageSize")int pageSize);

    /**
     * Takes no parameters. It returns only the current user's own ranking summary.
     */
    @Headers("apt-version:1.6")
    @GET("/rest/selnevia/getMyRanking")
    Observable<ResponseMineRank> getMineRankInfo();

    /**
     * Takes no parameters and no paging, so the whole rank list comes back in one reply.
     */
    @Headers("apt-version:1.6")
    @GET("/rest/selnevia/getMyCommunityRank")
    Observable<ResponseRankList> getMineRankList();

    /**
     * The community id goes in the path and the paging goes in the query string.
     */
    @Headers("apt-version:1.6")
    @GET("/rest/selnevia/getMyCommunityRankList/{communityId}")
    Observable<ResponseCommunityScoreRankList> getMineCommunityScoreRankList(@Path("communityId")String communityId, @Query("indexPage")int indexPage, @Query("pageSize")int pageSize);

    /**
     * Hits the same URL as getTeacherCommunityBookList with the same header. The only difference
     * is that the reply is converted into the score-book type.
     */
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/teacherCommunity/getTeachCommunityBookList/{communityId}")
    Observable<ResponseTeacherCommunityScoreBooks> getTeacherCommunityScoreBookList(@Path("communityId")String communityId);

    /**
     * Score-view counterpart of getTeacherCommunityBookInfoList, with the same
     * bookId-then-communityId path order.
     */
    @Headers("apt-version:1.4")
    @GET("/rest/selnevia/teacherCommunity/getTeachCommunityScoreBookInfoList/{bookId}/{communityId}")
    Observable<ResponseTeacherCommunityScoreBookInfo> getTeacherCommunityScoreBookInfoList(@Path("bookId") String bookId, @Path("communityId") String communityId);

    /**
     * Verification-code login. It returns ResponseUser, like the password login, so callers can
     * handle both results the same way. The header value has three parts.
     */
    @Headers("apt-version:1.6.5")
    @POST("/rest/selnevia/verificationCodeLogin")
    Observable<ResponseUser> loginByMessage(@Body RequestMessageLogin requestMessageLogin);

    /**
     * Uses the same three-part header value as the code login. It sends the password data as a PUT
     * body.
     */
    @Headers("apt-version:1.6.5")
    @PUT("/rest/selnevia/upgradePassword")
    Observable<BaseResponse> improvePassword(@Body RequestImprovePassword requestImprovePassword);

    /**
     * Paged feed of circle activity for the home page.
     */
    @Headers("apt-version:1.5")
    @GET("/rest/selnevia/indexPage/getCommunityTrends")
    Observable<ResponseCommunityActivityList> getCommunityActivityList(@Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * Paged list of circles open for sign-up. The method name is used as it stands.
     */
    @Headers("apt-version:1.5")
    @GET("/rest/selnevia/indexPage/getCommunityList")
    Observable<ResponseSignUpCampList> getSingUpCampList(@Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * Unlike the other calls, the reply is converted to a raw String instead of a response bean,
     * so the caller has to interpret the body text.
     */
    @Headers("apt-version:1.5")
    @POST("/rest/selnevia/indexPage/addUserSignUpCommunity")
    Observable<String> signUpCamp(@Body RequestSignUpCamp requestID);

    /**
     * Takes communityId as a query parameter. A null value drops the parameter from the URL.
     */
    @Headers("apt-version:1.5")
    @GET("/rest/selnevia/indexPage/getCommunityInfo")
    Observable<ResponseSignUpCampInfo> getCommunitySignUpInfo(@Query("communityId") String communityId);

    /**
     * Takes no parameters. It returns the home-page banner list in one reply.
     */
    @Headers("apt-version:1.5")
    @GET("/rest/selnevia/indexPage/getBannerList")
    Observable<ResponseBanner> getBannerList();

    /**
     * Also returns the body as a plain String rather than a typed bean.
     */
    @Headers("apt-version:1.5")
    @GET("/rest/selnevia/indexPage/getBookShare")
    Observable<String> getBookShareList();

    /**
     * type is a primitive int, so it is always sent along with the paging values.
     */
    @Headers("apt-version:1.6")
    @GET("/rest/selnevia/indexPage/getStudiesProjectList")
    Observable<ResponseResearchStudyList> getResearchStudyList(@Query("indexPage") int indexPage, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * The project is chosen by the id query parameter. If id is null, the request goes out without
     * it.
     */
    @Headers("apt-version:1.6")
    @GET("/rest/selnevia/indexPage/getStudiesProjectInfo")
    Observable<ResponseResearchStudyInfo> getResearchStudyInfo(@Query("id") String id);

    /**
     * Of the five query parameters, any null String is omitted, while indexPage and pageSize are
     * always sent. For example, bookClass "a", a null condition and communityId "c1" give
     * ?bookClass=a&communityId=c1&indexPage=1&pageSize=10.
     */
    @Headers("apt-version:1.6")
    @GET("/rest/selnevia/book/getBookListByBookClass")
    Observable<ResponseGetBookList> getBookList(@Query("bookClass") String bookClass, @Query("condition") String condition, @Query("communityId") String communityId, @Query("indexPage") int indexPage, @Query("pageSize") int pageSize);

    /**
     * Takes no parameters. It returns the hot-search book list, using the older 1.1 header like
     * the other book calls.
     */
    @Headers("apt-version:1.1")
    @GET("/rest/selnevia/book/hotBook")
    Observable<ResponseHotSearch> searchHotBooks();
}
