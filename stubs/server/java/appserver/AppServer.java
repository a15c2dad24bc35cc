/*
 * Stand-in for the app's server (API.IP): a small working HTTP server on the JDK's
 * com.sun.net.httpserver, seeded from appserver/seed.json on the class path. It keeps its data in
 * memory and does the real work: passwords and tokens, filters, keyword search, pages of 10, adds,
 * read marks, uploads and downloads. Test code only; the app never links it.
 * Replies: {"code":1,"message":"...","data":...}, code 0 with a message on failure, code 401 for a
 * missing or unknown token (JsonUtils.ERROR_CODE).
 */
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's HTTP calls from in-memory tables. handle() reads the query, the form or
 * multipart body and the token header, then routes by path while holding the object's lock: to the
 * JSON API, the version file, file downloads or small HTML pages. api() picks a case by its
 * lowercased name, filters a table, pages it with page() and passes it through pub(), which drops
 * every key starting with _ so passwords, owners and filter ids stay on the server. Adds and edits
 * change the seeded rows in place, so later lists and the admin methods see them.
 */
public class AppServer implements HttpHandler {

	/**
	 * handle() lowercases the path before this check, so the prefix must stay lowercase; the rest
	 * becomes the API name, e.g. /index.php/api/User/Login gives user/login.
	 */
	private static final String API_PREFIX = "/index.php/api/";
	/**
	 * Rows per page in page(); page 2 of 25 rows is rows 10 to 19.
	 */
	private static final int PAGE_SIZE = 10;
	/** 不需要 token 的接口 */
	private static final List<String> OPEN = Arrays.asList("user/login", "sms/send", "user/resetpwd");

	/**
	 * Bound to loopback only, and started in the constructor.
	 */
	private final HttpServer server;
	/**
	 * Two threads take requests, but handle() serialises every use of the maps below on this
	 * object's lock.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * Each top-level array of the seed except attachments, by its key; rows are changed in place
	 * by the add and edit calls.
	 */
	private final Map<String, List<JSONObject>> db = new HashMap<>();
	/**
	 * The seed's own object, so setAppVersion changes what /appinfo.json returns next.
	 */
	private final JSONObject appVersion;
	/**
	 * Login adds a token and only logout removes one, so one user may hold several live tokens.
	 */
	private final Map<String, String> tokens = new HashMap<>(); // token -> user id
	/**
	 * One code per mobile: a new send overwrites it, and a successful reset removes it.
	 */
	private final Map<String, String> smsCodes = new HashMap<>(); // mobile -> last code sent
	/**
	 * Keyed by att_id; the seeded attachments go in first, then each upload gets the largest
	 * numeric key plus one.
	 */
	private final Map<String, Upload> uploads = new LinkedHashMap<>(); // att_id -> file
	/**
	 * Only picks the length and digits of SMS codes.
	 */
	private final Random random = new SecureRandom();

	/** 上传的文件 */
	private static class Upload {
		final String name;
		final byte[] data;

		Upload(String name, byte[] data) {
			this.name = name;
			this.data = data;
		}
	}

	private AppServer(int port) throws IOException {
		// The resource must be on the class path; if it is missing, in is null and the next line
		// throws.
		InputStream in = AppServer.class.getResourceAsStream("/appserver/seed.json");
		// OrderedField keeps the seed's key order, which the ordered JSONObjects then carry into
		// every reply.
		JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
		in.close();
		appVersion = seed.getJSONObject("appVersion");
		// Only array values become tables; objects such as appVersion are skipped here.
		for (String key : seed.keySet()) {
			if (seed.get(key) instanceof JSONArray) {
				List<JSONObject> rows = new ArrayList<>();
				for (Object o : seed.getJSONArray(key)) {
					rows.add((JSONObject) o);
				}
				db.put(key, rows);
			}
		}
		// Seeded attachments become files whose text is stored as UTF-8 bytes, and they leave db,
		// so they are not a table that list() can show.
		for (JSONObject a : db.remove("attachments")) {
			uploads.put(a.getString("id"), new Upload(a.getString("name"), a.getString("text").getBytes(StandardCharsets.UTF_8)));
		}
		// Backlog 0 leaves the queue length to the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.setExecutor(executor);
		server.start();
	}

