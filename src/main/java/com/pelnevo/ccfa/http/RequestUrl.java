/*
 * Holds relative request paths as public static Strings grouped by feature, plus access_token and
 * pictureURLHead, which hold other values. Nothing is computed here. pictureURLHead takes the
 * value of MyConfig.photoUrl once, when this class is initialized, so assigning a new value to
 * that field afterwards does not change it. Paths keep their text exactly as written: some start
 * with a slash and some do not, and nothing here adds or removes one. Every field except the first
 * five is non-final, so any class can reassign it at run time, and every later reader sees the new
 * value.
 */
package com.pelnevo.ccfa.http;

import com.pelnevo.ccfa.MyConfig;

/**
 * 存储请求的接口
 */

public class RequestUrl {

	// 考试结果详情
	public static final String examResultDetail = "/mobile/exam/result/detail";

	// 考试成绩
	public static final String examScore = "/mobile/exam/score";

	// 问卷-保存答案
	public static final String questionnaireMyQuestAnswerSave = "/mobile/exam/questionnaire/answer/save";

	// 问卷-简介
	public static final String questionnaireMyQuestBrief = "/mobile/questionnaire/myQuest/brief";

	// 问卷-进入
	public static final String questionnaireMyQuestgoin = "/mobile/questionnaire/myQuest/goin";
	
	/**
	 * Holds the text "token" rather than a path. The five paths above are final String constants,
	 * and Java copies their values into each class that reads them when that class is compiled, so
	 * an edit to them only takes effect once those readers are rebuilt. This field and all the
	 * ones below are plain statics: a value stored at run time replaces the literal for every
	 * reader in the process. The literal comes back only when the class is loaded again in a new
	 * process.
	 */
	public static String access_token = "token";
	
	/** 开机界面图片（客户端）**/
	public static String launchImage = "mobile/launchImage";

	// 获取验证码（忘记密码）
	public static String codeSend = "mobile/login/codeSend";

	// 登陆
	public static String login = "mobile/login";
	
	// 设备登陆绑定
	public static String deviceBind = "mobile/login/deviceBind";
	
	// 是否绑定
	public static String userNameBindOrNot = "mobile/login/userNameBindOrNot";

	// 首页轮播图接口（客户端）
	public static String infoImageList = "mobile/info/homeNews/list";

	// 最新课程接口（客户端）
	public static String homeCourseList = "mobile/course/homeCourse/list";

	// 首页头条新闻
	public static String homeTopNews = "mobile/info/topnews/list";

	// 首页具体详情
	public static String homeNewDetail = "mobile/info/newDetail";

	// 首页-培训轮播图
	public static String trainingcarouselImagelist = "mobile/training/carouselImage/list";

	// 首页-近期培训
	public static String trainingcenterlist = "mobile/training/center/list";

	// 培训搜索
	public static String trainingsearch = "mobile/training/search";

	// 培训报名-详情
	public static String trainingapplydetail = "mobile/training/apply/detail";

	// 培训报名
	public static String trainingapply = "mobile/training/apply";

	// 培训中心(培训班课程)
	public static String traininglist = "mobile/training/list";

	// 培训详情
	public static String trainingdetail = "mobile/training/detail";
	
	

	// 培训报名信息
	public static String trainingApplyDetail = "/mobile/training/apply/detail";
	
	// 培训中心-培训班课程-评估问卷列表
	public static String trainingevaluationlist = "mobile/training/online/question";

	// 培训中心-培训班课程-培训考试列表
	public static String trainingtestlist = "mobile/training/detail/test/list";
	
	// 培训中心-培训班课程-培训评论列表
	public static String trainingcommentlist = "mobile/training/detail/comment/list";
	
	// 培训中心-培训班课程-发送评论内容
	public static String trainingcommentadd = "mobile/training/detail/comment/add";
	
	// 培训中心-培训班课程-回复内容
	public static String trainingcommentreply = "mobile/training/detail/comment/reply/save";
	
	// 培训中心-培训班课程-班级通讯录
	public static String trainingaddressbook = "mobile/training/detail/addressbook";
	
	// 培训中心-培训班课程-综合系统-推荐课程
	public static String traininghomeCourselist = "/mobile/training/online/course";
	
	// 培训中心-培训班课程-综合系统-推荐考试列表
	public static String traininghomeExamlist = "/mobile/training/online/exam";
	
	// 培训中心-培训班课程-综合系统-开始学习
	public static String coursemyCourselist = "/mobile/course/myCourse";
	
