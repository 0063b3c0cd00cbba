/*
 * Stands in for the app's backend server (the community API that common/ApiUrls points at). It
 * answers each request path on state it keeps in memory, seeded from stubs/server/seed.json, and
 * serves the article and post pages and the images it holds. JDK and gson only.
 */
package com.daldania.community.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * new StubServer(port) (0 = a free port) reads the data file named by the system property
 * "community.stub.data" (default stubs/server/seed.json, relative to the working directory);
 * start(), stop(), getPort(), getBaseUrl() (the value for "community.api.base").
 * Command line: StubServer [port [data file]].
 */
public class StubServer {

	private static final Charset UTF8 = StandardCharsets.UTF_8;
	private static final Charset LATIN1 = StandardCharsets.ISO_8859_1;
	/** The page functions the app calls by javascript:, and the night and no-pictures cookies it sets. */
	private static final String PAGE_SCRIPT = "var d=document;"
			+ "function cookie(n){var m=d.cookie.match(new RegExp('(?:^|; )'+n+'=([^;]*)'));return m?m[1]:'';}"
			+ "function changeFontSize(s){d.body.style.fontSize={small:'15px',middle:'17px',large:'20px'}[s]||'17px';}"
			+ "function toggleNightMode(n){d.body.style.backgroundColor=n==1?'#1C1F24':'';d.body.style.color=n==1?'#CFD8DC':'';}"
			+ "function showBottomTips(v){d.getElementById('bottomTips').style.display=v?'block':'none';}"
			+ "toggleNightMode(cookie('isNight'));"
			+ "if(cookie('isNoImg')=='1'){for(var i=0;i<d.images.length;i++){d.images[i].style.display='none';}}";
	/** The app's own pages: title and text by the last part of the address. */
	private static final Map<String, String[]> OWN_PAGES = Map.of(
			"about", new String[] { "关于我们", "健康社区：资讯、小组和帖子，与大家交流健康生活。" },
			"termsOfService", new String[] { "服务条款", "使用本应用即表示您同意遵守社区规则，文明发言，不发布违法内容。" },
			"findPassword", new String[] { "找回密码", "请用注册手机号获取验证码，再设置新密码。" });

	private final HttpServer http;
	private final File dataDirectory;
	private final JsonObject state;
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, JsonObject> devices = new HashMap<>();
	private final Random random = new Random();
	/** http://host:port of the request being answered; stored paths starting with / are sent under it. */
	private String base;