	/** port 0 = a free port; binds 127.0.0.1 only */
	public static AppServer start(int port) {
		try {
			return new AppServer(port);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The port actually bound, which is how a caller learns the one chosen for port 0.
	 */
	public int port() {
		return server.getAddress().getPort();
	}

	/**
	 * Used both by tests and inside replies, where pub() and fileUrl() build full links from it.
	 */
	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public static void main(String[] args) {
		// With no argument the server listens on 8080.
		AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("AppServer running at " + s.baseUrl());
	}

	// ---- admin methods for tests ----

	/** 服务器返回的版本号（appinfo.json 的 ANDROID_versionCode）；null 时没有版本（data 为空数组） */
	public synchronized void setAppVersion(String versionCode) {
		// A null value makes /appinfo.json answer with an empty data array.
		appVersion.put("ANDROID_versionCode", versionCode);
	}

	/** 最后一次发给该手机号的验证码，没有时为 null */
	public synchronized String lastSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** 服务器当前保存的某张表（users, projects, tasks, records, documents, notices...）的副本，含 _ 开头的私有字段 */
	public synchronized List<JSONObject> list(String name) {
		// A JSON round trip makes a deep copy, so changing the result leaves the server's rows as
		// they are.
		return JSON.parseArray(JSON.toJSONString(db.get(name)), JSONObject.class);
	}

	// ---- HTTP ----

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			// Query parameters go in first; body fields are merged later and replace any with the
			// same name.
			Map<String, String> q = form(ex.getRequestURI().getRawQuery());
			// The body is read before taking the lock, so a slow upload does not hold up other
			// requests.
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			String token = ex.getRequestHeaders().getFirst("token");
			synchronized (this) {
				// Null when the header is absent or the token is unknown, since find() returns
				// null for a null value.
				JSONObject me = token == null ? null : find("users", "id", tokens.get(token));
				if (path.toLowerCase().startsWith(API_PREFIX)) {
					Upload file = null;
					if (type != null && type.startsWith("multipart/form-data")) {
						// Multipart text fields are put into q; only the part named file comes
						// back as the upload.
						file = multipart(body, type, q);
					} else {
						q.putAll(form(new String(body, StandardCharsets.UTF_8)));
					}
					String name = path.substring(API_PREFIX.length()).toLowerCase();
					// Every API call except the three open ones needs a known token and otherwise
					// gets code 401.
					JSONObject reply = me == null && !OPEN.contains(name) ? expired() : api(name, q, me, token, file);
					// API replies are always HTTP 200; success, failure and expiry live only in
					// the JSON code.
					send(ex, 200, "application/json;charset=utf-8", json(reply));
				} else if (path.equals("/appinfo.json")) {
					// Needs no token; data is a public copy of appVersion, or an empty array when
					// no version code is set.
					send(ex, 200, "application/json;charset=utf-8", json(ok("获取成功",
							appVersion.get("ANDROID_versionCode") == null ? new JSONArray() : pub(appVersion))));
				} else if (path.equals("/download/app.apk") || path.startsWith("/uploads/")) {
					// 文件下载需要 token
					Upload f = path.equals("/download/app.apk")
							? new Upload("app.apk", ("APK stand-in " + appVersion.getString("ANDROID_versionCode")).getBytes(StandardCharsets.UTF_8))
							: uploads.get(path.split("/")[2]);
					// The token is checked before the file, so a request without one gets 401 even
					// for a missing file.
					if (me == null) {
						send(ex, 401, "application/json;charset=utf-8", json(expired()));
					} else if (f == null) {
						send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
					} else {
						send(ex, 200, "application/octet-stream", f.data);
					}
				} else {
					// Any other path is looked up as a page and gets a one-line HTML page or a
					// 404.
					String title = pageTitle(path, q);
					if (title == null) {
						send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
					} else {
						String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
								+ "</title></head><body><h3>" + title + "</h3></body></html>";
						send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
					}
				}
			}
		} catch (Exception e) {
			// Any exception in parsing or routing ends here as a 500 carrying the exception text.
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// -1 tells the JDK server there is no body; 0 would mean chunked, so an empty payload
		// takes -1.
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	/** 网页（协议、隐私、即时通讯、添加页、各条目的详情页）的标题；没有这一页时为 null */
	private String pageTitle(String path, Map<String, String> q) {
		switch (path) {
			case "/protocol.html":
				return "用户协议";
			case "/privacy.html":
				return "隐私政策";
			case "/index.php/home/im":
				return "即时通讯";
			case "/index.php/home/examine/examine/add":
				return "通用审批";
			case "/index.php/home/workschedule/user_task/add":
				return "添加任务";
			case "/index.php/home/event/add":
				// The add-event page exists only for a known project_id; otherwise it is a 404.
				JSONObject p = find("projects", "id", q.get("project_id"));
				return p == null ? null : "添加事件 - " + p.getString("name");
		}
		// 详情页 /index.php/home/{kind}/detail?id=N
		String[] kinds = {"project", "projects", "name", "event", "events", "name", "task", "tasks", "content",
				"examine", "approvals", "content", "msg", "notices", "title", "notice", "announcements", "title"};
		for (int i = 0; i < kinds.length; i += 3) {
			if (path.equals("/index.php/home/" + kinds[i] + "/detail")) {
				JSONObject o = find(kinds[i + 1], "id", q.get("id"));
				return o == null ? null : o.getString(kinds[i + 2]);
			}
		}
		return null;
	}

	// ---- API ----

	private JSONObject api(String name, Map<String, String> q, JSONObject me, String token, Upload file) {
		// Scratch list the list cases fill with matching rows before paging.
		List<JSONObject> matches = new ArrayList<>();
		switch (name) {
			case "user/login": {
				// The account may be a username or a mobile; an unknown account and a wrong
				// password give the same message.
				JSONObject u = find("users", "username", q.get("account"));
				if (u == null) {
					u = find("users", "_mobile", q.get("account"));
				}
				if (u == null || !u.getString("_password").equals(q.get("password"))) {
					return fail("账号或密码错误");
				}
				// 32 hex characters mapped to the user id.
				String t = UUID.randomUUID().toString().replace("-", "");
				tokens.put(t, u.getString("id"));
				// Each login appends today's date, which drives login_count, login_day and rank in
				// userInfo().
				u.getJSONArray("_logins").add(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				JSONObject data = new JSONObject(true);
				data.put("userinfo", userInfo(u, t));
				return ok("登录成功", data);
			}
			case "sms/send": {
				String mobile = q.get("mobile");
				if (find("users", "_mobile", mobile) == null) {
					return fail("该手机号未注册");
				}
				// min is 1000, 10000 or 100000, and the code is min plus less than 9·min, e.g. min
				// 1000 gives 1000 to 9999, so 4 to 6 digits.
				int min = (int) Math.pow(10, 3 + random.nextInt(3)); // 4–6 位
				String code = String.valueOf(min + random.nextInt(9 * min));
				smsCodes.put(mobile, code);
				// No SMS is sent: the code is only printed and kept for lastSmsCode(); event is
				// just logged.
				System.out.println("[sms] " + mobile + " 验证码 " + code + " (event " + q.get("event") + ")");
				return ok("验证码已发送", null);
			}
			case "user/resetpwd": {
				String mobile = q.get("mobile"), pwd = q.get("newpassword");
				JSONObject u = find("users", "_mobile", mobile);
				if (u == null) {
					return fail("该手机号未注册");
				}
				// Checks run in order: unknown mobile, wrong code, empty password, mismatch; the
				// code is removed only on success, so a failed password step keeps it valid.
				if (smsCodes.get(mobile) == null || !smsCodes.get(mobile).equals(q.get("captcha"))) {
					return fail("验证码错误");
				}
				if (empty(pwd)) {
					return fail("请输入新密码");
				}
				if (!pwd.equals(q.get("repassword"))) {
					return fail("两次输入的密码不一致");
				}
				u.put("_password", pwd);
				smsCodes.remove(mobile);
				return ok("密码修改成功", null);
			}
			case "user/logout":
				// Only the token of this request is removed; other tokens of the same user keep
				// working.
				tokens.remove(token);
				return ok("退出成功", null);
			case "common/getuserinfo":
				// Same shape as the userinfo in the login reply, with the token the caller sent.
				return ok("获取成功", userInfo(me, token));

			case "examine/getlist":
				for (JSONObject o : db.get("approvals")) {
					String st = q.get("status");
					// An empty status or "0" lists all; empty(st) is tested first, so st.equals
					// never sees null.
					if ((empty(st) || "0".equals(st) || st.equals(o.getString("_status"))) && has(o, "content", q)) {
						matches.add(o);
					}
				}
				return rows(matches, q);

			case "task/tasklist":
				for (JSONObject o : db.get("tasks")) {
					// Type filters the private _type, status the public status; an empty filter
					// matches all.
					if (is(q.get("type"), o.getString("_type")) && is(q.get("status"), o.getString("status")) && has(o, "content", q)) {
						matches.add(o);
					}
				}
				return rows(matches, q);
			case "task/tasktype":
				return ok("获取成功", pub(db.get("taskTypes")));
			case "task/taskstatus":
				return ok("获取成功", pub(db.get("taskStatus")));
			case "task/taskdetail": {
				JSONObject t = find("tasks", "id", q.get("id"));
				if (t == null) {
					return fail("任务不存在");
				}
				JSONObject d = new JSONObject(true);
				// Only these public fields are copied; the participants come back as comma-joined
				// nicknames.
				for (String k : new String[]{"id", "content", "info", "leader_name", "starttime_text", "endtime_text", "level_text"}) {
					d.put(k, t.get(k));
				}
				d.put("user_infos", nicknames(t.getString("user_ids")));
				d.put("is_edit", editable(t, me));
				return ok("获取成功", d);
			}
			case "task/tasksave": {
				JSONObject t = find("tasks", "id", q.get("id"));
				if (t == null) {
					return fail("任务不存在");
				}
				// Feedback needs a leader or participant of an unfinished task, then non-empty
				// info; only info is replaced.
				if (!editable(t, me)) {
					return fail("该任务不能反馈");
				}
				if (empty(q.get("info"))) {
					return fail("请填写执行情况");
				}
				t.put("info", q.get("info"));
				return ok("提交成功", null);
			}

			case "notice/msglist":
				for (JSONObject o : db.get("notices")) {
					// Only the caller's own notices; me is never null here, since this name is not
					// open.
					if (me.getString("id").equals(o.getString("_user_id"))) {
						matches.add(o);
					}
				}
				return rows(matches, q);
			case "notice/setmsgread": {
				JSONObject n = find("notices", "id", q.get("id"));
				// A notice of another user is reported as missing, just like an unknown id.
				if (n == null || !me.getString("id").equals(n.getString("_user_id"))) {
					return fail("通知不存在");
				}
				n.put("status", "已读");
				return ok("操作成功", null);
			}
			case "notice/noticelist":
				// Announcements are shared by all users and only paged.
				return rows(db.get("announcements"), q);

			case "attachment/attachlist": {
				for (JSONObject d : db.get("documents")) {
					String users = d.getString("_user_ids");
					// A document is visible when it has no user list, belongs to the caller or
					// lists the caller's id; an empty list short-circuits before split.
					boolean visible = empty(users) || me.getString("id").equals(d.getString("_user_id"))
							|| Arrays.asList(users.split(",")).contains(me.getString("id"));
					if (visible && under("documentCates", d.getString("_atttype_id"), q.get("atttype_id")) && has(d, "file_name", q)) {
						matches.add(d);
					}
				}
				JSONArray out = new JSONArray();
				for (JSONObject d : page(matches, q)) {
					JSONObject o = pub(d);
					// The password itself stays private; the app only learns whether one is set,
					// and gets a download link built from _att_id.
					o.put("is_password", !empty(d.getString("_password")));
					o.put("detail_url", fileUrl(d.getString("_att_id")));
					out.add(o);
				}
				return ok("获取成功", out);
			}
			case "attachment/getattachtype":
				return ok("获取成功", pub(db.get("documentCates")));
			case "attachment/getvisibleuser":
				// Only id and nickname of each user are sent.
				for (JSONObject u : db.get("users")) {
					JSONObject v = new JSONObject(true);
					v.put("id", u.get("id"));
					v.put("nickname", u.get("nickname"));
					matches.add(v);
				}
				return ok("获取成功", pub(matches));
			case "attachment/uploadfile": {
				if (file == null) {
					return fail("请选择文件");
				}
				// E.g. keys 1, 2 and 5 give att_id 6; the name comes from the multipart filename.
				String id = String.valueOf(maxId(new ArrayList<>(uploads.keySet())) + 1);
				uploads.put(id, file);
				JSONObject d = new JSONObject(true);
				d.put("att_id", id);
				d.put("url", fileUrl(id));
				return ok("上传成功", d);
			}
			case "attachment/filedecrypt": {
				JSONObject d = find("documents", "id", q.get("id"));
				if (d == null) {
					return fail("文档不存在");
				}
				// Only an exact match with the stored password passes.
				return d.getString("_password").equals(q.get("password")) ? ok("验证成功", null) : fail("密码错误");
			}
			case "attachment/addattachment": {
				JSONObject cate = node("documentCates", q.get("atttype_id"));
				JSONObject project = find("projects", "id", q.get("project_id"));
				// Checks run in order: uploaded file, category, then visible users for type 1,
				// project and event for type 3, then a name; other types need no extra field.
				if (!uploads.containsKey(q.get("att_id"))) {
					return fail("请上传附件");
				}
				if (cate == null) {
					return fail("请选择文档分类");
				}
				if ("1".equals(q.get("type")) && empty(q.get("user_ids"))) {
					return fail("请选择可见范围");
				}
				if ("3".equals(q.get("type")) && (project == null || find("events", "id", q.get("event_id")) == null)) {
					return fail("请选择所属项目和事件");
				}
				if (empty(q.get("file_name"))) {
					return fail("请输入文档名称");
				}
				JSONObject d = new JSONObject(true);
				// The new id is the largest numeric id plus one; add(0) puts the new document
				// first in later lists.
				d.put("id", String.valueOf(maxId(ids("documents")) + 1));
				d.put("file_name", q.get("file_name"));
				d.put("_atttype_id", cate.get("id"));
				d.put("atttype_text", cate.get("name"));
				d.put("uploadtime_text", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				d.put("nickname", me.get("nickname"));
				d.put("project_name", project == null ? "" : project.get("name"));
				d.put("_user_id", me.get("id"));
				d.put("_user_ids", str(q.get("user_ids")));
				d.put("_password", str(q.get("password")));
				d.put("_att_id", q.get("att_id"));
				db.get("documents").add(0, d);
				return ok("添加成功", null);
			}

			case "project/projectlist": {
				String cid = q.get("customerId");
				for (JSONObject p : db.get("projects")) {
					// With no department filter every project passes; otherwise one of its
					// departments must be the filter or a child of it.
					boolean inDept = empty(q.get("department_id"));
					for (Object deptId : p.getJSONArray("_dept_ids")) {
						inDept |= under("departments", (String) deptId, q.get("department_id"));
					}
					// Customer is an exact match, project type may be the filter or its child,
					// keyword matches the name.
					if (inDept && is(cid, p.getString("_customer_id")) && under("projectTypes", p.getString("_type_id"), q.get("project_type")) && has(p, "name", q)) {
						matches.add(p);
					}
				}
				JSONArray out = new JSONArray();
				for (JSONObject p : page(matches, q)) {
					JSONObject o = pub(p);
					List<String> depts = new ArrayList<>();
					for (Object deptId : p.getJSONArray("_dept_ids")) {
						// Names are looked up per project id, so each id in _dept_ids, _type_id
						// and _customer_id must exist in its table.
						depts.add(node("departments", (String) deptId).getString("name"));
					}
					o.put("depts", depts);
					o.put("type_name", node("projectTypes", p.getString("_type_id")).getString("name"));
					o.put("customer_text", find("customers", "id", p.getString("_customer_id")).getString("name"));
					out.add(o);
				}
				return ok("获取成功", out);
			}
			case "project/eventlist":
				for (JSONObject e : db.get("events")) {
					// A missing id becomes "", which only matches events with an empty project_id.
					if (str(q.get("id")).equals(e.getString("project_id")) && has(e, "name", q)) {
						matches.add(e);
					}
				}
				return rows(matches, q);
			case "project/getaddeventlink": {
				JSONObject p = find("projects", "id", q.get("project_id"));
				if (p == null) {
					return fail("项目不存在");
				}
				JSONObject d = new JSONObject(true);
				// Points at the HTML page pageTitle() serves for this project.
				d.put("url", baseUrl() + "/index.php/home/event/add?project_id=" + p.getString("id"));
				return ok("获取成功", d);
			}
			case "project/getprojecttype":
				return ok("获取成功", pub(db.get("projectTypes")));
			case "project/getdeptlist":
				return ok("获取成功", pub(db.get("departments")));

			case "customer/getcustomertype":
				return ok("获取成功", pub(db.get("customerTypes")));
			case "customer/getcustomerlist": {
				// Type "0" means all types, like an empty one; this list filters by key, not
				// keyword.
				String type = "0".equals(q.get("customerType")) ? "" : q.get("customerType");
				for (JSONObject c : db.get("customers")) {
					if (is(type, c.getString("_type_id")) && (empty(q.get("key")) || c.getString("name").contains(q.get("key")))) {
						matches.add(c);
					}
				}
				JSONArray out = new JSONArray();
				for (JSONObject c : page(matches, q)) {
					JSONObject o = pub(c);
					o.put("typeName", find("customerTypes", "id", c.getString("_type_id")).getString("title"));
					out.add(o);
				}
				return ok("获取成功", out);
			}
			case "customer/getcustomerdetail": {
				JSONObject c = find("customers", "id", q.get("customerId"));
				if (c == null) {
					return fail("客户不存在");
				}
				JSONObject info = pub(c);
				info.put("type", find("customerTypes", "id", c.getString("_type_id")).getString("title"));
				// zdy goes out as a JSON string inside the JSON, not as an object.
				info.put("zdy", JSON.toJSONString(c.get("zdy"))); // 自定义字段：JSON 对象的字符串
				for (JSONObject ct : db.get("contacts")) {
					if (c.getString("id").equals(ct.getString("_customer_id"))) {
						matches.add(ct);
					}
				}
				JSONObject d = new JSONObject(true);
				d.put("customer", info);
				d.put("contact", pub(matches));
				return ok("获取成功", d);
			}
			case "customer/getcontactrecord":
				for (JSONObject r : db.get("records")) {
					// Records belong to the customer given in the request.
					if (str(q.get("customerId")).equals(r.getString("_customer_id"))) {
						matches.add(r);
					}
				}
				return rows(matches, q);
			case "customer/addcontactrecord": {
				JSONObject ct = find("contacts", "id", q.get("contact_id"));
				// is_project "2" marks a project record, which then needs a known project_id.
				boolean project = "2".equals(q.get("is_project"));
				if (empty(q.get("onusers"))) {
					return fail("请选择沟通人员");
				}
				if (project && find("projects", "id", q.get("project_id")) == null) {
					return fail("请选择关联项目");
				}
				if (empty(q.get("ontime"))) {
					return fail("请选择沟通时间");
				}
				if (ct == null) {
					return fail("请选择联系人");
				}
				if (empty(q.get("content")) || empty(q.get("result"))) {
					return fail("请填写沟通内容和沟通结果");
				}
				JSONObject r = new JSONObject(true);
				r.put("id", String.valueOf(maxId(ids("records")) + 1));
				r.put("_customer_id", q.get("customerId")); // 记录属于请求里的客户
				r.put("_contact_id", ct.get("id"));
				r.put("_project_id", project ? q.get("project_id") : "");
				r.put("phone", ct.get("phone"));
				r.put("contactName", ct.get("name"));
				r.put("content", q.get("content"));
				// Tags are stripped for the clear texts, e.g. <p>Hi</p> gives Hi.
				r.put("content_clear", q.get("content").replaceAll("<[^>]*>", ""));
				r.put("result", q.get("result"));
				r.put("result_clear", q.get("result").replaceAll("<[^>]*>", ""));
				r.put("ontime_text", q.get("ontime"));
				r.put("is_project", project ? "项目类型" : "一般类型");
				// Unknown user ids are left out of the joined nicknames.
				r.put("onusersName", nicknames(q.get("onusers")));
				// Inserted first, so the newest record heads the list.
				db.get("records").add(0, r);
				return ok("添加成功", null);
			}
		}
		// An unknown name gets code 0 inside an HTTP 200 reply.
		return fail("接口不存在");
	}

	// ---- helpers ----

	private JSONObject ok(String message, Object data) {
		// Ordered, so every reply lists code, message and data in that order.
		JSONObject o = new JSONObject(true);
		o.put("code", 1);
		o.put("message", message);
		o.put("data", data);
		return o;
	}

	private JSONObject fail(String message) {
		// Builds on ok() and only changes code, so the key order stays.
		JSONObject o = ok(message, null);
		o.put("code", 0);
		return o;
	}

	private JSONObject expired() {
		JSONObject o = ok("登录已过期，请重新登录", null);
		o.put("code", 401);
		return o;
	}

	/**
	 * WriteMapNullValue keeps "data":null in the output; with reference detection off, an object
	 * met twice is written out in full rather than as a $ref.
	 */
	private byte[] json(JSONObject o) {
		return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
				.getBytes(StandardCharsets.UTF_8);
	}

	/** 一页（page 从 1 开始，每页 10 条）；没有 page 或 is_all=true 时全部 */
	private List<JSONObject> page(List<JSONObject> list, Map<String, String> q) {
		// With 25 rows, page 2 gives rows 10 to 19 and page 4 starts at min(30, 25) so it is
		// empty; page 0 or below gives a negative start and ends in the 500 reply.
		if (empty(q.get("page")) || "true".equals(q.get("is_all"))) {
			return list;
		}
		int from = Math.min((Integer.parseInt(q.get("page")) - 1) * PAGE_SIZE, list.size());
		// A view of the list, not a copy; pub() copies the rows anyway.
		return list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
	}

	private JSONObject rows(List<JSONObject> list, Map<String, String> q) {
		return ok("获取成功", pub(page(list, q)));
	}

	/** 发给 app 的副本：去掉 _ 开头的私有字段，以 / 开头的 *url 补成完整地址 */
	private JSONObject pub(JSONObject v) {
		JSONObject o = new JSONObject(true);
		for (Map.Entry<String, Object> e : v.entrySet()) {
			Object x = e.getValue();
			// Private keys are dropped at every depth, since nested objects and lists come back
			// through pub().
			if (e.getKey().startsWith("_")) {
				continue;
			}
			if (x instanceof JSONObject) {
				x = pub((JSONObject) x);
			} else if (x instanceof List) {
				x = pub((List<?>) x);
			} else if (e.getKey().endsWith("url") && x instanceof String && ((String) x).startsWith("/")) {
				x = baseUrl() + x;
			}
			o.put(e.getKey(), x);
		}
		return o;
	}

	private JSONArray pub(List<?> matches) {
		JSONArray a = new JSONArray();
		for (Object x : matches) {
			// Items other than objects, such as strings, pass through as they are.
			a.add(x instanceof JSONObject ? pub((JSONObject) x) : x);
		}
		return a;
	}

	private JSONObject userInfo(JSONObject u, String token) {
		JSONObject o = pub(u);
		// rank is 1 plus the number of users with more logins, so with counts 5, 3 and 3 both
		// users with 3 get rank 2.
		int count = u.getJSONArray("_logins").size(), rank = 1;
		for (JSONObject other : db.get("users")) {
			if (other.getJSONArray("_logins").size() > count) {
				rank++;
			}
		}
		o.put("token", token);
		o.put("login_count", String.valueOf(count));
		// login_day counts distinct dates, so two logins on one day add one day but two logins.
		o.put("login_day", String.valueOf(new HashSet<Object>(u.getJSONArray("_logins")).size()));
		o.put("rank", String.valueOf(rank));
		return o;
	}

	/** 负责人或参与人可反馈，已完成的任务不能再反馈 */
	private boolean editable(JSONObject task, JSONObject me) {
		String id = me.getString("id");
		// user_ids is split and matched whole, so id 1 does not match "12"; user_ids must not be
		// null.
		return task.getIntValue("status") != 3 && (id.equals(task.getString("leader_id"))
				|| Arrays.asList(task.getString("user_ids").split(",")).contains(id));
	}

	private String nicknames(String userIds) {
		List<String> names = new ArrayList<>();
		// A null list becomes "", whose only piece matches no user, giving "".
		for (String id : str(userIds).split(",")) {
			JSONObject u = find("users", "id", id);
			if (u != null) {
				names.add(u.getString("nickname"));
			}
		}
		return String.join(",", names);
	}

	private String fileUrl(String attId) {
		return baseUrl() + "/uploads/" + attId + "/"
				+ URLEncoder.encode(uploads.get(attId).name, StandardCharsets.UTF_8).replace("+", "%20");
	}

	/**
	 * First row whose value, read as a string, equals value, so numeric ids in the seed still
	 * match; a null value finds nothing.
	 */
	private JSONObject find(String table, String key, String value) {
		if (value != null) {
			for (JSONObject o : db.get(table)) {
				if (value.equals(o.getString(key))) {
					return o;
				}
			}
		}
		return null;
	}

	/** 两级分类（child）中的一项 */
	private JSONObject node(String tree, String id) {
		// Looks at each parent, then one level of its child array, so every parent row needs a
		// child array.
		for (JSONObject p : db.get(tree)) {
			if (p.getString("id").equals(id)) {
				return p;
			}
			for (Object c : p.getJSONArray("child")) {
				if (((JSONObject) c).getString("id").equals(id)) {
					return (JSONObject) c;
				}
			}
		}
		return null;
	}

	/** 没有筛选，或 id 就是所选分类，或 id 是所选分类的子类 */
	private boolean under(String tree, String id, String filter) {
		JSONObject n = node(tree, id);
		// If 5 has pid 2, filter 2 matches 5 and 2, filter 5 does not match 2, and an empty filter
		// matches all.
		return is(filter, id) || (n != null && filter.equals(n.getString("pid")));
	}

	private boolean is(String filter, String value) {
		// An empty filter matches every value.
		return empty(filter) || filter.equals(value);
	}

	/** 关键字匹配标题/名称 */
	private boolean has(JSONObject o, String key, Map<String, String> q) {
		// Substring match on one field; a missing field is treated as "" and so never matches a
		// keyword.
		return empty(q.get("keyword")) || str(o.getString(key)).contains(q.get("keyword"));
	}

	private List<String> ids(String table) {
		List<String> ids = new ArrayList<>();
		for (JSONObject o : db.get(table)) {
			ids.add(o.getString("id"));
		}
		return ids;
	}

	/**
	 * An empty list gives 0, so the first new id is 1; every id must parse as an int.
	 */
	private int maxId(List<String> ids) {
		int max = 0;
		for (String id : ids) {
			max = Math.max(max, Integer.parseInt(id));
		}
		return max;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}

	/** application/x-www-form-urlencoded (UTF-8) */
	private static Map<String, String> form(String s) {
		// Later pairs replace earlier ones with the same name.
		Map<String, String> m = new HashMap<>();
		if (!empty(s)) {
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				// Pairs without = or with an empty name are skipped, e.g. a=1&b gives only a;
				// URLDecoder also turns + into a space.
				if (i > 0) {
					m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return m;
	}

	/** multipart/form-data：文本字段放进 q，名为 file 的部分作为上传的文件返回 */
	private static Upload multipart(byte[] body, String type, Map<String, String> q) {
		// E.g. a Content-Type ending in boundary=XyZ gives "--XyZ", with or without quotes round
		// the value.
		String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		// ISO-8859-1 maps each byte to one char and back, so file bytes come through split and
		// substring unchanged.
		String s = new String(body, StandardCharsets.ISO_8859_1);
		Upload file = null;
		for (String part : s.split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			// Pieces with no header/body gap, such as the preamble and the closing "--", are
			// skipped.
			if (h < 0) {
				continue;
			}
			// Headers are turned back into UTF-8 so non-ASCII field and file names read correctly.
			String head = new String(part.substring(0, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			// Drops the CRLF that comes before the next boundary; Math.max keeps the range valid
			// for a very short part.
			byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
			// The lookbehind stops filename=" from being taken as the field's name.
			Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head);
			Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			if (name.group(1).equals("file")) {
				// The last part named file wins; without a filename it is called file.
				file = new Upload(fileName.find() ? fileName.group(1) : "file", data);
			} else {
				q.put(name.group(1), new String(data, StandardCharsets.UTF_8));
			}
		}
		return file;
	}
}
