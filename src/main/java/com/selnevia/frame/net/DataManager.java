/*
 * Gives the app one place to reach the backend: each public method forwards its arguments
 * unchanged to the matching CommonService call and returns that call's rx Observable. Callers
 * subscribe to the returned Observable to get the result. Nothing is checked, cached or changed
 * here. The only shared state is the CommonService, set once in a constructor, and the static
 * instance that newInstance builds lazily. An instance made through either public constructor
 * works on its own and is never stored as the shared instance.
 */
package com.selnevia.frame.net;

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
import com.selnevia.frame.net.retrofit.CommonService;
import com.selnevia.frame.net.retrofit.RetrofitModule;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 业务接口类
 */

public class DataManager {

    /**
     * Shared instance used by newInstance. It stays null until the first newInstance call. It is
     * volatile so that a thread that reads a non-null reference without taking the lock also sees
     * the fully built object. Only newInstance writes it; objects made directly through a
     * constructor never land here.
     */
    private static volatile DataManager dataManager;

    /**
     * Every method below forwards to this service. It is assigned once in a constructor and never
     * reassigned, so one DataManager always uses the same service and its Retrofit setup for its
     * whole life.
     */
    private CommonService commonService;

    /**
     * Builds against the default service from RetrofitModule. newInstance also uses this
     * constructor, so the shared instance always has the default configuration.
     */
    public DataManager() {
        commonService = RetrofitModule.providesCommonService();
    }

    /**
     * Builds an instance on a caller-supplied Retrofit, for example one with a different base URL
     * or client. The result is separate from the shared instance, so newInstance keeps returning
     * the default-configured object even after this runs.
     */
    public DataManager(Retrofit retrofit){
        commonService = RetrofitModule.providesCustomCommonService(retrofit);
    }

    /**
     * Double-checked lazy creation: the first null test skips the lock once the instance exists.
     * The second test, inside the lock, stops a second object being built. Example: threads A and
     * B both see null and race for the lock. A wins and creates the instance. B then enters, sees
     * it is non-null and skips creation. Every call after the first returns the same object, not a
     * new one.
     */
    public static DataManager newInstance(){
        if(dataManager == null){
            synchronized (DataManager.class) {
                if (dataManager == null) {
                    dataManager = new DataManager();
                }
            }
        }
        // By this point the field is non-null on every path, because either an earlier call or the
        // block above assigned it.
        return dataManager;
    }

    public Observable<ResponseUser> login(RequestLogin requestLogin){
        // Returns the service's Observable directly. Errors from the call reach the subscriber
        // through that Observable and are not caught here.
        return commonService.login(requestLogin);
    }

    //获取验证码
    public Observable<ResponseVerifyCode> getVerifyCode(RequestVerifyCode requestVerifyCode, String type){
        // The type string goes to the service next to the request body, unchecked. Its allowed
        // values are decided by the service and the server, not here.
        return commonService.getVerifyCode(requestVerifyCode,type);
    }

    //检验验证码
    public Observable<ResponseCheckVerifyCode> checkVerifyCode(RequestCheckVerifyCode requestCheckVerifyCode){
        // Takes the single-code request and response types. checkVerifyCodes below uses the plural
        // types, and each is a separate service call.
        return commonService.checkVerifyCode(requestCheckVerifyCode);
    }

    //校验验证码
    public Observable<ResponseCheckVerifyCodes> checkVerifyCodes(RequestCheckVerifyCodes requestCheckVerifyCodes){
        return commonService.checkVerifyCodes(requestCheckVerifyCodes);
    }

    //修改密码
    public Observable<ResponseUpdateUserPassword> updateUserPassword(RequestUpdateUserPassword updateUserPasswordRequest){
        // Uses the UpdateUserPassword request and response pair. improvePassword and
        // updatePasswordByPhoneNo further down reach other service calls with other types, so
        // changing one of them does not affect this one.
        return commonService.updateUserPassword(updateUserPasswordRequest);
    }

    //注册
    public Observable<ResponseRegister> register(RequestRegister registerRequest){
        // The request object goes through unchanged, so any field checks must happen before this
        // call.
        return commonService.register(registerRequest);
    }

    /**
     * 获取书架列表
     * @param page 当前页
     * @param pageSize 每页容量
     */
    public Observable<ResponseBookShelfList> getShelfBooks(int page, int pageSize){
        // page and pageSize are passed as given, with no range check. Zero or negative values
        // reach the service as they are. Callers must follow the server's page numbering.
        return commonService.getShelfBooks(page,pageSize);
    }

