package com.evdenor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stand-in for the app's content server, written for this project: the real server can't be had.
 * Tests call startOnce(); main() runs it by hand (java -cp ... com.evdenor.stub.ContentServer).
 * It binds to 127.0.0.1 on the port of the system property evdenor.base_url and answers every
 * endpoint the app calls from stubs/server/data.json (directory: system property evdenor.stub_dir),
 * computing lookups, filters, pages, searches and counts from that data. Under the base path
 * (/accessory2), api/* answers {"code":0,"data":{...}}, jsonen/* a bare JSON array, and any other
 * path naming a file is served from stubs/server/img/ by its file name.
 */
public class ContentServer {
	private static final int NEWS_PAGE = 10, PRODUCT_PAGE = 10, PART_PAGE = 15;
	private static HttpServer server;

	private final File dir;
	private final String base;
	private final JSONObject data;

	private ContentServer(File dir, String base) throws IOException, JSONException {
		this.dir = dir;
		this.base = base;
		data = new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8));
	}

	/** Starts the server once; a port already bound (e.g. by another sandbox class loader) counts as running. */
	public static synchronized void startOnce() {
		if (server != null) return;
		URI uri = URI.create(System.getProperty("evdenor.base_url", "http://127.0.0.1:18765/accessory2"));
		File dir = new File(System.getProperty("evdenor.stub_dir", "stubs/server"));
		try {
			ContentServer cs = new ContentServer(dir, uri.getPath());
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort() < 0 ? 80 : uri.getPort()), 0);
			s.createContext("/", cs::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "content-server");
				t.setDaemon(true);
				return t;
			}));
			// the JDK's dispatcher thread takes the daemon flag of the thread that starts it
			Thread starter = new Thread(s::start, "content-server-start");
			starter.setDaemon(true);
			starter.start();
			starter.join();
			server = s;
			System.out.println("ContentServer: serving " + dir + " at http://127.0.0.1:" + s.getAddress().getPort() + uri.getPath());
		} catch (BindException e) {
			// already running in this JVM (another class loader) or in another process
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (JSONException e) {
			throw new IllegalStateException("bad " + dir + "/data.json", e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static void main(String[] args) throws InterruptedException {
		startOnce();
		Thread.currentThread().join();
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String rest = path.startsWith(base + "/") ? path.substring(base.length() + 1) : "";
			String uri = ex.getRequestURI().toString();
			if (faulty("evdenor.stub_fail", uri)) {
				text(ex, 500, "failure set by a test");
				return;
			}
			boolean cut = faulty("evdenor.stub_cut", uri);
			if (rest.startsWith("api/")) {
				JSONObject d = api(rest.substring(4), q);
				if (d == null) text(ex, 404, "no such endpoint");
				else json(ex, new JSONObject().put("code", 0).put("data", d).toString(), cut);
			} else if (rest.startsWith("jsonen/")) {
				JSONArray a = jsonen(rest.substring(7), q);
				if (a == null) text(ex, 404, "no such endpoint");
				else json(ex, a.toString(), cut);
			} else {
				file(ex, rest);
			}
		} catch (Exception e) {
			e.printStackTrace();
			text(ex, 500, String.valueOf(e));
		}
	}

	/** Any path under the base that names a file (has an extension) is img/ + its file name. */
	private void file(HttpExchange ex, String rest) throws IOException {
		String name = rest.substring(rest.lastIndexOf('/') + 1);
		File f = new File(new File(dir, "img"), name);
		if (name.indexOf('.') <= 0 || !f.isFile()) {
			text(ex, 404, "not found: " + rest);
			return;
		}
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		send(ex, 200, type, Files.readAllBytes(f.toPath()));
	}

	/** The answer, or when cut its first half: JSON that does not parse. */
	private static void json(HttpExchange ex, String body, boolean cut) throws IOException {
		send(ex, 200, "application/json;charset=UTF-8", (cut ? body.substring(0, body.length() / 2) : body).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Faults that only a test sets: while the system property (evdenor.stub_fail: HTTP 500, evdenor.stub_cut:
	 * the answer cut short) holds a part of a request's path and query, that request gets the fault.
	 */
	private static boolean faulty(String property, String uri) {
		String part = System.getProperty(property, "");
		return !part.isEmpty() && uri.contains(part);
	}

	private static void text(HttpExchange ex, int status, String body) throws IOException {
		send(ex, status, "text/plain;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Query strings may carry characters the app did not encode; each value is URL-decoded as UTF-8.
	 * (An unencoded space ends the request URI for the JDK server, so a query stops there.)
	 */
	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				v = URLDecoder.decode(v, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// a stray '%': keep the value as sent
			}
			q.put(k, v);
		}
		return q;
	}

	// ---- api/*: the "data" object, or null for an unknown endpoint ----

	private JSONObject api(String name, Map<String, String> q) throws JSONException {
		String keyword = q.getOrDefault("keyword", "");
		switch (name) {
		case "findNewsExhibition.shtml":
			return new JSONObject().put("newsexhibition_list", array(sorted(where("news", n -> n.has("exhibitionImg")), "priority", false),
					n -> pick(n, "newsId", "newsTitle", "createTime", "titleImg", "exhibitionImg", "priority").put("imgPath", n.getString("exhibitionImg"))));
		case "queryNewsList.shtml":
			return page(sorted(rows("news"), "createTime", true), q, NEWS_PAGE, "newsList", this::newsSummary);
		case "queryNewsView.shtml":
			return withOne("newsInfo", find("news", "newsId", q.get("newsId")), this::newsView);
		case "queryExhibition.shtml": {
			String today = LocalDate.now().toString(); // yyyy-MM-dd, as the data's begin times
			boolean future = "1".equals(q.get("isFuture"));
			List<JSONObject> list = sorted(where("exhibitions", e -> (e.getString("exhibitionBegintime").compareTo(today) > 0) == future),
					"exhibitionBegintime", true);
			return new JSONObject().put("totalRows", list.size()).put("exhibitionList", new JSONArray(list));
		}
		case "queryAbout.shtml":
			return new JSONObject().put("aboutInfo", data.getJSONObject("about"));
		case "queryVersion.shtml":
			return new JSONObject().put("versionInfo", data.getJSONObject("version"));
		case "queryConnectUs.shtml":
			return new JSONObject().put("connectus_info", data.getJSONArray("contacts"));
		case "findProductInfoExhibition.shtml":
			return new JSONObject().put("productInfoexhibition_list", array(where("products", p -> p.has("exhibitionImg")),
					p -> pick(p, "productinfoId", "productinfoName", "pcategoryId", "picture", "exhibitionImg", "exhibitionTitle")
							.put("createtime", p.getString("createTime"))));
		case "queryPcategory.shtml":
			return new JSONObject().put("pcategory_info", new JSONArray(sorted(rows("pcategories"), "orders", false)));
		case "queryProductInfoList.shtml": {
			String id = q.getOrDefault("pcategoryId", "");
			return page(where("products", p -> p.getString("pcategoryId").equals(id)), q, PRODUCT_PAGE, "productInfoList", this::productSummary);
		}
		case "queryProductInfoView.shtml": {
			JSONObject p = find("products", "productinfoId", q.get("productinfoId"));
			JSONObject d = withOne("productInfo", p, this::productView);
			if (p != null && p.has("parameterGroup")) d.put("parameterGroup", p.getJSONArray("parameterGroup"));
			return d;
		}
		case "searchAll.shtml": {
			JSONArray all = new JSONArray();
			for (JSONObject n : where("news", n -> contains(n.getString("newsTitle"), keyword)))
				all.put(new JSONObject().put("id", n.getString("newsId")).put("title", n.getString("newsTitle"))
						.put("createTime", n.getString("createTime")).put("datatype", 1));
			for (JSONObject p : where("products", p -> contains(p.getString("productinfoName"), keyword)))
				all.put(new JSONObject().put("id", p.getString("productinfoId")).put("title", p.getString("productinfoName"))
						.put("createTime", p.getString("createTime")).put("datatype", 2));
			for (JSONObject a : where("parts", a -> contains(a.getString("productNameEn"), keyword) || contains(a.getString("itemCodeEn"), keyword)))
				all.put(new JSONObject().put("productId", a.getString("productId")).put("modelId", a.getString("modelId"))
						.put("productName", a.getString("productNameEn")).put("itemCode", a.getString("itemCodeEn"))
						.put("createTime", a.getString("createTime")).put("datatype", 3));
			return new JSONObject().put("allList", all);
		}
		case "searchProductInfo.shtml": {
			List<JSONObject> hits = where("products", p -> contains(p.getString("productinfoName"), keyword));
			return new JSONObject().put("totalRows", hits.size()).put("productInfoList", array(hits, this::productSummary));
		}
		case "queryProductView.shtml":
			return withOne("product", part(q.get("productId"), q.get("modelId")), this::partView);
		default:
			return null;
		}
	}

	private JSONObject newsSummary(JSONObject n) throws JSONException {
		return pick(n, "newsId", "newsTitle", "createTime", "titleImg", "isRecommend", "newsReadnum");
	}

	private JSONObject newsView(JSONObject n) throws JSONException {
		JSONObject v = pick(n, "newsId", "newsTitle", "createTime", "titleImg", "isRecommend", "newsReadnum", "newsContent", "mediaPath");
		JSONArray pics = n.optJSONArray("newsPicture");
		if (pics != null) v.put("newsPicture", pictures(pics, "newsId", n.getString("newsId")));
		return v;
	}

	private JSONObject productSummary(JSONObject p) throws JSONException {
		return pick(p, "productinfoId", "productinfoName", "pcategoryId", "picture", "createTime", "introduce");
	}

	private JSONObject productView(JSONObject p) throws JSONException {
		JSONObject v = productSummary(p);
		JSONArray feats = p.optJSONArray("feature"), pics = p.optJSONArray("pictures");
		if (feats != null) {
			JSONArray out = new JSONArray();
			for (int i = 0; i < feats.length(); i++) out.put(new JSONObject().put("featuresValue", feats.getString(i)));
			v.put("feature", out);
		}
		if (pics != null) v.put("productInfoPicture", pictures(pics, "productinfoId", p.getString("productinfoId")));
		return v;
	}

	/** The picture paths as picture records of their owner: {idKey: id, imgPath, priority from 1}. */
	private static JSONArray pictures(JSONArray paths, String idKey, String id) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < paths.length(); i++)
			out.put(new JSONObject().put(idKey, id).put("imgPath", paths.getString(i)).put("priority", i + 1));
		return out;
	}

	// ---- jsonen/*: accessories (sorts -> models -> parts) and machines; null for an unknown endpoint ----

	private JSONArray jsonen(String name, Map<String, String> q) throws JSONException {
		switch (name) {
		case "jsonProductSortList.shtml":
			return array(rows("sorts"), s -> sortRow(s, partsOfSort(s, "").size()));
		case "jsonSeacherProductSort.shtml": {
			String code = q.getOrDefault("itemCodeEn", "");
			JSONArray out = new JSONArray();
			for (JSONObject s : rows("sorts")) {
				int n = partsOfSort(s, code).size();
				if (n > 0) out.put(sortRow(s, n).put("productItemCodeEn", code));
			}
			return out;
		}
		case "jsonProductBySortIdList.shtml":
		case "jsonSeachProductBySortIdList.shtml": {
			JSONObject sort = find("sorts", "sortId", q.get("sortID"));
			if (sort == null) return new JSONArray();
			String code = q.getOrDefault("productItemCodeEn", "");
			JSONArray models = new JSONArray();
			for (JSONObject m : modelsOfSort(sort)) {
				int n = partsOfModel(m.getString("modelId"), code).size();
				if (code.isEmpty() || n > 0)
					models.put(pick(m, "modelId", "modelNameEn", "modelPic", "modelSmallPic").put("productCount", n + " pieces"));
			}
			return new JSONArray().put(new JSONObject().put("productSortList", models));
		}
		case "jsonProductByModelIdList.shtml":
		case "jsonSeachProductByModelIdList.shtml": {
			if (find("models", "modelId", q.get("modelId")) == null) return new JSONArray();
			List<JSONObject> parts = partsOfModel(q.get("modelId"), q.getOrDefault("productItemCodeEn", ""));
			JSONObject p = page(parts, q, PART_PAGE, "productList", a -> pick(a, "productId", "itemCodeEn", "modelId", "productPic"));
			return new JSONArray().put(p.put("totalRows", String.valueOf(parts.size())));
		}
		case "jsonProductBjView.shtml": {
			JSONArray out = new JSONArray();
			for (String id : q.getOrDefault("productId", "").split(",")) {
				JSONObject a = part(id.trim(), null);
				if (a != null) out.put(partView(a));
			}
			return out;
		}
		case "jsonProductView.shtml": {
			JSONObject a = part(q.get("productId"), q.get("modelId"));
			return a == null ? new JSONArray() : new JSONArray().put(partView(a));
		}
		case "jsonMechanicsList.shtml":
			return data.getJSONArray("machines");
		default:
			return null;
		}
	}

	private JSONObject sortRow(JSONObject s, int count) throws JSONException {
		return pick(s, "sortId", "sortNameEn", "sortPic", "sortSmallPic").put("productCount", count + " pieces");
	}

	/** Parts of one model whose item code holds code (all when code is empty). */
	private List<JSONObject> partsOfModel(String modelId, String code) throws JSONException {
		return where("parts", a -> a.getString("modelId").equals(modelId) && contains(a.getString("itemCodeEn"), code));
	}

	private List<JSONObject> partsOfSort(JSONObject sort, String code) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : modelsOfSort(sort))
			out.addAll(partsOfModel(m.getString("modelId"), code));
		return out;
	}

	private List<JSONObject> modelsOfSort(JSONObject sort) throws JSONException {
		return where("models", m -> m.getString("sortId").equals(sort.getString("sortId")));
	}

	/** The part with this id (and this model, when one is given), or null. */
	private JSONObject part(String productId, String modelId) throws JSONException {
		JSONObject a = find("parts", "productId", productId);
		return a == null || (modelId != null && !modelId.isEmpty() && !modelId.equals(a.getString("modelId"))) ? null : a;
	}

	/** A part with every field, plus the names of its model and sort. */
	private JSONObject partView(JSONObject a) throws JSONException {
		JSONObject v = new JSONObject(a.toString());
		JSONObject m = find("models", "modelId", a.getString("modelId"));
		if (m != null) {
			v.put("modelNameEn", m.getString("modelNameEn"));
			JSONObject s = find("sorts", "sortId", m.getString("sortId"));
			if (s != null) v.put("sortNameEn", s.getString("sortNameEn"));
		}
		return v;
	}

	// ---- small helpers over data.json ----

	interface JsonTest { boolean test(JSONObject o) throws JSONException; }
	interface JsonMap { JSONObject map(JSONObject o) throws JSONException; }

	private List<JSONObject> rows(String key) throws JSONException {
		JSONArray a = data.getJSONArray(key);
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
		return out;
	}

	private List<JSONObject> where(String key, JsonTest test) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : rows(key)) if (test.test(o)) out.add(o);
		return out;
	}

	private JSONObject find(String key, String idField, String id) throws JSONException {
		if (id == null) return null;
		for (JSONObject o : rows(key)) if (id.equals(o.optString(idField))) return o;
		return null;
	}

	/** Sorted by one field (strings compare as the data's dates and numbers are written), optionally descending. */
	private static List<JSONObject> sorted(List<JSONObject> list, String field, boolean descending) {
		Comparator<JSONObject> c = Comparator.comparing((JSONObject o) -> o.optString(field));
		list.sort(descending ? c.reversed() : c);
		return list;
	}

	/** One page (query pageno, from 1) of rows: {"totalRows":N, listKey:[...]}. */
	private static JSONObject page(List<JSONObject> rows, Map<String, String> q, int size, String listKey, JsonMap map) throws JSONException {
		int pageno;
		try {
			pageno = Math.max(1, Integer.parseInt(q.getOrDefault("pageno", "1").trim()));
		} catch (NumberFormatException e) {
			pageno = 1;
		}
		int from = Math.min(rows.size(), (pageno - 1) * size), to = Math.min(rows.size(), from + size);
		return new JSONObject().put("totalRows", rows.size()).put(listKey, array(rows.subList(from, to), map));
	}

	/** {key: map(o)} when o exists, else {} (the app then shows no data). */
	private static JSONObject withOne(String key, JSONObject o, JsonMap map) throws JSONException {
		return o == null ? new JSONObject() : new JSONObject().put(key, map.map(o));
	}

	private static JSONArray array(List<JSONObject> list, JsonMap map) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject o : list) a.put(map.map(o));
		return a;
	}

	private static JSONObject pick(JSONObject o, String... keys) throws JSONException {
		JSONObject out = new JSONObject();
		for (String k : keys) if (o.has(k)) out.put(k, o.get(k));
		return out;
	}

	private static boolean contains(String text, String part) {
		return text.toLowerCase().contains(part.toLowerCase());
	}
}
