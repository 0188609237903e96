/*
 * Holds the app's login flag and the full set of server endpoint addresses as static strings. When
 * the class is first loaded, the host is read once from the "lionking.server" system property, and
 * almost every API constant is then built by appending a fixed path to that host. Media addresses
 * come from a separate "lionking.media" property, so they can point at another host. Some
 * constants end in '?', '=' or '/', and callers complete them by appending a value. Several names
 * hold the same path (for example GET_TEACHER_HOME_URL, GET_TEACHER_DETAILS and MINE_GET_PRICE),
 * so changing one leaves the others unchanged. QINIU_GET_TOKEN is relative and has no host.
 */
package com.jalmetec.lionKingteacher.global;

/**
 * Every member is static, so the class is used without instances. The strings not marked final
 * (MINE_MY_LABELS, Mine_WITHDRAW_CASH and the question and course-table entries) can be reassigned
 * at runtime, and every reader then sees the new value.
 */
public class Global {

	// 是否登陆
	public static boolean isLogin = false;

	public static final String GBaseUrl = System.getProperty("lionking.server", "https://eclass.example");//正式版本

	/**
	 * Static fields initialize in textual order, so this must stay below GBaseUrl and above every
	 * entry that uses it. With the qualified form Global.SERVER_URL, a forward reference still
	 * compiles but reads null, which would produce strings such as "null/lionking/app/...".
	 */
	public static final String SERVER_URL = GBaseUrl;

	// 注册
	public static final String SERVER_REGIST = SERVER_URL+ "/lionking/app/user/register";

	// 获取验证码
	public static final String SERVER_GETCAPTCHA = SERVER_URL + "/lionking/app/user/getCaptcha";

	// 登陆
	public static final String SERVER_LOGIN = SERVER_URL + "/lionking/app/user/login";
	// 三方登陆
	public static final String THREE_LOGIN =  SERVER_URL+"/lionking/app/user/thirdLogin?thirdflagid";
	// 获取老师首页
	public static final String GET_TEACHER_HOME_URL = SERVER_URL+"/lionking/app/cms/students/findteacher";
	// 获取老师详情
	public static final String GET_TEACHER_DETAILS = SERVER_URL+"/lionking/app/cms/students/findteacher";
	// 老师个人主页
	public static final String TEACHER_HOME = SERVER_URL+"/lionking/app/cms/teacherhome/findteacher";
	// 老师首页查看课件
	public static final String GET_KEJIAN= SERVER_URL+"/lionking/app/cms/students/findallcourseaware";
	// 查看科目课程
	public static final String GET_ZIKEMU= SERVER_URL+"/lionking/app/cms/teacherData/findSubjectCourse";
	// 老师设置直播课件
	public static final String LOAD_KE_JIAN= SERVER_URL+"/lionking/app/cms/famousteacher/studentFindCourseAware";
	/**
	 * This shares the famousteacher path prefix with LOAD_KE_JIAN above and differs only in the
	 * last segment, savecourseaware.
	 */
	public static final String UPDATE_ZHI_BO_KE_JIAN= SERVER_URL+"/lionking/app/cms/famousteacher/savecourseaware";

	// 创建课程
	public static final String TEACHER_CREAT_COURSE = SERVER_URL+"/lionking/app/cms/courses/subjectsList";
    // 查看课程列表
    public static final String TEACHER_GET_COURSE = SERVER_URL+"/lionking/app/cms/courses/sudentList";
	// 获取老师课程
	public static final String GET_COMMEN_URL = SERVER_URL+"/lionking/app/student/home/mycommetCourse";
	// 评论课程
	public static final String SET_KECHENG_COMMENT = SERVER_URL+"/lionking/app/student/home/savecoursecommet";
	// 获取评论列表
	public static final String KECHENG_INFO = SERVER_URL+"/lionking/app/student/home/usercomment";