    //修改已上架书籍排序
    public Observable<BaseResponse> putShelfBooksOrderNO(RequestPutBookShelfOrderNo requestPutBookShelfOrderNo) {
        // Only BaseResponse comes back, so the caller sees status fields and no updated shelf. To
        // show the new order, the list has to be fetched again with getShelfBooks.
        return commonService.putShelfBooksOrderNO(requestPutBookShelfOrderNo);
    }

    //新书加入书架
    public Observable<BaseResponse> addToBookShelf(RequestAddToBookShelf requestAddToBookShelf) {
        return commonService.addToBookShelf(requestAddToBookShelf);
    }

    //搜索书籍
    public Observable<ResponseSearchResults> searchBooks(String keyword,int page, int pageSize) {
        // keyword is not trimmed or null-checked here. An empty or null keyword is sent on to the
        // service in the same argument order.
        return commonService.searchBooks(keyword,page,pageSize);
    }

    //热词搜索
    public Observable<ResponseHotSearch> searchHotBooks() {
        // Takes no arguments, so the hot-word list depends only on what the service returns.
        return commonService.searchHotBooks();
    }

    //获取做题页面
    public Observable<ResponseTestBookInfo> getTestBookInfo(String id) {
        // The id is a String here, but getCommunityIndex takes an int. Callers must convert to the
        // type each method expects.
        return commonService.getTestBookInfo(id);
    }

    //获取课程考点列表
    public Observable<ResponseCheckPoints> getCheckPoints(String bookId,int coursePage,int page, int pageSize){
        // Two paging values go through: coursePage and page, along with pageSize, in that order.
        // Mixing up the two ints compiles but asks for the wrong page.
        return commonService.getCheckPoints(bookId,coursePage,page,pageSize);
    }

    //做题前引导页面
    public Observable<ResponseTestGuideInfo> getCheckPointGuideInfo(String id, String checkPointId) {
        // The id and checkPointId pair is passed in the same order as getQuestions uses, so both
        // calls can share the same two identifiers.
        return commonService.getCheckPointGuideInfo(id,checkPointId);
    }

    //获取考点题目
    public Observable<ResponseQuestions> getQuestions(String id, String checkPointId) {
        return commonService.getQuestions(id,checkPointId);
    }
    // 保存用户任务做答答案
    public Observable<BaseResponse> saveQuestions(RequestSaveQuestions requestSaveQuestions){
        // The service result is BaseResponse, so saving answers returns only a status and no
        // graded result.
        return commonService.saveQuestions(requestSaveQuestions);
    }
    // 保存书籍评论
    public Observable<BaseResponse> saveBookComment(RequestSaveBookComment requestSaveBookComment){
        return commonService.saveBookComment(requestSaveBookComment);
    }
    // 保存用户视频进度
    public Observable<BaseResponse> saveVideoProgress(RequestUserVideoProgress requestUserVideoProgress){
        // Progress is sent as a request object. How often it is called is up to the caller, since
        // nothing here throttles or merges updates.
        return commonService.saveVideoProgress(requestUserVideoProgress);
    }

    //社群首页课程信息
    public Observable<ResponseCommunityIndex> getCommunityIndex(int id){
        // The only community lookup in this class that takes the id as an int; getCommunityInfo
        // and the others take String.
        return commonService.getCommunityIndex(id);
    }

    //社群首页课程信息(最新解析 - 课程、作者做题)
    public Observable<ResponseCourseMessageList> getCommunityIndexCourseMessage(int page, int pageSize){
        return commonService.getCommunityIndexCourseMessage(page,pageSize);
    }

    //获取开营列表
    public Observable<ResponseCampList> getCampList(int page, int pageSize){
        return commonService.getCampList(page,pageSize);
    }

    //获取社群信息
    public Observable<ResponseCommunityInfo> getCommunityInfo(String id){
        return commonService.getCommunityInfo(id);
    }

    //获取社群书课程列表
    public Observable<ResponseCommunityBookCourses> getCommunityBookCourseList(String communityId,String bookId,int coursePage,int page){
        // Paging here uses coursePage and page with no pageSize argument, unlike most list calls
        // in this class. Any page size is decided past this point.
        return commonService.getCommunityBookCourseList(communityId,bookId,coursePage,page);
    }