	// 培训中心-考试中心-考试列表
	public static String examlist = "mobile/exam/list";
	
	// 培训中心-考试中心-考试通知
	public static String exambeforeNotice = "/mobile/exam/beforeNotice";
	
	
	// 个人中心-学习小组列表
	public static String personalcenterMyLearnGroup = "mobile/personalcenter/myLearnGroup";
	
	// 个人中心-学习小组列表-话题
	public static String personalcenterGrouTopicList = "mobile/personalcenter/grouTopic/list";
	
	// 个人中心-话题-评论编辑
	public static String personalcenterGrouTopicReplyEdit = "mobile/personalcenter/grouTopic/reply/edit";
	
	// 个人中心-话题-评论删除
	public static String personalcenterGrouTopicReplyDelete = "mobile/personalcenter/grouTopic/reply/delete";
	
	// 个人中心-话题-回复
	public static String personalcenterGrouTopicReplySave = "mobile/personalcenter/grouTopic/reply/save";
	
	// 个人中心-话题-提交话题
	public static String personalcenterGrouTopicSave = "mobile/personalcenter/grouTopic/save";
	
	// 个人中心-成员列表
	public static String personalcenterGrouMemberList = "mobile/personalcenter/grouMember/list";
	
	// 个人中心-消息中心
	public static String personalcenterMessageList = "mobile/personalcenter/message/list";
	
	// 个人中心-消息中心-具体内容
	public static String personalcenterMessageDetail = "mobile/personalcenter/message/detail";
	
	// 个人中心-问卷调查
	public static String questionnaireMyQuestList = "mobile/questionnaire/myQuest/list";
	
	// 个人中心-我的收藏
	public static String coursemyCollectionlist = "mobile/course/myCollection/list";
	
	// 个人中心-个人资料
	public static String personalcenterUserInfo = "mobile/personalInfo";
	
	
	//问问-图片上传
	public static String personalWenwenUploadPic = "uploadfile/admin/plupload/image/save/wenwen";
	
	//个人中心-图片上传
	public static String personalCenterUploadPic = "uploadfile/admin/plupload/image/save/personalCenter";
	
	//个人中心-根据图片链接修改用户头像
	public static String personalCenterUpdateUserPhoto = "mobile/personalcenter/updateUserPhoto";
	
	// PK中心-我的PK-用户资料
	public static String PkMyPKUserDetail = "mobile/PK/MyPK/userDetail";
	
	
	// PK中心-我的PK列表
	public static String PkMyPKkList = "mobile/PK/MyPK/list";
			
	// PK详情
	public static String PkMyPkDetail= "mobile/PK/MyPK/detail";
	
	// PK中心-PK分类
	public static String PKillinglist = "mobile/PK/PKilling/list";

	// PK详情-PK详情
	public static String PKintroductions = "mobile/PK/introductions";

	// PK详情-PK分类
	public static String PKcategory = "mobile/PK/category";

	// PK详情-参与PK
	public static String PKjoinpk = "mobile/PK/joinPk";
	
	// PK-随机匹配
	public static String PKmatchRandom = "mobile/PK/matchRandom";
	
	// PK轮询/watching
	public static String PKwatching = "mobile/PK/watching";
	
	// PK提交答案/postAnswer
	public static String PKpostAnswer = "mobile/PK/postAnswer";
	
	// PK结果/result
	public static String PKresult = "mobile/PK/result";
	
	// PKcommentList评论列表
	public static String PKcommentlist = "mobile/PK/comment/list";
	
	// PK评论添加/comment/add
	public static String PKcommentadd = "mobile/PK/comment/add";
	
	
	// 问问列表
	public static String wenwenList = "mobile/wenwen/list";

	// 问问-我得问题列表
	public static String wenwenMyQuestionList = "mobile/wenwen/myQuestion/list";

	// 问问-问题详情
	public static String wenwenQuestionDetail = "mobile/wenwen/question/detail";

	// 问问-最新回答列表
	public static String wenwenAnswerList = "mobile/wenwen/answer/list";

	// 问问-最佳回答列表
	public static String wenwenBestAnswer = "mobile/wenwen/bestAnswer";

	// 问问-回答问题
	public static String wewenAnswerQuestion = "mobile/wewen/answerQuestion";

	// 问问-回复回答
	public static String wenwenReplyAnswer = "mobile/wewen/replyAnswer";

