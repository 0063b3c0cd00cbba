/*
 * Every address is a constant built by string concatenation. Page addresses sit directly under the
 * server root, and request addresses sit under BASE, which is the root plus "/api/". All of them
 * are static final, so setting the property after the class has loaded changes nothing.
 */
package com.daldania.community.common;

/**
 * 服务端接口地址: one URL per request id of MainApp.convert. The server root comes from the system
 * property "community.api.base" (e.g. http://127.0.0.1:8080), read once when the class loads; the
 * app's own pages (terms, about, find password) are on the same server.
 */
public final class ApiUrls {

	private static final String SERVER = System.getProperty("community.api.base",
			"http://127.0.0.1:8080");
	private static final String BASE = SERVER + "/api/";
	/**
	 * These three pages do not go through BASE; each uses its own fixed path, which starts with a
	 * capitalised "Api".
	 */
	public static final String TERMS_PAGE = SERVER + "/Api/CommunityV1_0/Index/termsOfService";
	public static final String ABOUT_PAGE = SERVER + "/Api/CommunityV1_0/Index/about";
	public static final String FIND_PASSWORD_PAGE = SERVER + "/Api/CommunityV1_0/Index/findPassword";

	/**
	 * Every request address from here on is BASE followed by a two-part path. Changing the root or
	 * the prefix therefore moves all of them together, while the path string on each line decides
	 * the URL that is actually called.
	 */
	public static final String INFO_PAGE = BASE + "info/list";
	public static final String INFO_FOCUS = BASE + "info/collected";
	public static final String INFO_UPDATE_COUNT = BASE + "channel/count";
	public static final String INFO_DISLIKE = BASE + "info/feedback";
	public static final String INFO_REPORT = BASE + "ad/report";
	public static final String INFO_UN_READ = BASE + "info/tag";
	public static final String INFO_MY_DISCUSS = BASE + "info/discuss";
	public static final String POST_DETAIL = BASE + "post/detail";
	public static final String REPLY_POST = BASE + "post/reply";
	public static final String POST_PUBLISH = BASE + "post/publish";
	public static final String COLLECT = BASE + "post/collect";
	public static final String MY_COLLECT = BASE + "my/collected";
	public static final String MY_DISCUSS = BASE + "my/posts";
	public static final String MY_ISSUED = BASE + "my/replies";
	public static final String GROUP_LIST = BASE + "group/posts";
	public static final String LOGIN = BASE + "user/login";
	public static final String REGIST = BASE + "user/register";
	public static final String FIND_PASSWORD = BASE + "user/code";
	public static final String BIND_UNREAD = BASE + "user/unread";
	public static final String CHANNELS = BASE + "channel/list";
	public static final String RELATION = BASE + "user/profile";
	public static final String UPDATE_UMENG = BASE + "user/push";
	public static final String UPDATE_PASSWORD = BASE + "user/logout";
	public static final String SHARE_SERVICE = BASE + "share/report";
	public static final String MESSAGE_UN_READ = BASE + "app/version";
	public static final String NORMAL_READ_MESSAGEINFO = BASE + "app/feedback";
	public static final String READ_TYPE_MESSAGEINFO = BASE + "user/update";
	public static final String UPDATE_READ_PROMPT = BASE + "message/replies";
	public static final String UPDATE_UN_READ_PROMPT = BASE + "message/system";
	public static final String UPDATE_LEVEL_MESSAGE = BASE + "my/delete";
	public static final String UPDATE_USER_LEVEL = BASE + "message/delete";
	public static final String DELETE_MARKED = BASE + "message/read";
	public static final String BIND_READ_MESSAGE = BASE + "user/avatar";
	public static final String CANCEL_COLLECT = BASE + "collect/status";
	public static final String HAS_COLLECT = BASE + "info/collect";
	public static final String HOTKEY_CHANNELID = BASE + "search/channels";
	public static final String HOT_KEY = BASE + "search/topics";
	public static final String EVENT_PAGE = BASE + "event/page";
	public static final String EVENT_DEVICE = BASE + "event/device";
}