    //获取正在读书籍
    public Observable<ResponseBookReadHistory> getCommunityBookReadHistoryList(int page, int pageSize){
        return commonService.getCommunityBookReadHistoryList(page,pageSize);
    }

    /**
     * 获取题目列表
     * @param id 社群id
     * @param bookId 读书id
     */
    public Observable<ResponseCommunityQuestions> getCommunityQuestions(String id,String bookId, String checkPointId){
        // checkPointId is passed third, after the community and book ids, unchanged.
        return commonService.getCommunityQuestions(id,bookId,checkPointId);
    }

    /**
     * 保存用户在社群答题答案
     */
    public Observable<BaseResponse> submitCommunityAnswers(RequestSaveCommunityAnswers requestSaveCommunityAnswers){
        return commonService.submitCommunityAnswers(requestSaveCommunityAnswers);
    }

    /**
     * 点评列表
     * @param id 社群id
     * @param bookId 读书id
     */
    public Observable<ResponseAnswerReview> getAnswerReviewList(String id, String bookId, String subjectId){
        // subjectId narrows the review list within the given community and book. All three Strings
        // go on unchecked.
        return commonService.getAnswerReviewList(id,bookId,subjectId);
    }

    /**
     * 考点--主观好用主观答案列表
     * @param id 社群id
     * @param bookId 读书id
     */
    public Observable<ResponseAnswerSubjectGoodList> getGoodSubjectAnswerList(String id, String bookId, String subjectId,int type,int subTypeId){
        // Takes the same five arguments in the same order as getGoodSubjectAnswerReviewList. The
        // two differ only in which service method they call, so swapping the method name changes
        // which list comes back.
        return commonService.getGoodSubjectAnswerList(id,bookId,subjectId,type,subTypeId);
    }
    /**
     * 考点--主观题的点评好用主观答案列表
     * @param id 社群id
     * @param bookId 读书id
     */
    public Observable<ResponseAnswerSubjectGoodList> getGoodSubjectAnswerReviewList(String id, String bookId, String subjectId,int type,int subTypeId){
        // type and subTypeId are forwarded unchanged. This class gives them no meaning beyond
        // passing them through.
        return commonService.getGoodSubjectAnswerReviewList(id,bookId,subjectId,type,subTypeId);
    }
    // 获取个人信息
    public Observable<ResponsePersonInfo> getPersonalInfo(){
        return commonService.getPersonalInfo();
    }
    // 上传用户头像
    public Observable<BaseResponse> uploadAvatar(RequestUploadAvatar requestUploadAvatar){
        // The avatar goes through as a request object. Raw file upload uses uploadFile instead,
        // which takes multipart parts.
        return commonService.uploadAvatar(requestUploadAvatar);
    }
    // 更新用户个人信息
    public Observable<BaseResponse> updatePersonalInfo(RequestUpdatePersonalInfo requestUpdatePersonalInfo){
        // updatePhoneNo and updatePasswordByPhoneNo also take RequestUpdatePersonalInfo. Only the
        // method chosen decides which service call runs, not the request type.
        return commonService.updatePersonalInfo(requestUpdatePersonalInfo);
    }
    //验证用户输入密码
    public Observable<ResponseCheckPassword> checkPassword(String type, String newValue){
        // type and newValue are two Strings in a fixed order. Swapping them compiles but sends the
        // wrong values.
        return commonService.checkPassword(type,newValue);
    }
    // 更新用户手机号
    public Observable<BaseResponse> updatePhoneNo(RequestUpdatePersonalInfo requestUpdatePersonalInfo){
        // Uses the same request class as updatePersonalInfo, but a separate service endpoint.
        return commonService.updatePhoneNo(requestUpdatePersonalInfo);
    }
    // 根据手机号修改密码
    public Observable<BaseResponse> updatePasswordByPhoneNo(RequestUpdatePersonalInfo requestUpdatePersonalInfo){
        // A third use of RequestUpdatePersonalInfo. Which fields the server reads for this call is
        // set by the server, not enforced here.
        return commonService.updatePasswordByPhoneNo(requestUpdatePersonalInfo);
    }
    /**
     * 问题反馈
     */
    public Observable<BaseResponse> feedback(RequestFeedback requestFeedback){
        return commonService.feedback(requestFeedback);
    }
    /**
     * 获取领取积分列表
     */
    public Observable<ResponseIntegralList> getIntegralList(String taskId,int page, int pageSize){
        // taskId comes before the paging pair, and all three go through unchanged.
        return commonService.getIntegralList(taskId,page,pageSize);
    }