	// 问问-提问添加
	public static String wenwenQuestionAdd = "mobile/wenwen/question/add";
	
	// 问问-回复回答-删除
	public static String wenwenDeleteReply = "mobile/wewen/reply/delete";
	
	// 问问-提问-标签类型
	public static String wenwenLeabelType = "mobile/wenwen/question/category";
	
	// 问问-我的问题-删除
	public static String wenwenMyQuestionDelete = "mobile/wenwen/myQuestion/delete";
	
	//问问--回复添加图片接口
	public static String wenwenPicturesUpload="admin/plupload/image/save/wenwen";
	
	/**删除收藏课程（客户端）**/
	public static String courseCollectDelete = "/mobile/course/collect/delete";

	
	/** 课程详情（客户端） */
	public static String CourseDetail = "/mobile/course/detail";
	/** 开始学习（客户端） */
	public static String StartCourse = "/mobile/course/learn";
	/** 课程课件（客户端） */
	public static String CouseWare = "/mobile/course/ware/list";
	/** 课程考试（客户端） */
	public static String CourseExam = "/mobile/course/test/list";
	/** 课程评论列表（客户端） */
	public static String CourseComment = "/mobile/course/comment/list";
	/** 课件关注、收藏次数（客户端） */
	public static String SpeedyCount = "/mobile/home/speedyCount";
	
	/**推荐课程(课程首页)   （客户端）**/
	public static String  RecommendCourse = "/mobile/course/recommendCourse/list";
	
	/**课程首页搜索（客户端）**/
	public static String  Search = "/mobile/search";
	
	/**收藏课程（客户端）**/
	public static String  courseCollect = "/mobile/course/collect/add";
	
	/**取消收藏课程（客户端）**/
	public static String  cancelCollect = "/mobile/course/collect/delete";
	
	/**课程评论（客户端）**/
	public static String  courseComment = "/mobile/course/comment/add";
	
	/**课程中心列表（客户端）**/
	public static String  courseList = "/mobile/course/list";

	/**课程中心列表 推荐课程下的回复（客户端）**/
	public static String  courseCommentReply="/mobile/course/comment/reply/add";
	
	/**课程首页搜索（客户端）**/
	public static String courseSearch = "/mobile/course/search";
	
	/**课程首页课程分类（客户端）**/
	public static String courseCategory = "/mobile/course/category";

	/**图片链接头**/
	public static String pictureURLHead =MyConfig.photoUrl;

	/**课程学习进度保存（客户端）**/
	public static String  courseProgress = "/mobile/course/learnProcess/save";
	
	/**版本更新（客户端）**/
	public static String  appUpdate = "/mobile/version";
	
	/**版本更新（客户端）**/
	public static String  appUpdateNew = "/mobile/getNewVersion";
	
	/**培训签到**/
	public static String  sign = "/mobile/training/signIn";

	/**培训签离**/
	public static String  register = "/mobile/training/register";
	
	/**是否签到**/
	public static String  IsInClass = "/mobile/training/isInTrainClass";
	
	
	/**
	 * 主题班级
	 */
	//主题班列表
	public static String themeCenterList = "/mobile/theme/center/list";
	//我的主题班列表
	public static String myThemeList = "/mobile/theme/myTheme/list";
	//主题班级详情
	public static String themedetail = "/mobile/theme/detail";
	//主题班级报名详情
	public static String themeApplyDetail = "/mobile/theme/apply/detail";
	//主题班级报名
	public static String themeApply = "/mobile/theme/apply";
	
	//讨论话题/评论列表
	public static String commentList = "/mobile/theme/detail/comment/list";
	//添加讨论话题
	public static String commentListAdd = "/mobile/theme/detail/comment/add";
	
	//文章列表
	public static String themThesisList = "/mobile/theme/detail/thesis/list";

	//文章详情
	public static String themThesisDetail = "/mobile/theme/detail/thesis/detail";

	//点赞
	public static String themThesisOptIn = "/mobile/theme/detail/thesis/optIn";

	//添加评论
	public static String themAddComment = "/mobile/theme/detail/thesis/comment/add";
	
	//添加评论回复
	public static String themAddReply = "/mobile/theme/detail/comment/reply/add";
	
