/*
 * Holds the server endpoint addresses as string constants, each one WEBSITE followed by a path, so
 * moving to another host means editing only WEBSITE. As compile-time constants, their values are
 * copied into each class that reads them, so those classes must be rebuilt after any change here.
 */
package com.seldania.utils;

/**
 * 接口集合
 */
public class Urls {
	public static final String WEBSITE="https://app-server.example/";



		// 获取图片详情
		public static final String SHOWMAINJOB = WEBSITE + "/api/Governmentaffairs/getPictrueFunctionIntroduction";

		// 获取组织详情
		public static final String ORGANIZATIONDETAILS=WEBSITE+"/api/organizationstructures/organizationDetails";

		// 获取活动背景图片
		public static final String ACTIVITYBACKGROUNDS=WEBSITE+"api/activitys/activityBackgrounds";

		// 修改密码
		public static final String CHANGEPASSWORD=WEBSITE+"/api/login/ChangePassword";

		// 获取组织树
		public static final String ORGANIZATIONTREE=WEBSITE+"/api/organizationstructures/organizationTree";

		/**
		 * Shares the /api/Examinations/ prefix with the eight constants from ERRORQUESTION to
		 * WAITEXAMINATIONDETAIL further down.
		 */
		public static final String QUESTIONSLIST=WEBSITE+"/api/Examinations/QuestionsList";

		/**
		 * The wishes controller also serves ADDWISH, CLAIMWISH and CLAIMWISHESLIST, while
		 * MYCLAIMWISHESLIST uses the same last segment, claimWishesList, under /api/center/.
		 */
		public static final String GEETWISH=WEBSITE+"/api/wishes/getWish";

		public static final String ADDWISH=WEBSITE+"/api/wishes/addWish";

		public static final String LISTSIGNUP=WEBSITE+"/api/meetings/listSignUp";

		public static final String CHECKSIGN=WEBSITE+"/api/meetings/checkSignUp";

		// 班次列表
		public static final String CLASSLIST=WEBSITE+"/api/PartyClasses/classList";

		// 获取人员会议列表
		public static final String GETPEOPLE=WEBSITE+"/api/meetings/getMeetingPerson";

		/**
		 * The /api/meetings/ constants are spread from LISTSIGNUP down to SIGNUP and not grouped,
		 * so search by path prefix when changing that controller.
		 */
		public static final String MEETLIST=WEBSITE+"/api/meetings/dayMeeting";

		// 轮播图
		public static final String BANNER=WEBSITE+"api/index/banner";

		/**
		 * Unlike GETCOLLECTION, which sits under /api/center/, this and ISCOLLECTION use
		 * api/index/ with no leading slash, so they join with a single slash.
		 */
		public static final String COLLECTION=WEBSITE+"api/index/collection";

		// 是否收藏
		public static final String ISCOLLECTION=WEBSITE+"api/index/isCollection";

		// 查询收藏
		public static final String GETCOLLECTION=WEBSITE+"/api/center/getCollections";

		// 签到
		public static final String MEETSIGNUP=WEBSITE+"/api/meetings/meetingSignUp";

		// 组织风采
		public static final String ORGANIZATIONLOGS=WEBSITE+"/api/Integration/organizationLogs";

		// 公告
		public static final String NOTICELIST=WEBSITE+"/api/center/noticeList";

		// 修改公告为已读
		public static final String READNOTICE=WEBSITE+"api/center/readNotice";

		// 消息列表
		public static final String ARTICLELIST=WEBSITE+"/api/index/getArticleList";

		// 获取参会人员列表
		public static final String PARTINMEETING=WEBSITE+"/api/meetings/listPartInMeeting";

		// 组织联动
		public static final String LIST=WEBSITE+"/api/organizationstructures/list";

		// 意识形态
		public static final String UNDERSTANDINGS=WEBSITE+"/api/Understandings/list";

		// 不同角色权限
		public static final String CHECKUSERSTATE=WEBSITE+"/api/user/checkUserState";

		// 所在组织信息
		public static final String ORGANIZATIONLIST=WEBSITE+"/api/Integration/organizationList";

		// 党员风采首页统计
		public static final String STATISTICSALL=WEBSITE+"/api/organizationstructures/statisticsAll";

		// 我的徽章质料
		public static final String MYLOGS=WEBSITE+"/api/Integration/myLogs";

		public static final String GETREAD=WEBSITE+"api/center/getRead";

		public static final String ADDRESEARCHLOGS=WEBSITE+"/api/questionnaires/addResearchLogs";

		// 获取用户信息
		public static final String GETUSER=WEBSITE+"/api/center/getUser";

		// 修改用户画像申请
		public static final String UPDATEAPPLY=WEBSITE+"/api/user/updateApply";

		// 用户登录
		public static final String LOGIN=WEBSITE+"/api/login/login";

		/**
		 * Shares /api/login/ with LOGIN and CHANGEPASSWORD, while REGISTER and
		 * PARTYMENMBERREGISTER use api/login/ without the leading slash.
		 */
		public static final String POSTCODE=WEBSITE+"/api/login/postCode";