    /**
     * 购买书籍列表
     */
    public Observable<ResponseBuyBooks> getBuyBookList(int page, int pageSize){
        return commonService.getBuyBookList(page,pageSize);
    }

    /**
     * 获取会员书籍列表
     */
    public Observable<ResponseBoughtVipList> getBoughtVipList(int page, int pageSize){
        return commonService.getBoughtVipList(page,pageSize);
    }

    /**
     * 会员价格方案
     */
    public Observable<ResponseVipPriceList> getVipPriceList(){
        // Both service arguments are fixed at 0. Callers cannot choose them, so any other value
        // needs a change on this line.
        return commonService.getVipPriceList(0,0);
    }
    /**
     * 获取用户会员信息
     */
    public Observable<ResponseUserVipInfo> getUserVipInfo(){
        return commonService.getUserVipInfo();
    }

    /**
     * 退出登录
     */
    public Observable<BaseResponse> logout(){
        // Only the request is sent here. Any local session clean-up is up to the caller after the
        // Observable finishes.
        return commonService.logout();
    }

    /**
     * 我的全部选择题笔记
     */
    public Observable<ResponseChoiceQuestionNotes> getChoiceQuestionNotes(int page,int pageSize){
        return commonService.getChoiceQuestionNotes(page,pageSize);
    }

    /**
     * 我的全部主观题笔记
     */
    public Observable<ResponseSubjectQuestionNotes> getSubjectQuestionNotes(int page,int pageSize){
        return commonService.getSubjectQuestionNotes(page,pageSize);
    }

    /**
     * 老师获取管理的社群列表
     */
    public Observable<ResponseTeacherManagedCommunityList> getTeacherManagedCommunityList(){
        return commonService.getTeacherManagedCommunityList();
    }

    /**
     * 获取社群成员
     * @param id 社群ID
     * @param page 页码
     * @param pageSize 每页的大小
     */
    public Observable<ResponseCommunityMembers> getCommunityMembers(String id,int page,int pageSize){
        // The paging arguments follow the community id, as in getMineCommunityScoreRankList.
        return commonService.getCommunityMembers(id,page,pageSize);
    }

    /**
     * 老师获取社群推荐上课列表
     * @param id 社群id
     */
    public Observable<ResponseTeacherCommunityBooks> getTeacherCommunityBookList(String id){
        return commonService.getTeacherCommunityBookList(id);
    }
    /**
     * 老师获取社群某本书课程列表
     * @param id 社群id
     * @param bookId 读书id
     */
    public Observable<ResponseTeacherCommunityBookInfo> getTeacherCommunityBookInfoList(String id,String bookId){
        return commonService.getTeacherCommunityBookInfoList(id,bookId);
    }

    /**
     * 老师获取已经完成做题 的人员列表
     * @param id 社群id
     * @param bookId 读书id
     * @param subjectId 社群题目id
     * @param type 类型
     */
    public Observable<ResponsePassedUserListInComBookResource> getPassedUserListInCommunityBookResource(String id,String bookId,String subjectId,int type,int page,int pageSize){
        // Six arguments go through in order. The type int sits between subjectId and the paging
        // pair. The same order is used by getNotPassedUserListInCommunityBookResource, so the two
        // calls can share caller code.
        return commonService.getPassedUserListInCommunityBookResource(id,bookId,subjectId,type,page,pageSize);
    }

    /**
     * 老师获取某课程人员列表(未完成人员)
     * @param id 社群id
     * @param bookId 读书id
     * @param subjectId 社群题目id
     * @param type 类型
     */
    public Observable<ResponseNotPassedUserListInComBookResource> getNotPassedUserListInCommunityBookResource(String id,String bookId,String subjectId,int type,int page,int pageSize){
        return commonService.getNotPassedUserListInCommunityBookResource(id,bookId,subjectId,type,page,pageSize);
    }

    /**
     * 获取用户题目知识点达标率
     * @param id 社群id
     * @param bookId 读书id
     * @param subjectId 社群题目id
     */
    public Observable<ResponseCommunityQuestionAccuracy> getTeachUserQuestionScaleList(String id,String bookId,String subjectId,int page,int pageSize){
        // Same id, bookId and subjectId triple as the other teacher queries, followed by paging.
        return commonService.getTeachUserQuestionScaleList(id,bookId,subjectId,page,pageSize);
    }