	//阶段问卷详情
	public static String themStageDetail = "/mobile/theme/apply/stage/detail";
	/**
	 * The three thesis comment paths share the prefix /mobile/theme/detail/thesis/comment and
	 * differ only in the final segment: list, add, then reply/save. themThesisCommentAdd holds
	 * exactly the same text as themAddComment above, so both names reach one path. Editing one of
	 * them without the other makes the two names point at different paths.
	 */
	public static String themThesisCommentList = "/mobile/theme/detail/thesis/comment/list";  // 文章评论列表
	public static String themThesisCommentAdd = "/mobile/theme/detail/thesis/comment/add";   // 文章评论
	/**
	 * The reply path keeps the thesis segment, whereas themAddReply above is
	 * /mobile/theme/detail/comment/reply/add without it. The two reply fields therefore hold
	 * different paths and are not interchangeable.
	 */
	public static String themThesisCommentReplySave ="/mobile/theme/detail/thesis/comment/reply/save";  // 文章评论 回复 
	
	/**
	 * 退出签出
	 */
	public static String trainingSignOut = "/mobile/training/signOut";
	
	/**
	 * 退出登录
	 */
	public static String loginout = "mobile/logout";
	
	
	/**
	 * 视频加密key
	 */
	public static String getKey = "file/getVideoKey/267";
	
	
	/**
	 * 签到验证
	 */
	public static String checkSha = "/mobile/checkSha";
	
	/**
	 * 添加埋点
	 */
	public static String SaveData="/mobile/statisticsMobilePageVisit/savePageVisitInfo";
	/**
	 * 更新埋点
	 */
	public static String outData="/mobile/statisticsMobilePageVisit/updatePageVisitInfo";
	/**
	 * PK排行
	 */
	public static String MyPKRank="/mobile/PK/MyPK/rank";
	
	/**
	 * PK排行详情PKRankDetail
	 */
	public static String MyPKRankCate="/mobile/PK/MyPK/rankDetails";
	
	/**
	 * 获取PK试卷接口
	 */
	public static String getPkPaper="/mobile/PK/getPkPaper";
	
	/**
	 * 获取未完成的PK
	 */
	public static String getUnfinishedPk="/mobile/PK/getUnfinishedPk";
	
	/**
	 * app启动
	 */
	public static String startApp = "/mobile/startUpApp";
	
	
	/**
	 * 删除短信息
	 */
	public static String deleteMsg = "/mobile/personalcenter/message/delete";
	
	/**
	 * 返回消息分页列表
	 */
	public static String newsList = "/mobile/info/topnews/list";
	
	/***
	 *删除课程评论
	 */
	public static String deleteCourseComment = "mobile/course/comment/delete";
	
	/***
	 * 删除课程评论回复
	 */
	public static String deleteCourseCommentReply = "mobile/course/comment/reply/delete";
	
	/**
	 * 获取版本信息
	 */
	public static String about = "/mobile/sys/about";
	
	/***
	 * 培训删除评论
	 */
	public static String deltrainComment = "mobile/training/delComment";
	
	/***
	 * 培训删除评论回复
	 */
	public static String deltrainCommentReply = "mobile/training/delCommentReply";
	
	/**
	 * These two theme deletion paths start with a slash and sit under /mobile/theme. The course,
	 * training and group comment deletion paths around them start directly with mobile and have no
	 * leading slash.
	 */
	public static String deleteThematicComment = "/mobile/theme/deletePaperAnswer";
	public static String deleteThematicCommentReply = "/mobile/theme/deletePaperReply";
	/**
	 * The group pair sits under mobile/personalcenter, with deleteCom for the comment field and
	 * deleteAnswer for the reply field. Note that the path words differ from the field names.
	 */
	public static String deleteGroupComment = "mobile/personalcenter/deleteCom";
	/**
	 * Despite the get prefix this is a field, not a method, and it is read without parentheses
	 * like every other member here.
	 */
	public static String getDeleteGroupCommentReply = "mobile/personalcenter/deleteAnswer";
	
	
	//我的管理-我的班级接口
	public static String MyManageList = "/mobile/myManageTrain/list";
	
	//报名情况-报名列表
	public static String classRegisterList = "/mobile/myManageTrain/register/list";
	
	// 签到情况-签到列表
	public static String classSignList = "/mobile/myManageTrain/signIn/list";
	
	// 考试情况-考试列表
	public static String classScoreList = "/mobile/myManageTrain/exam/list";
	
	// 问卷情况-问卷调查列表
	public static String classQuestionaireList = "/mobile/myManageTrain/survey/list";
	
	// 签到详情-签到情况
	public static String classSignDetailList = "/mobile/myManageTrain/signInDetail/list";
	