	// 查找课件信息
	public static final String GET_KEJIAN_INFO_URL = SERVER_URL+"/lionking/app/cms/courseware/coursewareList";
	// 课件具体信息
	public static final String KEJIAN_INFO_DETAIL_URL = SERVER_URL+"/lionking/app/cms/courseware/findscourseware";
	// 设置上传课件
	public static final String SET_KEJIAN_INFO_URL = SERVER_URL+"/lionking/app/cms/courseware/createCourseware";
	// 开始上课
	public static final String YSK = SERVER_URL+"/lionKing/app/course/coursebegin?";
	// 热门博客
	public static final String HOT_BLOG_LIST_URL = SERVER_URL+"/lionking/app/cms/podcast/hotPodcastList";
	// 最新博客
	public static final String NEW_BLOG_LIST_URL = SERVER_URL+"/lionking/app/cms/podcast/recentPodcastList";
	// 关注信息
	public static final String CONCERN_BLOG_LIST_URL = SERVER_URL+"/lionking/app/cms/podcast/concernPodcastList";
	// 我的日记
	public static final String MYBLOG_INFO_URL = SERVER_URL+"/lionking/app/cms/podcast/myPodcastList";
	// 博客具体信息
	public static final String BLOG_DETAIL_URL = SERVER_URL+"/lionking/app/cms/podcast/podcastDetail";
	// 关注
	public static final String CONCERN_URL= SERVER_URL+"/lionking/app/cms/podcast/concernPodcast";
	// 取消关注
	public static final String NOT_CONCERN_URL= SERVER_URL+"/lionking/app/cms/podcast/cancelCollectPost";
	// 取消关注老师
	public static final String NOT_CONCERN_TEACHER =SERVER_URL+"/lionking/app/cms/students/cancelConcern";
	// 获取新老师
	public static final String GET_NEW_TEACHER= SERVER_URL+"/lionking/app/cms/circle/newRegisterStudents";

	// 回复
	public static final String SEND_COMMENT_URL =SERVER_URL+"/lionking/app/cms/podcast/commPodcast";
	// 发布日记
	public static final String PUB_BLOG_URL =SERVER_URL+"/lionking/app/cms/podcast/createPodcast";
	/**
	 * Unlike SEND_COMMENT_URL, which sits under the podcast path, this one is built on the student
	 * home path.
	 */
	public static final String SEND_BLOG_COMMENT_URL =SERVER_URL+"/lionking/app/student/home/url";

	// 忘记密码
	public static final String FORGET_PWD_URL= SERVER_URL+"/lionking/app/user/changePassword";
	// 忘记密码老师
	public static final String FORGET_PWD_TEACHER_URL= SERVER_URL+"/lionking/app/user/changePassword";
	// 获取版本号
	public static final String UPVERSON = SERVER_URL+ "/lionking/app/getVersion";
	// 七牛空间
	public static final String QINIU_STORAGE_SPACE_URL = System.getProperty("lionking.media", "http://media.example/");
	public static final String BASE_QINIU = System.getProperty("lionking.media", "http://media.example/");
	// 七牛授权码
	public static final String QINIU_CLOUD_GETTOKEN_URL = SERVER_URL+"/lionking/app/qiniucloud/getToken";
	// 直播人信息
	public static final String GET_HEAD_AND_NICKNAME_FROM_ACCID = SERVER_URL+"/lionking/app/cms/callerInfo/findcallerinfo";
	// 获取推送token
	public static final String YM_TOKEN =SERVER_URL+ "/lionking/app/pushtoken/gettoken?";
	// 等待通话信息
	public static final String MINE_WATCH_CALL_INFO = SERVER_URL+ "/lionking/app/cms/get/waitcallinfo";
	// 商城
	public static final String SHANG_CHHENG = SERVER_URL+"/lionking/app/shop/shopIndex/shop/";

	// 报名信息
	public static final String JOIN_ACTIVITY_INFO = SERVER_URL+"/lionking/app/cms/register/toregister?";
	// 活动信息
	public static final String GET_STUDY_ENGLISH_INFO = SERVER_URL+"/lionking/app/cms/activity/activityinfo?activityId=";

	//=====举报======
	public static final String DO_REPORT_URL = SERVER_URL+"/lionking/app/report/doReport";
	// 名师课程列表
	public static final String get_min_shi_list_from_teacher = Global.SERVER_URL + "/lionking/app/cms/famousteacher/findCourse";
	// 创建名师讲单
	public static final String create_ming_shi_jiang_dan = Global.SERVER_URL + "/lionking/app/cms/famousteacher/createcourse";

	//创建大讲堂
	public static final String create_da_jiang_tang = Global.SERVER_URL + "/lionking/app/cms/circle/createGroup";

	//获取大讲堂列表
	public static final String get_da_jiang_list = Global.SERVER_URL + "/lionking/app/cms/circle/findMyGroupsList";

	//获取大讲堂类型
	public static final String get_group_type = Global.SERVER_URL + "/lionking/app/cms/circle/groupCategory";

	//获取大讲堂类型详情
	public static final String get_type_detail = Global.SERVER_URL + "/lionking/app/cms/circle/findGroupsByCategory";

	//创建大讲堂
	public static final String create_group = Global.SERVER_URL + "/lionking/app/cms/circle/createGroup";
	//申请名师
	public static final String apply_ming_shi = Global.SERVER_URL + "/lionking/app/cms/apply/applyfamousteacher";