	/** An error answer: result code (ErrorCodeHandler's codes) and description. */
	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String description) {
			super(description);
			this.code = code;
		}
	}

	public StubServer(int port) throws IOException {
		this(port, new File(System.getProperty("community.stub.data", "stubs/server/seed.json")));
	}

	public StubServer(int port, File data) throws IOException {
		dataDirectory = data.getAbsoluteFile().getParentFile();
		state = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), UTF8)).getAsJsonObject();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	/** The last verification code sent to a phone: what the SMS would have carried. */
	public synchronized String sentCode(String phone) {
		return codes.get(phone);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer server = args.length > 1 ? new StubServer(port, new File(args[1])) : new StubServer(port);
		server.start();
		System.out.println("StubServer at " + server.getBaseUrl()
				+ " (run the app with -Dcommunity.api.base=" + server.getBaseUrl() + ")");
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			base = "http://" + exchange.getRequestHeaders().getFirst("Host");
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (!path.startsWith("/api/")) {
				byte[] bytes = resource(path);
				reply(exchange, bytes == null ? 404 : 200, type(path), bytes == null ? new byte[0] : bytes);
				return;
			}
			Map<String, String> params = new HashMap<>();
			List<Object[]> files = new ArrayList<>();
			parse(exchange.getRequestURI().getRawQuery(), body, exchange.getRequestHeaders().getFirst("Content-Type"), params, files);
			JsonObject out = new JsonObject();
			out.addProperty("result", 1000);
			out.addProperty("description", "成功");
			try {
				JsonElement data = api(path.substring(5), params, files);
				if (data != null) {
					out.add("data", urls(data));
				}
			} catch (Fail failure) {
				out.addProperty("result", failure.code);
				out.addProperty("description", failure.getMessage());
			} catch (NumberFormatException exception) {
				out.addProperty("result", 2000);
				out.addProperty("description", "参数错误");
			}
			out.addProperty("requestId", params.get("index"));
			reply(exchange, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF8));
		} catch (RuntimeException exception) {
			exception.printStackTrace();
			reply(exchange, 500, "text/plain", String.valueOf(exception).getBytes(UTF8));
		}
	}

	private JsonElement api(String action, Map<String, String> params, List<Object[]> files) {
		switch (action) {
		case "info/list": // 1, 1281: channel, topic, recommended (tips) lists
		case "info/discuss":
		case "info/tag": // 6: tag list by curPage
			return feed(params);
		case "info/collected": { // 2: my collected articles
			JsonObject user = me(params);
			List<JsonObject> items = new ArrayList<>();
			for (String id : user.getAsJsonObject("favArticles").keySet()) {
				JsonObject article = find("articles", "articleId", id);
				if (article != null) {
					items.add(item(article, user));
				}
			}
			return with("info", page(items, params, "faviconsAddTime", "faviconsAddTime"));
		}
		case "info/collect": // 1025
			return collect(params, "favArticles", "articles", "articleId");
		case "post/collect": // 260
			return collect(params, "favPosts", "posts", "postId");
		case "collect/status": { // 1024: type 1 article, 2 post
			JsonObject user = user(params);
			boolean post = "2".equals(params.get("type"));
			String id = required(params, "sourceId");
			need(post ? "posts" : "articles", post ? "postId" : "articleId", id);
			JsonObject data = with("sourceId", new JsonPrimitive(id));
			data.addProperty(post ? "postId" : "articleId", id);
			data.addProperty("status", user != null && user.getAsJsonObject(post ? "favPosts" : "favArticles").has(id) ? 1 : 0);
			return data;
		}
		case "info/feedback": { // 4: type 1 dislike, 2 report
			JsonObject article = need("articles", "articleId", required(params, "articleId"));
			String key = "2".equals(required(params, "type")) ? "reportCount" : "dislikeCount";
			article.addProperty(key, longValue(stringValue(article, key)) + 1);
			return null;
		}
		case "ad/report": { // 5
			JsonObject article = need("articles", "adId", required(params, "adId"));
			article.addProperty("adReportCount", longValue(stringValue(article, "adReportCount")) + 1);
			return null;
		}
		case "channel/list": // 774
			return state.get("channels");
		case "channel/count": { // 3: channels the subscribed list lacks
			Set<String> mine = new HashSet<>();
			for (JsonElement element : JsonParser.parseString(params.getOrDefault("categoryIdList", "[]")).getAsJsonArray()) {
				mine.add(element.getAsString());
			}
			int fresh = 0;
			long last = 0;
			for (JsonObject channel : list("channels")) {
				fresh += mine.contains(stringValue(channel, "categoryId")) ? 0 : 1;
				last = Math.max(last, longValue(stringValue(channel, "addTime")));
			}
			JsonObject data = with("categoryCount", new JsonPrimitive(state.getAsJsonArray("channels").size()));
			data.addProperty("lastTime", last);
			data.addProperty("showTips", fresh > 0 ? 1 : 0);
			data.addProperty("tips", fresh > 0 ? "有" + fresh + "个频道可以订阅" : "");
			data.addProperty("updateTime", System.currentTimeMillis());
			return data;
		}
		case "search/channels": { // 1282
			JsonArray hot = new JsonArray();
			for (JsonObject channel : list("channels")) {
				if (channel.get("hot").getAsBoolean()) {
					JsonObject hotChannel = with("categoryId", channel.get("categoryId"));
					hotChannel.add("categoryName", channel.get("categoryName"));
					hot.add(hotChannel);
				}
			}
			return with("channelList", hot);
		}
		case "search/topics": // 1283
			return state.get("topics");
		case "post/detail": { // 257: comments after addTime, pageSize of them
			JsonObject user = user(params);
			JsonObject post = need("posts", "postId", required(params, "postId"));
			post.addProperty("viewTotal", post.get("viewTotal").getAsInt() + 1);
			JsonObject data = postItem(post);
			data.addProperty("isFavorite", user != null && user.getAsJsonObject("favPosts").has(stringValue(post, "postId")) ? 1 : 0);
			data.add("threadUrl", data.get("contentUrl"));
			long after = longValue(params.get("addTime"));
			int size = Integer.parseInt(params.getOrDefault("pageSize", "50"));
			JsonArray comments = new JsonArray();
			for (JsonObject floor : objects(post.getAsJsonArray("comments"))) {
				if (longValue(stringValue(floor, "addTime")) > after && comments.size() < size) {
					comments.add(comment(post, floor));
				}
			}
			data.add("comment", comments);
			return data;
		}
		case "post/reply": // 258
			return reply(params);
		case "post/publish": { // 259: multipart, pictures under attachment[]
			JsonObject user = me(params);
			JsonObject group = need("groups", "groupId", required(params, "groupId"));
			JsonObject post = with("postId", new JsonPrimitive(nextId()));
			post.add("groupId", group.get("groupId"));
			post.add("userId", user.get("userId"));
			post.addProperty("subject", required(params, "subject"));
			post.addProperty("message", params.getOrDefault("message", ""));
			post.addProperty("subjectType", params.getOrDefault("subjectType", "1"));
			post.addProperty("subjectName", "");
			post.addProperty("displayorder", 0);
			JsonArray pictures = new JsonArray();
			for (Object[] file : files) {
				if ("attachment[]".equals(file[0])) {
					pictures.add(save(file));
				}
			}
			post.add("attachment", pictures);
			post.addProperty("addTime", now());
			post.addProperty("viewTotal", 0);
			post.add("comments", new JsonArray());
			state.getAsJsonArray("posts").add(post);
			return with("postId", post.get("postId"));
		}
		case "group/posts": { // 513: pinned posts apart, the rest by subjectType (0 all) and curPage
			JsonObject group = need("groups", "groupId", required(params, "groupId"));
			String type = params.getOrDefault("subjectType", "0");
			JsonArray stick = new JsonArray();
			List<JsonObject> posts = new ArrayList<>();
			for (JsonObject post : list("posts")) {
				if (!stringValue(post, "groupId").equals(stringValue(group, "groupId"))) {
					continue;
				}
				if (longValue(stringValue(post, "displayorder")) > 0) {
					stick.add(postItem(post));
				} else if ("0".equals(type) || type.equals(stringValue(post, "subjectType"))) {
					posts.add(postItem(post));
				}
			}
			JsonObject data = group.deepCopy();
			data.add("stickPost", stick);
			data.add("post", page(posts, params, "addTime", "addTime"));
			return data;
		}
		case "my/posts": // 262
		case "my/replies": // 263
		case "my/collected": { // 261
			JsonObject user = me(params);
			JsonObject favourites = user.getAsJsonObject("favPosts");
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject post : list("posts")) {
				if (action.equals("my/replies")) {
					for (JsonObject floor : objects(post.getAsJsonArray("comments"))) {
						if (stringValue(floor, "userId").equals(stringValue(user, "userId"))) {
							items.add(comment(post, floor));
						}
					}
				} else if (action.equals("my/posts") ? stringValue(post, "userId").equals(stringValue(user, "userId")) : favourites.has(stringValue(post, "postId"))) {
					JsonObject entry = postItem(post);
					entry.add("faviconsAddTime", favourites.get(stringValue(post, "postId")));
					items.add(entry);
				}
			}
			return page(items, params, action.equals("my/collected") ? "faviconsAddTime" : "addTime", "faviconsAddTime");
		}
		case "my/delete": { // 822: my post, or my comment when commentId is sent
			JsonObject user = me(params);
			JsonObject post = need("posts", "postId", required(params, "postId"));
			String commentId = params.getOrDefault("commentId", "");
			JsonArray from = commentId.isEmpty() ? state.getAsJsonArray("posts") : post.getAsJsonArray("comments");
			JsonObject gone = commentId.isEmpty() ? post : need(from, "pid", commentId);
			if (!stringValue(gone, "userId").equals(stringValue(user, "userId"))) {
				throw new Fail(1002, "无权删除");
			}
			from.remove(gone);
			return with("id", new JsonPrimitive(commentId.isEmpty() ? stringValue(post, "postId") : commentId));
		}
		case "message/replies": // 820
			return messages(params, "reply");
		case "message/system": // 821
			return messages(params, "system");
		case "message/delete": // 823
		case "message/read": { // 824
			JsonObject user = me(params);
			JsonObject message = need("messages", "messageId", required(params, "messageId"));
			if (!stringValue(message, "userId").equals(stringValue(user, "userId"))) {
				throw new Fail(1002, "无权操作");
			}
			if (action.equals("message/read")) {
				message.addProperty("isReaded", 1);
				return null;
			}
			state.getAsJsonArray("messages").remove(message);
			return with("id", message.get("messageId"));
		}
		case "user/login": { // 769
			JsonObject user = find("users", "userName", required(params, "userName"));
			if (user == null) {
				throw new Fail(2003, "用户不存在");
			}
			if (!stringValue(user, "password").equals(params.get("password"))) {
				throw new Fail(2000, "密码错误");
			}
			return profile(user);
		}
		case "user/register": // 770
			return register(params);
		case "user/code": { // 771: the SMS goes to the console and sentCode()
			String phone = required(params, "userName");
			codes.put(phone, String.format("%04d", random.nextInt(10000)));
			System.out.println("StubServer: verification code for " + phone + ": " + codes.get(phone));
			return null;
		}
		case "user/profile": // 775
		case "user/unread": { // 773
			JsonObject user = find("users", "userId", required(params, "userId"));
			if (user == null) {
				throw new Fail(2003, "用户不存在");
			}
			return profile(user);
		}
		case "user/push": { // 776: without a user the flags belong to the device
			JsonObject user = user(params);
			JsonObject push = user != null ? user.getAsJsonObject("umengDeviceInfo") : devices.computeIfAbsent(
					params.getOrDefault("device", ""), key -> state.getAsJsonObject("userTemplate").getAsJsonObject("umengDeviceInfo").deepCopy());
			for (String field : new String[] { "isPush", "isRemindPush" }) {
				if (!params.getOrDefault(field, "").isEmpty()) {
					push.addProperty(field, Integer.parseInt(params.get(field)));
				}
			}
			if (params.containsKey("deviceTokens")) {
				push.addProperty("device_tokens", params.get("deviceTokens"));
			}
			JsonObject data = with("deviceTokens", push.get("device_tokens"));
			data.add("isPush", push.get("isPush"));
			data.add("isRemindPush", push.get("isRemindPush"));
			return data;
		}
		case "user/logout": // 778: the device no longer gets this user's pushes
			me(params).getAsJsonObject("umengDeviceInfo").addProperty("device_tokens", "");
			return null;
		case "user/update": { // 819
			JsonObject user = me(params);
			for (String field : new String[] { "gender", "avatar", "author", "signature", "age" }) {
				if (params.containsKey(field)) {
					user.addProperty(field, params.get(field));
				}
			}
			if (params.containsKey("author")) { // the nickname is set once, as the app marks it
				user.addProperty("notChange", 1);
			}
			return null;
		}
		case "user/avatar": { // 826: multipart, the picture under userImage
			JsonObject user = me(params);
			for (Object[] file : files) {
				if ("userImage".equals(file[0])) {
					user.addProperty("avatar", save(file));
					return profile(user);
				}
			}
			throw new Fail(2010, "图片上传失败");
		}
		case "share/report": { // 781
			JsonObject user = me(params);
			user.addProperty("shareCount", longValue(stringValue(user, "shareCount")) + 1);
			return null;
		}
		case "app/version": { // 817: type 1 when the latest versionCode is above the app's
			JsonObject version = state.getAsJsonObject("version");
			JsonObject data = with("type", new JsonPrimitive(
					version.get("versionCode").getAsInt() > Integer.parseInt(required(params, "versionCode")) ? 1 : 0));
			data.add("newCode", version.get("versionName"));
			data.add("remind", version.get("remind"));
			data.add("url", version.get("url"));
			return data;
		}
		case "app/feedback": { // 818
			JsonObject feedback = with("content", new JsonPrimitive(required(params, "content")));
			feedback.addProperty("mobile", params.getOrDefault("mobile", ""));
			feedback.addProperty("userId", params.getOrDefault("userId", ""));
			feedback.addProperty("addTime", now());
			state.getAsJsonArray("feedback").add(feedback);
			return null;
		}
		case "event/page": // 1537: page views
		case "event/device": // 1538: device reports
			return null;
		default:
			throw new Fail(1007, "接口不存在");
		}
	}

	/** Articles by categoryId (0 or none: all), topicId, tag, tips, keyword; groups and banners of the channel. */
	private JsonObject feed(Map<String, String> params) {
		JsonObject user = user(params);
		String category = params.get("categoryId"), topic = params.get("topicId"), tag = params.get("tag");
		String tips = params.get("tips"), keyword = params.get("keyword");
		boolean all = category == null || "0".equals(category);
		List<JsonObject> items = new ArrayList<>();
		for (JsonObject article : list("articles")) {
			if ((all || category.equals(stringValue(article, "categoryId")))
					&& (topic == null || topic.equals(stringValue(article, "topicId")) && !"4".equals(stringValue(article, "type")))
					&& (tag == null || tag.equals(stringValue(article, "label"))) && (tips == null || tips.equals(stringValue(article, "tips")))
					&& (keyword == null || stringValue(article, "title").contains(keyword))) {
				items.add(item(article, user));
			}
		}
		JsonObject data = with("info", page(items, params, "articleAddTime", "addTime"));
		JsonArray groups = new JsonArray();
		JsonArray banners = new JsonArray();
		for (JsonObject group : list("groups")) {
			if (category != null && (all || category.equals(stringValue(group, "categoryId")))) {
				groups.add(group);
			}
		}
		for (JsonObject banner : list("banners")) {
			if (topic == null && (all || category.equals(stringValue(banner, "categoryId")))) {
				banners.add(banner);
			}
		}
		data.add("group", groups);
		data.add("bannerList", banners);
		JsonObject topicEntry = topic == null ? null : find("topics", "topicId", topic);
		if (topicEntry != null) {
			data.add("banner", topicEntry.get("banner"));
		}
		return data;
	}

	/** A feed item as the user sees it: collect state, page URL, reply count of its post. */
	private JsonObject item(JsonObject article, JsonObject user) {
		JsonObject entry = article.deepCopy();
		String id = stringValue(article, "articleId");
		JsonElement favourite = user == null ? null : user.getAsJsonObject("favArticles").get(id);
		entry.addProperty("favicons", favourite == null ? 0 : 1);
		entry.addProperty("isFavicon", favourite == null ? 0 : 1);
		entry.add("faviconsAddTime", favourite);
		JsonObject post = "3".equals(stringValue(article, "type")) ? find("posts", "postId", stringValue(article, "postId")) : null;
		entry.addProperty("newsUrl", post != null ? "/post/" + stringValue(post, "postId") + ".html" : "/article/" + id + ".html");
		entry.addProperty("replyCount", post != null ? String.valueOf(post.getAsJsonArray("comments").size()) : "0");
		entry.add("user_name", article.get("author"));
		return entry;
	}

	/** 260 and 1025: action 1 collects, 0 cancels; status is the state after. */
	private JsonObject collect(Map<String, String> params, String favourites, String table, String key) {
		JsonObject user = me(params);
		String id = required(params, key);
		need(table, key, id);
		JsonObject set = user.getAsJsonObject(favourites);
		if ("1".equals(required(params, "action"))) {
			set.addProperty(id, now());
		} else {
			set.remove(id);
		}
		JsonObject data = with(key, new JsonPrimitive(id));
		data.addProperty("status", set.has(id) ? 1 : 0);
		return data;
	}

	/** 258: commentId 0 adds a floor, else a reply to that floor; the post's author gets a reply message. */
	private JsonObject reply(Map<String, String> params) {
		JsonObject user = me(params);
		JsonObject post = need("posts", "postId", required(params, "postId"));
		String text = required(params, "message"), to = params.getOrDefault("commentId", "0");
		JsonArray comments = post.getAsJsonArray("comments");
		long time = now();
		for (JsonObject existing : objects(comments)) {
			time = Math.max(time, longValue(stringValue(existing, "addTime")) + 1);
		}
		JsonObject floor;
		if (to.isEmpty() || "0".equals(to)) {
			floor = with("pid", new JsonPrimitive(nextId()));
			floor.add("userId", user.get("userId"));
			floor.addProperty("message", text);
			floor.addProperty("addTime", time);
			floor.addProperty("storey", comments.size() + 2);
			floor.add("reply", new JsonArray());
			comments.add(floor);
		} else {
			floor = need(comments, "pid", to);
			JsonObject answer = with("replyAuthor", person(stringValue(floor, "userId")).get("author"));
			answer.add("replyAuthorId", floor.get("userId"));
			answer.add("authorid", user.get("userId"));
			answer.add("author", user.get("author"));
			answer.addProperty("dateline", time);
			answer.addProperty("addTime", time);
			answer.addProperty("comment", text);
			floor.getAsJsonArray("reply").add(answer);
		}
		JsonObject message = with("messageId", new JsonPrimitive(nextId()));
		message.add("userId", post.get("userId"));
		message.addProperty("box", "reply");
		message.addProperty("messageType", 0);
		message.addProperty("isReaded", 0);
		message.addProperty("postId", stringValue(post, "postId"));
		message.addProperty("sourceId", stringValue(post, "postId"));
		message.add("title", post.get("subject"));
		message.add("subject", post.get("subject"));
		message.add("content", post.get("message"));
		message.addProperty("comment", text);
		message.add("author", user.get("author"));
		message.add("avatar", user.get("avatar"));
		message.addProperty("contentUrl", "/post/" + stringValue(post, "postId") + ".html");
		message.addProperty("addTime", time);
		message.addProperty("commentAddTime", time);
		message.addProperty("replyTotal", String.valueOf(comments.size()));
		state.getAsJsonArray("messages").add(message);
		JsonObject data = with("dateline", new JsonPrimitive(time));
		data.add("commentId", floor.get("pid"));
		data.add("floorNum", floor.get("storey"));
		return data;
	}

	/** 770: openId + loginType (2 QQ, 9 Weibo) + nickName finds or makes that account; else userName + password + code. */
	private JsonObject register(Map<String, String> params) {
		String openId = params.getOrDefault("openId", "");
		JsonObject user;
		if (!openId.isEmpty()) {
			String key = params.getOrDefault("loginType", "2") + ":" + openId;
			user = find("users", "openId", key);
			if (user == null) {
				user = newUser(params.getOrDefault("nickName", ""));
				user.addProperty("openId", key);
			}
		} else {
			String phone = required(params, "userName"), password = required(params, "password"), code = required(params, "code");
			if (find("users", "userName", phone) != null) {
				throw new Fail(1006, "该手机号已注册");
			}
			if (!code.equals(codes.get(phone))) {
				throw new Fail(2000, "验证码错误");
			}
			codes.remove(phone);
			user = newUser(params.getOrDefault("nickName", phone));
			user.addProperty("userName", phone);
			user.addProperty("password", password);
		}
		return profile(user);
	}

	private JsonObject newUser(String author) {
		JsonObject user = state.getAsJsonObject("userTemplate").deepCopy();
		user.addProperty("userId", String.valueOf(nextId()));
		user.addProperty("author", author);
		state.getAsJsonArray("users").add(user);
		return user;
	}

	/** UserInfo.data: the user without secrets, with unread counts. */
	private JsonObject profile(JsonObject user) {
		JsonObject copy = user.deepCopy();
		for (String field : new String[] { "password", "favArticles", "favPosts", "openId" }) {
			copy.remove(field);
		}
		copy.add("nickName", user.get("author"));
		JsonObject push = copy.getAsJsonObject("umengDeviceInfo");
		JsonObject unread = with("post", new JsonPrimitive(unread(user, "reply")));
		unread.addProperty("system", unread(user, "system"));
		push.add("unread", unread);
		push.add("uerId", user.get("userId"));
		return copy;
	}

	private int unread(JsonObject user, String box) {
		int count = 0;
		for (JsonObject message : list("messages")) {
			if (stringValue(message, "userId").equals(stringValue(user, "userId")) && box.equals(stringValue(message, "box")) && longValue(stringValue(message, "isReaded")) == 0) {
				count++;
			}
		}
		return count;
	}

	/** 820 / 821: newest first from startId (sortType 1 older, else newer). */
	private JsonObject messages(Map<String, String> params, String box) {
		JsonObject user = me(params);
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject message : list("messages")) {
			if (stringValue(message, "userId").equals(stringValue(user, "userId")) && box.equals(stringValue(message, "box"))) {
				mine.add(message);
			}
		}
		JsonObject data = with("reply".equals(box) ? "replyList" : "systemList", page(mine, params, "messageId", "startId"));
		data.addProperty("newReading", unread(user, box));
		data.addProperty("startId", longValue(params.get("startId")));
		data.addProperty("pageSize", Integer.parseInt(params.getOrDefault("pageSize", "20")));
		data.add("userId", user.get("userId"));
		return data;
	}

	/** A post as the list and detail beans read it (CommentData, PostDetailData, TopList). */
	private JsonObject postItem(JsonObject post) {
		JsonObject entry = new JsonObject();
		for (String field : new String[] { "postId", "groupId", "userId", "subject", "message", "subjectType",
				"subjectName", "displayorder", "attachment", "addTime", "viewTotal" }) {
			entry.add(field, post.get(field));
		}
		JsonObject author = person(stringValue(post, "userId"));
		JsonObject group = find("groups", "groupId", stringValue(post, "groupId"));
		entry.add("content", post.get("message"));
		entry.add("author", author.get("author"));
		entry.add("userName", author.get("author"));
		entry.add("avatar", author.get("avatar"));
		entry.add("authorid", post.get("userId"));
		entry.addProperty("is_rename", "0");
		entry.add("groupName", group == null ? null : group.get("groupName"));
		entry.addProperty("replyTotal", post.getAsJsonArray("comments").size());
		entry.addProperty("replyCount", String.valueOf(post.getAsJsonArray("comments").size()));
		entry.addProperty("contentUrl", "/post/" + stringValue(post, "postId") + ".html");
		return entry;
	}

	/** A floor as CommentData: its author, replies and post. */
	private JsonObject comment(JsonObject post, JsonObject floor) {
		JsonObject entry = with("pid", floor.get("pid"));
		for (String field : new String[] { "userId", "message", "addTime", "storey", "reply" }) {
			entry.add(field, floor.get(field));
		}
		JsonObject author = person(stringValue(floor, "userId"));
		entry.add("commentId", floor.get("pid"));
		entry.add("comment", floor.get("message"));
		entry.add("authorid", floor.get("userId"));
		entry.add("author", author.get("author"));
		entry.add("userName", author.get("author"));
		entry.add("avatar", author.get("avatar"));
		entry.addProperty("replyTotal", floor.getAsJsonArray("reply").size());
		for (String field : new String[] { "postId", "subject", "groupId" }) {
			entry.add(field, post.get(field));
		}
		entry.add("content", post.get("message"));
		entry.addProperty("contentUrl", "/post/" + stringValue(post, "postId") + ".html");
		return entry;
	}

	/** Newest first by timeKey; curPage/pageSize when curPage is sent, else a cursor: sortType 1 older, else newer. */
	private static JsonArray page(List<JsonObject> items, Map<String, String> params, String timeKey, String cursorParam) {
		items.sort(Comparator.comparingLong((JsonObject entry) -> longValue(stringValue(entry, timeKey))).reversed());
		int size = Integer.parseInt(params.getOrDefault("pageSize", "20"));
		List<JsonObject> from = items;
		if (params.containsKey("curPage")) {
			int skip = Math.max(0, (Integer.parseInt(params.get("curPage")) - 1) * size);
			from = items.subList(Math.min(skip, items.size()), items.size());
		} else {
			long cursor = longValue(params.get(cursorParam));
			boolean older = "1".equals(params.get("sortType"));
			from = new ArrayList<>();
			for (JsonObject entry : items) {
				long time = longValue(stringValue(entry, timeKey));
				if (cursor == 0 || (older ? time < cursor : time > cursor)) {
					from.add(entry);
				}
			}
		}
		JsonArray result = new JsonArray();
		for (JsonObject entry : from.subList(0, Math.min(size, from.size()))) {
			result.add(entry);
		}
		return result;
	}

	private String save(Object[] file) {
		String name = (String) file[1];
		String path = "/upload/" + nextId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg");
		uploads.put(path, (byte[]) file[2]);
		return path;
	}

	private byte[] resource(String path) throws IOException {
		if (path.startsWith("/upload/")) {
			return uploads.get(path);
		}
		if (path.startsWith("/img/")) {
			File file = new File(new File(dataDirectory, "img"), new File(path).getName());
			return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		}
		if (path.equals("/app/latest.html")) {
			JsonObject version = state.getAsJsonObject("version");
			return html(stringValue(version, "versionName"), "<h1>" + escapeHtml(stringValue(version, "versionName")) + "</h1><p>" + escapeHtml(stringValue(version, "remind")) + "</p>");
		}
		if (path.startsWith("/Api/CommunityV1_0/Index/")) { // the app's own pages
			String[] page = OWN_PAGES.get(path.substring(path.lastIndexOf('/') + 1));
			return page == null ? null : html(page[0], "<h1>" + page[0] + "</h1><p>" + page[1] + "</p>");
		}
		Matcher matcher = Pattern.compile("/(article|post)/(\\d+)\\.html").matcher(path);
		if (!matcher.matches()) {
			return null;
		}
		JsonObject source = matcher.group(1).equals("article") ? find("articles", "articleId", matcher.group(2)) : find("posts", "postId", matcher.group(2));
		if (source == null) {
			return null;
		}
		StringBuilder body = new StringBuilder();
		String title = source.has("title") ? stringValue(source, "title") : stringValue(source, "subject");
		body.append("<h1>").append(escapeHtml(title)).append("</h1><p>")
				.append(escapeHtml(source.has("author") ? stringValue(source, "author") : stringValue(person(stringValue(source, "userId")), "author"))).append("</p><p>")
				.append(escapeHtml(source.has("content") ? stringValue(source, "content") : stringValue(source, "message"))).append("</p>");
		if (source.has("label")) { // the article's tag opens its list in the app
			body.append("<p><a onclick=\"android.onTag(this.textContent)\">").append(escapeHtml(stringValue(source, "label"))).append("</a></p>");
		}
		for (JsonElement image : source.getAsJsonArray("attachment")) {
			body.append("<img src=\"").append(escapeHtml(image.getAsString())).append("\">");
		}
		if (source.has("comments")) {
			body.append("<div id=\"c\">");
			for (JsonObject floor : objects(source.getAsJsonArray("comments"))) {
				String author = escapeHtml(stringValue(person(stringValue(floor, "userId")), "author"));
				body.append("<p>#").append(stringValue(floor, "storey")).append(" <a data-id=\"").append(escapeHtml(stringValue(floor, "userId")))
						.append("\" onclick=\"android.openUserInfo(this.dataset.id)\">").append(author).append("</a>: ")
						.append(escapeHtml(stringValue(floor, "message"))).append(" <a data-name=\"").append(author).append("\" data-id=\"")
						.append(stringValue(floor, "pid")).append("\" onclick=\"android.getReply(this.dataset.name, this.dataset.id)\">回复</a></p>");
				for (JsonObject answer : objects(floor.getAsJsonArray("reply"))) {
					body.append("<p>&nbsp;&nbsp;").append(escapeHtml(stringValue(answer, "author"))).append(" 回复 ").append(escapeHtml(stringValue(answer, "replyAuthor")))
							.append(": ").append(escapeHtml(stringValue(answer, "comment"))).append("</p>");
				}
			}
			body.append("</div><script>function insertReply(o){var e=document.createElement('p');"
					+ "e.textContent=(o.floorNum?'#'+o.floorNum+' ':'')+o.userName+': '+o.content;"
					+ "document.getElementById('c').appendChild(e);}</script>");
		}
		body.append("<div id=\"bottomTips\" style=\"display:none\">已添加到我的频道</div><script>").append(PAGE_SCRIPT).append("</script>");
		return html(title, body.toString());
	}

	private static byte[] html(String title, String body) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escapeHtml(title) + "</title></head><body>"
				+ body + "</body></html>").getBytes(UTF8);
	}

	private static String escapeHtml(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String type(String path) {
		String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		return extension.equals("png") ? "image/png" : extension.equals("gif") ? "image/gif" : extension.startsWith("jp") ? "image/jpeg"
				: extension.equals("html") ? "text/html; charset=utf-8" : "application/octet-stream";
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Query string, then the body: form-encoded, or multipart (files as {field, file name, bytes}). */
	private static void parse(String query, byte[] body, String type, Map<String, String> params, List<Object[]> files) {
		form(query, params);
		if (type == null || !type.startsWith("multipart/form-data")) {
			form(new String(body, UTF8), params);
			return;
		}
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		for (String part : new String(body, LATIN1).split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			byte[] value = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(LATIN1);
			String name = attribute(headers, "name"), file = attribute(headers, "filename");
			if (file != null) {
				files.add(new Object[] { name, file, value });
			} else {
				params.put(name, new String(value, UTF8));
			}
		}
	}

	private static String attribute(String headers, String key) {
		Matcher matcher = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return matcher.find() ? matcher.group(1) : null;
	}

	private static void form(String encoded, Map<String, String> params) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int separator = pair.indexOf('=');
			if (separator > 0) {
				params.put(URLDecoder.decode(pair.substring(0, separator), UTF8), URLDecoder.decode(pair.substring(separator + 1), UTF8));
			}
		}
	}

	/** A copy of element whose strings starting with / are URLs under this server. */
	private JsonElement urls(JsonElement element) {
		if (element.isJsonArray()) {
			JsonArray array = new JsonArray();
			for (JsonElement child : element.getAsJsonArray()) {
				array.add(urls(child));
			}
			return array;
		}
		if (element.isJsonObject()) {
			JsonObject copy = new JsonObject();
			for (Map.Entry<String, JsonElement> child : element.getAsJsonObject().entrySet()) {
				copy.add(child.getKey(), urls(child.getValue()));
			}
			return copy;
		}
		return element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/")
				? new JsonPrimitive(base + element.getAsString()) : element;
	}

	private JsonObject user(Map<String, String> params) {
		return find("users", "userId", params.getOrDefault("userId", ""));
	}

	private JsonObject me(Map<String, String> params) {
		JsonObject user = user(params);
		if (user == null) {
			throw new Fail(1005, "请先登录");
		}
		return user;
	}

	private JsonObject person(String userId) {
		JsonObject user = find("users", "userId", userId);
		return user != null ? user : new JsonObject();
	}

	private List<JsonObject> list(String name) {
		return objects(state.getAsJsonArray(name));
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> result = new ArrayList<>();
		for (JsonElement element : array) {
			result.add(element.getAsJsonObject());
		}
		return result;
	}

	private JsonObject find(String name, String key, String value) {
		return find(state.getAsJsonArray(name), key, value);
	}

	private static JsonObject find(JsonArray array, String key, String value) {
		for (JsonObject entry : objects(array)) {
			if (!value.isEmpty() && stringValue(entry, key).equals(value)) {
				return entry;
			}
		}
		return null;
	}

	private JsonObject need(String name, String key, String value) {
		return need(state.getAsJsonArray(name), key, value);
	}

	private static JsonObject need(JsonArray array, String key, String value) {
		JsonObject entry = find(array, key, value);
		if (entry == null) {
			throw new Fail(2009, "资源不存在");
		}
		return entry;
	}

	private static String required(Map<String, String> params, String key) {
		String value = params.get(key);
		if (value == null || value.trim().isEmpty()) {
			throw new Fail(2001, "缺少参数 " + key);
		}
		return value.trim();
	}

	private static JsonObject with(String key, JsonElement value) {
		JsonObject entry = new JsonObject();
		entry.add(key, value);
		return entry;
	}

	private static String stringValue(JsonObject entry, String key) {
		JsonElement element = entry.get(key);
		return element == null || element.isJsonNull() ? "" : element.getAsString();
	}

	private static long longValue(String value) {
		return value == null || value.trim().isEmpty() || value.equals("null") ? 0 : Long.parseLong(value.trim());
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private int nextId() {
		int id = state.get("nextId").getAsInt();
		state.addProperty("nextId", id + 1);
		return id;
	}
}
