/*
 * Holds the network addresses the app requests. Two roots are read from JVM system properties,
 * each with a default. Every endpoint constant is the server root plus a fixed path. All are
 * static finals, so their values are fixed when NetUrl1 is first initialized, and setting the
 * property later has no effect.
 */
package com.jalmetec.lionKingteacher.config;

/**
 * 网络请求用到的基本地址
 */
public class NetConfig {
	/**
	 * Static holder class, so the constants are read as NetUrl1.X without any instance.
	 */
	public static class NetUrl1 {
		/**
		 * Media prefix; AllAskFragment appends picture keys directly to it, so the value needs its
		 * trailing slash.
		 */
		public static final String BASE_QINIU = System.getProperty("lionking.media", "http://media.example/");

		/**
		 * Server root with no trailing slash, because every path appended below starts with "/".
		 */
		public static final String SERVER_URL = System.getProperty("lionking.server", "http://192.168.24.180:8660");

		public static final String CONCERN_URL = SERVER_URL + "/lionking/app/cms/podcast/concernPodcast";// 关注
		public static final String NOT_CONCERN_URL = SERVER_URL + "/lionking/app/cms/podcast/cancelCollectPost";// 取消关注
		public static final String GET_KEJIAN_INFO_URL = SERVER_URL + "/lionking/app/cms/courseware/coursewareList";//// 获取课件信息
		public static final String SET_KEJIAN_INFO_URL = SERVER_URL + "/lionking/app/cms/courseware/createCourseware";// 创建课件信息
		public static final String KEJIAN_INFO_DETAIL_URL = SERVER_URL + "/lionking/app/cms/courseware/findscourseware";// 课程信息详情
		public static final String DO_REPORT_URL = SERVER_URL + "/lionking/app/report/doReport";// 举报
		public static final String SEND_BLOG_COMMENT_URL = SERVER_URL + "/lionking/app/student/home/url";// 发送博文评论
		public static final String NEW_BLOG_LIST_URL = SERVER_URL + "/lionking/app/cms/podcast/recentPodcastList";// 最新博客列表
		public static final String MYBLOG_INFO_URL = SERVER_URL + "/lionking/app/cms/podcast/myPodcastList";// 获取我的博文
		public static final String HOT_BLOG_LIST_URL = SERVER_URL + "/lionking/app/cms/podcast/hotPodcastList";// 热门博客列表
		public static final String CONCERN_BLOG_LIST_URL = SERVER_URL + "/lionking/app/cms/podcast/concernPodcastList";// 关注博客列表
		public static final String QINIU_CLOUD_GETTOKEN_URL = SERVER_URL + "/lionking/app/qiniucloud/getToken";// 获取七牛token
		public static final String PUB_BLOG_URL = SERVER_URL + "/lionking/app/cms/podcast/createPodcast";// 发布博客
		public static final String BLOG_DETAIL_URL = SERVER_URL + "/lionking/app/cms/podcast/podcastDetail";// 博客详情
		/**
		 * Unlike the other paths, this one is appended to the root without the /lionking/app
		 * segment.
		 */
		public static final String GET_COMMEN_URL=SERVER_URL+"/student/home/mycommetCourse";
		public static final String GET_ZIKEMU = SERVER_URL + "/lionking/app/cms/teacherData/findSubjectCourse";// 获取教师课目
		public static final String TEACHER_CREAT_COURSE=SERVER_URL+"/lionking/app/cms/courses/subjectsList";
		public static final String TEACHER_GET_COURSE=SERVER_URL+"/lionking/app/cms/courses/sudentList";
		public static final String TEACHER_HOME=SERVER_URL+"/lionking/app/cms/teacherhome/findteacher";//老师首页
	}

}