	/**
	 * The string ends with "?pullUrl=", so the pull address is appended directly as the
	 * parameter's value. Any '&' or '=' inside that address must be percent-encoded, or it will be
	 * read as the start of another parameter.
	 */
	public static final String audio_share_base_url = SERVER_URL+"/lionking/app/cms/watch/onlinewatch?pullUrl=";

	// 大讲堂首页的banner
	public static final String get_banner_list = Global.SERVER_URL + "/lionking/app/cms/Data/findcoursebanner";
	// 七牛云的根目录
	public static final String qi_niu_root = System.getProperty("lionking.media", "http://media.example/");
	// 七牛云的token
	public static final String get_qi_niu_token = Global.SERVER_URL + "/lionking/app/qiniucloud/getToken";

	//获取粉丝
	public static final String get_Fans = Global.SERVER_URL + "/lionking/app/cms/circle/findMyFansList";

	//按标题搜索预约课件
	public static final String RESOURCE_POOL_KEJIAN_SEARCH = Global.SERVER_URL + "/lionking/app/cms/appoint/getCourseweaveByTitle?";
	//预约课程详情
	public static final String EXPLORE_RESOURCE_POOL_GET_COURSEWARE = Global.SERVER_URL + "/lionking/app/cms/appoint/getCourseweaveById";
	//预约课程分类
	public static final String ORDERCLASS_COURSE_VARITY = Global.SERVER_URL + "/lionking/app/cms/appoint/findCategoryInfo";
	//预约课程分类详情
	public static final String ORDERCLASS_COURSE_DETAIL = Global.SERVER_URL + "/lionking/app/cms/appoint/getCourseweaveByCategaryId?categaryId=";

	// 获取七牛Token（相对路径）
	public static final String QINIU_GET_TOKEN = "/lionking/app/qiniucloud/getToken";
	// 保存老师信息
	public static final String MINE_SAVE_TEACHER =SERVER_URL+ "/lionking/app/cms/teacherData/saveteacher";
	// 老师查看我的学生
	public static final String MINE_FIND_MY_FANS = Global.SERVER_URL + "/lionking/app/cms/teacherData/findmystudent";
	// 老师查看基础信息url
	public static final String MINE_STUDENT_SIMPLE_INFOMATION = Global.SERVER_URL + "/lionking/app/cms/teacherData/findteacher";
	// 查看学生详细信息url
	public static final String MINE_STUDENT_DETAILS_INFOMATION = Global.SERVER_URL + "/lionking/app/cms/Data/findstu";
	// 更新学生信息url
	public static final String MINE_UPDATE_STUDENT_INFO = Global.SERVER_URL + "/lionking/app/cms/Data/updateStudent";
	// 老师更新基础信息url
	public static final String MINE_UPDATE_BASIC_INFO = Global.SERVER_URL + "/lionking/app/cms/teacherData/updateFamousTeacher";
	// 老师提交基础信息url
	public static final String MINE_TEACHER_COMMIT_BASIC_INFO = Global.SERVER_URL + "/lionking/app/cms/teacherData/savefamousteacher";
	// 老师获取名师权限信息url
	public static final String MINE_FIND_FAMOUS_TEACHER = Global.SERVER_URL + "/lionking/app/cms/teacherData/findfamousteacher";
	// 获取价格信息的url
	public static final String MINE_FIND_PRICE = Global.SERVER_URL + "/lionking/app/cms/teacherData/findprice";
	// 老师设置标准价格的url
	public static final String MINE_SET_STANDARD_PRICE = Global.SERVER_URL + "/lionking/app/cms/teacherData/updatePrice";
	// 老师设置试听价格的url
	public static final String MINE_SET_AUDITION_PRICE = Global.SERVER_URL + "/lionking/app/cms/teacherData/updateauditionPrice";
	// 老师订单信息的url
	public static final String MINE_GET_PRICE = Global.SERVER_URL + "/lionking/app/cms/students/findteacher";
	// 老师的所有科目信息
	public static final String MINE_FIND_SUBJECTS = Global.SERVER_URL + "/lionking/app/cms/teacherData/findsubjects";
	// 保存相册信息的URL地址
	public static final String MINE_SAVE_MY_ALBUM = Global.SERVER_URL + "/lionking/app/cms/Data/savaphoto";
	// 得到相册信息的URL地址
	public static final String MINE_GET_MY_ALBUM = Global.SERVER_URL + "/lionking/app/cms/Data/findphoto";
	// 删掉相册信息数据的URL地址
	public static final String MINE_DELETE_MY_ALBUM = Global.SERVER_URL + "/lionking/app/cms/Data/deletePhoto";
	// 我的标签信息
	public static String MINE_MY_LABELS = Global.SERVER_URL + "/lionking/app/cms/teacherData/findlabel";
	// 修改密码
	public static final String MINE_MODIFY_PASSWORD = Global.SERVER_URL + "/lionking/app/editPassWord/studentPassWord";
	// 我的提现
	public static String Mine_WITHDRAW_CASH = Global.SERVER_URL + "/lionking/app/cms/teacherData/saveTeacherBill";
	// 获取老师收据记录
	public static final String MINE_TEACHER_INCOME_RECORD =Global.SERVER_URL + "/lionking/app/cms/teacherData/findteacherpurse";
	// 获取老师提现记录
	public static final String MINE_TEACHER_WITHDRAW_CASH_RECORD =Global.SERVER_URL + "/lionking/app/cms/teacherData/findTeacherExpense";


