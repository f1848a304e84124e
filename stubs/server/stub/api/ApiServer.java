/*
 * A small stand-in for the app's learning server, written from the app's calls (PrisalioService and
 * the screens that use it). It serves every endpoint under /v1/ from data.json and keeps in memory
 * what the app creates while it runs; every reply is computed from that data and the request.
 */
package stub.api;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer implements HttpHandler {

    private static final int PAGE_SIZE = 10;
    /** Consts.USER_MODEL: with user_id, what that user studies or answered. */
    private static final String USER_MODEL = "300";
    private static final int PAID = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        for (String pair : ("courses=课程,books=图书,sections=小节,questions=问题,answers=回答,comments=评论,"
                + "orders=订单,users=用户,posts=文章,categories=分类").split(",")) {
            NAMES.put(pair.split("=")[0], pair.split("=")[1]);
        }
    }

    /** Newest first by created_at, then by id. */
    private static final Comparator<JsonObject> NEWEST = new Comparator<JsonObject>() {
        @Override
        public int compare(JsonObject a, JsonObject b) {
            int c = str(b, "created_at").compareTo(str(a, "created_at"));
            return c != 0 ? c : Integer.parseInt(id(b)) - Integer.parseInt(id(a));
        }
    };

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** The data file's arrays (plus "sections", gathered from the chapters) and what was created since. */
    private final JsonObject db;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** Play positions by "user/section", in order of saving: the last one of a course is its last_section. */
    private final Map<String, JsonObject> records = new LinkedHashMap<>();
    /** Reading positions by "user/book". */
    private final Map<String, JsonObject> progresses = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int sessionCount;
    /** The caller of the request being handled (handle is synchronized) and their token, or null. */
    private JsonObject me;
    private String myToken;

    private ApiServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(in).getAsJsonObject();
        }
        JsonArray sections = new JsonArray();
        for (String type : new String[]{"courses", "books"}) {
            for (JsonObject item : all(type)) {
                for (JsonElement chapter : item.getAsJsonArray("chapters")) {
                    for (JsonElement section : chapter.getAsJsonObject().getAsJsonArray("sections")) {
                        section.getAsJsonObject().addProperty(key(type), id(item));
                        sections.add(section);
                    }
                }
            }
        }
        db.add("sections", sections);
        for (JsonObject x : all("questions")) {
            target(x);
            x.addProperty("category_id", str(find("categories", str(x, "subject_id")), "parent_id"));
        }
        for (JsonObject x : all("comments")) {
            target(x);
        }
        for (JsonObject x : all("orders")) {
            fillOrder(x);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/", this);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getEndpoint());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject reply;
        try {
            me = caller(ex.getRequestHeaders().getFirst("USER_ID"), ex.getRequestHeaders().getFirst("Authorization"));
            reply = route(ex, ex.getRequestURI().getPath().substring("/v1/".length()));
        } catch (Failure e) {
            code = e.code;
            reply = obj("status", code, "message", e.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            code = 400;
            reply = obj("status", code, "message", "参数错误");
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            reply = obj("status", code, "message", "服务器错误");
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** "type.json" lists and creates, "type/{id}.json" shows, updates and deletes, "orders/{id}/pay.json" pays. */
    private JsonObject route(HttpExchange ex, String path) throws IOException {
        String[] p = path.endsWith(".json") ? path.substring(0, path.length() - 5).split("/") : new String[0];
        switch (ex.getRequestMethod() + p.length) {
            case "GET1":
                return list(p[0], query(ex.getRequestURI().getRawQuery()));
            case "POST1":
                return detail(create(p[0], body(ex)));
            case "GET2":
                return detail(show(p[0], p[1]));
            case "PUT2":
                return detail(update(p[0], p[1], body(ex)));
            case "DELETE2":
                if (p[0].equals("sessions")) {
                    return detail(logout(p[1]));
                }
                break;
            case "POST3":
                if (p[0].equals("orders") && p[2].equals("pay")) {
                    return detail(pay(p[1], body(ex)));
                }
                break;
            default:
                break;
        }
        throw new Failure(404, "不存在");
    }

    // ---- lists ----

    private JsonObject list(String type, Map<String, String> q) {
        String uid = q.get("user_id");
        boolean study = uid != null && USER_MODEL.equals(q.get("model"));
        List<JsonObject> out = new ArrayList<>();
        switch (type) {
            case "courses":
            case "books":
                // With user_id: what that user studies (bought) or teaches / wrote.
                for (JsonObject x : all(type)) {
                    if (uid == null || (study ? paid(uid, key(type), id(x)) > 0 : uid.equals(str(x, "user_id")))) {
                        out.add(model(type, x, false));
                    }
                }
                break;
            case "questions":
                // With user_id: what that user answered (carrying that answer) or asked.
                for (JsonObject x : select(type, q, "course_id", "book_id", "section_id")) {
                    JsonObject answer = uid == null ? null : answerOf(uid, id(x));
                    if (uid == null || (study ? answer != null : uid.equals(str(x, "user_id")))) {
                        out.add(question(x, study ? answer : myAnswer(id(x))));
                    }
                }
                break;
            case "answers":
                for (JsonObject x : select(type, q, "question_id")) {
                    out.add(answer(x));
                }
                break;
            case "comments":
                for (JsonObject x : select(type, q, "course_id", "book_id", "section_id", "user_id")) {
                    out.add(comment(x));
                }
                break;
            case "orders":
                need();
                for (JsonObject x : select(type, Collections.singletonMap("user_id", id(me)), "user_id")) {
                    out.add(order(x));
                }
                break;
            case "categories":
                // Without parent_id the top level, with it that category's subjects.
                for (JsonObject x : all(type)) {
                    if (Objects.equals(q.get("parent_id"), str(x, "parent_id"))) {
                        out.add(pick(x, "id", "title"));
                    }
                }
                break;
            case "banners":
                out.addAll(all(type));
                break;
            default:
                throw new Failure(404, "不存在");
        }
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
        if (page < 1) {
            throw new Failure(400, "参数错误");
        }
        JsonArray data = new JsonArray();
        for (long i = (page - 1L) * PAGE_SIZE; i < Math.min(out.size(), (long) page * PAGE_SIZE); i++) {
            data.add(out.get((int) i));
        }
        JsonObject reply = obj("status", 0, "data", data);
        reply.add("meta", obj("current_page", page, "total_pages", (out.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return reply;
    }

    /** The items of type that match q on each of the keys q has, newest first. */
    private List<JsonObject> select(String type, Map<String, String> q, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        outer:
        for (JsonObject x : all(type)) {
            for (String k : keys) {
                if (q.get(k) != null && !q.get(k).equals(str(x, k))) {
                    continue outer;
                }
            }
            out.add(x);
        }
        Collections.sort(out, NEWEST);
        return out;
    }

    private int count(String type, String k, String id) {
        return select(type, Collections.singletonMap(k, id), k).size();
    }

    // ---- details ----

    private JsonObject show(String type, String id) {
        switch (type) {
            case "courses":
            case "books":
                return model(type, find(type, id), true);
            case "sections":
                return section(find(type, id), true);
            case "questions":
                return question(find(type, id), myAnswer(id));
            case "answers":
                return answer(find(type, id));
            case "orders":
                return order(mine(find(type, id)));
            case "users":
                return user(id);
            case "posts":
                return pick(find(type, id), "id", "title", "content");
            default:
                throw new Failure(404, "不存在");
        }
    }

    /** A course or a book; the detail adds detail, attachment, chapters and the caller's last_section. */
    private JsonObject model(String type, JsonObject x, boolean full) {
        String k = key(type);
        String id = id(x);
        JsonObject o = pick(x, "id", "title", "banner", "price");
        o.add("user", user(str(x, "user_id")));
        o.addProperty("comments_count", count("comments", k, id));
        o.addProperty("questions_count", count("questions", k, id));
        o.addProperty("orders_count", paid(null, k, id));
        o.addProperty("buy", me != null && paid(id(me), k, id) > 0 ? 1 : 0);
        if (full) {
            copy(x, o, "detail", "attachment");
            JsonArray chapters = new JsonArray();
            for (JsonElement e : x.getAsJsonArray("chapters")) {
                JsonArray list = new JsonArray();
                for (JsonElement s : e.getAsJsonObject().getAsJsonArray("sections")) {
                    list.add(section(s.getAsJsonObject(), false));
                }
                JsonObject chapter = pick(e.getAsJsonObject(), "id", "title");
                chapter.add("sections", list);
                chapters.add(chapter);
            }
            o.add("chapters", chapters);
            JsonObject last = null;
            if (me != null && k.equals("book_id")) {
                last = progresses.get(id(me) + "/" + id);
            } else if (me != null) {
                for (JsonObject r : records.values()) {
                    if (id(me).equals(str(r, "user_id")) && id.equals(str(r, k))) {
                        last = r;
                    }
                }
            }
            if (last != null) {
                o.add("last_section", section(find("sections", str(last, "section_id")), false));
            }
        }
        return o;
    }

    /**
     * A section; the detail adds counts, video_id and the caller's end, and the content and play token
     * when the section is free or the caller bought its course or book.
     */
    private JsonObject section(JsonObject s, boolean full) {
        JsonObject o = pick(s, "id", "title", "model", "status");
        if (s.has("duration")) {
            o.add("video", obj("duration", s.get("duration")));
        }
        if (full) {
            String id = id(s);
            String k = s.has("course_id") ? "course_id" : "book_id";
            o.addProperty("comments_count", count("comments", "section_id", id));
            o.addProperty("questions_count", count("questions", "section_id", id));
            copy(s, o, "video_id");
            if (s.get("status").getAsInt() == 1 || (me != null && paid(id(me), k, str(s, k)) > 0)) {
                copy(s, o, "content");
                if (s.has("video_id")) {
                    o.addProperty("token", sha256(str(s, "video_id") + ":" + myToken));
                }
            }
            JsonObject record = me == null ? null : records.get(id(me) + "/" + id);
            o.addProperty("end", record == null ? 0 : record.get("end").getAsInt());
        }
        return o;
    }

    private JsonObject question(JsonObject x, JsonObject userAnswer) {
        JsonObject o = pick(x, "id", "title", "content", "created_at", "course_id", "book_id", "section_id",
                "category_id", "subject_id");
        o.add("user", user(str(x, "user_id")));
        o.add("subject", pick(find("categories", str(x, "subject_id")), "id", "title"));
        o.add("category", pick(find("categories", str(x, "category_id")), "id", "title"));
        if (str(x, "section_id") != null) {
            o.add("section", section(find("sections", str(x, "section_id")), false));
        }
        List<JsonObject> answers = select("answers", Collections.singletonMap("question_id", id(x)), "question_id");
        o.addProperty("answers_count", answers.size());
        if (!answers.isEmpty()) {
            o.add("last_answer", answer(answers.get(0)));
        }
        if (userAnswer != null) {
            o.add("user_answer", answer(userAnswer));
        }
        return o;
    }

    private JsonObject answer(JsonObject x) {
        JsonObject o = pick(x, "id", "content", "created_at", "question_id");
        o.add("user", user(str(x, "user_id")));
        return o;
    }

    private JsonObject comment(JsonObject x) {
        JsonObject o = pick(x, "id", "content", "created_at", "course_id", "book_id", "section_id");
        o.add("user", user(str(x, "user_id")));
        if (str(x, "section_id") != null) {
            o.add("section", section(find("sections", str(x, "section_id")), false));
        }
        return o;
    }

    private JsonObject order(JsonObject x) {
        return pick(x, "id", "number", "title", "banner", "price", "status", "model", "course_id", "book_id",
                "channel", "created_at");
    }

    /** A user without the password; the phone only for the user themself. */
    private JsonObject user(String id) {
        JsonObject u = pick(find("users", id), "id", "nickname", "avatar", "position", "description");
        if (me != null && id.equals(id(me))) {
            copy(me, u, "phone");
        }
        return u;
    }

    // ---- creating and changing ----

    private JsonObject create(String type, JsonObject b) {
        if (type.equals("sessions")) {
            return login(b);
        }
        need();
        JsonObject x = obj("user_id", id(me), "created_at", now());
        switch (type) {
            case "questions":
                target(copy(b, x, "course_id", "book_id", "section_id"));
                questionFields(x, b);
                return question(add(type, x), null);
            case "answers":
                String questionId = id(find("questions", str(b, "question_id")));
                if (answerOf(id(me), questionId) != null) {
                    throw new Failure(400, "你已经回答过这个问题");
                }
                x.addProperty("question_id", questionId);
                x.addProperty("content", required(b, "content", "请输入内容"));
                return answer(add(type, x));
            case "comments":
                x.addProperty("content", required(b, "content", "请输入内容"));
                target(copy(b, x, "course_id", "book_id", "section_id"));
                if (!x.has("course_id") && !x.has("book_id")) {
                    throw new Failure(400, "请指定评论的课程或图书");
                }
                return comment(add(type, x));
            case "orders":
                return order(createOrder(b, x));
            case "records":
                return record(b);
            case "progresses":
                return progress(b);
            default:
                throw new Failure(404, "不存在");
        }
    }

    private JsonObject update(String type, String id, JsonObject b) {
        if (type.equals("questions")) {
            questionFields(mine(find(type, id)), b);
            return question(find(type, id), myAnswer(id));
        } else if (type.equals("answers")) {
            mine(find(type, id)).addProperty("content", required(b, "content", "请输入内容"));
            return answer(find(type, id));
        }
        throw new Failure(404, "不存在");
    }

    /** Title, content and subject of a question; its category is the subject's parent. */
    private void questionFields(JsonObject x, JsonObject b) {
        x.addProperty("title", required(b, "title", "请输入标题"));
        x.addProperty("content", required(b, "content", "请输入内容"));
        JsonObject subject = find("categories", required(b, "subject_id", "请选择分类"));
        if (str(subject, "parent_id") == null) {
            throw new Failure(400, "请选择分类");
        }
        x.addProperty("subject_id", id(subject));
        x.addProperty("category_id", str(subject, "parent_id"));
    }

    private JsonObject login(JsonObject b) {
        for (JsonObject u : all("users")) {
            if (str(u, "phone").equals(str(b, "phone")) && str(u, "password").equals(str(b, "password"))) {
                String token = String.format("%032x", new BigInteger(128, random));
                JsonObject s = obj("id", String.valueOf(++sessionCount), "user_id", id(u), "token", token);
                sessions.put(id(s), s);
                return s;
            }
        }
        throw new Failure(401, "用户名或密码错误");
    }

    private JsonObject logout(String id) {
        need();
        if (!sessions.containsKey(id)) {
            throw new Failure(404, "会话不存在");
        }
        mine(sessions.get(id));
        return sessions.remove(id);
    }

    /** An unpaid order of the caller for a course (model 0) or a book (model 10). */
    private JsonObject createOrder(JsonObject b, JsonObject x) {
        int model = b.has("model") ? b.get("model").getAsInt() : -1;
        if (model != 0 && model != 10) {
            throw new Failure(400, "订单类型错误");
        }
        String k = model == 0 ? "course_id" : "book_id";
        String id = id(find(model == 0 ? "courses" : "books", str(b, k)));
        if (paid(id(me), k, id) > 0) {
            throw new Failure(400, "已经购买过了");
        }
        x.addProperty("model", model);
        x.addProperty(k, id);
        x.addProperty("status", 0);
        fillOrder(add("orders", x));
        x.addProperty("number", now().replaceAll("\\D", "").substring(0, 14) + String.format("%04d", Integer.parseInt(id(x))));
        return x;
    }

    /**
     * The parameters the app hands to Alipay. Nothing here marks the order paid: without a payment
     * service the order stays unpaid.
     */
    private JsonObject pay(String id, JsonObject b) throws UnsupportedEncodingException {
        JsonObject o = mine(find("orders", id));
        if (o.get("status").getAsInt() == PAID) {
            throw new Failure(400, "订单已支付");
        }
        if (b.has("channel") && b.get("channel").getAsInt() != 10) {
            throw new Failure(400, "支付渠道错误");
        }
        o.addProperty("channel", 10);
        String alipay = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + str(o, "number")
                + "&total_amount=" + String.format(Locale.US, "%.2f", o.get("price").getAsDouble())
                + "&subject=" + URLEncoder.encode(str(o, "title"), "UTF-8");
        return obj("channel", 10, "alipay", alipay);
    }

    private JsonObject record(JsonObject b) {
        JsonObject s = find("sections", str(b, "section_id"));
        if (!s.has("course_id") || !b.has("end")) {
            throw new Failure(400, "参数错误");
        }
        JsonObject r = obj("user_id", id(me), "course_id", str(s, "course_id"), "section_id", id(s),
                "end", b.get("end").getAsInt());
        records.remove(id(me) + "/" + id(s));
        records.put(id(me) + "/" + id(s), r);
        return r;
    }

    private JsonObject progress(JsonObject b) {
        JsonObject s = find("sections", str(b, "section_id"));
        if (!s.has("book_id")) {
            throw new Failure(400, "参数错误");
        }
        JsonObject p = obj("user_id", id(me), "book_id", str(s, "book_id"), "section_id", id(s));
        progresses.put(id(me) + "/" + str(s, "book_id"), p);
        return p;
    }

    // ---- helpers ----

    /** Takes the course or book from section_id when there is one, and checks that what is named exists. */
    private void target(JsonObject x) {
        if (str(x, "section_id") != null) {
            JsonObject s = find("sections", str(x, "section_id"));
            x.remove("course_id");
            x.remove("book_id");
            copy(s, x, "course_id", "book_id");
        }
        if (str(x, "course_id") != null) {
            find("courses", str(x, "course_id"));
        }
        if (str(x, "book_id") != null) {
            find("books", str(x, "book_id"));
        }
    }

    /** An order's title, banner and price come from its course or book. */
    private void fillOrder(JsonObject x) {
        boolean course = x.get("model").getAsInt() == 0;
        copy(find(course ? "courses" : "books", str(x, course ? "course_id" : "book_id")), x, "title", "banner", "price");
    }

    private JsonObject caller(String userId, String token) {
        myToken = null;
        for (JsonObject s : sessions.values()) {
            if (str(s, "user_id").equals(userId) && str(s, "token").equals(token)) {
                myToken = token;
                return find("users", userId);
            }
        }
        return null;
    }

    private void need() {
        if (me == null) {
            throw new Failure(401, "请先登录");
        }
    }

    /** x, if it belongs to the caller. */
    private JsonObject mine(JsonObject x) {
        need();
        if (!id(me).equals(str(x, "user_id"))) {
            throw new Failure(403, "没有权限");
        }
        return x;
    }

    private JsonObject myAnswer(String questionId) {
        return me == null ? null : answerOf(id(me), questionId);
    }

    private JsonObject answerOf(String userId, String questionId) {
        for (JsonObject a : all("answers")) {
            if (questionId.equals(str(a, "question_id")) && userId.equals(str(a, "user_id"))) {
                return a;
            }
        }
        return null;
    }

    /** How many paid orders there are for the course or book (k: course_id or book_id), of one user or of all. */
    private int paid(String userId, String k, String id) {
        int n = 0;
        for (JsonObject o : all("orders")) {
            if (o.get("status").getAsInt() == PAID && id.equals(str(o, k))
                    && (userId == null || userId.equals(str(o, "user_id")))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject find(String type, String id) {
        if (id == null) {
            throw new Failure(400, "参数错误");
        }
        for (JsonObject x : all(type)) {
            if (id.equals(id(x))) {
                return x;
            }
        }
        throw new Failure(404, NAMES.get(type) + "不存在");
    }

    private List<JsonObject> all(String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(type)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Stores x under the next free id of its type. */
    private JsonObject add(String type, JsonObject x) {
        int max = 0;
        for (JsonObject o : all(type)) {
            max = Math.max(max, Integer.parseInt(id(o)));
        }
        x.addProperty("id", String.valueOf(max + 1));
        db.getAsJsonArray(type).add(x);
        return x;
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.ofHours(8)).truncatedTo(ChronoUnit.SECONDS)
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private static String required(JsonObject b, String k, String message) {
        if (str(b, k) == null || str(b, k).trim().isEmpty()) {
            throw new Failure(400, message);
        }
        return str(b, k).trim();
    }

    /** "course_id" for courses, "book_id" for books. */
    private static String key(String type) {
        return type.substring(0, type.length() - 1) + "_id";
    }

    private static String id(JsonObject x) {
        return str(x, "id");
    }

    /** The value of k as a string, or null when it is missing, null or empty. */
    private static String str(JsonObject x, String k) {
        JsonElement e = x.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    /** Copies the keys that src has (not null) into dst. */
    private static JsonObject copy(JsonObject src, JsonObject dst, String... keys) {
        for (String k : keys) {
            if (src.has(k) && !src.get(k).isJsonNull()) {
                dst.add(k, src.get(k));
            }
        }
        return dst;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        return copy(src, new JsonObject(), keys);
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static JsonObject detail(JsonObject data) {
        return obj("status", 0, "data", data);
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && i < pair.length() - 1) {
                q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (Reader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement e = new JsonParser().parse(in);
            return e.isJsonNull() ? new JsonObject() : e.getAsJsonObject();
        }
    }

    /** The SHA-256 of s in hex. */
    private static String sha256(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    /** An error reply: the HTTP status with {"status":code,"message":...}. */
    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
