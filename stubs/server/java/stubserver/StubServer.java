package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server, which is not part of the code: a small working replacement
 * on 127.0.0.1 (a free port), speaking the app's protocol. Requests are form posts (multipart when
 * they carry files; a repeated field counts once, by its first value); every reply is {"code":0,"msg":"…","data":…}, code 1 for a missing or unknown
 * sessionId and 2 for a refused request. State lives in memory, loaded from the seed files in
 * resources/seed, and every reply is computed from it. The endpoints are registered by the *Api
 * classes beside this one.
 */
public final class StubServer {
	/** Seed files, one per part of the protocol; each holds tables (JSON arrays) by name. */
	private static final String[] SEEDS = {"customer", "mile", "line", "demand", "order", "driver"};
	private static StubServer instance;

	public interface Handler {
		/** Returns the reply's data; throws Fail to refuse. */
		Object handle(Req req);
	}

	/** A refused request: the reply carries code 2 and this message. */
	public static final class Fail extends RuntimeException {
		public Fail(String msg) {
			super(msg);
		}
	}

	/** One request: its form fields, its files, and the customer its sessionId belongs to. */
	public static final class Req {
		public final Map<String, String> params = new HashMap<>();
		public final Map<String, byte[]> files = new HashMap<>();
		public final Map<String, String> fileNames = new HashMap<>();
		public JSONObject me;

		public String get(String key) {
			return params.get(key);
		}

		/** A field the request must carry. */
		public String need(String key) {
			String v = params.get(key);
			if (v == null || v.isEmpty()) {
				throw new Fail("缺少参数" + key);
			}
			return v;
		}

		public int intParam(String key, int def) {
			String v = params.get(key);
			return v == null || v.isEmpty() ? def : Integer.parseInt(v);
		}
	}

	private static final class Route {
		final boolean login;
		final Handler handler;

		Route(boolean login, Handler handler) {
			this.login = login;
			this.handler = handler;
		}
	}

	private final HttpServer http;
	private final Map<String, Route> routes = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, byte[]> stored = new HashMap<>();
	private JSONObject db;
	private int seq;

	private StubServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::serve);
		http.start();
		CustomerApi.register(this);
		MileApi.register(this);
		LineApi.register(this);
		DemandApi.register(this);
		OrderApi.register(this);
		DriverApi.register(this);
		reset();
	}

	/** The one server of this JVM, started on first use. */
	public static synchronized StubServer get() {
		if (instance == null) {
			try {
				instance = new StubServer();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	/** The base URL, e.g. http://127.0.0.1:40123, for the app's "server" setting. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Drops every change and session: the state is the seed again. */
	public synchronized void reset() {
		db = new JSONObject(true);
		for (String name : SEEDS) {
			InputStream in = StubServer.class.getResourceAsStream("/seed/" + name + ".json");
			if (in == null) {
				continue;
			}
			try (InputStream s = in) {
				JSONObject part = JSON.parseObject(new String(s.readAllBytes(), StandardCharsets.UTF_8));
				for (String table : part.keySet()) {
					table(table).addAll(part.getJSONArray(table));
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		sessions.clear();
		stored.clear();
		seq = 1000;
	}

	/** Registers an endpoint, e.g. "customer/login.do"; login: it needs a valid sessionId. */
	public void route(String path, boolean login, Handler handler) {
		routes.put("/api/" + path, new Route(login, handler));
	}

	public JSONArray table(String name) {
		JSONArray t = db.getJSONArray(name);
		if (t == null) {
			t = new JSONArray();
			db.put(name, t);
		}
		return t;
	}

	/** The row of table whose field equals value (compared as text), or null. */
	public JSONObject find(String table, String field, Object value) {
		List<JSONObject> rows = where(table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The row with that id, or a refusal naming what is missing. */
	public JSONObject byId(String table, String id) {
		JSONObject row = find(table, "id", id);
		if (row == null) {
			throw new Fail("记录不存在");
		}
		return row;
	}

	public List<JSONObject> where(String table, String field, Object value) {
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < table(table).size(); i++) {
			JSONObject row = table(table).getJSONObject(i);
			if (value != null && String.valueOf(value).equals(row.getString(field))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** Adds a row with a fresh id and returns it. */
	public JSONObject insert(String table, JSONObject row) {
		row.put("id", table + (++seq));
		table(table).add(row);
		return row;
	}

	/** The start/size window of rows that a paged list asks for. */
	public static <T> List<T> page(List<T> rows, Req req) {
		int start = Math.min(req.intParam("start", 0), rows.size());
		int size = req.intParam("size", 20);
		return new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + size)));
	}

	/** The start/size window of rows, newest first by their time field. */
	public static List<JSONObject> newestPage(List<JSONObject> rows, String time, Req req) {
		rows.sort((a, b) -> b.getString(time).compareTo(a.getString(time)));
		return page(rows, req);
	}

	/** Puts the named fields of from into to. */
	public static void copy(JSONObject from, JSONObject to, String... fields) {
		for (String f : fields) {
			to.put(f, from.get(f));
		}
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Opens a session for the customer and returns its id. */
	public synchronized String openSession(String customerId) {
		String id = "s" + (++seq) + Long.toHexString(System.nanoTime());
		sessions.put(id, customerId);
		return id;
	}

	public void closeSession(String sessionId) {
		sessions.remove(sessionId);
	}

	/** Keeps an uploaded file and returns the URL it is served at. */
	public String storeFile(String name, byte[] data) {
		String path = "/files/" + (++seq) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		stored.put(path, data);
		return url() + path;
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type = "application/json;charset=utf-8";
		int status = 200;
		synchronized (this) {
			if (stored.containsKey(path)) {
				body = stored.get(path);
				type = "application/octet-stream";
			} else {
				Route route = routes.get(path);
				if (route == null) {
					status = 404;
					body = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
				} else {
					body = reply(route, ex).getBytes(StandardCharsets.UTF_8);
				}
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private String reply(Route route, HttpExchange ex) throws IOException {
		JSONObject r = new JSONObject(true);
		try {
			Req req = parse(ex);
			String customerId = sessions.get(req.get("sessionId"));
			req.me = customerId == null ? null : find("customer", "id", customerId);
			if (route.login && req.me == null) {
				r.put("code", 1);
				r.put("msg", "请先登录");
			} else {
				Object data = route.handler.handle(req);
				r.put("code", 0);
				r.put("msg", "成功");
				r.put("data", data);
			}
		} catch (Fail f) {
			r.put("code", 2);
			r.put("msg", f.getMessage());
		}
		return JSON.toJSONString(r, SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
	}

	private static Req parse(HttpExchange ex) throws IOException {
		Req req = new Req();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			form(query, req);
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
		} else {
			form(new String(body, StandardCharsets.UTF_8), req);
		}
		return req;
	}

	private static void form(String text, Req req) throws IOException {
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				req.params.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void multipart(byte[] body, String boundary, Req req) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attribute(head, "name");
			String file = attribute(head, "filename");
			if (file != null) {
				req.files.put(name, value);
				req.fileNames.put(name, file);
			} else {
				req.params.putIfAbsent(name, new String(value, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attribute(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int from = i + key.length() + 3;
		return head.substring(from, head.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
