/*
 * Stand-in for the app's backend: the comic reader API under /andr-v1/ (36 endpoints, as the
 * classes in net.mm.s.cs.api call and parse them) plus the image files its answers point to. It serves on 127.0.0.1, computes
 * its answers from the catalogue in comicserver/data.json and keeps users, sessions and the rest in
 * memory while it runs. Payment is a billing stand-in: a purchase is unpaid unless the caller
 * switched it on with setPurchaseAccepted(true). Ads are off unless switched on (setAds). It does
 * not check the requests' signatures. For tests and local runs only.
 */
package comicserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ComicServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final long DAY = 86400000L;
	private static final int CATE = 1, CHAPTER = 4;

	private final HttpServer http;
	private final ExecutorService executor;
	private final JsonObject data;
	private volatile boolean purchaseAccepted;
	private volatile List<String> adsPositions = new ArrayList<String>();

	// catalogue, computed from data.json
	private final List<String> cates = new ArrayList<String>();
	private final List<String> authors = new ArrayList<String>();
	private final List<Comic> comics = new ArrayList<Comic>();
	private final Map<Integer, Comic> comicById = new HashMap<Integer, Comic>();
	private final List<Msg> publicMessages = new ArrayList<Msg>();

	// state kept while running
	private final Map<Integer, User> users = new HashMap<Integer, User>();
	private final Map<String, Integer> sessions = new HashMap<String, Integer>();
	private final Map<String, Integer> socialUsers = new HashMap<String, Integer>();
	private final Map<String, Device> devicesById = new HashMap<String, Device>();
	private final Map<String, Device> devicesByKey = new HashMap<String, Device>();
	private final Map<Integer, Integer> likeDelta = new HashMap<Integer, Integer>();
	private final Map<Integer, Integer> viewDelta = new HashMap<Integer, Integer>();
	private final Map<Integer, Integer> cateViewDelta = new HashMap<Integer, Integer>();
	private final Map<String, Integer> codeUses = new HashMap<String, Integer>();
	private final Set<String> redeemed = new HashSet<String>();
	private final Set<String> usedCards = new HashSet<String>();
	private final Map<Integer, Map<String, Object>> transactions = new HashMap<Integer, Map<String, Object>>();
	private final Map<String, Map<String, Object>> pushKeys = new HashMap<String, Map<String, Object>>();
	private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> logs = new ArrayList<Map<String, Object>>();
	private int nextUserId = 1, nextMessageId = 1000, nextTransId = 1;

	static class Comic {
		int id, authorId, cateId, chapters, views, likes, downloads, status;
		String name;
		boolean vip, full;
		long updated;
		List<Integer> relation = new ArrayList<Integer>();
	}

	static class User {
		int id, maxShelf, maxLiked;
		String name, avatar = "", socialLogin, serverKey = "", appInstalls = "";
		LinkedList<Integer> liked = new LinkedList<Integer>(), shelf = new LinkedList<Integer>();
		long premiumUntil;
		boolean mgs;
		LinkedList<Msg> messages = new LinkedList<Msg>();
	}

	static class Device {
		String deviceId, serverKey, info;
		int userId;
	}

	static class Msg {
		int id, itemId, itemType;
		String title, content, itemLink, date;
	}

	/** A failed call: answered with this non-zero error_code. */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One API call: path parts, parameters, the caller's user (if esid resolves) and base URL. */
	class Req {
		String name, arg, base, esid;
		Map<String, String> p = new HashMap<String, String>();
		User user;

		String param(String key) {
			String v = p.get(key);
			return v == null ? "" : v;
		}

		int intParam(String key, int def) {
			String v = param(key).trim();
			if (v.isEmpty())
				return def;
			try {
				return Integer.parseInt(v);
			} catch (NumberFormatException e) {
				throw new Fail(1, "bad " + key);
			}
		}

		User needUser() {
			if (user == null)
				throw new Fail(3, "no session");
			return user;
		}
	}

	private ComicServer(int port) throws IOException {
		data = loadData();
		buildCatalogue();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "comicserver");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::exchange);
		http.start();
	}

	/** Starts a server on a free port of 127.0.0.1. */
	public static ComicServer start() throws IOException {
		return new ComicServer(0);
	}

	public static ComicServer start(int port) throws IOException {
		return new ComicServer(port);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The billing switch: when true, a well-formed card in payments-purchase is accepted. */
	public void setPurchaseAccepted(boolean accepted) {
		purchaseAccepted = accepted;
	}

	/** Ads switch: AdMob banners on for the named EAdsPosition screens; none turns ads off (the default). */
	public void setAds(String... positions) {
		adsPositions = Arrays.asList(positions);
	}

	/** The commons-log events received so far: name, act, itemId, user, time. */
	public synchronized List<Map<String, Object>> logs() {
		return new ArrayList<Map<String, Object>>(logs);
	}

	/** The push keys received so far: keyPush, user and time, by "deviceId|serverKey". */
	public synchronized Map<String, Map<String, Object>> pushKeys() {
		return new HashMap<String, Map<String, Object>>(pushKeys);
	}

	public static void main(String[] args) throws IOException {
		ComicServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.baseUrl());
	}

	// ---------------------------------------------------------------- catalogue

	private static JsonObject loadData() throws IOException {
		InputStream in = ComicServer.class.getResourceAsStream("data.json");
		if (in == null)
			in = Files.newInputStream(Paths.get("stubs/server/comicserver/data.json"));
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static List<String> strings(JsonArray array) {
		List<String> result = new ArrayList<String>();
		for (JsonElement e : array)
			result.add(e.getAsString());
		return result;
	}

	/**
	 * Comic id = k + 1 for k in 0..first*second-1: name first[k % n] + " " + second[k / n], author
	 * k % authors + 1, category 2k % cates + 1, VIP every vipEvery-th id, completed every
	 * fullEvery-th id, and counters and update dates spread by multiplying k modulo the count.
	 */
	private void buildCatalogue() {
		cates.addAll(strings(data.getAsJsonArray("cates")));
		authors.addAll(strings(data.getAsJsonArray("authors")));
		JsonObject d = data.getAsJsonObject("comics");
		List<String> first = strings(d.getAsJsonArray("first")), second = strings(d.getAsJsonArray("second"));
		int n = first.size() * second.size();
		long newest = parseDate(d.get("newestDate").getAsString());
		for (int k = 0; k < n; k++) {
			Comic c = new Comic();
			c.id = k + 1;
			c.name = first.get(k % first.size()) + " " + second.get(k / first.size());
			c.authorId = k % authors.size() + 1;
			c.cateId = 2 * k % cates.size() + 1;
			c.vip = c.id % d.get("vipEvery").getAsInt() == 0;
			c.full = c.id % d.get("fullEvery").getAsInt() == 0;
			c.status = c.full ? 3 : (k % 3 == 0 ? 1 : 2);
			c.chapters = c.id == d.get("longComic").getAsInt() ? d.get("longChapters").getAsInt() : 2 + 7 * k % 11;
			c.views = 500 + 13 * k % n * 97;
			c.likes = 1 + 7 * k % n * 3;
			c.downloads = 11 * k % n * 2;
			c.updated = newest - (11 * k % n) * DAY;
			comics.add(c);
			comicById.put(c.id, c);
		}
		for (Comic c : comics)
			for (Comic o : comics)
				if (o != c && o.authorId == c.authorId && c.relation.size() < 5)
					c.relation.add(o.id);
		for (JsonElement e : data.getAsJsonArray("messages")) {
			JsonObject m = e.getAsJsonObject();
			publicMessages.add(message(m.get("id").getAsInt(), str(m, "title"), str(m, "content"),
					m.get("itemType").getAsInt(), m.has("itemId") ? m.get("itemId").getAsInt() : 0, str(m, "itemLink"),
					str(m, "date")));
		}
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	private static Msg message(int id, String title, String content, int itemType, int itemId, String link, String date) {
		Msg m = new Msg();
		m.id = id;
		m.title = title;
		m.content = content;
		m.itemType = itemType;
		m.itemId = itemId;
		m.itemLink = link;
		m.date = date;
		return m;
	}

	private static long parseDate(String text) {
		try {
			return new SimpleDateFormat("dd/MM/yyyy").parse(text).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(text, e);
		}
	}

	private static String date(long time) {
		return new SimpleDateFormat("dd/MM/yyyy").format(new Date(time));
	}

	private int views(Comic c) {
		return c.views + viewDelta.getOrDefault(c.id, 0);
	}

	private int likes(Comic c) {
		return c.likes + likeDelta.getOrDefault(c.id, 0);
	}

	private Comic comic(int id) {
		Comic c = comicById.get(id);
		if (c == null)
			throw new Fail(2, "no comic " + id);
		return c;
	}

	// ---------------------------------------------------------------- JSON shapes

	private static Map<String, Object> obj(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2)
			map.put((String) keyValues[i], keyValues[i + 1]);
		return map;
	}

	private Map<String, Object> comicJson(Comic c, Req r) {
		String cate = cates.get(c.cateId - 1), author = authors.get(c.authorId - 1);
		return obj("id", c.id, "name", c.name, "author", author,
				"desc", c.name + ": truyện " + cate.toLowerCase(Locale.ROOT) + " của " + author + ".",
				"coverImage", r.base + "/img/cover/" + c.id + ".png", "cateName", cate, "totalChapter", c.chapters,
				"totalLiked", likes(c), "totalViewed", views(c), "totalDownloaded", c.downloads,
				"isLiked", r.user != null && r.user.liked.contains(c.id), "relation", c.relation,
				"dateUpdated", date(c.updated), "typeVip", c.vip,
				"statusUpdate", c.full ? "Hoàn thành" : "Chương " + c.chapters, "status", c.status);
	}

	private List<Map<String, Object>> comicsJson(List<Integer> ids, Req r) {
		return ids.stream().filter(comicById::containsKey).map(id -> comicJson(comicById.get(id), r))
				.collect(Collectors.toList());
	}

	/** Chapter ids are comicId * 1000 + order; pages per chapter 3 + order % 3. */
	private Map<String, Object> chapterJson(Comic c, int order, Req r) {
		List<String> imgs = new ArrayList<String>();
		for (int i = 1; i <= 3 + order % 3; i++)
			imgs.add(r.base + "/img/page/" + c.id + "/" + order + "/" + i + ".png");
		return obj("id", c.id * 1000 + order, "name", "Chương " + order, "comicId", c.id, "comicName", c.name,
				"domain", "", "order", order, "coverImage", r.base + "/img/cover/" + c.id + ".png",
				"totalImg", imgs.size(), "imgs", imgs, "dateCreated", date(c.updated - (c.chapters - order) * 7 * DAY),
				"isReaded", false, "isDownloaded", false);
	}

	private Map<String, Object> chapterJson(int chapterId, Req r) {
		Comic c = comic(chapterId / 1000);
		int order = chapterId % 1000;
		if (order < 1 || order > c.chapters)
			throw new Fail(2, "no chapter " + chapterId);
		return chapterJson(c, order, r);
	}

	private Map<String, Object> cateJson(int id, Req r) {
		List<Comic> in = comics.stream().filter(c -> c.cateId == id).collect(Collectors.toList());
		int views = in.stream().mapToInt(this::views).sum() + cateViewDelta.getOrDefault(id, 0);
		return obj("id", id, "name", cates.get(id - 1), "coverImage", r.base + "/img/cate/" + id + ".png",
				"total", String.valueOf(in.size()), "totalView", String.format(Locale.GERMANY, "%,d", views));
	}

	/** Content and link of an item as DialogManager reads them: CHAPTER and CATE carry entity JSON. */
	private String[] itemContent(int itemType, int itemId, String content, String link, Req r) {
		if (itemType == CHAPTER)
			return new String[] {GSON.toJson(chapterJson(itemId, r)), String.valueOf(itemId / 1000)};
		if (itemType == CATE)
			return new String[] {GSON.toJson(cateJson(itemId, r)), link};
		return new String[] {content, link};
	}

	private Map<String, Object> messageJson(Msg m, Req r) {
		String[] item = itemContent(m.itemType, m.itemId, m.content, m.itemLink, r);
		return obj("id", m.id, "title", m.title, "content", item[0], "thumbUrl", r.base + "/img/msg/" + m.id + ".png",
				"imageUrl", r.base + "/img/msg/" + m.id + "-big.png", "itemId", m.itemId, "itemType", m.itemType,
				"itemLink", item[1], "dateCreated", m.date);
	}

	private boolean premium(User u) {
		return u.premiumUntil > System.currentTimeMillis();
	}

	private String dateExpire(User u) {
		return u.premiumUntil > 0 ? date(u.premiumUntil) : "";
	}

	private Map<String, Object> userJson(User u, String aesId) {
		return obj("serverKey", u.serverKey, "aesId", aesId, "id", u.id, "name", u.name, "avatar", u.avatar,
				"socialLogin", u.socialLogin, "shelfIds", new ArrayList<Integer>(u.shelf), "maxShelf", u.maxShelf,
				"likedIds", new ArrayList<Integer>(u.liked), "maxLiked", u.maxLiked, "appInstalls", u.appInstalls,
				"dateExpire", dateExpire(u), "isPremium", premium(u), "isMgs", u.mgs);
	}

	private static Map<String, Object> page(List<?> all, Req r, String key, int defSize) {
		int index = Math.max(1, r.intParam("pageIndex", 1)), size = r.intParam("pageSize", defSize);
		if (size < 1)
			size = defSize;
		long from = Math.min(all.size(), (long) (index - 1) * size);
		return obj(key, new ArrayList<Object>(all.subList((int) from, (int) Math.min(all.size(), from + size))),
				"isMore", (long) index * size < all.size());
	}

	// ---------------------------------------------------------------- HTTP

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + http.getAddress().getPort() : host);
			if (path.startsWith("/andr-v1/")) {
				Req r = new Req();
				r.base = base;
				String rest = path.substring("/andr-v1/".length());
				int slash = rest.indexOf('/');
				r.name = slash < 0 ? rest : rest.substring(0, slash);
				r.arg = slash < 0 ? "" : URLDecoder.decode(rest.substring(slash + 1).replace("+", "%2B"), "UTF-8");
				parseForm(ex.getRequestURI().getRawQuery(), r.p);
				byte[] body = readAll(ex.getRequestBody());
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded")))
					parseForm(new String(body, StandardCharsets.UTF_8), r.p);
				String esid = ex.getRequestHeaders().getFirst("esid");
				r.esid = esid != null ? esid : r.param("esid");
				send(ex, 200, "application/json; charset=utf-8", answer(r).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", png(path.hashCode()));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static void parseForm(String text, Map<String, String> into) throws IOException {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			if (!key.isEmpty())
				into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The envelope (error_code, message, data) with the meta: "1" server time, "2" dateExpire, "3" isPremium, "4" user present. */
	private synchronized String answer(Req r) {
		Map<String, Object> envelope = new LinkedHashMap<String, Object>();
		Integer userId = r.esid == null ? null : sessions.get(r.esid);
		r.user = userId == null ? null : users.get(userId);
		try {
			Object result = handle(r);
			envelope.put("error_code", 0);
			envelope.put("data", result);
		} catch (Fail f) {
			envelope.put("error_code", f.code);
			envelope.put("message", f.getMessage());
			envelope.put("data", obj());
		} catch (RuntimeException e) {
			envelope.put("error_code", 500);
			envelope.put("message", String.valueOf(e));
			envelope.put("data", obj());
		}
		User u = r.user;
		envelope.put("meta", obj("1", System.currentTimeMillis(), "2", u == null ? "" : dateExpire(u),
				"3", u != null && premium(u), "4", u != null));
		return GSON.toJson(envelope);
	}

	// ---------------------------------------------------------------- endpoints

	private Object handle(Req r) {
		if (r.name.startsWith("comics-") && LIST_TYPES.contains(r.name.substring(7)))
			return page(comicIds(r.name.substring(7), r), r, "ids", 20);
		switch (r.name) {
		case "commons-appinfo":
			return appInfo(r);
		case "commons-version":
			return version(r);
		case "commons-home":
			return home(r);
		case "commons-promote":
			return promote(r);
		case "commons-news-detail":
			for (JsonElement e : data.getAsJsonArray("news"))
				if (e.getAsJsonObject().get("id").getAsInt() == r.intParam("newsId", 0))
					return e;
			throw new Fail(2, "no news");
		case "commons-log":
			return log(r);
		case "commons-keypush":
			return keyPush(r);
		case "comics-relation":
			return obj("ids", comicById.containsKey(argId(r)) ? comicById.get(argId(r)).relation : new ArrayList<Integer>(),
					"isMore", false);
		case "comics-search":
			return search(r);
		case "comics-details":
			return comicsJson(ids(r.param("comicIds")), r);
		case "chapters-details":
			return chapters(r);
		case "chapters-detail":
			return chapterJson(argId(r), r);
		case "authors-hot":
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 1; i <= authors.size(); i++)
				list.add(obj("id", i, "name", authors.get(i - 1), "coverImage", r.base + "/img/author/" + i + ".png"));
			return list;
		case "cates-all":
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (int i = 1; i <= cates.size(); i++)
				all.add(cateJson(i, r));
			return all;
		case "payments-info":
			JsonObject pay = data.getAsJsonObject("payment");
			return obj("enable", data.getAsJsonObject("app").get("enablePayment").getAsBoolean(),
					"imgUrl", r.base + "/img/payment.png", "title", str(pay, "title"),
					"desc", String.format(str(pay, "desc"), pay.get("days").getAsInt()),
					"cardProviders", pay.getAsJsonArray("cardProviders"));
		case "payments-purchase":
			return purchase(r);
		case "payments-confirm":
			Map<String, Object> trans = transactions.get(r.intParam("transId", 0));
			if (trans == null || !trans.get("user").equals(r.needUser().id))
				throw new Fail(2, "no transaction");
			trans.put("confirmed", true);
			return obj("transId", trans.get("id"), "status", "confirmed");
		case "users-sid":
			return sid(r);
		case "users-login":
			return login(r);
		case "users-giftcode":
			return giftcode(r);
		case "users-app":
			return appInstall(r);
		case "users-messages":
			return messages(r);
		case "users-like":
		case "users-shelf":
			return likeOrShelf(r);
		case "users-feedback":
			feedback.add(obj("user", r.needUser().id, "title", r.param("title"), "content", r.param("content"),
					"deviceInfo", r.param("deviceInfo"), "time", System.currentTimeMillis()));
			return obj();
		default:
			throw new Fail(2, "unknown endpoint " + r.name);
		}
	}

	private static int argId(Req r) {
		try {
			return Integer.parseInt(r.arg);
		} catch (NumberFormatException e) {
			throw new Fail(1, "bad id " + r.arg);
		}
	}

	/** Ids joined with '_'; parts that are not numbers are skipped. */
	private static List<Integer> ids(String joined) {
		List<Integer> result = new ArrayList<Integer>();
		for (String part : joined.split("_"))
			if (part.trim().matches("-?\\d{1,9}"))
				result.add(Integer.valueOf(part.trim()));
		return result;
	}

	private static final List<String> LIST_TYPES = Arrays.asList("vip", "top-all", "top-like", "new", "updated",
			"fullset", "author", "newest-cate", "top-cate", "shelf", "liked");

	private List<Integer> comicIds(String type, Req r) {
		Comparator<Comic> newest = Comparator.comparingInt((Comic c) -> c.id).reversed();
		Comparator<Comic> order = newest;
		Predicate<Comic> keep = c -> true;
		switch (type) {
		case "shelf":
			return r.needUser().shelf;
		case "liked":
			return r.needUser().liked;
		case "vip":
			keep = c -> c.vip;
			break;
		case "top-all":
			order = Comparator.comparingInt(this::views).reversed().thenComparing(newest);
			break;
		case "top-like":
			order = Comparator.comparingInt(this::likes).reversed().thenComparing(newest);
			break;
		case "updated":
			order = Comparator.comparingLong((Comic c) -> c.updated).reversed().thenComparing(newest);
			break;
		case "fullset":
			keep = c -> c.full;
			break;
		case "author":
			int author = required(r, "authorId");
			keep = c -> c.authorId == author;
			break;
		case "newest-cate":
		case "top-cate":
			int cate = required(r, "cateId");
			keep = c -> c.cateId == cate;
			if (type.equals("top-cate"))
				order = Comparator.comparingInt(this::views).reversed().thenComparing(newest);
			break;
		default:
		}
		return comics.stream().filter(keep).sorted(order).map(c -> c.id).collect(Collectors.toList());
	}

	private static int required(Req r, String key) {
		if (r.param(key).trim().isEmpty())
			throw new Fail(1, "missing " + key);
		return r.intParam(key, 0);
	}

	private static String fold(String text) {
		String plain = Normalizer.normalize(text.toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
		return plain.replaceAll("\\p{M}", "").replace('đ', 'd').trim();
	}

	/** Case- and diacritic-insensitive substring of name or author; at most 20 results. */
	private Object search(Req r) {
		String key = fold(r.param("key"));
		if (key.isEmpty())
			throw new Fail(1, "missing key");
		return comicsJson(comics.stream()
				.filter(c -> fold(c.name).contains(key) || fold(authors.get(c.authorId - 1)).contains(key))
				.limit(20).map(c -> c.id).collect(Collectors.toList()), r);
	}

	private Object chapters(Req r) {
		Comic c = comic(argId(r));
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (int order = c.chapters; order >= 1; order--)
			all.add(chapterJson(c, order, r));
		return page(all, r, "listData", 25);
	}

	private Object home(Req r) {
		List<Map<String, Object>> showcase = new ArrayList<Map<String, Object>>();
		int id = 0;
		for (JsonElement e : data.getAsJsonArray("showcase")) {
			JsonObject s = e.getAsJsonObject();
			int itemType = s.get("itemType").getAsInt(), itemId = s.has("itemId") ? s.get("itemId").getAsInt() : 0;
			String[] item = itemContent(itemType, itemId, str(s, "content"), str(s, "itemLink"), r);
			showcase.add(obj("id", ++id, "title", str(s, "title"), "content", item[0],
					"coverImage", r.base + "/img/showcase/" + id + ".png", "itemId", itemId, "itemType", itemType,
					"itemLink", item[1]));
		}
		return obj("showcase", showcase, "suggest", comicsJson(first(comicIds("top-like", r), 6), r),
				"recommend", comicsJson(first(comicIds("top-all", r), 6), r),
				"updated", comicsJson(first(comicIds("updated", r), 20), r));
	}

	private static List<Integer> first(List<Integer> list, int n) {
		return list.subList(0, Math.min(n, list.size()));
	}

	private Object promote(Req r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonElement e : data.getAsJsonArray("apps")) {
			JsonObject a = e.getAsJsonObject();
			int id = a.get("id").getAsInt();
			list.add(obj("id", id, "name", str(a, "name"), "version", str(a, "version"),
					"iconUrl", r.base + "/img/app/" + id + ".png", "bannerUrl", r.base + "/img/app/" + id + "-banner.png",
					"storeId", str(a, "storeId"), "desc", str(a, "desc"), "addDay", 0));
		}
		return list;
	}

	/** Compares dotted version numbers; a missing or odd version counts as up to date. */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q)
				return Integer.compare(p, q);
		}
		return 0;
	}

	private Map<String, Object> version(Req r) {
		JsonObject app = data.getAsJsonObject("app");
		String current = r.param("appVersion").trim(), latest = str(app, "latest");
		boolean known = current.matches("\\d{1,9}(\\.\\d{1,9})*");
		int update = known && compareVersions(current, latest) < 0 ? 1 : 0;
		return obj("isUpdate", update == 1, "isForce", known && compareVersions(current, str(app, "minimum")) < 0,
				"title", app.getAsJsonArray("title").get(update).getAsString(),
				"content", String.format(app.getAsJsonArray("content").get(update).getAsString(), latest),
				"url", str(app, "url"),
				"imgUrl", r.base + "/img/update.png");
	}

	private Object appInfo(Req r) {
		JsonObject app = data.getAsJsonObject("app"), popup = app.getAsJsonObject("popup");
		return obj("appInfo", obj("isLoad", true, "enablePayment", app.get("enablePayment").getAsBoolean(),
				"downloadAll", app.get("downloadAll").getAsBoolean(),
				"maxFreeDownload", app.get("maxFreeDownload").getAsInt(), "isShowBannerAds", !adsPositions.isEmpty(),
				"isShowBannerAdsAdmob", !adsPositions.isEmpty(), "isShowBannerAdsStartApp", false, "adsPositions", adsPositions),
				"appVersion", version(r),
				"appPopup", obj("isStatus", popup.get("isStatus").getAsBoolean(), "itemType", popup.get("itemType").getAsInt(),
						"imgUrl", r.base + "/img/popup.png", "title", str(popup, "title"), "desc", str(popup, "desc"),
						"itemLink", str(popup, "itemLink"), "btnLeft", str(popup, "btnLeft"), "btnRight", str(popup, "btnRight")));
	}

	private Object log(Req r) {
		int itemId = r.intParam("itemId", 0);
		logs.add(obj("name", r.arg, "act", r.param("act"), "itemId", itemId, "user", r.user == null ? 0 : r.user.id,
				"time", System.currentTimeMillis()));
		if ("viewed".equals(r.param("act")) && r.arg.equals("comic") && comicById.containsKey(itemId))
			viewDelta.merge(itemId, 1, Integer::sum);
		if ("viewed".equals(r.param("act")) && r.arg.equals("cate") && itemId >= 1 && itemId <= cates.size())
			cateViewDelta.merge(itemId, 1, Integer::sum);
		return obj();
	}

	private Object keyPush(Req r) {
		String key = r.param("keyPush");
		if (key.isEmpty())
			throw new Fail(1, "missing keyPush");
		JsonObject info = deviceInfo(r);
		pushKeys.put(str(info, "deviceId") + "|" + str(info, "serverKey"), obj("keyPush", key,
				"user", r.user == null ? 0 : r.user.id, "time", System.currentTimeMillis()));
		return obj();
	}

	// ---------------------------------------------------------------- users and sessions

	private static JsonObject deviceInfo(Req r) {
		try {
			JsonElement e = JsonParser.parseString(r.param("deviceInfo"));
			if (e.isJsonObject())
				return e.getAsJsonObject();
		} catch (RuntimeException e) {
			// not JSON: treated as an unknown device
		}
		return new JsonObject();
	}

	/** Finds the device by serverKey, else by deviceId, else registers it with a new serverKey. */
	private Device device(Req r) {
		JsonObject info = deviceInfo(r);
		String key = str(info, "serverKey"), deviceId = str(info, "deviceId");
		Device d = devicesByKey.get(key);
		if (d == null && !deviceId.isEmpty())
			d = devicesById.get(deviceId);
		if (d == null) {
			d = new Device();
			d.deviceId = deviceId;
			d.serverKey = "k-" + UUID.randomUUID().toString().replace("-", "");
			devicesByKey.put(d.serverKey, d);
			if (!deviceId.isEmpty())
				devicesById.put(deviceId, d);
		}
		d.info = r.param("deviceInfo");
		return d;
	}

	private User newUser(String name, String socialLogin) {
		JsonObject limits = data.getAsJsonObject("limits");
		User u = new User();
		u.id = nextUserId++;
		u.name = name;
		u.socialLogin = socialLogin;
		u.maxShelf = limits.get("maxShelf").getAsInt();
		u.maxLiked = limits.get("maxLiked").getAsInt();
		users.put(u.id, u);
		return u;
	}

	/** Opens a session for u: the answer's user, and the one whose values the meta carries. */
	private Object session(Req r, User u, Device d) {
		u.serverKey = d.serverKey;
		String aesId = "sess-" + UUID.randomUUID();
		sessions.put(aesId, u.id);
		r.user = u;
		return userJson(u, aesId);
	}

	private Object sid(Req r) {
		Device d = device(r);
		if (d.userId == 0) {
			String name = str(deviceInfo(r), "deviceName");
			d.userId = newUser(name.isEmpty() ? "Thiết bị " + nextUserId : name, "DEVICE_ID").id;
		}
		return session(r, users.get(d.userId), d);
	}

	private Object login(Req r) {
		String platform = r.param("eSocialPlatform").trim().toUpperCase(Locale.ROOT), socialId = r.param("socialId");
		if (!platform.equals("FACEBOOK") && !platform.equals("GOOGLE_PLUS") || socialId.isEmpty())
			throw new Fail(1, "bad login");
		Device d = device(r);
		Integer id = socialUsers.get(platform + ":" + socialId);
		User u = id == null ? newUser("", platform) : users.get(id);
		socialUsers.put(platform + ":" + socialId, u.id);
		if (!r.param("userName").isEmpty())
			u.name = r.param("userName");
		u.avatar = r.param("avatarUrl");
		return session(r, u, d);
	}

	private void privateMessage(User u, String title, String content) {
		u.messages.addFirst(message(nextMessageId++, title, content, 6, 0, "", date(System.currentTimeMillis())));
		u.mgs = true;
	}

	private static Map<String, Object> giftAnswer(boolean success, String mgs, Map<String, Object> user) {
		return obj("isSuccess", success, "mgs", mgs, "userInfo", user);
	}

	/** Codes are case-insensitive, once per user, at most "uses" times in all; they raise limits only. */
	private Object giftcode(Req r) {
		User u = r.needUser();
		String code = r.arg.trim().toUpperCase(Locale.ROOT);
		JsonObject def = null;
		for (JsonElement e : data.getAsJsonArray("giftcodes"))
			if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code))
				def = e.getAsJsonObject();
		if (def == null)
			return giftAnswer(false, "<p>Mã quà tặng không đúng.</p>", userJson(u, r.esid));
		if (redeemed.contains(code + "|" + u.id))
			return giftAnswer(false, "<p>Bạn đã dùng mã này rồi.</p>", userJson(u, r.esid));
		if (codeUses.getOrDefault(code, 0) >= def.get("uses").getAsInt())
			return giftAnswer(false, "<p>Mã quà tặng đã hết lượt dùng.</p>", userJson(u, r.esid));
		redeemed.add(code + "|" + u.id);
		codeUses.merge(code, 1, Integer::sum);
		u.maxShelf += def.get("shelf").getAsInt();
		u.maxLiked += def.get("liked").getAsInt();
		String mgs = "<p>Tủ truyện tối đa " + u.maxShelf + ", yêu thích tối đa " + u.maxLiked + ".</p>";
		privateMessage(u, "Mã quà tặng " + code, mgs);
		return giftAnswer(true, mgs, userJson(u, r.esid));
	}

	/** Records a promoted app install once per user; it gives no premium. */
	private Object appInstall(Req r) {
		User u = r.needUser();
		int appId = argId(r);
		boolean known = false;
		for (JsonElement e : data.getAsJsonArray("apps"))
			known |= e.getAsJsonObject().get("id").getAsInt() == appId;
		if (!known)
			return giftAnswer(false, "<p>Không tìm thấy ứng dụng.</p>", userJson(u, r.esid));
		if (Arrays.asList(u.appInstalls.split(",")).contains(String.valueOf(appId)))
			return giftAnswer(false, "<p>Ứng dụng đã được ghi nhận.</p>", userJson(u, r.esid));
		u.appInstalls = u.appInstalls.isEmpty() ? String.valueOf(appId) : u.appInstalls + "," + appId;
		return giftAnswer(true, "<p>Cảm ơn bạn đã cài ứng dụng.</p>", userJson(u, r.esid));
	}

	private Object messages(Req r) {
		User u = r.needUser();
		if (!r.arg.equals("true") && !r.arg.equals("false"))
			throw new Fail(1, "bad message type");
		List<Msg> list = r.arg.equals("true") ? u.messages : publicMessages;
		Map<String, Object> answer = page(list.stream().map(m -> messageJson(m, r)).collect(Collectors.toList()), r,
				"ids", 30);
		if (r.arg.equals("true"))
			u.mgs = false;
		return answer;
	}

	/** users-like and users-shelf: add (most recent first) or remove, then the whole list. */
	private Object likeOrShelf(Req r) {
		User u = r.needUser();
		boolean like = r.name.equals("users-like");
		LinkedList<Integer> list = like ? u.liked : u.shelf;
		List<Integer> ids = ids(r.param("comicIds"));
		if (ids.isEmpty())
			throw new Fail(1, "missing comicIds");
		if (r.arg.equals("add")) {
			List<Integer> added = ids.stream().distinct().filter(id -> comicById.containsKey(id) && !list.contains(id))
					.collect(Collectors.toList());
			if (list.size() + added.size() > (like ? u.maxLiked : u.maxShelf))
				throw new Fail(4, "limit reached");
			for (Integer id : added) {
				list.addFirst(id);
				if (like)
					likeDelta.merge(id, 1, Integer::sum);
			}
		} else if (r.arg.equals("remove")) {
			for (Integer id : ids)
				if (list.remove(id) && like)
					likeDelta.merge(id, -1, Integer::sum);
		} else {
			throw new Fail(1, "bad action " + r.arg);
		}
		return obj("ids", new ArrayList<Integer>(list), "isMore", false);
	}

	/** The billing stand-in: a well-formed, unused card is paid only while purchaseAccepted is on. */
	private Object purchase(Req r) {
		User u = r.needUser();
		JsonObject pay = data.getAsJsonObject("payment");
		String card = r.param("cardType"), serial = r.param("serial").trim(), pin = r.param("pin").trim();
		boolean valid = strings(pay.getAsJsonArray("cardProviders")).contains(card) && serial.matches("\\d{10,15}")
				&& pin.matches("\\d{10,15}");
		boolean used = usedCards.contains(card + "|" + serial + "|" + pin);
		boolean paid = valid && !used && purchaseAccepted;
		int days = pay.get("days").getAsInt(), id = nextTransId++;
		transactions.put(id, obj("id", id, "user", u.id, "cardType", card, "serial", serial,
				"pin", pin.replaceAll(".(?=.{4})", "*"), "status", paid ? "paid" : "unpaid", "days", paid ? days : 0,
				"confirmed", false, "time", System.currentTimeMillis()));
		String title, content;
		if (paid) {
			usedCards.add(card + "|" + serial + "|" + pin);
			u.premiumUntil = Math.max(u.premiumUntil, System.currentTimeMillis()) + days * DAY;
			title = "Nạp thẻ thành công";
			content = "<p>Tài khoản VIP đến ngày " + dateExpire(u) + ".</p>";
			privateMessage(u, title, content);
		} else {
			title = "Nạp thẻ không thành công";
			content = !valid ? "<p>Thông tin thẻ không hợp lệ.</p>"
					: used ? "<p>Thẻ này đã được sử dụng.</p>" : "<p>Thẻ chưa được thanh toán.</p>";
		}
		return obj("userInfo", userJson(u, r.esid),
				"purcharse", obj("id", id, "title", title, "content", content, "isSuccess", paid));
	}

	// ---------------------------------------------------------------- placeholder image

	/** A 48x64 solid-colour RGB PNG; the colour comes from seed. */
	static byte[] png(int seed) {
		int width = 48, height = 64;
		byte[] raw = new byte[(width * 3 + 1) * height];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				for (int c = 0; c < 3; c++)
					raw[y * (width * 3 + 1) + 1 + x * 3 + c] = (byte) (0x80 | (seed >> (c * 8)));
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished())
			idat.write(buffer, 0, deflater.deflate(buffer));
		deflater.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] {8, 2, 0, 0, 0}).array());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(body);
		out.write(ByteBuffer.allocate(4).putInt(body.length).array(), 0, 4);
		out.write(typeBytes, 0, 4);
		out.write(body, 0, body.length);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
	}
}