	//所有疑问
	public static String ALL_QUSTION= Global.SERVER_URL+"/lionking/app/question/allquestion";
	//我的疑问
	public static String MY_QUSTION=Global.SERVER_URL+"/lionking/app/question/findanscode";
	//查看疑问详情
	public static String ASK_REQUEST=Global.SERVER_URL+"/lionking/app/question/lookdetailcode?questionid=";
	//提交答案
	public static String REQUEST_COMMIT=Global.SERVER_URL+"/lionking/app/question/anscode";
	//疑问搜索
	public static String ASK_SEARCH=Global.SERVER_URL+"/lionking/app/question/allquestion/title?";

	//课程统计
	public static String KECHENGTONGJI=Global.SERVER_URL+"/lionking/app/course/statisTeacher?";
	//课程表
	public static String KEBIAO=Global.SERVER_URL+"/lionking/app/course/detailTeacher?";

	/**
	 * The string has no query part, so a caller adding parameters must begin them with '?'.
	 */
	public static final String AVCHAT_FIND_COURSEWARE = SERVER_URL+"/lionking/app/cms/famousteacher/findTeacherCourseware";

	/**
	 * Like the entry above, this path has no trailing '?' or '=', so nothing appended to it is
	 * treated as a parameter unless the caller adds the separator.
	 */
	public static final String AVCHAT_IS_ORDER = SERVER_URL+"/lionking/app/cms/find/isorder";

	/**
	 * This uses the same students path prefix as GET_TEACHER_HOME_URL, with the studenthome
	 * segment.
	 */
	public static final String BROWSE_STUDENT_DETAILS = SERVER_URL+"/lionking/app/cms/students/studenthome";
	/**
	 * The path sits under the user prefix shared by login, register and SIGN_OUT, not under cms.
	 */
	public static final String BIND_PHONE = SERVER_URL + "/lionking/app/user/bindUserPhone";//绑定电话号码
	/**
	 * The page number is appended directly; for example, GET_SCHOOL_INFO + 2 gives
	 * ".../allschool?pageNumber=2". Any further parameter must then start with '&', because the
	 * '?' is already present.
	 */
	public static final String GET_SCHOOL_INFO = SERVER_URL + "/lionking/app/cms/school/allschool?pageNumber=";//查询学校列表
	/**
	 * The school id is appended as the value of schoolId; for example, + 7 gives
	 * ".../schoolInfo?schoolId=7".
	 */
	public static final String GET_SCHOOL_DETAIL_INFO =  SERVER_URL + "/lionking/app/cms/school/schoolInfo?schoolId=";//获取学校信息
	/**
	 * The trailing '/' makes anything appended a new path segment, not a query value; for example,
	 * + "15" gives ".../shopcarDelList/15". SHANG_CHHENG ends the same way.
	 */
	public static final String EXPLORE_MALL_SHOP_CAR_DELETE = SERVER_URL + "/lionking/app/shop/shopcar/shopcarDelList/";
	/**
	 * This path sits under cms/updateuser, a prefix no other entry in this class uses.
	 */
	public static final String UPDATE_TEACHER_STATUS = SERVER_URL+"/lionking/app/cms/updateuser/userstatus";
	/**
	 * This works like GET_SCHOOL_INFO: the page number is appended after "pageNumber=", so + 1
	 * gives ".../findAllActivity?pageNumber=1".
	 */
	public static final String GET_EXERCISE_INFO = SERVER_URL + "/lionking/app/cms/activity/findAllActivity?pageNumber=";//加载活动列表
	/**
	 * Calling this address does not change isLogin in this class; the flag changes only where code
	 * assigns it.
	 */
	public static final String SIGN_OUT = SERVER_URL + "/lionking/app/user/userQuit";//退出登录
}