	// 考试详情-考试详情
	public static String classScoreDetailList = "/mobile/myManageTrain/examDetail/list";
	
	// 问卷详情
	public static String classQuestionaireDetailList = "/mobile/myManageTrain/surveyDetail/list";
	
	//消息
	public static String messageRead = "/mobile/personalcenter/unread/message/list/infoReturn";
	
	//获取验证码
	public static String codeRecieve = "/mobile/getPhoneVerifyCode";
	//验证验证码
	public static String codeRecieveCheck = "/mobile/forgetCheckVerificationCode";
	//修改密码
	public static String changepassword = "/mobile/changePassword";
	
	
	/**
	 * 订购会员
	 */
	public static String orderVip = "/mobile/personalcenter/orderVip";
	
	/**
	 * 查询用户信息
	 */
	public static String selectUserInfo = "/mobile/selectUserInfo";
	/**
	 * 会员详情
	 */
	public static String vipinfo = "/mobile/personalcenter/vipInfo";
	
	
	//培训班
	public static String trainCenterList = "/mobile/train/center/list";
	
	//培训班报名信息
	public static String trainApplyDetail = "/mobile/train/detail";
	
	//报名保存
	public static String trainApply= "/mobile/train/apply";
	
	//我的培训班
	public static String myTrainList = "/mobile/train/myTrain/list";
	
	//投票获取
	public static String voteGetById = "/mobile/vote/getById";
	
	//投票保存
	public static String voteVote= "/mobile/vote/vote";
	
	// 课程中心知识库列表
	public static String knowledgeList = "/mobile/knowledge/list";

	// 课程中心知识库列表分类
	public static String knowledgeCategory = "/mobile/knowledgeCategory/list";
	//课程在线支付
	public static String courseOrder = "/mobile/course/order";
	
	//个人中心-我的积分
	public static String myIntegral = "/mobile/personalcenter/myIntegral";
	
	//个人中心-我的会员
	public static String myVip = "/mobile/personalcenter/myVip";
	
	//个人中心-检查会员
	public static String checkVip = "/mobile/personalcenter/checkVip";
	
	//个人中心-账户总分及当前学分
	public static String selectUserScore =  "/mobile/personalcenter/selectUserScore";
	
	//个人中心-我的学分
	public static String myCredits =  "/mobile/personalcenter/myCredits";
	
	//个人中心-我的证书
	public static String mycertificate = "/mobile/certificate/myList";
	
	//图片上传 - 存放于uploadfile/mobile/plupload/cover服务器路径
	public static String uploadPhoto = "uploadfile/mobile/plupload/cover/certificate";
	
	//主题班级在线支付
	public static String themeOrder = "/mobile/theme/order";

	//证书审核  重新上传
	public static String updateTemplateApply= "/mobile/certificate/updateTemplateApply";
	
	//获取手机验证码
	public static String getPhoneCode = "/mobile/getPhoneCode";
	
	//APP注册
	public static String registerAPP = "/mobile/register";
	
	//科室列表
	public static String queryLstEhrdepartment = "/web/intranet/listEhrdepartment";
	
	/**
	 * Together with queryLstEhrdepartment just above, this is one of the only two paths here under
	 * /web/intranet instead of a mobile, uploadfile, admin or file prefix.
	 */
	public static String getListPosition = "/web/intranet/listPosition";

	//注册后信息更新
	public static String updateInfo = "/mobile/update";
	//主页个人信息
	public static String homeInfo = "/mobile/homeInfo";
	//上传头像
	public static String uploadUserPic = "/uploadfile/mobile/plupload/cover/personal";
	//保存个人基本信息
	public static String saveUserInfo = "/mobile/saveUserInfo";
	//课程中心知识库详情
	public static String knowledgeSelectById = "/mobile/knowledge/selectById";
	//积分规则查询接口
	public static String selectScoreConfigure = "/mobile/selectScoreConfigure";
	//交易流水积分记录
	public static String getTransactionFlowRecord = "/mobile/transactionflow/getTransactionFlowRecord";
	//分享
	public static String getInformationInfo = "/mobile/interactiveInfo/informationInfo";
	// 获取消息条数
	public static String getMessageNumber = "/mobile/personalcenter/unread/message/list";
	/**
	 * Like courseProgress and CourseDetail, this path sits under /mobile/course. As with every
	 * path here, it holds only the route text, with no host or query string attached.
	 */
	public static String selectPracticeTimes = "/mobile/course/selectPracticeTimes";
}