		public static final String GETQUESTION=WEBSITE+"/api/questionnaires/listResearchs";

		/**
		 * Segment case differs across constants: PartyClasses here and in CLASSLIST, partyclasses
		 * in CLASSDETAILS and ADDINSPIRATION. Keep each as written, because the server receives
		 * the path exactly as spelled.
		 */
		public static final String ADDPLAYTIME=WEBSITE+"/api/PartyClasses/addPlayTime";

		// 获取班次细节
		public static final String CLASSDETAILS=WEBSITE+"/api/partyclasses/classDetails";

		// 获取我的通知列表
		public static final String MYNEWS=WEBSITE+"/api/center/myNews";

		// 获取组织成员列表
		public static final String ORGANIZATIONMEMBERLIST=WEBSITE+"/api/Integration/organizationMemberList";

		// 评论列表
		public static final String EVALUATELIST=WEBSITE+"/api/activitys/evaluateList";

		// 添加评论
		public static final String EVALUATE=WEBSITE+"api/center/evaluate";

		public static final String ADDCOMMENT=WEBSITE+"/api/Governmentaffairs/addComment";

		// 发布报名反馈
		public static final String EVALUATEACTIVITY=WEBSITE+"api/center/evaluateActivity";

		// 点赞取消
		public static final String THUMB=WEBSITE+"api/activitys/thumb";

		// 上传反馈
		public static final String FEEDBACK=WEBSITE+"api/center/postFeedbacks";

		// 获取会议列表
		public static final String GETMEETING=WEBSITE+"/api/meetings/getMeeting";

		public static final String LISTMEETING=WEBSITE+"/api/meetings/listMeeting";

		//获取会议室会议列表
		public static final String MEETINGHALL=WEBSITE+"/api/meetings/meetingHall";

		//获取会议室列表
		public static final String MEETROOM=WEBSITE+"/api/meetings/meetingRoom";

		// 汇报资料列表
		public static final String LISTFILE=WEBSITE+"/api/Governmentaffairs/listFile";

		// 补全用户信息
		public static final String UPDATEPARTYMEMBER=WEBSITE+"/api/user/updatePartyMember";

		// 左边分类
		public static final String GETCATEGORYLIST=WEBSITE+"admin/Historypersonages/getCategoryList";

		// 添加人物献花
		public static final String APPADDFLOWERS=WEBSITE+"/api/HistoryPersonages/addFlowers";

		// 查看人物详情
		public static final String APPDETAILS=WEBSITE+"/api/HistoryPersonages/getPersonages";

		//获取人物列表
		public static final String LISTPERSONAGES=WEBSITE+"/api/HistoryPersonages/listPersonages";

		/**
		 * The other HistoryPersonages paths sit under /api/, but GETCATEGORYLIST above uses admin/
		 * and the spelling Historypersonages.
		 */
		public static final String APPFLOWERS=WEBSITE+"/api/HistoryPersonages/listFlowers";

		// 领用心愿
		public static final String CLAIMWISH=WEBSITE+"/api/wishes/claim";

		//  领用心愿
		public static final String CLAIMWISHESLIST=WEBSITE+"/api/wishes/claimWishesList";

		// 心愿列表
		public static final String MYCLAIMWISHESLIST=WEBSITE+"/api/center/claimWishesList";

		public static final String ALIPAY=WEBSITE+"api/Pay/payment";

		public static final String SELECT=WEBSITE+"/api/Alipay/select";

		//  支付列表
		public static final String PAYMENTLIST=WEBSITE+"/api/pay/paymentList";

		// 积分商城
		public static final String LISTINTEGRATION=WEBSITE+"/api/Integration/listIntegration";

		// 用户徽章
		public static final String PARTYMEMBERUSERLOGS=WEBSITE+"/api/Integration/partyMemberUserLogs";

		/**
		 * One of many /api/Integration/ paths, with USERINTEGRATION, PARTYMEMBERLISTINTEGRATION,
		 * LISTINTEGRATION, PARTYMEMBERUSERLOGS, MYLOGS, ORGANIZATIONLOGS, ORGANIZATIONLIST and
		 * ORGANIZATIONMEMBERLIST.
		 */
		public static final String PARTYMEMBERUSERINTEGRATION=WEBSITE+"/api/Integration/partyMemberUserIntegration";

		public static final String USERINTEGRATION=WEBSITE+"/api/Integration/userIntegration";


		/**
		 * LISTVOTINGS, ADDVOTINGLOGS, ADDRESEARCHLOGS, GETQUESTION and RESEARCH all sit under
		 * /api/questionnaires/.
		 */
		public static final String LISTVOTINGS=WEBSITE+"/api/questionnaires/listVotings";

		public static final String PARTYMEMBERLISTINTEGRATION=WEBSITE+"/api/Integration/partyMemberListIntegration";

		public static final String ADDVOTINGLOGS=WEBSITE+"/api/questionnaires/addVotingLogs";

		// 分类
		public static final String LISTTAGSDETAILS=WEBSITE+"/api/Governmentaffairs/listTagsDetails";

		public static final String ADDUNDERSTANDING=WEBSITE+"/api/meetings/addUnderstanding";

