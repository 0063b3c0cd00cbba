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
	private final File dir;
	private final JsonObject db;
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
		dir = data.getAbsoluteFile().getParentFile();
		db = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), UTF8)).getAsJsonObject();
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

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			base = "http://" + ex.getRequestHeaders().getFirst("Host");
			byte[] body = ex.getRequestBody().readAllBytes();
			if (!path.startsWith("/api/")) {
				byte[] bytes = resource(path);
				reply(ex, bytes == null ? 404 : 200, type(path), bytes == null ? new byte[0] : bytes);
				return;
			}
			Map<String, String> p = new HashMap<>();
			List<Object[]> files = new ArrayList<>();
			parse(ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders().getFirst("Content-Type"), p, files);
			JsonObject out = new JsonObject();
			out.addProperty("result", 1000);
			out.addProperty("description", "成功");
			try {
				JsonElement data = api(path.substring(5), p, files);
				if (data != null) {
					out.add("data", urls(data));
				}
			} catch (Fail f) {
				out.addProperty("result", f.code);
				out.addProperty("description", f.getMessage());
			} catch (NumberFormatException e) {
				out.addProperty("result", 2000);
				out.addProperty("description", "参数错误");
			}
			out.addProperty("requestId", p.get("index"));
			reply(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
		}
	}

	private JsonElement api(String action, Map<String, String> p, List<Object[]> files) {
		switch (action) {
		case "info/list": // 1, 1281: channel, topic, recommended (tips) lists
		case "info/discuss":
		case "info/tag": // 6: tag list by curPage
			return feed(p);
		case "info/collected": { // 2: my collected articles
			JsonObject u = me(p);
			List<JsonObject> items = new ArrayList<>();
			for (String id : u.getAsJsonObject("favArticles").keySet()) {
				JsonObject a = find("articles", "articleId", id);
				if (a != null) {
					items.add(item(a, u));
				}
			}
			return with("info", page(items, p, "faviconsAddTime", "faviconsAddTime"));
		}
		case "info/collect": // 1025
			return collect(p, "favArticles", "articles", "articleId");
		case "post/collect": // 260
			return collect(p, "favPosts", "posts", "postId");
		case "collect/status": { // 1024: type 1 article, 2 post
			JsonObject u = user(p);
			boolean post = "2".equals(p.get("type"));
			String id = req(p, "sourceId");
			need(post ? "posts" : "articles", post ? "postId" : "articleId", id);
			JsonObject d = with("sourceId", new JsonPrimitive(id));
			d.addProperty(post ? "postId" : "articleId", id);
			d.addProperty("status", u != null && u.getAsJsonObject(post ? "favPosts" : "favArticles").has(id) ? 1 : 0);
			return d;
		}
		case "info/feedback": { // 4: type 1 dislike, 2 report
			JsonObject a = need("articles", "articleId", req(p, "articleId"));
			String key = "2".equals(req(p, "type")) ? "reportCount" : "dislikeCount";
			a.addProperty(key, n(s(a, key)) + 1);
			return null;
		}
		case "ad/report": { // 5
			JsonObject a = need("articles", "adId", req(p, "adId"));
			a.addProperty("adReportCount", n(s(a, "adReportCount")) + 1);
			return null;
		}
		case "channel/list": // 774
			return db.get("channels");
		case "channel/count": { // 3: channels the subscribed list lacks
			Set<String> mine = new HashSet<>();
			for (JsonElement e : JsonParser.parseString(p.getOrDefault("categoryIdList", "[]")).getAsJsonArray()) {
				mine.add(e.getAsString());
			}
			int fresh = 0;
			long last = 0;
			for (JsonObject c : list("channels")) {
				fresh += mine.contains(s(c, "categoryId")) ? 0 : 1;
				last = Math.max(last, n(s(c, "addTime")));
			}
			JsonObject d = with("categoryCount", new JsonPrimitive(db.getAsJsonArray("channels").size()));
			d.addProperty("lastTime", last);
			d.addProperty("showTips", fresh > 0 ? 1 : 0);
			d.addProperty("tips", fresh > 0 ? "有" + fresh + "个频道可以订阅" : "");
			d.addProperty("updateTime", System.currentTimeMillis());
			return d;
		}
		case "search/channels": { // 1282
			JsonArray hot = new JsonArray();
			for (JsonObject c : list("channels")) {
				if (c.get("hot").getAsBoolean()) {
					JsonObject h = with("categoryId", c.get("categoryId"));
					h.add("categoryName", c.get("categoryName"));
					hot.add(h);
				}
			}
			return with("channelList", hot);
		}
		case "search/topics": // 1283
			return db.get("topics");
		case "post/detail": { // 257: comments after addTime, pageSize of them
			JsonObject u = user(p);
			JsonObject post = need("posts", "postId", req(p, "postId"));
			post.addProperty("viewTotal", post.get("viewTotal").getAsInt() + 1);
			JsonObject d = postItem(post);
			d.addProperty("isFavorite", u != null && u.getAsJsonObject("favPosts").has(s(post, "postId")) ? 1 : 0);
			d.add("threadUrl", d.get("contentUrl"));
			long after = n(p.get("addTime"));
			int size = Integer.parseInt(p.getOrDefault("pageSize", "50"));
			JsonArray comments = new JsonArray();
			for (JsonObject c : objs(post.getAsJsonArray("comments"))) {
				if (n(s(c, "addTime")) > after && comments.size() < size) {
					comments.add(comment(post, c));
				}
			}
			d.add("comment", comments);
			return d;
		}
		case "post/reply": // 258
			return reply(p);
		case "post/publish": { // 259: multipart, pictures under attachment[]
			JsonObject u = me(p);
			JsonObject g = need("groups", "groupId", req(p, "groupId"));
			JsonObject post = with("postId", new JsonPrimitive(nextId()));
			post.add("groupId", g.get("groupId"));
			post.add("userId", u.get("userId"));
			post.addProperty("subject", req(p, "subject"));
			post.addProperty("message", p.getOrDefault("message", ""));
			post.addProperty("subjectType", p.getOrDefault("subjectType", "1"));
			post.addProperty("subjectName", "");
			post.addProperty("displayorder", 0);
			JsonArray pictures = new JsonArray();
			for (Object[] f : files) {
				if ("attachment[]".equals(f[0])) {
					pictures.add(save(f));
				}
			}
			post.add("attachment", pictures);
			post.addProperty("addTime", now());
			post.addProperty("viewTotal", 0);
			post.add("comments", new JsonArray());
			db.getAsJsonArray("posts").add(post);
			return with("postId", post.get("postId"));
		}
		case "group/posts": { // 513: pinned posts apart, the rest by subjectType (0 all) and curPage
			JsonObject g = need("groups", "groupId", req(p, "groupId"));
			String type = p.getOrDefault("subjectType", "0");
			JsonArray stick = new JsonArray();
			List<JsonObject> posts = new ArrayList<>();
			for (JsonObject post : list("posts")) {
				if (!s(post, "groupId").equals(s(g, "groupId"))) {
					continue;
				}
				if (n(s(post, "displayorder")) > 0) {
					stick.add(postItem(post));
				} else if ("0".equals(type) || type.equals(s(post, "subjectType"))) {
					posts.add(postItem(post));
				}
			}
			JsonObject d = g.deepCopy();
			d.add("stickPost", stick);
			d.add("post", page(posts, p, "addTime", "addTime"));
			return d;
		}
		case "my/posts": // 262
		case "my/replies": // 263
		case "my/collected": { // 261
			JsonObject u = me(p);
			JsonObject favs = u.getAsJsonObject("favPosts");
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject post : list("posts")) {
				if (action.equals("my/replies")) {
					for (JsonObject c : objs(post.getAsJsonArray("comments"))) {
						if (s(c, "userId").equals(s(u, "userId"))) {
							items.add(comment(post, c));
						}
					}
				} else if (action.equals("my/posts") ? s(post, "userId").equals(s(u, "userId")) : favs.has(s(post, "postId"))) {
					JsonObject o = postItem(post);
					o.add("faviconsAddTime", favs.get(s(post, "postId")));
					items.add(o);
				}
			}
			return page(items, p, action.equals("my/collected") ? "faviconsAddTime" : "addTime", "faviconsAddTime");
		}
		case "my/delete": { // 822: my post, or my comment when commentId is sent
			JsonObject u = me(p);
			JsonObject post = need("posts", "postId", req(p, "postId"));
			String commentId = p.getOrDefault("commentId", "");
			JsonArray from = commentId.isEmpty() ? db.getAsJsonArray("posts") : post.getAsJsonArray("comments");
			JsonObject gone = commentId.isEmpty() ? post : need(from, "pid", commentId);
			if (!s(gone, "userId").equals(s(u, "userId"))) {
				throw new Fail(1002, "无权删除");
			}
			from.remove(gone);
			return with("id", new JsonPrimitive(commentId.isEmpty() ? s(post, "postId") : commentId));
		}
		case "message/replies": // 820
			return messages(p, "reply");
		case "message/system": // 821
			return messages(p, "system");
		case "message/delete": // 823
		case "message/read": { // 824
			JsonObject u = me(p);
			JsonObject m = need("messages", "messageId", req(p, "messageId"));
			if (!s(m, "userId").equals(s(u, "userId"))) {
				throw new Fail(1002, "无权操作");
			}
			if (action.equals("message/read")) {
				m.addProperty("isReaded", 1);
				return null;
			}
			db.getAsJsonArray("messages").remove(m);
			return with("id", m.get("messageId"));
		}
		case "user/login": { // 769
			JsonObject u = find("users", "userName", req(p, "userName"));
			if (u == null) {
				throw new Fail(2003, "用户不存在");
			}
			if (!s(u, "password").equals(p.get("password"))) {
				throw new Fail(2000, "密码错误");
			}
			return profile(u);
		}
		case "user/register": // 770
			return register(p);
		case "user/code": { // 771: the SMS goes to the console and sentCode()
			String phone = req(p, "userName");
			codes.put(phone, String.format("%04d", random.nextInt(10000)));
			System.out.println("StubServer: verification code for " + phone + ": " + codes.get(phone));
			return null;
		}
		case "user/profile": // 775
		case "user/unread": { // 773
			JsonObject u = find("users", "userId", req(p, "userId"));
			if (u == null) {
				throw new Fail(2003, "用户不存在");
			}
			return profile(u);
		}
		case "user/push": { // 776: without a user the flags belong to the device
			JsonObject u = user(p);
			JsonObject push = u != null ? u.getAsJsonObject("umengDeviceInfo") : devices.computeIfAbsent(
					p.getOrDefault("device", ""), k -> db.getAsJsonObject("userTemplate").getAsJsonObject("umengDeviceInfo").deepCopy());
			for (String k : new String[] { "isPush", "isRemindPush" }) {
				if (!p.getOrDefault(k, "").isEmpty()) {
					push.addProperty(k, Integer.parseInt(p.get(k)));
				}
			}
			if (p.containsKey("deviceTokens")) {
				push.addProperty("device_tokens", p.get("deviceTokens"));
			}
			JsonObject d = with("deviceTokens", push.get("device_tokens"));
			d.add("isPush", push.get("isPush"));
			d.add("isRemindPush", push.get("isRemindPush"));
			return d;
		}
		case "user/logout": // 778: the device no longer gets this user's pushes
			me(p).getAsJsonObject("umengDeviceInfo").addProperty("device_tokens", "");
			return null;
		case "user/update": { // 819
			JsonObject u = me(p);
			for (String k : new String[] { "gender", "avatar", "author", "signature", "age" }) {
				if (p.containsKey(k)) {
					u.addProperty(k, p.get(k));
				}
			}
			if (p.containsKey("author")) { // the nickname is set once, as the app marks it
				u.addProperty("notChange", 1);
			}
			return null;
		}
		case "user/avatar": { // 826: multipart, the picture under userImage
			JsonObject u = me(p);
			for (Object[] f : files) {
				if ("userImage".equals(f[0])) {
					u.addProperty("avatar", save(f));
					return profile(u);
				}
			}
			throw new Fail(2010, "图片上传失败");
		}
		case "share/report": { // 781
			JsonObject u = me(p);
			u.addProperty("shareCount", n(s(u, "shareCount")) + 1);
			return null;
		}
		case "app/version": { // 817: type 1 when the latest versionCode is above the app's
			JsonObject v = db.getAsJsonObject("version");
			JsonObject d = with("type", new JsonPrimitive(
					v.get("versionCode").getAsInt() > Integer.parseInt(req(p, "versionCode")) ? 1 : 0));
			d.add("newCode", v.get("versionName"));
			d.add("remind", v.get("remind"));
			d.add("url", v.get("url"));
			return d;
		}
		case "app/feedback": { // 818
			JsonObject f = with("content", new JsonPrimitive(req(p, "content")));
			f.addProperty("mobile", p.getOrDefault("mobile", ""));
			f.addProperty("userId", p.getOrDefault("userId", ""));
			f.addProperty("addTime", now());
			db.getAsJsonArray("feedback").add(f);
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
	private JsonObject feed(Map<String, String> p) {
		JsonObject u = user(p);
		String cat = p.get("categoryId"), topic = p.get("topicId"), tag = p.get("tag");
		String tips = p.get("tips"), keyword = p.get("keyword");
		boolean all = cat == null || "0".equals(cat);
		List<JsonObject> items = new ArrayList<>();
		for (JsonObject a : list("articles")) {
			if ((all || cat.equals(s(a, "categoryId")))
					&& (topic == null || topic.equals(s(a, "topicId")) && !"4".equals(s(a, "type")))
					&& (tag == null || tag.equals(s(a, "label"))) && (tips == null || tips.equals(s(a, "tips")))
					&& (keyword == null || s(a, "title").contains(keyword))) {
				items.add(item(a, u));
			}
		}
		JsonObject d = with("info", page(items, p, "articleAddTime", "addTime"));
		JsonArray groups = new JsonArray();
		JsonArray banners = new JsonArray();
		for (JsonObject g : list("groups")) {
			if (cat != null && (all || cat.equals(s(g, "categoryId")))) {
				groups.add(g);
			}
		}
		for (JsonObject b : list("banners")) {
			if (topic == null && (all || cat.equals(s(b, "categoryId")))) {
				banners.add(b);
			}
		}
		d.add("group", groups);
		d.add("bannerList", banners);
		JsonObject t = topic == null ? null : find("topics", "topicId", topic);
		if (t != null) {
			d.add("banner", t.get("banner"));
		}
		return d;
	}

	/** A feed item as the user sees it: collect state, page URL, reply count of its post. */
	private JsonObject item(JsonObject a, JsonObject u) {
		JsonObject o = a.deepCopy();
		String id = s(a, "articleId");
		JsonElement fav = u == null ? null : u.getAsJsonObject("favArticles").get(id);
		o.addProperty("favicons", fav == null ? 0 : 1);
		o.addProperty("isFavicon", fav == null ? 0 : 1);
		o.add("faviconsAddTime", fav);
		JsonObject post = "3".equals(s(a, "type")) ? find("posts", "postId", s(a, "postId")) : null;
		o.addProperty("newsUrl", post != null ? "/post/" + s(post, "postId") + ".html" : "/article/" + id + ".html");
		o.addProperty("replyCount", post != null ? String.valueOf(post.getAsJsonArray("comments").size()) : "0");
		o.add("user_name", a.get("author"));
		return o;
	}

	/** 260 and 1025: action 1 collects, 0 cancels; status is the state after. */
	private JsonObject collect(Map<String, String> p, String favs, String table, String key) {
		JsonObject u = me(p);
		String id = req(p, key);
		need(table, key, id);
		JsonObject set = u.getAsJsonObject(favs);
		if ("1".equals(req(p, "action"))) {
			set.addProperty(id, now());
		} else {
			set.remove(id);
		}
		JsonObject d = with(key, new JsonPrimitive(id));
		d.addProperty("status", set.has(id) ? 1 : 0);
		return d;
	}

	/** 258: commentId 0 adds a floor, else a reply to that floor; the post's author gets a reply message. */
	private JsonObject reply(Map<String, String> p) {
		JsonObject u = me(p);
		JsonObject post = need("posts", "postId", req(p, "postId"));
		String text = req(p, "message"), to = p.getOrDefault("commentId", "0");
		JsonArray comments = post.getAsJsonArray("comments");
		long time = now();
		for (JsonObject c : objs(comments)) {
			time = Math.max(time, n(s(c, "addTime")) + 1);
		}
		JsonObject floor;
		if (to.isEmpty() || "0".equals(to)) {
			floor = with("pid", new JsonPrimitive(nextId()));
			floor.add("userId", u.get("userId"));
			floor.addProperty("message", text);
			floor.addProperty("addTime", time);
			floor.addProperty("storey", comments.size() + 2);
			floor.add("reply", new JsonArray());
			comments.add(floor);
		} else {
			floor = need(comments, "pid", to);
			JsonObject r = with("replyAuthor", person(s(floor, "userId")).get("author"));
			r.add("replyAuthorId", floor.get("userId"));
			r.add("authorid", u.get("userId"));
			r.add("author", u.get("author"));
			r.addProperty("dateline", time);
			r.addProperty("addTime", time);
			r.addProperty("comment", text);
			floor.getAsJsonArray("reply").add(r);
		}
		JsonObject m = with("messageId", new JsonPrimitive(nextId()));
		m.add("userId", post.get("userId"));
		m.addProperty("box", "reply");
		m.addProperty("messageType", 0);
		m.addProperty("isReaded", 0);
		m.addProperty("postId", s(post, "postId"));
		m.addProperty("sourceId", s(post, "postId"));
		m.add("title", post.get("subject"));
		m.add("subject", post.get("subject"));
		m.add("content", post.get("message"));
		m.addProperty("comment", text);
		m.add("author", u.get("author"));
		m.add("avatar", u.get("avatar"));
		m.addProperty("contentUrl", "/post/" + s(post, "postId") + ".html");
		m.addProperty("addTime", time);
		m.addProperty("commentAddTime", time);
		m.addProperty("replyTotal", String.valueOf(comments.size()));
		db.getAsJsonArray("messages").add(m);
		JsonObject d = with("dateline", new JsonPrimitive(time));
		d.add("commentId", floor.get("pid"));
		d.add("floorNum", floor.get("storey"));
		return d;
	}

	/** 770: openId + loginType (2 QQ, 9 Weibo) + nickName finds or makes that account; else userName + password + code. */
	private JsonObject register(Map<String, String> p) {
		String openId = p.getOrDefault("openId", "");
		JsonObject u;
		if (!openId.isEmpty()) {
			String key = p.getOrDefault("loginType", "2") + ":" + openId;
			u = find("users", "openId", key);
			if (u == null) {
				u = newUser(p.getOrDefault("nickName", ""));
				u.addProperty("openId", key);
			}
		} else {
			String phone = req(p, "userName"), password = req(p, "password"), code = req(p, "code");
			if (find("users", "userName", phone) != null) {
				throw new Fail(1006, "该手机号已注册");
			}
			if (!code.equals(codes.get(phone))) {
				throw new Fail(2000, "验证码错误");
			}
			codes.remove(phone);
			u = newUser(p.getOrDefault("nickName", phone));
			u.addProperty("userName", phone);
			u.addProperty("password", password);
		}
		return profile(u);
	}

	private JsonObject newUser(String author) {
		JsonObject u = db.getAsJsonObject("userTemplate").deepCopy();
		u.addProperty("userId", String.valueOf(nextId()));
		u.addProperty("author", author);
		db.getAsJsonArray("users").add(u);
		return u;
	}

	/** UserInfo.data: the user without secrets, with unread counts. */
	private JsonObject profile(JsonObject u) {
		JsonObject o = u.deepCopy();
		for (String k : new String[] { "password", "favArticles", "favPosts", "openId" }) {
			o.remove(k);
		}
		o.add("nickName", u.get("author"));
		JsonObject push = o.getAsJsonObject("umengDeviceInfo");
		JsonObject unread = with("post", new JsonPrimitive(unread(u, "reply")));
		unread.addProperty("system", unread(u, "system"));
		push.add("unread", unread);
		push.add("uerId", u.get("userId"));
		return o;
	}

	private int unread(JsonObject u, String box) {
		int count = 0;
		for (JsonObject m : list("messages")) {
			if (s(m, "userId").equals(s(u, "userId")) && box.equals(s(m, "box")) && n(s(m, "isReaded")) == 0) {
				count++;
			}
		}
		return count;
	}

	/** 820 / 821: newest first from startId (sortType 1 older, else newer). */
	private JsonObject messages(Map<String, String> p, String box) {
		JsonObject u = me(p);
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject m : list("messages")) {
			if (s(m, "userId").equals(s(u, "userId")) && box.equals(s(m, "box"))) {
				mine.add(m);
			}
		}
		JsonObject d = with("reply".equals(box) ? "replyList" : "systemList", page(mine, p, "messageId", "startId"));
		d.addProperty("newReading", unread(u, box));
		d.addProperty("startId", n(p.get("startId")));
		d.addProperty("pageSize", Integer.parseInt(p.getOrDefault("pageSize", "20")));
		d.add("userId", u.get("userId"));
		return d;
	}

	/** A post as the list and detail beans read it (CommentData, PostDetailData, TopList). */
	private JsonObject postItem(JsonObject post) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "postId", "groupId", "userId", "subject", "message", "subjectType",
				"subjectName", "displayorder", "attachment", "addTime", "viewTotal" }) {
			o.add(k, post.get(k));
		}
		JsonObject author = person(s(post, "userId"));
		JsonObject g = find("groups", "groupId", s(post, "groupId"));
		o.add("content", post.get("message"));
		o.add("author", author.get("author"));
		o.add("userName", author.get("author"));
		o.add("avatar", author.get("avatar"));
		o.add("authorid", post.get("userId"));
		o.addProperty("is_rename", "0");
		o.add("groupName", g == null ? null : g.get("groupName"));
		o.addProperty("replyTotal", post.getAsJsonArray("comments").size());
		o.addProperty("replyCount", String.valueOf(post.getAsJsonArray("comments").size()));
		o.addProperty("contentUrl", "/post/" + s(post, "postId") + ".html");
		return o;
	}

	/** A floor as CommentData: its author, replies and post. */
	private JsonObject comment(JsonObject post, JsonObject c) {
		JsonObject o = with("pid", c.get("pid"));
		for (String k : new String[] { "userId", "message", "addTime", "storey", "reply" }) {
			o.add(k, c.get(k));
		}
		JsonObject author = person(s(c, "userId"));
		o.add("commentId", c.get("pid"));
		o.add("comment", c.get("message"));
		o.add("authorid", c.get("userId"));
		o.add("author", author.get("author"));
		o.add("userName", author.get("author"));
		o.add("avatar", author.get("avatar"));
		o.addProperty("replyTotal", c.getAsJsonArray("reply").size());
		for (String k : new String[] { "postId", "subject", "groupId" }) {
			o.add(k, post.get(k));
		}
		o.add("content", post.get("message"));
		o.addProperty("contentUrl", "/post/" + s(post, "postId") + ".html");
		return o;
	}

	/** Newest first by timeKey; curPage/pageSize when curPage is sent, else a cursor: sortType 1 older, else newer. */
	private static JsonArray page(List<JsonObject> items, Map<String, String> p, String timeKey, String cursorParam) {
		items.sort(Comparator.comparingLong((JsonObject o) -> n(s(o, timeKey))).reversed());
		int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
		List<JsonObject> from = items;
		if (p.containsKey("curPage")) {
			int skip = Math.max(0, (Integer.parseInt(p.get("curPage")) - 1) * size);
			from = items.subList(Math.min(skip, items.size()), items.size());
		} else {
			long cursor = n(p.get(cursorParam));
			boolean older = "1".equals(p.get("sortType"));
			from = new ArrayList<>();
			for (JsonObject o : items) {
				long t = n(s(o, timeKey));
				if (cursor == 0 || (older ? t < cursor : t > cursor)) {
					from.add(o);
				}
			}
		}
		JsonArray a = new JsonArray();
		for (JsonObject o : from.subList(0, Math.min(size, from.size()))) {
			a.add(o);
		}
		return a;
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
			File f = new File(new File(dir, "img"), new File(path).getName());
			return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
		}
		if (path.equals("/app/latest.html")) {
			JsonObject v = db.getAsJsonObject("version");
			return html(s(v, "versionName"), "<h1>" + esc(s(v, "versionName")) + "</h1><p>" + esc(s(v, "remind")) + "</p>");
		}
		if (path.startsWith("/Api/CommunityV1_0/Index/")) { // the app's own pages
			String[] page = OWN_PAGES.get(path.substring(path.lastIndexOf('/') + 1));
			return page == null ? null : html(page[0], "<h1>" + page[0] + "</h1><p>" + page[1] + "</p>");
		}
		Matcher m = Pattern.compile("/(article|post)/(\\d+)\\.html").matcher(path);
		if (!m.matches()) {
			return null;
		}
		JsonObject a = m.group(1).equals("article") ? find("articles", "articleId", m.group(2)) : find("posts", "postId", m.group(2));
		if (a == null) {
			return null;
		}
		StringBuilder b = new StringBuilder();
		String title = a.has("title") ? s(a, "title") : s(a, "subject");
		b.append("<h1>").append(esc(title)).append("</h1><p>")
				.append(esc(a.has("author") ? s(a, "author") : s(person(s(a, "userId")), "author"))).append("</p><p>")
				.append(esc(a.has("content") ? s(a, "content") : s(a, "message"))).append("</p>");
		if (a.has("label")) { // the article's tag opens its list in the app
			b.append("<p><a onclick=\"android.onTag(this.textContent)\">").append(esc(s(a, "label"))).append("</a></p>");
		}
		for (JsonElement img : a.getAsJsonArray("attachment")) {
			b.append("<img src=\"").append(esc(img.getAsString())).append("\">");
		}
		if (a.has("comments")) {
			b.append("<div id=\"c\">");
			for (JsonObject c : objs(a.getAsJsonArray("comments"))) {
				String author = esc(s(person(s(c, "userId")), "author"));
				b.append("<p>#").append(s(c, "storey")).append(" <a data-id=\"").append(esc(s(c, "userId")))
						.append("\" onclick=\"android.openUserInfo(this.dataset.id)\">").append(author).append("</a>: ")
						.append(esc(s(c, "message"))).append(" <a data-name=\"").append(author).append("\" data-id=\"")
						.append(s(c, "pid")).append("\" onclick=\"android.getReply(this.dataset.name, this.dataset.id)\">回复</a></p>");
				for (JsonObject r : objs(c.getAsJsonArray("reply"))) {
					b.append("<p>&nbsp;&nbsp;").append(esc(s(r, "author"))).append(" 回复 ").append(esc(s(r, "replyAuthor")))
							.append(": ").append(esc(s(r, "comment"))).append("</p>");
				}
			}
			b.append("</div><script>function insertReply(o){var e=document.createElement('p');"
					+ "e.textContent=(o.floorNum?'#'+o.floorNum+' ':'')+o.userName+': '+o.content;"
					+ "document.getElementById('c').appendChild(e);}</script>");
		}
		b.append("<div id=\"bottomTips\" style=\"display:none\">已添加到我的频道</div><script>").append(PAGE_SCRIPT).append("</script>");
		return html(title, b.toString());
	}

	private static byte[] html(String title, String body) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
				+ body + "</body></html>").getBytes(UTF8);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String type(String path) {
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		return ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : ext.startsWith("jp") ? "image/jpeg"
				: ext.equals("html") ? "text/html; charset=utf-8" : "application/octet-stream";
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Query string, then the body: form-encoded, or multipart (files as {field, file name, bytes}). */
	private static void parse(String query, byte[] body, String type, Map<String, String> p, List<Object[]> files) {
		form(query, p);
		if (type == null || !type.startsWith("multipart/form-data")) {
			form(new String(body, UTF8), p);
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
			String name = attr(headers, "name"), file = attr(headers, "filename");
			if (file != null) {
				files.add(new Object[] { name, file, value });
			} else {
				p.put(name, new String(value, UTF8));
			}
		}
	}

	private static String attr(String headers, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), UTF8), URLDecoder.decode(pair.substring(eq + 1), UTF8));
			}
		}
	}

	/** A copy of e whose strings starting with / are URLs under this server. */
	private JsonElement urls(JsonElement e) {
		if (e.isJsonArray()) {
			JsonArray a = new JsonArray();
			for (JsonElement x : e.getAsJsonArray()) {
				a.add(urls(x));
			}
			return a;
		}
		if (e.isJsonObject()) {
			JsonObject o = new JsonObject();
			for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
				o.add(x.getKey(), urls(x.getValue()));
			}
			return o;
		}
		return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")
				? new JsonPrimitive(base + e.getAsString()) : e;
	}

	private JsonObject user(Map<String, String> p) {
		return find("users", "userId", p.getOrDefault("userId", ""));
	}

	private JsonObject me(Map<String, String> p) {
		JsonObject u = user(p);
		if (u == null) {
			throw new Fail(1005, "请先登录");
		}
		return u;
	}

	private JsonObject person(String userId) {
		JsonObject u = find("users", "userId", userId);
		return u != null ? u : new JsonObject();
	}

	private List<JsonObject> list(String name) {
		return objs(db.getAsJsonArray(name));
	}

	private static List<JsonObject> objs(JsonArray array) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : array) {
			l.add(e.getAsJsonObject());
		}
		return l;
	}

	private JsonObject find(String name, String key, String value) {
		return find(db.getAsJsonArray(name), key, value);
	}

	private static JsonObject find(JsonArray array, String key, String value) {
		for (JsonObject o : objs(array)) {
			if (!value.isEmpty() && s(o, key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	private JsonObject need(String name, String key, String value) {
		return need(db.getAsJsonArray(name), key, value);
	}

	private static JsonObject need(JsonArray array, String key, String value) {
		JsonObject o = find(array, key, value);
		if (o == null) {
			throw new Fail(2009, "资源不存在");
		}
		return o;
	}

	private static String req(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.trim().isEmpty()) {
			throw new Fail(2001, "缺少参数 " + key);
		}
		return v.trim();
	}

	private static JsonObject with(String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(key, value);
		return o;
	}

	private static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static long n(String v) {
		return v == null || v.trim().isEmpty() || v.equals("null") ? 0 : Long.parseLong(v.trim());
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private int nextId() {
		int id = db.get("nextId").getAsInt();
		db.addProperty("nextId", id + 1);
		return id;
	}
}