    /**
     * 老师获取用户主观题列表
     * @param id 社群id
     * @param bookId 读书id
     * @param subjectId 社群题目id
     */
    public Observable<ResponseCommunitySubjectQuestion> getTeachUserSubjectiveList(String id,String bookId,String subjectId,int page,int pageSize){
        return commonService.getTeachUserSubjectiveList(id,bookId,subjectId,page,pageSize);
    }

    /**
     * 获取某主观题完成人员列表
     * @param id 社群id
     * @param bookId 读书id
     * @param subjectId 社群题目id
     */
    public Observable<ResponseSubjectQuestionMembers> getTeachSubjectiveQuestionUserList(String id,String bookId,String subjectId){
        // Unlike getTeachUserSubjectiveList, this takes no paging arguments, so the whole member
        // list comes back in one response.
        return commonService.getTeachSubjectiveQuestionUserList(id,bookId,subjectId);
    }

    /**
     * 获取某人主观题答案(老师)
     * @param id 社群id
     * @param userId 用户id
     */
    public Observable<ResponseSubjectQuestionAnswer> getTeachUserSubjectiveQuestion(String id,String userId){
        // Takes an id and a userId. The answer is looked up for that single user.
        return commonService.getTeachUserSubjectiveQuestion(id,userId);
    }

    /**
     * 老师给出主观题答案评分(老师)
     */
    public Observable<BaseResponse> saveUserSubjectiveQuestionScore(RequestCommunitySetScore requestCommunitySetScore){
        // Returns only BaseResponse, so to see the saved score the list has to be fetched again.
        return commonService.saveUserSubjectiveQuestionScore(requestCommunitySetScore);
    }

    /**
     * 将未读状态修改为已读状态
     */
    public Observable<BaseResponse> updateReadStatus(RequestUpdateReadStatus requestUpdateReadStatus){
        // The request object decides which items are marked as read. This method only forwards it.
        return commonService.updateReadStatus(requestUpdateReadStatus);
    }

    /**
     * 老师获取社群评分列表
     * @param id 社群Id
     */
    public Observable<ResponseTeacherCommunityScoreBooks> getTeacherCommunityScoreBookList(String id){
        return commonService.getTeacherCommunityScoreBookList(id);
    }

    /**
     * 老师获取社群某本书评分列表
     * @param id 社群id
     * @param bookId 读书id
     */
    public Observable<ResponseTeacherCommunityScoreBookInfo> getTeacherCommunityScoreBookInfoList(String id,String bookId){
        return commonService.getTeacherCommunityScoreBookInfoList(id,bookId);
    }

    /**
     * 添加定制课程申请
     */
    public Observable<BaseResponse> addCommunityApply(RequestCourseCustomSet courseCustomSet){
        // The request class is RequestCourseCustomSet, even though the method name says apply. The
        // caller fills it and it goes through unchanged.
        return commonService.addCommunityApply(courseCustomSet);
    }

    /**
     * 定制的课程列表
     */
    public Observable<ResponseCustomSetCourseList> getCustomSetCourseList(int page,int pageSize){
        return commonService.getCustomSetCourseList(page,pageSize);
    }

    /**
     * 随书赠送课程列表
     */
    public Observable<String> getBookShareList(){
        // The result is a raw String, not a typed response, so the caller must parse the body
        // itself.
        return commonService.getBookShareList();
    }

    /**
     * banner+page列表
     */
    public Observable<ResponseBanner> getBannerList(){
        // Takes no arguments. Banner content is decided by the service alone.
        return commonService.getBannerList();
    }

    /**
     * 精选活动列表
     */
    public Observable<ResponseCommunityActivityList> getCommunityActivityList(int page,int pageSize){
        return commonService.getCommunityActivityList(page,pageSize);
    }

    /**
     * 可报名开营列表
     */
    public Observable<ResponseSignUpCampList> getSingUpCampList(int page,int pageSize){
        // Forwards to the service method of the same spelling, so renaming one side means renaming
        // both.
        return commonService.getSingUpCampList(page,pageSize);
    }