		public static final String LISTMYOUTMEETING=WEBSITE+"/api/meetings/listMyOutMeeting";

		// 分类标签
		public static final String LISTTAGS=WEBSITE+"/api/Governmentaffairs/listTags";

		public static final String LISTMYINMEETING=WEBSITE+"/api/meetings/listMyInMeeting";

		public static final String GETGRIDLIST=WEBSITE+"/api/Governmentaffairs/gridList";


		public static final String ADDACTIVITY=WEBSITE+"/api/activitys/addActivity";

		public static final String GETCOMMUNITYLIST=WEBSITE+"/api/Governmentaffairs/getCommunityList";

		public static final String ADDSERVICE=WEBSITE+"/api/Governmentaffairs/addService";

		// 问题详情
		public static final String ALLQUESTIONDETAILS=WEBSITE+"/api/Governmentaffairs/allQuestionDetails";

		public static final String ADDCONSULT=WEBSITE+"/api/Governmentaffairs/addConsult";

		// 获取问题分类列表
		public static final String ALLQUESTIONLIST=WEBSITE+"/api/Governmentaffairs/allQuestionList";

		public static final String GETAFFAIR=WEBSITE+"/api/Governmentaffairs/getAffair";


		// 入党申请
		public static final String ADDAPPLICATIONMEMBERSHIPS=WEBSITE+"/api/user/addApplicationMemberships";

		// 领导班子
		public static final String LISTLEADERSHIPS=WEBSITE+"/api/Governmentaffairs/listLeaderShips";

		// 入党灵感
		public static final String ADDINSPIRATION=WEBSITE+"/api/partyclasses/addInspiration";

		// 获取所有职业
		public static final String OCCUPATION=WEBSITE+"/api/Occupation/list";

		// 申请活动
		public static final String SIGNUPACTIVITY=WEBSITE+"/api/center/signUpActivity";

		public static final String ACTIVITYLIST=WEBSITE+"/api/activitys/activityList";

		public static final String NOSIGNUPACTIVITY=WEBSITE+"/api/activitys/noSignUpActivity";

		public static final String FINISHACTIVITY=WEBSITE+"/api/activitys/finishActivity";

		// 开始活动
		public static final String STARTACTIVITY=WEBSITE+"/api/center/startActivity";

		public static final String DELACTIVITY=WEBSITE+"api/center/delActivity";

		//	获取活动信息
		public static final String GETACTIVITY=WEBSITE+"api/activitys/getActivity";

		/**
		 * Ends in signUp like SIGNUPEVENT, but sits under /api/meetings/ with a leading slash,
		 * while SIGNUPEVENT is api/activitys/signUp. Choose between them by controller, not by
		 * last segment.
		 */
		public static final String SIGNUP=WEBSITE+"/api/meetings/signUp";


		//	获取个人信息
		public static final String MEMBERDETAILS=WEBSITE+"/api/organizationstructures/partyMembersDetails";


		//	报名列表
		public static final String SIGNUPLIST=WEBSITE+"api/activitys/signUpList";

		//报名党建活动
		public static final String SIGNUPEVENT=WEBSITE+"api/activitys/signUp";

		//	活动是否成功报名
		public static final String ISSIGNUP=WEBSITE+"api/activitys/isSignUp";


	public static final String ERRORQUESTION=WEBSITE+"/api/Examinations/errorQuestion";

	public static final String EXAMINATIONSDATA=WEBSITE+"/api/Examinations/examinationsData";

	public static final String PASTEXAMINATION=WEBSITE+"/api/Examinations/pastExamination";

	public static final String PASTEXAMINATIONDETAIL=WEBSITE+"/api/Examinations/pastExaminationDetail";

	public static final String SCHOLARLIST=WEBSITE+"/api/Examinations/scholarList";

	public static final String SUBMITEXAMINATION=WEBSITE+"/api/Examinations/submitExamination";

	public static final String WAITEXAMINATION=WEBSITE+"/api/Examinations/waitExamination";

	public static final String WAITEXAMINATIONDETAIL=WEBSITE+"/api/Examinations/waitExaminationDetail";


		//	版本更新
		public static final String UPDATEV =WEBSITE+"/api/config/updateV";

		//	党员注册
		public static final String PARTYMENMBERREGISTER =WEBSITE+"api/login/partyMemberRegister";

		//	职业详情
		public static final String OCCUPATIONDETAILS =WEBSITE+"/api/Occupation/details";

		//	不属于某一组织的党员列表
		public static final String NOPERSONLIST =WEBSITE+"/api/OrganizationStructures/noPersonLlist";

		/**
		 * With TAGLIST and GETCATEGORYLIST, one of only three constants under admin/ rather than
		 * api/.
		 */
		public static final String NOTREELIST =WEBSITE+"/admin/OrganizationStructures/noTreeList";

		public static final String TAGLIST =WEBSITE+"/admin/Volunteer/tagsList";

		//	注册
		public static final String REGISTER =WEBSITE+"api/login/register";

	public static final String RESEARCH = WEBSITE + "/api/questionnaires/listQuestionnaire";
}