    /**
     * 开营信息
     */
    public Observable<ResponseSignUpCampInfo> getCommunitySignUpInfo(String id){
        return commonService.getCommunitySignUpInfo(id);
    }
    /**
     * 报名活动
     */
    public Observable<String> signUpCamp(RequestSignUpCamp requestSignUpCamp){
        // Like getBookShareList, the result is a raw String that the caller parses.
        return commonService.signUpCamp(requestSignUpCamp);
    }
    /**
     * 研读-推荐即将开始课程（研读开营列表）
     */
    public Observable<ResponseResearchStudyList> getResearchStudyList(int page,int type,int pageSize){
        // The argument order is page, type, pageSize, with the type in the middle. Callers used to
        // page followed by pageSize must not pass the size second.
        return commonService.getResearchStudyList(page,type,pageSize);
    }

    /**
     * 研读详情
     */
    public Observable<ResponseResearchStudyInfo> getResearchStudyInfo(String id){
        return commonService.getResearchStudyInfo(id);
    }

    /**
     * 分类下读书列表
     */
    public Observable<ResponseGetBookList> getBookList(String fcId,String bookLabelId,String sortType,int page,int pageSize){
        // fcId, bookLabelId and sortType are Strings forwarded in this order, before the paging
        // pair. Null or empty filters are sent as they are.
        return commonService.getBookList(fcId,bookLabelId,sortType,page,pageSize);
    }

    /**
     * 获取社群编辑页面信息
     */
    public Observable<ResponseCommunityEditInfo> getCommunityEditInfo(String communityId){
        // Reads the data that setCommunityEditInfo later writes back, so a typical edit screen
        // calls this first and that one on save.
        return commonService.getCommunityEditInfo(communityId);
    }

    /**
     * 保存社群编辑页面信息
     */
    public Observable<BaseResponse> setCommunityEditInfo(RequestCommunityEditInfo requestCommunityEditInfo){
        return commonService.setCommunityEditInfo(requestCommunityEditInfo);
    }

    /**
     * 我的排名
     */
    public Observable<ResponseMineRank> getMineRankInfo(){
        // Takes no arguments, so the rank is for the user the service call is made for.
        return commonService.getMineRankInfo();
    }

    /**
     * 排名列表
     */
    public Observable<ResponseRankList> getMineRankList(){
        // Also takes no arguments and no paging, unlike getMineCommunityScoreRankList below.
        return commonService.getMineRankList();
    }

    /**
     * 获取社群积分排名列表
     * @param communityId 社群Id
     * @param page 当前页
     * @param pageSize 每页容量
     */
    public Observable<ResponseCommunityScoreRankList> getMineCommunityScoreRankList(String communityId,int page,int pageSize){
        // communityId limits the ranking, followed by the usual page and pageSize.
        return commonService.getMineCommunityScoreRankList(communityId,page,pageSize);
    }

    /**
     * 获取积分详情
     * @param page 当前页
     * @param pageSize 每页容量
     */
    public Observable<ResponseHistoryIntegralList> getHistoryIntegralList(int page,int pageSize){
        // Paging values go through unchanged, as in the other list calls.
        return commonService.getHistoryIntegralList(page,pageSize);
    }

    /**
     * 上传图片
     */
    public Observable<List<UploadFileResponseBean>> uploadFile(Map<String, RequestBody> params){
        // params maps multipart part names to RequestBody values built by the caller. The result
        // is a list with one UploadFileResponseBean per returned entry.
        return commonService.uploadFile(params);
    }

    /**
     * 获取登录验证码
     */
    public Observable<ResponseBody> getCodeVerifyImageFile(String requestId){
        // Returns the raw OkHttp ResponseBody, such as image bytes for requestId. The caller must
        // read it and then close it.
        return commonService.getCodeVerifyImageFile(requestId);
    }

    /**
     * 短信登录
     */
    public Observable<ResponseUser> loginByMessage(RequestMessageLogin requestLogin){
        // Returns the same ResponseUser type as login, so password and SMS login can share the
        // caller's success handling.
        return commonService.loginByMessage(requestLogin);
    }

    /**
     * 修改密码
     */
    public Observable<BaseResponse> improvePassword(RequestImprovePassword requestImprovePassword){
        // Separate from updateUserPassword and updatePasswordByPhoneNo. It uses
        // RequestImprovePassword and returns only BaseResponse.
        return commonService.improvePassword(requestImprovePassword);
    }
}
